// Stand-in for the provider's .asmx web service, which cannot be had here: its endpoints.
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import backend.Catalog.Branch;
import backend.Catalog.Size;

/**
 * The endpoints of the stand-in, one public method each, named as the endpoint: it takes the form
 * parameters and answers the XML that the matching Parser method reads (.asmx style: string, int
 * and boolean wrap a scalar, element lists for the rest). Users, addresses, orders and favorites
 * are kept here while the server runs. BackendServer calls these one at a time.
 */
public class Service {

	static class User
	{
		String id, userName, email, password, mobile, firstName, lastName, token;
		/** Facebook account id, when the user signs in through Facebook. */
		String facebookId;
	}

	static class Address { int id; User user; String name, citySsoId, areaSsoId, street, floor, building, apartment; }

	static class Line { Size size; int quantity; }

	static class Order
	{
		int id, branchNumber, addressId;
		User user;
		Branch branch;
		String note;
		List<Line> lines;
		double total;
		Date placed, canceled;
	}

	static class Favorite { int id; User user; Order order; String name = ""; List<Line> lines; }

	/** Minutes after it was placed that an order can be canceled. */
	static final int cancelMinutes = 5;
	static final String emptyUserId = "00000000-0000-0000-0000-000000000000";

	static List<User> users = new ArrayList<User>();
	static List<Address> addresses = new ArrayList<Address>();
	static List<Order> orders = new ArrayList<Order>();
	static List<Favorite> favorites = new ArrayList<Favorite>();
	static int lastUser, lastAddress, lastOrder = 1000, lastFavorite;

	static void reset()
	{
		users.clear();
		addresses.clear();
		orders.clear();
		favorites.clear();
		lastUser = lastAddress = lastFavorite = 0;
		lastOrder = 1000;
	}

	static Catalog catalog()
	{
		return BackendServer.catalog;
	}

	// ---------------------------------------------------------------- catalog

	public static String GetAllCitiesByCountryID(Map<String, String> p)
	{
		StringBuilder xml = new StringBuilder();
		for (Catalog.City city : catalog().cities)
			if (city.countryId == number(p, "countryID"))
				xml.append(city(city));
		return root("ArrayOfCity", xml);
	}

	/** The cities with an area that a branch of the provider delivers to. */
	public static String GetCitiesByProviderId(Map<String, String> p)
	{
		StringBuilder xml = new StringBuilder();
		for (Catalog.City city : catalog().cities)
		{
			boolean served = false;
			for (Catalog.Area area : catalog().areas)
			{
				Branch branch = catalog().branchServing(area.id);
				if (area.cityId == city.id && branch != null && branch.providerId == number(p, "providerid"))
					served = true;
			}
			if (served)
				xml.append(city(city));
		}
		return root("ArrayOfCity", xml);
	}

	public static String GetCityAreas(Map<String, String> p)
	{
		StringBuilder xml = new StringBuilder();
		for (Catalog.Area area : catalog().areas)
			if (area.cityId == number(p, "cityID"))
				xml.append(mobileArea(area));
		return root("ArrayOfMobileArea", xml);
	}

	public static String GetBranchAreas(Map<String, String> p)
	{
		StringBuilder xml = new StringBuilder();
		Branch branch = catalog().branch(number(p, "branchID"));
		if (branch != null)
			for (int areaId : branch.areaIds)
				xml.append(mobileArea(catalog().area(areaId)));
		return root("ArrayOfMobileArea", xml);
	}

	/** The cuisines of the providers that deliver to the area. */
	public static String GetCategoriesByAreaID(Map<String, String> p)
	{
		StringBuilder xml = new StringBuilder();
		for (Catalog.Cuisine cuisine : catalog().cuisines)
		{
			boolean served = false;
			for (Branch branch : catalog().branches)
				if (branch.areaIds.contains(number(p, "areaID")) && catalog().provider(branch.providerId).cuisineIds.contains(cuisine.id))
					served = true;
			if (served)
				xml.append("<MobileCategory>").append(tag("Category_Name", cuisine.name)).append(tag("Id", cuisine.id)).append("</MobileCategory>");
		}
		return root("ArrayOfMobileCategory", xml);
	}

	/** The branches that deliver to the area, of providers listed under the cuisine (-1: any). */
	public static String GetBranchesByAreaIDCategoryID(Map<String, String> p)
	{
		StringBuilder xml = new StringBuilder();
		int areaId = number(p, "areaID");
		int cuisineId = number(p, "categoryID");
		for (Branch branch : catalog().branches)
			if (branch.areaIds.contains(areaId) && (cuisineId == -1 || catalog().provider(branch.providerId).cuisineIds.contains(cuisineId)))
				xml.append("<MobileBranch>").append(mobileBranch(branch, areaId)).append("</MobileBranch>");
		return root("ArrayOfMobileBranch", xml);
	}

	public static String GetBranchProfile(Map<String, String> p)
	{
		Branch branch = catalog().branch(number(p, "branchID"));
		if (branch == null)
			throw new IllegalArgumentException("No branch " + p.get("branchID"));
		return root("MobileBranch", mobileBranch(branch, number(p, "areaID")));
	}

	/**
	 * The quick search: the areas of the city that the provider's branches deliver to, each with
	 * its branch. The provider name the screens send is not matched, as the server holds one
	 * provider.
	 */
	public static String GetProvidersUsingQuickSearch(Map<String, String> p)
	{
		StringBuilder xml = new StringBuilder();
		int cuisineId = number(p, "categoryID");
		for (Catalog.Area area : catalog().areas)
		{
			Branch branch = catalog().branchServing(area.id);
			if (area.cityId != number(p, "cityId") || branch == null
					|| (cuisineId != -1 && !catalog().provider(branch.providerId).cuisineIds.contains(cuisineId)))
				continue;
			xml.append("<AreaResult>").append(tag("Area_Id", area.id)).append(tag("Area_Name", area.name))
					.append(tag("Branch_Id", branch.id)).append(tag("Branch_Name", branch.name))
					.append(tag("Provider_ID", branch.providerId)).append(tag("SSOArea_Id", area.ssoId))
					.append("</AreaResult>");
		}
		return root("QuickSearchResult", new StringBuilder("<Areas>").append(xml).append("</Areas>"));
	}

	/** The menu of the branch: its categories, each with its items, one MobileItem per size. */
	public static String GetMenuForMobile(Map<String, String> p)
	{
		StringBuilder xml = new StringBuilder();
		Branch branch = catalog().branch(number(p, "branchID"));
		if (branch != null && branch.providerId == number(p, "Provider_Id"))
		{
			for (Catalog.ItemCategory category : catalog().menu)
			{
				xml.append("<MobileItemCategory><CategoryItems>");
				for (Catalog.Item item : category.items)
					for (Size size : item.sizes)
						xml.append("<MobileItem>").append(tag("IS_Id", size.id)).append(tag("Id", item.id))
								.append(tag("ItemCat_Id", category.id)).append(tag("Item_Description", item.name))
								.append(tag("Item_Details", item.details)).append(tag("Item_Image", item.image))
								.append(tag("Item_Price", money(size.price))).append(tag("Item_Size_Name", size.name))
								.append("</MobileItem>");
				xml.append("</CategoryItems>").append(tag("ItemCat_Name", category.name))
						.append(tag("ItemCat_Order", category.order)).append("</MobileItemCategory>");
			}
		}
		return root("ArrayOfMobileItemCategory", xml);
	}

	/** An area by its SSO id; an unknown one answers an empty Area. */
	public static String GetAreaInfoBySSOID(Map<String, String> p)
	{
		StringBuilder xml = new StringBuilder();
		Catalog.Area area = catalog().areaBySsoId(number(p, "ssoAreaId"));
		if (area != null)
		{
			Branch branch = catalog().branchServing(area.id);
			xml.append(tag("Area_Name", area.name)).append(tag("AttachedToBranchID", branch == null ? 0 : branch.id))
					.append(tag("CityName", catalog().city(area.cityId).name)).append(tag("City_Id", area.cityId))
					.append(tag("Id", area.id)).append(tag("SSO_Id", area.ssoId)).append(tag("isActive", "true"));
		}
		return root("Area", xml);
	}

	/** The area id of an SSO area id, 0 when unknown. */
	public static String GetOtlobAreaIdFromSSOAreaId(Map<String, String> p)
	{
		Catalog.Area area = catalog().areaBySsoId(number(p, "ssoAreaId"));
		return scalar("int", area == null ? 0 : area.id);
	}

	// ---------------------------------------------------------------- accounts

	public static String CreateUser(Map<String, String> p)
	{
		String userName = text(p, "userName").trim();
		String status;
		User user = null;
		if (userName.equals("") || text(p, "password").equals(""))
			status = "Failed";
		else if (userByName(userName) != null)
			status = "DuplicateUserName";
		else if (userByEmail(userName) != null)
			status = "DuplicateEmail";
		else
		{
			user = newUser();
			user.userName = user.email = userName;
			user.password = text(p, "password");
			user.mobile = text(p, "mobileNum");
			status = "Success";
		}
		return root("CreateUserResult", new StringBuilder(tag("Status", status)).append(tag("UserID", user == null ? emptyUserId : user.id)));
	}

	/**
	 * A user signs in with the user name or email and the password; one that signs in through
	 * Facebook also with the email and an empty password. A refused sign-in gets an empty Token.
	 */
	public static String Login(Map<String, String> p)
	{
		User user = user(text(p, "username"));
		String password = text(p, "password");
		String status, statusString;
		if (user == null)
		{
			status = "UserNotFound";
			statusString = "No user has this user name";
		}
		else if (password.equals(user.password) || (password.equals("") && user.facebookId != null))
		{
			status = "UserLoginSuccess";
			statusString = "Signed in";
		}
		else
		{
			status = "InvalidPassword";
			statusString = "The password is not right";
		}
		return root("LoginResult", new StringBuilder(tag("LoginStatus", status)).append(tag("LoginStatusString", statusString))
				.append(tag("Token", status.equals("UserLoginSuccess") ? user.token : "")));
	}

	public static String IsUserExists(Map<String, String> p)
	{
		return scalar("boolean", user(text(p, "Email")) != null);
	}

	/** The user's mobile number; empty when there is none. */
	public static String GetMobileNumber(Map<String, String> p)
	{
		User user = user(text(p, "Email"));
		return scalar("string", user == null ? "" : user.mobile);
	}

	/** Sets the user's mobile number. */
	public static String UpdateProfile(Map<String, String> p)
	{
		User user = user(text(p, "Email"));
		if (user == null || text(p, "Mobile").trim().equals(""))
			return scalar("boolean", false);
		user.mobile = text(p, "Mobile").trim();
		return scalar("boolean", true);
	}

	/** True when a user has this email, to whom the password would be sent. */
	public static String SendForgotPassword(Map<String, String> p)
	{
		return scalar("boolean", userByEmail(text(p, "Email")) != null);
	}

	/** Gives the user a new password and answers it; "false" when no user has this email. */
	public static String UpdatePassword(Map<String, String> p)
	{
		User user = userByEmail(text(p, "Email"));
		if (user == null)
			return scalar("string", "false");
		user.password = UUID.randomUUID().toString().substring(0, 8);
		return scalar("string", user.password);
	}

	/** The id of the user with this mobile number, made when there is none. */
	public static String RegisterOrGetTheUser(Map<String, String> p)
	{
		String mobile = text(p, "Mobile").trim();
		if (mobile.equals("") || mobile.equals("20"))
			throw new IllegalArgumentException("No mobile number");
		for (User user : users)
			if (mobile.equals(user.mobile))
				return scalar("string", user.id);
		User user = newUser();
		user.mobile = mobile;
		user.firstName = text(p, "FirstName");
		user.lastName = text(p, "LastName");
		return scalar("string", user.id);
	}

	/** The id of the user linked to this Facebook account, or "false". */
	public static String GetFBUserByFBID(Map<String, String> p)
	{
		for (User user : users)
			if (text(p, "facebookID").equals(user.facebookId))
				return scalar("string", user.id);
		return scalar("string", "false");
	}

	/**
	 * Links the Facebook account to its user (the one already linked, the one of UserId, or the
	 * one with the email), making the user when there is none, and answers the user's token.
	 */
	public static String HandleSMAccountWithoutDate(Map<String, String> p)
	{
		String accountId = text(p, "AccountId");
		String email = text(p, "Email").trim();
		if (accountId.equals("") || email.equals(""))
			throw new IllegalArgumentException("No account id or email");
		User user = null;
		for (User u : users)
			if (accountId.equals(u.facebookId))
				user = u;
		if (user == null)
			user = userById(text(p, "UserId"));
		if (user == null)
			user = userByEmail(email);
		if (user == null)
		{
			user = newUser();
			user.email = email;
			user.userName = text(p, "AccountUserName").trim().equals("") ? email : text(p, "AccountUserName");
		}
		user.facebookId = accountId;
		return scalar("string", user.token);
	}

	/** Fills in the profile of the user whose id is sent as Token; answers "True" or "False". */
	public static String AddProfile(Map<String, String> p)
	{
		User user = userById(text(p, "Token"));
		if (user == null)
			return scalar("string", "False");
		if (!text(p, "Mobile").trim().equals(""))
			user.mobile = text(p, "Mobile").trim();
		user.firstName = text(p, "FirstName");
		user.lastName = text(p, "LastName");
		return scalar("string", "True");
	}

	// ---------------------------------------------------------------- addresses

	/** Adds an address (addressID 0) or changes one of the user's; every field must be filled. */
	public static String AddUpdateAddress(Map<String, String> p)
	{
		User user = user(text(p, "username"));
		Catalog.Area area = catalog().areaBySsoId(number(p, "areaID"));
		String[] fields = { "addressName", "street", "floor", "building", "appartment" };
		boolean filled = true;
		for (String field : fields)
			filled = filled && !text(p, field).trim().equals("");
		if (user == null || area == null || catalog().city(area.cityId).ssoId != number(p, "cityID") || !filled)
			return scalar("boolean", false);
		Address address = null;
		if (number(p, "addressID") == 0)
		{
			address = new Address();
			address.id = ++lastAddress;
			address.user = user;
			addresses.add(address);
		}
		else
			address = address(user, number(p, "addressID"));
		if (address == null)
			return scalar("boolean", false);
		address.citySsoId = String.valueOf(number(p, "cityID"));
		address.areaSsoId = String.valueOf(area.ssoId);
		address.name = text(p, "addressName");
		address.street = text(p, "street");
		address.floor = text(p, "floor");
		address.building = text(p, "building");
		address.apartment = text(p, "appartment");
		return scalar("boolean", true);
	}

	public static String DeleteAddress(Map<String, String> p)
	{
		Address address = address(user(text(p, "username")), number(p, "addressID"));
		return scalar("boolean", address != null && addresses.remove(address));
	}

	public static String GetAddress(Map<String, String> p)
	{
		return addresses(user(text(p, "UserName")), false);
	}

	public static String GetUserAddressesDetails(Map<String, String> p)
	{
		return addresses(user(text(p, "UserName")), true);
	}

	// ---------------------------------------------------------------- orders

	/** Places the signed-in user's order to one of the user's addresses; answers its id, or -1. */
	public static String AddOrderAndGetOrderID(Map<String, String> p)
	{
		User user = userByToken(text(p, "ssoToken"));
		Branch branch = catalog().branch(number(p, "Branch_Id"));
		Address address = address(user, number(p, "CurrentAddressId"));
		if (address == null || branch == null || !branch.areaIds.contains(catalog().areaBySsoId(Integer.parseInt(address.areaSsoId)).id))
			return scalar("int", -1);
		return scalar("int", placeOrder(user, branch, number(p, "Provider_Id"), address.id, text(p, "GeneralNote"), text(p, "OrderItems")));
	}

	/** Places the order of a user made by RegisterOrGetTheUser; answers its id, or -1. */
	public static String OrderWithoutRegistrationWithSource(Map<String, String> p)
	{
		User user = userById(text(p, "SSOUserId"));
		Branch branch = catalog().branch(number(p, "Branch_Id"));
		if (user == null || branch == null)
			return scalar("int", -1);
		return scalar("int", placeOrder(user, branch, number(p, "Provider_Id"), 0, text(p, "GeneralNote"), text(p, "OrderItems")));
	}

	public static String GetLastUserOrderDetails(Map<String, String> p)
	{
		Order order = null;
		for (Order o : orders)
			if (o.user.id.equals(text(p, "ssoUserID")))
				order = o;
		if (order == null)
			throw new IllegalArgumentException("The user has no order");
		int statusId = statusId(order);
		String[] statuses = { "", "Placed", "Routed", "", "Canceled" };
		String[] messages = { "", "The branch has your order", "Your order is on its way", "", "Your order was canceled" };
		StringBuilder xml = new StringBuilder();
		xml.append(tag("BranchMenuLogo", logo(order.branch))).append(tag("Branch_Name", order.branch.name))
				.append(tag("Branch_Order_ID", order.id)).append(tag("CustomerAddressID", order.addressId))
				.append(tag("DeliverIn", order.branch.deliverIn)).append(tag("Id", order.id))
				.append(tag("MemberBranchPrice", money(order.total))).append("<MobileItem>");
		for (Line line : order.lines)
			xml.append("<MobileItem>").append(tag("BranchID", order.branch.id)).append(tag("IS_Id", line.size.id))
					.append(tag("Id", line.size.item.id)).append(tag("ItemCat_Id", line.size.item.categoryId))
					.append(tag("Item_Description", line.size.item.name)).append(tag("Item_Price", money(line.size.price)))
					.append(tag("Item_Size_Name", line.size.name)).append(tag("Quantity", line.quantity)).append("</MobileItem>");
		xml.append("</MobileItem>").append(tag("OrderBranchNumber", order.branchNumber))
				.append(tag("OrderBranchStatus", statuses[statusId])).append(tag("OrderBranchStatusId", statusId))
				.append(tag("OrderBranchStatusUiMessage", messages[statusId]))
				.append(tag("OrderBranchTrackingDate", format("yyyy-MM-dd HH:mm:ss", trackingDate(order))))
				.append(tag("OrderCreationDate", format("M/d/yyyy h:mm:ss a", order.placed)))
				.append(tag("OrderMemberID", order.id)).append(tag("Order_GeneralNote", order.note))
				.append(tag("Orderdate", format("yyyy-MM-dd'T'HH:mm:ss", order.placed))).append(tag("TimeLimit", cancelMinutes));
		return root("MobileOrderDetail", xml);
	}

	/** Cancels the caller's own order within the time limit; other status changes are refused. */
	public static String UpdateOrderStatusForMobile(Map<String, String> p)
	{
		User user = userByToken(text(p, "ssoToken"));
		Order order = null;
		for (Order o : orders)
			if (o.id == number(p, "orderID") && o.user == user)
				order = o;
		if (order == null || !text(p, "orderStatus").equals("Canceled") || order.canceled != null
				|| System.currentTimeMillis() >= order.placed.getTime() + cancelMinutes * 60000L)
			return scalar("boolean", false);
		order.canceled = new Date();
		return scalar("boolean", true);
	}

	/** Whole minutes (rounded up) until an order tracked at TrackingDate is delivered, 0 once due. */
	public static String GetRemainingMinutes(Map<String, String> p) throws ParseException
	{
		long left = parseDate(text(p, "TrackingDate")).getTime() + number(p, "DeliverIn") * 60000L - System.currentTimeMillis();
		return scalar("int", left <= 0 ? 0 : (left + 59999) / 60000);
	}

	/** Whether TimeLimit minutes have not yet passed since TrackingDate. */
	public static String CanCancelOrderTimeLimit(Map<String, String> p) throws ParseException
	{
		long end = parseDate(text(p, "TrackingDate")).getTime() + number(p, "TimeLimit") * 60000L;
		return scalar("boolean", System.currentTimeMillis() < end);
	}

	/** The user's last "count" orders, newest first. */
	public static String GetLastOrdersHistory(Map<String, String> p)
	{
		StringBuilder xml = new StringBuilder();
		int count = 0;
		for (int i = orders.size() - 1; i >= 0 && count < number(p, "count"); i--)
		{
			Order order = orders.get(i);
			if (!order.user.id.equals(text(p, "ssoUserID")))
				continue;
			xml.append("<OrderHistory>").append(branch(order.branch)).append(tag("ItemsString", itemsString(order.lines)))
					.append(tag("OrderCreationDate", format("M/d/yyyy h:mm:ss a", order.placed)))
					.append(orderDetails(order.lines)).append("</OrderHistory>");
			count++;
		}
		return root("ArrayOfOrderHistory", xml);
	}

	// ---------------------------------------------------------------- favorites

	/** Keeps the items of one of the user's orders ("branch,order,IS_Id,quantity;" each) as a favorite. */
	public static String AddFavOrder(Map<String, String> p)
	{
		User user = userById(text(p, "ssoUserId"));
		Favorite favorite = new Favorite();
		favorite.lines = new ArrayList<Line>();
		for (String entry : text(p, "orderItems").split(";"))
		{
			if (entry.trim().equals(""))
				continue;
			String[] f = entry.split(",");
			for (Order order : orders)
				if (order.id == Integer.parseInt(f[1].trim()) && order.user == user && order.branch.id == Integer.parseInt(f[0].trim()))
					favorite.order = order;
			Line line = line(f[2], f[3]);
			if (favorite.order == null || line == null)
				return scalar("boolean", false);
			favorite.lines.add(line);
		}
		if (favorite.lines.isEmpty())
			return scalar("boolean", false);
		favorite.id = ++lastFavorite;
		favorite.user = user;
		favorites.add(favorite);
		return scalar("boolean", true);
	}

	/** Names the user's latest favorite made from the order. */
	public static String UpdateUserProfileFavorites(Map<String, String> p)
	{
		User user = user(text(p, "username"));
		Favorite named = null;
		for (Favorite favorite : favorites)
			if (favorite.user == user && favorite.order.id == number(p, "orderMemberId"))
				named = favorite;
		if (named == null)
			return scalar("boolean", false);
		named.name = text(p, "favTitle");
		return scalar("boolean", true);
	}

	public static String GetUserFavorites(Map<String, String> p)
	{
		StringBuilder xml = new StringBuilder();
		User user = user(text(p, "username"));
		for (Favorite favorite : favorites)
			if (user != null && favorite.user == user)
				xml.append("<UserFavorite>").append(tag("FTId", 1)).append(tag("Item_Id", favorite.id))
						.append(tag("Item_Name", favorite.name)).append("</UserFavorite>");
		return root("ArrayOfUserFavorite", xml);
	}

	public static String GetFavOrderDetails(Map<String, String> p)
	{
		Favorite favorite = favorite(number(p, "favOrderID"));
		if (favorite == null)
			throw new IllegalArgumentException("No favorite " + p.get("favOrderID"));
		return root("FavOrderDetails", new StringBuilder(branch(favorite.order.branch))
				.append(tag("ItemsString", itemsString(favorite.lines))).append(orderDetails(favorite.lines)));
	}

	/** Deletes one of the user's favorites. */
	public static String DeleteFavOrder(Map<String, String> p)
	{
		Favorite favorite = favorite(number(p, "ssoFavId"));
		boolean own = favorite != null && favorite.user.id.equals(text(p, "ssoUserId"));
		return scalar("boolean", own && favorites.remove(favorite));
	}

	// ---------------------------------------------------------------- state

	static User newUser()
	{
		User user = new User();
		user.id = String.format("00000000-0000-0000-0000-%012d", ++lastUser);
		user.token = "SSOUserID=" + user.id + ",Ticket=" + UUID.randomUUID();
		users.add(user);
		return user;
	}

	static User userByName(String userName)
	{
		for (User user : users)
			if (!userName.trim().equals("") && userName.trim().equalsIgnoreCase(user.userName))
				return user;
		return null;
	}

	static User userByEmail(String email)
	{
		for (User user : users)
			if (!email.trim().equals("") && email.trim().equalsIgnoreCase(user.email))
				return user;
		return null;
	}

	/** The user with this user name or, failing that, this email. */
	static User user(String nameOrEmail)
	{
		User user = userByName(nameOrEmail);
		return user != null ? user : userByEmail(nameOrEmail);
	}

	static User userById(String id)
	{
		for (User user : users)
			if (user.id.equals(id))
				return user;
		return null;
	}

	static User userByToken(String token)
	{
		for (User user : users)
			if (user.token.equals(token))
				return user;
		return null;
	}

	static Address address(User user, int id)
	{
		for (Address address : addresses)
			if (address.id == id && address.user == user)
				return address;
		return null;
	}

	static Favorite favorite(int id)
	{
		for (Favorite favorite : favorites)
			if (favorite.id == id)
				return favorite;
		return null;
	}

	/** An order line from an IS_Id and a quantity as the app sends them; null if off the menu. */
	static Line line(String isId, String quantity)
	{
		Line line = new Line();
		line.size = catalog().size(Integer.parseInt(isId.trim()));
		line.quantity = (int) Double.parseDouble(quantity.trim());
		return line.size == null || line.quantity < 1 ? null : line;
	}

	/** Stores an order from the app's item list ("IS_Id,price,quantity,comment;" each); answers its id or -1. */
	static int placeOrder(User user, Branch branch, int providerId, int addressId, String note, String items)
	{
		Order order = new Order();
		order.lines = new ArrayList<Line>();
		double subtotal = 0;
		for (String entry : items.split(";"))
		{
			if (entry.trim().equals(""))
				continue;
			String[] f = entry.split(",", 4);
			Line line = f.length < 3 ? null : line(f[0], f[2]);
			if (line == null)
				return -1;
			order.lines.add(line);
			subtotal += line.size.price * line.quantity;
		}
		if (order.lines.isEmpty() || branch.providerId != providerId)
			return -1;
		order.id = ++lastOrder;
		order.user = user;
		order.branch = branch;
		order.addressId = addressId;
		order.note = note;
		order.total = Math.round((subtotal * (1 + branch.taxes / 100) + branch.delivery) * 100) / 100.0;
		order.placed = new Date();
		order.branchNumber = 1;
		for (Order o : orders)
			if (o.branch == branch)
				order.branchNumber++;
		orders.add(order);
		return order.id;
	}

	/** 1 Placed, 2 Routed (routeAfterSeconds after it was placed), 4 Canceled. */
	static int statusId(Order order)
	{
		if (order.canceled != null)
			return 4;
		return System.currentTimeMillis() >= routedAt(order) ? 2 : 1;
	}

	static long routedAt(Order order)
	{
		return order.placed.getTime() + BackendServer.routeAfterSeconds * 1000L;
	}

	/** When the order last changed status. */
	static Date trackingDate(Order order)
	{
		int statusId = statusId(order);
		return statusId == 4 ? order.canceled : statusId == 2 ? new Date(routedAt(order)) : order.placed;
	}

	// ---------------------------------------------------------------- XML

	static final String namespaces = "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://tempuri.org/\"";

	static String root(String name, CharSequence content)
	{
		return "<" + name + " " + namespaces + ">" + content + "</" + name + ">";
	}

	static String scalar(String type, Object value)
	{
		return "<" + type + " xmlns=\"http://tempuri.org/\">" + escape(String.valueOf(value)) + "</" + type + ">";
	}

	/** An element holding the value as text; an empty one for null or "". */
	static String tag(String name, Object value)
	{
		if (value == null || value.toString().equals(""))
			return "<" + name + " />";
		return "<" + name + ">" + escape(value.toString()) + "</" + name + ">";
	}

	static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String money(double amount)
	{
		return String.format(Locale.US, "%.2f", amount);
	}

	static String format(String pattern, Date date)
	{
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	/** A date as "yyyy-MM-dd HH:mm:ss", or with a "T" between date and time. */
	static Date parseDate(String date) throws ParseException
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date.replace('T', ' '));
	}

	static String logo(Branch branch)
	{
		return "http://www.shop.example/Images/Logos/" + branch.id + ".png";
	}

	static String city(Catalog.City city)
	{
		return "<City>" + tag("City_Name", city.name) + tag("FlashIndex", catalog().cities.indexOf(city) + 1)
				+ tag("Id", city.id) + tag("SSO_Id", city.ssoId) + tag("isActive", "true") + "</City>";
	}

	static String mobileArea(Catalog.Area area)
	{
		return "<MobileArea>" + tag("Area_Name", area.name) + tag("Id", area.id) + tag("SSO_Id", area.ssoId) + "</MobileArea>";
	}

	/** The fields of a branch as a MobileBranch, for the area it was asked for. Branches take orders at any hour. */
	static String mobileBranch(Branch branch, int areaId)
	{
		return tag("AreaID", areaId) + tag("BranchMenuLogo", logo(branch)) + tag("Branch_Address", branch.address)
				+ tag("Branch_Delivery", money(branch.delivery)) + tag("Branch_Discount", money(branch.discount))
				+ tag("Branch_Mincharge", money(branch.minCharge)) + tag("Branch_Name", branch.name)
				+ tag("Branch_Taxes", money(branch.taxes)) + tag("ClosingTime12h", branch.closes) + tag("DeliverIn", branch.deliverIn)
				+ tag("Id", branch.id) + tag("IsClosed", 0) + tag("OpeningTime12h", branch.opens)
				+ tag("Provider_Id", branch.providerId);
	}

	/** A branch as the Branch element of history records and favorite details. */
	static String branch(Branch branch)
	{
		return "<Branch>" + tag("Branch_AreaID", branch.areaIds.get(0)) + tag("Branch_ClosingTime12h", branch.closes)
				+ tag("Branch_DeliverIn", branch.deliverIn) + tag("Branch_Delivery", money(branch.delivery))
				+ tag("Branch_Discount", money(branch.discount)) + tag("Branch_Id", branch.id) + tag("Branch_IsClosed", 0)
				+ tag("Branch_MenuLogo", logo(branch)) + tag("Branch_Mincharge", money(branch.minCharge))
				+ tag("Branch_Name", branch.name) + tag("Branch_Online", "true") + tag("Branch_OpeningTime12h", branch.opens)
				+ tag("Branch_ProviderId", branch.providerId) + tag("Branch_Taxes", money(branch.taxes)) + "</Branch>";
	}

	/** The item's name, with its size unless that is "Default". */
	static String description(Size size)
	{
		return size.name.equals("Default") ? size.item.name : size.item.name + " " + size.name;
	}

	/** The lines in words, as "2 x Classic Burger, 1 x Fries Large". */
	static String itemsString(List<Line> lines)
	{
		StringBuilder text = new StringBuilder();
		for (Line line : lines)
			text.append(text.length() == 0 ? "" : ", ").append(line.quantity).append(" x ").append(description(line.size));
		return text.toString();
	}

	/** One OrderDetails element a line; OrderedItemIsClosed is "False" while the item is on the menu. */
	static String orderDetails(List<Line> lines)
	{
		StringBuilder xml = new StringBuilder();
		for (Line line : lines)
			xml.append("<OrderDetails>").append(tag("OrderedItemDescription", description(line.size)))
					.append(tag("OrderedItemDetails", line.size.item.details)).append(tag("OrderedItemId", line.size.id))
					.append(tag("OrderedItemImage", line.size.item.image))
					.append(tag("OrderedItemIsClosed", catalog().size(line.size.id) == null ? "True" : "False"))
					.append(tag("OrderedItemPrice", money(line.size.price))).append(tag("OrderedItemQuantity", line.quantity))
					.append("</OrderDetails>");
		return xml.toString();
	}

	static String text(Map<String, String> p, String key)
	{
		return p.get(key) == null ? "" : p.get(key);
	}

	static int number(Map<String, String> p, String key)
	{
		return Integer.parseInt(text(p, key).trim());
	}

	static String addresses(User user, boolean details)
	{
		StringBuilder xml = new StringBuilder();
		boolean first = true;
		for (Address address : addresses)
		{
			if (user == null || address.user != user)
				continue;
			xml.append("<Address>").append(tag("AddressType_Id", 1));
			if (details)
				xml.append(tag("Apartment", address.apartment));
			xml.append(tag("AreaId", address.areaSsoId));
			if (details)
				xml.append(tag("Building", address.building)).append(tag("CityId", address.citySsoId));
			// The user's first address is the default one
			xml.append(tag("DefaultAddress", first ? "true" : "false"));
			if (details)
				xml.append(tag("Floor", address.floor));
			xml.append(tag("Id", address.id)).append(tag("Name", address.name));
			if (details)
				xml.append(tag("Street", address.street));
			xml.append("</Address>");
			first = false;
		}
		return root("ArrayOfAddress", xml);
	}
}
