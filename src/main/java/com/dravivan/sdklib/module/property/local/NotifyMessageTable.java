/*
 * Stores notification messages in the SQLite table NotifyMessageTable, using the database that
 * DatabaseManager supplies. createTable makes a seven-column table if it is absent. updateTable
 * then adds the article columns to tables created without them. insertOne writes one row with
 * bound arguments, queryNotifysAll reads all rows newest first, and queryUnReadCount and
 * setNotifyMessageRead count and clear the unread state. The insert, query and update methods
 * catch database errors and log them instead of throwing.
 */
package com.dravivan.sdklib.module.property.local;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.property.local.Interface.INotifyMessageTable;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.property.entities.NotifyMessageEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

public class NotifyMessageTable  implements INotifyMessageTable {
    private static NotifyMessageTable instance;
    private NotifyMessageTable(){}

    /**
     * Lazy singleton; the second null check inside the lock keeps two racing threads from each
     * creating an instance.
     */
    public static NotifyMessageTable getInstance(){
        if (instance == null){
            synchronized (NotifyMessageTable.class){
                if (instance == null){
                    instance = new NotifyMessageTable();
                }
            }
        }
        return instance;
    }
    @Override
    public void createTable(SQLiteDatabase database) {
        // NOTIFY_CONTENT is an INTEGER column while the entity holds text, so SQLite's integer
        // affinity stores numeric text such as "5" as the number 5.
        String sql = String.format(Locale.getDefault(),"CREATE TABLE IF NOT EXISTS %s (%s INTEGER , %s INTEGER ," +
                    "%s INTEGER,%s TEXT,%s INTEGER,%s TEXT,%s TEXT)","NotifyMessageTable","USER_ID","NOTIFY_TYPE",
                    "NOTIFY_CONTENT","NOTIFY_TIME","NOTIFY_STATE", "ARTICAL_ID", "ARTICAL_URL");

        YLog.d(sql);
        database.execSQL(sql);
    }

    @Override
    public void updateTable(SQLiteDatabase database) {
        // Running createTable first means an upgrade on a database without this table still ends
        // with the full schema.
        createTable(database);
        // ALTER TABLE ADD appends at the end, so an older table that had the first five columns
        // ends with the same column order as a new one, which the cursor indexes in
        // queryNotifysAll depend on.
        if (!DatabaseManager.fieldExist(database,"NotifyMessageTable","ARTICAL_ID")){
            String sql = String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s TEXT","NotifyMessageTable","ARTICAL_ID");
            database.execSQL(sql);
        }
        if (!DatabaseManager.fieldExist(database,"NotifyMessageTable","ARTICAL_URL")){
            String sql = String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s TEXT","NotifyMessageTable","ARTICAL_URL");
            database.execSQL(sql);
        }
    }

    @Override
    public void insertOne(NotifyMessageEntity notifyMessageEntity) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?)",
                "NotifyMessageTable", "USER_ID", "NOTIFY_TYPE", "NOTIFY_CONTENT", "NOTIFY_TIME","NOTIFY_STATE","ARTICAL_ID","ARTICAL_URL");
        try {
            // Values are bound in the same order as the column list above: user, type, content,
            // time, state, article id, url.
            database.execSQL(sql, new Object[]{
                    notifyMessageEntity.getUserID(), notifyMessageEntity.getNotifyType(), notifyMessageEntity.getNotifyContent(),
                    notifyMessageEntity.getTimestamp(),notifyMessageEntity.getNotifyState(),notifyMessageEntity.getArticalID(),
                    notifyMessageEntity.getUrl()
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryNotifysAll(List<INotifyEntry> outList) {
        // NOTIFY_TIME is a TEXT column, so the descending order compares strings; timestamps with
        // the same number of digits still sort newest first.
        String sql = String.format(Locale.getDefault(),
                "select * from %s order by %s desc", "NotifyMessageTable", "NOTIFY_TIME");
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            // moveToFirst returns false on an empty table, so outList is left unchanged. Rows are
            // appended to the caller's list, not replacing what it already holds.
            if (cursor != null && cursor.moveToFirst()){
                do {
                    NotifyMessageEntity notifyMessageEntity = new NotifyMessageEntity();
                    // The fixed *_INDEX positions rely on select * returning the columns in
                    // creation order.
                    notifyMessageEntity.setUserID(cursor.getInt(USER_ID_INDEX));
                    notifyMessageEntity.setNotifyType(cursor.getInt(NOTIFY_TYPE_INDEX));
                    // Content is read with getInt and turned back into text, so a value stored
                    // from "5" comes back as "5".
                    notifyMessageEntity.setNotifyContent(cursor.getInt(NOTIFY_CONTENT_INDEX) + "");
                    notifyMessageEntity.setTimestamp(cursor.getString(NOTIFY_TIME_INDEX));
                    notifyMessageEntity.setNotifyState(cursor.getInt(NOTIFY_STATE_INDEX));
                    notifyMessageEntity.setArticalID(cursor.getString(ARTICAL_ID_INDEX));
                    notifyMessageEntity.setUrl(cursor.getString(ARTICAL_URL_INDEX));
                    outList.add(notifyMessageEntity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null){
                cursor.close();
            }
        }
    }

    @Override
    public int queryUnReadCount() {
        int count = 0;
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        // Counts rows in state NOTIFY_TYPE_UNREAD. Returns 0 for an empty table or when the query fails.
        String sql = String.format(Locale.US,"select count(*) from %s where %s=%d","NotifyMessageTable","NOTIFY_STATE",NotifyMessageEntity.NOTIFY_TYPE_UNREAD);
        YLog.d(sql);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql,null);
            if (cursor != null && cursor.moveToFirst()){
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return count;
    }

    @Override
    public void setNotifyMessageRead() {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        // There is no WHERE clause, so every notification row is marked as read (state NOTIFY_TYPE_READED).
        String sql = String.format(Locale.US, "update %s set %s = %d ",
                "NotifyMessageTable", "NOTIFY_STATE", NotifyMessageEntity.NOTIFY_TYPE_READED);
        YLog.d(sql);
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
