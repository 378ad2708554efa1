/*
 * Declares the contract for a local table of club join applications: its table name, a column name
 * with a zero-based position for each of eight columns, and operations to insert, query, mark
 * read, update join state and count unread rows. Each name constant pairs with an _INDEX constant
 * so a row can be read by position.
 */
package com.dravivan.sdklib.module.club.local.Interface;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubExamineEntity;

import java.util.List;

public interface IClubExamineTable extends IBaseTable {
    public static final String TABLE_NAME = "ClubExamineTable";

    public static final String APPLYID = "APPLYID";
    public static final int APPLYID_INDEX = 0;

    public static final String APPLYUAERID = "APPLYUAERID";
    public static final int APPLYUAERID_INDEX = 1;

    public static final String APPLYUSERNAME = "APPLYUSERNAME";
    public static final int APPLYUSERNAME_INDEX = 2;

    public static final String CLUBID = "CLUBID";
    public static final int CLUBID_INDEX = 3;

    public static final String CLUBNAME = "CLUBNAME";
    public static final int CLUBNAME_INDEX = 4;

    public static final String TIMESTAMP = "TIMESTAMP";
    public static final int TIMESTAMP_INDEX = 5;

    public static final String JOINSTATE = "JOINSTATE";
    public static final int JOINSTATE_INDEX = 6;

    /**
     * The Java name READ_STATE maps to a stored column called NOTIFY_STATE, so code using this
     * constant reads and writes NOTIFY_STATE.
     */
    public static final String READ_STATE = "NOTIFY_STATE";
    public static final int READ_STATE_INDEX = 7;


    /**
     * Equals the number of index constants, 0 to 7.
     */
    public static final int COLUMN_COUNT = 8;


    void insertExamine(ClubExamineEntity entity);

    ClubExamineEntity queryExamine(String examineId);

    List<ClubExamineEntity> queryAllExamine();

    void setNotifyMessageRead();

    void updateJoinState(ClubExamineEntity entity);

    int queryUnReadCount();

    boolean isExist(String applyId);
}
