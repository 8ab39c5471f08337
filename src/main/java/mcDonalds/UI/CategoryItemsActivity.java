/*
 * Shows the items of one category, passed in through the launching intent, together with the
 * current order's total amount and item count. Everything on screen is rebuilt in LoadItemsData on
 * each onResume, so totals changed on other screens appear when the user comes back. The checkout
 * button does not leave the activity group: after checking the order, it starts AddGeneralComment
 * through HomeActivityGroup's LocalActivityManager and pushes its view onto that group's history.
 * onStart and onStop open and close Flurry and EasyTracker sessions.
 */
package mcDonalds.UI;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.Category;
import mcDonalds.BusinessLogic.Utilities;

public class CategoryItemsActivity  extends ListActivity
{
	/**
	 * Created by FillItemsList; RefreshItemsList reuses it, so FillItemsList must run first.
	 */
	ItemsMenuArrayAdapter adapter;
    Category selectedCategory;
    
    int cityId, areaId;
    
    String categoryHeader = "";
    
    TextView txtTotal; 
        
    Resources resources; // Pointer to the current Application resource and strings. 
    
    String culture; // Pointer to the culture which the user selects (English or Arabic).     
    
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categoryitems);
		
		culture = Utilities.GetApplicationCulture(this);
		
		resources = getResources();
				
		// The intent must carry a "SelectedCategory" parcelable, because LoadItemsData reads its
		// name on every resume.
		Bundle extras = getIntent().getExtras(); 
        if(extras !=null)
        {
        	selectedCategory = extras.getParcelable("SelectedCategory");
        }
		ImageButton btnGotoCheckout = (ImageButton)this.findViewById(R.id.btnGotoCheckout);
		btnGotoCheckout.setOnClickListener(btnGotoCheckOutListner);
	}
	

    View.OnClickListener btnGotoCheckOutListner = new View.OnClickListener() 
	{				
		@Override
	    public void onClick(View select) 
	    {
			// A basket whose order is already in progress cannot be checked out again; the dialog
			// is built on HomeActivityGroup.group rather than on this activity.
			if (ServicesStaticData.CurrentOrder.orderInProgress)
			{
				//Create a message to notify user if he went to the Basket while the Order in Progress.
		    	AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityGroup.group);
				builder.setMessage(resources.getString(R.string.cantAddOrderToBasket)).
				setPositiveButton(resources.getString(R.string.btnOk), 
					               new DialogInterface.OnClickListener() 
					 										{
					 											public void onClick(DialogInterface dialog, int id) 
					 											{
					 												//do nothing.
					 											}
					 										});
				AlertDialog dialog = builder.create();								
    	 		dialog.show();
				return;
			}	
	    	//Check if the Current order is not empty
			if (ServicesStaticData.CurrentOrder == null ||
				ServicesStaticData.CurrentOrder.mobileItems == null ||
				ServicesStaticData.CurrentOrder.mobileItems.size() == 0 
				)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityGroup.group);
				builder.setMessage(resources.getString(R.string.basketValidation)).
					setPositiveButton("Ok", 
						               new DialogInterface.OnClickListener() 
						 										{
						 											public void onClick(DialogInterface dialog, int id) 
						 											{
						 												//do nothing.
						 											}
						 										});
				AlertDialog dialog = builder.create();								
    	 		dialog.show();
				return;
			}
			//Switching to Add General Comment Activity.
			View view = CreateAddGeneralCommentIntent();
			view.setTag("GeneralComment");
			HomeActivityGroup.group.ReplaceView(view);
			return;
	    }
	};
	
	
	/**
	 * Starts AddGeneralComment under the id "AddGeneralComment" with FLAG_ACTIVITY_CLEAR_TOP and
	 * "BasketTab" set to false, and returns its window's decor view for the group to display.
	 */
	View CreateAddGeneralCommentIntent()
    {
    	Intent i = new Intent(HomeActivityGroup.group, AddGeneralComment.class);
    	i.putExtra("BasketTab", false);
    	Window w = HomeActivityGroup.group.getLocalActivityManager().
    	startActivity("AddGeneralComment", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));	
        return w.getDecorView();
    }
	
	/**
	 * Recomputes the title, total and item count, then builds a new adapter; called from onResume,
	 * so it runs each time the screen comes back.
	 */
	public void LoadItemsData()
	{
		TextView txtTitle = (TextView)findViewById(R.id.txtMenuHeader);
		
		categoryHeader = "";
		//Cut the category name at the delimiter; for Arabic the second delimiter is also tried.
		int index = selectedCategory.name.indexOf(resources.getString(R.string.categoriesDelimeter));
		if(index == -1 && culture.equals("ar-EG"))
			index = selectedCategory.name.indexOf(resources.getString(R.string.categoriesDelimeter2));
		
		if (index > -1)
			categoryHeader = selectedCategory.name.substring(0, index);
		else
			categoryHeader = selectedCategory.name;
		txtTitle.setText(categoryHeader);
		
		TextView txtTotal = (TextView)findViewById(R.id.txtTotal);
		// The amount is followed directly by the currency string, so a total of 45 shows "45" and
		// then that string.
		txtTotal.setText(ServicesStaticData.CurrentOrder.foodbasket_totalAmount + resources.getString(R.string.currency));
		
		TextView txtTotalCount = (TextView)findViewById(R.id.txtOrderItemsCount);
	 	txtTotalCount.setText(String.valueOf(ServicesStaticData.CurrentOrder.foodbasket_totalItems));
	 	
		FillItemsList();
	}
	
	void FillItemsList()
	{
		// categoryHeader is passed to the adapter, so it must be computed, as LoadItemsData does,
		// before this runs.
		adapter = new ItemsMenuArrayAdapter(HomeActivityGroup.group, R.layout.categotyitems_listitem, 
				                            selectedCategory.mobileItems, categoryHeader);
        setListAdapter(adapter);
	}
	
	/**
	 * Swaps in the category's current item list and redraws without creating a new adapter.
	 */
	void RefreshItemsList()
	{
		adapter.itemsList = selectedCategory.mobileItems;
		adapter.notifyDataSetChanged();
	}
	
	@Override 
    public void onBackPressed() 
	{
		// Back is handed to the group so its history stack decides which view is shown next.
		HomeActivityGroup.group.back();
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		LoadItemsData();
	}
	
	@Override
	protected void onStart()
    {
 	   super.onStart();
 	   // Each onStart opens a Flurry session, logs a page view and an event, starts EasyTracker,
 	   // then sends a view tagged with custom dimension 1.
 	   FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
 	   FlurryAgent.onPageView();
 	   FlurryAgent.logEvent("View Page Items Menu");
 	   EasyTracker.getInstance().activityStart(this); 
 	   Tracker tracker = EasyTracker.getTracker();
 	   tracker.setCustomDimension(1, "Device-Android");
 	   tracker.sendView();
    }
	
	@Override
	protected void onStop()
	{
	   // Ends the Flurry session and stops EasyTracker, pairing the calls made in onStart.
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
