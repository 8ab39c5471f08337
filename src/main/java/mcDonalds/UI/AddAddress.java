/*
 * Lets the user create a delivery address or edit an existing one. The form collects title,
 * street, floor, apartment and building text, plus a city and an area picked in AddressLocations.
 * onCreate reads the edit flag and the address from the intent and seeds city and area from
 * ServicesStaticData, then LoadData wires the views. In edit mode a NetworkThread runs
 * getAreaCallBack, and DisplayAddressData fills the form from the result. Saving runs a second
 * NetworkThread whose callback checks addressAdded and, on success, finishes with result code 1.
 */
package mcDonalds.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.Constants;
import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.Address;
import mcDonalds.BusinessLogic.AreaInfo;
import mcDonalds.BusinessLogic.AreaResult;
import mcDonalds.BusinessLogic.City;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

public class AddAddress extends Activity {

	/**
	 * Static, so the chosen city outlives this activity instance and is shared by every instance;
	 * the seeding in onCreate overwrites it only when the login and both stored selections are
	 * non-null.
	 */
	public static City selectedCity;
	/**
	 * Area chosen for the address; it must be non-null before saving and is reset to null whenever
	 * a new city is picked.
	 */
	AreaResult selectedArea;
	/**
	 * Filled by getAreaCallBack in edit mode; if it is still null when the callback reports back,
	 * the lookup is treated as failed.
	 */
	AreaInfo selectedAreaInfo;
	/**
	 * These five strings are copied from the text views on each save click and then passed to the
	 * service call in addAddressCallback.
	 */
	String addressTitle = "";
	String street = "";
	String floor = "";	
	String appartment = "";
	String building = "";
	/**
	 * Stays false when no extras are sent, and Bundle.getBoolean also gives false when the key is
	 * absent.
	 */
	Boolean editMode = false;
	String culture;
	TextView txtaddressTitle;
	TextView txtStreet;
	TextView txtFloor;
	TextView txtAppartment;
	TextView txtbuilding;
	TextView txtSelectCity;
	TextView txtSelectArea;
	TextView txtHeader;
	RelativeLayout cityLayout;
	RelativeLayout areaLayout;
	Button btnSave;
	Address editingAddress;
	/**
	 * Never assigned, so both pickers start with request code 0; onActivityResult tells their
	 * replies apart by result code instead.
	 */
	int requestCode;
	Resources resources;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.addedit_address);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
        	editMode = extras.getBoolean("EditMode");
        	editingAddress = extras.getParcelable("SelectedAddress");
        }
        resources = getResources();
        culture = Utilities.GetApplicationCulture(this);
        // Seeding needs all three values; if any is missing, selectedCity keeps whatever the
        // static field already held and selectedArea stays null.
        if(ServicesStaticData.loginResponse!=null && ServicesStaticData.selectedCity != null && ServicesStaticData.selectedArea != null)
        {
			selectedCity = ServicesStaticData.selectedCity;
			selectedArea = ServicesStaticData.selectedArea;
        }
        LoadData();
	}
	
	/**
	 * Views must be looked up here before any listener or DisplayAddressData touches them;
	 * editMode then picks the header text and whether the remote load starts.
	 */
	void LoadData()
	{
		txtHeader = (TextView)findViewById(R.id.txtHeader);
		txtaddressTitle = (TextView)findViewById(R.id.txtAddressTitle);
		txtStreet = (TextView)findViewById(R.id.txtStreet);
		txtFloor = (TextView)findViewById(R.id.txtFloor);
		txtAppartment = (TextView)findViewById(R.id.txtApartment);
		txtbuilding= (TextView)findViewById(R.id.txtBuilding);
		txtSelectCity = (TextView)findViewById(R.id.txtCity);
		txtSelectArea = (TextView)findViewById(R.id.txtArea);
	
		cityLayout = (RelativeLayout)findViewById(R.id.cityLayout);
		cityLayout.setOnClickListener(cityLayoutListner);
		areaLayout = (RelativeLayout)findViewById(R.id.areaLayout);
		areaLayout.setOnClickListener(areaLayoutListner);
		btnSave = (Button)findViewById(R.id.btnSave);
		btnSave.setOnClickListener(btnSaveListner);
		
		// Repeats the seeding from onCreate and also shows the names, so a logged-in user's stored
		// city and area appear preselected.
		if(ServicesStaticData.loginResponse!=null && ServicesStaticData.selectedCity != null && ServicesStaticData.selectedArea != null)
        {
			selectedCity = ServicesStaticData.selectedCity;
			selectedArea = ServicesStaticData.selectedArea;
			txtSelectCity.setText(selectedCity.name);
			txtSelectArea.setText(selectedArea.name);
        }
		if(editMode == null || editMode == false)
		{
			txtHeader.setText(resources.getString(R.string.AddAddressStr));
		}
		else
		{
			txtHeader.setText(resources.getString(R.string.EditAddressStr));
			// Without a passed address there is nothing to load, so edit mode then shows only the
			// header change over an empty form.
			if(editingAddress != null)
				Load_Area_EditMode();
		}
	}
	OnClickListener btnSaveListner = new OnClickListener() {
		public void onClick(View v) 
		{		
			addressTitle = txtaddressTitle.getText().toString();
			street = txtStreet.getText().toString();
			floor = txtFloor.getText().toString();
			appartment = txtAppartment.getText().toString();
			building = txtbuilding.getText().toString();
			// Every text field must be non-empty and both city and area must be chosen; whitespace
			// still counts as filled. A failed check only shows a dialog whose OK button just
			// closes it.
			if(addressTitle.equals("") || street.equals("") || floor.equals("") || appartment.equals("") || building.equals("") || selectedCity == null || selectedArea == null)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(AddAddress.this);
    			builder.setMessage(resources.getString(R.string.missingFieldsWarning));
    			builder.setPositiveButton(resources.getString(R.string.btnOk), new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    			}});
    			AlertDialog dialog = builder.create();
    			dialog.show();
			}
			else
			{
				try
				{
					// The progress dialog opened here is dismissed at the start of
					// addAddressCallback.updateResultsInUi.
					Utilities.showProgressDialog(AddAddress.this,"", resources.getString(R.string.addingAddressStr));
					NetworkThread addAddressThread = new NetworkThread(addAddressCallback);
					addAddressThread.start();
				}
				catch (Exception e) 
				{	
					Toast.makeText(AddAddress.this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
				}	
			}
		}
	};
	
	WebDataCallBack addAddressCallback = new WebDataCallBack()
	{
		@Override
		public void updateResultsInUi() {
			Utilities.dismissProgressDialog();
			// addressAdded is a Boolean, so a null result is checked first and handled like false,
			// falling through to the error toast.
			if(addressAdded != null && addressAdded)
			{
				Toast.makeText(AddAddress.this, resources.getString(R.string.addressAddedSuccessfuly), Toast.LENGTH_LONG).show();
				Intent in = new Intent();
				// Result code 1 with an empty intent tells the calling screen that an address was
				// saved.
				setResult(1, in);
				AddAddress.this.finish();
			}
			else
				Toast.makeText(AddAddress.this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
		@SuppressWarnings("static-access")
		@Override
		public void callService() throws IOException, SAXException,	ParserConfigurationException 
		{
			try
			{
				// Edit mode passes the existing address id as the last argument; add mode sends
				// "0" in that position.
				if(editMode)
				{
					if(selectedCity==null)
					{
					    addressAdded = Services.AddUpdateAddress(ServicesStaticData.userName,selectedCity.sso_Id, editingAddress.CityId,addressTitle, street, floor, building, appartment, editingAddress.Id);
					}
					else
						addressAdded = Services.AddUpdateAddress(ServicesStaticData.userName,selectedCity.sso_Id, String.valueOf(selectedArea.SSO_Id),addressTitle, street, floor, building, appartment, editingAddress.Id);
				}
				else
				addressAdded = Services.AddUpdateAddress(ServicesStaticData.userName,selectedCity.sso_Id, String.valueOf(selectedArea.SSO_Id),addressTitle, street, floor, building, appartment, "0");
			}
			catch(Exception ex)
			{
			ex.getMessage().toString();
			}
		}
	};
	
	/**
	 * Opens AddressLocations in city mode; the chosen City comes back with result code 1.
	 */
	OnClickListener cityLayoutListner = new OnClickListener() {
		public void onClick(View v) 
		{			
            Intent myIntent = new Intent(AddAddress.this, AddressLocations.class);
            myIntent.putExtra("GetAreas", false);
            AddAddress.this.startActivityForResult(myIntent, requestCode);
		}
	};
	
	OnClickListener areaLayoutListner = new OnClickListener() {
		public void onClick(View v) 
		{			
			// The area picker opens only after a city is chosen; the chosen area comes back with
			// result code 2.
			if(selectedCity == null)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(AddAddress.this);
    			builder.setMessage(resources.getString(R.string.selectCityWarning));
    			builder.setPositiveButton(resources.getString(R.string.btnOk), new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    			}});
    			AlertDialog dialog = builder.create();
    			dialog.show();
			}
			else
			{
				Intent myIntent = new Intent(AddAddress.this, AddressLocations.class);
	            myIntent.putExtra("GetAreas", true);
	            AddAddress.this.startActivityForResult(myIntent, requestCode);
			}
		}
	};
	
	/**
	 * Edit-mode loader: callService fills the shared city cache only when it is empty, then
	 * fetches the area info for the address being edited.
	 */
	WebDataCallBack getAreaCallBack = new WebDataCallBack()
	{
		@Override
		public void updateResultsInUi() {
			// On success DisplayAddressData dismisses the progress dialog itself, so only the
			// failure branch dismisses it here.
			if(selectedAreaInfo != null)
			{
				DisplayAddressData();
			}
			else
			{
				Utilities.dismissProgressDialog();
				Toast.makeText(AddAddress.this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}
		}		
		@Override
		public void callService() throws IOException, SAXException,	ParserConfigurationException 
		{
			if(ServicesStaticData.cities == null)
				ServicesStaticData.cities = Services.getCitiesByProviderId(culture, Constants.providerId);
			// AreaId is held as a string and must parse as a decimal int, for example "15" becomes
			// 15.
			selectedAreaInfo = Services.GetAreaInfoBySSOID(culture, Integer.parseInt(editingAddress.AreaId));			
		}
	};

	
	void Load_Area_EditMode()
	{
		Utilities.showProgressDialog(this,"", resources.getString(R.string.loadingAddressStr));
		try
		{
			NetworkThread mThread = new NetworkThread(getAreaCallBack);
			mThread.start();
		}
		catch(Exception ex)
		{
			Toast.makeText(AddAddress.this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Fills the form from editingAddress and rebuilds selectedCity and selectedArea, so saving
	 * without changes sends the same city and area ids back.
	 */
	void DisplayAddressData()
	{
		txtaddressTitle = (TextView)findViewById(R.id.txtAddressTitle);
		txtStreet = (TextView)findViewById(R.id.txtStreet);
		txtFloor = (TextView)findViewById(R.id.txtFloor);
		txtAppartment = (TextView)findViewById(R.id.txtApartment);
		txtbuilding= (TextView)findViewById(R.id.txtBuilding);
		txtSelectCity = (TextView)findViewById(R.id.txtCity);
		txtSelectArea = (TextView)findViewById(R.id.txtArea);
		
		txtSelectArea.setText(selectedAreaInfo.name);
		txtaddressTitle.setText(editingAddress.Name);
		txtStreet.setText(editingAddress.Street);
		txtFloor.setText(editingAddress.Floor);
		txtAppartment.setText(editingAddress.Apartment);
		txtbuilding.setText(editingAddress.Building);
		Boolean cityFound = false;
		
		if(ServicesStaticData.cities!=null)
		{
			// Linear search of the cached cities by sso_Id; the first match wins.
			for(int i=0;i<ServicesStaticData.cities.length;i++)
			{
				// city found in cities
				if(ServicesStaticData.cities[i].sso_Id.equals(editingAddress.CityId ))
				{
					selectedCity = ServicesStaticData.cities[i];
					txtSelectCity.setText(selectedCity.name);
					cityFound = true;
					break;
				}
			}
		}
		// With no match the city is cleared, so saving stays blocked until the user picks a city,
		// even though the label then shows the area's city name.
		if(!cityFound)
			selectedCity = null;

		// Built locally from the area info: for AreaId "15", SSO_Id becomes 15, which the save
		// call turns back into "15" with String.valueOf.
		selectedArea = new AreaResult();
		selectedArea.id = selectedAreaInfo.id;
		selectedArea.name = selectedAreaInfo.name;
		selectedArea.SSO_Id = Integer.parseInt(editingAddress.AreaId);
		if(selectedCity == null)
			txtSelectCity.setText(selectedAreaInfo.city_Name);
		Utilities.dismissProgressDialog();
	}
	
	/**
	 * Boxed Boolean, so it is null until a save result is assigned.
	 */
	Boolean addressAdded;
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		  super.onActivityResult(requestCode, resultCode, data);
		  
		  // Without returned data the current city and area are left as they are.
		  if(data==null)
			  return;
		  
		  Bundle extras = data.getExtras(); 
		  
		 // A new city clears the area and restores its prompt, because the previous area may
		 // belong to another city.
		 if(resultCode == 1) // city selected
		 {
			 if(extras!=null)
			 {
				 selectedCity = (City)extras.get("SelectedCity");
				 txtSelectCity.setText(selectedCity.name);
				 selectedArea = null;
				 txtSelectArea.setText(resources.getString(R.string.selectAreaStr));
			 }
		 }
		 else if(resultCode == 2) // area selected
		 {
			 if(extras!=null)
			 {
				 selectedArea = (AreaResult)extras.get("SelectedArea");
				 txtSelectArea.setText(selectedArea.name);
			 }
		 }
	}
	
	@Override
    protected void onStart()
    {
        super.onStart();
        // Starts the analytics session and records the page view; onStop ends the session, so each
        // visible period counts once.
        FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
        FlurryAgent.onPageView();
        FlurryAgent.logEvent("View Page Add address");
        EasyTracker easyTracker = EasyTracker.getInstance();
        easyTracker.activityStart(this);
        Tracker t = EasyTracker.getTracker();
        t.setCustomDimension(1, "Device-Android");
        t.sendView();
    }
 
    @Override
    protected void onStop() 
    {
      super.onStop();
      FlurryAgent.onEndSession(this);
      EasyTracker.getInstance().activityStop(this);
    }
    @Override
    protected void onDestroy() 
    {
      super.onDestroy();
      EasyTracker.getInstance().activityStop(this);
    }
}
