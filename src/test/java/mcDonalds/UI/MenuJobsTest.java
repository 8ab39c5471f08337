/*
 * Drives the Home and Basket tab screens under Robolectric against the test catalog. The tests
 * cover choosing a city and area, opening a branch menu and a category, changing counts, adding
 * item and general comments, checking out and reading the basket totals. Each test begins with
 * App.start() and reaches screens through the activity groups, taking the current one with
 * App.screen. ServicesStaticData holds the selected city, area and branch, the cached menu and
 * CurrentOrder that the screens share, so assertions check both the views and that shared state.
 * The static helpers at the end open an area or a category by row and read list and view text.
 */
package mcDonalds.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.Category;
import mcDonalds.BusinessLogic.MobileItem;
import mcDonalds.host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Cities and areas, the branch menu, category items, item details, comments, checkout, basket. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	/** Cities and areas. */
	@Test
	public void citiesSearchAreasAndTheSwitchButtons() throws Exception {
		App.start();
		LocationsActivity locations = App.screen(HomeActivityGroup.group);
		ListView list = locations.getListView();
		// Typing filters the city list by name, so only Giza is left for G.
		type(locations.txtSearch, "G");
		assertEquals("[Giza]", shown(list));
		App.clickRow(list, 0);
		// Giza's areas that a branch delivers to, by name (Haram has none)
		assertEquals("[Dokki, Mohandessin]", shown(list));
		App.click(locations.btnCities);
		assertEquals("[Cairo, Giza]", shown(list));
		// A touch selects no row, so Areas takes the first city
		App.click(locations.btnAreas);
		assertEquals("[Heliopolis, Maadi, Nasr City]", shown(list));
		// The city that Areas fell back to is also stored as the shared selection.
		assertEquals("Cairo", ServicesStaticData.selectedCity.name);

		// Giza's areas can't be had (the server out of reach): the error shows, not Cairo's areas,
		// and a tapped city does nothing
		App.click(locations.btnCities);
		App.serverReachable(false);
		App.clickRow(list, 1);
		assertEquals(App.string(R.string.errorMsg), ShadowToast.getTextOfLatestToast());
		assertEquals("[Cairo, Giza]", shown(list));
		App.clickRow(list, 0);
		assertSame(locations, App.screen(HomeActivityGroup.group));
		App.serverReachable(true);
		App.click(locations.btnAreas);
		// Filtering the areas leaves Nasr City at row 0, and clickRow picks from the filtered
		// list, so the stored area is Nasr City and not Heliopolis.
		type(locations.txtSearch, "Na");
		App.clickRow(list, 0);
		assertEquals("Nasr City", ServicesStaticData.selectedArea.name);
	}

	/** The branch menu. */
	@Test
	public void anAreaOpensTheMenuOfItsBranchWithTheBranchProfile() throws Exception {
		App.start();
		MenuActivity menu = openArea(0, 1); // Cairo, Maadi: branch 502
		// The group's newest history view is tagged with the activity it shows.
		assertEquals("MenuActivity", top().getTag());
		assertEquals("[Burgers, Sides, Drinks, Desserts]", shown(menu.getListView()));
		assertEquals(502, ServicesStaticData.selectedBranchData.id);
		assertEquals(45, ServicesStaticData.selectedBranchData.deliverIn);
		// Kept to compare by identity after the same branch is opened again.
		Category[] cached = ServicesStaticData.MenuCategories;

		HomeActivityGroup.group.back();
		// -1 skips the city tap because Locations still lists Cairo's areas after Back; reopening
		// branch 502 gives the adapter the very same cached category array, which assertSame
		// checks.
		menu = openArea(-1, 1);
		assertSame(cached, ((CategoriesMenuArrayAdapter) menu.getListAdapter()).categoriesList);
		HomeActivityGroup.group.back();
		// A different branch replaces the branch profile, with its own delivery time of 35.
		menu = openArea(-1, 0); // Heliopolis: branch 501
		assertEquals(501, ServicesStaticData.selectedBranchData.id);
		assertEquals(35, ServicesStaticData.selectedBranchData.deliverIn);
		assertEquals(4, menu.getListView().getCount());
	}

	/** Category items. */
	@Test
	public void plusAndMinusChangeTheBasketTheBadgeAndTheTotal() throws Exception {
		App.start();
		CategoryItemsActivity items = openCategory(0);
		// Rows 0 and 1 are Classic (35) and Cheese (40) in branch 501's Burgers; the same View
		// objects show the new counts after each click, so they are kept and read again.
		View classic = row(items, 0), cheese = row(items, 1);
		assertEquals("Classic Burger", text(classic, R.id.txtItemName));
		// Row prices read with a space before EGP, while the total below has none.
		assertEquals("35.0 EGP", text(classic, R.id.txtItemPrice));
		assertEquals("0", text(classic, R.id.txtItemCount));
		App.click(classic.findViewById(R.id.btnAdd));
		App.click(cheese.findViewById(R.id.btnAdd));
		assertEquals("1", text(classic, R.id.txtItemCount));
		assertEquals("2", text(items, R.id.txtOrderItemsCount));
		// 35 + 40 = 75 across two items.
		assertEquals("75.0EGP", text(items, R.id.txtTotal));

		// Two removals from a count of one: the count stops at 0, Classic (2001) leaves the order,
		// and only Cheese's 40 is left.
		App.click(classic.findViewById(R.id.btnRemove));
		App.click(classic.findViewById(R.id.btnRemove));
		assertEquals("0", text(classic, R.id.txtItemCount));
		assertEquals("1", text(items, R.id.txtOrderItemsCount));
		assertEquals("40.0EGP", text(items, R.id.txtTotal));
		assertNull(ServicesStaticData.CurrentOrder.GetOrderItem(2001));

		// One Cheese plus 100 adds would be 101, but the count stops at 99, and 99 times 40 is
		// 3960.
		for (int i = 0; i < 100; i++)
			App.click(cheese.findViewById(R.id.btnAdd));
		assertEquals("99", text(cheese, R.id.txtItemCount));
		assertEquals("99", text(items, R.id.txtOrderItemsCount));
		assertEquals("3960.0EGP", text(items, R.id.txtTotal));
		assertEquals(99, (int) ServicesStaticData.CurrentOrder.GetOrderItem(2002).quantity);
	}

	/** Item details. */
	@Test
	public void itemDetailsPlusMinusCommentDoneAndImage() throws Exception {
		App.start();
		CategoryItemsActivity items = openCategory(0);
		// The clickable layout of row 1 opens Cheese Burger's detail screen in the Home group.
		App.click(row(items, 1).findViewById(R.id.clickableLayout));
		ItemsDetails details = App.screen(HomeActivityGroup.group);
		// The item comes back whole when handed on through a parcel
		MobileItem handedOn = App.parceled(details.selectedItem);
		// Compared as one joined string so a failure shows both the id and the image.
		assertEquals(details.selectedItem.is_id + " " + details.selectedItem.Item_image, handedOn.is_id + " " + handedOn.Item_image);
		assertEquals("Burgers", text(details, R.id.txtMenuHeader));
		assertEquals("Cheese Burger", text(details, R.id.txtItemName));
		assertEquals("40.0 EGP", text(details, R.id.txtItemPrice));
		assertEquals("Beef patty with cheddar and pickles", text(details, R.id.txtItemDesc));
		// The medium image from the server (200 x 150) in place of the placeholder
		Bitmap image = ((BitmapDrawable) details.itemImage.getDrawable()).getBitmap();
		assertEquals("200x150", image.getWidth() + "x" + image.getHeight());

		// Two adds, then three removes: the count floors at 0 and the basket holds nothing, before
		// one more add leaves a count of 1.
		App.click(details.findViewById(R.id.btnAdd));
		App.click(details.findViewById(R.id.btnAdd));
		assertEquals("2", text(details, R.id.txtItemCount));
		for (int i = 0; i < 3; i++)
			App.click(details.findViewById(R.id.btnRemove));
		assertEquals("0", text(details, R.id.txtItemCount));
		assertEquals(0, ServicesStaticData.CurrentOrder.foodbasket_totalItems);
		App.click(details.findViewById(R.id.btnAdd));

		App.click(details.findViewById(R.id.btnAddComment));
		AddComment comment = App.screen(HomeActivityGroup.group);
		assertEquals("Cheese Burger", text(comment, R.id.txtItemName));
		// Adding on the comment screen raises the count to 2, and that change stays after Cancel
		// returns to the details.
		App.click(comment.findViewById(R.id.btnAdd));
		App.click(comment.findViewById(R.id.btnCancel));
		assertSame(details, App.screen(HomeActivityGroup.group));
		assertEquals("2", text(details, R.id.txtItemCount));

		// Done goes back to the category list, whose row and badge now show the 2 set from the
		// detail screens.
		App.click(details.findViewById(R.id.btnDone));
		assertSame(items, App.screen(HomeActivityGroup.group));
		assertEquals("2", text(row(items, 1), R.id.txtItemCount));
		assertEquals("2", text(items, R.id.txtOrderItemsCount));
	}

	/** Item comment. */
	@Test
	public void itemCommentFromTheMenuAndFromTheBasket() throws Exception {
		TabWidget tabWidget = App.start();
		CategoryItemsActivity items = openCategory(0);
		App.click(row(items, 0).findViewById(R.id.btnAdd));
		App.click(row(items, 0).findViewById(R.id.btnAddComment));
		AddComment comment = App.screen(HomeActivityGroup.group);
		assertEquals("Classic Burger", text(comment, R.id.txtItemName));
		assertEquals("1", text(comment, R.id.txtItemCount));
		App.click(comment.findViewById(R.id.btnAdd));
		// The comment field is cast to TextView so the type helper can fill it.
		type((TextView) comment.findViewById(R.id.txtComment), "No onions");
		App.click(comment.findViewById(R.id.btnAddComment));
		assertSame(items, App.screen(HomeActivityGroup.group));
		assertEquals("2", text(row(items, 0), R.id.txtItemCount));
		// Once a comment is saved, the row's comment button is drawn from comment2.
		assertEquals(R.drawable.comment2, shadowOf(row(items, 0).findViewById(R.id.btnAddComment).getBackground()).getCreatedFromResId());

		// Tab 1 is the Basket tab; settling lets its group put the basket screen in place before
		// it is read.
		tabWidget.getTabHost().setCurrentTab(1);
		App.settle();
		OrderBasket basket = App.screen(BasketActivityGroup.group);
		// Tapping a basket row opens that item's comment screen in the Basket group, filled with
		// the saved comment.
		App.clickRow(basket.list, 0);
		comment = App.screen(BasketActivityGroup.group);
		assertEquals("No onions", text(comment, R.id.txtComment));
		type((TextView) comment.findViewById(R.id.txtComment), "Well done");
		App.click(comment.findViewById(R.id.btnAddComment));
		assertSame(basket, App.screen(BasketActivityGroup.group));
		MobileItem item = ServicesStaticData.CurrentOrder.GetOrderItem(2001);
		assertEquals("Well done", item.comment);
		// Editing from the basket changes only the comment; the quantity set from the menu stays
		// 2.
		assertEquals(2, (int) item.quantity);
	}

	/** Checkout from the menu. */
	@Test
	public void checkoutIsRefusedWhenEmptyOrInProgressElseGeneralCommentThenBasket() throws Exception {
		TabWidget tabWidget = App.start();
		CategoryItemsActivity items = openCategory(0);
		View checkout = items.findViewById(R.id.btnGotoCheckout);
		App.click(checkout);
		// An empty basket is refused with a dialog.
		assertEquals(items.getString(R.string.basketValidation), App.dialogMessage());
		// Row 2 is Chicken Burger, as the basket list below shows.
		App.click(row(items, 2).findViewById(R.id.btnAdd));
		// With an order marked in progress, checkout is refused and the category screen stays on
		// top.
		ServicesStaticData.CurrentOrder.orderInProgress = true;
		App.click(checkout);
		assertEquals(items.getString(R.string.cantAddOrderToBasket), App.dialogMessage());
		assertSame(items, App.screen(HomeActivityGroup.group));

		ServicesStaticData.CurrentOrder.orderInProgress = false;
		App.click(checkout);
		AddGeneralComment general = App.screen(HomeActivityGroup.group);
		assertEquals("GeneralComment", top().getTag());
		type(general.txtComment, "Ring the bell");
		App.click(general.findViewById(R.id.btnAddComment));
		assertEquals("Ring the bell", ServicesStaticData.CurrentOrder.foodbasket_comment);
		// Saving the general comment also switches to the Basket tab.
		assertEquals("Basket", tabWidget.getTabHost().getCurrentTabTag());
		OrderBasket basket = App.screen(BasketActivityGroup.group);
		assertEquals("[Chicken Burger, null]", shown(basket.list)); // the item, then the comment footer
	}

	/** The basket. */
	@Test
	public void basketTotalsEmptyScreenGeneralCommentAndItemTap() throws Exception {
		TabWidget tabWidget = App.start();
		tabWidget.getTabHost().setCurrentTab(1);
		App.settle();
		OrderBasket basket = App.screen(BasketActivityGroup.group);
		// With nothing ordered the basket has no list view; its content holds just the
		// empty-basket text.
		assertNull(basket.findViewById(R.id.listView));
		ViewGroup content = basket.findViewById(android.R.id.content);
		assertEquals(basket.getString(R.string.txtEmptyBasket), ((TextView) content.getChildAt(0)).getText());

		// Back to tab 0, Home, to fill the basket there.
		tabWidget.getTabHost().setCurrentTab(0);
		CategoryItemsActivity items = openCategory(0);
		App.click(row(items, 0).findViewById(R.id.btnAdd));
		App.click(row(items, 0).findViewById(R.id.btnAdd));
		App.click(row(items, 1).findViewById(R.id.btnAdd));
		tabWidget.getTabHost().setCurrentTab(1);
		App.settle();
		basket = App.screen(BasketActivityGroup.group);
		// The trailing null is the general comment footer row.
		assertEquals("[Classic Burger, Cheese Burger, null]", shown(basket.list));
		View classic = basket.list.getChildAt(0);
		// Basket rows show the unit price without the EGP suffix.
		assertEquals("35.0", text(classic, R.id.txtItemPrice));
		assertEquals("2", text(classic, R.id.txtItemCount));
		assertEquals("3", text(basket, R.id.txtItemsCount));
		// Branch 501 delivers in 35 minutes at a charge of 5.
		assertEquals("35", text(basket, R.id.txtDeliveryTime));
		assertEquals("5.0", text(basket, R.id.txtDelivaryChargeAmount));
		assertEquals("11.0", text(basket, R.id.txtTaxAmount));
		// 110 of items, 10% tax on them and 5 for delivery
		assertEquals("126.0", text(basket, R.id.txtTotalAmount));

		// The footer's edit button opens the general comment screen inside the Basket group, not
		// Home.
		App.click(basket.footerLayout.findViewById(R.id.btnEditGeneralComment));
		AddGeneralComment general = App.screen(BasketActivityGroup.group);
		type(general.txtComment, "Extra napkins");
		App.click(general.findViewById(R.id.btnAddComment));
		assertEquals("Extra napkins", ServicesStaticData.CurrentOrder.foodbasket_comment);
		assertEquals("Basket", tabWidget.getTabHost().getCurrentTabTag());
		basket = App.screen(BasketActivityGroup.group);

		// Row 1 is Cheese Burger, ordered once.
		App.clickRow(basket.list, 1);
		AddComment comment = App.screen(BasketActivityGroup.group);
		assertEquals("Cheese Burger", text(comment, R.id.txtItemName));
		assertEquals("1", text(comment, R.id.txtItemCount));
	}

	/** From the Locations screen: the city at this row (-1: areas already shown), then the area. */
	static MenuActivity openArea(int city, int area) throws Exception {
		// Settles first so the Locations screen left by App.start or by Back is in place before
		// its rows are tapped.
		App.settle();
		LocationsActivity locations = App.screen(HomeActivityGroup.group);
		// A negative city skips the city tap and uses the areas already listed.
		if (city >= 0)
			App.clickRow(locations.getListView(), city);
		App.clickRow(locations.getListView(), area);
		return App.screen(HomeActivityGroup.group);
	}

	/** Cairo, Heliopolis (branch 501), then the category at this row. */
	static CategoryItemsActivity openCategory(int category) throws Exception {
		// City row 0 and area row 0 are Cairo and Heliopolis.
		App.clickRow(openArea(0, 0).getListView(), category);
		return App.screen(HomeActivityGroup.group);
	}

	static void type(TextView field, String text) throws Exception {
		// Settles after setText so listeners on the field, such as a search filter, have run
		// before the test reads on.
		field.setText(text);
		App.settle();
	}

	static View row(ListActivity screen, int position) throws Exception {
		// getChildAt counts from the first visible row, so position matches the list position only
		// while the list is at its top; settling first makes sure the rows are laid out.
		App.settle();
		return screen.getListView().getChildAt(position);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Lists every adapter item, headers and footers included, through List.toString; a footer
	 * added without data shows as null.
	 */
	static String shown(ListView list) {
		List<Object> shown = new ArrayList<Object>();
		for (int i = 0; i < list.getCount(); i++)
			shown.add(list.getItemAtPosition(i));
		return shown.toString();
	}

	static View top() {
		// The last history view is the screen the Home group shows now.
		List<View> history = HomeActivityGroup.group.history;
		return history.get(history.size() - 1);
	}

}
