/*
 * Places an order without registration as a WebDataCallBack, identified by the SSO user id given
 * to the constructor instead of a login token. callService builds the items string, sends branch,
 * provider, comment, total, user id and order date, and stores the returned id. updateResultsInUi
 * opens OrderStatus on success or shows an error toast. Any exception sets orderID to -1, the
 * value treated as failure.
 */
package mcDonalds.UI;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

public class ProcessQuickOrder implements WebDataCallBack
{
	public int orderID;
	String SSOUserId, orderDate;
	Context currentContext;
	Resources resources;

	ProcessQuickOrder(Context _context, String _SSOUserId)
	{
		currentContext = _context;
		SSOUserId = _SSOUserId;
		resources = currentContext.getResources();
	}
	
	public void callService() throws IOException,SAXException, ParserConfigurationException
	{
		try 
		{
			String culture = Utilities.GetApplicationCulture(currentContext);
			StringBuilder orderItems;
			// Only history_AddToBasket selects the history item format here. Any other basket,
			// including one from favorites, uses CreateOrderItemsString.
			if(HomeActivityGroup.group.history_AddToBasket) // Ordering from the history screen
			{
				orderItems = ServicesStaticData.CreateOrderItemsStringForHistory(); 
			}
			else
			{
				orderItems = ServicesStaticData.CreateOrderItemsString();
			}
			orderDate = Utilities.now().toString();
			orderID = Services.orderWithoutRegisteration(culture, ServicesStaticData.BranchID, ServicesStaticData.providerId, ServicesStaticData.CurrentOrder.foodbasket_comment, ServicesStaticData.CurrentOrder.grandTotal, SSOUserId, orderItems.toString(), orderDate);
			ServicesStaticData.currentOrderId = orderID;
			ServicesStaticData.CurrentOrder.orderInProgress = true;
		} 
		catch (Exception e) 
		{
			orderID = -1;
		}
	}
		
	public void updateResultsInUi() 
	{
		Utilities.dismissProgressDialog();
		if(orderID != -1)
		{
			View view = CreateOrderStatusIntent();
			view.setTag("OrderStatus");
			// On success the basket tab's current view is replaced by the OrderStatus screen,
			// tagged OrderStatus.
			BasketActivityGroup.group.ReplaceView(view);
		}
		else
		{
			Toast.makeText(BasketActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	}
	
	View CreateOrderStatusIntent()
	{
		Intent i = new Intent(BasketActivityGroup.group, OrderStatus.class);
		// Passes the same date string sent with the order, so the cancel window in OrderStatus
		// starts from it.
		i.putExtra("OrderDate", orderDate);
		return BasketActivityGroup.group.getLocalActivityManager().startActivity("OrderStatus", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();       
	}
}
