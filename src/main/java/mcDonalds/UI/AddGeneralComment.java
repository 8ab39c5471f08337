/*
 * Edits the order-wide comment held in ServicesStaticData.CurrentOrder.foodbasket_comment.
 * onCreate prefills the text field from it. Save writes the field back, cancel leaves it
 * unchanged, and both then switch to the basket tab and restart its root activity. Back instead
 * returns through HomeActivityGroup.
 */
package mcDonalds.UI;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.Utilities;

public class AddGeneralComment extends Activity
{

	TextView txtComment;
	Boolean basketTab;
	Resources resources;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addgeneralcomment);

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			basketTab = extras.getBoolean("BasketTab");
		}
		resources = getResources();
		Button btnAddComment = (Button) findViewById(R.id.btnAddComment);
		btnAddComment.setOnClickListener(btnAddCommentListner);
		Button btnCancelComment = (Button) findViewById(R.id.btnCancel);
		btnCancelComment.setOnClickListener(btnCancelListner);
		txtComment = (TextView) findViewById(R.id.txtComment);
		// A null or empty stored comment leaves the field with its layout default text.
		if (ServicesStaticData.CurrentOrder.foodbasket_comment != null &&
				!ServicesStaticData.CurrentOrder.foodbasket_comment.equals(""))
			txtComment.setText(ServicesStaticData.CurrentOrder.foodbasket_comment);

	}

	OnClickListener btnAddCommentListner = new OnClickListener()
	{
		public void onClick(View v)
		{
			String generalComment = txtComment.getText().toString();
			// Overwrites the stored comment unconditionally, so saving an empty field clears it.
			ServicesStaticData.CurrentOrder.foodbasket_comment = generalComment;
			CreateOrderBasketIntent();
		}
	};

	OnClickListener btnCancelListner = new OnClickListener()
	{
		public void onClick(View v)
		{
			CreateOrderBasketIntent();
		}
	};

	/**
	 * Switches tabs through the home group; the basket root activity is restarted only when a
	 * basket group exists.
	 */
	void CreateOrderBasketIntent()
	{
		Utilities.ActivateBasketTab(HomeActivityGroup.group);
		if (BasketActivityGroup.group != null)
			BasketActivityGroup.group.StartRootActivity();
	}

	@Override
	public void onBackPressed()
	{
		HomeActivityGroup.group.back();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The analytics session opened here is closed in onStop.
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
		FlurryAgent.onPageView();
		FlurryAgent.logEvent("View Page Add general comment");
		EasyTracker easyTracker = EasyTracker.getInstance();
		easyTracker.activityStart(this);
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
