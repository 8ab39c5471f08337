package mcDonalds.UI;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.Constants;
import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.Address;
import mcDonalds.BusinessLogic.Area;
import mcDonalds.BusinessLogic.FavoriteItem;
import mcDonalds.BusinessLogic.Order;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

/**
 * Profile screen with three tabs (addresses, order history, favorites) sharing one list. Each
 * tab's data is cached in ServicesStaticData, so a tab is fetched from the network only while its
 * cache is null or a flag asks for a reload.
 */
public class ProfileActivity extends ListActivity {

ImageButton btnAddresses;
ImageButton btnHistory;
ImageButton btnFavorites;
LinearLayout emptyProfileLayout;
RelativeLayout fullProfileLayout;
RelativeLayout newAddressLayout;

/**
 * Filled by the history callback with only the orders whose branch name matches providerName.
 */
Order[] orders;
FavoriteItem[] favorites;
Address[] addressesList;
Area[] branchAreas;
TextView txtEmpty;
Resources resources;
String culture;
Bundle buttonsStates=null;
Boolean screenPaused=false;
int requestCode;


/**
 * Work arrays for the favorites filter: allFavorites keeps the original positions with nulls for
 * dropped items, and favorites is then compacted from it.
 */
FavoriteItem[]allFavorites;
FavoriteItem[]tempFavorites;
Order[] tempOrders;
Order[] allOrders;
HashMap<FavoriteItem, Order> favoritesData;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.profile);
	
	// get a reference for my buttons
	btnAddresses=(ImageButton) findViewById(R.id.btnAddresses);
	btnAddresses.setOnTouchListener(btnAddressesTouchListner);
	btnAddresses.setPressed(true);
	
	btnHistory=(ImageButton) findViewById(R.id.btnHistory);
	btnHistory.setOnTouchListener(btnHistoryTouchListner);
	
	btnFavorites=(ImageButton) findViewById(R.id.btnFavorites);
	btnFavorites.setOnTouchListener(btnFavoritesTouchListner);
	
	//get a reference of my layouts
	fullProfileLayout=(RelativeLayout) findViewById(R.id.fullProfileLayout);
	emptyProfileLayout=(LinearLayout) findViewById(R.id.emptyProfileLayout);
	newAddressLayout=(RelativeLayout) findViewById(R.id.addNewAddressLayout);
	newAddressLayout.setOnClickListener(addNewAddressListner);
	
	//get a reference to my textview
	txtEmpty=(TextView) findViewById(R.id.txtEmpty);
	
	// init vars
	resources=getResources();
	// Dialogs, toasts and adapters use ProfileActivityGroup.group as their context because this
	// activity runs embedded inside that group.
	culture=Utilities.GetApplicationCulture(ProfileActivityGroup.group);
	
	//get the user addresses
	GetUserAddresses();
}


// the onTouchListner of this button
View.OnTouchListener btnAddressesTouchListner=new View.OnTouchListener() {
	public boolean onTouch(View v, MotionEvent event) {
		btnAddresses.setPressed(true);
		btnHistory.setPressed(false);
		btnFavorites.setPressed(false);
		// Saved here so onResume can restore the selected tab after a pause.
		SaveButtonsState();
		
		// A tap sends down, move and up events: the list loads once, on the up.
		if(event.getAction()==MotionEvent.ACTION_UP)
			GetUserAddresses();
		
		// Returning true consumes every touch event, including the up event, so the pressed state
		// set here is what stays on screen.
		return true;
	}
};

// the onTouchListner of this button
View.OnTouchListener btnHistoryTouchListner=new View.OnTouchListener() {
	public boolean onTouch(View v, MotionEvent event) {
		btnAddresses.setPressed(false);
		btnHistory.setPressed(true);
		btnFavorites.setPressed(false);
		SaveButtonsState();
		
		// A tap sends down, move and up events: the list loads once, on the up.
		if(event.getAction()==MotionEvent.ACTION_UP)
			GetUserOrderHistory();
		
		return true;
	}
};

// the onTouchListner of this button
View.OnTouchListener btnFavoritesTouchListner=new View.OnTouchListener() {
	public boolean onTouch(View v, MotionEvent event) {
		btnAddresses.setPressed(false);
		btnHistory.setPressed(false);
		btnFavorites.setPressed(true);
		SaveButtonsState();
		
		// A tap sends down, move and up events: the list loads once, on the up.
		if(event.getAction()==MotionEvent.ACTION_UP)
			GetUserFavorites();
		return true;
	}
};

//handler call back to handle loading favorites method
WebDataCallBack favoritesCallBack = new WebDataCallBack() {
	
	public void updateResultsInUi() {
		
		Utilities.dismissProgressDialog();
		
		// update the list
		UpdateFavoritesList();
	}

	
	// Runs on the NetworkThread, not the UI thread. Errors are caught so that updateResultsInUi
	// still runs and clears the progress dialog.
	public void callService() throws IOException, SAXException,
			ParserConfigurationException {
		
		try {
			// Cleared first, so a call that throws leaves no earlier result to be cached again.
			tempFavorites=null;
			tempFavorites=Services.getFavrourites(ServicesStaticData.userName);
		}catch(Exception ex){
			ex.getMessage().toString();
		}
		
		try{
			// On a null or empty result the cache is left untouched, so UpdateFavoritesList shows
			// whatever was cached before.
			if(tempFavorites!=null && tempFavorites.length>0){
				int count=0;
				allFavorites=new FavoriteItem[tempFavorites.length];
				favoritesData=new HashMap<FavoriteItem, Order>();
				
				
				for (int i = 0; i < tempFavorites.length; i++) {
					FavoriteItem item=tempFavorites[i];
					try{
						// One extra request per favorite. A failure skips only that item, because
						// the catch sits inside the loop.
						Order order=Services.getFavoriteItemDetailsForMcDonalds(culture, item.id);
						
						// Keeps only favorites whose order branch name matches providerName,
						// compared after trimming both sides.
						if(order!=null && order.branch.name.trim().equals(resources.getString(R.string.providerName).trim())){
							count++;
							// Stored at index i, not at count, so unmatched slots stay null and
							// the loop below compacts them. For example, if items 0 and 2 of 3
							// match, allFavorites is [a, null, c] and favorites is [a, c].
							allFavorites[i]=item;
							favoritesData.put(item, order);
						}
					}catch(Exception ex){
						ex.getMessage().toString();
					}
				}
				
				int arraycount=0;
				
				//populate the favorites array with the current number of mc donalds
				favorites=new FavoriteItem[count];
				for (int j=0; j < allFavorites.length; j++) {
					if(allFavorites[j]!=null){
						favorites[arraycount]=allFavorites[j];
						arraycount++;
					}
				}
				
				//cache the data
				ServicesStaticData.favorites=favorites;
				// favorites and favoritesData are published together, because FavoriteArrayAdapter
				// reads both.
				ServicesStaticData.favoritesData=favoritesData;
			}
		}catch(Exception ex){
			ex.getMessage().toString();
		}

	}
};

public void GetUserAddresses() {
	try {

		// A null cache means not loaded yet. After a load it stays non-null until onActivityResult
		// in the group clears it.
		if (ServicesStaticData.UserAddresses == null) {

			Utilities.showProgressDialog(ProfileActivityGroup.group, "",
					resources.getString(R.string.gettingAddresses));
			NetworkThread mThread = new NetworkThread(addressesCallBack);
			mThread.start();

		} else {
			UpdateAddressesList();
		}
	} catch (Exception ex) {
		Toast.makeText(ProfileActivityGroup.group,
				resources.getString(R.string.errorMsg), Toast.LENGTH_LONG)
				.show();
	}
}


void GetUserFavorites(){
	
	try{
		// Both branches fetch. The first covers an empty cache, the second covers a favorite added
		// since the last load. The flag is cleared either way.
		if(ServicesStaticData.favorites==null){
			Utilities.showProgressDialog(ProfileActivityGroup.group, "", resources.getString(R.string.gettingFavoritesStr));
			NetworkThread mThread=new NetworkThread(favoritesCallBack);
			mThread.start();
			ServicesStaticData.orderAddedToFavorites=false;
		}else if(ServicesStaticData.orderAddedToFavorites){
			// clean the order added to favorites
			ServicesStaticData.orderAddedToFavorites=false;
			Utilities.showProgressDialog(ProfileActivityGroup.group, "", resources.getString(R.string.gettingFavoritesStr));
			NetworkThread mThread=new NetworkThread(favoritesCallBack);
			mThread.start();
		}
		else
			UpdateFavoritesList();
	}catch(Exception ex){
		Toast.makeText(ProfileActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
	}
	
	
}


	//handler call back to handle loading addresses method
	WebDataCallBack addressesCallBack = new WebDataCallBack() {

		
		public void updateResultsInUi() {
			
			Utilities.dismissProgressDialog();
			
			// update the list
			UpdateAddressesList();
		}

		
		public void callService() throws IOException, SAXException,
				ParserConfigurationException {
			try {
				// Addresses and branch areas are cached together. If the first call throws,
				// neither is cached, and the list update then keeps the previous adapter.
				addressesList=Services.getUserAddressDetails(ServicesStaticData.userName);
				// Uses the area list for ServicesStaticData.BranchID, passed as a string.
				branchAreas=Services.getBranchAreas(culture, String.valueOf(ServicesStaticData.BranchID));
				ServicesStaticData.UserAddresses=addressesList;
				ServicesStaticData.BranchesAreas=branchAreas;
			} catch (Exception ex) {

			}
		}
	};
	
	

void GetUserOrderHistory(){
	try{
		// Same reload rule as favorites, with ordernow acting as the "new order placed" flag.
		if(ServicesStaticData.ordersHistory==null){
			Utilities.showProgressDialog(ProfileActivityGroup.group, "", resources.getString(R.string.gettingHistoryStr));
			NetworkThread mThread=new NetworkThread(historyCallBack);
			mThread.start();
			ServicesStaticData.ordernow=false;
		}else if(ServicesStaticData.ordernow){
			ServicesStaticData.ordernow=false;
			ServicesStaticData.ordernow=false;
			Utilities.showProgressDialog(ProfileActivityGroup.group, "", resources.getString(R.string.gettingHistoryStr));
			NetworkThread mThread=new NetworkThread(historyCallBack);
			mThread.start();
		}
		else
			UpdateHistoryList();
	}catch(Exception ex){
		Toast.makeText(ProfileActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
	}
	
	
}

	//handler call back to handle loading history method
	WebDataCallBack historyCallBack = new WebDataCallBack() {

		
		public void updateResultsInUi() {
			
			Utilities.dismissProgressDialog();
			
			// update the list
			UpdateHistoryList();
		}

		
		public void callService() throws IOException, SAXException,
				ParserConfigurationException {
			try {
				// Asks for at most 15 orders. Cleared first, so a call that throws leaves
				// no earlier result to be cached again.
				tempOrders=null;
				tempOrders=Services.getOrderHistory(culture,
						ServicesStaticData.SSOUserId, Constants.countryId, 15);
			} catch (Exception ex) {
				ex.getMessage().toString();
			}
			
			try{
				if(tempOrders!=null && tempOrders.length>0){
					int count=0;
					allOrders=new Order[tempOrders.length];
					
					for (int i = 0; i < tempOrders.length; i++) {
						Order order=tempOrders[i];
						// Drops orders whose branch name differs from providerName. Kept orders
						// stay at their original index so the next loop can compact them.
						if(order.branch.name.trim().equals(resources.getString(R.string.providerName).trim())){
							count++;
							allOrders[i]=order;
						}
					}
					
					int arraycount=0;
					
					//populate the orders array with the current number of mc donalds
					orders=new Order[count];
					for (int j=0; j < allOrders.length; j++) {
						if(allOrders[j]!=null){
							orders[arraycount]=allOrders[j];
							arraycount++;
						}
					}
					
					//cache the data
					ServicesStaticData.ordersHistory=orders;
				}
			}catch(Exception ex){
				ex.getMessage().toString();
			}
			
		}
	};
	

	
	// on click listner for add new address
	View.OnClickListener addNewAddressListner=new View.OnClickListener() {
	
		public void onClick(View v) {
			Intent myIntent = new Intent(ProfileActivityGroup.group,AddAddress.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Started from the group so that the group's onActivityResult receives the result and
			// reloads the addresses.
			ProfileActivityGroup.group.startActivityForResult(myIntent, requestCode);
		}
	};

	//update the user order history
	void UpdateHistoryList(){
		
		// mark the history button as pressed
		btnAddresses.setPressed(false);
		btnHistory.setPressed(true);
		btnFavorites.setPressed(false);
		
		// check to see if i have orders history
		if(ServicesStaticData.ordersHistory!=null && ServicesStaticData.ordersHistory.length>0){
				fullProfileLayout.setVisibility(View.VISIBLE);
				emptyProfileLayout.setVisibility(View.GONE);

				newAddressLayout.setVisibility(View.GONE);
				
				HistoryArrayAdapter adapter = new HistoryArrayAdapter(ProfileActivityGroup.group,
						R.layout.history_listitem, ServicesStaticData.ordersHistory);

				setListAdapter(adapter);
		} else{
			// hide the listview
			fullProfileLayout.setVisibility(View.GONE);
			newAddressLayout.setVisibility(View.GONE);

		
			// show the empty layout
			emptyProfileLayout.setVisibility(View.VISIBLE);
		
			txtEmpty.setText(resources.getString(R.string.NoHistoryStr));
		}
		
	}

	//update the user addresses list
	void UpdateAddressesList(){
		
		// mark the addresses button as pressed
		btnAddresses.setPressed(true);
		btnHistory.setPressed(false);
		btnFavorites.setPressed(false);

		// show the listview
		fullProfileLayout.setVisibility(View.VISIBLE);
		emptyProfileLayout.setVisibility(View.GONE);
		newAddressLayout.setVisibility(View.VISIBLE);
		
		// check to see if i have addresses list
		if(ServicesStaticData.UserAddresses!=null && ServicesStaticData.UserAddresses.length>0){
			AddressesArrayAdapter adapter = new AddressesArrayAdapter(ProfileActivityGroup.group,
					R.layout.addresses_listitem, ServicesStaticData.UserAddresses, false, btnAddresses);

			setListAdapter(adapter);
		}
		else
			setListAdapter(null);
		
	}
	
	//update the user favorites list
	void UpdateFavoritesList(){
		
		// mark the favorites button as pressed
		btnAddresses.setPressed(false);
		btnHistory.setPressed(false);
		btnFavorites.setPressed(true);
		
		// check to see if i have favorites list
				if(ServicesStaticData.favorites!=null && ServicesStaticData.favorites.length>0){
						fullProfileLayout.setVisibility(View.VISIBLE);
						emptyProfileLayout.setVisibility(View.GONE);

						newAddressLayout.setVisibility(View.GONE);
						
						FavoriteArrayAdapter adapter = new FavoriteArrayAdapter(ProfileActivityGroup.group,
								R.layout.favorite_listitem, ServicesStaticData.favorites, ServicesStaticData.favoritesData);

						setListAdapter(adapter);
				} else{
					// hide the listview
					fullProfileLayout.setVisibility(View.GONE);
					newAddressLayout.setVisibility(View.GONE);

				
					// show the empty layout
					emptyProfileLayout.setVisibility(View.VISIBLE);
				
					txtEmpty.setText(resources.getString(R.string.NoFavoritesStr));
				}
		
	}
	
	
	// restore the selected tab when coming back to the screen
	@Override
	protected void onResume() {
		super.onResume();
		
		if(ServicesStaticData.loginResponse==null)
			ProfileActivityGroup.group.StartRootActivity();
		else if(buttonsStates!=null && screenPaused){
			
			Boolean btnAddressesPressed=buttonsStates.getBoolean("btnAddresses");
			Boolean btnHistoryPressed=buttonsStates.getBoolean("btnHistory");
			Boolean btnFavoritesPressed=buttonsStates.getBoolean("btnFavorites");
			
			btnAddresses.setPressed(btnAddressesPressed);
			btnHistory.setPressed(btnHistoryPressed);
			btnFavorites.setPressed(btnFavoritesPressed);
			
			if(btnAddressesPressed)
				if(ServicesStaticData.UserAddresses==null)
				 GetUserAddresses();
			
			if(btnHistoryPressed)
				if(ServicesStaticData.ordersHistory==null)
					GetUserOrderHistory();
			
			if(btnFavoritesPressed)
				if(ServicesStaticData.favorites==null)
					GetUserFavorites();
		}
	}


	// remember that the screen was paused
	@Override
	protected void onPause() {
		super.onPause();
		screenPaused=true;
	}
	
	
	void SaveButtonsState(){
		buttonsStates=new Bundle();
		
		buttonsStates.putBoolean("btnAddresses", btnAddresses.isPressed());
		buttonsStates.putBoolean("btnHistory", btnHistory.isPressed());
		buttonsStates.putBoolean("btnFavorites", btnFavorites.isPressed());
	}

	@Override
	public void onBackPressed() {
		ProfileActivityGroup.group.back();
	}
	
	@Override
	protected void onStart() {
	 super.onStart();
	 
	// The key is passed as a literal string. Flurry and Google Analytics sessions are paired with
	// onStop.
	FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	FlurryAgent.onPageView();
	FlurryAgent.logEvent("View Page Profile");
	 
	 EasyTracker.getInstance().activityStart(this);
	 Tracker easyTracker = EasyTracker.getTracker();
	 easyTracker.setCustomDimension(1, "Device-Android");
	 easyTracker.sendView();
	}

	@Override
	protected void onStop() {
	 super.onStop();
	 FlurryAgent.onEndSession(this);
	 EasyTracker.getInstance().activityStop(this);
	}
	 
	@Override
	protected void onDestroy() {
	 super.onDestroy();
	 
	 // Stop listening to activity changes for reporting.
	 EasyTracker.getInstance().activityStop(this);
	}
	
}
