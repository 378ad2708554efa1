/*
 * Stores club join-application records in a SQLite table named ClubExamineTable, using the WCDB
 * database that DatabaseManager provides, behind a lazily created singleton. createTable or
 * updateTable must run on the database before the other methods are used. Those methods fetch the
 * shared database on each call and keep no state of their own. Reads use select * and map columns
 * through position constants, so those constants depend on the column order set in createTable.
 * Most failures are logged or printed and end as empty or default results rather than exceptions.
 */
package com.dravivan.sdklib.module.club.local;

import android.text.TextUtils;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.club.local.Interface.IClubExamineTable;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubExamineEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClubExamineTable implements IClubExamineTable {
    private static ClubExamineTable instance;

    /**
     * Synchronized so that concurrent first calls share one instance; the object holds no data, so
     * one instance is enough.
     */
    public static synchronized ClubExamineTable getInstance() {
        if (instance == null) {
            instance = new ClubExamineTable();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // TIMESTAMP is a TEXT column yet is read back with getLong; SQLite converts numeric text,
        // so values written with String.valueOf(long) come back as numbers.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s TEXT, %s INTEGER DEFAULT 0, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER DEFAULT 0, %s INTEGER DEFAULT 0)",
                "ClubExamineTable",
                "APPLYID",
                "APPLYUAERID",
                "APPLYUSERNAME",
                "CLUBID",
                "CLUBNAME",
                "TIMESTAMP",
                "JOINSTATE",
                "NOTIFY_STATE");
        YLog.d(sql);
        db.execSQL(sql);
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        // Brings a database made with an older schema up to date: it creates the table if it is
        // missing, then appends each later column that is absent. ALTER TABLE ADD puts new columns
        // at the end, which matches their trailing positions in createTable when they are added in
        // this order.
        if (!DatabaseManager.tableExist(db, "ClubExamineTable")) {
            this.createTable(db);
        }
        if (!DatabaseManager.fieldExist(db, "ClubExamineTable", "TIMESTAMP")) {
            db.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD %s TEXT", "ClubExamineTable", "TIMESTAMP"));
        }
        if (!DatabaseManager.fieldExist(db, "ClubExamineTable", "JOINSTATE")) {
            db.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD  %s INTEGER DEFAULT 0", "ClubExamineTable", "JOINSTATE"));
        }
        if (!DatabaseManager.fieldExist(db, "ClubExamineTable", "NOTIFY_STATE")) {
            db.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD  %s INTEGER DEFAULT 0", "ClubExamineTable", "NOTIFY_STATE"));
        }
    }

    @Override
    public void insertExamine(ClubExamineEntity entity) {
        // queryExamine returns a blank entity when nothing matches, so an empty applyId means
        // there is no row yet. If a row already exists, it is left unchanged and the new data is
        // dropped; updateJoinState is the method that changes an existing row.
        ClubExamineEntity examineEntity = queryExamine(entity.getApplyId());
        if (TextUtils.isEmpty(examineEntity.getApplyId())) {
            SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
            String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s) values (?, ?, ?, ?, ?, ?, ?, ?)",
                    "ClubExamineTable",
                    "APPLYID",
                    "APPLYUAERID",
                    "APPLYUSERNAME",
                    "CLUBID",
                    "CLUBNAME",
                    "TIMESTAMP",
                    "JOINSTATE",
                    "NOTIFY_STATE"
                    );
            YLog.d(sql);
            try {
                // The timestamp is bound as text to match the TEXT column; on an error the stack
                // trace is printed and the insert is simply skipped.
                database.execSQL(sql, new Object[]{
                        entity.getApplyId(), entity.getApplyUaerId(), entity.getApplyUserName(), entity.getClubId(), entity.getClubName(),
                        String.valueOf(entity.getTimeStamp()),
                        entity.getJoinState(),
                        entity.getNotifyState()
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<ClubExamineEntity> queryAllExamine() {
        List<ClubExamineEntity> examineEntityList = new ArrayList<>();
        String sql = String.format(Locale.getDefault(), "select * from %s", "ClubExamineTable");
        YLog.d(sql);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            // When there are no rows, or when any error occurs, the result is an empty list rather
            // than null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ClubExamineEntity entity = new ClubExamineEntity();
                    entity.setApplyId(cursor.getString(APPLYID_INDEX));
                    entity.setApplyUaerId(cursor.getInt(APPLYUAERID_INDEX));
                    entity.setApplyUserName(cursor.getString(APPLYUSERNAME_INDEX));
                    entity.setClubId(cursor.getString(CLUBID_INDEX));
                    entity.setClubName(cursor.getString(CLUBNAME_INDEX));
                    entity.setTimeStamp(cursor.getLong(TIMESTAMP_INDEX));
                    entity.setJoinState(cursor.getInt(JOINSTATE_INDEX));
                    entity.setNotifyState(cursor.getInt(READ_STATE_INDEX));
                    examineEntityList.add(entity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return examineEntityList;
    }

    @Override
    public boolean isExist(String applyId) {
        boolean isExist = false;
        String sql = String.format(Locale.getDefault(), "select count(*) from %s where %s = ?",
                "ClubExamineTable", "APPLYID");
        YLog.d(sql);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            // String.valueOf turns a null id into the text "null", so the query runs and matches
            // only a row stored with that text.
            cursor = database.rawQuery(sql, new String[]{String.valueOf(applyId)});
            if (cursor != null && cursor.moveToFirst()) {
                isExist = cursor.getInt(0) > 0;
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    @Override
    public void updateJoinState(ClubExamineEntity entity) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        // Despite the method's name, this rewrites every column of the row whose APPLYID matches,
        // using the entity's values. If no row matches, nothing changes and nothing is inserted.
        // All values are bound as strings, and SQLite's INTEGER affinity stores numeric text such
        // as "3" as the number 3.
        String sql = String.format(Locale.getDefault(), "update %s set %s = ?, %s = ?, %s = ?, %s = ?, %s = ?,%s = ?,%s = ? where %s = ?",
                "ClubExamineTable",
                "APPLYUAERID",
                "APPLYUSERNAME",
                "CLUBID",
                "CLUBNAME",
                "TIMESTAMP",
                "JOINSTATE",
                "NOTIFY_STATE",
                "APPLYID");
        YLog.d(sql);
        try {
            database.execSQL(sql, new String[]{
                    String.valueOf(entity.getApplyUaerId()),
                    entity.getApplyUserName(),
                    entity.getClubId(),
                    entity.getClubName(),
                    String.valueOf(entity.getTimeStamp()),
                    String.valueOf(entity.getJoinState()),
                    String.valueOf(entity.getNotifyState()),
                    entity.getApplyId()
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int queryUnReadCount() {
        int count = 0;
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        // Locale.US keeps %d as ASCII digits, since some default locales format numbers with other
        // digits and would break the SQL. Counts rows whose NOTIFY_STATE is 1.
        String sql = String.format(Locale.US, "select count(*) from %s where %s=%d",
                "ClubExamineTable", "NOTIFY_STATE", 1);
        YLog.d(sql);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    @Override
    public ClubExamineEntity queryExamine(String applyId) {
        // A fresh entity is returned when no row matches; insertExamine relies on this by checking
        // for an empty applyId.
        ClubExamineEntity entity = new ClubExamineEntity();
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?",
                "ClubExamineTable", "APPLYID");
        YLog.d(sql);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        // rawQuery sits outside the try, so an error while running the query reaches the caller.
        // Errors while reading columns are logged and leave the entity partly or wholly blank.
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(applyId)});
        try {
            if (cursor != null && cursor.moveToFirst()) {
                entity.setApplyId(cursor.getString(APPLYID_INDEX));
                entity.setApplyUaerId(cursor.getInt(APPLYUAERID_INDEX));
                entity.setApplyUserName(cursor.getString(APPLYUSERNAME_INDEX));
                entity.setClubId(cursor.getString(CLUBID_INDEX));
                entity.setClubName(cursor.getString(CLUBNAME_INDEX));
                entity.setTimeStamp(cursor.getLong(TIMESTAMP_INDEX));
                entity.setJoinState(cursor.getInt(JOINSTATE_INDEX));
                entity.setNotifyState(cursor.getInt(READ_STATE_INDEX));
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    @Override
    public void setNotifyMessageRead() {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        // Has no where clause, so it sets NOTIFY_STATE to 2 on every row. Afterwards
        // queryUnReadCount returns 0 until a row with NOTIFY_STATE 1 is inserted or updated.
        String sql = String.format(Locale.US, "update %s set %s = %d ",
                "ClubExamineTable", "NOTIFY_STATE", 2);
        YLog.d(sql);
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
