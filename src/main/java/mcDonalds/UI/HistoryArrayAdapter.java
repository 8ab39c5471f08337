/*
 * Builds one row per past order, showing the date part of its creation time and its item text,
 * with an add-to-basket button. The button's enabled state comes from the entry at the same
 * position in the shared ordersHistory array. Clicking an enabled button stores the row's Order in
 * selectedItem and, after checking the current basket, starts a NetworkThread with
 * AddOrderCallBack. That callback loads the branch menu, copies the order's items and branch into
 * the shared basket state, and on success switches to the basket tab.
 */
package mcDonalds.UI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.Category;
import mcDonalds.BusinessLogic.Order;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

public class HistoryArrayAdapter extends ArrayAdapter<Order>
{
	Context currentContext;
	Order[] OrdersList;
	Resources resources;
	/**
	 * Order picked by the last click; AddOrderCallBack reads it, so it must be set before the
	 * thread starts.
	 */
	Order selectedItem;
	/**
	 * One enable flag per row, sized once from the shared history array when the adapter is
	 * created and filled by getView.
	 */
	boolean[] Add_to_Basket_en =new boolean[ServicesStaticData.ordersHistory.length];
	ImageButton btnHistory;
	
	public HistoryArrayAdapter(final Context context, 
			int textViewResourceId,final Order[] objects)
	{
		super(context, textViewResourceId, objects);
		currentContext = context;
		OrdersList = objects;
		resources = currentContext.getResources();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = 
			LayoutInflater.from(currentContext);
			// A fresh row is inflated on every call, and convertView is not reused.
			View row = inflater.inflate(R.layout.history_listitem, parent, false);
		    // Climbs three RelativeLayout levels above the ListView to find btnHistory; any other
		    // layout type makes the cast throw.
		    RelativeLayout parentRelative = (RelativeLayout)parent.getParent();
			RelativeLayout linearlayoutPrent = (RelativeLayout)parentRelative.getParent();
			RelativeLayout framelayoutPrent = (RelativeLayout)linearlayoutPrent.getParent();
		    btnHistory = (ImageButton)framelayoutPrent.findViewById(R.id.btnHistory);
		    TextView txtOrderDate = (TextView)row.findViewById(R.id.txtHistoryDate);
		    // Shows only the text before the first space of the creation time; a value with no
		    // space is shown whole.
		    String date= OrdersList[position].orderCreationDate.split(" ")[0];
			txtOrderDate.setText(date);
		
			TextView txtOrderDetails = (TextView)row.findViewById(R.id.txtOrderDetails);
			txtOrderDetails.setText(OrdersList[position].itemsString); 	
			
			//Handle on btnAddToBasket click to add the corresponding item to basket and navigate to
			//Basket activity
			final Button btnAddToBasket=(Button)row.findViewById(R.id.btnAddToBasket);
			// The position tag lets the click handler and GetSelectedObject find the row again.
			btnAddToBasket.setTag(position);
			
			// The flags are read from ServicesStaticData.ordersHistory rather than OrdersList, so
			// both must hold the same orders at each position. Each pass replaces the flag, so the
			// last order item decides it. With no items, the flag keeps its earlier value, which
			// is false at first.
			for(int i=0;i<ServicesStaticData.ordersHistory[position].orderItems.length;i++)
			{
				Add_to_Basket_en[position]=ServicesStaticData.ordersHistory[position].orderItems[i].isActive.
						equals("False")&&
						ServicesStaticData.ordersHistory[position].branch.online&&
						ServicesStaticData.ordersHistory[position].branch.isClosed.equals("0")&&
						!ServicesStaticData.ordersHistory[position].itemsString.contains("span")&&
						!ServicesStaticData.ordersHistory[position].
						itemsString.equals(currentContext.getResources().
						getString(R.string.NotAvailablestr));
			}
			
			if(Add_to_Basket_en[position])
			{
				btnAddToBasket.
				setBackgroundDrawable(currentContext.
						getResources().getDrawable(R.drawable.addtobasketred));
			}
			else
			{
				btnAddToBasket.
	            setBackgroundDrawable(currentContext.
	            getResources().getDrawable(R.drawable.addtobasket_dimmed));
				// Writing the not-available string into the shared order makes later getView calls
				// fail the equals check, so the order stays disabled.
				ServicesStaticData.ordersHistory[position].itemsString=currentContext.
						getResources().getString(R.string.NotAvailablestr);
			}
			
			btnAddToBasket.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					// A click on a dimmed button is ignored.
					if(Add_to_Basket_en[Integer.valueOf(v.getTag().toString())])
					{
						//Get selected item
						selectedItem = GetSelectedObject((Button)v);
						
						// The order is added directly when there is no current order or it is
						// empty. An order in progress is refused with a message, and a basket that
						// already has items needs confirmation.
						if(ServicesStaticData.CurrentOrder!=null)
			        	{
			        		 if(ServicesStaticData.CurrentOrder.mobileItems.size()>0)
			     			{  
			     				if(ServicesStaticData.CurrentOrder.orderInProgress)
			     				{
			     					AlertDialog.Builder build = new AlertDialog.Builder(currentContext);
			     			    	  build.setMessage(resources.getString(R.string.cantAddOrderToBasket));

			     			    	  build.setPositiveButton(resources.getString(R.string.btnOk),
			     			    			  new DialogInterface.OnClickListener() 
			     			    	  { 
			     			    	      public void onClick(DialogInterface dialog, 
			     			    	    		  int which) 
			     			    	      {                           
			     			    	    	 btnHistory.setPressed(true);
			     			    	      }
			     			    	    });
			     			    	  
			     			    	  AlertDialog alert = build.create();
			     			    	  alert.show(); 	 						
			     				}
			     				else
			     				{
			     					//Warn that the basket already contains items
				    	        	AlertDialog.Builder build = new AlertDialog.Builder(currentContext);
				    	  	        build.setMessage(resources.getString(R.string.basketFullWarning));
				    	    	
				    	    	    build.setPositiveButton(resources.getString(R.string.btnOk),
				    	    	    	new DialogInterface.OnClickListener() 
				    	    	    { 
				    	    	         public void onClick(DialogInterface dialog, int which) 
				    	    	         {              
				    	    	           HomeActivityGroup.group.history_ViewReplaced = false;               				    	    	                     
				    	    	           //Add the selected order to basket
				    	    	           AddOrderToBasket();
				    	    	           btnHistory.setPressed(true);
				    	    	         }
				    	    	       }).setNegativeButton(resources.getString(R.string.btnCancel),
				    	         	      new DialogInterface.OnClickListener() 
				    	    	          {
				    	         	        public void onClick(DialogInterface dialog, int which) 
				    	    	        	{
				    	         	        	btnHistory.setPressed(true);
				    	    	          	}
				    	         	      });
				    	    	    AlertDialog alert = build.create();
				    	    	    alert.show();		    					
			     				}
			     			}
			     			else
			     			{
			     				//Add the selected order to basket
			     		        AddOrderToBasket();
			     			}
			        	}
			        	else
			        	{
			        		//Add the selected order to basket
				            AddOrderToBasket();
			        	}
					}
				}				
		    }); //end of insert to basket implementation		
		return row;
	}	

	
	/**
	 * Add Order To Basket 
	 */
	void AddOrderToBasket()
	{
		// Progress is shown on the profile activity group and dismissed by
		// AddOrderCallBack.updateResultsInUi.
		Utilities.showProgressDialog(ProfileActivityGroup.group, "",
				resources.getString(R.string.addingOrderToBasketStr));
		try 
		{
			NetworkThread mThread = new NetworkThread(AddOrderCallBack);
			mThread.start();
		} 
		catch (Exception e) 
		{
			Toast.makeText(currentContext,resources.
					getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * retrieves selected object.
	 * 
	 */
	Order GetSelectedObject(Button btnAddTOBasket)
	{
		 // retrieves the pressed row
        Object tag = btnAddTOBasket.getTag();

        // convert to Int
        int selectedRow = Integer.valueOf(tag.toString());
        // Maps the tag back to the Order at that position in the adapter's array.
        Order selectedItem = OrdersList[selectedRow];
        
        return selectedItem;
	}
	
	/**
	 * Callback Object for add order to basket service
	 */
	WebDataCallBack AddOrderCallBack = new WebDataCallBack()
	{
		@Override
		public void updateResultsInUi() 
		{
			// Success is judged only by whether CurrentOrder is non-null after the service call.
			Utilities.dismissProgressDialog();

			//Check if order was added to basket successfully
			if(ServicesStaticData.CurrentOrder != null)
			{
				HomeActivityGroup.group.history_AddToBasket = true;
				//Navigate to basket and view the added order
				Utilities.ActivateBasketTab(ProfileActivityGroup.group);
				if(BasketActivityGroup.group != null)
				{
					BasketActivityGroup.group.StartRootActivity();
				}
			}
			else
			{
				Toast.makeText(currentContext,resources.
						 getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void callService() throws IOException,
				SAXException,
				ParserConfigurationException
		{
			// With no history array, nothing is loaded or changed, and updateResultsInUi then
			// judges the result by CurrentOrder alone.
			if(ServicesStaticData.ordersHistory != null)
			{
				//Load the menu categories of the order's branch
			    Category[] categoriesList = Services.
			    getMenuForMobile(Utilities.GetApplicationCulture(currentContext), 
			    		selectedItem.branch.id, 
			    		selectedItem.branch.providerId);
			   
			    //Add Items To Basket
			    ServicesStaticData.AddOrderToBasket(
			    		selectedItem.orderItems);
			    // These shared branch fields are set only after the menu load and the basket copy
			    // have returned without throwing.
			    ServicesStaticData.BranchID = selectedItem.branch.id;
			    ServicesStaticData.selectedBranchData = selectedItem.branch;
				ServicesStaticData.providerId = selectedItem.branch.providerId;
			    ServicesStaticData.MenuCategories = categoriesList;
			       
			    //Reset cached images
			    ServicesStaticData.categoriesImages = null;
			    ServicesStaticData.itemsImages = null;	
			    
				ServicesStaticData.selectedBranchData.taxes=
						selectedItem.branch.taxes;
				ServicesStaticData.selectedBranchData.delivery=
						selectedItem.branch.delivery;
			}		
		}	
	};
}
