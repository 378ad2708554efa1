/*
 * Receives meeting events through the MeetInteface methods and relays each one as a
 * MiddleCallbackBean to the single MemNotifyInteface registered with regiestCallback. Every event
 * method copies the conference id, group id and iid into a fresh bean, sets a command number (1
 * create, 2 join, 3 end, 4 exception, 5 open group UI) and hands the bean to the callback on the
 * caller's thread. A callback must be registered before events arrive. If none is registered, the
 * resulting NullPointerException is caught and reported as -1, as is any exception the callback
 * throws; a normal return gives 0.
 */
package com.melrivia.imlib;

import android.util.Log;

import com.melrivia.imlib.immediatoe.dravivan.bean.MiddleCallbackBean;
import com.melrivia.imlib.immediatoe.dravivan.business.MeetInteface;
import com.melrivia.imlib.immediatoe.dravivan.business.MemNotifyInteface;

class MeetService implements MeetInteface, DravivanInteface{
    /**
     * Holds at most one listener; registering a new one replaces the previous one rather than
     * adding to it.
     */
    private MemNotifyInteface _notify = null;

    @Override
    public void regiestCallback(MemNotifyInteface callback) {
        this._notify = callback;
    }
    @Override
    public void unregiestCallback(MemNotifyInteface callback) {
        // Clears the listener only when the caller passes the currently registered instance, so a
        // stale listener that unregisters cannot remove a newer one.
        if (this._notify == callback) this._notify = null;
    }

    @Override
    public MemNotifyInteface getCallback() {
        return this._notify;
    }

    @Override
    public int createMeetSuccessNotify(String confId, int iid, int groupId, byte[] name) {
        Log.e("", "startMeeting。。SDKBackEnvent。createMeetSuccessNotify   。。。confId:" + confId + " iid: " + iid + "  groupId:" + groupId);
        MiddleCallbackBean b = new MiddleCallbackBean();
        b.setMeetingId(confId);
        b.setGroupId(groupId);
        b.setIid(iid);
        // MiddleCallback.memNotify matches command 1 and sends a start-meeting message to the
        // group.
        b.setCmd(1);
        try {
            // Any exception lands in the catch and yields -1, including a NullPointerException
            // when no callback is registered.
            _notify.memNotify(b);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    @Override
    public int joinMeetNotify(String confId, int iid, int groupId, byte[] name) {
        MiddleCallbackBean b = new MiddleCallbackBean();
        b.setMeetingId(confId);
        b.setGroupId(groupId);
        b.setIid(iid);
        b.setCmd(2);
        try {
            _notify.memNotify(b);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    @Override
    public int endMeetNotify(String confId, int iid, int groupId, byte[] name) {
        MiddleCallbackBean b = new MiddleCallbackBean();
        b.setMeetingId(confId);
        b.setGroupId(groupId);
        b.setIid(iid);
        b.setCmd(3);
        try {
            _notify.memNotify(b);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    @Override
    public int meetExceptionNotify(String confId, int iid, int groupId, byte[] name) {
        MiddleCallbackBean b = new MiddleCallbackBean();
        b.setMeetingId(confId);
        b.setGroupId(groupId);
        b.setIid(iid);
        // MiddleCallback.memNotify has no case for command 4, so this event sends no message there
        // and still returns 0.
        b.setCmd(4);
        try {
            _notify.memNotify(b);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    @Override
    public int openMeetGrpUi(String confId, int iid, int groupId, byte[] name) {
        MiddleCallbackBean b = new MiddleCallbackBean();
        b.setMeetingId(confId);
        b.setGroupId(groupId);
        b.setIid(iid);
        b.setCmd(5);
        try {
            _notify.memNotify(b);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    @Override
    public int meetNotifyFaild(String confId, int iid, int groupId, byte[] name) {
        // Unlike the other event methods, this one sets no command, so the bean carries whatever
        // command value MiddleCallbackBean starts with.
        MiddleCallbackBean b = new MiddleCallbackBean();
        b.setMeetingId(confId);
        b.setGroupId(groupId);
        b.setIid(iid);
        try {
            _notify.memNotify(b);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }



}
