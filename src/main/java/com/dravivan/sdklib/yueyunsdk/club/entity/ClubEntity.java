/*
 * Holds a club's profile, state codes and counts, and passes it between Android components as a
 * Parcelable. It also serves as a banner item through SimpleBannerInfo. The Parcel constructor and
 * writeToParcel walk all twenty fields in one fixed order, so the two must be changed together.
 * Here timeStamp is a primitive long, unlike the nullable Long in the album entity, so no presence
 * byte is written for it. getXBannerUrl returns null, so this object gives the banner no image
 * address.
 */
package com.dravivan.sdklib.yueyunsdk.club.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class ClubEntity extends SimpleBannerInfo implements Parcelable {

    private String clubID;
    private long timeStamp;
    private int clubBossIID;
    private String clubName;
    private int memberCount;
    private int worksCount;
    private String clubLogo;
    private String clubDesc;
    private String clubDescUrl;
    private String joinState;
    private int clubPremisson;
    private int groupID;
    private String clubFaceId;//俱乐部封面id
    private int clubType;//俱乐部类型
    private String clubCreatTime;//俱乐部创建时间
    private int photoNum;//俱乐部图片数量
    private String recommend;//俱乐部评语
    private int fansNum;//关注的数量
    private int actionNum;//俱乐部活动的数量
    private int attentionClub;//当前用户是否关注了该俱乐部

    public ClubEntity() {
    }
    /**
     * Reads in the writeToParcel order, from clubID, timeStamp and clubBossIID through to
     * attentionClub. A field added to only one side misaligns every read after it.
     */
    protected ClubEntity(Parcel in) {
        clubID = in.readString();
        timeStamp = in.readLong();
        clubBossIID = in.readInt();
        clubName = in.readString();
        memberCount = in.readInt();
        worksCount = in.readInt();
        clubLogo = in.readString();
        clubDesc = in.readString();
        clubDescUrl = in.readString();
        joinState = in.readString();
        clubPremisson = in.readInt();
        groupID = in.readInt();
        clubFaceId = in.readString();
        clubType = in.readInt();
        clubCreatTime = in.readString();
        photoNum = in.readInt();
        recommend = in.readString();
        fansNum = in.readInt();
        actionNum = in.readInt();
        attentionClub = in.readInt();
    }

    /**
     * The framework uses this factory to rebuild clubs from a Parcel or to size arrays of them.
     */
    public static final Creator<ClubEntity> CREATOR = new Creator<ClubEntity>() {
        @Override
        public ClubEntity createFromParcel(Parcel in) {
            return new ClubEntity(in);
        }

        @Override
        public ClubEntity[] newArray(int size) {
            return new ClubEntity[size];
        }
    };

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getActionNum() {
        return actionNum;
    }

    public void setActionNum(int actionNum) {
        this.actionNum = actionNum;
    }

    public int getClubPremisson() {
        return clubPremisson;
    }

    public void setClubPremisson(int clubPremisson) {
        this.clubPremisson = clubPremisson;
    }

    public String getClubFaceId() {
        return clubFaceId;
    }

    public void setClubFaceId(String clubFaceId) {
        this.clubFaceId = clubFaceId;
    }

    public int getClubType() {
        return clubType;
    }

    public void setClubType(int clubType) {
        this.clubType = clubType;
    }

    public String getClubCreatTime() {
        return clubCreatTime;
    }

    public void setClubCreatTime(String clubCreatTime) {
        this.clubCreatTime = clubCreatTime;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getClubID() {
        return clubID;
    }

    public void setClubID(String clubID) {
        this.clubID = clubID;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getClubBossIID() {
        return clubBossIID;
    }

    public void setClubBossIID(int clubBossIID) {
        this.clubBossIID = clubBossIID;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public String getClubDesc() {
        return clubDesc;
    }

    public void setClubDesc(String clubDesc) {
        this.clubDesc = clubDesc;
    }

    public String getClubDescUrl() {
        return clubDescUrl;
    }

    public void setClubDescUrl(String clubDescUrl) {
        this.clubDescUrl = clubDescUrl;
    }

    public String getJoinState() {
        return joinState;
    }

    public void setJoinState(String joinState) {
        this.joinState = joinState;
    }

    public int getAttentionClub() {
        return attentionClub;
    }

    public void setAttentionClub(int attentionClub) {
        this.attentionClub = attentionClub;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order mirrors the Parcel constructor. String fields may be null, since
        // writeString accepts null. Numeric fields that were never set go out as 0.
        dest.writeString(clubID);
        dest.writeLong(timeStamp);
        dest.writeInt(clubBossIID);
        dest.writeString(clubName);
        dest.writeInt(memberCount);
        dest.writeInt(worksCount);
        dest.writeString(clubLogo);
        dest.writeString(clubDesc);
        dest.writeString(clubDescUrl);
        dest.writeString(joinState);
        dest.writeInt(clubPremisson);
        dest.writeInt(groupID);
        dest.writeString(clubFaceId);
        dest.writeInt(clubType);
        dest.writeString(clubCreatTime);
        dest.writeInt(photoNum);
        dest.writeString(recommend);
        dest.writeInt(fansNum);
        dest.writeInt(actionNum);
        dest.writeInt(attentionClub);
    }

    /**
     * SimpleBannerInfo requires this method. Returning null means this club supplies no URL to the
     * banner.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
