/*
 * Holds the app's shared state as public static fields, which any class can read or overwrite: the
 * chosen city, area, branch and address, the food basket, login and Facebook session data,
 * favorites, order history and several boolean flags. The methods build on this state.
 * AddOrderToBasket replaces CurrentOrder from an item array. The Create methods turn the basket or
 * currentOrderDetails into delimited strings. UserAddressIsCovered searches BranchesAreas for a
 * matching area.
 */
package mcDonalds.Backend;

import android.graphics.Bitmap;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.HashMap;
import java.util.Vector;

import mcDonalds.BusinessLogic.Address;
import mcDonalds.BusinessLogic.Area;
import mcDonalds.BusinessLogic.AreaResult;
import mcDonalds.BusinessLogic.Category;
import mcDonalds.BusinessLogic.City;
import mcDonalds.BusinessLogic.FavoriteItem;
import mcDonalds.BusinessLogic.FoodBasketItem;
import mcDonalds.BusinessLogic.Integrated;
import mcDonalds.BusinessLogic.LoginResponse;
import mcDonalds.BusinessLogic.MobileItem;
import mcDonalds.BusinessLogic.Order;
import mcDonalds.BusinessLogic.OrderDetails;
import mcDonalds.BusinessLogic.ResturantBranch;
import mcDonalds.BusinessLogic.Utilities;

public class ServicesStaticData {
	
	public static City[] cities;
	public static Bitmap[] categoriesImages;
	public static HashMap<Integer, Bitmap> itemsImages;
	public static Category[] MenuCategories;
	public static ResturantBranch selectedBranchData = new ResturantBranch();
	public static FoodBasketItem CurrentOrder = new FoodBasketItem();
	
	public static int BranchID;
	
	public static City selectedCity = new City();
	
	public static Order order;
	public static AreaResult[] Areas;
	public static AreaResult selectedArea;
	public static Area[] BranchesAreas;
	public static Address[] UserAddresses;
	public static Address selectedAdress;
	
	
	public static String userName;
	public static String password;
	
	public static String Mobile;
	
	public static String SSOUserId;
	
	public static FavoriteItem[] favorites;
	public static HashMap<FavoriteItem, Order> favoritesData;
	public static Order[] ordersHistory;
	
	/**
	 * This and UserExists are boxed Booleans that start as null, so unboxing either before
	 * assignment throws a NullPointerException.
	 */
	public static Boolean updated;
	
	public static OrderDetails currentOrderDetails;
	public static int currentOrderId;
	
	public static Boolean UserExists;
	public static String registered;
	
	
	public static int providerId;
	public static String providerName;
	
	// FB
	public static SessionState fbstate;
	public static Session fbSession;
	public static GraphUser fbuser;
	public static Boolean BackfromFBLogin = false;
	public static String FBresponse = "";
	public static Boolean bkFromLogin = false;
	public static Integrated fbobject = new Integrated();	
	
	
	public static String token_Added;
	
	
	public static LoginResponse loginResponse;
	public static String Token;
	public static String userMobile = "";
	
	
	public static Boolean orderAddedToFavorites = false;
	public static Boolean loginPressed = false;
	public static Boolean orderCanceled = false;
	public static Boolean ordernow = false;
	
	
	/**
	 * Writes each basket item as "is_id,item_price,quantity,comment;". A null or empty comment
	 * becomes a single space, so an item without a comment ends in ", ;". An empty basket gives an
	 * empty builder. CurrentOrder.mobileItems must be set first, as AddOrderToBasket does.
	 */
	public static StringBuilder CreateOrderItemsString()
	{
		Vector<MobileItem> orderItems = CurrentOrder.mobileItems;
		StringBuilder orderItemsString =new StringBuilder();
		
		for(int i=0;i<orderItems.size();i++)
		{
			orderItemsString.append(orderItems.get(i).is_id+",")
			.append(orderItems.get(i).item_price+",")
			.append(orderItems.get(i).quantity+",");
			
			if(orderItems.get(i).comment != null && !orderItems.get(i).comment.equals(""))
				orderItemsString.append(orderItems.get(i).comment+";");
			else
				orderItemsString.append(" "+";");
		}
		
		return orderItemsString;
	}
	
	
	/**
	 * The body matches CreateOrderItemsString line for line, so both produce the same string for
	 * the same basket.
	 */
	public static StringBuilder CreateOrderItemsStringForHistory()
	{
		Vector<MobileItem> orderItems = CurrentOrder.mobileItems;
		StringBuilder orderItemsString =new StringBuilder();
		
		for(int i=0;i<orderItems.size();i++)
		{
			orderItemsString.append(orderItems.get(i).is_id+",")
			.append(orderItems.get(i).item_price+",")
			.append(orderItems.get(i).quantity+",");
			
			if(orderItems.get(i).comment != null && !orderItems.get(i).comment.equals(""))
				orderItemsString.append(orderItems.get(i).comment+";");
			else
				orderItemsString.append(" "+";");
		}
		
		return orderItemsString;
	}
	
	
	
	
	/**
	 * Writes each item of currentOrderDetails as "branchId,orderMemberId,is_id,quantity;". The
	 * same orderMemberId is repeated for every item, and quantity is cast to int, which drops any
	 * fractional part. currentOrderDetails must be non-null.
	 */
	public static StringBuilder CreateFavOrderItemsString()
	{
		MobileItem[] orderItems = currentOrderDetails.mobileItems;
		StringBuilder orderItemsString =new StringBuilder();
		
		for(int i=0;i<orderItems.length;i++)
		{
			orderItemsString.append(orderItems[i].branchId+",")
			.append(currentOrderDetails.orderMemberId+",")
			.append(orderItems[i].is_id+",")
			.append((int)orderItems[i].quantity+";");
		}
		
		return orderItemsString;

	}
	
	/**
	 * Returns the branch area whose sso_Id equals the parsed argument, or null if there is no
	 * match. Because the loop never breaks, the last match wins. UserAddresses must also be
	 * non-null, although it is not read further. A non-numeric argument throws
	 * NumberFormatException once the loop runs.
	 */
	public static Area UserAddressIsCovered(String area_SsoId) 
	{
		Area coveredArea = null;
		
		if(BranchesAreas != null && UserAddresses != null)
		{
			for(int i=0;i<BranchesAreas.length;i++)
			{
				if(BranchesAreas[i].sso_Id == Integer.valueOf(area_SsoId))
					coveredArea = BranchesAreas[i];
			}
		}
		return coveredArea;
	}
	
	/**
	 * Replaces CurrentOrder with a new basket. The same item objects from the array are added, not
	 * copies. The totals use the amount field, while the order strings use quantity.
	 */
	public static void AddOrderToBasket(MobileItem[] items)
	{
		CurrentOrder = new FoodBasketItem();
		CurrentOrder.mobileItems = new Vector<MobileItem>();
		
		int totalItemCount = 0;
		double totalItemPrice = 0;
		
		// Items are filled from the start; the first null ends the list
		for(int i=0;i<items.length;i++)
		{
			if(items[i] != null)
			{
				totalItemCount += items[i].amount;
				totalItemPrice += items[i].item_price*items[i].amount;
				CurrentOrder.mobileItems.add(items[i]);
			}
			else
				break;
		}
		
		CurrentOrder.foodbasket_totalAmount = Utilities.RoundDecimals(totalItemPrice);
		CurrentOrder.foodbasket_totalItems = totalItemCount;
	}
}
