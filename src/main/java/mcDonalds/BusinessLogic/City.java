/*
 * Holds one city and passes it through a Parcel. writeToParcel and readFromParcel use the same
 * field order, so a field added to one must be added to the other at the same place.
 */
package mcDonalds.BusinessLogic;

import android.os.Parcel;
import android.os.Parcelable;

public class City implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(flash_Index);
        dest.writeString(id);
        dest.writeString(sso_Id);
        // isActive travels as the int 1 or 0, and readFromParcel maps only 1 back to true.
        dest.writeInt(isActive ? 1 : 0);
    }

    public City()
    {

    }
    public String name;
    public String flash_Index;
    public String id;
    public String sso_Id;
    public boolean isActive;
    public String toString(){
        return name;
    }

    public void readFromParcel(Parcel in) {
        name = in.readString();
        flash_Index = in.readString();
        id = in.readString();
        sso_Id = in.readString();
        isActive = in.readInt() == 1;
    }

    public static final Parcelable.Creator<City> CREATOR
            = new Parcelable.Creator<City>() {
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        public City[] newArray(int size) {
            return new City[size];
        }
    };

    // constructor that takes a Parcel and gives you an object populated with its values
    private City(Parcel in) {
        readFromParcel(in);
    }
}
