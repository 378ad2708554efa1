/*
 * Opens and maintains two WCDB SQLite databases: one per user, named after the login id, and one
 * shared login-record database. init stores the application context and opens the record database.
 * getDatabase lazily opens the user database for the last login id. On first open it creates every
 * table; when the stored version is older than CURRENT_VERSION it runs each table's updateTable
 * instead, all inside one transaction. Debug builds keep both files under the external files
 * directory, and other builds use the app's database path. releaseDatabase closes the user
 * database and clears the cached id, so the next getDatabase reopens for whoever is logged in
 * then.
 */
package com.dravivan.sdklib.component.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Printer;

import com.dravivan.sdklib.component.filetcp.FTransTaskTable;
import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.module.artical.local.ArticalTableManager;
import com.dravivan.sdklib.module.auth.local.AuthTableManager;
import com.dravivan.sdklib.module.circle.local.CircleTableManager;
import com.dravivan.sdklib.module.club.local.ClubExamineTableManage;
import com.dravivan.sdklib.module.common.local.CommonTableManager;
import com.dravivan.sdklib.module.ent.local.EntTableManager;
import com.dravivan.sdklib.module.friend.local.FriendTableManager;
import com.dravivan.sdklib.module.group.local.GroupTableManager;
import com.dravivan.sdklib.module.im.local.ImTableManager;
import com.dravivan.sdklib.module.org.local.OrgTableManager;
import com.dravivan.sdklib.module.property.local.ProPertyTableManager;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteTrace;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DatabaseManager {

    /**
     * Schema version written into both databases after setup. A stored value that is nonzero and
     * below this sends the database through the updateTable branch on the next open, so raising it
     * upgrades every existing file once.
     */
    private static final int CURRENT_VERSION = 26;

    /**
     * Created eagerly; the private constructor leaves this as the only instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static DatabaseManager instance = new DatabaseManager();
    /**
     * Set only by init, and every path helper dereferences it, so init must run before any
     * database is opened or those helpers throw NullPointerException.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    /**
     * Volatile handles, but all assignments happen inside synchronized methods of this singleton.
     */
    private volatile SQLiteDatabase database;
    private volatile SQLiteDatabase recordDatabase;
    /**
     * True only after initDatabase has committed its schema transaction; releaseDatabase clears it
     * again.
     */
    private volatile boolean inited = false;

    public static final boolean IS_USE_WCDB = false;

    // 登录记录数据库
    private final String DB_NAME_LOGIN_RECORD = "login_record.db";
    /**
     * Zero or negative means not yet known, and getLastLoginIid then falls back to SdkProtocol.
     */
    private int lastLoginIid;

    private DatabaseManager() {
    }

    /**
     * Keeping the application context rather than the caller's context stops this static field
     * from holding an Activity alive.
     */
    public static void init(Context context) {
        mContext = context.getApplicationContext();
        getInstance().initRecordDatabase();
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    /**
     * A value of zero or less is re-read from SdkProtocol on every call until a positive id comes
     * back.
     */
    public synchronized int getLastLoginIid() {
        if (lastLoginIid <= 0) {
            lastLoginIid = SdkProtocol.getSelfId();
        }
        YLog.d("getLoingId:" + lastLoginIid);
        return lastLoginIid;
    }

    /**
     * Also pushes the id into SdkProtocol so both stay in step. It does not reopen anything: while
     * inited is true, initDatabase ignores a new id until releaseDatabase runs.
     */
    public synchronized void setLastLoginIid(int iid) {
        YLog.d("setLoingId:" + iid);
        this.lastLoginIid = iid;
        SdkProtocol.setSelfId(iid);
    }

    /**
     * 创建指定数据库
     */
    private static File createUserDbForDebug(int iid, String dbName) {
        // Returns null for an empty name, or when createNewFile throws, for example because the
        // iid directory does not exist; createNewFile does not make parent directories.
        File file = null;
        if (TextUtils.isEmpty(dbName)) {
            return file;
        }

        // For example, iid 1001 and "1001.db" give <external files>/1001/1001.db.
        file = new File(mContext.getExternalFilesDir(null), iid + File.separator + dbName);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                YLog.e(e);
                file = null;
            }
        }

        return file;
    }

    private static File createLoginRecordDb(String dbName) {
        File file = null;
        if (TextUtils.isEmpty(dbName)) {
            return file;
        }

        // Unlike the user database, the login-record file sits directly in the external files
        // directory, shared by all users.
        file = new File(mContext.getExternalFilesDir(null), dbName);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                YLog.e(e);
                file = null;
            }
        }

        return file;
    }

    /**
     * Builds the same path as createUserDbForDebug without touching the disk.
     */
    private static File getUserDbForDebug(int iid, String dbName) {
        if (TextUtils.isEmpty(dbName)) {
            return null;
        }
        return new File(mContext.getExternalFilesDir(null), iid + File.separator + dbName);
    }

    private static File getLoginRecordDb(String dbName) {
        if (TextUtils.isEmpty(dbName)) {
            return null;
        }

        return new File(mContext.getExternalFilesDir(null), dbName);
    }

    private boolean exist(int iid, String dbName) {
        File file = getUserDbForDebug(iid, dbName);
        // A zero-length file counts as missing, so the create path runs; createNewFile leaves an
        // existing file in place, so the same path comes back either way.
        return file != null && file.exists() && file.length() > 0;
    }

    public synchronized void initDatabase(final int iid) {
        // A call with a different iid is a no-op here until releaseDatabase clears the flag.
        if (inited) {
            return;
        }

        YLog.d("iid:" + iid);

        // Closes a handle left open by an earlier attempt whose transaction failed, since in that
        // case database was set but inited stayed false.
        if (database != null) {
            database.close();
            database = null;
        }

        YFileHelper.createDirsInCache(String.valueOf(iid));

        // For example, iid 1001 gives "1001.db".
        String dbName = String.valueOf(iid) + ".db";

        // debug builds keep the database in external files so it can be inspected
        if (YueyunConfigs.IS_DEBUG) {
            File databaseFile = null;
            if (!exist(iid, dbName)) {
                databaseFile = createUserDbForDebug(iid, dbName);
            } else {
                databaseFile = getUserDbForDebug(iid, dbName);
            }

            // Null only when the debug file could not be created, and opening is abandoned with an
            // exception.
            if (databaseFile == null) {
                throw new RuntimeException("db file is not found");
            }
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
            openForeignKeySupport();
        } else {
            database = SQLiteDatabase.openOrCreateDatabase(mContext.getDatabasePath(dbName), null);
            openForeignKeySupport();
        }

        if (YueyunConfigs.IS_DEBUG) {
            // Only busy-pool events are logged, with their arguments and a verbose dump of the
            // pool; corruption and per-statement callbacks do nothing.
            database.setTraceCallback(new SQLiteTrace() {
                @Override
                public void onConnectionPoolBusy(SQLiteDatabase db, String op, List<String> args, String msg) {
                    for (String arg : args) {
                        YLog.d("ykb", arg);
                    }
                    YLog.d("ykb", msg);
                    db.dump(new Printer() {
                        @Override
                        public void println(String x) {
                            YLog.d("ykb", x);
                        }
                    }, true);
                }

                @Override
                public void onDatabaseCorrupted(SQLiteDatabase db) {
                }

                @Override
                public void onSQLExecuted(SQLiteDatabase db, String sql, int timeCost, long statementInfo) {
                }
            });
        }

        // If any createTable or updateTable throws, endTransaction rolls back without the new
        // version. The stored version stays old, inited stays false, and the exception propagates
        // to the caller.
        try {
            database.beginTransaction();
            // Version 0 means a fresh file, because SQLite's user_version starts at 0. A stored 25
            // takes the update branch. A stored 0 or 26 takes the create branch, and so would a
            // higher value such as 27, which setVersion then writes back down to 26.
            if (0 != database.getVersion() && CURRENT_VERSION > database.getVersion()) {
                YLog.d("upgrade tables, db version:" + database.getVersion() + " CURRENT_VERSION:" + CURRENT_VERSION);
                AuthTableManager.getLoginRecordTable().updateTable(database);
                AuthTableManager.getConfigTable().updateTable(database);
                FriendTableManager.getFriendInviteTable().updateTable(database);
                ImTableManager.getMessageTable().updateTable(database);
                GroupTableManager.getGroupTable().updateTable(database);
                GroupTableManager.getGroupDetailTable().updateTable(database);
                GroupTableManager.getGroupShutupUserTable().updateTable(database);
                GroupTableManager.getGroupMemberTable().updateTable(database);
                ImTableManager.getChatBoxTable().updateTable(database);
                FriendTableManager.getUserBasicInfoTable().updateTable(database);
                FriendTableManager.getUserExtraInfoTable().updateTable(database);
                FriendTableManager.getFriendTable().updateTable(database);
                ArticalTableManager.getArticalTable().updateTable(database);
                ArticalTableManager.getArticalCommentTable().updateTable(database);
                ArticalTableManager.getArticalCommentIdTable().updateTable(database);
                ArticalTableManager.getPlayMusicListTable().updateTable(database);
                ProPertyTableManager.getNotifyMessageTable().updateTable(database);
                OrgTableManager.getShareFileTable().updateTable(database);
                EntTableManager.getLeaveMessageTable().updateTable(database);
                EntTableManager.getDepartmentTable().updateTable(database);
                EntTableManager.getDemandPushTable().updateTable(database);
                EntTableManager.getDemandHandlePushTable().updateTable(database);
                EntTableManager.getDemandAttachTable().updateTable(database);
                EntTableManager.getEnterpriseTable().updateTable(database);
                EntTableManager.getEmployeeTable().updateTable(database);
                OrgTableManager.getPublishEditDraftsTable().updateTable(database);
                ImTableManager.getMessageGroupMemberTable().updateTable(database);
                FTransTaskTable.getInstance().updateTable(database);
                ImTableManager.getChatBufferTable().updateTable(database);
                CircleTableManager.getCollectionTable().updateTable(database);
                CommonTableManager.getReqTimeRecordTable().updateTable(database);
                EntTableManager.getEntLocationsTable().updateTable(database);
                EntTableManager.getFrequentContactsTable().updateTable(database);
                ClubExamineTableManage.getClubExamineTable().updateTable(database);
            } else {
                // This branch also runs on every open of an up-to-date database, so createTable is
                // called on tables that already exist.
                YLog.d("create tables if not exist, db version" + database.getVersion() + " CURRENT_VERSION:" + CURRENT_VERSION);
                ImTableManager.getMessageTable().createTable(database);
                GroupTableManager.getGroupTable().createTable(database);
                GroupTableManager.getGroupDetailTable().createTable(database);
                GroupTableManager.getGroupMemberTable().createTable(database);
                GroupTableManager.getGroupShutupUserTable().createTable(database);
                ImTableManager.getChatBoxTable().createTable(database);
                FriendTableManager.getUserBasicInfoTable().createTable(database);
                FriendTableManager.getUserExtraInfoTable().createTable(database);
                FriendTableManager.getFriendTable().createTable(database);
                ProPertyTableManager.getNotifyMessageTable().createTable(database);
                OrgTableManager.getShareFileTable().createTable(database);
                EntTableManager.getLeaveMessageTable().createTable(database);
                EntTableManager.getDepartmentTable().createTable(database);
                EntTableManager.getDemandPushTable().createTable(database);
                EntTableManager.getDemandHandlePushTable().createTable(database);
                EntTableManager.getDemandAttachTable().createTable(database);
                EntTableManager.getEnterpriseTable().createTable(database);
                EntTableManager.getEmployeeTable().createTable(database);
                OrgTableManager.getPublishEditDraftsTable().createTable(database);
                ImTableManager.getMessageGroupMemberTable().createTable(database);
                FriendTableManager.getFriendInviteTable().createTable(database);
                AuthTableManager.getLoginRecordTable().createTable(database);
                AuthTableManager.getConfigTable().createTable(database);
                FTransTaskTable.getInstance().createTable(database);
                ImTableManager.getChatBufferTable().createTable(database);
                CircleTableManager.getCollectionTable().createTable(database);
                CommonTableManager.getReqTimeRecordTable().createTable(database);
                EntTableManager.getEntLocationsTable().createTable(database);
                EntTableManager.getFrequentContactsTable().createTable(database);
                ArticalTableManager.getPlayMusicListTable().createTable(database);
                ClubExamineTableManage.getClubExamineTable().createTable(database);
            }

            // Written inside the transaction so the version commits together with the schema
            // changes, or not at all.
            database.setVersion(CURRENT_VERSION);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Set only after endTransaction returns normally, so a failed schema step leaves the next
        // getDatabase free to try again.
        inited = true;
    }

    private void openForeignKeySupport() {
        if (!database.isReadOnly()) {
            database.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * Returns early once opened. Unlike the user database, its schema step runs without a
     * transaction, so a failure partway leaves whatever was done.
     */
    public synchronized void initRecordDatabase() {
        if (recordDatabase != null) {
            return;
        }

        YLog.d("initRecordDatabase");

        File databaseFile = null;

        if (YueyunConfigs.IS_DEBUG) {
            // Picks between creating the debug file and just building its path, then opens it in
            // both cases.
            if (!YFileHelper.isFileExist(DB_NAME_LOGIN_RECORD)) {
                databaseFile = createLoginRecordDb(DB_NAME_LOGIN_RECORD);
            } else {
                databaseFile = getLoginRecordDb(DB_NAME_LOGIN_RECORD);
            }

            if (databaseFile == null) {
                throw new RuntimeException("recorddb file not found");
            }
            recordDatabase = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        } else {
            recordDatabase = SQLiteDatabase.openOrCreateDatabase(mContext.getDatabasePath(DB_NAME_LOGIN_RECORD), null);
        }

        // Same version rule as the user database, applied only to the login-record table.
        if (0 != recordDatabase.getVersion() && CURRENT_VERSION > recordDatabase.getVersion()) {
            AuthTableManager.getLoginRecordTable().updateTable(recordDatabase);
        } else {
            AuthTableManager.getLoginRecordTable().createTable(recordDatabase);
        }

        recordDatabase.setVersion(CURRENT_VERSION);
    }

    /**
     * Lazily opens both databases. When no positive login id is known, it logs an error and
     * returns null, so callers must handle a null result.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (!inited) {
            initRecordDatabase();
            int iid = getLastLoginIid();
            if (iid > 0) {
                initDatabase(iid);
            } else {
                YLog.e("getDatabase iid is " + iid);
            }
        }
        return database;
    }

    /**
     * Reopens on demand after releaseRecordDatabase has cleared the handle.
     */
    public synchronized SQLiteDatabase getRecordDatabase() {
        if (recordDatabase == null) {
            initRecordDatabase();
        }

        return recordDatabase;
    }

    /**
     * Resets the cached id only in memory, not in SdkProtocol, so the next getLastLoginIid
     * re-reads it from there. When database is already null, nothing changes.
     */
    public synchronized void releaseDatabase() {
        YLog.d("releaseDatabase");

        if (database != null) {
            database.close();
            lastLoginIid = 0;
            database = null;
            inited = false;
        }
    }

    public synchronized void releaseRecordDatabase() {
        YLog.d("releaseRecordDatabase");

        // After this, getRecordDatabase opens the file again on its next call.
        if (recordDatabase != null) {
            recordDatabase.close();
            recordDatabase = null;
        }
    }

    public static boolean fieldExist(SQLiteDatabase db, String tableName,
                                     String fieldName) {
        // The table name is pasted into the SQL text, so it must be a plain identifier. A missing
        // table makes rawQuery throw rather than return false.
        String sql = "select * from " + tableName;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // Column names come from the prepared statement, so this works even when the table has
            // no rows; getColumnIndex gives -1 for an absent column.
            return cursor != null
                    && cursor.getColumnIndex(fieldName) != -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean tableExist(SQLiteDatabase db, String tableName) {
        // A null name returns false without querying.
        if (tableName == null) {
            return false;
        }
        // The name is bound as a parameter, and a count of matching sqlite_master entries of type
        // table above zero means the table exists.
        String sql = "select count(*) from sqlite_master " +
                "  where type ='table' and name =? ";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{tableName});
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
