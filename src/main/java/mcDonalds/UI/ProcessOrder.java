/*
 * Places an order for a logged-in user as a WebDataCallBack. callService builds the items string,
 * sends the order with the login token, branch, provider, address, comment, total and date, and
 * records the returned id. updateResultsInUi then either opens the OrderStatus screen or shows an
 * error toast. orderID doubles as the result flag, with -1 meaning failure.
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

public class ProcessOrder implements WebDataCallBack
{
	public int orderID;
	String orderDate;
	Context currentContext;
	Resources resources;
	
	ProcessOrder(Context _context)
	{
		currentContext = _context;
		resources = currentContext.getResources();
	}
	
	public void callService() throws IOException, SAXException, ParserConfigurationException 
	{
		try 
		{
			String culture = Utilities.GetApplicationCulture(currentContext);
			StringBuilder orderItems;
			if(HomeActivityGroup.group.history_AddToBasket || HomeActivityGroup.group.favorite_AddToBasket) // Ordering from the history or favorites screen
			{
				orderItems = ServicesStaticData.CreateOrderItemsStringForHistory(); 
			}
			else
			{
				orderItems = ServicesStaticData.CreateOrderItemsString();
			}
			orderDate = Utilities.now().toString();
			// Any exception, including a null loginResponse or selectedAdress, lands in the catch
			// and sets orderID to -1. A successful call stores the id in ServicesStaticData and
			// marks the order as in progress.
			orderID = Services.addOrderAndGetOrderID(culture, ServicesStaticData.loginResponse.Token, String.valueOf(ServicesStaticData.BranchID), String.valueOf(ServicesStaticData.providerId), ServicesStaticData.selectedAdress.Id, ServicesStaticData.CurrentOrder.foodbasket_comment, String.valueOf(ServicesStaticData.CurrentOrder.grandTotal), "0.0", orderItems.toString(), orderDate);																							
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
			// The basket tab's current view is replaced by the OrderStatus screen.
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
		// OrderDate carries the same string sent with the order, so OrderStatus measures its
		// five-minute cancel window from it.
		i.putExtra("OrderDate", orderDate);
		return BasketActivityGroup.group.getLocalActivityManager().startActivity("OrderStatus", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();       
	}		
}
