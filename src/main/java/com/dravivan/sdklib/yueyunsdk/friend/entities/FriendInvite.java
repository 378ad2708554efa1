/*
 * Models one friend invite in the notification list and orders it against any other notify entry
 * by the text of its timestamp, newest first. An entry with no timestamp text ranks equal to every
 * other entry.
 */
package com.dravivan.sdklib.yueyunsdk.friend.entities;

import android.text.TextUtils;

/**
 * A friend invite. status 1 = agreed.
 */
public class FriendInvite implements INotifyEntry {

    private int userId;
    private String userName;
    private int inviteType;
    private int groupid;
    private int status;
    private String timeStamp;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Newest first, like the other notify entries; an empty timestamp ranks equal.
     */
    @Override
    public int compareTo(Object o) {
        // Anything that is not a notify entry ranks as smaller, so this invite sorts after it.
        if (!(o instanceof INotifyEntry)) {
            return 1;
        }
        String other = ((INotifyEntry) o).getTimeStamp();
        // If either side lacks a timestamp, the two rank equal, and a stable sort keeps their
        // order.
        if (TextUtils.isEmpty(other) || TextUtils.isEmpty(timeStamp)) {
            return 0;
        }
        // The operands are swapped so that larger text sorts first: this "150" against other "200"
        // gives a positive result, so this invite goes after the newer one. Because this is a text
        // comparison, "99" ranks above "100", so the order follows time only when timestamps have
        // equal length.
        return other.compareTo(timeStamp);
    }
}
