/*
 * Reads AreaId and CityId from the intent, shows a progress dialog and loads the category list. If
 * the cache matches the selected branch, it uses the cache; otherwise a NetworkThread runs
 * getMenuCallBack to fetch the menu and branch profile. UpdateList then builds the adapter from
 * ServicesStaticData.MenuCategories and dismisses the dialog. Tapping a category starts
 * CategoryItemsActivity in HomeActivityGroup and swaps its view in.
 */
package mcDonalds.UI;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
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
import mcDonalds.BusinessLogic.Category;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

/**
 * Lists menu categories inside HomeActivityGroup. The list is loaded once per branch and kept in
 * ServicesStaticData.MenuCategories.
 */
public class MenuActivity extends ListActivity 
{
	/**
	 * Holds the result of the last load or the cache; UpdateList tests this array, but the adapter
	 * reads ServicesStaticData.MenuCategories.
	 */
	Category[] categoriesList;
	String culture;
	Resources resources;
	int areaId;
	int cityId;
	Bitmap[] categoriesImages;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        
        culture = Utilities.GetApplicationCulture(this);
        resources = getResources();
        
        Bundle bundle = null;
        bundle = this.getIntent().getExtras();
        if (bundle != null)
        {
        	// getInt gives 0 for a missing key, and the fields also stay 0 without extras.
        	areaId = bundle.getInt("AreaId");
        	cityId = bundle.getInt("CityId");
        }
        
         
        GetMenuCategories();
        
	}
	
	void GetMenuCategories()
	{
		Utilities.showProgressDialog(HomeActivityGroup.group, "", resources.getString(R.string.gettingMenuCategories));
		
		try {
			// Reuse the cached menu when it has already been loaded for this branch; another
			// branch loads its menu and its profile again
			if (ServicesStaticData.MenuCategories != null && ServicesStaticData.selectedBranchData.id == ServicesStaticData.BranchID)
			{
				categoriesList = ServicesStaticData.MenuCategories;
				UpdateList();
			}
			else
			{
				NetworkThread mThread = new NetworkThread(getMenuCallBack);
				mThread.start();
			}
			
			
		} catch (Exception e) {
			// An exception from the check or from starting the thread shows the error toast.
			Toast.makeText(HomeActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	}
	
	WebDataCallBack getMenuCallBack = new WebDataCallBack()
	{
		@Override
		public void updateResultsInUi() 
		{
			UpdateList();
		}

		@Override
		public void callService() throws IOException, SAXException,ParserConfigurationException 
		{
			
			try 
			{
				categoriesList = Services.getMenuForMobile(culture, ServicesStaticData.BranchID, ServicesStaticData.providerId);
					// Only a non-empty result replaces the cache. For example, a zero-length
					// response leaves the old MenuCategories, but UpdateList still shows the
					// error, because categoriesList is empty.
					if (categoriesList != null && categoriesList.length > 0)
					{
						ServicesStaticData.MenuCategories = categoriesList;
					}
				
				// The branch profile is loaded after the menu; its id is compared with BranchID on
				// the next open to decide whether to reuse the cache.
				ServicesStaticData.selectedBranchData = Services.getBranchProfile(culture, ServicesStaticData.BranchID, areaId);
			} catch (Exception e) {
				// A failed menu or branch-profile load clears the list, so UpdateList shows the
				// error toast instead of a menu without its branch data.
				String ex = String.valueOf(e.getMessage());
				categoriesList = null;
			}
		}
	};
	
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
	{
        super.onListItemClick(l, v, position, id);
        
        // The position indexes MenuCategories, the same array the adapter lists, so the row and
        // the category match.
        View formView = CreateItemsIntent(ServicesStaticData.MenuCategories[position]);
        formView.setTag("CategoryItemsActivity");
        HomeActivityGroup.group.ReplaceView(formView);
    }
	
	View CreateItemsIntent(Category selectedCategory)
	{
		Intent lauchItems = new Intent(HomeActivityGroup.group, CategoryItemsActivity.class);
		// The culture sent is the fixed "en-US" string, not the culture field.
		lauchItems.putExtra("Culture", "en-US").putExtra("SelectedCategory" ,selectedCategory );
    // Starts the items activity under the id "CategoryItemsActivity" with CLEAR_TOP, and returns
    // its decor view for the group to show.
    return HomeActivityGroup.group.getLocalActivityManager().startActivity("CategoryItemsActivity", lauchItems.
    		addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	}
	
	void UpdateList()
	{
		if (categoriesList != null && categoriesList.length > 0)
		{
			// On the cache path and after a non-empty fetch, MenuCategories is the same array as
			// categoriesList.
			CategoriesMenuArrayAdapter aAdpt = new CategoriesMenuArrayAdapter(HomeActivityGroup.group,R.layout.menu_listitem, culture, ServicesStaticData.MenuCategories);
			setListAdapter(aAdpt);
			Utilities.dismissProgressDialog();
		}
		else
		{
			// The dialog is dismissed on both branches, so a failed load does not leave it
			// showing.
			Utilities.dismissProgressDialog();
			Toast.makeText(MenuActivity.this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	}
	
	public void onBackPressed() 
	{
		// Back is handled by HomeActivityGroup, which keeps the view stack.
		HomeActivityGroup.group.back();
	}
	
	@Override
    protected void onStart() 
	{
	  super.onStart();
	  // Opens an analytics session and sends a page view, an event and a tracker view with custom
	  // dimension 1.
	  FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	  FlurryAgent.onPageView();
	  FlurryAgent.logEvent("View Page Menu");
	  
	  EasyTracker easyTracker = EasyTracker.getInstance();
	    easyTracker.activityStart(this);
	    Tracker mGaTracker = easyTracker.getTracker();
	    mGaTracker.setCustomDimension(1, "Device-Android");
	    mGaTracker.sendView();
	}
	
	@Override
    protected void onStop() 
	{
	  super.onStop();
	  // Closes the session opened in onStart.
	  FlurryAgent.onEndSession(this);
	  EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	  protected void onDestroy() {
	    super.onDestroy();

	    EasyTracker.getInstance().activityStop(this);
	  }
}
