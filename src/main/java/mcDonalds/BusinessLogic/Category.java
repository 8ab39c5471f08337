/*
 * Holds one menu category with its items and moves it between Android components through a Parcel.
 * writeToParcel writes name, id, item_name_l2, itemcat_order and the item array in that order, and
 * readFromParcel reads them back in the same order, so the two must change together. CREATOR
 * rebuilds an instance through the private Parcel constructor.
 */
package mcDonalds.BusinessLogic;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeString(item_name_l2);
        dest.writeInt(itemcat_order);
        dest.writeParcelableArray(mobileItems, flags);
    }

    public Category()
    {

    }
    public String name;
    public int id;
    public String item_name_l2;
    public int itemcat_order;
    public MobileItem[] mobileItems;
    public String toString(){
        return name;
    }

    public void readFromParcel(Parcel in) {
        name = in.readString();
        id = in.readInt();
        item_name_l2 = in.readString();
        itemcat_order = in.readInt();
        // The class loader of MobileItem lets the parcel rebuild the items. A null array leaves
        // mobileItems null, and the copy turns the Parcelable[] into a MobileItem[].
        Parcelable[] items = in.readParcelableArray(MobileItem.class.getClassLoader());
        if (items != null) {
            mobileItems = new MobileItem[items.length];
            System.arraycopy(items, 0, mobileItems, 0, items.length);
        }
    }

    public static final Parcelable.Creator<Category> CREATOR
            = new Parcelable.Creator<Category>() {
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    // constructor that takes a Parcel and gives you an object populated with its values
    private Category(Parcel in) {
        readFromParcel(in);
    }
}
