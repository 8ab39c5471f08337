/*
 * Builds one list row per menu item of a category, showing its description, price with currency,
 * the quantity already in the shared current order, and a thumbnail. The plus and minus buttons
 * change the row's count (0 to 99), the order-wide item count and total shown in the enclosing
 * screen, and the shared order itself. Tapping the row or the comment button starts ItemsDetails
 * or AddComment inside HomeActivityGroup and swaps in that activity's view. Thumbnails come from a
 * shared cache keyed by is_id, or from a background download that then fills that cache.
 */
package mcDonalds.UI;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.ImageDownloader;
import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.MobileItem;

import org.xml.sax.SAXException;

public class ItemsMenuArrayAdapter extends ArrayAdapter<MobileItem> {
	Context currentContext;
	/**
	 * The same array handed to the superclass; every position and every stored row tag is an index
	 * into it.
	 */
	public MobileItem[] itemsList;
	String categoryHeader;

	public ItemsMenuArrayAdapter(Context context, int textViewResourceId,
			MobileItem[] objects, String _categoryHeader) {
		super(context, textViewResourceId, objects);
		currentContext = context;
		itemsList = objects;
		categoryHeader = _categoryHeader;
	}

	/**
	 * A new row is inflated on every call and convertView is never reused, so each row's listeners
	 * and tags belong to that row alone.
	 */
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// Kept on the adapter so the button handlers can later climb from the list to the screen
		// holding the totals; each getView call overwrites it.
		tempParent = parent;

		LayoutInflater inflater = LayoutInflater.from(currentContext);
		View row = inflater.inflate(R.layout.categotyitems_listitem, parent,
				false);

		TextView txtItemName = (TextView) row.findViewById(R.id.txtItemName);

		txtItemName.setText(itemsList[position].item_description);

		TextView txtItemPrice = (TextView) row.findViewById(R.id.txtItemPrice);

		txtItemPrice
				.setText(itemsList[position].item_price
						+ " "
						+ currentContext.getResources().getString(
								R.string.currency));

		TextView txtItemCount = (TextView) row.findViewById(R.id.txtItemCount);

		// The order is looked up by is_id; when the item is not in the order, the count text keeps
		// whatever the layout gives it.
		MobileItem OrderItem = ServicesStaticData.CurrentOrder
				.GetOrderItem(itemsList[position].is_id);

		if (OrderItem != null)
			txtItemCount.setText(String.valueOf((int) OrderItem.quantity));

		ImageButton btnComment = (ImageButton) row
				.findViewById(R.id.btnAddComment);
		// The filled comment icon marks an order item with a non-empty comment; every other case,
		// including no order item, gets the plain icon.
		if (OrderItem != null && OrderItem.comment != null
				&& !OrderItem.comment.equals(""))
			btnComment.setBackgroundResource(R.drawable.comment2);
		else
			btnComment.setBackgroundResource(R.drawable.comment);

		btnComment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The button's direct parent must be the LinearLayout inside the row's TableRow,
				// because GetSelectedObject climbs exactly one more level to find the tagged
				// layout.
				LinearLayout parentLayout = (LinearLayout) v.getParent();
				MobileItem selectedItem = GetSelectedObject(parentLayout);
				View view = CreateItemCommentsIntent(selectedItem);
				view.setTag("AddComment");
				HomeActivityGroup.group.ReplaceView(view);

			}
		});

		ImageButton btnAdd = (ImageButton) row.findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RelativeLayout parentLayout = (RelativeLayout) v.getParent();

				TableRow tableRow = (TableRow) parentLayout.getParent();
				TextView txtItemCount = (TextView) tableRow
						.findViewById(R.id.txtItemCount);
				// The displayed text is the only record of the row's count here, so the 99 cap is
				// checked against what the row shows.
				int currentCount = Integer.parseInt(txtItemCount.getText()
						.toString());
				if (currentCount < 99) {
					currentCount++;
					txtItemCount.setText(Integer.toString(currentCount));

					// Climbs tempParent, then a LinearLayout, then a RelativeLayout that must
					// contain txtOrderItemsCount and txtTotal; a change to that nesting breaks
					// these casts.
					LinearLayout itemsListLayout = (LinearLayout) tempParent
							.getParent();
					RelativeLayout layoutCategoriesMenu = (RelativeLayout) itemsListLayout
							.getParent();
					TextView txtOrderItemsCount = (TextView) layoutCategoriesMenu
							.findViewById(R.id.txtOrderItemsCount);
					int itemsCount = Integer.parseInt(txtOrderItemsCount
							.getText().toString());
					txtOrderItemsCount.setText(Integer.toString(itemsCount + 1));

					MobileItem selectedItem = GetSelectedObject(parentLayout);

					ServicesStaticData.CurrentOrder.addMobileItems(selectedItem);

					TextView txtTotal = (TextView) layoutCategoriesMenu
							.findViewById(R.id.txtTotal);

					// The total is read back from the shared order after adding, so it reflects
					// the order's own sum rather than anything computed in this row.
					txtTotal.setText(Double
							.toString(ServicesStaticData.CurrentOrder.foodbasket_totalAmount)
							+ currentContext.getResources().getString(
									R.string.currency));
				}

			}
		});

		ImageButton btnRemove = (ImageButton) row.findViewById(R.id.btnRemove);
		btnRemove.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RelativeLayout parentLayout = (RelativeLayout) v.getParent();

				TableRow tableRow = (TableRow) parentLayout.getParent();
				TextView txtItemCount = (TextView) tableRow
						.findViewById(R.id.txtItemCount);
				int currentCount = Integer.parseInt(txtItemCount.getText()
						.toString());
				if (currentCount > 0) {
					currentCount--;
					txtItemCount.setText(Integer.toString(currentCount));

					LinearLayout itemsListLayout = (LinearLayout) tempParent
							.getParent();
					RelativeLayout layoutCategoriesMenu = (RelativeLayout) itemsListLayout
							.getParent();
					TextView txtOrderItemsCount = (TextView) layoutCategoriesMenu
							.findViewById(R.id.txtOrderItemsCount);
					int itemsCount = Integer.parseInt(txtOrderItemsCount
							.getText().toString());
					// The order-wide counter is clamped separately, so it never goes below 0 even
					// when the row count was above 0.
					if (itemsCount > 0) {
						itemsCount--;
						txtOrderItemsCount.setText(Integer
								.toString(itemsCount));
					}
					MobileItem selectedItem = GetSelectedObject(parentLayout);

					ServicesStaticData.CurrentOrder
							.RemoveMobileItems(selectedItem);

					TextView txtTotal = (TextView) layoutCategoriesMenu
							.findViewById(R.id.txtTotal);

					txtTotal.setText(Double
							.toString(ServicesStaticData.CurrentOrder.foodbasket_totalAmount)
							+ currentContext.getResources().getString(
									R.string.currency));

					// Once the row count reaches 0 the icon returns to the plain one, matching
					// what getView shows for an item with no order entry.
					if (currentCount == 0) {
						ImageButton btnComment = (ImageButton) tableRow
								.findViewById(R.id.btnAddComment);
						btnComment.setBackgroundResource(R.drawable.comment);
					}
				}
			}
		});

		TableLayout clickableLayout = (TableLayout) row
				.findViewById(R.id.clickableLayout);
		
		// The position is stored as a tag and read back with parseInt on its string form, here and
		// in GetSelectedObject.
		clickableLayout.setTag(position);
		clickableLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int selectedIndex = Integer.parseInt(v.getTag().toString());
				MobileItem selectedItem = itemsList[selectedIndex];
				View view = CreateItemDetailsIntent(selectedItem);
				view.setTag("ItemsDetails");
				HomeActivityGroup.group.ReplaceView(view);
			}
		});

		final ImageView currentImageItem = (ImageView) row
				.findViewById(R.id.btnItemImage);

		MobileItem currentItem = itemsList[position];

		// A cache hit has already set the bitmap; otherwise the placeholder shows until a download
		// finishes.
		if (!CheckIfTheItemHasImage(currentItem, currentImageItem)) {
			currentImageItem.setImageResource(R.drawable.small);
			if (currentItem != null && !currentItem.Item_image.equals("")) {
				// Small variant of the item image carries the "_s" suffix
				String[] temp = currentItem.Item_image.split(".jpg");
				// For example, "fish roll.jpg" splits to "fish roll" and becomes "fish
				// roll_s.jpg", then the space is encoded, giving ".../fish%20roll_s.jpg".
				String imageName = temp[0] + "_s" + ".jpg";
				currentImageURL = "http://www.images-host.example/Images/ItemsImages/"
						+ imageName;
				currentImageURL = currentImageURL.replace(" ", "%20");
			} else {
				currentImageURL = "";
			}
			if (!currentImageURL.equals("")) {
				try {
					// currentImageURL is an adapter field reused by every call, so it is copied
					// into a final local for the callback to keep this row's URL.
					final String imageURL = currentImageURL;

					final int currentItemId = currentItem.is_id;

					NetworkThread thread = new NetworkThread(
							new WebDataCallBack() {

								// Carries the result from callService to updateResultsInUi.
								Bitmap bitmap;

								@Override
								public void updateResultsInUi() {
									// The cache is created lazily and keyed by is_id, here on the
									// UI thread that also reads it. A null result is stored as
									// well, and a later lookup then sets a null bitmap without
									// another download.
									if (ServicesStaticData.itemsImages == null)
										ServicesStaticData.itemsImages = new HashMap<Integer, Bitmap>();
									ServicesStaticData.itemsImages.put(
											currentItemId, bitmap);
									// Only a downloaded bitmap is set, so a failed download
									// leaves the placeholder in place.
									if (bitmap != null)
										currentImageItem.setImageBitmap(bitmap);

								}

								@Override
								public void callService() throws IOException,
										SAXException,
										ParserConfigurationException {

									try {
										// Any exception leaves bitmap null, which
										// updateResultsInUi then caches for this item.
										bitmap = ImageDownloader
												.downloadBitmap(
														imageURL,
														2);
									} catch (Exception ex) {
									}

								}

							});
					thread.start();
				} catch (Exception e) {
				}
			}
		}

		return row;
	}

	/**
	 * Parent list of the most recent getView call, used only by the add and remove handlers.
	 */
	ViewGroup tempParent;
	String currentImageURL;

	/**
	 * Returns true whenever the cache has the key, even if the stored value is null; in that case
	 * a null bitmap is set.
	 */
	Boolean CheckIfTheItemHasImage(MobileItem currentItem,
			ImageView currentImageItem) {
		Boolean imageFound = false;
		if (ServicesStaticData.itemsImages != null
				&& ServicesStaticData.itemsImages.containsKey(currentItem.is_id)) {
			Bitmap bitmap = ServicesStaticData.itemsImages
					.get(currentItem.is_id);
			currentImageItem.setImageBitmap(bitmap);
			imageFound = true;
		}
		return imageFound;
	}

	/**
	 * Takes a button's direct parent, moves up to its TableRow, and reads the position tag that
	 * getView stored on clickableLayout.
	 */
	MobileItem GetSelectedObject(ViewGroup parentLayout) {
		TableRow layoutItemActions = (TableRow) parentLayout
				.getParent();
		TableLayout clickableLayout = (TableLayout) layoutItemActions
				.findViewById(R.id.clickableLayout);
		int selectedIndex = Integer.parseInt(clickableLayout.getTag()
				.toString());
		return itemsList[selectedIndex];
	}

	/**
	 * Starts ItemsDetails through the group's LocalActivityManager under the id "ItemsDetails",
	 * with CLEAR_TOP, passing the category header and item, and returns its decor view for the
	 * caller to display.
	 */
	View CreateItemDetailsIntent(MobileItem selectedItem) {
		Intent i = new Intent(HomeActivityGroup.group, ItemsDetails.class);

		i.putExtra("CategoryHeader", categoryHeader).putExtra("SelectedItem",
				selectedItem);

		return HomeActivityGroup.group
				.getLocalActivityManager()
				.startActivity("ItemsDetails",
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
	}

	/**
	 * Same pattern as CreateItemDetailsIntent for AddComment, passing the item and a BasketTab
	 * flag of false.
	 */
	View CreateItemCommentsIntent(MobileItem selectedItem) {
		Intent i = new Intent(HomeActivityGroup.group, AddComment.class);

		i.putExtra("SelectedItem", selectedItem).putExtra("BasketTab", false);

		return HomeActivityGroup.group
				.getLocalActivityManager()
				.startActivity("AddComment",
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
	}
}
