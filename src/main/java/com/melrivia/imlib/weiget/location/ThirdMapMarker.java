/*
 * Parcelable record of one item placed on a map: a ThirdLocation plus an image path, text, time,
 * type code and id. Fields are set through plain setters. writeToParcel and CREATOR move the
 * record across a Parcel, and they must write and read the six fields in the same order, because
 * Parcel values carry no names.
 */
package com.melrivia.imlib.weiget.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图上传位置
 */

public class ThirdMapMarker implements Parcelable {

    /**
     * Values meant for mType. setType stores any int without checking it against them.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_OTHER = 4;

    private ThirdLocation mLoc;
    private String mBitmapPath;
    private String mText;
    private String mTime;
    private int mType;
    private String mId;

    public ThirdLocation getmLoc() {
        return mLoc;
    }

    public void setmLoc(ThirdLocation mLoc) {
        this.mLoc = mLoc;
    }

    public String getmBitmapPath() {
        return mBitmapPath;
    }

    public void setmBitmapPath(String mBitmapPath) {
        this.mBitmapPath = mBitmapPath;
    }

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is location, bitmap path, text, time, type, id. createFromParcel reads in
        // exactly this order, so adding or moving a field means changing both.
        dest.writeParcelable(mLoc, flags);
        dest.writeString(mBitmapPath);
        dest.writeString(mText);
        dest.writeString(mTime);
        dest.writeInt(mType);
        dest.writeString(mId);
    }

    public static final Creator<ThirdMapMarker> CREATOR = new Creator<ThirdMapMarker>() {
        @Override
        public ThirdMapMarker createFromParcel(Parcel source) {
            ThirdMapMarker mapMarker = new ThirdMapMarker();
            // The ThirdLocation class loader is passed so the nested Parcelable can be found. A
            // null location written earlier reads back as null.
            mapMarker.setmLoc((ThirdLocation) source.readParcelable(ThirdLocation.class.getClassLoader()));
            mapMarker.setmBitmapPath(source.readString());
            mapMarker.setmText(source.readString());
            mapMarker.setmTime(source.readString());
            mapMarker.setType(source.readInt());
            mapMarker.setId(source.readString());
            return mapMarker;
        }

        @Override
        public ThirdMapMarker[] newArray(int size) {
            // Returns an array of nulls for the Parcel to fill.
            return new ThirdMapMarker[size];
        }
    };
}
