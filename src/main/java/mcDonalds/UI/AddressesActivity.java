/*
 * Shows the signed-in user's saved addresses below an add-new-address row, and acts as its own
 * WebDataCallBack. LoadUserAddresses shows a progress dialog and starts a NetworkThread with this
 * activity. callService fetches the user's addresses and the current branch's areas.
 * updateResultsInUi then binds the addresses through AddressesArrayAdapter with coverage checking
 * turned on. Adding an address and going back both go through the shared BasketActivityGroup.group
 * rather than this activity.
 */
package mcDonalds.UI;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.Address;
import mcDonalds.BusinessLogic.Area;
import mcDonalds.BusinessLogic.FacebookSettings;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

public class AddressesActivity extends ListActivity implements WebDataCallBack{

	Address[] addressesList;
	Area[] branchAreas;
	String culture;
	int requestCode;
	
	RelativeLayout newAddressLayout;
	Resources resources;	
	
	/**
	 * Starts AddAddress from the basket group, not from this activity, with
	 * FLAG_ACTIVITY_CLEAR_TOP and this class's requestCode.
	 */
	View.OnClickListener addNewAddressListner = new View.OnClickListener() {		
		public void onClick(View v) {
			
			Intent myIntent = new Intent (BasketActivityGroup.group, AddAddress.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        BasketActivityGroup.group.startActivityForResult(myIntent, requestCode);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addresseslayout);			
		resources = getResources();
		
		// The click handler uses the shared BasketActivityGroup.group rather than this activity;
		// the culture is read here, as the profile tab may show this screen before the basket exists.
		culture= Utilities.GetApplicationCulture(this);		
		
		newAddressLayout = (RelativeLayout) findViewById(R.id.addNewAddressLayout);
		newAddressLayout.setOnClickListener(addNewAddressListner);
		
		LoadUserAddresses();	
	}
	
	public void LoadUserAddresses()
	{
		// The progress dialog is attached to the shared home group, while the failure toast uses
		// the basket group.
		Utilities.showProgressDialog(HomeActivityGroup.group, "", resources.getString(R.string.gettingAddresses));

		try {
			NetworkThread mThread = new NetworkThread(this);
			mThread.start();
			}catch (Exception e) {
				Toast.makeText(BasketActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}

	}	
	
	@Override
	public void callService() throws IOException, SAXException,	ParserConfigurationException {
		
		// Any exception in either service call is caught here, so updateResultsInUi still runs on
		// whatever addressesList holds; if it is null or empty, no list is set.
		try {			
			addressesList = Services.getUserAddressDetails(ServicesStaticData.userName);
			branchAreas = Services.getBranchAreas(culture, String.valueOf(ServicesStaticData.BranchID));
						
			// Shared state changes only when both replies are non-empty: for example, 3 addresses
			// with 0 branch areas leaves the earlier UserAddresses and BranchesAreas in place.
			if(addressesList!=null && addressesList.length>0 && branchAreas!=null && branchAreas.length>0)
			{
				ServicesStaticData.UserAddresses = addressesList;
				ServicesStaticData.BranchesAreas = branchAreas;
			}
			
		} catch (Exception ex) {
			
		}
	}

	@Override
	public void updateResultsInUi() {
		
		UpdateList();
	}
	
	void UpdateList()
	{
		// Dismissed first, so the dialog closes whether or not any addresses came back.
		Utilities.dismissProgressDialog();		
		FacebookSettings fbsettings = FacebookSettings.GetUserSettings(this);
		
		if(addressesList!=null && addressesList.length>0)
		{
			AddressesArrayAdapter adapter = null;			
			
			// A saved default Facebook username together with an empty basket gives the adapter
			// the profile group as its context; otherwise it gets the basket group. The adapter
			// acts on a row tap only when its context is BasketActivityGroup.
			if (!fbsettings.defaultFBUsername.equals("") && !fbsettings.defaultFBUsername.equals(null) && ServicesStaticData.CurrentOrder.foodbasket_totalItems == 0)
				adapter = new AddressesArrayAdapter(ProfileActivityGroup.group, R.layout.addresses_listitem , addressesList, true, null);				
			
			else
				adapter = new AddressesArrayAdapter(BasketActivityGroup.group, R.layout.addresses_listitem , addressesList, true, null);
			
			setListAdapter(adapter);
		}
			
	}

    @Override
    public void onBackPressed() {
    	//when the user clicks the back button 
    	//invoke the method in BasketActivityGroup to manage it
    	BasketActivityGroup.group.back();
    }
    
	@Override
	protected void onStart() {
		super.onStart();
		// Start the FlurryAgent.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.onPageView();
		FlurryAgent.logEvent("View Page Addresses");
		
		EasyTracker.getInstance().activityStart(this);
		Tracker defaultTracker = EasyTracker.getTracker();
		defaultTracker.setCustomDimension(1, "Device-Android");
		defaultTracker.sendView();
	}

	@Override
	protected void onStop() {
		super.onStop();		
		// Stop the FlurryAgent.
		FlurryAgent.onEndSession(this);
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		EasyTracker.getInstance().activityStop(this);
	}

}
