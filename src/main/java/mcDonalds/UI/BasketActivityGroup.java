package mcDonalds.UI;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.Utilities;

/**
 * Hosts the basket tab's activities as a stack of decor views in history; the last entry is the
 * one on screen and the first is always OrderBasket.
 */
public class BasketActivityGroup  extends ActivityGroup
{
	 /**
	  * Set on every onCreate so child activities and onBackPressed can reach the running group;
	  * holds only the latest instance.
	  */
	 public static BasketActivityGroup group;
     public ArrayList<View> history;
     Resources resources; // Pointer to the current Application resource and strings. 

     @Override
	protected void onCreate(final Bundle savedInstanceState)
	{
    	 super.onCreate(savedInstanceState);
    	 group = this;
         this.history = new ArrayList<View>();
         
         resources = getResources();
         
    	 StartRootActivity();
	}

	public void StartRootActivity()
    {
    	//Starting OrderBasket as a RootActivity for Basket Activity Group.
    	Intent intent = new Intent(Utilities.ApplicationContext, OrderBasket.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	// The id "OrderBasket" and the tag set next are what back() and onResume() compare against
    	// to recognise the root view.
    	View view = getLocalActivityManager().startActivity("OrderBasket", intent).getDecorView();
    	view.setTag("OrderBasket");
        this.ReplaceView(view);
    }
    
	/**
	 * Every view shown through here is pushed on history, so back() can pop to it later;
	 * setContentView alone would leave the stack out of step.
	 */
	public void ReplaceView(View view)
    {
        this.history.add(view);
        setContentView(view);
    }

	@Override 
    public void onBackPressed() 
	{
		// Goes through the static group rather than this, so it acts on the most recently created
		// instance.
		group.back();
	}
	
	/**
	 * With only the root on the stack, back leaves for the home tab instead of popping. Whatever
	 * branch runs, if OrderBasket ends up on top its data is reloaded so totals reflect changes
	 * made in the popped views.
	 */
	public void back()
    {
        // Also guards the pops below, which each need at least one entry left to show.
        if(history.size() > 1) 
        {
        	//Get the current Activity in the group.
        	 View view = history.get(history.size()-1);
        	 //Check if the current Activity is the Addresses Activity, then we should 
        	 //go to the Order Basket Activity only, the activity Quick/ Membership should not be on the
        	 //back stack, so he couldn't edit his address once again.
        	 if (view.getTag() != null && view.getTag().equals("AddressesActivity"))
        	 {
        		// Remove the current activity.
        		history.remove(history.size()-1);
        		//Get the peek of the current Stack.
     	    	view = history.get(history.size()-1);
     	    	//If the peak of the stack is Quick/ Membership Activity, then remove it also.
     	    	if (view.getTag().equals("Quick_Member"))
     	    		history.remove(history.size()-1);
     	    	//We should get the Order Basket Activity here and view it.
     	    	setContentView( history.get(history.size()-1));
        	 }
        	 //Check if the current Activity is OrderStatus Activity, then show message to confirm
    	 	 //the user's action to finish the whole application and reset the Currently Displayed/ Created order.
        	 else if (view.getTag() != null && view.getTag().equals("OrderStatus"))
        	 {
        		 // Only OK finishes the group; Cancel leaves the stack and the order status view
        		 // as they are.
        		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
        		 builder.setMessage(resources.getString(R.string.exitNotification)).
				 setPositiveButton(resources.getString(R.string.btnOk), 
						           new DialogInterface.OnClickListener() 
				 						{
				 							public void onClick(DialogInterface dialog, int id) 
				 							{
				 								// User clicked OK button.										
				 								finish();
				 							}
				 						}).
				setNegativeButton(resources.getString(R.string.btnCancel), 
						          new DialogInterface.OnClickListener() 
				 						{
				 							public void onClick(DialogInterface dialog, int id) 
				 							{
				 								// User cancelled the dialog --> Do nothing.
				 							}
				 						});
				 AlertDialog dialog = builder.create();								
				 dialog.show();
        	 }
        	 else if (view.getTag() != null && view.getTag().equals("OrderBasket"))
        	 {
        		 // OrderBasket above other entries is not popped; back from it always switches to
        		 // the home tab.
        		 Utilities.ActivateHomeTab(group);
        	 }
        	 else
        	 {
     	    	// Plain pop: drop the top view and show the one beneath, without restarting its
     	    	// activity.
     	    	history.remove(history.size()-1);
     	    	setContentView( history.get(history.size()-1));	
        	 }
        	 //Check if the current activity is Order Basket Activity.
        	 view = history.get(history.size()-1);
        	 if (view.getTag() != null && view.getTag().equals("OrderBasket"))
        	 {
        		 // Get the current UI Instance of the Activity.
        		 OrderBasket currentActivity = (OrderBasket)getLocalActivityManager().getActivity("OrderBasket");
        		 currentActivity.LoadOrderData();
        		 return;
        	 }
        }
        else
        {
        	Utilities.ActivateHomeTab(group);
        }
    }
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Guards the peek below on an empty stack.
		if (history.size() > 0)
		{
			View view = history.get(history.size()-1);
			//When the application resumed and the current activity is Order Basket and the items 
			//are not sent to the server yet, then update the UI.
			if (view.getTag() != null && view.getTag().equals("OrderBasket") &&
				ServicesStaticData.CurrentOrder.mobileItems != null && 
				ServicesStaticData.CurrentOrder.mobileItems.size() > 0 &&
				!ServicesStaticData.CurrentOrder.orderInProgress)
			{
				// Get the current UI Instance of the Activity.
				OrderBasket currentActivity = (OrderBasket)getLocalActivityManager().getActivity("OrderBasket");
				currentActivity.LoadOrderData();
			}
			//The user is no longer logged in, so leave the Addresses Activity.
			if (view.getTag() != null && view.getTag().equals("AddressesActivity") &&
				ServicesStaticData.loginResponse == null)
			{
				// Leaves the addresses view once the login response is gone, so an address list is
				// not shown to a logged-out user.
				history.remove(history.size()-1);
     	    	setContentView( history.get(history.size()-1));	
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 triggers a reload; CreateUser sets 1 on a successful registration.
		if (resultCode == 1)
		{
			// Get the current Activity in the group.
			 Activity currentActivity = getLocalActivityManager().getCurrentActivity();
			 
			// Matched by local class name, so a rename of AddressesActivity stops this reload.
			if (currentActivity.getLocalClassName().equals("AddressesActivity"))
			{
				AddressesActivity addressesActivity = (AddressesActivity) currentActivity;
				// Force the update from the Web.
				 ServicesStaticData.UserAddresses = null;
				 //Re-Load the user's addresses.
				 addressesActivity.LoadUserAddresses();
			}
		}
	}
}
