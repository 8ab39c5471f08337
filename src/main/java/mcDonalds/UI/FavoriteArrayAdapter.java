/*
 * Builds one row per saved favorite order, showing the favorite's name, its item text, an
 * add-to-basket button and a remove button. Each row's Order is looked up in the favorites map by
 * the row's FavoriteItem, and that Order decides whether the add button is enabled. Both buttons
 * first store the clicked row's favorite and order in the selected-item fields. After any
 * confirmation dialog, they start a NetworkThread with one of two callbacks that read those
 * fields. Adding copies the order into the shared basket state in ServicesStaticData and switches
 * to the basket tab; removing deletes the favorite on the server and, on success, rebuilds the
 * list without it.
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
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.Backend.NetworkThread;
import mcDonalds.Backend.Services;
import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.Backend.WebDataCallBack;
import mcDonalds.BusinessLogic.Category;
import mcDonalds.BusinessLogic.FavoriteItem;
import mcDonalds.BusinessLogic.Order;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

public class FavoriteArrayAdapter extends ArrayAdapter<FavoriteItem>
{
	Context currentContext;
	FavoriteItem[] favoritesList;
	/**
	 * Favorite and its order from the last button click; both network callbacks read these fields,
	 * so they must be set before a request is started.
	 */
	FavoriteItem selectedFavorite;
	Order selectedFavoriteDetails;
	Resources resources;
	/**
	 * Written by removeFavoriteCallBack.callService and read by its updateResultsInUi to choose
	 * between rebuilding the list and showing an error toast.
	 */
	Boolean removeSucceded;
	/**
	 * One enable flag per row, indexed by list position and sized once from the shared favorites
	 * array when the adapter is created; getView fills it and the add-to-basket click checks it.
	 */
	boolean[] Add_to_Basket_en =new boolean[ServicesStaticData.favorites.length];;
	/**
	 * Tab button found by climbing the row's parents in getView; the dialog buttons and the remove
	 * callback set it pressed again.
	 */
	ImageButton btnFavorites;
	
	/**
	 * Maps each favorite to its full order; UpdateList removes the selected entry from it and
	 * publishes the map back to the shared static data.
	 */
	HashMap<FavoriteItem, Order> favoritesData;
	
	/**
	 * Keeps references to the given array and map, so UpdateList later replaces the array
	 * reference and removes from this same map.
	 */
	public FavoriteArrayAdapter(Context context, int textViewResourceId,FavoriteItem[] _favoritesList, HashMap<FavoriteItem,Order> objects) 
	{
		super(context, textViewResourceId, _favoritesList);
		currentContext = context;
		favoritesData = objects;
		favoritesList = _favoritesList;
		resources = currentContext.getResources();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(currentContext);
		// A new row is inflated on every call, and convertView is not reused.
		View row = inflater.inflate(R.layout.favorite_listitem, parent, false);
		// Walks three levels up from the ListView to reach the layout that holds btnFavorites;
		// each level must be a RelativeLayout or the cast throws.
		RelativeLayout listviewParent = (RelativeLayout)parent.getParent();
		RelativeLayout linearlayoutPrent = (RelativeLayout)listviewParent.getParent();
		RelativeLayout framelayoutPrent = (RelativeLayout)linearlayoutPrent.getParent();
	    btnFavorites = (ImageButton)framelayoutPrent.findViewById(R.id.btnFavorites);
	
		FavoriteItem item;
		Order itemDetails;
		item = favoritesList[position];
		// The details are the Order held in the map, so the item text replaced below stays changed
		// for later calls.
		itemDetails = favoritesData.get(item);
		final Button btnAddToBasket=(Button)row.findViewById(R.id.btnAddToBasket);
		// The row position is stored as the button's tag and parsed back in the click handler and
		// in GetSelectedObject.
		btnAddToBasket.setTag(position);
		
		// Each pass after the first keeps the flag only while every earlier order item passed too.
		// If orderItems is empty, the flag keeps its earlier value, which starts as false.
		for(int i=0;i<itemDetails.orderItems.length;i++)
		{
			// For an order with two items whose isActive values are "False" then "True", in an
			// online branch with isClosed "0": pass 0 sets the flag true, and pass 1 sets it
			// false, so the button is dimmed.
			Add_to_Basket_en[position]=(i==0||Add_to_Basket_en[position])&&itemDetails.orderItems[i].isActive.equals("False")&&
					itemDetails.branch.online&&itemDetails.branch.isClosed.equals("0")&&
					!itemDetails.itemsString.contains("span")&&
					!itemDetails.itemsString.equals(currentContext.getResources().
					getString(R.string.NotAvailablestr));
		}

		if(Add_to_Basket_en[position])
		{
			btnAddToBasket.
			setBackgroundDrawable(currentContext.getResources().
            getDrawable(R.drawable.addtobasketred));
		}
		else
		{
			btnAddToBasket.
			setBackgroundDrawable(currentContext.getResources().
			        getDrawable(R.drawable.addtobasket_dimmed));
			// Once the text is the not-available string, every later getView for this order fails
			// the equals check above, so the row stays disabled.
			itemDetails.itemsString=currentContext.getResources().
					getString(R.string.NotAvailablestr);
		}
		if(item != null && itemDetails != null)
		{ 
			TextView txtOrderName = (TextView)row.findViewById(R.id.txtOrderName);
			txtOrderName.setText(item.name);
	
		    final TextView txtOrderDetails = (TextView)row.findViewById(R.id.txtOrderDetails);
			txtOrderDetails.setText(itemDetails.itemsString);
			
			//Handle on btnAddTOBasket click to add the corresponding item to basket and navigate to
			//Basket activity
			btnAddToBasket.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					// Clicks on a dimmed button do nothing.
					if(Add_to_Basket_en[Integer.valueOf(v.getTag().toString())])
					{
				    	int selected = GetSelectedObject((Button)v);
				    	selectedFavorite = favoritesList[selected];
				    	selectedFavoriteDetails = favoritesData.get(
				    			favoritesList[selected]);
				    	// The order goes straight into the basket when there is no current order
				    	// or it has no items. An order in progress blocks adding, and a basket
				    	// that already holds items asks for confirmation first.
				    	if(ServicesStaticData.CurrentOrder!=null)
				    	{
				    		 if(ServicesStaticData.CurrentOrder.mobileItems.size()>0)
				 			{  
				 				if(ServicesStaticData.CurrentOrder.orderInProgress)
				 				{
				 					AlertDialog.Builder build = new AlertDialog.Builder(currentContext);
				 			    	  build.setMessage(resources.
				 			    	        getString(R.string.cantAddOrderToBasket));

				 			    	  build.setPositiveButton(resources.
				 			    			  getString(R.string.btnOk),
				 			    			  new DialogInterface.
				 			    			  OnClickListener()
				 			    	    {
				 			    	      public void onClick(DialogInterface dialog, int which) 
				 			    	      {                           
				 			    	    	 btnFavorites.setPressed(true);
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
					    	              HomeActivityGroup.group.favorite_ViewReplaced = false; 
					    	              //Add the order to basket
					    	              AddOrderToBasket();
					    	              btnFavorites.setPressed(true);
					    	            }
					    	          }).setNegativeButton(resources.getString(R.string.btnCancel),
					    	            new DialogInterface.OnClickListener() 
					    	            {
					    	              @Override
					    	            	public void onClick(DialogInterface dialog, int which)
					    	              {
					    	            	  btnFavorites.setPressed(true);
					    	              }
					    	            });
					    	        AlertDialog alert = build.create();
					    	        alert.show();		    					
				 				}
				 			}
				 			else
				 			{
				 				//Add the order to basket
					    		AddOrderToBasket();
				 			}
				    	}
				    	else
				    	{
				    		//Add the order to basket
				    		AddOrderToBasket();
				    	}
					}
				}
			});
			
			//Handle on btnRemoveFromFavorites click to remove the corresponding item from favorites
			Button btnRemoveFromFavorites=(Button)row.findViewById(R.id.btnRemoveFromFavorites);
			btnRemoveFromFavorites.setTag(position);
			btnRemoveFromFavorites.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v)
				{
					// The remove button carries the same position tag, so the shared helper reads
					// the row index from it.
					int selected = GetSelectedObject((Button)v);
					selectedFavorite = favoritesList[selected];
					selectedFavoriteDetails = favoritesData.get(
							favoritesList[selected]);

					AlertDialog.Builder build = new AlertDialog.Builder(currentContext);
					build.setMessage(resources.getString(R.string.removeFromFavoritesWarning));

					build.setPositiveButton(resources.getString(R.string.btnOk),
							new DialogInterface.OnClickListener() 
					{ 
						public void onClick(DialogInterface dialog, int which) 
						{
							// The server call runs only after the user confirms; Cancel leaves the
							// list unchanged.
							RemoveOrderFromFavorites();
						}
					}).setNegativeButton(resources.getString(R.string.btnCancel),
							new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{
						}
					});

					AlertDialog alert = build.create();
					alert.show();
				}
			});			
		}
		return row;
	}
	
	
	@Override
	public int getCount() 
	{
		// Counts the adapter's own array, which UpdateList swaps for a shorter one, so the count
		// follows removals.
		return favoritesList.length;
	}
	
	/**
	 * Add Order To Basket 
	 */
	void AddOrderToBasket()
	{
		// Progress is shown on the profile activity group, and the callback's updateResultsInUi
		// dismisses it.
		Utilities.showProgressDialog(ProfileActivityGroup.group,
				"",resources.getString(R.string.addingOrderToBasketStr));
		try 
		{
			NetworkThread mThread = new NetworkThread(addOrderToBasketCallBack);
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
	int GetSelectedObject(Button btnAddTOBasket)
	{
		 // retrieves the pressed row
        Object tag = btnAddTOBasket.getTag();

        // convert to Int
        int selected = Integer.valueOf(tag.toString());
        
        // The result is a row position, used to index favoritesList.
        return selected;
	}
	
	/**
	 * Removes order from favorites 
	 */
	void RemoveOrderFromFavorites()
	{
		Utilities.showProgressDialog(ProfileActivityGroup.group,
				"",resources.getString(R.string.removingFavorites));
		try 
		{
			NetworkThread mThread = new NetworkThread(removeFavoriteCallBack);
			mThread.start();
		} 
		catch (Exception e) 
		{
			Toast.makeText(currentContext,resources.
					getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Update favorite list after currently selected order is removed
	 */
	void UpdateList()
	{
		//Remove the selected favorite from the favorites list
		favoritesData.remove(selectedFavorite);
		
		//New favourites list contains one item less.
		FavoriteItem[] Item=new FavoriteItem[favoritesList.length-1]; 
		// Keeps every element that is not the same reference as selectedFavorite. For example, a
		// list of three with the selection at index 1 yields a two-element array holding items 0
		// and 2. The selection must occur exactly once for the copy to fill the shorter array
		// exactly.
		int j=0;
		for(int i=0; i<favoritesList.length;i++)
		{
			if(favoritesList[i] != selectedFavorite)
			{
				Item[j]=favoritesList[i];
				j++;				
			}
		}   			
		//Update binding the new favourites list and data
		favoritesList = Item;
		// Publishes the new array and map to the shared static data before the ListView is
		// refreshed.
		ServicesStaticData.favorites = favoritesList;
		ServicesStaticData.favoritesData = favoritesData;
		notifyDataSetChanged();		
	}
	
	/**
	 * Callback Object for add order to basket service
	 */
	WebDataCallBack addOrderToBasketCallBack = new WebDataCallBack()
	{
		@Override
		public void updateResultsInUi() 
		{
			// A non-null CurrentOrder is the only test of success here.
			Utilities.dismissProgressDialog();

			//Check if order was added to basket successfully
			if(ServicesStaticData.CurrentOrder != null)
			{
				HomeActivityGroup.group.favorite_AddToBasket = true;
				//Navigate to basket and view the added order
				Utilities.ActivateBasketTab(ProfileActivityGroup.group);
				// The basket's root activity is restarted only if the basket group already exists.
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
			//Load the menu categories of the order's branch
			Category[] categoriesList = Services.
			getMenuForMobile(Utilities.GetApplicationCulture(currentContext), 
					selectedFavoriteDetails.branch.id, 
					selectedFavoriteDetails.branch.providerId);
			
			//Add Items To Basket
			ServicesStaticData.AddOrderToBasket(
					selectedFavoriteDetails.orderItems);
			ServicesStaticData.BranchID = selectedFavoriteDetails.branch.id;
			ServicesStaticData.selectedBranchData = selectedFavoriteDetails.branch;
			ServicesStaticData.providerId = selectedFavoriteDetails.branch.providerId;
			ServicesStaticData.MenuCategories = categoriesList;
			
			//Reset cached images
			ServicesStaticData.categoriesImages = null;
			ServicesStaticData.itemsImages = null;			
		}		
	};
	
	
	/**
	 * Callback Object for Remove Favorite service
	 */
	WebDataCallBack removeFavoriteCallBack = new WebDataCallBack()
	{
		@Override
		public void updateResultsInUi() 
		{
			Utilities.dismissProgressDialog();

			// The tab button is pressed again whether or not the removal worked.
			btnFavorites.setPressed(true);
            if(removeSucceded)
            {
            	//Remove the currently selected favorite item
            	UpdateList();
            }
            else
            {
            	Toast.makeText(currentContext,
						resources.getString(R.string.errorMsg),
                        Toast.LENGTH_LONG).show();
            }
		}

		@Override
		public void callService() throws IOException,
                SAXException,
                ParserConfigurationException
		{
			//Remove the selected favorite order
			removeSucceded = Services.DeleteFavOrder(
					selectedFavorite.id, 
					ServicesStaticData.SSOUserId,
					ServicesStaticData.loginResponse.Token,ServicesStaticData.userName);
		}
	};
}
