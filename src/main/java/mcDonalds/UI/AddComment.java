/*
 * Lets the user change one menu item's quantity in the shared current order and attach a comment
 * to it. onCreate reads the item and the BasketTab flag, then LoadItemData shows the item's count
 * and comment from ServicesStaticData.CurrentOrder. The plus and minus buttons change the order at
 * once, one unit per tap, while only the add-comment button writes the comment. Each exit goes
 * back through BasketActivityGroup or HomeActivityGroup, chosen by BasketTab.
 */
package mcDonalds.UI;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.MobileItem;

public class AddComment extends Activity
{

	/**
	 * Picks which tab's activity group handles back navigation for every exit from this screen.
	 */
	Boolean BasketTab;
	MobileItem selectedItem;
	Resources resources;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcomment);

		resources = getResources();

		ImageButton btnAdd = (ImageButton) findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(btnAddListner);
		ImageButton btnRemove = (ImageButton) findViewById(R.id.btnRemove);
		btnRemove.setOnClickListener(btnRemoveListner);
		Button btnAddComment = (Button) findViewById(R.id.btnAddComment);
		btnAddComment.setOnClickListener(btnAddCommentListenr);
		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(btnCancelListenr);

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			selectedItem = extras.getParcelable("SelectedItem");
			BasketTab = extras.getBoolean("BasketTab");
		}

		LoadItemData();
	}

	OnClickListener btnAddListner = new OnClickListener()
	{
		public void onClick(View v)
		{
			TextView txtItemCount = (TextView) findViewById(R.id.txtItemCount);
			// The label is the counter's only storage, so it must always hold a plain integer
			// string, as LoadItemData writes it.
			int currentCount = Integer.parseInt(txtItemCount.getText().toString());
			// Caps the count at 99; at 99 a tap changes neither the label nor the order.
			if (currentCount < 99)
			{
				currentCount += 1;
				txtItemCount.setText(Integer.toString(currentCount));
				ServicesStaticData.CurrentOrder.addMobileItems(selectedItem);
			}
		}
	};

	OnClickListener btnRemoveListner = new OnClickListener()
	{
		public void onClick(View v)
		{

			TextView txtItemCount = (TextView) findViewById(R.id.txtItemCount);
			int currentCount = Integer.parseInt(txtItemCount.getText().toString());
			// Stops at 0, so the order is never asked to remove an item that the label shows as
			// absent.
			if (currentCount > 0)
			{
				currentCount -= 1;
				txtItemCount.setText(Integer.toString(currentCount));
				ServicesStaticData.CurrentOrder.RemoveMobileItems(selectedItem);
			}
		}
	};

	OnClickListener btnAddCommentListenr = new OnClickListener()
	{
		public void onClick(View v)
		{
			TextView txtComment = (TextView) findViewById(R.id.txtComment);
			String comment = txtComment.getText().toString();
			// The comment is stored by item id, and it is saved even when the count is 0.
			ServicesStaticData.CurrentOrder.AddMobileItemComment(selectedItem.is_id, comment);
			if (BasketTab)
				BasketActivityGroup.group.back();
			else
				HomeActivityGroup.group.back();
		}
	};

	OnClickListener btnCancelListenr = new OnClickListener()
	{
		public void onClick(View v)
		{
			// Cancel discards only the comment text; quantity changes made with the plus and minus
			// buttons are already in the order.
			if (BasketTab)
				BasketActivityGroup.group.back();
			else
				HomeActivityGroup.group.back();
		}
	};

	void LoadItemData()
	{
		if (selectedItem != null)
		{
			TextView txtItemName = (TextView) findViewById(R.id.txtItemName);
			txtItemName.setText(selectedItem.item_description);

			TextView txtItemCount = (TextView) findViewById(R.id.txtItemCount);
			TextView txtComment = (TextView) findViewById(R.id.txtComment);
			// Looks up the item in the order by id; null means it has not been ordered yet, so the
			// counter starts at "0".
			MobileItem OrderItem = ServicesStaticData.CurrentOrder.GetOrderItem(selectedItem.is_id);
			// exists
			if (OrderItem != null)
			{
				// The int cast drops any fraction so the label parses back with Integer.parseInt
				// in the plus and minus handlers.
				txtItemCount.setText(String.valueOf((int) OrderItem.quantity));
				txtComment.setText(OrderItem.comment);
			}
			else
			{
				txtItemCount.setText("0");
				txtComment.setText("");
			}
		}
		else
		{
			// With no item passed, the fields keep their layout defaults and only a toast reports
			// the error.
			Toast.makeText(AddComment.this, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();

		}

	}
	@Override
	public void onBackPressed()
	{
		if (BasketTab)
			BasketActivityGroup.group.back();
		else
			HomeActivityGroup.group.back();
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		// The analytics session opened here is closed in onStop.
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
		FlurryAgent.onPageView();
		FlurryAgent.logEvent("View Page Add comment");
		EasyTracker easyTracker = EasyTracker.getInstance();
		easyTracker.activityStart(this)
				;
		Tracker t = EasyTracker.getTracker();
		t.setCustomDimension(1, "Device-Android");
		t.sendView();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
		EasyTracker.getInstance()
				.activityStop(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EasyTracker.getInstance()
				.activityStop(this);
	}
}
