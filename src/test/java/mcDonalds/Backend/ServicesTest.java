/*
 * Runs the Services calls against the local BackendServer, which startServer starts once and clean
 * resets before every test, so each test builds its own accounts, addresses, orders and favorites.
 * The helpers at the end sign a user up, add an address and build the basket string through
 * ServicesStaticData, so requests carry the same item text the app sends. The tests check parsed
 * replies field by field, along with the rules the server enforces: area coverage, ownership of
 * orders and favorites, and time limits.
 */
package mcDonalds.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpContext;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer;
import mcDonalds.BusinessLogic.Address;
import mcDonalds.BusinessLogic.AreaInfo;
import mcDonalds.BusinessLogic.AreaResult;
import mcDonalds.BusinessLogic.Category;
import mcDonalds.BusinessLogic.FavoriteItem;
import mcDonalds.BusinessLogic.FoodBasketItem;
import mcDonalds.BusinessLogic.LoginResponse;
import mcDonalds.BusinessLogic.MobileItem;
import mcDonalds.BusinessLogic.Order;
import mcDonalds.BusinessLogic.OrderDetails;
import mcDonalds.BusinessLogic.Parser;
import mcDonalds.BusinessLogic.ResturantBranch;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every Services call against the web-service stand-in (stubs/backend), on accounts, addresses,
 * orders and favorites each test makes. Catalog: Cairo (city 1, SSO 101) has Heliopolis (area 11,
 * SSO 1011) served by branch 501 and Zamalek (14, SSO 1014) served by none; the menu's size 2001 is
 * a Classic Burger at 35, 2005 Large Fries at 20.
 */
public class ServicesTest {

	static final String culture = "en-US";

	@BeforeClass
	public static void startServer() {
		BackendServer.start();
	}

	@Before
	public void clean() {
		BackendServer.reset();
		// A value of 60 keeps a new order at status 1 for the length of a test. The order test
		// sets it to 0 to see the next status.
		BackendServer.routeAfterSeconds = 60;
	}

	@Test
	public void catalog() throws Exception {
		assertEquals("[Cairo, Giza]", names(Services.getCitiesByProviderId(culture, Constants.providerId)));

		AreaResult[] areas = Services.getMcdonaldsCityAreas(culture, Constants.providerName, Constants.categoryId, Constants.countryId, 1);
		assertEquals("[Heliopolis, Nasr City, Maadi]", names(areas));
		// Maadi is the third area, served by branch 502, with SSO id 1013 in the same numbering as
		// Heliopolis 1011.
		assertEquals(502, areas[2].branch_Id);
		assertEquals(1013, areas[2].SSO_Id);

		Category[] menu = Services.getMenuForMobile(culture, 501, Constants.providerId);
		assertEquals("[Burgers, Sides, Drinks, Desserts]", names(menu));
		MobileItem largeFries = menu[1].mobileItems[1];
		assertEquals("Fries Large", largeFries.item_description);
		assertEquals(20.0, largeFries.item_price, 0);
		assertEquals("fries.jpg", largeFries.Item_image);
		// An item with no image comes back as an empty string, not null.
		assertEquals("", menu[1].mobileItems[2].Item_image);

		ResturantBranch branch = Services.getBranchProfile(culture, 501, 11);
		assertEquals(Constants.providerName, branch.name);
		assertEquals(11, branch.areaId);
		assertEquals(5.0, branch.delivery, 0);
		// Branch 501 charges 5 for delivery and 10 percent taxes. The order test uses both in its
		// expected price.
		assertEquals(10.0, branch.taxes, 0);
		assertEquals(35, branch.deliverIn);
		assertEquals("[Heliopolis, Nasr City]", names(Services.getBranchAreas(culture, "501")));

		AreaInfo maadi = Services.GetAreaInfoBySSOID(culture, 1013);
		assertEquals("Maadi", maadi.name);
		assertEquals("Cairo", maadi.city_Name);
		assertEquals(502, maadi.attachedToBranchID);

		// Item images in the variants the screens ask for
		assertTrue(HttpConnector.Connect("http://www.images-host.example/Images/ItemsImages/fries_s.jpg", "", false).contains("PNG"));
		// Both hosts serve the same image under a size suffix. The body, decoded as UTF-8 text, is
		// checked only for the PNG marker.
		assertTrue(HttpConnector.Connect("http://www.food-orders.example/Images/ItemsImages/fries_m.jpg", "", false).contains("PNG"));
	}

	@Test
	public void account() throws Exception {
		// Credentials go to the service over HTTPS only
		assertEquals("https", new URL(Constants.get_Service_Login_POST()).getProtocol());
		// signUp asserts that the account was created before signing in, so signing up the same
		// email twice fails the test.
		LoginResponse login = signUp("sam@example.com");
		assertEquals("UserLoginSuccess", login.LoginStatus);
		// A second account with the same email is refused as DuplicateUserName.
		assertEquals("DuplicateUserName", Services.CreateUser("sam@example.com", "other", "q", "a", "0", "01234567890", true).status);
		try {
			// A refused sign-in has an empty Token, which parseLoginResponse cannot read; the
			// screens catch that as a failed login
			Services.login("sam@example.com", "wrong");
			fail();
		} catch (NullPointerException refused) {
		}
		assertTrue(Services.IsUserExists("sam@example.com"));
		assertFalse(Services.IsUserExists("nobody@example.com"));
		assertEquals("01234567890", Services.GetMobileNumber("sam@example.com"));
		assertTrue(Services.UpdateProfile("sam@example.com", "01111111111"));
		assertEquals("01111111111", Services.GetMobileNumber("sam@example.com"));
		assertTrue(Services.SendForgotPassword("sam@example.com"));
		assertFalse(Services.SendForgotPassword("nobody@example.com"));

		// Facebook sign-in of a new user, as ActivityFbLogin and ActivityCreateFBUser go
		assertEquals("false", Services.GetFBUserByFBID("fb-7"));
		String token = Services.HandleSMAccountWithoutDate("fb-7", "Lina Adel", "Lina Adel", "http://fb.example/lina",
				"http://graph.facebook.com/fb-7/picture", "lina@example.com", 2, "access", "0",
				"00000000-0000-0000-0000-000000000000", 215);
		// The returned token carries the new SSO user id between the first = and the following
		// comma.
		String ssoUserId = token.substring(token.indexOf("=") + 1, token.indexOf(","));
		assertEquals("True", Services.AddProfile(ssoUserId, "01000000000", "Lina", "Adel", "lina@example.com"));
		assertEquals(ssoUserId, Services.GetFBUserByFBID("fb-7"));
		// The social account then signs in by email with an empty password.
		assertEquals(ssoUserId, Services.login("lina@example.com", "").ssoUserID);
		assertEquals("01000000000", Services.GetMobileNumber("lina@example.com"));
		// Once the profile holds the email, a password account for it is refused as DuplicateEmail
		// rather than DuplicateUserName.
		assertEquals("DuplicateEmail", Services.CreateUser("lina@example.com", "secret", "q", "a", "0", "01000000000", true).status);
	}

	@Test
	public void addresses() throws Exception {
		signUp("sam@example.com");
		assertTrue(Services.AddUpdateAddress("sam@example.com", "101", "1011", "Home", "Merghany St", "3", "12", "7", "0"));
		assertTrue(Services.AddUpdateAddress("sam@example.com", "101", "1014", "Work", "Brazil St", "1", "4", "2", "0"));
		// An empty street is refused, and the refused address does not appear in the list below.
		assertFalse(Services.AddUpdateAddress("sam@example.com", "101", "1011", "Gym", "", "1", "1", "1", "0"));
		Address[] list = Services.getUserAddressDetails("sam@example.com");
		assertEquals("[Home, Work]", names(list));
		assertEquals("1011", list[0].AreaId);
		assertEquals("101", list[0].CityId);
		// The first address is reported as the default, in the text form true.
		assertEquals("true", list[0].DefaultAddress);

		// Passing the existing Id instead of 0 updates that address in place rather than adding
		// one.
		assertTrue(Services.AddUpdateAddress("sam@example.com", "101", "1011", "Home", "Baghdad St", "3", "12", "7", list[0].Id));
		assertEquals("Baghdad St", Services.getUserAddressDetails("sam@example.com")[0].Street);
		assertTrue(Services.DeleteAddress("sam@example.com", list[1].Id));
		// Deleting the same id a second time fails.
		assertFalse(Services.DeleteAddress("sam@example.com", list[1].Id));
		assertEquals("[Home]", names(Services.getUserAddressDetails("sam@example.com")));
	}

	@Test
	public void order() throws Exception {
		LoginResponse sam = signUp("sam@example.com");
		String home = addAddress("sam@example.com", "1011");
		String items = basket(item(2001), item(2001), item(2005));
		// A positive id means the order was placed. The same basket is sent again below for an
		// address outside the branch's areas.
		int orderId = Services.addOrderAndGetOrderID(culture, sam.Token, "501", "121169", home, "Ring twice", "0", "0.0", items, now(0));
		assertTrue(orderId > 0);
		// Zamalek is outside branch 501's areas
		String zamalek = addAddress("sam@example.com", "1014");
		assertEquals(-1, Services.addOrderAndGetOrderID(culture, sam.Token, "501", "121169", zamalek, "", "0", "0.0", items, now(0)));

		OrderDetails placed = Services.getLastUserOrderDetails(culture, sam.ssoUserID);
		assertEquals(orderId, placed.branchOrderId);
		assertEquals("Placed", placed.orderBranchStatus);
		assertEquals(1, placed.orderBranchStatusId);
		assertEquals("Ring twice", placed.orderGeneralNote);
		// Two burgers at 35 and one large fries at 20 give 90. Adding 10 percent taxes gives 99,
		// and adding delivery 5 gives 104.
		assertEquals((70 + 20) * 1.1 + 5, placed.memberBranchPrice, 0.001);
		// Adding 2001 twice merges it into one basket entry of quantity 2, so the order has two
		// items.
		assertEquals(2, placed.mobileItems.length);
		assertEquals(2001, placed.mobileItems[0].is_id);
		assertEquals(2, placed.mobileItems[0].amount);
		assertEquals("Large", placed.mobileItems[1].item_size_name);
		// orderDate puts a T between date and time, while the tracking date uses a space.
		assertTrue(placed.orderDate.split("T")[1].matches("\\d\\d:\\d\\d:\\d\\d"));
		assertTrue(placed.orderBranchTrackingDate.split(" ")[1].matches("\\d\\d:\\d\\d:\\d\\d"));

		BackendServer.routeAfterSeconds = 0;
		// With routeAfterSeconds at 0, the order moves at once from status 1 to 2.
		assertEquals(2, Services.getLastUserOrderDetails(culture, sam.ssoUserID).orderBranchStatusId);

		LoginResponse other = signUp("omar@example.com");
		// Another user's token cannot cancel the order. Only the owner's can, and status 4
		// follows.
		assertFalse(Services.updateOrderStatusForMobile("en-US", String.valueOf(orderId), "Canceled", "", other.Token));
		assertTrue(Services.updateOrderStatusForMobile("en-US", String.valueOf(orderId), "Canceled", "", sam.Token));
		OrderDetails canceled = Services.getLastUserOrderDetails(culture, sam.ssoUserID);
		assertEquals("Canceled", canceled.orderBranchStatus);
		assertEquals(4, canceled.orderBranchStatusId);

		// The elapsed minutes are subtracted from the given total, so 35 − 10 = 25. The result
		// stops at 0 once 40 minutes have passed.
		assertEquals(25, Services.getRemainingMinutes(now(10), "35"));
		assertEquals(0, Services.getRemainingMinutes(now(40), "35"));
	}

	@Test
	public void historyAndFavorites() throws Exception {
		LoginResponse sam = signUp("sam@example.com");
		String home = addAddress("sam@example.com", "1011");
		// A first, single-item order makes the history hold two entries, newest first.
		Services.addOrderAndGetOrderID(culture, sam.Token, "501", "121169", home, "", "0", "0.0", basket(item(2002)), now(0));
		int orderId = Services.addOrderAndGetOrderID(culture, sam.Token, "501", "121169", home, "", "0", "0.0",
				basket(item(2001), item(2001), item(2005)), now(0));

		Order[] history = Services.getOrderHistory(culture, sam.ssoUserID, 2, 15);
		assertEquals(2, history.length);
		// Each history entry lists its items as amount x description, joined by a comma and a
		// space.
		assertEquals("2 x Classic Burger, 1 x Fries Large", history[0].itemsString);
		assertEquals("1 x Cheese Burger", history[1].itemsString);
		assertEquals(Constants.providerName, history[0].branch.name);
		assertTrue(history[0].branch.online);
		assertEquals("0", history[0].branch.isClosed);
		assertEquals("False", history[0].orderItems[1].isActive);
		assertEquals(2.0, history[0].orderItems[0].quantity, 0);
		// The creation date starts in US M/d/yyyy form, so today's date without leading zeros is
		// compared.
		assertEquals(new SimpleDateFormat("M/d/yyyy", Locale.US).format(new Date()), history[0].orderCreationDate.split(" ")[0]);

		// As OrderStatus adds the last order to the favorites and names it
		ServicesStaticData.currentOrderDetails = Services.getLastUserOrderDetails(culture, sam.ssoUserID);
		// CreateFavOrderItemsString reads ServicesStaticData.currentOrderDetails, so that field is
		// set from the last order first.
		assertTrue(Services.AddFavOrder(ServicesStaticData.CreateFavOrderItemsString().toString(), sam.ssoUserID, sam.Token));
		// The three-argument UpdateProfile gives the name to the favorite made from orderId.
		assertTrue(Services.UpdateProfile("sam@example.com", "Friday lunch", orderId));
		FavoriteItem[] favorites = Services.getFavrourites("sam@example.com");
		assertEquals("[Friday lunch]", names(favorites));

		Order favorite = Services.getFavoriteItemDetailsForMcDonalds(culture, favorites[0].id);
		assertEquals(Constants.providerName, favorite.branch.name);
		assertEquals("2 x Classic Burger, 1 x Fries Large", favorite.itemsString);
		assertEquals(2005, favorite.orderItems[1].is_id);
		assertEquals("False", favorite.orderItems[1].isActive);

		// Another user with an empty token cannot delete the favorite. The owner can, which leaves
		// none.
		assertFalse(Services.DeleteFavOrder(favorites[0].id, signUp("omar@example.com").ssoUserID, "", "omar@example.com"));
		assertTrue(Services.DeleteFavOrder(favorites[0].id, sam.ssoUserID, sam.Token, "sam@example.com"));
		assertEquals(0, Services.getFavrourites("sam@example.com").length);
	}

	/** The Services and Parser calls that no screen makes. */
	@Test
	public void favoritesKeepOnlyOrderFavorites() throws Exception {
		// A reply with another favorite type, which the stand-in never makes, from a handler of the test's own
		String path = new URL(Constants.get_Service_GetUserFavorites_POST()).getPath();
		// This handler answers the favorites path with three entries, two of type 1 and one of
		// type 2. It is removed in finally so later tests get the server's own reply.
		HttpContext context = BackendServer.httpsServer.createContext(path, exchange -> {
			byte[] body = ("<ArrayOfUserFavorite>" + favorite(1, 5, "Friday") + favorite(2, 6, "Fries")
					+ favorite(1, 7, "Late") + "</ArrayOfUserFavorite>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		try {
			FavoriteItem[] favorites = Services.getFavrourites("sam@example.com");
			// Only the two entries of type 1 are kept, in their order, so the second one has id 7.
			assertEquals(2, favorites.length);
			assertEquals("Friday", favorites[0].name);
			assertEquals(7, favorites[1].id);
		} finally {
			BackendServer.httpsServer.removeContext(context);
		}
	}

	static String favorite(int type, int id, String name) {
		return "<UserFavorite><FTId>" + type + "</FTId><Item_Id>" + id + "</Item_Id><Item_Name>" + name + "</Item_Name></UserFavorite>";
	}

	@Test
	public void callsNoScreenMakes() throws Exception {
		assertEquals("[Cairo, Giza, Alexandria]", names(Services.getCitiesByCountryId(Constants.countryId)));
		assertEquals("[Dokki, Mohandessin, Haram]", names(Services.getCityAreas(culture, 2)));
		assertEquals("[All Categories, Burgers, Sandwiches]", names(Services.getCategoriesByAreaId(culture, 11)));
		// An area with no branch still lists All Categories.
		assertEquals("[All Categories]", names(Services.getCategoriesByAreaId(culture, 14)));
		// Area 13 has exactly one branch, 502, which the Maadi lookup in catalog also shows.
		ResturantBranch[] branches = Services.getBranchesByAreaIdCategoryId(culture, 13, -1, 1);
		assertEquals(1, branches.length);
		assertEquals(502, branches[0].id);
		assertEquals(21, Services.getOtlobAreaIdFromSSOAreaId(1021));

		signUp("sam@example.com");
		addAddress("sam@example.com", "1011");
		assertEquals("[Home]", names(Services.getAddress("sam@example.com")));
		// UpdatePassword returns the new password, which is then used to sign in.
		String password = Services.UpdatePassword("sam@example.com");
		assertEquals("UserLoginSuccess", Services.login("sam@example.com", password).LoginStatus);
		// A cancel is allowed 2 minutes into a 5-minute limit and refused after 6.
		assertTrue(Services.canCancelOrderTimeLimit(now(2), "5"));
		assertFalse(Services.canCancelOrderTimeLimit(now(6), "5"));

		// Quick orders, as ProcessQuickOrder places them
		String omar = Services.registerOrGetTheUser("Omar", "1001234567");
		// Registering the same name and number again returns the same user id.
		assertEquals(omar, Services.registerOrGetTheUser("Omar", "1001234567"));
		int firstId = Services.orderWithoutRegisteration(culture, 502, Constants.providerId, "No onions", 0, omar,
				basket(item(2001), item(2004)), now(0));
		OrderDetails first = Services.getLastUserOrderDetails(culture, omar);
		assertEquals(firstId, first.id);
		assertEquals(0, first.customerAddressId);
		assertEquals("No onions", first.orderGeneralNote);
		Thread.sleep(1000); // the history tells orders apart by their creation time, to the second
		int secondId = Services.orderWithoutRegisteration(culture, 503, Constants.providerId, "", 0, omar,
				basket(item(2003), item(2007)), now(0));
		ServicesStaticData.currentOrderDetails = Services.getLastUserOrderDetails(culture, omar);
		assertTrue(Services.AddFavOrder(ServicesStaticData.CreateFavOrderItemsString().toString(), omar, ""));
		// The first favorite made since the reset
		Order favorite = Services.getFavoriteItemDetails(culture, 1, "21");
		assertEquals("1 x Chicken Burger, 1 x Cola Medium", favorite.itemsString);
		assertEquals(2007, favorite.orderItems[1].is_id);

		// parseOrderDetails reads the last-order reply as parseLastOrderDetails does, but skips its first item
		String lastOrder = HttpConnector.Connect(Constants.get_Service_GetLastUserOrderDetails_POST(), "culture=en-US&ssoUserID=" + omar, true);
		OrderDetails parsed = Parser.parseOrderDetails(lastOrder);
		assertEquals(secondId, parsed.id);
		assertEquals(1, parsed.mobileItems.length);
		assertEquals(2007, parsed.mobileItems[0].is_id);

		// The older of the two orders, newest first in the history
		Order past = Services.getOrderHistoryDetails(culture, omar, 2, 15, Services.getOrderHistory(culture, omar, 2, 15)[1].orderCreationDate);
		assertEquals(502, past.branch.id);
		assertEquals("1 x Classic Burger, 1 x Fries Medium", past.itemsString);
		assertEquals(2, past.orderItems.length);
		assertEquals("Fries Medium", past.orderItems[1].item_description);

		// No endpoint answers the Order lists that parseHistoryOrders and parseOrders read; the
		// history reply, renamed to their tags, stands for one
		String historyXml = HttpConnector.Connect(Constants.get_Service_GetUserOrderHistoryDetails_POST(),
				"culture=en-US&ssoUserID=" + omar + "&countryID=2&count=15", true)
				.replace("<OrderHistory>", "<Order>").replace("</OrderHistory>", "</Order>");
		Order[] orders = Parser.parseHistoryOrders(historyXml);
		assertEquals(2, orders.length);
		assertEquals(503, orders[0].branch.id);
		// Branch 503 charges 12 percent taxes, which parseHistoryOrders reads from the Branch_
		// tags.
		assertEquals(12.0, orders[0].branch.taxes, 0);
		assertEquals("1 x Chicken Burger, 1 x Cola Medium", orders[0].itemsString);
		// parseOrders reads the branch fields under tags without the underscore, so the same reply
		// is renamed once more.
		orders = Parser.parseOrders(historyXml.replace("<Branch_", "<Branch").replace("</Branch_", "</Branch"));
		assertEquals(Constants.providerName, orders[1].branch.name);
		assertEquals("1 x Classic Burger, 1 x Fries Medium", orders[1].itemsString);

		try {
			// An image the server lacks comes back with a status outside 2xx, which Connect raises
			// as IOException.
			HttpConnector.Connect("http://www.images-host.example/Images/ItemsImages/none_s.jpg", "", false);
			fail();
		} catch (IOException notFound) {
		}
	}

	/** Makes an account and signs it in. */
	static LoginResponse signUp(String email) throws Exception {
		assertEquals("Success", Services.CreateUser(email, "secret", "q", "a", "0", "01234567890", true).status);
		return Services.login(email, "secret");
	}

	/** Adds an address in the area (SSO id) of Cairo and answers its id. */
	static String addAddress(String email, String areaSsoId) throws Exception {
		assertTrue(Services.AddUpdateAddress(email, "101", areaSsoId, "Home", "Merghany St", "3", "12", "7", "0"));
		Address[] list = Services.getUserAddressDetails(email);
		// The newly added address is taken to be the last one in the list.
		return list[list.length - 1].Id;
	}

	/** A menu item by its IS_Id. */
	static MobileItem item(int isId) throws Exception {
		// Items are looked up in branch 501's menu, so the ids must exist there. A missing id
		// fails the test.
		for (Category category : Services.getMenuForMobile(culture, 501, Constants.providerId))
			for (MobileItem item : category.mobileItems)
				if (item.is_id == isId)
					return item;
		throw new AssertionError("No item " + isId);
	}

	/** The item list the app sends for a basket of these items (an item twice: two of it). */
	static String basket(MobileItem... items) {
		// Starts a fresh basket in the shared ServicesStaticData.CurrentOrder, so an earlier
		// basket never leaks into the string.
		ServicesStaticData.CurrentOrder = new FoodBasketItem();
		for (MobileItem item : items)
			ServicesStaticData.CurrentOrder.addMobileItems(item);
		return ServicesStaticData.CreateOrderItemsString().toString();
	}

	/** The time the given minutes ago, in the app's date format. */
	static String now(int minutesAgo) {
		// The pattern matches the app's yyyy-MM-dd HH:mm:ss. The long multiply turns minutes into
		// milliseconds without int overflow.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
	}

	static String names(Object[] objects) {
		String[] names = new String[objects.length];
		for (int i = 0; i < objects.length; i++)
			names[i] = String.valueOf(objects[i]);
		return java.util.Arrays.toString(names);
	}
}
