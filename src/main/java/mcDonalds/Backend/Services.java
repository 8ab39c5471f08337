/*
 * Wraps each remote backend operation in a static method that builds an ampersand-joined key=value
 * request body from its arguments. It posts that body through HttpConnector.Connect to an address
 * taken from Constants and hands the XML reply to the matching Parser method, which builds the
 * returned domain objects, text, int or boolean. The class keeps no state, so each call stands
 * alone. Some calls take values that others return, such as the ssoUserID that login cuts from its
 * token, or city, area, category and branch ids from the lookup methods. Network and parsing
 * exceptions are declared and passed straight to the caller; no method here catches them.
 */
package mcDonalds.Backend;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.BusinessLogic.Address;
import mcDonalds.BusinessLogic.Area;
import mcDonalds.BusinessLogic.AreaInfo;
import mcDonalds.BusinessLogic.AreaResult;
import mcDonalds.BusinessLogic.Category;
import mcDonalds.BusinessLogic.City;
import mcDonalds.BusinessLogic.CreateUserResult;
import mcDonalds.BusinessLogic.FavoriteItem;
import mcDonalds.BusinessLogic.LoginResponse;
import mcDonalds.BusinessLogic.Order;
import mcDonalds.BusinessLogic.OrderDetails;
import mcDonalds.BusinessLogic.Parser;
import mcDonalds.BusinessLogic.ResturantBranch;

import org.xml.sax.SAXException;

/**
 * Every member is static and builds its request in a local string, so no field is shared between
 * calls inside this class.
 */
public class Services {

	// Get Cities

	public static City[] getCitiesByCountryId(int CountryID)
			throws IOException, SAXException, ParserConfigurationException {

		// Fields are appended in the order they go on the wire. The first key has no leading
		// ampersand and every later key has one. For example, CountryID 5 gives the body
		// countryID=5.
		String serializedParams = "";
		serializedParams += "countryID=" + CountryID;

		// Every method in this class passes true as the third argument. The returned string is the
		// raw XML reply, which goes to Parser unchanged.
		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_GetAllCities_ByCountryID_POST(),
				serializedParams, true);

		// getCitiesByProviderId further down uses this same parser, so both lookups return City
		// arrays of the same shape.
		return Parser.parseCities(xmlResult);
	}

	// Get Areas

	public static Area[] getCityAreas(String culture, int cityId)
			throws SAXException, IOException, ParserConfigurationException {

		String serializedParams = "";
		// Ints are rendered in decimal and culture is appended as given, so culture en with cityId
		// 12 produces culture=en&cityID=12.
		serializedParams += "culture=" + culture;
		serializedParams += "&cityID=" + cityId;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_GetCityAreas(), serializedParams, true);

		// getBranchAreas also reads its reply with parseAreas, so city areas and branch areas come
		// back as the same Area type.
		return Parser.parseAreas(xmlResult);
	}

	// Get Categories

	public static Category[] getCategoriesByAreaId(String culture, int areaId)
			throws SAXException, IOException, ParserConfigurationException {

		String serializedParams = "";
		serializedParams += "culture=" + culture;
		serializedParams += "&areaID=" + areaId;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_GetCategories_ByAreaID_POST(),
				serializedParams, true);

		// The reply becomes Category objects; the area id chosen from getCityAreas feeds this
		// call.
		return Parser.parseCategories(xmlResult);
	}

	// Get Order History

	public static Order[] getOrderHistory(String culture, String ssoUserID,
			int countryID, int ordersCount) throws IOException, SAXException,
			ParserConfigurationException {

		// ssoUserID is appended without encoding, so it must not contain & or = or it would split
		// into extra fields. ordersCount is sent under the key count.
		String serializedParams = "";
		serializedParams += "culture=" + culture;
		serializedParams += "&ssoUserID=" + ssoUserID;
		serializedParams += "&countryID=" + countryID;
		serializedParams += "&count=" + ordersCount;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_GetUserOrderHistoryDetails_POST(),
				serializedParams, true);

		return Parser.parseOrdersHistory(xmlResult);
	}

	// Get Order History Details

	public static Order getOrderHistoryDetails(String culture, String ssoUserID,
			int countryID, int count, String orderCreationDate)
			throws IOException, SAXException, ParserConfigurationException {

		// Sends the same four fields to the same endpoint as getOrderHistory. orderCreationDate is
		// never sent; it is handed only to the parser together with the full reply.
		String serializedParams = "";
		serializedParams += "culture=" + culture;
		serializedParams += "&ssoUserID=" + ssoUserID;
		serializedParams += "&countryID=" + countryID;
		serializedParams += "&count=" + count;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_GetUserOrderHistoryDetails_POST(),
				serializedParams, true);

		return Parser.parseOrderHistoryDetails(xmlResult, orderCreationDate);
	}

	public static FavoriteItem[] getFavrourites(String username)
			throws IOException, SAXException, ParserConfigurationException {
		String serializedParams = "";
		// The one-argument URLEncoder.encode uses the platform default charset, unlike the UTF-8
		// form used by most other methods here. A null username throws NullPointerException before
		// any request is made.
		serializedParams += "username=" + URLEncoder.encode(username);
		String xmlResult = HttpConnector
				.Connect(Constants.get_Service_GetUserFavorites_POST(),
						serializedParams, true);
		// The parser returns every favorite in the reply; the loop below narrows them before the
		// method returns.
		FavoriteItem[] _favorties = Parser.parseFavorites(xmlResult);
		Vector<FavoriteItem> favList = new Vector<FavoriteItem>();

		// Keeps only entries whose ftID equals 1 and preserves server order. Parsed ftIDs 1, 3, 1
		// give a two-element array holding the first and third items, and no match gives an empty
		// array.
		for (int i = 0; i < _favorties.length; i++) {
			if (_favorties[i].ftID == 1) {
				favList.add(_favorties[i]);
			}
		}

		// The array is presized to the kept count, so toArray fills it in place; reassigning from
		// the result covers either outcome of toArray.
		_favorties = new FavoriteItem[favList.size()];
		_favorties = favList.toArray(_favorties);
		return _favorties;
	}

	public static Order getFavoriteItemDetails(String culture,
			int favoriteItemId, String userAreaID) throws SAXException,
			IOException, ParserConfigurationException {

		String serializedParams = "";
		serializedParams += "culture=" + culture;
		// favoriteItemId is sent as decimal text and userAreaID as given. The reply goes to the
		// one-argument parseOrderHistoryDetails overload, without the date that
		// getOrderHistoryDetails passes.
		serializedParams += "&favOrderID=" + favoriteItemId;
		serializedParams += "&userAreaID=" + userAreaID;

		String xmlResult = HttpConnector
				.Connect(Constants.get_Service_GetFavoriteOrderDetails_POST(),
						serializedParams, true);

		return Parser.parseOrderHistoryDetails(xmlResult);
	}

	// Get Branches

	public static ResturantBranch[] getBranchesByAreaIdCategoryId(
			String culture, int areaId, int categoryId, int cityId)
			throws SAXException, IOException, ParserConfigurationException {

		// The culture, area and category values usually come from getCityAreas and
		// getCategoriesByAreaId; all ints are sent as decimal text.
		String serializedParams = "";
		serializedParams += "culture=" + culture;
		serializedParams += "&areaID=" + areaId;
		serializedParams += "&categoryID=" + categoryId;
		serializedParams += "&countryID=" + cityId;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_GetBranches_ByAreaIDCategoryID_POST(),
				serializedParams, true);

		// Returns every branch parsed from the reply; getBranchProfile below returns a single
		// branch through parseBranch instead.
		return Parser.parseRestaurantBranches(xmlResult);
	}

	// Get Branch Profile

	public static ResturantBranch getBranchProfile(String culture, int branchId,
			int areaId) throws SAXException, IOException,
			ParserConfigurationException {

		// Both the branch and the area id are sent, so one branch can be asked for under different
		// areas.
		String serializedParams = "";
		serializedParams += "culture=" + culture;
		serializedParams += "&branchID=" + branchId;
		serializedParams += "&areaID=" + areaId;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_GetBranchProfile_POST(),
				serializedParams, true);

		return Parser.parseBranch(xmlResult);
	}

	public static Category[] getMenuForMobile(String culture, int branchId,
			int providerId) throws IOException, SAXException,
			ParserConfigurationException {

		// The key Provider_Id has this exact case and underscore, and it must match character for
		// character. The menu is returned as Category objects from parseMenuForMobile.
		String serializedParams = "";
		serializedParams += "culture=" + culture;
		serializedParams += "&branchID=" + branchId;
		serializedParams += "&Provider_Id=" + providerId;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_GetMenuForMobile_POST(),
				serializedParams, true);

		return Parser.parseMenuForMobile(xmlResult);
	}

	// Register Or get the user id for the mcdonalds user

	public static String registerOrGetTheUser(String FirstName, String Mobile)
			throws SAXException, IOException, ParserConfigurationException {

		// LastName is always sent empty. A fixed two-digit prefix is added in front of Mobile, so
		// callers pass the number without it.
		String serializedParams = "";
		serializedParams += "FirstName=" + FirstName;
		serializedParams += "&LastName=";
		serializedParams += "&Mobile=20" + Mobile;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_RegisterOrGetTheUser_POST(),
				serializedParams, true);

		// The reply is read as text through parseString.
		return Parser.parseString(xmlResult);
	}

	// Order While not Registered

	public static int orderWithoutRegisteration(String culture, int Branch_Id,
			int Provider_Id, String GeneralNote, double OrderTotalAmount,
			String SSOUserId, String OrderItems, String OrderDate)
			throws SAXException, IOException, ParserConfigurationException {

		// OrderTotalAmount is formatted by Java's double-to-string rules, so 45.5 is sent as 45.5
		// and 60 as 60.0. Source is a fixed value on every request; GeneralNote and OrderItems go
		// in unencoded.
		String serializedParams = "";
		serializedParams += "culture=" + culture;
		serializedParams += "&Branch_Id=" + Branch_Id;
		serializedParams += "&Provider_Id=" + Provider_Id;
		serializedParams += "&GeneralNote=" + GeneralNote;
		serializedParams += "&Order_Price_Total=" + OrderTotalAmount;
		serializedParams += "&SSOUserId=" + SSOUserId;
		serializedParams += "&OrderItems=" + OrderItems;
		serializedParams += "&OrderDate=" + OrderDate;
		serializedParams += "&Source=MCDAndroid";

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_OrderWithoutRegistration_POST(),
				serializedParams, true);

		// The reply is read as an int through parseInt.
		return Parser.parseInt(xmlResult);
	}

	// Login User

	public static LoginResponse login(String username, String password)
			throws SAXException, IOException, ParserConfigurationException {

		String serializedParams = "";
		// username is appended raw, while password is percent-encoded as UTF-8 so that characters
		// such as & or = in it cannot break the body.
		serializedParams += "username=" + username;
		serializedParams += "&password="
				+ (password == null ? password : URLEncoder.encode(password, "UTF-8"));
		// These three fields are fixed values sent with every login.
		serializedParams += "&portalName=Otlob";
		serializedParams += "&returnRoles=false";
		serializedParams += "&network=/";

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_Login_POST(), serializedParams, true);

		LoginResponse _result = Parser.parseLoginResponse(xmlResult);

		// Only this exact status string triggers token parsing; for any other status the response
		// is returned with ssoUserID as the parser left it.
		if (_result.LoginStatus.equals("UserLoginSuccess")) {
			// Get the user id from token ...
			String token = _result.Token;
			// Takes the text between the first = and the first comma of the token; for example, a
			// token a=123,b=x yields 123. The comma must come after the = or substring throws
			// StringIndexOutOfBoundsException.
			_result.ssoUserID = _result.Token.substring(
					token.indexOf("=") + 1, token.indexOf(","));
		}

		return _result;
	}

	// Get Address

	public static Address[] getAddress(String username) throws SAXException,
			IOException, ParserConfigurationException {

		String serializedParams = "";
		// getUserAddressDetails also sends the key UserName with the same value but posts to
		// another endpoint and uses a different parser.
		serializedParams += "UserName=" + username;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_GetAddress_POST(), serializedParams, true);

		return Parser.parseAddresses(xmlResult);
	}

	// Get Resturant Branch Areas

	public static Area[] getBranchAreas(String culture, String branchId)
			throws SAXException, IOException, ParserConfigurationException {

		String serializedParams = "";
		serializedParams += "culture=" + culture;
		// Here branchId is a String and is appended as given.
		serializedParams += "&branchID=" + branchId;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_GetBranchAreas_POST(), serializedParams,
				true);

		return Parser.parseAreas(xmlResult);
	}

	// GetOtlobAreaId From SSOAreaId
	public static int getOtlobAreaIdFromSSOAreaId(int ssoareaid)
			throws SAXException, IOException, ParserConfigurationException {
		String serializedParams = "";
		// Converts an area id between two numbering schemes through the service; the input goes
		// under ssoAreaId and the reply is read as an int.
		serializedParams += "ssoAreaId=" + ssoareaid;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_GetOtlobAreaIdFromSSOAreaId_POST(),
				serializedParams, true);
		return Parser.parseInt(xmlResult);
	}

	public static int addOrderAndGetOrderID(String culture, String ssoToken,
			String branchId, String providerId, String currentAddressId,
			String generalNote, String orderTotalPrice, String promotion,
			String orderItems, String orderDate) throws SAXException,
			IOException, ParserConfigurationException {

		String serializedParams = "";
		serializedParams += "culture=" + culture;
		// ssoToken, orderItems and orderDate are percent-encoded as UTF-8, so they may carry
		// reserved characters and a null in any of them throws before the request. The remaining
		// fields, including generalNote, are appended as given.
		serializedParams += "&ssoToken=" + URLEncoder.encode(ssoToken, "UTF-8");
		serializedParams += "&Branch_Id=" + branchId;
		serializedParams += "&Provider_Id=" + providerId;
		serializedParams += "&CurrentAddressId=" + currentAddressId;
		serializedParams += "&GeneralNote=" + generalNote;
		serializedParams += "&Order_Price_Total=" + orderTotalPrice;
		serializedParams += "&Otlob_Promotion=" + promotion;
		serializedParams += "&OrderItems="
				+ URLEncoder.encode(orderItems, "UTF-8");
		serializedParams += "&OrderDate="
				+ URLEncoder.encode(orderDate, "UTF-8");

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_AddOrderAndGetOrderID_POST(),
				serializedParams, true);

		// The reply is read as an int by parseInt.
		return Parser.parseInt(xmlResult);
	}

	public static OrderDetails getLastUserOrderDetails(String culture,
			String ssouserid) throws SAXException, IOException,
			ParserConfigurationException {

		// Returns OrderDetails from parseLastOrderDetails, a different type from the Order that
		// the history methods return.
		String serializedParams = "";
		serializedParams += "culture=" + culture;
		serializedParams += "&ssoUserID=" + ssouserid;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_GetLastUserOrderDetails_POST(),
				serializedParams, true);

		return Parser.parseLastOrderDetails(xmlResult);
	}

	public static boolean updateOrderStatusForMobile(String culture,
			String orderId, String orderStatus, String orderHiddenStatus,
			String ssoToken) throws SAXException, IOException,
			ParserConfigurationException {

		String serializedParams = "";
		serializedParams += "culture=" + culture;
		serializedParams += "&orderID=" + orderId;
		serializedParams += "&orderStatus=" + orderStatus;
		// The key orderHiddenstatus uses a lowercase s and must be sent exactly so. Only the token
		// is encoded.
		serializedParams += "&orderHiddenstatus=" + orderHiddenStatus;
		serializedParams += "&ssoToken=" + URLEncoder.encode(ssoToken, "UTF-8");

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_UpdateOrderStatusForMobile_POST(),
				serializedParams, true);

		// parseBoolean turns the reply into the method's result.
		return Parser.parseBoolean(xmlResult);
	}

	public static int getRemainingMinutes(String trackingDate, String deliverIn)
			throws SAXException, IOException, ParserConfigurationException {

		// Both values are sent raw and the service computes the minutes, which come back as an int
		// reply.
		String serializedParams = "";
		serializedParams += "TrackingDate=" + trackingDate;
		serializedParams += "&DeliverIn=" + deliverIn;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_GetRemainingMinutes_POST(),
				serializedParams, true);

		return Parser.parseInt(xmlResult);
	}

	public static boolean canCancelOrderTimeLimit(String trackingDate,
			String timeLimit) throws SAXException, IOException,
			ParserConfigurationException {

		// Same pattern as getRemainingMinutes. Whether an order can still be cancelled is decided
		// remotely and read back as a boolean.
		String serializedParams = "";
		serializedParams += "TrackingDate=" + trackingDate;
		serializedParams += "&TimeLimit=" + timeLimit;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_CanCancelOrderTimeLimit_POST(),
				serializedParams, true);

		return Parser.parseBoolean(xmlResult);
	}

	public static AreaResult[] getMcdonaldsCityAreas(String culture,
			String providerName, int categoryID, int countryID,
			int selectedCityId) throws SAXException, IOException,
			ParserConfigurationException {

		// selectedCityId is sent under the key cityId. The endpoint comes from
		// Service_GetGetProvidersUsingQuickSearch_POST, and the reply is parsed into AreaResult
		// entries rather than Area.
		String serializedParams = "";
		serializedParams += "culture=" + culture;
		serializedParams += "&providerName=" + providerName;
		serializedParams += "&categoryID=" + categoryID;
		serializedParams += "&countryID=" + countryID;
		serializedParams += "&cityId=" + selectedCityId;

		String xmlResult = HttpConnector.Connect(
				Constants.Service_GetGetProvidersUsingQuickSearch_POST(),
				serializedParams, true);

		return Parser.parseMcDonaldsAreas(xmlResult);
	}

	public static Address[] getUserAddressDetails(String username)
			throws SAXException, IOException, ParserConfigurationException {
		// Reuses the UserName key of getAddress, but parseUserAddressesDetails builds the Address
		// objects here.
		String serializedParams = "";
		serializedParams += "UserName=" + username;

		String xmlResult = HttpConnector.Connect(
				Constants.Service_GetUserAddressesDetails_POST(),
				serializedParams, true);

		return Parser.parseUserAddressesDetails(xmlResult);
	}

	public static Boolean AddFavOrder(String orderItems, String ssoUserID,
			String ssoToken) throws SAXException, IOException,
			ParserConfigurationException {
		// All three values are encoded as UTF-8, so a null argument throws NullPointerException
		// from URLEncoder before any network call.
		String serializedParams = "";
		serializedParams += "orderItems=" + URLEncoder.encode(orderItems, "UTF-8");
		serializedParams += "&ssoUserId=" + URLEncoder.encode(ssoUserID, "UTF-8");
		serializedParams += "&ssoToken=" + URLEncoder.encode(ssoToken, "UTF-8");

		String xmlResult = HttpConnector.Connect(
				Constants.Service_AddFavOrder_POST(), serializedParams, true);

		return Parser.parseBoolean(xmlResult);
	}

	public static boolean UpdateProfile(String Email, String Mobile)
			throws IOException, SAXException, ParserConfigurationException {

		// This overload returns a primitive boolean and posts to get_Service_UpdateProfile_POST.
		// The three-argument UpdateProfile below uses another endpoint, and Java picks between
		// them by argument count and types.
		String serializedParams = "";
		serializedParams += "Email=" + Email;
		serializedParams += "&Mobile=" + Mobile;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_UpdateProfile_POST(), serializedParams,
				true);

		return Parser.parseBoolean(xmlResult);
	}

	public static String GetMobileNumber(String userName) throws SAXException,
			IOException, ParserConfigurationException {

		// The userName argument is sent under the key Email, and the reply is returned as parsed
		// text.
		String serializedParams = "";
		serializedParams += "Email=" + userName;

		String xmlResult = HttpConnector.Connect(
				Constants.Service_GetMobile_POST(), serializedParams, true);

		return Parser.parseString(xmlResult);
	}

	public static Boolean UpdateProfile(String userName, String favOrderTitle,
			int orderMemberId) throws SAXException, IOException,
			ParserConfigurationException {

		// Only favOrderTitle is encoded, using the platform-default-charset form of
		// URLEncoder.encode. orderMemberId goes in as decimal text.
		String serializedParams = "";
		serializedParams += "username=" + userName;
		serializedParams += "&favTitle=" + URLEncoder.encode(favOrderTitle);
		serializedParams += "&orderMemberId=" + orderMemberId;

		String xmlResult = HttpConnector.Connect(
				Constants.Service_UpdateUserProfile_POST(), serializedParams,
				true);

		return Parser.parseBoolean(xmlResult);
	}

	public static Boolean DeleteFavOrder(int favOrderId, String ssoUserID,
			String ssoToken, String userName) throws SAXException, IOException,
			ParserConfigurationException {

		// favOrderId goes under the key ssoFavId; the three String fields are UTF-8 encoded, so
		// any null among them throws before the request.
		String serializedParams = "";
		serializedParams += "ssoFavId=" + favOrderId;
		serializedParams += "&ssoUserId=" + URLEncoder.encode(ssoUserID, "UTF-8");
		serializedParams += "&ssoToken=" + URLEncoder.encode(ssoToken, "UTF-8");
		serializedParams += "&username=" + URLEncoder.encode(userName, "UTF-8");

		String xmlResult = HttpConnector.Connect(
				Constants.Service_DeleteFavOrder_POST(), serializedParams, true);

		return Parser.parseBoolean(xmlResult);
	}

	public static Order getFavoriteItemDetailsForMcDonalds(String culture,
			int favoriteItemId) throws SAXException, IOException,
			ParserConfigurationException {

		// Unlike getFavoriteItemDetails, no area id is sent, and favoriteItemId is passed both in
		// the request and to parseFavOrderDetails.
		String serializedParams = "";
		serializedParams += "culture=" + culture;
		serializedParams += "&favOrderID=" + favoriteItemId;

		String xmlResult = HttpConnector.Connect(
				Constants.Service_GetFavOrderDetailsForMac_POST(),
				serializedParams, true);

		return Parser.parseFavOrderDetails(xmlResult, favoriteItemId);
	}

	public static City[] getCitiesByProviderId(String culture, int providerId)
			throws IOException, SAXException, ParserConfigurationException {

		String serializedParams = "";
		serializedParams += "culture=" + culture;
		// The key providerid is all lowercase, unlike Provider_Id in getMenuForMobile.
		serializedParams += "&providerid=" + providerId;

		String xmlResult = HttpConnector.Connect(
				Constants.Service_GetCitiesByProviderId_POST(),
				serializedParams, true);

		return Parser.parseCities(xmlResult);
	}

	public static CreateUserResult CreateUser(String userName, String password,
			String secretQuestion, String secretAnswer, String mobileProvider,
			String mobileNumber, Boolean haveMail) throws SAXException,
			IOException, ParserConfigurationException {

		// userName is the only text field left unencoded. The other five are UTF-8 encoded, so a
		// null among them throws before sending. haveMail is a Boolean and appends as true, false
		// or null.
		String serializedParams = "";
		serializedParams += "userName=" + userName;
		serializedParams += "&password=" + URLEncoder.encode(password, "UTF-8");
		serializedParams += "&secretQuestion="
				+ URLEncoder.encode(secretQuestion, "UTF-8");
		serializedParams += "&secretAnswer="
				+ URLEncoder.encode(secretAnswer, "UTF-8");
		serializedParams += "&mobileNum="
				+ URLEncoder.encode(mobileNumber, "UTF-8");
		serializedParams += "&mobileOperator="
				+ URLEncoder.encode(mobileProvider, "UTF-8");
		serializedParams += "&haveMail=" + haveMail;

		String xmlResult = HttpConnector.Connect(
				Constants.Service_CreateUser_POST(), serializedParams, true);

		return Parser.parseCreateUserResult(xmlResult);
	}

	public static boolean AddUpdateAddress(String userName, String city_SSOId,
			String area_SSOId, String addressTitle, String street, String floor,
			String building, String apartment, String addressID)
			throws SAXException, IOException, ParserConfigurationException {

		// Only addressTitle and street are encoded. The ids, floor, building and apartment are
		// appended as given, under keys whose spelling, such as appartment, must match exactly.
		String serializedParams = "";
		serializedParams += "username=" + userName;
		serializedParams += "&cityID=" + city_SSOId;
		serializedParams += "&areaID=" + area_SSOId;
		serializedParams += "&addressName="
				+ URLEncoder.encode(addressTitle, "UTF-8");
		serializedParams += "&street=" + URLEncoder.encode(street, "UTF-8");
		serializedParams += "&floor=" + floor;
		serializedParams += "&building=" + building;
		serializedParams += "&appartment=" + apartment;
		serializedParams += "&addressID=" + addressID;

		String xmlResult = HttpConnector.Connect(
				Constants.Service_AddUpdateAddress(), serializedParams, true);

		// parseBoolean turns the reply into the returned flag.
		return Parser.parseBoolean(xmlResult);
	}

	public static AreaInfo GetAreaInfoBySSOID(String culture, int ssoAreaId)
			throws IOException, SAXException, ParserConfigurationException {

		// One area id produces a single AreaInfo through parseAreaInfo, not an array.
		String serializedParams = "";
		serializedParams += "culture=" + culture;
		serializedParams += "&ssoAreaId=" + ssoAreaId;

		String xmlResult = HttpConnector.Connect(
				Constants.Service_GetAreaInfoBySSOID(), serializedParams, true);

		return Parser.parseAreaInfo(xmlResult);
	}

	public static Boolean DeleteAddress(String userName, String addressId)
			throws SAXException, IOException, ParserConfigurationException {

		// Both values go in unencoded; parseBoolean reads the outcome.
		String serializedParams = "";
		serializedParams += "username=" + userName;
		serializedParams += "&addressID=" + addressId;

		String xmlResult = HttpConnector.Connect(
				Constants.Service_DeleteAddress(), serializedParams, true);

		return Parser.parseBoolean(xmlResult);
	}

	public static String GetFBUserByFBID(String FacebookID)
			throws SAXException, IOException, ParserConfigurationException {

		// The id is appended raw and the reply comes back as the text from parseString.
		String serializedParams = "";
		serializedParams += "facebookID=" + FacebookID;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_GetFBUserByFBID_POST(), serializedParams,
				true);

		return Parser.parseString(xmlResult);
	}

	public static String HandleSMAccountWithoutDate(String AccountId,
			String AccountName, String AccountUserName, String AccountURL,
			String Avatar, String Email, int SourceID, String Token,
			String TokenSecret, String UserId, int WebsiteID)
			throws SAXException, IOException, ParserConfigurationException {

		// All eleven fields are appended raw in this fixed order. The two ints become decimal
		// text, and a null String shows up as the text null.
		String serializedParams = "";
		serializedParams += "AccountId=" + AccountId;
		serializedParams += "&AccountName=" + AccountName;
		serializedParams += "&AccountUserName=" + AccountUserName;
		serializedParams += "&AccountURL=" + AccountURL;
		serializedParams += "&Avatar=" + Avatar;
		serializedParams += "&Email=" + Email;
		serializedParams += "&SourceID=" + SourceID;
		serializedParams += "&Token=" + Token;
		serializedParams += "&TokenSecret=" + TokenSecret;
		serializedParams += "&UserId=" + UserId;
		serializedParams += "&WebsiteID=" + WebsiteID;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_HandleSMAccountWithoutDate_POST(),
				serializedParams, true);

		return Parser.parseString(xmlResult);
	}

	public static String AddProfile(String Token, String Mobile,
			String FirstName, String LastName, String Email)
			throws SAXException, IOException, ParserConfigurationException {

		// The five fields are appended unencoded in the order Token, Mobile, FirstName, LastName,
		// Email.
		String serializedParams = "";
		serializedParams += "Token=" + Token;
		serializedParams += "&Mobile=" + Mobile;
		serializedParams += "&FirstName=" + FirstName;
		serializedParams += "&LastName=" + LastName;
		serializedParams += "&Email=" + Email;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_AddProfile_POST(), serializedParams, true);

		return Parser.parseString(xmlResult);
	}

	public static String UpdatePassword(String Email) throws SAXException,
			IOException, ParserConfigurationException {

		// Email is the only field and the reply is returned as parsed text.
		String serializedParams = "";
		serializedParams += "&Email=" + Email;

		String xmlResult = HttpConnector.Connect(
				Constants.Service_UpdatePassword_POST(), serializedParams, true);

		return Parser.parseString(xmlResult);
	}

	public static Boolean SendForgotPassword(String Email)
			throws SAXException, IOException, ParserConfigurationException {

		// The only field is Email; parseBoolean yields the result.
		String serializedParams = "";
		serializedParams += "&Email=" + Email;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_SendForgotPassword_POST(),
				serializedParams, true);

		return Parser.parseBoolean(xmlResult);

	}

	public static Boolean IsUserExists(String Email) throws SAXException,
			IOException, ParserConfigurationException {
		// The false initializer is always replaced by the parsed reply; if the call fails, an
		// exception propagates instead of returning false.
		Boolean _result = false;

		String serializedParams = "";
		serializedParams += "Email=" + Email;

		String xmlResult = HttpConnector.Connect(
				Constants.get_Service_IsUserExists_POST(), serializedParams,
				true);

		_result = Parser.parseBoolean(xmlResult);

		return _result;
	}

}
