/*
 * Shows the state of the user's latest order and lets them cancel it or save it as a favorite.
 * onCreate wires the buttons, starts a five-minute cancel window when launched with an OrderDate
 * extra, and runs a status check. Each network action follows the same pattern: it shows a
 * progress dialog, then hands a WebDataCallBack to a NetworkThread, and that callback's
 * updateResultsInUi dismisses the dialog and updates the screen. Results pass through the fields
 * orderDetails, orderAddedToFav and favTitle, and through shared ServicesStaticData flags such as
 * orderCanceled and CurrentOrder. Cancel and add-to-favorites both read details that an earlier
 * successful status check must have filled.
 */
package mcDonalds.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.FoodBasketItem;
import mcDonalds.BusinessLogic.OrderDetails;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

@SuppressLint("SimpleDateFormat")
public class OrderStatus extends Activity 
{
	Button btnCheckStatus, btnCancel, btnAddToFavorites;
	TextView txtOrderStatus, txtCounter;
	/**
	 * orderCounter counts down the delivery time of a routed order and is created at most once.
	 * cancelTimer ends the cancel window. onDestroy stops both.
	 */
	CountDownTimer orderCounter, cancelTimer;
	/**
	 * Latest result of OrderStatusCallback. If a later fetch throws, it keeps the value from the
	 * previous successful check.
	 */
	OrderDetails orderDetails;
	/**
	 * orderAddedToFav starts as null and is set by AddOrderToFavoritesCallback before it is read.
	 * counterDone becomes true when the delivery countdown ends, and from then on a routed status
	 * is shown as delivered.
	 */
	Boolean orderAddedToFav, counterDone = false;
	Resources resources;
	/**
	 * orderDate is the OrderDate extra that measures the cancel window. favTitle holds the trimmed
	 * title from the favorites dialog. culture is passed to the order-details service.
	 */
	String orderDate, favTitle, culture;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderstatus);
		
		// Load Ads
		LoadAd();
		
		culture = Utilities.GetApplicationCulture(HomeActivityGroup.group);
		resources = getResources();
		btnCancel = (Button)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(btnCancelListner);
		btnAddToFavorites = (Button)findViewById(R.id.btnAddToFavorites);
		btnAddToFavorites.setOnClickListener(btnAddToFavoritesListner);
		btnCheckStatus = (Button)findViewById(R.id.btnCheckStatus);
		btnCheckStatus.setOnClickListener(btnCheckStatusListner);
		txtOrderStatus = (TextView)findViewById(R.id.txtOrderStatus);
		txtCounter = (TextView)findViewById(R.id.txtCounter);
		// The OrderDate extra is put by ProcessOrder and ProcessQuickOrder when they open this
		// screen after placing an order. The cancel window starts only in that case.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			orderDate = extras.getString("OrderDate");
			StartCancelTimer();
		}
		// Without a login response there is no token for cancel or favorites, so both buttons are
		// dimmed and disabled.
		if(ServicesStaticData.loginResponse == null)
		{
			btnAddToFavorites.setEnabled(false);
			btnCancel.setEnabled(false);
			btnAddToFavorites.setBackgroundDrawable(resources.getDrawable(R.drawable.dimmed_button));
			btnCancel.setBackgroundDrawable(resources.getDrawable(R.drawable.dimmed_button));
		}
		// Clearing the flag before the check stops onResume, which runs right after onCreate, from
		// acting on a cancel left over from an earlier screen.
		ServicesStaticData.orderCanceled = false;
		CheckOrderStatus();
	}
	
	/**
	 * Loads the bundled asset page into the ad WebView, with JavaScript turned on for that page.
	 */
	@SuppressLint("SetJavaScriptEnabled") void LoadAd()
	{
		WebView adView = (WebView)findViewById(R.id.adView);
		adView.getSettings().setJavaScriptEnabled(true);
		adView.loadUrl("file:///android_asset/adCode.htm");
	}
	
	/**
	 * The time left is 300000 ms minus the order's age. For example, an order placed 120000 ms ago
	 * gets a 180000 ms timer, and when it ends the cancel button is dimmed and disabled. orderDate
	 * must be in a form Utilities.ConvertToDate reads; the order classes build it from
	 * Utilities.now().
	 */
	void StartCancelTimer()
	{
		// The order can be canceled within five minutes of being placed
		Date currentOrderDate = Utilities.ConvertToDate(orderDate);
		Date nowDate = Utilities.ConvertToDate(Utilities.now());
		long diffInMs = nowDate.getTime() - currentOrderDate.getTime();
		long timerInterval = 300000L - diffInMs;
		// An order already five minutes old gives no time left, and start() then runs onFinish at
		// once; onDestroy stops the timer.
		cancelTimer = new CountDownTimer(timerInterval, 1000){
			public void onTick(long millisUntilFinished) {}
			public void onFinish(){
				btnCancel.setEnabled(false);
				btnCancel.setBackgroundDrawable(resources.getDrawable(R.drawable.dimmed_button));
			}
		}.start();
	}
	
	/**
	 * Every button handler clears orderCanceled first, so each action starts from a not-canceled
	 * state.
	 */
	View.OnClickListener btnCheckStatusListner = new View.OnClickListener() 
	{
		public void onClick(View v)
		{
			ServicesStaticData.orderCanceled = false;
			CheckOrderStatus();
		}
    };
    
	View.OnClickListener btnCancelListner = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			ServicesStaticData.orderCanceled = false;
			CancelOrder();
		}
    };
    
    View.OnClickListener btnAddToFavoritesListner = new View.OnClickListener() 
	{
		public void onClick(View v)
		{
			ServicesStaticData.orderCanceled = false;
			// Without a login the user only gets a warning dialog. Otherwise the title prompt
			// opens, and the save starts only after a non-empty title is entered.
			if(ServicesStaticData.loginResponse == null)
			{
				AlertDialog.Builder builder;
				builder = new AlertDialog.Builder(BasketActivityGroup.group);
				builder.setMessage(resources.getString(R.string.loggedOutWarning));
				builder.setPositiveButton(resources.getString(R.string.btnOk), new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			else
			{
				GetFavTitle();
			}
		}
    };
    
    /**
     * callService uses ServicesStaticData.SSOUserId first and falls back to the login response's
     * user id. Any exception, including a null loginResponse when SSOUserId is null, is caught,
     * and orderDetails keeps its earlier value, which may be null.
     */
    WebDataCallBack OrderStatusCallback = new WebDataCallBack()
	{
		public void callService() throws IOException, SAXException, ParserConfigurationException 
		{
			try
			{
				if(ServicesStaticData.SSOUserId != null)
				{
					orderDetails = Services.getLastUserOrderDetails(culture, ServicesStaticData.SSOUserId);
				}
				else if(ServicesStaticData.loginResponse.ssoUserID != null)
				{
					orderDetails = Services.getLastUserOrderDetails(culture, ServicesStaticData.loginResponse.ssoUserID);
				}
			}
			catch(Exception e) {}
		}
		public void updateResultsInUi() 
		{
			Utilities.dismissProgressDialog();
			// On success the details are also published to ServicesStaticData.currentOrderDetails,
			// where the favorites save reads orderMemberId.
			if(orderDetails != null)
			{
				ServicesStaticData.currentOrderDetails = orderDetails;
				ProcessOrderDetails();
			}
			else
			{
				Toast.makeText(BasketActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}
		}
	};
	
	/**
	 * Asks the service to set the order's branch status to Canceled, using
	 * orderDetails.branchOrderId and the login token. On any exception, such as a null
	 * orderDetails, orderCanceled stays false because the button handler cleared it, so the
	 * failure toast is shown.
	 */
	WebDataCallBack CancelOrderCallback = new WebDataCallBack()
	{
		public void callService() throws IOException, SAXException, ParserConfigurationException 
		{
			try
			{
				ServicesStaticData.orderCanceled = Services.updateOrderStatusForMobile("en-US", String.valueOf(orderDetails.branchOrderId), "Canceled", "", ServicesStaticData.loginResponse.Token);
			}
			catch(Exception e) {}
		}
		public void updateResultsInUi() 
		{
			Utilities.dismissProgressDialog();
			// After a successful cancel the basket is reset and a status check reruns without a
			// new progress dialog. That check then sees the Canceled status, and
			// ProcessOrderDetails returns to the home tab.
			if(ServicesStaticData.orderCanceled)
			{
				ServicesStaticData.CurrentOrder = new FoodBasketItem();
				ServicesStaticData.CurrentOrder.orderInProgress = false;
				
				NetworkThread mLastUserOrderDetailsThread = new NetworkThread(OrderStatusCallback);
				mLastUserOrderDetailsThread.start();
			}
			else
			{
				Toast.makeText(BasketActivityGroup.group, resources.getString(R.string.cancelingOrderFailed), Toast.LENGTH_LONG).show();
			}
		}
	};
	
	/**
	 * Saving takes two calls. AddFavOrder stores the items, and only if it returns true does
	 * UpdateProfile attach favTitle using currentOrderDetails.orderMemberId. orderAddedToFav ends
	 * true only when both succeed; any exception sets it false.
	 */
	WebDataCallBack AddOrderToFavoritesCallback = new WebDataCallBack()
	{
		public void callService() throws IOException, SAXException, ParserConfigurationException
		{
			try
			{
				StringBuilder orderItems = ServicesStaticData.CreateFavOrderItemsString();
				if(ServicesStaticData.loginResponse == null)
				{
					orderAddedToFav = Services.AddFavOrder(orderItems.toString(), ServicesStaticData.SSOUserId, "");
				}
				else
				{
					orderAddedToFav = Services.AddFavOrder(orderItems.toString(), ServicesStaticData.SSOUserId, ServicesStaticData.loginResponse.Token);
				}
				
				if(orderAddedToFav)
				{
					orderAddedToFav = Services.UpdateProfile(ServicesStaticData.userName, favTitle, ServicesStaticData.currentOrderDetails.orderMemberId);
				}
			}
			catch(Exception e)
			{
				orderAddedToFav = false;
			}
		}
		public void updateResultsInUi()
		{
			Utilities.dismissProgressDialog();
			// On success the button is dimmed and disabled so the same order cannot be saved again
			// from this screen, and the shared orderAddedToFavorites flag is set.
			if(orderAddedToFav)
			{
				Toast.makeText(BasketActivityGroup.group, resources.getString(R.string.addingOrderToFavSuccessMsg), Toast.LENGTH_LONG).show();
				btnAddToFavorites.setEnabled(false);
				btnAddToFavorites.setBackgroundDrawable(resources.getDrawable(R.drawable.dimmed_button));
				ServicesStaticData.orderAddedToFavorites = true;
			}
			else
			{
				Toast.makeText(BasketActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}
		}
	};
		
	/**
	 * Shows the progress dialog that OrderStatusCallback.updateResultsInUi dismisses, then starts
	 * the fetch. The toast covers only an exception while creating or starting the thread.
	 */
	void CheckOrderStatus()
	{
		Utilities.showProgressDialog(BasketActivityGroup.group, "", resources.getString(R.string.checkingOrderStatus));		
		try
		{
			NetworkThread mLastUserOrderDetailsThread = new NetworkThread(OrderStatusCallback);
			mLastUserOrderDetailsThread.start();
		}
		catch(Exception ex)
		{
			Toast.makeText(BasketActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Follows the same pattern for the favorites save. favTitle must already be set by
	 * CustomListener.
	 */
	void AddOrderToFav()
	{
		Utilities.showProgressDialog(BasketActivityGroup.group, "", resources.getString(R.string.addingOrderToFav));
		try
		{
			NetworkThread addOrderToFavThread = new NetworkThread(AddOrderToFavoritesCallback);
			addOrderToFavThread.start();
		}
		catch(Exception e)
		{
			Toast.makeText(BasketActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The OK listener is replaced after show(), because getButton returns the button only once the
	 * dialog is shown. The default listener would close the dialog on every click, whereas
	 * CustomListener keeps it open until a non-empty title is entered.
	 */
	void GetFavTitle()
	{
		AlertDialog.Builder popUpDlg = new AlertDialog.Builder(BasketActivityGroup.group);
		popUpDlg.setMessage(resources.getString(R.string.enterFavOrderTitle));
		final EditText input = new EditText(this);
		input.setSingleLine();
		input.setText("");
		
		popUpDlg.setView(input);
    	popUpDlg.setPositiveButton(resources.getString(R.string.btnOk), new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {}
		});
		
		popUpDlg.setNegativeButton(resources.getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {} 
		});
		
		AlertDialog Dialog = popUpDlg.create();
    	Dialog.show();
    	Button theButton = Dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    	theButton.setOnClickListener(new CustomListener(Dialog, input));
	}
	
	/**
	 * Trims the entry into favTitle. A blank or whitespace-only entry shows a toast and leaves the
	 * dialog open; any other entry closes it and starts the save.
	 */
	class CustomListener implements View.OnClickListener
	{
	    private final Dialog dialog;
	    final EditText input;
	    public CustomListener(Dialog dialog, EditText _input) 
	    {
	        this.dialog = dialog;
	        input = _input;
	    }
	    public void onClick(View v)
	    {
	    	favTitle = input.getText().toString().trim();
	    	if(!favTitle.equals(""))
	    	{
				dialog.dismiss();
				AddOrderToFav();
			}
			else
			{
				Toast.makeText(BasketActivityGroup.group, resources.getString(R.string.enterFavOrderTitle), Toast.LENGTH_LONG).show();
			}
	    }
	}
	
	/**
	 * Shows the cancel progress dialog, which CancelOrderCallback dismisses, and starts the cancel
	 * request.
	 */
	void CancelOrder()
	{
		Utilities.showProgressDialog(BasketActivityGroup.group, "", resources.getString(R.string.cancelingOrder));
		try
		{
			NetworkThread cancelOrderThread = new NetworkThread(CancelOrderCallback);
			cancelOrderThread.start();
		}
		catch(Exception ex)
		{
			Toast.makeText(BasketActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Starts LocationsActivity in the home group's local activity manager under the id
	 * LocationsActivity and returns its window's decor view.
	 */
	View CreateHomeIntent()
	{
		Intent i = new Intent(BasketActivityGroup.group, LocationsActivity.class);
		return HomeActivityGroup.group.getLocalActivityManager().startActivity("LocationsActivity", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	}
	
	/**
	 * Chooses what to show from the status name or status id. Placed or 1 shows the placement
	 * time. Canceled or 4 disables the buttons and returns home. Routed, Routed With Delay, 2 or 3
	 * shows the routing time and a delivery countdown. The routed test is a separate if, not part
	 * of the else chain.
	 */
	@SuppressLint("SimpleDateFormat") 
	void ProcessOrderDetails()
	{		
		// Process the order status
		String orderStatus = "";
		
		// The Order is placed
		if(orderDetails.orderBranchStatus.equals("Placed") || orderDetails.orderBranchStatusId == 1)
		{
			orderStatus = resources.getString(R.string.orderStatusMsg);
			orderStatus = orderStatus + "\n" + resources.getString(R.string.orderPlaced);
			orderStatus = orderStatus + " ";
			
			// The time is the part after 'T' in orderDate, parsed on a 24-hour clock, so 15:07:42
			// is shown as 3:07:42.
			String[] creationDate = orderDetails.orderDate.split("T");
			SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
			try {
				Date d = df2.parse(creationDate[1]);
				String h = "";
				String m = "";
				// Converts to a 12-hour clock: hour 12 gives "12" + "0" = "120", which the check on h
				// below turns back into "12", and hour 0 gives "0", also shown as "12"; hour 15 gives
				// "3".
				if(d.getHours() == 12)h = "12"; else h = "";
				h = h + d.getHours() % 12;
				if(d.getMinutes() < 10) m = "0"; else m = "";
				m = m + d.getMinutes();
				if(h.equals("0") || h.equals("120"))h = "12";
			     orderStatus = orderStatus + h + ":" + m + ":" + String.valueOf(d.getSeconds());
			 } catch (ParseException e) {
			     e.printStackTrace();
			}	
			
			txtOrderStatus.setText(orderStatus);
			txtCounter.setText("");
		}
		// The order was canceled
		else if(orderDetails.orderBranchStatus.equals("Canceled") || orderDetails.orderBranchStatusId == 4)
		{
			btnCheckStatus.setEnabled(false);
			btnCancel.setEnabled(false);
			btnCancel.setBackgroundDrawable(resources.getDrawable(R.drawable.dimmed_button));
			btnCheckStatus.setBackgroundDrawable(resources.getDrawable(R.drawable.dimmed_button));
			orderStatus = resources.getString(R.string.orderCanceled);
			txtOrderStatus.setText(orderStatus);
			txtCounter.setText("");
			// Marks that no order is pending before switching to the home tab.
			ServicesStaticData.CurrentOrder.orderInProgress = false;
			
			// Return to the home tab
			HomeActivityGroup.group.StartRootActivity();
			Utilities.ActivateHomeTab(HomeActivityGroup.group);
		}
			
		// Order is Routed or Routed With Delay
		if(orderDetails.orderBranchStatus.equals("Routed") || orderDetails.orderBranchStatus.equals("Routed With Delay") || orderDetails.orderBranchStatusId == 3 || orderDetails.orderBranchStatusId == 2)
		{
			// Once the countdown has finished, later status checks show delivered and skip
			// rebuilding the message.
			if(counterDone)
			{
				txtOrderStatus.setText(resources.getString(R.string.orderDelivered));
				txtCounter.setText("");
				return;
			}
			orderStatus = resources.getString(R.string.orderRouted);
			orderStatus = orderStatus + " ";
			// The second space-separated part of orderBranchTrackingDate is read as the time, so
			// 03:07:42 is shown as 3:07:42.
			String[] creationDate = orderDetails.orderBranchTrackingDate.split(" ");
			// With "hh" an hour of 12 parses as 0, so the hour == 12 case above does not come up
			// and the check on h below shows 0 as "12".
			SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss");
			try {
				Date d = df.parse(creationDate[1]);
				String h = "";
				String m = "";
				if(d.getHours() == 12)h = "12"; else h = "";
				h = h + d.getHours() % 12;
				if(d.getMinutes() < 10) m = "0"; else m = "";
				m = m + d.getMinutes();
				if(h.equals("0"))h = "12";
				orderStatus = orderStatus + h + ":" + m + ":" + String.valueOf(d.getSeconds());
				orderStatus = orderStatus + "\n" + resources.getString(R.string.orderDeliveryStatus);
				orderStatus = orderStatus + "\n";
				txtOrderStatus.setText(orderStatus);
				// deliverIn is in minutes: 30 gives 30 * 60 * 1000 = 1800000 ms, so the counter
				// starts near 30:00.
				long deliversInMilliSecs = orderDetails.deliverIn * 60 * 1000;
				// The counter is built only on the first routed result, so repeated status checks
				// update the text without restarting the countdown.
				if(orderCounter == null)
				{
					orderCounter = new CountDownTimer(deliversInMilliSecs, 1000){
						public void onTick(long millisUntilFinished) 
						{
							// 125000 ms remaining shows as "02:05"; minutes do not wrap at 60, so
							// 3725000 ms shows as "62:05".
							int seconds = (int)(millisUntilFinished / 1000) % 60 ;
							int minutes = (int)(millisUntilFinished / (1000*60));
							String secondsStr = String.valueOf(seconds);
							if(seconds >= 0 && seconds <= 9) secondsStr = "0" + secondsStr;
							String minutesStr = String.valueOf(minutes);
							if(minutes >= 0 && minutes <= 9) minutesStr = "0" + minutesStr;
							txtCounter.setText(minutesStr + ":" + secondsStr);
						}
						public void onFinish()
						{
							txtOrderStatus.setText(resources.getString(R.string.orderDelivered));
							txtCounter.setText("");
							counterDone = true;
						}
					}.start();
				}
			} catch (ParseException e) {
			     e.printStackTrace();
			}
		}
	}
	
	/**
	 * When a cancel has succeeded and the shared basket has no items, the user is sent to the
	 * basket tab with its view history emptied. The basket and the cancel flag are then reset, so
	 * the next resume does not repeat this.
	 */
	protected void onResume()
	{
    	super.onResume();
    	if(ServicesStaticData.orderCanceled == true && ServicesStaticData.CurrentOrder.mobileItems.size() == 0) 
    	{
    		// Go to the Basket tab and clear the history
    		BasketActivityGroup.group.StartRootActivity();
    		Utilities.ActivateBasketTab(BasketActivityGroup.group);
    		BasketActivityGroup.group.history = new ArrayList<View>();
    		ServicesStaticData.CurrentOrder = new FoodBasketItem();
    		ServicesStaticData.CurrentOrder.orderInProgress = false;
    		ServicesStaticData.orderCanceled = false;
    	}
	}
	
	@Override
    public void onBackPressed() 
    { 
        // Back navigation is handed to the basket activity group, into which the order classes
        // place this screen's view.
        BasketActivityGroup.group.back();
    }
	
	@Override
	protected void onStart() 
	{
		// Each start opens a Flurry session and logs a page view and an event, and EasyTracker
		// sends a view tagged with custom dimension 1. onStop closes both.
		super.onStart();
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
		FlurryAgent.onPageView();
		FlurryAgent.logEvent("View Page Order Status");
		EasyTracker.getInstance().activityStart(this);
		Tracker tracker = EasyTracker.getTracker();
		tracker.setCustomDimension(1, "Device-Android");
	    tracker.sendView();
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
		// Cancels both timers so their callbacks stop touching this screen's views once it is
		// destroyed.
		super.onDestroy();
		if(cancelTimer != null) cancelTimer.cancel();
		if(orderCounter != null) orderCounter.cancel();
		EasyTracker.getInstance().activityStop(this);
	}
}
