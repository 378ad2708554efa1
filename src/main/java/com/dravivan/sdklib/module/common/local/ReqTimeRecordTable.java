package com.dravivan.sdklib.module.common.local;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.common.entities.ReqTimeLog;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Last request time per function id and key, so ReqTimeManager's throttling survives a restart.
 * One row per (REQ_FUNC_ID, KEY_PARAM); the key may be null.
 */
public class ReqTimeRecordTable extends SimpleTable {

    private static ReqTimeRecordTable instance;

    private ReqTimeRecordTable() {
        super("ReqTimeRecordTable", "REQ_FUNC_ID INTEGER, KEY_PARAM TEXT, REQ_TIME INTEGER");
    }

    public static synchronized ReqTimeRecordTable getInstance() {
        if (instance == null) {
            instance = new ReqTimeRecordTable();
        }
        return instance;
    }

    /**
     * Returns an empty list when there are no rows or no database is open yet.
     */
    public List<ReqTimeLog> findAll() {
        List<ReqTimeLog> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().getDatabase()
                    .rawQuery("select REQ_FUNC_ID, KEY_PARAM, REQ_TIME from ReqTimeRecordTable", null);
            while (cursor != null && cursor.moveToNext()) {
                ReqTimeLog log = new ReqTimeLog();
                log.setReqFuncId(cursor.getInt(0));
                log.setKeyParam(cursor.getString(1));
                log.setReqTime(cursor.getLong(2));
                list.add(log);
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public void insertOrUpdateOne(ReqTimeLog log) {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            // "IS ?" also matches a null key, which "= ?" would not.
            db.execSQL("delete from ReqTimeRecordTable where REQ_FUNC_ID = ? and KEY_PARAM IS ?",
                    new Object[]{log.getReqFuncId(), log.getKeyParam()});
            db.execSQL("insert into ReqTimeRecordTable (REQ_FUNC_ID, KEY_PARAM, REQ_TIME) values (?, ?, ?)",
                    new Object[]{log.getReqFuncId(), log.getKeyParam(), log.getReqTime()});
        } catch (Exception e) {
            YLog.e(e);
        }
    }
}
