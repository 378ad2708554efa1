/*
 * Adapts an ApplyEntry to the INotifyEntry contract so it can be listed and sorted with other
 * notifications. Every getter except getId forwards to the wrapped applyEntry, so setApplyEntry
 * must be called before any of them, or they throw NullPointerException. compareTo orders entries
 * by their timestamp strings, newest first.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import android.text.TextUtils;
import android.util.Log;

import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;

import java.io.Serializable;

public class NotifyEntry  implements Serializable,INotifyEntry{

    private static final long serialVersionUID = -7481791129681664313L;
    int id;
    /**
     * This is the wrapped entry that supplies all of the notification data. It stays null until
     * setApplyEntry is called.
     */
    ApplyEntry applyEntry;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public ApplyEntry getApplyEntry() {
        return applyEntry;
    }
    public void setApplyEntry(ApplyEntry applyEntry) {
        this.applyEntry = applyEntry;
    }

    @Override
    public String getTimeStamp() {
        return applyEntry.getTimeStamp();
    }

    public String getNickName(){
        return applyEntry.getNickName();
    }

    public int getUserId() {
        return applyEntry.getUserId();
    }

    public String getLogoId(){
        return applyEntry.getLogoId();
    }

    public int getType(){
        return applyEntry.getType();
    }

    public String getOrgName(){
        return applyEntry.getOrgName();
    }

    public int getAck(){
        return applyEntry.getAck();
    }

    //获取组织ID
    public String getOrgId(){
        return applyEntry.getOrgId();
    }


    @Override
    public int compareTo(Object another) {
        // Returning 1 makes this entry sort after any object that is not an INotifyEntry.
        if(!(another instanceof INotifyEntry)){
            return 1;
        }

        INotifyEntry notifyEntry = (INotifyEntry)another;
        // If either side has a missing timestamp, the two entries count as equal and their
        // relative order is left to the sort.
        if(TextUtils.isEmpty(notifyEntry.getTimeStamp()) || TextUtils.isEmpty(applyEntry.getTimeStamp())){
            return 0;
        }

        Log.d("TAOTAO", "compareTo:" + notifyEntry.getTimeStamp().compareTo(applyEntry.getTimeStamp()));

        return notifyEntry.getTimeStamp().compareTo(applyEntry.getTimeStamp());
    }


    public static class JOIN_TYPE{
        public final static int JOIN_INTERNAL = 3;      //内部通道加入
        public final static int JOIN_VIP = 2;//邀请加入
    }
    public static class StatusRead{
        public static final int STATUS_UN_READ = 0;
        public static final int STATUS_READ = 1;
    }
}
