/*
 * Shows a two-step picker inside a host activity group: first a list of cities, then the areas of
 * the chosen city, and a tapped area opens the menu screen. The GetCities and GetAreas flags
 * decide which list is in play. PopulateLists, callService and updateResultsInUi each branch on
 * them, so the flags must be set before a NetworkThread is started. Through the WebDataCallBack
 * pair, callService fetches a list and updateResultsInUi binds it to the list view and to the
 * search box, whose typed text filters the current adapter. On create the screen may also log in
 * in the background or restore a Facebook-based session from stored settings. Results are shared
 * through static fields of ServicesStaticData.
 */
package mcDonalds.UI;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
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
import mcDonalds.BusinessLogic.FacebookSettings;
import mcDonalds.BusinessLogic.LoginResponse;
import mcDonalds.BusinessLogic.UserSettings;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

public class LocationsActivity extends ListActivity implements WebDataCallBack 
{
	/**
	 * Last fetched lists. updateResultsInUi reads them, and btnAreasTouchListner indexes cities
	 * directly.
	 */
	City[] cities;
	AreaResult[] areas;
	ArrayAdapter<City> listCitiesAdapter;
	ArrayAdapter<AreaResult> listAdapter;
	String culture;
	public ImageButton btnCities;
	public ImageButton btnAreas;
	/**
	 * Set in pairs and opposite everywhere in this class. GetCities true means the city list is
	 * the one being fetched, shown and filtered.
	 */
	public Boolean GetCities;
	public Boolean GetAreas;
	AutoCompleteTextView txtSearch;
	UserSettings settings;
	FacebookSettings fbsettings;
	Resources resources;
	
	/**
	 * Callback for the login started by LogIn. callService stores the reply in
	 * ServicesStaticData.loginResponse, and updateResultsInUi counts a non-null reply with a
	 * non-empty Token as success.
	 */
	WebDataCallBack logInCallBack = new WebDataCallBack()
	{
		public void updateResultsInUi() 
		{
			Utilities.dismissProgressDialog();
			
			if((null!=ServicesStaticData.loginResponse) && 
					(!"".equals(ServicesStaticData.loginResponse.Token)))
			{
				ServicesStaticData.SSOUserId=ServicesStaticData.loginResponse.ssoUserID;
				ServicesStaticData.userName=settings.defaultUserName;
				// The logging button is not in this layout, so it is looked up in the group's
				// parent; swapping its image to logout marks the signed-in state.
				ImageButton btnLogging=(ImageButton)HomeActivityGroup.group.getParent()
														.findViewById(R.id.btnLogging);
				btnLogging.setBackgroundResource(R.drawable.logout);
			}
			else
			{
				Toast.makeText(HomeActivityGroup.group
								, resources.getString(R.string.failedLoginErrorMsg), Toast.LENGTH_LONG).show();
			}
		}

		public void callService() throws IOException, SAXException,
				ParserConfigurationException 
		{
			// Any exception from login is dropped, so loginResponse keeps whatever it held before,
			// and updateResultsInUi judges that value.
			try
			{
				ServicesStaticData.loginResponse=Services.login(settings.defaultUserName,settings.defaultPassword);
				
			}
			catch(Exception ex)
			{
			}
		}
	
	};
	
	
    /**
     * Only onTextChanged acts. It passes the text to the filter of the adapter the flags select,
     * which matches against each item's toString(). The null checks cover typing before the first
     * fetch has built that adapter.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() 
    {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, 
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, 
                                  int before, int count) 
        {
        	if(GetAreas)
        	{
        		if(listAdapter!=null)
        			listAdapter.getFilter().filter(s);
        	}
        	else if(GetCities)
        	{
        		if(listCitiesAdapter!=null)
        			listCitiesAdapter.getFilter().filter(s);
        	}
        }
    };
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locations);  
        resources=getResources();
        culture=Utilities.GetApplicationCulture(this);
        
        btnCities=(ImageButton)findViewById(R.id.btnCities);
        btnCities.setOnClickListener(btnCitiesTouchListner);
        btnCities.setPressed(true);
        // Cities are the starting list, and PopulateLists at the end of onCreate reads these
        // flags.
        GetCities=true;
        GetAreas=false;
        
        btnAreas=(ImageButton)findViewById(R.id.btnAreas);
        btnAreas.setOnClickListener(btnAreasTouchListner);
        
        txtSearch=(AutoCompleteTextView) findViewById(R.id.txtSearch);
        // A threshold of 1 shows suggestions after a single typed character.
        txtSearch.setThreshold(1);
        txtSearch.addTextChangedListener(filterTextWatcher);
        
        Bundle extras=getIntent().getExtras();
        
        // Without extras, loginPressed is reset to false, which lets CheckForAutoLogin log in.
        // With extras, the static flag keeps its earlier value.
        if(extras!=null)
        {
        	extras.getBoolean("LoginPressed");
        }
        else
        {
        	ServicesStaticData.loginPressed=false;
        }
        
        btnCities.setBackgroundResource(R.drawable.cities_selected);
        btnAreas.setBackgroundResource(R.drawable.areas);
        
        // CheckForAutoLogin loads settings, and IsConnectedFB then reads settings.autoLogin, so
        // the two calls must stay in this order.
        CheckForAutoLogin();
        
        IsConnectedFB();
        
        PopulateLists();
    }
    
    /**
     * Starts a password login only when stored settings enable auto-login,
     * ServicesStaticData.loginPressed is false, and both the stored user name and the stored
     * password are non-empty.
     */
    void CheckForAutoLogin()
    {
    	settings=UserSettings.GetUserSettings(this);
        
        if(settings!=null && settings.autoLogin)
        {
	        if(!ServicesStaticData.loginPressed)
	        {
		        if((!"".equals(settings.defaultUserName)) && (!settings.defaultPassword.equals("")))
		        {
		        	LogIn();
		        }
	        }
        }
    }
    
    /**
     * Restores a Facebook-based session when a stored Facebook user name is non-empty and
     * auto-login is on in the password settings. It sets the static user name to that name and
     * blanks the password before calling FBLogin.
     */
    void IsConnectedFB()
    {
    	fbsettings=FacebookSettings.GetUserSettings(this);
    	
    	if(fbsettings!=null && settings.autoLogin)
    	{
	    	if(!fbsettings.defaultFBUsername.equals(""))
	    	{
	    		ServicesStaticData.userName=fbsettings.defaultFBUsername;
	    		ServicesStaticData.password="";
	    		FBLogin();
	    	}
    	}
    }
    
    /**
     * Builds a fresh LoginResponse with no network call. If ServicesStaticData.Token is set, the
     * reply is filled from it and saved to FacebookSettings; otherwise it is rebuilt from the
     * values stored earlier. Either way, the logging button switches to logout.
     */
    void FBLogin()
    {
    	FacebookSettings fbsettings=FacebookSettings.GetUserSettings(this);
    	
    	ServicesStaticData.loginResponse=new LoginResponse();
		
    	if(ServicesStaticData.Token!=null)
    	{
    		ServicesStaticData.loginResponse.EMail=ServicesStaticData.fbobject.Email;
			ServicesStaticData.loginResponse.LoginStatusString="UserLoginSuccess";
			ServicesStaticData.loginResponse.LoginStatus="Login";
			// Takes the text between the first '=' and the first ','. For example, "uid=123,x"
			// gives indexOf values 3 and 7, so substring(4, 7) yields "123". A token without a
			// comma makes indexOf return -1, and substring then throws.
			ServicesStaticData.loginResponse.ssoUserID=ServicesStaticData.SSOUserId=ServicesStaticData.Token.substring(ServicesStaticData.Token.indexOf("=") + 1, ServicesStaticData.Token.indexOf(","));
			ServicesStaticData.SSOUserId=ServicesStaticData.loginResponse.ssoUserID;
			ServicesStaticData.loginResponse.Token=ServicesStaticData.Token;
    		
			fbsettings.defaultFBToken=ServicesStaticData.loginResponse.Token;
			fbsettings.defaultFBUsername=ServicesStaticData.loginResponse.EMail;
			fbsettings.defaultLoginStatus=ServicesStaticData.loginResponse.LoginStatus;
			fbsettings.defaultUserID=ServicesStaticData.loginResponse.ssoUserID;
			fbsettings.defaultLoginStatusString=ServicesStaticData.loginResponse.LoginStatusString;
			
			FacebookSettings.SetUserSettings(fbsettings, HomeActivityGroup.group);
    	}
    	else
    	{
			ServicesStaticData.loginResponse.EMail=fbsettings.defaultFBUsername;
			ServicesStaticData.loginResponse.LoginStatusString=fbsettings.defaultLoginStatusString;
			ServicesStaticData.loginResponse.ssoUserID=fbsettings.defaultUserID;
			ServicesStaticData.loginResponse.Token=fbsettings.defaultFBToken;
			ServicesStaticData.userName=fbsettings.defaultFBUsername;
			ServicesStaticData.loginResponse.LoginStatus=fbsettings.defaultLoginStatus;
    	}
    	
		ImageButton btnLogging=(ImageButton)HomeActivityGroup.group.getParent()
												.findViewById(R.id.btnLogging);
		btnLogging.setBackgroundResource(R.drawable.logout);
    }

    /**
     * Shows a progress dialog and then starts a NetworkThread on logInCallBack, whose
     * updateResultsInUi dismisses the dialog. The catch covers only a failure to create or start
     * the thread.
     */
    void LogIn()
    {	
		Utilities.showProgressDialog(HomeActivityGroup.group, "", resources.getString(R.string.logginInStr));
		
			try
			{
				NetworkThread mThread=new NetworkThread(logInCallBack);
				mThread.start();
			}
			catch(Exception ex)
			{
				Toast.makeText(HomeActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
      // A tap on a city switches to area mode, records the city, clears any earlier area and
      // fetches that city's areas. A tap on an area records its branch and provider and replaces
      // the group's view with the menu.
      super.onListItemClick(l, v, position, id);
      
      btnCities.setBackgroundResource(R.drawable.cities);
  	  btnAreas.setBackgroundResource(R.drawable.areas_selected);
      
      if(GetCities)
      {
    	  GetCities=false;
    	  GetAreas=true;
    	  ServicesStaticData.selectedArea=null;
    	  
    	  btnCities.setBackgroundResource(R.drawable.cities);
    	  btnAreas.setBackgroundResource(R.drawable.areas_selected);
    	  
    	  // The item is read through the adapter, so after filtering, position refers to the
    	  // visible filtered rows and not to the cities array.
    	  Object selectedObject=getListAdapter().getItem(position);
    	  
    	  City selectedCity=(City)selectedObject;
    	  ServicesStaticData.selectedCity=selectedCity;
    	  GetAreas();
      }
      else if(GetAreas)
      {
    	  btnCities.setBackgroundResource(R.drawable.cities_selected);
    	  btnAreas.setBackgroundResource(R.drawable.areas);
    	  
    	  Object selectedObject=getListAdapter().getItem(position);
    	  
    	  // Navigation to the menu happens only when this screen's area list is non-empty, so a
    	  // click while areas are still loading, or after they failed, does nothing.
    	  if(selectedObject!=null && areas!=null && areas.length>0)
    	  {
    		  ServicesStaticData.selectedArea=(AreaResult)selectedObject;
    		  ServicesStaticData.BranchID=ServicesStaticData.selectedArea.branch_Id;
    		  ServicesStaticData.providerId=ServicesStaticData.selectedArea.provider_Id;
    		  
    		  View menuView=CreateMenuIntent(ServicesStaticData.selectedArea);

			  menuView.setTag("MenuActivity");
			  HomeActivityGroup.group.ReplaceView(menuView);
    	  }
      }
      
      // Cleared once the tapped row is read: clearing re-filters the list.
      txtSearch.setText("");
    }
    
    /**
     * Starts MenuActivity in the group's LocalActivityManager under the id "MenuActivity" and
     * returns its decor view for ReplaceView. The intent reads ServicesStaticData.selectedCity,
     * which must already be set. With CLEAR_TOP, a MenuActivity already running under that id is
     * recreated with the new extras.
     */
    View CreateMenuIntent(AreaResult selectedArea)
    {
    	int selectedAreaId=selectedArea.id;
    	Intent i=new Intent(HomeActivityGroup.group, MenuActivity.class);
    	i.putExtra("Culture", "en-US").putExtra("AreaId", selectedAreaId)
    	.putExtra("CityId", ServicesStaticData.selectedCity.id);
    	
    	return HomeActivityGroup.group.getLocalActivityManager()
 				.startActivity("MenuActivity", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
    }
    
    /**
     * Calls the fetch that the flags select; with both flags false, nothing is fetched.
     */
    public void PopulateLists() 
    {
    	if(GetCities)
    	{
    		GetCities();
    	}
    	else if(GetAreas)
    	{
    		GetAreas();
    	}
    }
    
    void GetCities()
    {
		Utilities.showProgressDialog(HomeActivityGroup.group, "", resources.getString(R.string.gettingCitiesStr));
		
			try
			{
				// Both fetchers pass this activity as the callback, so the flags at the time
				// callService runs decide which list loads, not which method started the thread.
				NetworkThread mThread=new NetworkThread(this);
				mThread.start();
			}
			catch(Exception ex)
			{
				Toast.makeText(HomeActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}
    }
    
    void GetAreas()
    {
		Utilities.showProgressDialog(HomeActivityGroup.group, "", resources.getString(R.string.gettingAreasStr));
		try
		{
			NetworkThread mThread=new NetworkThread(this);
			mThread.start();
		}
		catch(Exception ex)
		{
			Toast.makeText(HomeActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
    }

	/**
	 * Loads the list the flags choose into areas or cities. A non-empty result is also published
	 * to ServicesStaticData; an empty one leaves the static copy unchanged.
	 */
	public void callService() throws SAXException, IOException,
			ParserConfigurationException 
	{
		
		try
		{
			if(GetAreas)
			{
				// Cleared first, so a failed or empty reply leaves no earlier city's areas to be
				// shown, or tapped, as this city's.
				areas=null;
				
				// The city id is held as a string and parsed here. A non-numeric id throws
				// NumberFormatException, which the catch drops, leaving areas null.
				areas=Services.getMcdonaldsCityAreas(culture, "McDonald`s", Constants.categoryId, Constants.countryId, Integer.parseInt(ServicesStaticData.selectedCity.id));
				
				if(areas.length>0)
				{	
					ServicesStaticData.Areas=areas;
				}
			}
			else if(GetCities)
			{
				cities=Services.getCitiesByProviderId(culture,Constants.providerId);
				
				if(cities.length>0)
				{
					ServicesStaticData.cities=cities;
				}
			}
		}
		catch(Exception ex)
		{
		}
	}

	/**
	 * Binds the fetched list and dismisses the progress dialog on both paths. A null or empty list
	 * shows the error toast and keeps the previous adapter on screen.
	 */
	public void updateResultsInUi() 
	{
		if(GetAreas)
		{
			if(areas!=null && areas.length>0)
			{
				
		       listAdapter = new ArrayAdapter<AreaResult>(this, R.layout.locations_listitem, R.id.txtLocationsListItem, areas);
		       listAdapter.sort(new Comparator<AreaResult>()
		   	   {
		     		public int compare(AreaResult object1, AreaResult object2) 
		     		{
		     			// Case-sensitive String.compareTo, so "Zeta" sorts before "alpha"; a null
		     			// name throws.
		     			return object1.name.compareTo(object2.name);
		     		}
		   	   });
		       
		       setListAdapter(listAdapter);
		       
		       // Clearing the text resets any filter left over from the other list before new
		       // suggestions are attached.
		       txtSearch.setText("");
		       UpdateSearchBox(areas);
		       
		       Utilities.dismissProgressDialog();
			}
			else 
			{
				Utilities.dismissProgressDialog();
				Toast.makeText(HomeActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}
			
			// Sets the tab image whatever the outcome of the fetch.
			btnAreas.setPressed(true);
			btnAreas.setBackgroundResource(R.drawable.areas_selected);
		}
		else if(GetCities)
		{
			if(cities!=null && cities.length>0)
			{
				listCitiesAdapter = new ArrayAdapter<City>(this, 
						          R.layout.locations_listitem, 
						          R.id.txtLocationsListItem, 
						          cities);
			      setListAdapter(listCitiesAdapter); 
			      
			      txtSearch.setText("");
			      UpdateSearchBox(cities);
			      
			      Utilities.dismissProgressDialog();
			}
			else 
			{
				Utilities.dismissProgressDialog();
				Toast.makeText(HomeActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}
			
			btnCities.setPressed(true);
			btnCities.setBackgroundResource(R.drawable.cities_selected);
		}
	}
	
    /**
     * Goes back to the city list and fetches it again on every click, even when cities is already
     * loaded.
     */
    View.OnClickListener btnCitiesTouchListner=new View.OnClickListener()
    {

		public void onClick(View arg0) 
		{
			btnCities.setBackgroundResource(R.drawable.cities_selected);
      	  	btnAreas.setBackgroundResource(R.drawable.areas);
      	  	txtSearch.setText("");
      	  	
      	  	GetCities=true;
      	  	GetAreas=false;
      	  	
      	  	PopulateLists();
		}
    	
    };
    
    /**
     * Switches to area mode but fetches only when a city list exists. Otherwise only the flags and
     * images change, and the city list stays on screen while the flags say areas.
     */
    View.OnClickListener btnAreasTouchListner=new View.OnClickListener()
    {

		public void onClick(View arg0) 
		{
			btnCities.setBackgroundResource(R.drawable.cities);
      	  	btnAreas.setBackgroundResource(R.drawable.areas_selected);
      	  	
      	  	GetCities=false;
      	  	GetAreas=true;
      	  
			if(cities!=null && cities.length>0)
			{
				City selectedCity;
				
				ListView listView = getListView();
				// The selected position follows keyboard or trackball selection, not taps. With
				// nothing selected it is -1, so cities[0] is used.
				int selectedItemPosition = listView.getSelectedItemPosition();
			  
				if(selectedItemPosition>-1)
				{
					selectedCity=cities[selectedItemPosition];
				}
				else
				{
					selectedCity=cities[0];
				}
			  
				ServicesStaticData.selectedCity=selectedCity;
				
				PopulateLists();
			}
		}
    	
    };
    
    /**
     * Gives the search box its own adapter over the same items for the drop-down suggestions,
     * separate from the list adapter that the watcher filters.
     */
    void UpdateSearchBox(AreaResult[] itemsList)
    {
    	ArrayAdapter<AreaResult> adapter = new 
			  ArrayAdapter<AreaResult>(this, android.R.layout.simple_dropdown_item_1line, itemsList);
	      txtSearch.setAdapter(adapter);
    }
    
    void UpdateSearchBox(City[] itemsList)
    {
    	ArrayAdapter<City> adapter = new 
			  ArrayAdapter<City>(this, android.R.layout.simple_dropdown_item_1line, itemsList);
	      txtSearch.setAdapter(adapter);
    }
    
    @Override
    protected void onDestroy() 
    {
    	super.onDestroy();
   	  	// Detaches the watcher so that it no longer reaches the adapters of this activity.
   	  	txtSearch.removeTextChangedListener(filterTextWatcher);
   	  	
   	  	EasyTracker.getInstance().activityStop(this);
    }
    
    @Override
    protected void onStop() {
      // Ends the analytics sessions started in onStart, keeping the two calls paired.
      super.onStop();
      EasyTracker.getInstance().activityStop(this);
   	  FlurryAgent.onEndSession(this);
    }
    
    @Override
   	public void onBackPressed()
   	{
    	// Back is handed to the activity group, so the group decides what back does instead of
    	// this embedded activity finishing itself.
    	HomeActivityGroup.group.back();
   	}
    
    @Override
    protected void onResume() 
    {
    	super.onResume();
    }
    
    @Override
    protected void onActivityResult(int requestCode, 
                                    int resultCode, 
                                    Intent data) 
    {
      super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onStart() {
      // Starts the analytics sessions, logs this page as viewed, and sets custom dimension 1 on
      // the tracker before sending the view.
      super.onStart();
      FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
   	  FlurryAgent.onPageView();
   	  
   	  FlurryAgent.logEvent("View Page Locations");
   	  
      EasyTracker.getInstance().activityStart(this);
      
   	  Tracker mTracker=EasyTracker.getTracker();
   	  mTracker.setCustomDimension(1, "Device-Android");
   	  
      mTracker.sendView();
    }
}
