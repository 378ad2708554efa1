/*
 * Copies the latitude, longitude and address of a Baidu BDLocation into an immutable Parcelable,
 * so the fix can be put in an Intent or Bundle.
 */
package com.melrivia.imlib.weiget.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.location.BDLocation;

/**
 * A location fix: latitude, longitude and the address.
 */
public class ThirdLocation implements Parcelable {

    private final double latitude;
    private final double longitude;
    private final String address;

    public ThirdLocation(BDLocation location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        address = location.getAddrStr();
    }

    /**
     * Reads the two doubles and then the string in exactly the order writeToParcel writes them;
     * changing one order without the other would mix up the values.
     */
    private ThirdLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        address = in.readString();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // writeString accepts null, so a fix without an address survives the round trip as null.
        dest.writeString(address);
    }

    /**
     * The platform calls this CREATOR to rebuild the object from a parcel, and Parcelable requires
     * it to exist.
     */
    public static final Creator<ThirdLocation> CREATOR = new Creator<ThirdLocation>() {
        @Override
        public ThirdLocation createFromParcel(Parcel in) {
            return new ThirdLocation(in);
        }

        @Override
        public ThirdLocation[] newArray(int size) {
            return new ThirdLocation[size];
        }
    };
}
