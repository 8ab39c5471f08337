/*
 * Central table of the server endpoints and fixed values that the app uses. Each endpoint is
 * stored as a package-private relative path, such as "Service.asmx/Login", and paired with a
 * public static method that puts Service_Base_Url in front of it. Code outside mcDonalds.Backend
 * can therefore get full URLs only through those methods, while classes in this package can also
 * read the raw paths. Next to the URLs are fixed ids, image folder URLs, language tags, preference
 * key strings and tab identifiers, all read directly as constants. Every field is final, so the
 * class holds no changing state and the order of calls never matters.
 */
package mcDonalds.Backend;

public class Constants {

	/**
	 * The paths for the two user-order endpoints are declared here, ahead of the rest. Like every
	 * other path, they are reached as full URLs through their get_ methods further down.
	 */
	static final String Service_GetUserOrdersHistory_POST				= "Service.asmx/GetUserOrdersHistory";
	static final String Service_GetLastUserOrderDetails_POST			= "Service.asmx/GetLastUserOrderDetails";
	
	
	
	// ---------------------------------------------------------------------------------------- DATA ----------------------------------------------------------------------------------------
	public static final int 		countryId				=	2;
	public static final int 		categoryId				=	-1;
	/**
	 * These are public and read directly. ServicesStaticData declares separate, non-final
	 * providerId and providerName statics, and nothing shown here copies these values into them.
	 */
	public static final int 		providerId				=	121169;
	public static final String 		providerName			=	"Burger Corner"; 

	static final String Service_Base_Url							= "https://api.example/gatewayv4/";
	static final String Service_GetAllCities_ByCountryID_POST		= "Service.asmx/GetAllCitiesByCountryID";
	static final String Service_GetCityAreas 						= "Service.asmx/GetCityAreas";
	static final String Service_GetCategories_ByAreaID_POST			= "Service.asmx/GetCategoriesByAreaID";
	static final String Service_GetBranches_ByAreaIDCategoryID_POST	= "Service.asmx/GetBranchesByAreaIDCategoryID";
	static final String Service_GetMenuForMobile_POST 				= "Service.asmx/GetMenuForMobile";
	static final String Service_GetBranchProfile_POST 				= "Service.asmx/GetBranchProfile";
	static final String Service_GetAddress_POST	 					= "Service.asmx/GetAddress";
	static final String Service_GetBranchAreas_POST 				= "Service.asmx/GetBranchAreas";
	static final String Service_RegisterOrGetTheUser_POST 			= "Service.asmx/RegisterOrGetTheUser";
	static final String Service_Login_POST 							= "Service.asmx/Login";
	static final String Service_AddOrderAndGetOrderID_POST 			= "Service.asmx/AddOrderAndGetOrderID";
	static final String Service_OrderWithoutRegistration_POST 		= "Service.asmx/OrderWithoutRegistrationWithSource";
	static final String Service_GetOtlobAreaIdFromSSOAreaId_POST 	= "Service.asmx/GetOtlobAreaIdFromSSOAreaId";
	
	static final String Service_UpdateOrderStatusForMobile_POST 	= "Service.asmx/UpdateOrderStatusForMobile";
	static final String Service_GetRemainingMinutes_POST 			= "Service.asmx/GetRemainingMinutes";
	static final String Service_CanCancelOrderTimeLimit_POST 		= "Service.asmx/CanCancelOrderTimeLimit";
		
	/**
	 * This holds the same path as Service_GetUserOrderHistoryDetails_POST, so the two getters
	 * return the same URL.
	 */
	static final String Service_GetTaxes_Delivery_history_Details_POST = "Service.asmx/GetLastOrdersHistory";
	
	static final String Service_GetUserAddressesDetails_POST = "Service.asmx/GetUserAddressesDetails";
	
	static final String Service_GetUserFavorites_POST = "Service.asmx/GetUserFavorites";
	
	/**
	 * This names the same GetFavOrderDetails operation as Service_GetFavOrderDetailsForMac_POST,
	 * but it is spelled with a lower-case "service.asmx", so the two URLs are different strings.
	 */
	static final String Service_GetFavoriteOrderDetails_POST = "service.asmx/GetFavOrderDetails";
	
	static final String Service_GetUserOrderHistoryDetails_POST = "Service.asmx/GetLastOrdersHistory";
	
	/**
	 * This reads Service_UpdateProfile_POST, which is declared much further down. A method body
	 * may use any static field of its class no matter where it is declared, and a compile-time
	 * constant is inlined anyway. It returns the same URL as Service_UpdateProfile_POST().
	 */
	public static String get_Service_UpdateProfile_POST()
	{
		return get_Service_Base_Url()+Service_UpdateProfile_POST;
	}
	
	static final String Service_IsUserExists_POST = "Service.asmx/IsUserExists";
	static final String Service_RegisterTheUser_POST = "Service.asmx/RegisterTheUser";
	static final String Service_SendForgotPassword_POST = "Service.asmx/SendForgotPassword";
	static final String Service_HandleSMAccountWithoutDate_POST = "Service.asmx/HandleSMAccountWithoutDate";
	static final String Service_AddProfile_POST = "Service.asmx/AddProfile";
	
	static final String Service_GetFBUserByFBID_POST = "Service.asmx/GetFBUserByFBID";
	
	static final String Service_GetMobile_POST = "Service.asmx/GetMobileNumber";
	
	// Base URL without its trailing slash
	public static String get_Service_Base_Url_NO_SLASH()
	{
		return Service_Base_Url.substring(0, Service_Base_Url.length()-1);
	}
	
	/**
	 * These are public so that code in other packages can read them without a getter.
	 */
	public final static String googleAnalyticsKey 			= "YOUR_GOOGLE_ANALYTICS_ID";
	public final static String flurryAgetKey 				= "YOUR_FLURRY_API_KEY";

	/**
	 * Each image URL ends in "/", so a file name can be added to it directly.
	 */
	public static final String itemImages_URL 				= "http://www.shop.example/Images/ItemsImages/";
	public static final String categoryArImages_URL 		= "http://www.shop.example/Images/Categories/Arabic/";
	public static final String categoryEnImages_URL 		= "http://www.shop.example/Images/Categories/English/";
	
	
	// ---------------------------------------------------------------------------------------- LANGUAGE ----------------------------------------------------------------------------------------
	public static final String Arabic_Culture				= "ar-EG";
	/**
	 * The Culture constants are full language-region tags, while the Lang constants below are the
	 * bare two-letter language codes.
	 */
	public static final String English_Culture				= "en-US";
	public static final String Arabic_Lang				= "ar";
	public static final String English_Lang				= "en";
	
	/**
	 * Preference_UserID is public and has no getter. The other key strings are package-private and
	 * are handed out through the get_Preference_ methods below. Some of these values contain
	 * spaces, for example "First Name".
	 */
	public static final String Preference_UserID				= "UserID";
	static final String Preference_FirstName			= "First Name";
	static final String Preference_LastName				= "Last Name";
	static final String Preference_MobileNumber			= "Mobile Number";
	static final String Preference_Email				= "Email";
	static final String Preference_Password				= "Password";
	
	/**
	 * From here on, several endpoints have a public method with exactly the same name as their
	 * field. Java keeps field and method names apart, so both can exist side by side.
	 */
	static final String Service_GetFavOrderDetailsForMac_POST = "Service.asmx/GetFavOrderDetails";
	static final String Service_UpdateUserProfile_POST = "Service.asmx/UpdateUserProfileFavorites";
	static final String Service_GetGetProvidersUsingQuickSearch_POST = "service.asmx/GetProvidersUsingQuickSearch";
	
	static final String Service_DeleteFavOrder_POST = "Service.asmx/DeleteFavOrder";
	static final String Service_AddFavOrder_POST = "Service.asmx/AddFavOrder";
	
	
	/**
	 * These getters return the key strings unchanged, so editing a Preference_ value changes the
	 * key that every caller receives.
	 */
	public static String get_Preference_FirstName()
	{
		return Preference_FirstName;
	}
	
	public static String get_Preference_LastName()
	{
		return Preference_LastName;
	}
	
	public static String get_Preference_MobileNumber()
	{
		return Preference_MobileNumber;
	}
	
	public static String get_Preference_Email()
	{
		return Preference_Email;
	}
	
	public static String get_Preference_Password()
	{
		return Preference_Password;
	}
	
	/**
	 * Every endpoint method goes through this getter, so changing Service_Base_Url moves all
	 * endpoints at once.
	 */
	public static String get_Service_Base_Url()
	{
		return Service_Base_Url;
	}
	
	public static String get_Service_GetAllCities_ByCountryID_POST()
	{
		return get_Service_Base_Url()+Service_GetAllCities_ByCountryID_POST;
	}
	

	
	public static String get_Service_GetCityAreas()
	{
		return get_Service_Base_Url()+Service_GetCityAreas;
	}
	
	public static String get_Service_GetCategories_ByAreaID_POST()
	{
		return get_Service_Base_Url()+Service_GetCategories_ByAreaID_POST;
	}
	

	public static String get_Service_GetBranches_ByAreaIDCategoryID_POST()
	{
		return get_Service_Base_Url()+Service_GetBranches_ByAreaIDCategoryID_POST;
	}
	
	public static String get_Service_GetMenuForMobile_POST()
	{
		return get_Service_Base_Url()+Service_GetMenuForMobile_POST;
	}
	
	public static String get_Service_RegisterOrGetTheUser_POST()
	{
		return get_Service_Base_Url()+Service_RegisterOrGetTheUser_POST;
	}
	
	public static String get_Service_Login_POST()
	{
		return get_Service_Base_Url()+Service_Login_POST;
	}
	

	
	public static String get_Service_OrderWithoutRegistration_POST()
	{
		return get_Service_Base_Url()+Service_OrderWithoutRegistration_POST;
	}
	

	
	public static String get_Service_GetBranchProfile_POST()
	{
		return get_Service_Base_Url()+Service_GetBranchProfile_POST;
	}
	

	
	public static String get_Service_GetAddress_POST() 
	{
		return get_Service_Base_Url()+Service_GetAddress_POST;
	}
	
	public static String get_Service_GetBranchAreas_POST()
	{
		return get_Service_Base_Url()+Service_GetBranchAreas_POST;
	}
	
	public static String get_Service_GetOtlobAreaIdFromSSOAreaId_POST()
	{
		return get_Service_Base_Url()+Service_GetOtlobAreaIdFromSSOAreaId_POST;
	}
	
	public static String get_Service_AddOrderAndGetOrderID_POST()
	{
		return get_Service_Base_Url()+Service_AddOrderAndGetOrderID_POST;
	}
	

	
	public static String get_Service_GetLastUserOrderDetails_POST()
	{
		return get_Service_Base_Url()+Service_GetLastUserOrderDetails_POST;
	}
	

	public static String get_Service_UpdateOrderStatusForMobile_POST()
	{
		return get_Service_Base_Url()+Service_UpdateOrderStatusForMobile_POST;
	}
	

	public static String get_Service_GetRemainingMinutes_POST()
	{
		return get_Service_Base_Url()+Service_GetRemainingMinutes_POST;
	}
	

	public static String get_Service_CanCancelOrderTimeLimit_POST()
	{
		return get_Service_Base_Url()+Service_CanCancelOrderTimeLimit_POST;
	}
	

	
	
	
	public static String get_Service_GetUserOrdersHistory_POST() 
	{
		return get_Service_Base_Url()+Service_GetUserOrdersHistory_POST;
	}
	
	
	/**
	 * This path equals the one used by get_Service_GetUserOrderHistoryDetails_POST, so both
	 * methods return the same URL.
	 */
	public static String get_Service_GetTaxes_Delivery_History_Details_POST()
	{
		return get_Service_Base_Url()+Service_GetTaxes_Delivery_history_Details_POST;

	}
	
	
	
	
	public static String get_Service_GetUserOrderHistoryDetails_POST()
	{
		return get_Service_Base_Url()+Service_GetUserOrderHistoryDetails_POST;
	}
	
	
	
	

	public static String get_Service_GetUserFavorites_POST()
	{
		return get_Service_Base_Url()+Service_GetUserFavorites_POST;
	}
	
	

	public static String get_Service_GetFavoriteOrderDetails_POST()
	{
		return get_Service_Base_Url()+Service_GetFavoriteOrderDetails_POST;
	}
	
	
	
	

	/**
	 * Inside this method, the name without parentheses refers to the String field, not to a
	 * recursive call, so it returns base plus path. The methods without the get_ prefix below work
	 * the same way.
	 */
	public static String Service_GetGetProvidersUsingQuickSearch_POST()
	{
		return get_Service_Base_Url()+Service_GetGetProvidersUsingQuickSearch_POST;
	}
	
	
	

	public static String Service_GetUserAddressesDetails_POST()
	{
		return get_Service_Base_Url()+Service_GetUserAddressesDetails_POST;
	}
	

	
	public static String Service_AddFavOrder_POST()
	{
		return get_Service_Base_Url()+Service_AddFavOrder_POST;
	}
	
	
	

	public static String Service_UpdateUserProfile_POST()
	{
		return get_Service_Base_Url()+Service_UpdateUserProfile_POST;
	}
	
	/**
	 * This returns the same URL as get_Service_UpdateProfile_POST.
	 */
	public static String Service_UpdateProfile_POST()
	{
		return get_Service_Base_Url()+Service_UpdateProfile_POST;
	}
	
	public static String Service_DeleteFavOrder_POST()
	{
		return get_Service_Base_Url()+Service_DeleteFavOrder_POST;
	}
	
	public static String Service_GetFavOrderDetailsForMac_POST()
	{
		return get_Service_Base_Url()+Service_GetFavOrderDetailsForMac_POST;
	}

	
	/**
	 * This is declared after the methods that read it. That is legal because static methods can
	 * refer to static fields in any order.
	 */
	static final String Service_UpdateProfile_POST = "Service.asmx/UpdateProfile";
	static final String Service_AddUpdateAddress = "Service.asmx/AddUpdateAddress";
	
	static final String Service_GetCitiesByProviderId_POST = "Service.asmx/GetCitiesByProviderId";
	public static String Service_GetCitiesByProviderId_POST()
	{
		return get_Service_Base_Url()+Service_GetCitiesByProviderId_POST;
	}
	
	public static String Service_AddUpdateAddress()
	{
		return get_Service_Base_Url()+Service_AddUpdateAddress;
	}
	

	
	/**
	 * This reads Service_GetAreaInfoBySSOID, which is declared just after the method. It works for
	 * the same reason as the forward references above.
	 */
	public static String Service_GetAreaInfoBySSOID ()
	{
		return get_Service_Base_Url()+Service_GetAreaInfoBySSOID;
	}
	
	static final String Service_GetAreaInfoBySSOID = "Service.asmx/GetAreaInfoBySSOID";
	
	static final String Service_DeleteAddress 	= "Service.asmx/DeleteAddress";
	public static String Service_DeleteAddress ()
	{
		return get_Service_Base_Url()+Service_DeleteAddress;
	}
	

	
	
	public static String Service_GetMobile_POST()
	{
		return get_Service_Base_Url()+Service_GetMobile_POST;
	}
	
	
	
	public static String get_Service_GetFBUserByFBID_POST()
	{
		return get_Service_Base_Url()+Service_GetFBUserByFBID_POST;
	}
	
	static final String Service_CreateUser_POST 	= "Service.asmx/CreateUser";
	
	public static String Service_CreateUser_POST()
	{
		return get_Service_Base_Url()+Service_CreateUser_POST;
	}
	

	static final String Service_UpdatePassword_POST = "Service.asmx/UpdatePassword";
	public static String Service_UpdatePassword_POST()
	{
		return get_Service_Base_Url()+Service_UpdatePassword_POST;
	}

	public static String get_Service_AddProfile_POST()
	{
		return get_Service_Base_Url()+Service_AddProfile_POST;
	}
	
	public static String get_Service_HandleSMAccountWithoutDate_POST()
	{
		return get_Service_Base_Url()+Service_HandleSMAccountWithoutDate_POST;
	}
	
	public static String get_Service_SendForgotPassword_POST()
	{
		return get_Service_Base_Url()+Service_SendForgotPassword_POST;
	}
	
		
	public static String get_Service_IsUserExists_POST()
	{
		return get_Service_Base_Url()+Service_IsUserExists_POST;
	}
	
	
	public static String get_Service_RegisterTheUser_POST()
	{
		return get_Service_Base_Url()+Service_RegisterTheUser_POST;
	}
	
	 //---------------------------------------------------------------------------------------- TABS ----------------------------------------------------------------------------------------
	public static final String TAB_HISTORY 					= "TAB_HISTORY";
	/**
	 * Each tab constant's value equals its own name, so a value can be compared with equals
	 * against the constant or its literal text.
	 */
	public static final String TAB_DELIVERY 				= "TAB_DELIVERY";
	public static final String TAB_MENU 					= "TAB_MENU";
	public static final String TAB_FOODBASKET 				= "TAB_FOODBASKET";
	public static final String TAB_FAVORITES 				= "TAB_FAVORITES";
	public static final String TAB_LOGIN 					= "TAB_LOGIN";


}
