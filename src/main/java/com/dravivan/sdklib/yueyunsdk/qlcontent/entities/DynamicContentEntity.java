/*
 * Models one dynamic post for a banner carousel or list: publisher, time, type, cover size, praise
 * and collection state, media references and an optional activity. Extending SimpleBannerInfo from
 * the XBanner library lets the banner view accept it, and getXBannerUrl supplies what that view
 * loads. Unlike the comment and content entities here, it declares no Parcel code of its own. It
 * is the element type of the list passed to reqDynamicDelete.
 */
package com.dravivan.sdklib.yueyunsdk.qlcontent.entities;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * 首页内容层对象实体（用于轮播图）
 * com.stx.xhb.xbanner.entity.SimpleBannerInfo如要使用轮播效果必须继承该对象，或者实现IBannerEntity中的getXBannerUrl()方法
 */

public class DynamicContentEntity extends SimpleBannerInfo {
    private String dynamicTitle;//动态标题
    private long timeStamp;//发布时间戳
    private int publishUserID;//发布人ID
    private int dynamicType;//动态类型（1：图片动态； 2：视屏动态；3：纯文字动态;4：AD动态：6：课程动态；7：导师动态；11：乐云动态；）
    private String coverLogoID;//封面ID
    /**
     * coverW and coverH default to 0 when never set, so a ratio such as coverW / coverH must guard
     * against a zero height.
     */
    private int coverW;//封面宽
    private int coverH;//封面高度
    private int praiseCount;//点赞数量
    /**
     * Holds 0 or 1. QlContentConstant names these CONTENT_IS_PARISE and CONTENT_IS_PARISEED, and
     * CONTENT_IS_COLLECTION and CONTENT_IS_COLLECTIONED for isCollection below.
     */
    private int isPraise;//是否点赞（0：未点赞；1：已点赞）
    private String url;//图片地址多个之间用“，”分割
    private String videoID;//视频ID
    private String dynamicID;//动态ID
    private int isCollection;//用户是否收藏 0:未收藏 1:已收藏
    private String activityId;//显示活动id
    private String activitySubject;//显示活动主题

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public void setDynamicTitle(String dynamicTitle) {
        this.dynamicTitle = dynamicTitle;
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

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getCoverLogoID() {
        return coverLogoID;
    }

    public void setCoverLogoID(String coverLogoID) {
        this.coverLogoID = coverLogoID;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getDynamicID() {
        return dynamicID;
    }

    public void setDynamicID(String dynamicID) {
        this.dynamicID = dynamicID;
    }
    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
    public String getActivitySubject() {
        return activitySubject;
    }

    public void setActivitySubject(String activitySubject) {
        this.activitySubject = activitySubject;
    }

    @Override
    public String toString() {
        return "DynamicContentEntity{" +
                "dynamicTitle='" + dynamicTitle + '\'' +
                ", timeStamp=" + timeStamp +
                ", publishUserID=" + publishUserID +
                ", dynamicType=" + dynamicType +
                ", coverLogoID='" + coverLogoID + '\'' +
                ", coverW=" + coverW +
                ", coverH=" + coverH +
                ", praiseCount=" + praiseCount +
                ", isPraise=" + isPraise +
                ", url='" + url + '\'' +
                ", videoID='" + videoID + '\'' +
                ", dynamicID='" + dynamicID + '\'' +
                ", isCollection=" + isCollection +
                ", activityId='" + activityId + '\'' +
                ", activitySubject='" + activitySubject + '\'' +
                '}';
    }

    /**
     * Returns the url field unchanged. When it holds several addresses joined by commas, the
     * banner receives that whole string rather than the first address, and a null url is passed on
     * as null.
     */
    @Override
    public Object getXBannerUrl() {
        return url;
    }
}
