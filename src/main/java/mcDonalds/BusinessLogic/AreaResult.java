/*
 * Carries an area together with its branch and provider ids and makes it passable through a
 * Parcel. writeToParcel and readFromParcel use the same order of six values, with strings and ints
 * interleaved. The private constructor used by CREATOR simply calls readFromParcel, so the two
 * lists must change together. toString returns name.
 */
package mcDonalds.BusinessLogic;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaResult implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeString(branch_Name);
        dest.writeInt(branch_Id);
        dest.writeInt(provider_Id);
        dest.writeInt(SSO_Id);
    }

    public AreaResult()
    {

    }
    public String name;
    public int id;
    public String branch_Name;
    public int branch_Id;
    public int provider_Id;
    public String toString(){
        return name;
    }
    public int SSO_Id;

    /**
     * Reads must match the write order exactly, since a Parcel carries no field names; swapping an
     * int read and a string read would misalign every later value.
     */
    public void readFromParcel(Parcel in) {
        name = in.readString();
        id = in.readInt();
        branch_Name = in.readString();
        branch_Id = in.readInt();
        provider_Id = in.readInt();
        SSO_Id = in.readInt();
    }

    public static final Parcelable.Creator<AreaResult> CREATOR
            = new Parcelable.Creator<AreaResult>() {
        public AreaResult createFromParcel(Parcel in) {
            return new AreaResult(in);
        }

        public AreaResult[] newArray(int size) {
            return new AreaResult[size];
        }
    };

    // constructor that takes a Parcel and gives you an object populated with its values
    private AreaResult(Parcel in) {
        readFromParcel(in);
    }
}
