/*
 * Callbacks for meeting events, each given the conference id, iid, group id and the name as raw
 * bytes, and each returning an int status.
 */
package com.melrivia.imlib;

/**
 * Meeting events of the meeting SDK; each returns 0 when delivered.
 */
interface DravivanInteface {

    int createMeetSuccessNotify(String confId, int iid, int groupId, byte[] name);

    int joinMeetNotify(String confId, int iid, int groupId, byte[] name);

    int endMeetNotify(String confId, int iid, int groupId, byte[] name);

    int meetExceptionNotify(String confId, int iid, int groupId, byte[] name);

    int openMeetGrpUi(String confId, int iid, int groupId, byte[] name);

    int meetNotifyFaild(String confId, int iid, int groupId, byte[] name);
}
