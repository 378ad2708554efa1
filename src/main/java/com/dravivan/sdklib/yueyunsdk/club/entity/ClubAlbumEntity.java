/*
 * Holds one album's data for a multi-type list and carries it between Android components as a
 * Parcelable. The type field is also the list item type returned by getItemType, so setType
 * decides which row layout the adapter picks for the album. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them. The nullable Long timeStamp is preceded
 * by a presence byte.
 */
package com.dravivan.sdklib.yueyunsdk.club.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ClubAlbumEntity  implements MultiItemEntity,Parcelable {

    private String albumId;
    private Long timeStamp;
    private String albumName;
    private String albumFace;
    private int photoNum;
    private String photoId;
    private int type;//列表项类型

    public ClubAlbumEntity() {
    }
    /**
     * Reads the fields in the same order writeToParcel writes them, and any reorder shifts every
     * later value. A flag byte of 0 means timeStamp was null and no long follows it.
     */
    protected ClubAlbumEntity(Parcel in) {
        albumId = in.readString();
        if (in.readByte() == 0) {
            timeStamp = null;
        } else {
            timeStamp = in.readLong();
        }
        albumName = in.readString();
        albumFace = in.readString();
        photoNum = in.readInt();
        photoId = in.readString();
        type = in.readInt();
    }

    /**
     * The Android framework uses this factory to rebuild albums from a Parcel, for example when a
     * list of them is passed in a Bundle.
     */
    public static final Creator<ClubAlbumEntity> CREATOR = new Creator<ClubAlbumEntity>() {
        @Override
        public ClubAlbumEntity createFromParcel(Parcel in) {
            return new ClubAlbumEntity(in);
        }

        @Override
        public ClubAlbumEntity[] newArray(int size) {
            return new ClubAlbumEntity[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumFace() {
        return albumFace;
    }

    public void setAlbumFace(String albumFace) {
        this.albumFace = albumFace;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    @Override
    public String toString() {
        return "ClubAlbumEntity{" +
                "albumId='" + albumId + '\'' +
                ", timeStamp=" + timeStamp +
                ", albumName='" + albumName + '\'' +
                ", albumFace='" + albumFace + '\'' +
                ", photoNum=" + photoNum +
                ", photoId='" + photoId + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Returns the same value as getType. The multi-item adapter uses it to choose a row layout, so
     * changing type changes how the row is drawn.
     */
    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumId);
        // Parcel has no direct way to write a null Long, so a 0 byte marks null and a 1 byte comes
        // before the value. For example, timeStamp 1500 writes byte 1, then long 1500.
        if (timeStamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(timeStamp);
        }
        dest.writeString(albumName);
        dest.writeString(albumFace);
        dest.writeInt(photoNum);
        dest.writeString(photoId);
        dest.writeInt(type);
    }
}
