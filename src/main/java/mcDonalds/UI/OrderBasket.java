/*
 * Shows the current order held in ServicesStaticData as a basket screen inside
 * BasketActivityGroup.group, or an empty-basket layout when the order has no items. onResume
 * rebuilds the list, its comment footer and the Order Now button, then LoadOrderData fills in the
 * delivery time, item count, delivery charge, tax and grand total, and binds the item rows through
 * OrderDetailsItemsArrayAdapter. Tapping an item, the footer's edit button or Order Now starts a
 * child activity through the group's LocalActivityManager and swaps that activity's decor view
 * into the group with ReplaceView. Order Now leads to the addresses screen when a login response
 * exists, and to quick login otherwise.
 */
package mcDonalds.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.MobileItem;
import mcDonalds.BusinessLogic.Utilities;

public class OrderBasket extends Activity

{

	ListView list;
	View footerLayout;
	/**
	 * Opens the comment screen for the tapped item. getCount includes the footer, so with 3 items
	 * it returns 4: positions 0 to 2 open item comments, and position 3 (the footer) is ignored
	 * here because its own edit button handles it.
	 */
	AdapterView.OnItemClickListener onItemClickListner = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// the last row is the general comment footer
			if(position < list.getCount() - 1){
			 
			MobileItem item = (MobileItem) list.getAdapter().getItem(position);
			
			View v = CreateBasketItemCommentsIntent(item);
			// The child view replaces whatever the group is showing, and then the basket tab is
			// marked active.
			BasketActivityGroup.group.ReplaceView(v);
			Utilities.ActivateBasketTab(BasketActivityGroup.group);
			}
		}
	};
	Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		resources = this.getResources();

		// Resets the flag that btnOrderNowListner sets to true.
		ServicesStaticData.ordernow = false;
		// A null or empty item vector selects the empty-basket layout, and none of the views below
		// are set up. Totals are not loaded here; onResume, which runs after onCreate, loads them
		// when no order is in progress.
		if (ServicesStaticData.CurrentOrder.mobileItems != null && ServicesStaticData.CurrentOrder.mobileItems.size() != 0)
		{
			setContentView(R.layout.orderbasket);

			Button btnOrderNow = (Button) findViewById(R.id.btnOrderNow);
			btnOrderNow.setOnClickListener(btnOrderNowListner);

			list = (ListView) findViewById(R.id.listView);
			list.setOnItemClickListener(onItemClickListner);

			// The inflater comes from the group activity, which is the same context the adapter
			// and the alert dialog use.
			LayoutInflater infl = (LayoutInflater) BasketActivityGroup.group.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			footerLayout = infl.inflate(R.layout.listfooter, null, false);
			// The footer becomes the last row of the list, which is why the item-click listener
			// skips position getCount() - 1.
			list.addFooterView(footerLayout);

			ImageButton btnEditGeneralComment = (ImageButton) footerLayout.findViewById(R.id.btnEditGeneralComment);
			btnEditGeneralComment.setOnClickListener(this.btnEditGeneralCommentListner);

		}
		else
			setContentView(R.layout.emptybasket);

	}

	/**
	 * Starts AddComment under the fixed id "AddComment", passing the item and BasketTab = true as
	 * extras, and returns its window's decor view for the group to display.
	 */
	View CreateBasketItemCommentsIntent(MobileItem item)
	{
		Intent i = new Intent(BasketActivityGroup.group, mcDonalds.UI.AddComment.class);
		i.putExtra("SelectedItem", item).putExtra("BasketTab", true);
		
		return BasketActivityGroup.group.getLocalActivityManager().startActivity("AddComment", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	}

	/**
	 * Must run after the orderbasket layout is set, because it looks up that layout's text views
	 * by id; onResume calls it right after setContentView. It also stores the computed grand total
	 * back into CurrentOrder.
	 */
	public void LoadOrderData()
	{
		ServicesStaticData.ordernow = false;
		TextView txtDeliveryTime = (TextView) findViewById(R.id.txtDeliveryTime);
		txtDeliveryTime.setText(String.valueOf(ServicesStaticData.selectedBranchData.deliverIn));

		TextView txtItemsCount = (TextView) findViewById(R.id.txtItemsCount);
		txtItemsCount.setText(String.valueOf(ServicesStaticData.CurrentOrder.foodbasket_totalItems));

		TextView txtDeliveryChargeAmount = (TextView) findViewById(R.id.txtDelivaryChargeAmount);
		txtDeliveryChargeAmount.setText(String.valueOf(ServicesStaticData.selectedBranchData.delivery));

		TextView txtTaxAmount = (TextView) findViewById(R.id.txtTaxAmount);
		// The displayed tax is foodbasket_totalAmount times the branch tax percent. For example,
		// 20 at 10 percent gives 2.0 before RoundDecimals is applied.
		txtTaxAmount.setText(String.valueOf(Utilities.RoundDecimals(ServicesStaticData.CurrentOrder.foodbasket_totalAmount * ServicesStaticData.selectedBranchData.taxes / 100.0)));

		double grandTotal = CalculateGrandTotal();

		TextView txtTotalAmount = (TextView) findViewById(R.id.txtTotalAmount);
		txtTotalAmount.setText(String.valueOf(grandTotal));

		ServicesStaticData.CurrentOrder.grandTotal = grandTotal;

		FillItemsList();

	}

	/**
	 * Sums price × quantity × taxes / 100 over the items, then adds foodbasket_totalAmount and the
	 * branch delivery charge and passes the result through RoundDecimals. Example: items 5×2 and
	 * 10×1 at 10 percent give a tax of 1 + 1 = 2; with a basket total of 20 and delivery of 3, the
	 * result is 25. An empty vector returns 0, and delivery is not added in that case.
	 */
	double CalculateGrandTotal()
	{
		double grandTotal = 0;

		if (ServicesStaticData.CurrentOrder.mobileItems.size() > 0)
		{
			double totalTax = 0;
			for (MobileItem item : ServicesStaticData.CurrentOrder.mobileItems)
				totalTax += ((item.item_price * item.quantity) * (ServicesStaticData.selectedBranchData.taxes / 100.0));

			grandTotal = Utilities.RoundDecimals(ServicesStaticData.CurrentOrder.foodbasket_totalAmount + totalTax + ServicesStaticData.selectedBranchData.delivery);

			return grandTotal;
		}
		return grandTotal;
	}

	/**
	 * Binds a new adapter over the same Vector held by CurrentOrder, so each reload shows its
	 * current contents.
	 */
	void FillItemsList()
	{
		OrderDetailsItemsArrayAdapter adapter = new OrderDetailsItemsArrayAdapter(BasketActivityGroup.group, R.layout.order_details_items, ServicesStaticData.CurrentOrder.mobileItems);
		list.setAdapter(adapter);
	}

	@Override
	public void onBackPressed()
	{
		// While orderCanceled is set, back presses are swallowed and the group does not navigate
		// back.
		if(!ServicesStaticData.orderCanceled ){
		BasketActivityGroup.group.back();
		}
	}

	@Override
	protected void onResume()
	{ super.onResume();
	
		// While an order is in progress, the screen stays as onCreate built it, without totals or
		// item rows. Otherwise the layout is rebuilt on every resume, so the new list carries a
		// single footer before LoadOrderData fills it.
		if (!ServicesStaticData.CurrentOrder.orderInProgress)
		{
			if (ServicesStaticData.CurrentOrder.mobileItems != null && ServicesStaticData.CurrentOrder.mobileItems.size() != 0)
			{
				setContentView(R.layout.orderbasket);

				list = (ListView) findViewById(R.id.listView);
				list.setOnItemClickListener(onItemClickListner);

				LayoutInflater infl = (LayoutInflater) BasketActivityGroup.group.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				footerLayout = infl.inflate(R.layout.listfooter, null, false);
				list.addFooterView(footerLayout);

				ImageButton btnEditGeneralComment = (ImageButton) footerLayout.findViewById(R.id.btnEditGeneralComment);
				btnEditGeneralComment.setOnClickListener(this.btnEditGeneralCommentListner);
				
				Button btnOrderNow = (Button) findViewById(R.id.btnOrderNow);
				btnOrderNow.setOnClickListener(btnOrderNowListner);

				LoadOrderData();

			}
			else
				setContentView(R.layout.emptybasket);
		}

	}

	View.OnClickListener btnOrderNowListner = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			ServicesStaticData.ordernow = true;
			OrderNow();
		}

		
	};
	
	/**
	 * An empty basket shows an alert with the basketValidation text, and its Ok button only
	 * dismisses it. Otherwise a non-null loginResponse leads to AddressesActivity and a null one
	 * leads to quick login; each view is tagged before the swap.
	 */
	void OrderNow(){
		if (ServicesStaticData.CurrentOrder.mobileItems.size() > 0)
		{
			if (ServicesStaticData.loginResponse != null)
			{
				View v = CreateAddressesIntent();
				v.setTag("AddressesActivity");
				BasketActivityGroup.group.ReplaceView(v);
			}
			else
			{
				View v = CreateQuickLoginIntent();
				v.setTag("Quick_Member");
				BasketActivityGroup.group.ReplaceView(v);
			}
		}
		else
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder(BasketActivityGroup.group);

			alertbox.setMessage(resources.getString(R.string.basketValidation));
			alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
				}
			});
			AlertDialog alert = alertbox.create();
			alert.show();
		}
	}

	View.OnClickListener btnEditGeneralCommentListner = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Opens AddGeneralComment with BasketTab = true, tagged "GeneralComment".
			View view = CreateAddGeneralCommentIntent_BasketGroup();
			view.setTag("GeneralComment");
			BasketActivityGroup.group.ReplaceView(view);
		}
	};

	View CreateAddressesIntent()
	{
		Intent i = new Intent(BasketActivityGroup.group, mcDonalds.UI.AddressesActivity.class);
		// Same pattern as CreateBasketItemCommentsIntent but with no extras; the id passed to
		// startActivity matches the activity's name.
		return BasketActivityGroup.group.getLocalActivityManager().startActivity("AddressesActivity", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	}

	View CreateQuickLoginIntent()
	{
		Intent i = new Intent(BasketActivityGroup.group, mcDonalds.UI.Quick_LogIn_Order_Activity.class);
		return BasketActivityGroup.group.getLocalActivityManager().startActivity("Quick_LogIn_Order_Activity", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	}

	View CreateAddGeneralCommentIntent_BasketGroup()
	{
		Intent i = new Intent(BasketActivityGroup.group, mcDonalds.UI.AddGeneralComment.class);
		i.putExtra("BasketTab", true);
		return BasketActivityGroup.group.getLocalActivityManager().startActivity("AddGeneralComment", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	}

	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Each onStart opens a Flurry session and logs a page view and an event; onStop ends that
		// session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.onPageView();
		FlurryAgent.logEvent("View Page Basket");
		
		EasyTracker.getInstance().activityStart(this);
		//Set the dimension for the device platform
		Tracker myTracker = EasyTracker.getTracker();
		// Custom dimension slot 1 is set before sendView, so the view hit carries the platform
		// value.
		myTracker.setCustomDimension(1, "Device-Android");
		myTracker.sendView();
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
		super.onDestroy();
		EasyTracker.getInstance().activityStop(this);
	}
	
	
}
