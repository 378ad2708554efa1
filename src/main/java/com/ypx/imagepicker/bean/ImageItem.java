/*
 * Holds one media item's path, MIME type, size, duration and video flag, passed between screens as
 * a Parcelable in intents and also Serializable. The parcel constructor reads fields in exactly
 * the order writeToParcel writes them. Two items count as the same when their paths match,
 * whatever their other fields hold.
 */
package com.ypx.imagepicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One picked image or video of the device's media.
 */
public class ImageItem implements Parcelable, Serializable {
    public String path;
    public String mimeType;
    public int width;
    public int height;
    public long duration;
    private boolean video;
    private String durationFormat;

    public ImageItem() {
    }

    /**
     * Any new field must be read here at the same position where writeToParcel writes it, or every
     * later field is read wrong.
     */
    protected ImageItem(Parcel in) {
        path = in.readString();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        // The flag travels as one byte; any non-zero value reads as true.
        video = in.readByte() != 0;
        durationFormat = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeString(durationFormat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getDurationFormat() {
        return durationFormat;
    }

    public void setDurationFormat(String durationFormat) {
        this.durationFormat = durationFormat;
    }

    // Items are the same media when their paths are.
    @Override
    public boolean equals(Object o) {
        // An item with a null path equals nothing, not even itself, and the same file with
        // different sizes counts as one item.
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal paths give equal hashes, and a null path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }
}
