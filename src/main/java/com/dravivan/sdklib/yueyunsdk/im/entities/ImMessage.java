/*
 * Chat message model that Android can pass between components as a Parcelable. writeToParcel and
 * the Parcel constructor move all ten fields in the same order, and CREATOR rebuilds instances
 * from a parcel. Fields the constructor leaves out are filled in later through setters.
 */
package com.dravivan.sdklib.yueyunsdk.im.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat message. status: 2 or -100 failed, 4 sending.
 */
public class ImMessage implements Parcelable {

    private int senderId;
    private String senderName;
    private String chatId;
    /**
     * 1 single, 2 group, as in ChatBox. The public constructor does not take it, so it stays 0
     * until setChatType is called.
     */
    private int chatType;
    private String messageId;
    private int msgType;
    private String msgContent;
    private long timestamp;
    private int status;
    private int readStatus;

    /**
     * chatType, messageId, senderName, status and readStatus start as 0 or null here and must be
     * set through setters.
     */
    public ImMessage(int senderId, String chatId, int msgType, String msgContent, long timestamp) {
        this.senderId = senderId;
        this.chatId = chatId;
        this.msgType = msgType;
        this.msgContent = msgContent;
        this.timestamp = timestamp;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * place in both methods, or every later value lands in the wrong field.
     */
    protected ImMessage(Parcel in) {
        senderId = in.readInt();
        senderName = in.readString();
        chatId = in.readString();
        chatType = in.readInt();
        messageId = in.readString();
        msgType = in.readInt();
        msgContent = in.readString();
        timestamp = in.readLong();
        status = in.readInt();
        readStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(senderId);
        dest.writeString(senderName);
        dest.writeString(chatId);
        dest.writeInt(chatType);
        dest.writeString(messageId);
        dest.writeInt(msgType);
        dest.writeString(msgContent);
        dest.writeLong(timestamp);
        dest.writeInt(status);
        dest.writeInt(readStatus);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * The Parcelable contract needs this public static field named CREATOR, which the framework
     * looks up to rebuild messages from a parcel.
     */
    public static final Creator<ImMessage> CREATOR = new Creator<ImMessage>() {
        @Override
        public ImMessage createFromParcel(Parcel in) {
            return new ImMessage(in);
        }

        @Override
        public ImMessage[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new ImMessage[size];
        }
    };

    public int getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getChatId() {
        return chatId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    @Override
    public String toString() {
        // Builds a log line of every field except senderName; msgContent goes in whole, so a long
        // body makes a long line.
        return "ImMessage{messageId=" + messageId + ", senderId=" + senderId + ", chatId=" + chatId
                + ", chatType=" + chatType + ", msgType=" + msgType + ", msgContent=" + msgContent
                + ", timestamp=" + timestamp + ", status=" + status + ", readStatus=" + readStatus + "}";
    }
}
