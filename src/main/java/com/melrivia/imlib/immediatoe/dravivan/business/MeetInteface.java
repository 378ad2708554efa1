package com.melrivia.imlib.immediatoe.dravivan.business;

/**
 * Where the meeting SDK hands its events.
 */
public interface MeetInteface {

    void regiestCallback(MemNotifyInteface callback);

    void unregiestCallback(MemNotifyInteface callback);

    MemNotifyInteface getCallback();
}
