/*
 * Describes one restaurant branch, with opening times, charges and an online flag, and makes it
 * passable through a Parcel. writeToParcel and readFromParcel use the same fixed order of fifteen
 * values, which differs from declaration order. The private constructor used by CREATOR just calls
 * readFromParcel. toString returns name.
 */
package mcDonalds.BusinessLogic;

import android.os.Parcel;
import android.os.Parcelable;

public class ResturantBranch implements Parcelable{
	public String logo;
	public int id;
	public String closingTime12h;
	public int providerId;
	public String isClosed;
	public int areaId;
	public String openingTime12h;
	public boolean online;
    public int deliverIn;
    public double minCharge;
    public double delivery;
    public String address;
    public double discount;
    public double taxes;
    public String name;

    public String toString(){
        return name;
    }
	/**
	 * The public no-argument constructor leaves all fields at their defaults; Order uses it for a
	 * blank branch.
	 */
	public ResturantBranch(){}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeInt(areaId);
	    dest.writeString(logo);
	    dest.writeString( address);
	    dest.writeDouble(delivery);
	    dest.writeDouble( discount);
	    dest.writeDouble( minCharge);
	    dest.writeString(name);
	    dest.writeDouble( taxes);
	    dest.writeString( closingTime12h);
        dest.writeInt(deliverIn);
	    dest.writeInt(  id);
	    dest.writeString(isClosed);
	    dest.writeString(openingTime12h);
        dest.writeInt(providerId);
        // The boolean is written with writeInt, as 1 for true and 0 for false.
        dest.writeInt(online ? 1 : 0);

	}

	public void readFromParcel(Parcel in) {
		areaId = in.readInt();
		logo =in.readString();
		address = in.readString();
		delivery = in.readDouble();
		discount = in.readDouble();
		minCharge = in.readDouble();
		name = in.readString();
		taxes = in.readDouble();
		closingTime12h = in.readString();
        deliverIn = in.readInt();
        id = in.readInt();
        isClosed = in.readString();
        openingTime12h = in.readString();
        providerId = in.readInt();
        // Any value other than 1 reads back as false, so only a written true survives the round
        // trip as true.
        online = in.readInt() == 1;
	}

	public static final Parcelable.Creator<ResturantBranch> CREATOR
	= new Parcelable.Creator<ResturantBranch>(){
		public ResturantBranch createFromParcel(Parcel in) {
			return new ResturantBranch(in);
		}

		public ResturantBranch[] newArray(int size) {
			return new ResturantBranch[size];
		}
	};

	// constructor that takes a Parcel and gives you an object populated with its values
	private ResturantBranch(Parcel in) {
		readFromParcel(in);
	}
}
