/*
 * Lets the user pick either a city or one of the areas of the city already chosen in AddAddress,
 * and hands the pick back to the activity that started this screen. onCreate reads the "GetAreas"
 * extra, and LoadList then picks the mode and sets the header. Cities come from
 * ServicesStaticData.cities when that is present, otherwise from a NetworkThread run with
 * citiesCallback; areas are fetched each time through areasCallback. Each callback's callService
 * fills the field, cities or areas, that its updateResultsInUi then binds to the list. A tap
 * finishes the screen with result code 1 and "SelectedCity", or 2 and "SelectedArea".
 */
package mcDonalds.UI;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.io.IOException;
import java.util.Comparator;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.Constants;
import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.AreaResult;
import mcDonalds.BusinessLogic.City;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

public class AddressLocations extends ListActivity {
	
	/**
	 * Null when the activity starts without extras, which LoadList treats the same as false, so
	 * the screen shows cities.
	 */
	Boolean getAreas;	
	String culture;
	TextView txtHeader;
	Resources resources;	
	City[] cities;
	AreaResult[] areas;
		
	/**
	 * The cities array written by callService is the one FillCitiesList binds once
	 * updateResultsInUi runs.
	 */
	WebDataCallBack citiesCallback = new WebDataCallBack()
	{	
		@Override
		public void updateResultsInUi() {
			Utilities.dismissProgressDialog();
			FillCitiesList();
		}
		
		@Override
		public void callService() throws IOException,SAXException,ParserConfigurationException
		{
			cities = Services.getCitiesByProviderId(culture , Constants.providerId);
		}
	};
	
	WebDataCallBack areasCallback = new WebDataCallBack()
	{	
		@Override
		public void updateResultsInUi() {
			Utilities.dismissProgressDialog();
			FillAreasList();
		}
		
		@Override
		public void callService() throws IOException,SAXException,ParserConfigurationException
		{
			// Parses AddAddress.selectedCity.id as an int, so a city with a numeric id must
			// already be selected in AddAddress before this screen opens in area mode.
			areas = Services.getMcdonaldsCityAreas(culture, "McDonald`s", Constants.categoryId, Constants.countryId, Integer.parseInt(AddAddress.selectedCity.id));
			
			// The shared ServicesStaticData.Areas is replaced only by a non-empty reply; an empty
			// one keeps whatever was stored before, while FillAreasList still shows the error
			// toast.
			if(areas.length>0)
				ServicesStaticData.Areas = areas;
		}
	};
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.address_locations);        
        
        Bundle bundleExtras = getIntent().getExtras();
        if(bundleExtras != null)
        	getAreas = bundleExtras.getBoolean("GetAreas");
        
        resources = getResources();
        culture = Utilities.GetApplicationCulture(this);
                
        txtHeader = (TextView)findViewById(R.id.txtHeader); 
        
        LoadList();
	}
		
	void LoadList()
	{
		// The null test comes first because getAreas == true unboxes the Boolean and would throw
		// on null.
		if (getAreas != null && getAreas == true){
			txtHeader.setText(resources.getString(R.string.areasStr));
			GetAreas();
		}
		
		else
		{
			txtHeader.setText(resources.getString(R.string.citiesStr));
			GetCities();
		}
	}
	
	void GetCities()
	{
		// A city list that is already loaded is reused, with no network call and no progress
		// dialog.
		if(ServicesStaticData.cities == null)
		{
			Utilities.showProgressDialog(this, "", resources.getString(R.string.gettingCitiesStr));
			
			try {
				NetworkThread mThread = new NetworkThread(citiesCallback);
				mThread.start();
				}catch(Exception e){
				Toast.makeText(this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}
		}else{
			
			cities = ServicesStaticData.cities;
			FillCitiesList();
		}
	}
	
	void GetAreas()
	{
		// Areas depend on the selected city, so unlike cities they are fetched on every visit.
		Utilities.showProgressDialog(this, "", resources.getString(R.string.gettingAreasStr));
		
		try {
			NetworkThread mThread = new NetworkThread(areasCallback);
			mThread.start();
			}catch(Exception e){
			Toast.makeText(this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	}
	
	void FillCitiesList()
	{
		// A missing or empty reply shows the generic error toast and leaves the list without an
		// adapter.
		if(cities != null && cities.length>0)
        {
			ArrayAdapter<City> listCitiesAdapter = new ArrayAdapter<City>(this, R.layout.locations_listitem, R.id.txtLocationsListItem, cities); 
			setListAdapter(listCitiesAdapter);
        }
		else {
			Toast.makeText(this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
		
	}
	
	void FillAreasList()
	{
		if(areas != null && areas.length>0)
        {
			ArrayAdapter<AreaResult> listAdapter = new ArrayAdapter<AreaResult>(this, R.layout.locations_listitem, R.id.txtLocationsListItem, areas);			
			// Uses String.compareTo on name, which is case-sensitive, so "Zed" sorts before "abc"
			// because uppercase letters have lower code points.
			listAdapter.sort(new Comparator<AreaResult>() {				
				@Override
				public int compare(AreaResult object1, AreaResult object2) {
					
					return object1.name.compareTo(object2.name);
				}
			});
			
			setListAdapter(listAdapter);
        }
		else {
			Toast.makeText(this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
		
	}
	
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
          	
    	if(getAreas != null && getAreas == true)
    	{
    		// getItem reads the adapter, so in area mode the position refers to the name-sorted
    		// order, not the order the server returned.
    		Object selectedObject = getListAdapter().getItem(position);
        	AreaResult selectedArea = (AreaResult) selectedObject;
        	
        	Intent in = new Intent();
        	in.putExtra("SelectedArea", selectedArea);
        	// Result code 2 marks an area pick and 1 marks a city pick, so the caller knows which
        	// extra to read.
        	setResult(2,in);
        	finish();
    	}
    	else
    	{
    		
        	Object selectedObject = getListAdapter().getItem(position);
        	City selectedCity = (City) selectedObject;
        	
        	Intent in = new Intent();
        	in.putExtra("SelectedCity", selectedCity);
        	setResult(1,in);
        	finish();
    	}
    }

	@Override
	protected void onStart() {
		super.onStart();
		// Start the FlurryAgent.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.onPageView();
		FlurryAgent.logEvent("View Page Address Locations");
		
		// Starts Google Analytics tracking for this screen and tags the view with custom dimension
		// 1 set to "Device-Android"; onStop ends both analytics sessions.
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
