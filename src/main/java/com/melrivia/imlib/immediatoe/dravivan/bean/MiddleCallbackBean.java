/*
 * Carries one meeting event to MemNotifyInteface.memNotify: its meeting id, group, iid and cmd, as
 * plain fields with accessors and no checks.
 */
package com.melrivia.imlib.immediatoe.dravivan.bean;

/**
 * A meeting event: cmd 1 created, 2 joined, 3 ended, 4 failed, 5 open the group chat.
 */
public class MiddleCallbackBean {

    private String meetingId;
    private int groupId;
    private int iid;
    private int cmd;

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }
}
