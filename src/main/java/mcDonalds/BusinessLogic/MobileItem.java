/*
 * One menu item as shown and ordered, made passable through a Parcel. writeToParcel writes fifteen
 * values, and readFromParcel reads them in the identical order. CREATOR builds an empty item with
 * the no-argument constructor and fills it through readFromParcel. The parcel order differs from
 * declaration order, so a new field must be added at the same position in both methods.
 */
package mcDonalds.BusinessLogic;

import android.os.Parcel;
import android.os.Parcelable;

public class MobileItem implements Parcelable{
	public int is_id;
	public int id;
	public int branchId;
	public int itemcat_id;
	public String item_description;
	public String item_details;

	public double item_price;
	public String item_size_name;
	public String isActive;

	public String comment;
	/**
	 * quantity is a double while amount is an int; FoodBasketItem raises and lowers both by one
	 * per add or remove.
	 */
	public double quantity;
	public String Item_image;
	public int amount;

	// positions for child and group positions
	public int group_position;
	public int child_position;
	
	public String toString(){
		return item_description;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(is_id);
		dest.writeInt(id);
        dest.writeInt(itemcat_id);
		dest.writeString(item_description);
        dest.writeString(item_details);
        dest.writeDouble(item_price);
        dest.writeString(item_size_name);
        dest.writeString(comment);
        dest.writeInt(amount);
        dest.writeDouble(quantity);
        dest.writeInt(branchId);
        dest.writeInt(group_position);
        dest.writeInt(child_position);
        dest.writeString(isActive);
        dest.writeString(Item_image);

	}

	/**
	 * Reading a double where an int was written, or the reverse, would shift every later value, so
	 * the types must match position by position.
	 */
	public void readFromParcel(Parcel in) {
		is_id = in.readInt();
		id = in.readInt();
		itemcat_id = in.readInt();
		item_description = in.readString();
		item_details = in.readString();
		item_price = in.readDouble();
		item_size_name = in.readString();
		comment = in.readString();
		amount = in.readInt();
		quantity = in.readDouble();
		branchId = in.readInt();
		group_position = in.readInt();
		child_position = in.readInt();
		isActive = in.readString();
		Item_image = in.readString();
	}

	public static final Parcelable.Creator<MobileItem> CREATOR
	= new Parcelable.Creator<MobileItem>(){
		public MobileItem createFromParcel(Parcel in) {
			MobileItem item = new MobileItem();
			item.readFromParcel(in);
			return item;
		}

		public MobileItem[] newArray(int size) {
			return new MobileItem[size];
		}
	};
}
