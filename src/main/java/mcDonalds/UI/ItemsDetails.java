/*
 * Shows one menu item passed in the intent extras, with plus and minus buttons. Each press changes
 * the shared current order by one unit and updates the count on screen. The comment button pushes
 * an AddComment view onto the home group's stack. The item's medium-size image is fetched on a
 * NetworkThread and replaces a placeholder. Each start and stop also opens and closes Flurry and
 * Google Analytics sessions.
 */
package mcDonalds.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.ImageDownloader;
import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.MobileItem;

import org.xml.sax.SAXException;

@SuppressLint("UseSparseArrays")
public class ItemsDetails extends Activity {
	ImageView itemImage;
	/**
	 * Null when the intent has no extras; LoadItemData then shows only an error toast.
	 */
	MobileItem selectedItem;
	Button btnDone;
	String categoryHeader;
	Resources resources;
	/**
	 * Written on the UI thread before the thread starts, and read by callService.
	 */
	String currentImageURL;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.itemdetails);
		resources=this.getResources();
		Bundle myExtras = getIntent().getExtras();
		if (myExtras != null) {
			selectedItem = myExtras.getParcelable("SelectedItem");
			categoryHeader=myExtras.getString("CategoryHeader");
		}

		ImageButton btnAdd = (ImageButton)findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(btnAddOnclickListner);
		ImageButton btnRemove = (ImageButton)findViewById(R.id.btnRemove);
		btnRemove.setOnClickListener(btnRemoveOnclickListner);
		ImageButton btnAddComment = (ImageButton)findViewById(R.id.btnAddComment);
		btnAddComment.setOnClickListener(btnAddCommentListner);

		itemImage=(ImageView)findViewById(R.id.imgItem);
		itemImage.setImageResource(R.drawable.large);


		btnDone= (Button)findViewById(R.id.btnDone);
		btnDone.setOnClickListener(btnDoneClickListner);

		// Also called by HomeActivityGroup.back when this view is revealed again, to refresh the
		// count and comment icon.
		LoadItemData();


	}
	View.OnClickListener btnDoneClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			HomeActivityGroup.group.back();

		}
	};
	View.OnClickListener btnAddOnclickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView txtItemCount = (TextView) findViewById(R.id.txtItemCount);
			// The count is parsed from the displayed text, which LoadItemData fills from the
			// order. At 99 a press does nothing; below 99 it adds one unit to the order.
			int currentCount = Integer.parseInt (txtItemCount.getText().toString() );
			if (currentCount<99) {
				currentCount++;
				txtItemCount.setText( Integer.toString( currentCount));
				ServicesStaticData.CurrentOrder.addMobileItems(selectedItem);
			}

		}
	};
	View.OnClickListener btnRemoveOnclickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView txtItemCount = (TextView) findViewById(R.id.txtItemCount);
			int currentCount = Integer.parseInt (txtItemCount.getText().toString() );
			// At zero nothing changes. On dropping to zero only the comment icon is reset here.
			if (currentCount>0) {
				currentCount--;
				txtItemCount.setText( Integer.toString( currentCount));
				ServicesStaticData.CurrentOrder.RemoveMobileItems(selectedItem);
				if (currentCount==0) {
					ImageButton btnComment = (ImageButton) findViewById(R.id.btnAddComment);
					btnComment.setBackgroundResource(R.drawable.comment);						
				}
			}


		}
	};
	View.OnClickListener btnAddCommentListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The comment screen becomes the new top of the home group's history, so back returns
			// here.
			View view = CreateItemCommentsIntent(selectedItem);
			view.setTag("AddComment");
			HomeActivityGroup.group.ReplaceView(view);


		}
	};
	View CreateItemCommentsIntent( MobileItem currentMobileItem) {
		Intent i = new Intent(HomeActivityGroup.group, AddComment.class);	
		i.putExtra("SelectedItem", currentMobileItem).putExtra("BasketTab", false);
		// Started in the home group's local activity manager under id "AddComment", with BasketTab
		// false.
		return HomeActivityGroup.group.getLocalActivityManager().startActivity("AddComment", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	}
	public void LoadItemData() {
		if (selectedItem!=null) {

			TextView txtHeader =(TextView) findViewById(R.id.txtMenuHeader);
			txtHeader.setText(categoryHeader);

			TextView txtItemName =(TextView) findViewById(R.id.txtItemName);
			txtItemName.setText(selectedItem.item_description);

			TextView txtItemPrice =(TextView) findViewById(R.id.txtItemPrice);
			txtItemPrice.setText(selectedItem.item_price+" "+resources.getString(R.string.currency));

			if (selectedItem.item_details!=null) {
				TextView txtItemDesc =(TextView) findViewById(R.id.txtItemDesc);
				txtItemDesc.setText(selectedItem.item_details+"");				
			}
			TextView txtItemCount  = (TextView)findViewById(R.id.txtItemCount);
			ImageButton btnComment = (ImageButton)findViewById(R.id.btnAddComment);
			// The quantity comes from the order entry with the same is_id; the cast to int drops
			// any fraction.
			MobileItem OrderItem =ServicesStaticData.CurrentOrder.GetOrderItem(selectedItem.is_id);
			if (OrderItem!=null) {
				txtItemCount.setText(((int) OrderItem.quantity)+"");
				// comment2 marks an item that already has a non-empty comment.
				if (OrderItem.comment!=null && ! OrderItem.comment.equals("")) {
					btnComment.setBackgroundResource(R.drawable.comment2);
				}else {
					btnComment.setBackgroundResource(R.drawable.comment);
				}
			}else {
				txtItemCount.setText("0");
				btnComment.setBackgroundResource(R.drawable.comment);
			}
			// Item_image must be non-null. split takes a regex, so "." matches any character. For
			// example "chicken wrap.jpg" becomes "chicken wrap_m.jpg", then after the space
			// replacement "chicken%20wrap_m.jpg"; a name without ".jpg" just gets "_m.jpg"
			// appended.
			if (!selectedItem.Item_image.equals("")) {
				String [] temp = selectedItem.Item_image.split(".jpg");
				String imageName = temp[0]+"_m"+".jpg";
				currentImageURL="http://www.food-orders.example/Images/ItemsImages/"+imageName;
				currentImageURL = currentImageURL.replace(" ","%20");
				// A new thread is made for each load; all of them share itemImageCallBack and its
				// bitmap field.
				NetworkThread mThread = new NetworkThread(itemImageCallBack);
				mThread.start();
			}
		}else {
			Toast.makeText(this,resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();  
		}
	}
	WebDataCallBack itemImageCallBack= new WebDataCallBack() {
		// Kept between loads: if downloadBitmap throws, the field still holds the bitmap from an
		// earlier load.
		Bitmap bitmap;
		@Override
		public void updateResultsInUi() {
			// The shared image cache is made on the UI thread, which the list's downloads also use.
			if (ServicesStaticData.itemsImages==null) {
				ServicesStaticData.itemsImages=new HashMap<>();
			}
			// A null bitmap leaves the placeholder that onCreate set.
			if (bitmap!=null) {
				itemImage.setImageBitmap(bitmap);
			}
		}

		@Override
		public void callService() throws IOException, SAXException, ParserConfigurationException {
			try{
				// Any download failure is swallowed here, so the image area simply keeps its
				// current picture.
				bitmap = ImageDownloader.downloadBitmap(currentImageURL,HomeActivityGroup.group);

			}catch (Exception e){

			}
		}
	};
	@Override
	public void onBackPressed() {
		// Routes back to the group so it pops its history instead of finishing this child
		// activity.
		HomeActivityGroup.group.back();
	}
	@Override
	protected void onStart() {
		// Each start opens a Flurry session and logs a page view and event, then starts Google
		// Analytics and sends a view with custom dimension 1; onStop ends both.
		super.onStart();

		// flury approach = access key
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		//page view count
		FlurryAgent.onPageView();
		//event logger
		FlurryAgent.logEvent("View Page Item Details");


		//Start Google Analytics Session
		EasyTracker.getInstance().activityStart(this); 

		Tracker mTracker = EasyTracker.getTracker();
		mTracker.setCustomDimension(1,"Device-Android");
		mTracker.sendView();
	}
	@Override
	protected void onStop() {
		super.onStop();

		//flurry sessing end approach
		FlurryAgent.onEndSession(this);
		//End Google Analytics Session
		EasyTracker.getInstance().activityStop(this); 
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EasyTracker.getInstance().activityStop(this); 
	}
}
