/*
 * Holds one live broadcast entry (title, cover, channel ID, broadcaster user ID, channel head
 * count and time) and lets it be passed between Android components as a Parcelable. Writing and
 * reading must follow the same field order, so any new field needs a matching step in both
 * writeToParcel and the Parcel constructor.
 */
package com.dravivan.sdklib.yueyunsdk.qlLiveContent.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveEntity implements Parcelable {
    private String liveTitle;//直播描述
    private String liveLogo;//直播封面
    private String liveChannerId;//agora
    private int liveUserId;//直播人员的用户ID
    private int channerPersonNum;//频道人数
    /**
     * Boxed so it can be null; the parcel code stores a flag byte before it to tell null apart
     * from a real value.
     */
    private Long liveTime;//直播时间

    /**
     * Reads three strings, then two ints, then the time flag, in the exact order writeToParcel
     * wrote them. A mismatch would shift every later value.
     */
    protected LiveEntity(Parcel in) {
        liveTitle = in.readString();
        liveLogo = in.readString();
        liveChannerId = in.readString();
        liveUserId = in.readInt();
        channerPersonNum = in.readInt();
        // A flag of 0 means no time was written, so nothing more is read and liveTime stays null.
        if (in.readByte() == 0) {
            liveTime = null;
        } else {
            liveTime = in.readLong();
        }
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. newArray only
     * allocates slots, all of them null.
     */
    public static final Creator<LiveEntity> CREATOR = new Creator<LiveEntity>() {
        @Override
        public LiveEntity createFromParcel(Parcel in) {
            return new LiveEntity(in);
        }

        @Override
        public LiveEntity[] newArray(int size) {
            return new LiveEntity[size];
        }
    };

    /**
     * Leaves the strings and liveTime null and the ints at 0 until the setters run.
     */
    public LiveEntity() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveTitle);
        dest.writeString(liveLogo);
        dest.writeString(liveChannerId);
        dest.writeInt(liveUserId);
        dest.writeInt(channerPersonNum);
        if (liveTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(liveTime);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the entity holds no file descriptors.
        return 0;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLiveLogo() {
        return liveLogo;
    }

    public void setLiveLogo(String liveLogo) {
        this.liveLogo = liveLogo;
    }

    public String getLiveChannerId() {
        return liveChannerId;
    }

    public void setLiveChannerId(String liveChannerId) {
        this.liveChannerId = liveChannerId;
    }

    public int getLiveUserId() {
        return liveUserId;
    }

    public void setLiveUserId(int liveUserId) {
        this.liveUserId = liveUserId;
    }

    public Long getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(Long liveTime) {
        this.liveTime = liveTime;
    }

    public int getChannerPersonNum() {
        return channerPersonNum;
    }

    public void setChannerPersonNum(int channerPersonNum) {
        this.channerPersonNum = channerPersonNum;
    }

    @Override
    public String toString() {
        return "LiveEntity{" +
                "liveTitle='" + liveTitle + '\'' +
                ", liveLogo='" + liveLogo + '\'' +
                ", liveChannerId='" + liveChannerId + '\'' +
                ", liveUserId=" + liveUserId +
                ", channerPersonNum=" + channerPersonNum +
                ", liveTime=" + liveTime +
                '}';
    }
}
