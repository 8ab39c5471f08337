/*
 * An ArrayAdapter that renders each MobileItem of the order as a row showing its description,
 * price and quantity.
 */
package mcDonalds.UI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Vector;

import mcDonalds.BusinessLogic.MobileItem;

public class OrderDetailsItemsArrayAdapter extends ArrayAdapter<MobileItem>
{
	/**
	 * This is the same Vector handed to super, so getView reads exactly the rows the adapter
	 * counts.
	 */
	Vector<MobileItem> itemsList;

	Context currentContext;

	public OrderDetailsItemsArrayAdapter(Context context, int textViewResourceId, Vector<MobileItem> objects)
	{
		super(context, textViewResourceId, objects);

		currentContext = context;
		itemsList = objects;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on each call. It takes its layout params from parent but is not
		// attached to it.
		View row = LayoutInflater.from(currentContext).inflate(R.layout.order_details_items, parent, false);

		TextView txtItemName = (TextView) row.findViewById(R.id.txtItemName);
		txtItemName.setText(itemsList.get(position).item_description);
		
		TextView txtItemPrice = (TextView) row.findViewById(R.id.txtItemPrice);
		txtItemPrice.setText(String.valueOf(itemsList.get(position).item_price));

		TextView txtItemCount = (TextView) row.findViewById(R.id.txtItemCount);
		// The int cast drops any fractional part, so a quantity of 2.0 is shown as 2.
		txtItemCount.setText(String.valueOf((int)itemsList.get(position).quantity));

		return row;
	}
}
