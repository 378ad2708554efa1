/*
 * Holds one notification record for a user and lets a list of such records be sorted newest first
 * by their timestamp strings. The entity is filled through setters. getTimeStamp exposes the same
 * timestamp field that compareTo reads, so any INotifyEntry can be compared with this one. The
 * type and read-state constants both use small ints that overlap, so the field they are stored in
 * decides which set applies.
 */
package com.dravivan.sdklib.yueyunsdk.property.entities;

import android.text.TextUtils;
import android.util.Log;

import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;

public class NotifyMessageEntity implements INotifyEntry{

    private int userID;
    private int notifyType;//通知类型
    private String notifyContent;//通知内容
    private String timestamp;//通知时间
    /**
     * Takes NOTIFY_TYPE_UNREAD (1) or NOTIFY_TYPE_READED (2) despite their NOTIFY_TYPE_ prefix;
     * the same values 1 and 2 mean flower and comment when stored in notifyType.
     */
    private int notifyState;//是否已读
    private String articalID;//相关的基础话题内容ID
    private String title;//相关的基础话题内容标题
    private String url;//相关的基础话题内容图片

    /**
     * 关注通知
     */
    public static final int NOTIFY_TYPE_ATTENTION = 3;
    /**
     * 点赞通知
     */
    public static final int NOTIFY_TYPE_FLOWER = 1;
    /**
     * 建群通知
     */
    public static final int NOTIFY_TYPE_CREATE_CLUB_RESULT = 4;
    /**
     * 产品评论通知
     */
    public static final int NOTIFY_TYPE_COMMENT = 2;

    /**
     * 未读
     */
    public static final int NOTIFY_TYPE_UNREAD = 1;
    /**
     * 已读
     */
    public static final int NOTIFY_TYPE_READED = 2;


    public String getArticalID() {
        return articalID;
    }

    public void setArticalID(String articalID) {
        this.articalID = articalID;
    }

    public int getNotifyState() {
        return notifyState;
    }

    public void setNotifyState(int notifyState) {
        this.notifyState = notifyState;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "NotifyMessageEntity{" +
                "userID=" + userID +
                ", notifyType=" + notifyType +
                ", notifyContent='" + notifyContent + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", notifyState=" + notifyState +
                ", articalID='" + articalID + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public String getTimeStamp() {
        return timestamp ;
    }

    /**
     * Compares the other entry's timestamp to this one, the reverse of the usual order, so the
     * greater string sorts first. With this "100" and other "200" the result is 1, and this entry
     * goes after the other. The comparison is by characters, not numbers, so "9" counts as greater
     * than "10".
     */
    @Override
    public int compareTo(Object o) {
        if(o instanceof INotifyEntry){
            if(!TextUtils.isEmpty(((INotifyEntry) o).getTimeStamp()) &&
                    !TextUtils.isEmpty(timestamp)){
                Log.d("TAOTAO","compareTo:" + ((INotifyEntry) o).getTimeStamp().compareTo(timestamp));
                return ((INotifyEntry) o).getTimeStamp().compareTo(timestamp);
            }
            // If either timestamp is null or empty, the two entries count as equal.
            return 0;
        }
        // Anything that is not an INotifyEntry, null included, returns 1, so this entry is ranked
        // after it.
        return 1;
    }
}
