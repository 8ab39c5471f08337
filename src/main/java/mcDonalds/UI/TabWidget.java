/*
 * Hosts the main tab screen. onCreate applies the stored language to the resources before
 * inflating the layout, then builds five tabs, each running an activity group or an activity. It
 * also wires a login/logout button shown above the tabs. Tab order follows the stored culture, and
 * Home is selected first in both orders. The login button reads and changes shared login and order
 * state in ServicesStaticData and drives HomeActivityGroup. onActivityResult finishes the Facebook
 * logout path by returning to the home group's locations screen, and onDestroy resets the shared
 * state.
 */
package mcDonalds.UI;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TabHost;

import com.facebook.Session;

import java.util.Locale;

import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.FacebookSettings;
import mcDonalds.BusinessLogic.FoodBasketItem;
import mcDonalds.BusinessLogic.ResturantBranch;
import mcDonalds.BusinessLogic.UserSettings;
import mcDonalds.BusinessLogic.Utilities;

public class TabWidget extends TabActivity {
TabHost tabHost;
Resources resources;
ImageButton btnLogIn;
/**
 * Static so other classes can read it; tab clicks and the login button set it to the tab shown
 * just before they switch.
 */
public static int currentTabIndex;
FacebookSettings FBsettings;
UserSettings settings;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Window features must be requested before setContentView. The locale is also changed first,
	// so the layout inflates with the chosen language's resources.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	ChangeApplicationCulture();
	setContentView(R.layout.tabwidgetlayout);
	// Runs before BuildTabControl, which reads Utilities.ApplicationContext for the home tab's
	// intent.
	Utilities.init(getApplicationContext());
	resources = getResources();	
	tabHost = getTabHost();
	btnLogIn = (ImageButton) findViewById(R.id.btnLogging);
	btnLogIn.setOnClickListener(btnLogInListner);
	BuildTabControl(savedInstanceState);
}

@SuppressLint("DefaultLocale")
void ChangeApplicationCulture() {
    UserSettings settings = UserSettings.GetUserSettings(this);
    if (settings != null) {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(settings.language.toLowerCase());
        res.updateConfiguration(conf, dm);
    }
}


void BuildTabControl(Bundle savedInstanceState){
	Resources res = getResources();
	tabHost = getTabHost();
	Intent home = new Intent(). setClass(Utilities.ApplicationContext, HomeActivityGroup.class);
	Intent basket = new Intent().setClass(this, BasketActivityGroup.class);
	Intent profile = new Intent().setClass(this, ProfileActivityGroup.class);
	Intent Settings = new Intent().setClass(this, SettingsActivityGroup.class);
	Intent InfoActivity = new Intent().setClass(this, InfoActivity.class);
	
	// Arabic is right-to-left, so the tabs are added in reverse order
	if(Utilities.GetApplicationCulture(this).equals("ar-EG") == true)
	{
		TabHost.TabSpec InfoSpec = tabHost.newTabSpec("InfoActivity").setIndicator("", 
				res.getDrawable(R.drawable.tab_info))
				.setContent(InfoActivity);
		tabHost.addTab(InfoSpec);
		
		TabHost.TabSpec SettingsSpec = tabHost.newTabSpec("Settings").setIndicator("", 
				res.getDrawable(R.drawable.tab_settings))
				.setContent(Settings);
		tabHost.addTab(SettingsSpec);
		
		TabHost.TabSpec profileSpec = tabHost.newTabSpec("Profile").setIndicator("", 
				res.getDrawable(R.drawable.tab_profile))
				.setContent(profile);
		tabHost.addTab(profileSpec);	
		
		TabHost.TabSpec basketSpec = tabHost.newTabSpec("Basket").setIndicator("", 
				res.getDrawable(R.drawable.tab_basket))
				.setContent(basket);
		tabHost.addTab(basketSpec);	
		
		TabHost.TabSpec homeSpec = tabHost.newTabSpec("Home").setIndicator("", 
				res.getDrawable(R.drawable.tab_home))
				.setContent(home);
		tabHost.addTab(homeSpec);	
		// Indices in this order: Info 0, Settings 1, Profile 2, Basket 3, Home 4, so 4 selects
		// Home.
		tabHost.setCurrentTab(4);
	} 
	else
	{
		TabHost.TabSpec homeSpec = tabHost.newTabSpec("Home").setIndicator("", 
				res.getDrawable(R.drawable.tab_home))
				.setContent(home);
		tabHost.addTab(homeSpec);	
		
		TabHost.TabSpec basketSpec = tabHost.newTabSpec("Basket").setIndicator("", 
				res.getDrawable(R.drawable.tab_basket))
				.setContent(basket);
		tabHost.addTab(basketSpec);	
		
		TabHost.TabSpec profileSpec = tabHost.newTabSpec("Profile").setIndicator("", 
				res.getDrawable(R.drawable.tab_profile))
				.setContent(profile);
		tabHost.addTab(profileSpec);
		
		TabHost.TabSpec SettingsSpec = tabHost.newTabSpec("Settings").setIndicator("", 
				res.getDrawable(R.drawable.tab_settings))
				.setContent(Settings);
		tabHost.addTab(SettingsSpec);
		
		TabHost.TabSpec InfoSpec = tabHost.newTabSpec("InfoActivity").setIndicator("", 
				res.getDrawable(R.drawable.tab_info))
				.setContent(InfoActivity);
		tabHost.addTab(InfoSpec);
		// Here Home is index 0. Profile sits at index 2 in both orders.
		tabHost.setCurrentTab(0);
	}
	
    // Each indicator gets the tab background and a tag holding its index as a string. The click
    // handler first records the tab being left, then parses the tag to select the clicked one;
    // e.g. the third indicator carries "2" and selects tab 2.
    for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) 
    {
    	  tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tab_background_color);
    	  tabHost.getTabWidget().getChildAt(i).setTag(String.valueOf(i));
    	  tabHost.getTabWidget().getChildAt(i).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentTabIndex = tabHost.getCurrentTab();
				String indexstr = (String) v.getTag();
				int index = Integer.parseInt(indexstr);
				tabHost.setCurrentTab(index); 
			}
		});
    }	
}



/**
 * Sets loginPressed in every case. When logged out, it jumps to tab 2, which is Profile in both
 * orders. When logged in with an order in progress, only a notice is shown. Otherwise it logs out
 * by one of the three paths below.
 */
View.OnClickListener btnLogInListner = new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		ServicesStaticData.loginPressed = true;
			if(ServicesStaticData.loginResponse != null)
			{
		        	if(ServicesStaticData.CurrentOrder == null || ServicesStaticData.CurrentOrder.orderInProgress == false){
						if(ServicesStaticData.loginResponse != null)
					    {
							FBsettings = FacebookSettings.GetUserSettings(TabWidget.this);
							// A Facebook session that exists but is closed leads to a plain logout
							// back to Home. A stored Facebook session marked "Active" instead
							// starts ActivityFbLogin with request code 2, and onActivityResult
							// completes that logout. In every other case, the stored credentials
							// and auto-login are cleared before logging out, so the settings
							// screen no longer fills them in.
							if(Session.getActiveSession() != null && Session.getActiveSession().isClosed()){
								Utilities.Logout();
								btnLogIn.setBackgroundResource(R.drawable.login);
								HomeActivityGroup.group.StartRootActivity();
								Utilities.ActivateHomeTab(
										getCurrentActivity());
							}
							else if (FBsettings.defaultSession.equals("Active")) {
								Intent myIntent = new Intent(TabWidget.this , ActivityFbLogin.class);
								ServicesStaticData.bkFromLogin = true;
								startActivityForResult(myIntent,2);
							}
							else
							{
								// Read through the current tab's activity, then saved through this
								// activity with the credentials blanked.
								settings = UserSettings.GetUserSettings(getCurrentActivity());
								settings.defaultUserName = "";
								settings.defaultPassword = "";
								settings.autoLogin = false;
								UserSettings.SetUserSettings(settings, TabWidget.this);
								Utilities.Logout();
								btnLogIn.setBackgroundResource(R.drawable.login);
								HomeActivityGroup.group.StartRootActivity();
								Utilities.ActivateHomeTab(
										HomeActivityGroup.group);
							}							
					    } 
		        	}
		        	else{
		        		AlertDialog.Builder builder = new AlertDialog.Builder(TabWidget.this);
						builder.setMessage(resources.getString(R.string.cantAddOrderToBasket));
						builder.setPositiveButton(resources.getString(R.string.btnOk),  new DialogInterface.OnClickListener() {
						             public void onClick(DialogInterface dialog, int id) {	                                
						            }
						        });
						AlertDialog dialog = builder.create();
		            	dialog.show();
		        	}
			}
			else 
			{
				    currentTabIndex = tabHost.getCurrentTab();
					tabHost.setCurrentTab(2);
			}
	}
};

/**
 * Starts LocationsActivity inside HomeActivityGroup under the id "LocationsActivity" and returns
 * its decor view for that group to show.
 */
View CreateLocationsIntent(){
	Intent i = new Intent(HomeActivityGroup.group, LocationsActivity.class);
    return HomeActivityGroup.group.getLocalActivityManager()
            .startActivity("LocationsActivity",
             i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView(); 
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Request code 2 is the Facebook logout started by the login button. Whatever result code
	// comes back, the user is logged out, the Home tab is activated and the locations screen is
	// pushed onto the home group.
	if(requestCode == 2){
		Utilities.Logout();
		btnLogIn.setBackgroundResource(R.drawable.login);
		Utilities.ActivateHomeTab(HomeActivityGroup.group);								
		View view = CreateLocationsIntent();
		view.setTag("LocationsActivity");
		HomeActivityGroup.group.ReplaceView(view);
	}
}

@Override
protected void onStart() {
	super.onStart();	
}

@Override
protected void onPause() {	
	super.onPause();
}



@Override
protected void onResume() {
	super.onResume();
}

@Override
protected void onDestroy() {
    super.onDestroy();
    // Stops the external-storage watcher, then resets the shared static state. The order and
    // selected branch become new empty objects, the ids become -1, and the rest become null, so
    // data left in the process carries no login or order into a later run.
    Utilities.stopWatchingExternalStorage();
    ServicesStaticData.CurrentOrder = new FoodBasketItem();
    ServicesStaticData.BranchID = -1;
    ServicesStaticData.providerName = null;
	ServicesStaticData.providerId = -1;
	ServicesStaticData.selectedBranchData = new ResturantBranch();
	ServicesStaticData.MenuCategories = null;
	ServicesStaticData.loginResponse = null;
	ServicesStaticData.Areas = null;
	ServicesStaticData.UserAddresses = null;
	ServicesStaticData.BranchesAreas = null;
	ServicesStaticData.selectedAdress = null;
	ServicesStaticData.currentOrderId = -1;
	ServicesStaticData.SSOUserId = null;
	ServicesStaticData.userName = null;
	ServicesStaticData.currentOrderDetails = null;
	ServicesStaticData.favorites = null;
	ServicesStaticData.favoritesData = null;
	ServicesStaticData.ordersHistory = null;
	ServicesStaticData.cities = null;
	ServicesStaticData.categoriesImages = null;
	ServicesStaticData.itemsImages = null;
}
}
