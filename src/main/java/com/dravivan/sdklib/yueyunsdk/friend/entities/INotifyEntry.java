package com.dravivan.sdklib.yueyunsdk.friend.entities;

/**
 * A row of the notification list; entries sort by their timestamp text.
 */
public interface INotifyEntry extends Comparable {

    String getTimeStamp();
}
