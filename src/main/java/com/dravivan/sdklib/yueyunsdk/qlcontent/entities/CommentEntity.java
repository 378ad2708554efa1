/*
 * Carries one comment on a content item, with optional reply fields, and lets Android pass it
 * between components as a Parcelable. Plain getters and setters hold the fields. writeToParcel
 * flattens them into eleven values, and the protected constructor, reached through CREATOR, reads
 * them back in the same order, so the two sequences must always be changed together.
 */
package com.dravivan.sdklib.yueyunsdk.qlcontent.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论实体
 */

public class CommentEntity implements Parcelable {
   private String commentID;//评论ID
   private long   commentTime;//评论时间
   private String commentName;//评论人姓名
   private int commentUserID;//评论人ID
   private String commentContent;//评论内容
   private int pariseCount;//赞
   private int replyCount;//回复数量
   private int replyUserID;
   private String replyName;
   private String replyContent;
   private String contentID;//内容ID

    public String getCommentID() {
        return commentID;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public int getCommentUserID() {
        return commentUserID;
    }

    public void setCommentUserID(int commentUserID) {
        this.commentUserID = commentUserID;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getPariseCount() {
        return pariseCount;
    }

    public void setPariseCount(int pariseCount) {
        this.pariseCount = pariseCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getReplyUserID() {
        return replyUserID;
    }

    public void setReplyUserID(int replyUserID) {
        this.replyUserID = replyUserID;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    @Override
    public String toString() {
        return "CommentEntity{" +
                "commentID='" + commentID + '\'' +
                ", commentTime=" + commentTime +
                ", commentName='" + commentName + '\'' +
                ", commentUserID=" + commentUserID +
                ", commentContent='" + commentContent + '\'' +
                ", pariseCount=" + pariseCount +
                ", replyCount=" + replyCount +
                ", replyUserID=" + replyUserID +
                ", replyName='" + replyName + '\'' +
                ", replyContent='" + replyContent + '\'' +
                '}';
    }


    /**
     * Android looks up this static CREATOR field by name to rebuild a CommentEntity from a Parcel
     * and to size typed arrays; without it unparcelling fails.
     */
    public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel in) {
            return new CommentEntity(in);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };

    /**
     * Reads values strictly in write order: string, long, string, int, string, int, int, int,
     * string, string, string. Reading commentTime with readInt instead of readLong, or swapping
     * two reads, makes every later field land on the wrong data.
     */
    protected CommentEntity(Parcel in) {
        commentID=in.readString();
        commentTime=in.readLong();
        commentName=in.readString();
        commentUserID=in.readInt();
        commentContent=in.readString();
        pariseCount=in.readInt();
        replyCount=in.readInt();
        replyUserID=in.readInt();
        replyName=in.readString();
        replyContent=in.readString();
        contentID=in.readString();
    }

    /**
     * Used when building a comment by hand; strings start as null and numbers as 0 until the
     * setters run.
     */
    public CommentEntity(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset text fields survive
        // the round trip.
        dest.writeString(commentID);
        dest.writeLong(commentTime);
        dest.writeString(commentName);
        dest.writeInt(commentUserID);
        dest.writeString(commentContent);
        dest.writeInt(pariseCount);
        dest.writeInt(replyCount);
        dest.writeInt(replyUserID);
        dest.writeString(replyName);
        dest.writeString(replyContent);
        dest.writeString(contentID);

    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors or other special objects.
        return 0;
    }

}
