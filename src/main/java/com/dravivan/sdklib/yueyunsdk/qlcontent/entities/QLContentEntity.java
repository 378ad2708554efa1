/*
 * Models one content item with its publisher, media, praise and comment data, club details and
 * advertising fields, and lets Android move it between components as a Parcelable. Getters and
 * setters simply hold values. writeToParcel writes twenty-four of the fields in a fixed order, and
 * the protected constructor, reached through CREATOR, reads them back in that same order.
 * praiseList and commentList are not in that parcel, so a copy rebuilt from a Parcel keeps
 * praiseCount and commentCount but starts with both lists empty.
 */
package com.dravivan.sdklib.yueyunsdk.qlcontent.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容实体
 */

public class QLContentEntity implements Parcelable {
    private String title;//内容标题
    private long timeStamp;//发布时间戳
    private int publishUserID;//发布人ID
    private String contentID;//内容ID
    private int contentType;//内容类型（1：图片内容； 2：视屏内容；3：纯文字内容;4:无图; 5话题;6：阿拉丁认证）
    /**
     * logos is kept as one raw JSON string and is never parsed here; callers decode it themselves.
     */
    private String logos;//内容资源（json格式存放图片对象数据）
    private String videoID;//视频ID
    private int praiseCount;//点赞数量
    /**
     * Both lists start as empty ArrayLists in every constructor, the Parcel one included, so the
     * getters return a non-null list unless a setter has stored null.
     */
    private List<Integer> praiseList = new ArrayList<>();//点赞用户列表
    private int isPraise;//是否点赞（0：未点赞；1：已点赞）
    private int commentCount;//评论数量
    private List<CommentEntity> commentList = new ArrayList<>();//评论列表
    private String contentUrl;//内容链接
    private String clubID;
    private String clubLogo;
    /**
     * Like isPraise and isCollection, this is a 0/1 flag stored as an int and parcelled with
     * writeInt.
     */
    private int isHasDetail;//是否有详情页跳转0否1有
    private String coverFileID;//封面ID
    private int coverW;//封面宽
    private int coverH;//封面高度
    private int isCollection;//用户是否收藏 0:未收藏 1:已收藏
    private String clubName;//俱乐部名称
    private int clubType;//训练营类型（1课程2阿拉丁）

    public List<Integer> getPraiseList() {
        return praiseList;
    }

    /**
     * Stores the given list itself, so later changes by the caller show up here; passing null
     * makes getPraiseList return null.
     */
    public void setPraiseList(List<Integer> praiseList) {
        this.praiseList = praiseList;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public int getClubType() {
        return clubType;
    }

    public void setClubType(int clubType) {
        this.clubType = clubType;
    }

    public int getIsHasDetail() {
        return isHasDetail;
    }

    public void setIsHasDetail(int isHasDetail) {
        this.isHasDetail = isHasDetail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getPublishUserID() {
        return publishUserID;
    }

    public void setPublishUserID(int publishUserID) {
        this.publishUserID = publishUserID;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getLogos() {
        return logos;
    }

    public void setLogos(String logos) {
        this.logos = logos;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    /**
     * Works like setPraiseList: the caller's list is kept by reference and null is stored as is.
     * commentCount is not updated to match the new list's size.
     */
    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getClubID() {
        return clubID;
    }

    public void setClubID(String clubID) {
        this.clubID = clubID;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public String getCoverFileID() {
        return coverFileID;
    }

    public void setCoverFileID(String coverFileID) {
        this.coverFileID = coverFileID;
    }

    public int getCoverW() {
        return coverW;
    }

    public void setCoverW(int coverW) {
        this.coverW = coverW;
    }

    public int getCoverH() {
        return coverH;
    }

    public void setCoverH(int coverH) {
        this.coverH = coverH;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    @Override
    public String toString() {
        return "QLContentEntity{" +
                "title='" + title + '\'' +
                ", timeStamp=" + timeStamp +
                ", publishUserID=" + publishUserID +
                ", contentID='" + contentID + '\'' +
                ", contentType=" + contentType +
                ", logos='" + logos + '\'' +
                ", videoID='" + videoID + '\'' +
                ", praiseCount=" + praiseCount +
                ", praiseList=" + praiseList +
                ", isPraise=" + isPraise +
                ", commentCount=" + commentCount +
                ", commentList=" + commentList +
                ", contentUrl='" + contentUrl + '\'' +
                ", clubID='" + clubID + '\'' +
                ", clubLogo='" + clubLogo + '\'' +
                ", isHasDetail=" + isHasDetail +
                ", coverFileID='" + coverFileID + '\'' +
                ", coverW=" + coverW +
                ", coverH=" + coverH +
                ", isCollection=" + isCollection +
                '}';
    }



    /**
     * contentSort and the three advertising fields are written and read last in the parcel, after
     * clubType. Any new field must be placed at the same position in both writeToParcel and the
     * Parcel constructor.
     */
    private int contentSort;//内容排序
    private String advertisingLogo;//广告图
    private String advertisingName;//广告名称
    private String advertisingUrl;//广告地址
    public int getContentSort() {
        return contentSort;
    }

    public void setContentSort(int contentSort) {
        this.contentSort = contentSort;
    }

    public String getAdvertisingLogo() {
        return advertisingLogo;
    }
    public void setAdvertisingLogo(String advertisingLogo) {
        this.advertisingLogo = advertisingLogo;
    }

    public String getAdvertisingName() {
        return advertisingName;
    }

    public void setAdvertisingName(String advertisingName) {
        this.advertisingName = advertisingName;
    }

    public String getAdvertisingUrl() {
        return advertisingUrl;
    }

    public void setAdvertisingUrl(String advertisingUrl) {
        this.advertisingUrl = advertisingUrl;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild the entity from a Parcel and to
     * create typed arrays, for example when a list of items is unparcelled.
     */
    public static final Creator<QLContentEntity> CREATOR = new Creator<QLContentEntity>() {
        @Override
        public QLContentEntity createFromParcel(Parcel in) {
            return new QLContentEntity(in);
        }

        @Override
        public QLContentEntity[] newArray(int size) {
            return new QLContentEntity[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The first three reads are a
     * string, a long and an int; if writeToParcel moved publishUserID ahead of timeStamp, readLong
     * would consume the wrong data and every later read would be misaligned.
     */
    protected QLContentEntity(Parcel in) {
        title=in.readString();
        timeStamp=in.readLong();
        publishUserID=in.readInt();
        contentID=in.readString();
        contentType=in.readInt();
        logos=in.readString();
        videoID=in.readString();
        praiseCount=in.readInt();
        isPraise=in.readInt();
        commentCount=in.readInt();
        contentUrl=in.readString();
        clubID=in.readString();
        clubLogo=in.readString();
        isHasDetail=in.readInt();
        coverFileID=in.readString();
        coverW=in.readInt();
        coverH=in.readInt();
        isCollection=in.readInt();
        clubName=in.readString();
        clubType=in.readInt();
        contentSort=in.readInt();
        advertisingLogo=in.readString();
        advertisingName=in.readString();
        advertisingUrl=in.readString();
    }

    /**
     * Builds an item by hand: strings start null, numbers 0 and both lists empty.
     */
    public QLContentEntity(){}
    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here is the parcel format. It runs title, timeStamp, publishUserID,
        // contentID, contentType, logos, videoID, praiseCount, isPraise, commentCount, then the
        // link, club, cover, collection, club name and type, sort and advertising fields. Adding a
        // field means inserting a matching write and read at the same position in both methods.
        parcel.writeString(title);
        parcel.writeLong(timeStamp);
        parcel.writeInt(publishUserID);
        parcel.writeString(contentID);
        parcel.writeInt(contentType);
        parcel.writeString(logos);
        parcel.writeString(videoID);
        parcel.writeInt(praiseCount);
        parcel.writeInt(isPraise);
        parcel.writeInt(commentCount);
        parcel.writeString(contentUrl);
        parcel.writeString(clubID);
        parcel.writeString(clubLogo);
        parcel.writeInt(isHasDetail);
        parcel.writeString(coverFileID);
        parcel.writeInt(coverW);
        parcel.writeInt(coverH);
        parcel.writeInt(isCollection);
        parcel.writeString(clubName);
        parcel.writeInt(clubType);
        parcel.writeInt(contentSort);
        parcel.writeString(advertisingLogo);
        parcel.writeString(advertisingName);
        parcel.writeString(advertisingUrl);
    }

}
