/*
 * Declares the local notification-message table: its name, seven column names and a positional
 * index for each, plus operations to insert one message, load all messages, mark messages read and
 * count unread ones. The index constants follow the order in which the column names are declared.
 */
package com.dravivan.sdklib.module.property.local.Interface;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.property.entities.NotifyMessageEntity;

import java.util.List;

public interface INotifyMessageTable extends IBaseTable {
    public final static String TABLE_NAME = "NotifyMessageTable";

    public final static String USER_ID = "USER_ID";
    public final static String NOTIFY_TYPE = "NOTIFY_TYPE";
    public final static String NOTIFY_CONTENT = "NOTIFY_CONTENT";
    public final static String NOTIFY_TIME = "NOTIFY_TIME";
    public final static String NOTIFY_STATE = "NOTIFY_STATE";
    public final static String ARTICAL_ID = "ARTICAL_ID";
    public final static String ARTICAL_URL = "ARTICAL_URL";


    /**
     * Each index is the column's position in the order declared above, from USER_ID at 0 to
     * ARTICAL_URL at 6, so reading by index depends on the columns keeping that order.
     */
    public final static int USER_ID_INDEX = 0;
    public final static int NOTIFY_TYPE_INDEX = 1;
    public final static int NOTIFY_CONTENT_INDEX = 2;
    public final static int NOTIFY_TIME_INDEX = 3;
    public final static int NOTIFY_STATE_INDEX = 4;
    public final static int ARTICAL_ID_INDEX = 5;
    public final static int ARTICAL_URL_INDEX = 6;


    public void  insertOne(NotifyMessageEntity notifyMessageEntity);

    /**
     * Returns nothing, so results can only reach the caller through the list that is passed in.
     */
    public void queryNotifysAll(List<INotifyEntry> notifyMessageEntities);

    public void setNotifyMessageRead();

    public int queryUnReadCount();
}
