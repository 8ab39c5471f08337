/*
 * Keeps a stack of child activity views inside one ActivityGroup for the home tab. ReplaceView
 * pushes a view onto history and shows it. back pops the top view, shows the one below and reloads
 * that activity's data, which it finds by the view's tag. Child activities reach this instance
 * through the static group field. Leaving the menu with a non-empty basket first asks to discard
 * the order. Pressing back on the root view asks whether to exit. onResume rebuilds the stack when
 * the order-now or add-to-basket flags are set.
 */
package mcDonalds.UI;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.FoodBasketItem;
import mcDonalds.BusinessLogic.ResturantBranch;
import mcDonalds.BusinessLogic.Utilities;

public class HomeActivityGroup extends ActivityGroup {
	Resources resources;
	/**
	 * Set to the newest instance in onCreate; child activities call back() and ReplaceView through
	 * it.
	 */
	public static HomeActivityGroup group;

	/**
	 * Stack of decor views, with the last element being the one on screen; back decides what to do
	 * from each view's tag string.
	 */
	public ArrayList<View> history;
	/**
	 * The AddToBasket flags ask onResume to rebuild the stack down to a fresh MenuActivity; the
	 * matching ViewReplaced flags record that the rebuild happened, so later resumes skip it.
	 */
	public Boolean history_AddToBasket=false;
	public Boolean favorite_AddToBasket=false;
	public Boolean history_ViewReplaced=false;
	public Boolean favorite_ViewReplaced=false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group=this;
		// history must exist before StartRootActivity, because ReplaceView adds to it.
		history = new ArrayList<View>();
		resources=this.getResources();
		StartRootActivity();
	}

	void StartRootActivity() {
		//Start the root activity within the group and get its view
		View view = getLocalActivityManager().startActivity("LocationsActivity", new Intent(Utilities.ApplicationContext, LocationsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		// The "LocationsActivity" tag marks the root: back never pops a view with this tag and
		// offers to exit instead.
		view.setTag("LocationsActivity");
		// Replace the view of this ActivityGroup
		ReplaceView(view);
	} 
	/**
	 * Pushes with no duplicate check, so each call grows history by one, even for a view already
	 * on the stack.
	 */
	public void ReplaceView(View v) {
		// Adds the new view to history
		history.add(v);
		// Changes this Groups View to the new View.
		setContentView(v);
	} 

	@Override 
	public void onBackPressed() {
		group.back();
	}
	/**
	 * An empty history makes history.get(-1) throw; the catch at the end swallows it, so back then
	 * does nothing.
	 */
	public void back() {

		View v = new View(group);
		try{
			// A null top entry leaves the untagged placeholder view in v, which drops to the final
			// else and is popped.
			if (history.get(history.size()-1)!= null) v=history.get(history.size()-1);
			if (v.getTag()!=null) {
				// A pop needs at least two views and a non-root top; for example [Locations, Menu]
				// pops Menu, while [Locations] asks to exit.
				if (history.size()>1 && !v.getTag().equals("LocationsActivity")) {
					v = history.get(history.size()-1);
					if (v.getTag()!=null) {
						// With items in the basket, leaving MenuActivity asks first, because
						// confirming clears the whole current order.
						if (ServicesStaticData.CurrentOrder.foodbasket_totalItems>0) {
							if (v.getTag().equals("MenuActivity")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityGroup.this);
								builder.setMessage(resources.getString(R.string.basketFullWarning));
								builder.setPositiveButton(resources.getString(R.string.btnOk), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

										// Resets all shared order and branch state (-1 marks no
										// branch or order) and drops the cached images before
										// popping.
										ServicesStaticData.CurrentOrder=new FoodBasketItem();
										ServicesStaticData.BranchID=-1;
										ServicesStaticData.selectedBranchData=new ResturantBranch();
										ServicesStaticData.MenuCategories=null;
										ServicesStaticData.Areas=null;
										ServicesStaticData.currentOrderId=-1;
										ServicesStaticData.currentOrderDetails=null;
										ServicesStaticData.categoriesImages=null;
										ServicesStaticData.itemsImages=null;
										history.remove(history.size()-1);
										HomeActivityGroup.this.setContentView(history.get(history.size()-1));

										// Restarts the basket tab so it shows the emptied order;
										// the basket group may not have been created yet.
										if (BasketActivityGroup.group!=null) {
											BasketActivityGroup.group.StartRootActivity();
										}

										View cV = history.get(history.size()-1);
										// Casts whatever activity is registered as
										// "LocationsActivity" and switches it to the areas list.
										LocationsActivity currentActivity = (LocationsActivity)getLocalActivityManager().getActivity("LocationsActivity");
										currentActivity.btnCities.setBackgroundResource(R.drawable.cities);
										currentActivity.btnAreas.setBackgroundResource(R.drawable.areas_selected);
										currentActivity.GetCities=false;
										currentActivity.GetAreas=true;
										currentActivity.PopulateLists();

									}
								});
								builder.setNegativeButton(resources.getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								AlertDialog dialog = builder.create();
								dialog.show();
							}else {
								// For any other tagged view the top is popped with no prompt.
								history.remove(history.size()-1);
								HomeActivityGroup.this.setContentView(history.get(history.size()-1));							}
						}else {
							history.remove(history.size()-1);
							HomeActivityGroup.this.setContentView(history.get(history.size()-1));
						}
						// AlertDialog.show does not block, so in the Menu case this runs before
						// the user answers while Menu is still on top, and none of the reloads
						// below match.
						View cV = history.get(history.size()-1);
						if (cV.getTag()!=null) {
							// Each revealed activity is looked up by the same id string it was
							// started with, then reloads so it reflects basket changes.
							if (cV.getTag().equals("CategoryItemsActivity")) {
								CategoryItemsActivity currentActivity = (CategoryItemsActivity)getLocalActivityManager().getActivity("CategoryItemsActivity");
								currentActivity.LoadItemsData();
							}
							if (cV.getTag().equals("ItemsDetails")) {
								ItemsDetails currentActivity = (ItemsDetails)getLocalActivityManager().getActivity("ItemsDetails");
								currentActivity.LoadItemData();
							}
							if (cV.getTag().equals("OrderBasket")) {
								OrderBasket currentActivity = (OrderBasket)getLocalActivityManager().getActivity("OrderBasket");
								currentActivity.LoadOrderData();
							}
							if (cV.getTag().equals("LocationsActivity")) {
								LocationsActivity currentActivity = (LocationsActivity)getLocalActivityManager().getActivity("LocationsActivity");
								currentActivity.btnCities.setBackgroundResource(R.drawable.cities);
								currentActivity.btnAreas.setBackgroundResource(R.drawable.areas_selected);
								currentActivity.GetCities=false;
								currentActivity.GetAreas=true;
								currentActivity.PopulateLists();
							}
						}
					}
				}else {
					// Reached when only one view is left or the top is the root.
					AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityGroup.this);
					builder.setMessage(resources.getString(R.string.exitNotification));
					builder.setPositiveButton(resources.getString(R.string.btnOk), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							history.clear();
							HomeActivityGroup.this.finish();
						}
					});
					builder.setNegativeButton(resources.getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();

				}	
			}else {
				// An untagged top view is popped without any checks.
				history.remove(history.size()-1);
				HomeActivityGroup.this.setContentView(history.get(history.size()-1));
			}
		}catch(Exception ex){

		}


	}
	View CreateHomeIntent() {
		// Uses the basket group as the Intent's context but starts the activity in this group's
		// local manager.
		Intent i = new Intent(BasketActivityGroup.group, LocationsActivity.class);	
		return group.getLocalActivityManager().startActivity("LocationsActivity", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	}
	@Override
	protected void onResume() {
		super.onResume();

		// A new order that is not in progress resets the basket and pushes a fresh locations view
		// on top of the existing history.
		if (ServicesStaticData.ordernow&& !ServicesStaticData.CurrentOrder.orderInProgress) {
			ServicesStaticData.CurrentOrder.foodbasket_totalItems=0;
			ServicesStaticData.CurrentOrder=new FoodBasketItem();
			View view = CreateHomeIntent();
			view.setTag("LocationsActivity");
			ReplaceView(view);
		}else {
			if (history_AddToBasket && !history_ViewReplaced) {
				// Walks backwards so that removing index i does not shift the entries still to be
				// visited. Only views tagged LocationsActivity are kept: for example [Locations,
				// Menu, ItemsDetails] becomes [Locations], then Menu is pushed.
				for (int i=history.size()-1;i>=0;i--) {
					View temp = history.get(i);
					if (temp.getTag()==null) {
						history.remove(i);
					}else if (temp.getTag()!=null && !temp.getTag().equals("LocationsActivity")) {
						history.remove(i);
					}
				}

				View view = getLocalActivityManager().startActivity("MenuActivity", new Intent(Utilities.ApplicationContext, MenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				view.setTag("MenuActivity");
				// Replace the view of this ActivityGroup
				ReplaceView(view);
				history_ViewReplaced=true;
			}else if (favorite_AddToBasket && !favorite_ViewReplaced) {
				for (int i=history.size()-1;i>=0;i--) {
					View temp = history.get(i);
					if (temp.getTag()==null) {
						history.remove(i);
					}else if (temp.getTag()!=null && !temp.getTag().equals("LocationsActivity")) {
						history.remove(i);
					}
				}

				View view = getLocalActivityManager().startActivity("MenuActivity", new Intent(Utilities.ApplicationContext, MenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				view.setTag("MenuActivity");
				// Replace the view of this ActivityGroup
				ReplaceView(view);
				favorite_ViewReplaced=true;
			}else {
				if (history.size()>1){
					View v = history.get(history.size()-1);
					if (v.getTag()!=null ) {
						// A GeneralComment view on top when resuming is popped; a
						// CategoryItemsActivity on top reloads its items.
						if (v.getTag().equals("GeneralComment")){
							history.remove(history.size()-1);
							HomeActivityGroup.this.setContentView(history.get(history.size()-1));
						}else if (v.getTag().equals("CategoryItemsActivity")) 
						{
							CategoryItemsActivity currentActivity = (CategoryItemsActivity)getLocalActivityManager().getActivity("CategoryItemsActivity");
							currentActivity.LoadItemsData();
						}
					}
				}
			}
		}

	}
}
