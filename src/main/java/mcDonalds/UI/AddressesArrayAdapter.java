/*
 * Binds Address objects to rows built from addresses_listitem, each with a tappable header, an
 * edit button and a delete button, and keeps the array it shows in itemsList. The header carries
 * its position in keyTag1 and, when set, a coverage flag in keyTag2. Tapping a header inside the
 * basket group stores a covered address in ServicesStaticData.selectedAdress and runs ProcessOrder
 * on a NetworkThread. Edit opens AddAddress in edit mode. Delete asks for confirmation, after
 * which deleteAddressCallbask calls the server and, on success, UpdateList drops the address from
 * itemsList and from the shared UserAddresses.
 */
package mcDonalds.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import mcDonalds.BusinessLogic.Address;
import mcDonalds.BusinessLogic.Area;
import mcDonalds.BusinessLogic.Utilities;

import org.xml.sax.SAXException;

public class AddressesArrayAdapter extends ArrayAdapter<Address> {
	
	Context currentContext;
	Address[] itemsList;
	Resources resources;
	int requestCode;	
	/**
	 * Set by the header, edit and delete handlers just before they act; the delete callback reads
	 * this field, not the DeleteAddress parameter of the same name.
	 */
	Address selectedAddress;
	Boolean addressDeleted;
	/**
	 * When true, an address with no covered area shows the not-covered message instead of its
	 * details.
	 */
	Boolean checkIfAddressIsCovered;
	/**
	 * Optional button owned by the caller; when it is non-null, it is set pressed again after
	 * Cancel in the delete dialog and after a delete finishes.
	 */
	ImageButton btnAddresses;
	
	WebDataCallBack deleteAddressCallbask = new WebDataCallBack()
	{	
		@Override
		public void updateResultsInUi() {
			
			Utilities.dismissProgressDialog();	
			
			if(btnAddresses!=null)
				btnAddresses.setPressed(true);
			
			// addressDeleted is true only when the server confirmed this delete.
			if(addressDeleted)
			{
				UpdateList();
				Toast.makeText(currentContext, resources.getString(R.string.addressDeletedSuccessfuly), Toast.LENGTH_LONG).show();
			}
			
			else
				Toast.makeText(currentContext, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
		
		@Override
		public void callService() throws IOException,SAXException,ParserConfigurationException
		{
			// Reset first: a call that throws leaves it false, not unset or the last delete's result.
			addressDeleted = false;
			if(selectedAddress!=null)
				addressDeleted = Services.DeleteAddress(ServicesStaticData.userName , selectedAddress.Id);
		}
	};

	public AddressesArrayAdapter(Context context, int textViewResourceId, Address[] objects, Boolean _checkIfAddressIsCovered, ImageButton _btnAddresses) {
		super(context, textViewResourceId, objects);
		currentContext = context;
		itemsList = objects;
		resources = currentContext.getResources();	
		checkIfAddressIsCovered = _checkIfAddressIsCovered;
		btnAddresses = _btnAddresses;
	}
	
	@Override
	public int getCount() {
		
		// Counts itemsList rather than the array given to the superclass, so once UpdateList
		// replaces itemsList, the row count and getView both follow the shortened array.
		return itemsList.length;
	}
	
	View.OnClickListener rowListner = new View.OnClickListener() {		

		public void onClick(View v) {
			
			try{
					Activity currentActivity = (Activity) currentContext;
					
					// Ordering happens only when the adapter's context is the basket group; in any
					// other host a header tap does nothing.
					if(currentActivity.getLocalClassName().equals("BasketActivityGroup")){
						
						// getView stored the position as an Integer tag; toString followed by
						// parseInt turns it back into an index into itemsList.
						int index = Integer.parseInt(v.getTag(R.string.keyTag1).toString());				
						// The row index is looked up in itemsList, the addresses the rows show.
						selectedAddress = itemsList[index];					
						// getView sets keyTag2 to true for covered rows, and to false only when
						// coverage checking is on.
						Boolean addressIsCovered = (Boolean)v.getTag(R.string.keyTag2);
						
						if(!addressIsCovered)
						{	
							Toast.makeText(BasketActivityGroup.group, resources.getString(R.string.addressIsNotCovered), Toast.LENGTH_LONG).show();
						}
						else
						{	
							if(selectedAddress!=null)
							{
								ServicesStaticData.selectedAdress = selectedAddress;
								
								Utilities.showProgressDialog(BasketActivityGroup.group, "", resources.getString(R.string.processingOrderMsg));
				   				
								try {
									NetworkThread mThread = new NetworkThread(new ProcessOrder(BasketActivityGroup.group));
									mThread.start();
									}catch (Exception e) {
										Toast.makeText(BasketActivityGroup.group, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
									}
							}				
						}
					}
				}catch(Exception e){
					// Any exception in the handler, such as currentContext not being an Activity,
					// ends in the generic error toast.
					Toast.makeText(currentContext, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
				}
			}		
	};	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

	    // A fresh row is inflated on every call and convertView is not reused, so tags and
	    // listeners never carry over from another position.
	    View v = LayoutInflater.from(currentContext).inflate(R.layout.addresses_listitem, parent, false);
	    
	    RelativeLayout clickableLayout  = (RelativeLayout) v.findViewById(R.id.addressHeaderLayout);
	    clickableLayout.setTag(R.string.keyTag1, position);
	    clickableLayout.setOnClickListener(rowListner);
	    
	    TextView txtAddressHeader = (TextView) v.findViewById(R.id.txtAddressHeader);
	    txtAddressHeader.setText(itemsList[position].Name);	    
	    
	    String addressDetails = "";
	    // A null result means the address's area is not among the covered areas.
	    Area coveredArea = ServicesStaticData.UserAddressIsCovered(itemsList[position].AreaId);
	    
	    if(coveredArea == null)
	    {
	    	//if the address isn't covered and coverage is checked, show the not-covered message;
	    	//otherwise show the address details without the area name
	    	if(checkIfAddressIsCovered)
	    	{
	    		addressDetails = resources.getString(R.string.addressIsNotCovered);	    		
	    		clickableLayout.setTag(R.string.keyTag2, false);
	    	}
	    	
	    	else
	    		addressDetails = resources.getString(R.string.apartmentStr) + " "+ itemsList[position].Apartment +
								 ", " + resources.getString(R.string.floorStr) + " " + itemsList[position].Floor +
								 ", " + resources.getString(R.string.buildingStr) + " " + itemsList[position].Building +
								 ", " + resources.getString(R.string.streetStr) + " " + itemsList[position].Street;
	    }
	    else
	    {
		    // For example, area "Center", apartment 4, floor 2, building 10 and street "Park" give
		    // "Center, <apartment> 4, <floor> 2, <building> 10, <street> Park", with each label
		    // taken from the string resources.
		    addressDetails = coveredArea.name+ ", " +resources.getString(R.string.apartmentStr) + " "+ itemsList[position].Apartment +
							", " + resources.getString(R.string.floorStr) + " " + itemsList[position].Floor +
							  ", " + resources.getString(R.string.buildingStr) + " " + itemsList[position].Building +
							", " + resources.getString(R.string.streetStr) + " " + itemsList[position].Street;
	    	
	    	clickableLayout.setTag(R.string.keyTag2, true);
	    }
	    
	    TextView txtAddressDetails = (TextView) v.findViewById(R.id.txtAddressDetails);
	    txtAddressDetails.setText(addressDetails);
	    
	    Button editAdrress = (Button) v.findViewById(R.id.btnEditAddress);
	    // The click handler converts this tag back into the index of the address in itemsList.
	    editAdrress.setTag(position);
	    editAdrress.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
				int index = Integer.parseInt(v.getTag().toString());
				selectedAddress = itemsList[index];
				
			    EditAddress(selectedAddress);				
			}
		});
	    
	    Button deleteAdrress = (Button) v.findViewById(R.id.btnRemoveAddress);
	    deleteAdrress.setTag(position);
	    deleteAdrress.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
				int index = Integer.parseInt(v.getTag().toString());
				selectedAddress = itemsList[index];
				
				DeleteAddress(selectedAddress);				
			}
		});
	    
	    return v;
	}
	
	/**
	 * Only asks for confirmation and starts the delete; the list changes later, in
	 * deleteAddressCallbask, once the server reports success.
	 */
	void DeleteAddress(final Address selectedAddress)
	{
	      AlertDialog.Builder builder = new AlertDialog.Builder(currentContext);
	      builder.setMessage(resources.getString(R.string.deleteAddressWarning));
	      builder.setPositiveButton(resources.getString(R.string.btnOk), new DialogInterface.OnClickListener()
	      {
			public void onClick(DialogInterface dialog, int which) 
			{
				// On OK, the progress dialog is shown in currentContext and deleteAddressCallbask
				// runs on a NetworkThread.
				Utilities.showProgressDialog(currentContext, "", resources.getString(R.string.deletingAddressStr));
	
				try {
					NetworkThread mThread = new NetworkThread(deleteAddressCallbask);
					mThread.start();
					}catch(Exception e){
					Toast.makeText(currentContext, resources.getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
				}
			}          
	      })
	      .setNegativeButton(resources.getString(R.string.btnCancel), new DialogInterface.OnClickListener() 
	     {
	          public void onClick(DialogInterface dialog, int which) 
	          {
	        	  if(btnAddresses!=null)
		      			btnAddresses.setPressed(true);
	          }
	     });
	      
	      AlertDialog dialog = builder.create();
	      dialog.show();
			
	}
	
	void UpdateList()
	{		
		// Builds an array one shorter and copies every element that is not the same object as
		// selectedAddress: [a, b, c] with b selected gives [a, c]. This relies on selectedAddress
		// being an element of itemsList, which the delete handler ensures by taking it from
		// itemsList.
		Address[] newList = new Address[itemsList.length-1];
		
		int j=0;
		
		for(int i=0 ; i < itemsList.length ; i++)
		{
			if(itemsList[i] != selectedAddress){
				newList[j] = itemsList[i];
				j++;
			}
		}
		
		itemsList = new Address[newList.length];
		itemsList = newList;
		// The shared list is replaced too, so it no longer holds the deleted address.
		ServicesStaticData.UserAddresses = itemsList;
		
		// Makes the ListView read getCount and getView again, so the removed row disappears.
		notifyDataSetChanged();
				
	}
	
	void EditAddress(Address selectedAddress)
	{
		// EditMode set to true and the address passed as "SelectedAddress" open AddAddress on this
		// address. It is started from the host, so currentContext must be an Activity, and it uses
		// this adapter's requestCode.
		Intent myIntent = new Intent (currentContext, AddAddress.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		myIntent.putExtra("EditMode", true);
        myIntent.putExtra("SelectedAddress", selectedAddress);
        
        Activity currentActivity = (Activity) currentContext;
        
        
        currentActivity.startActivityForResult(myIntent, requestCode);        
	}
}
