/*
 * Checks that Parser turns the server's XML strings into Category, OrderDetails and FavoriteItem
 * arrays, and that parseString reads a lone string element. Each test builds its input inline from
 * the small builders below (item, tags, detailItem, lastOrder), calls one Parser method and
 * asserts on the public fields of the result. The expectations pin down how empty, self-closing
 * and nested elements are read.
 */
package mcDonalds.BusinessLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ParserTest {

	/**
	 * Builds one MobileItem element whose Id is isId / 10 in integer division (31 gives 3) and
	 * whose ItemCat_Id is fixed at 7, with a self-closing Item_Details and a price of 12.5; name,
	 * size and image go in as given, unescaped.
	 */
	static String item(int isId, String name, String size, String image) {
		return "<MobileItem><IS_Id>" + isId + "</IS_Id><Id>" + (isId / 10) + "</Id><ItemCat_Id>7</ItemCat_Id>"
				+ "<Item_Description>" + name + "</Item_Description><Item_Details/><Item_Image>" + image
				+ "</Item_Image><Item_Price>12.5</Item_Price><Item_Size_Name>" + size + "</Item_Size_Name></MobileItem>";
	}

	@Test
	public void menuReadsEachCategorysItemsWithSizesAndOptionalTags() throws Exception {
		// The category element carries no id of its own, so the id 7 asserted below can only come
		// from the ItemCat_Id of its items.
		Category[] menu = Parser.parseMenuForMobile("<ArrayOfMobileItemCategory><MobileItemCategory>"
				+ "<ItemCat_Name>Sides</ItemCat_Name><ItemCat_Order>2</ItemCat_Order><CategoryItems>"
				+ item(31, "Fries", "Large", "") + item(32, "Salad", "Default", "salad.jpg")
				+ "</CategoryItems></MobileItemCategory></ArrayOfMobileItemCategory>");
		assertEquals(1, menu.length);
		assertEquals("Sides", menu[0].name);
		assertNull(menu[0].item_name_l2);
		assertEquals(7, menu[0].id);
		assertEquals(2, menu[0].mobileItems.length);
		// A size other than Default is appended to the description (Fries plus Large), while the
		// Default size leaves Salad as it is.
		assertEquals("Fries Large", menu[0].mobileItems[0].item_description);
		// An empty open-close Item_Image pair reads as the empty string, but the self-closing
		// Item_Details reads as null, so the two forms of an empty element are not read alike
		// here.
		assertEquals("", menu[0].mobileItems[0].Item_image);
		assertNull(menu[0].mobileItems[0].item_details);
		assertEquals("Salad", menu[0].mobileItems[1].item_description);
		assertEquals("salad.jpg", menu[0].mobileItems[1].Item_image);
		assertEquals(12.5, menu[0].mobileItems[1].item_price, 0);
	}

	@Test
	public void categoriesStartWithTheAllCategoriesSlot() throws Exception {
		Category[] categories = Parser.parseCategories("<ArrayOfMobileCategory>"
				+ "<MobileCategory><Category_Name>Burgers</Category_Name><Id>3</Id></MobileCategory>"
				+ "<MobileCategory><Category_Name>Sandwiches</Category_Name><Id>8</Id></MobileCategory></ArrayOfMobileCategory>");
		// Two categories in the XML give three entries: an All Categories slot with id -1 comes
		// first, which moves Sandwiches to index 2.
		assertEquals(3, categories.length);
		assertEquals(-1, categories[0].id);
		assertEquals("All Categories", categories[0].name);
		assertEquals("Sandwiches", categories[2].name);
		assertEquals(8, categories[2].id);
	}

	@Test
	public void lastOrderReadsEveryNestedItem() throws Exception {
		// The detail items sit inside an outer MobileItem wrapper and are themselves MobileItem
		// elements, so the parser has to read the inner ones rather than take the wrapper as one
		// item.
		OrderDetails details = Parser.parseLastOrderDetails(lastOrder("<MobileItem>" + detailItem(1001, 2) + detailItem(1002, 1) + "</MobileItem>"));
		assertEquals(2, details.mobileItems.length);
		assertEquals(1001, details.mobileItems[0].is_id);
		assertEquals(1002, details.mobileItems[1].is_id);
	}

	@Test
	public void favoritesWithoutANameGetAnEmptyOneAndEmptyStringsAreEmpty() throws Exception {
		FavoriteItem[] favorites = Parser.parseFavorites("<ArrayOfUserFavorite>"
				+ "<UserFavorite><FTId>1</FTId><Item_Id>5</Item_Id><Item_Name>Friday</Item_Name></UserFavorite>"
				+ "<UserFavorite><FTId>2</FTId><Item_Id>6</Item_Id><Item_Name/></UserFavorite></ArrayOfUserFavorite>");
		assertEquals("Friday", favorites[0].name);
		assertEquals(2, favorites[1].ftID);
		// Here a self-closing Item_Name gives the empty string, unlike Item_Details in the menu
		// test, which gives null.
		assertEquals("", favorites[1].name);
		assertEquals("", Parser.parseString("<string/>"));
	}

	/** Elements from name, value pairs. */
	static String tags(String... nameValues) {
		StringBuilder xml = new StringBuilder();
		// Steps two at a time over name, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException when the last name has no value.
		for (int i = 0; i < nameValues.length; i += 2)
			xml.append('<').append(nameValues[i]).append('>').append(nameValues[i + 1]).append("</").append(nameValues[i]).append('>');
		return xml.toString();
	}

	static String detailItem(int isId, int quantity) {
		// Numbers are turned into strings with "" + because tags takes only strings.
		return "<MobileItem>" + tags("BranchID", "501", "IS_Id", "" + isId, "Id", "1", "ItemCat_Id", "1", "Item_Description", "Burger",
				"Item_Price", "35", "Item_Size_Name", "Default", "Quantity", "" + quantity) + "</MobileItem>";
	}

	static String lastOrder(String items) {
		// The order's own fields are split around the items, which are spliced in between the two
		// tag runs in the given element order.
		return "<MobileOrderDetail>" + tags("BranchMenuLogo", "logo.png", "Branch_Name", "Burger Corner", "Branch_Order_ID", "9",
				"CustomerAddressID", "4", "DeliverIn", "35", "Id", "77", "MemberBranchPrice", "75.5") + items
				+ tags("OrderBranchNumber", "1", "OrderBranchStatus", "Placed", "OrderBranchStatusId", "1", "OrderBranchStatusUiMessage", "Placed",
				"OrderBranchTrackingDate", "2026-01-02 13:00:00", "OrderCreationDate", "2026-01-02", "OrderMemberID", "3", "Order_GeneralNote", "",
				"Orderdate", "2026-01-02T13:00:00", "TimeLimit", "5") + "</MobileOrderDetail>";
	}
}
