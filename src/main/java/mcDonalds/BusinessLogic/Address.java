/*
 * Holds one delivery address as public string fields and lets it be passed between Android
 * components through a Parcel. writeToParcel writes the eleven fields in a fixed order, and
 * readFromParcel reads them back in that same order. The private Parcel constructor used by
 * CREATOR relies on that match, so a new field must go at the same position in both methods.
 * toString returns Name, so anything that prints the object shows that name.
 */
package mcDonalds.BusinessLogic;

import android.os.Parcel;
import android.os.Parcelable;

public class Address implements Parcelable {

    /**
     * All values, including flags such as DefaultAddress and IsDeleted, are kept as strings;
     * nothing here parses or checks them.
     */
    public String AddressType_Id,AreaId,DefaultAddress,Id,IsDeleted,Name,Street,Apartment,Building,Floor,CityId;
    public String toString(){
        return Name;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AddressType_Id);
        dest.writeString(AreaId);
        dest.writeString(DefaultAddress);
        dest.writeString(Id);
        dest.writeString(IsDeleted);
        dest.writeString(Name);
        dest.writeString(Street);
        dest.writeString(Apartment);
        dest.writeString(Building);
        dest.writeString(Floor);
        dest.writeString(CityId);
    }

    public void readFromParcel(Parcel in) {
        AddressType_Id = in.readString();
        AreaId = in.readString();
        DefaultAddress = in.readString();
        Id = in.readString();
        IsDeleted = in.readString();
        Name = in.readString();
        Street = in.readString();
        Apartment = in.readString();
        Building = in.readString();
        Floor = in.readString();
        CityId = in.readString();
    }

    public static final Parcelable.Creator<Address> CREATOR
            = new Parcelable.Creator<Address>() {
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    // constructor that takes a Parcel and gives you an object populated with its values
    private Address(Parcel in) {
        readFromParcel(in);
    }
    public Address()
    {

    }
}
