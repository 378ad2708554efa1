package com.dravivan.sdklib.module.friend.local;

import android.text.TextUtils;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.friend.local.Interface.IUserBasicInfoTable;
import com.dravivan.sdklib.utils.PinyinUtil;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared instance that reads and writes the UserBasicInfoTable rows, keyed by IID. Its
 * column order is the one the *_INDEX constants give, which UserExtraInfoTable's join relies on.
 */
class UserBasicInfoTable implements IUserBasicInfoTable {

    /** The seven columns in table order, so read() can take them by position. */
    static final String COLUMNS = "IID, USER_NICK, PHONE_NUMBER, HAS_HEAD, PINYIN, HEAD_FILE_ID, IS_ATTENTION";

    private static UserBasicInfoTable instance;

    private UserBasicInfoTable() {
    }

    public static synchronized UserBasicInfoTable getInstance() {
        if (instance == null) {
            instance = new UserBasicInfoTable();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS UserBasicInfoTable (IID INTEGER PRIMARY KEY NOT NULL, "
                + "USER_NICK TEXT, PHONE_NUMBER TEXT, HAS_HEAD INTEGER DEFAULT 0, PINYIN TEXT, "
                + "HEAD_FILE_ID TEXT, IS_ATTENTION INTEGER DEFAULT 0)";
        YLog.d(sql);
        db.execSQL(sql);
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Runs one statement with bound values. Failures, including no open database, are only
     * logged, like the other tables' writes.
     */
    static void exec(String sql, Object... args) {
        YLog.d(sql);
        try {
            DatabaseManager.getInstance().getDatabase().execSQL(sql, args);
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    /**
     * First column of the first row as an int, or 0 when there is none or the query fails.
     */
    static int queryInt(String sql, String... args) {
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql, args);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Users from a query whose columns are COLUMNS in order. Empty on failure.
     */
    static List<UserEntity> queryUsers(String sql, String... args) {
        List<UserEntity> list = new ArrayList<>();
        YLog.d(sql);
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql, args);
            while (cursor != null && cursor.moveToNext()) {
                UserEntity user = new UserEntity();
                user.setUserId(cursor.getInt(IID_INDEX));
                user.setUserName(cursor.getString(USER_NICK_INDEX));
                user.setCellPhone(cursor.getString(PHONE_NUMBER_INDEX));
                user.setHeadFlag(cursor.getInt(HAS_HEAD_INDEX));
                user.setPinyin(cursor.getString(PINYIN_INDEX));
                user.setHeadFileId(cursor.getString(HEAD_FILE_ID_INDEX));
                user.setIsAttention(cursor.getInt(IS_ATTENTION_INDEX));
                list.add(user);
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

    private static String pinyin(String nick) {
        return TextUtils.isEmpty(nick) ? null : PinyinUtil.cn2py(nick);
    }

    @Override
    public void insertOne(UserEntity user) {
        insertOrUpdateOne(user);
    }

    @Override
    public boolean isUserExist(int iid) {
        return queryInt("select count(*) from UserBasicInfoTable where IID = ?", String.valueOf(iid)) > 0;
    }

    /**
     * Returns null when the user has no row.
     */
    @Override
    public UserEntity queryOne(int iid) {
        List<UserEntity> list = queryUsers("select " + COLUMNS + " from UserBasicInfoTable where IID = ?",
                String.valueOf(iid));
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public String queryPhoneNumber(int iid) {
        UserEntity user = queryOne(iid);
        return user == null ? null : user.getCellPhone();
    }

    @Override
    public void updateUserBasicInfo(UserEntity user) {
        insertOrUpdateOne(user);
    }

    @Override
    @Deprecated
    public void deleteUser(int iid) {
        exec("delete from UserBasicInfoTable where IID = ?", iid);
    }

    @Override
    public void syncIIds(List<Integer> iids, boolean createExtraInfo) {
        for (Integer iid : iids) {
            insertUser(iid);
        }
        if (createExtraInfo) {
            UserExtraInfoTable.getInstance().syncIIds(iids, false);
        }
    }

    @Override
    public void updateHeadFlag(int iid, int hasHead) {
        exec("update UserBasicInfoTable set HAS_HEAD = ? where IID = ?", hasHead, iid);
    }

    /**
     * Adds a bare row for an unknown id and leaves a known one unchanged.
     */
    @Override
    public void insertUser(int iid) {
        exec("insert or ignore into UserBasicInfoTable (IID) values (?)", iid);
    }

    /**
     * Matches the condition anywhere in the nick, the pinyin or the id.
     */
    @Override
    public void queryUsersByCondition(List<UserEntity> users, String condition) {
        String like = "%" + condition + "%";
        users.addAll(queryUsers("select " + COLUMNS + " from UserBasicInfoTable where USER_NICK like ? "
                + "or PINYIN like ? or IID like ?", like, like, like));
    }

    @Override
    public void updateUserBasicInfo(List<UserEntity> userList) {
        for (UserEntity user : userList) {
            insertOrUpdateOne(user);
        }
    }

    /**
     * Fills the given entity from the row of its user id; a missing row leaves it unchanged.
     */
    @Override
    public void queryOne(UserEntity userEntity) {
        UserEntity user = queryOne(userEntity.getUserId());
        if (user != null) {
            userEntity.setUserName(user.getUserName());
            userEntity.setCellPhone(user.getCellPhone());
            userEntity.setHeadFlag(user.getHeadFlag());
            userEntity.setPinyin(user.getPinyin());
            userEntity.setHeadFileId(user.getHeadFileId());
            userEntity.setIsAttention(user.getIsAttention());
        }
    }

    /**
     * Replaces the whole row, with the pinyin taken from the nick.
     */
    @Override
    public void insertOrUpdateOne(UserEntity user) {
        exec("insert or replace into UserBasicInfoTable (" + COLUMNS + ") values (?, ?, ?, ?, ?, ?, ?)",
                user.getUserId(), user.getUserName(), user.getCellPhone(), user.getHeadFlag(),
                pinyin(user.getUserName()), user.getHeadFileId(), user.getIsAttention());
    }

    @Override
    public void updateUserNick(int iid, String nick) {
        exec("update UserBasicInfoTable set USER_NICK = ?, PINYIN = ? where IID = ?", nick, pinyin(nick), iid);
    }

    @Override
    public List<UserEntity> queryAllUserBasicInfo() {
        return queryUsers("select " + COLUMNS + " from UserBasicInfoTable");
    }

    @Override
    public List<UserEntity> queryAll(List<Integer> iids) {
        List<UserEntity> list = new ArrayList<>();
        for (Integer iid : iids) {
            UserEntity user = queryOne(iid);
            if (user != null) {
                list.add(user);
            }
        }
        return list;
    }

    @Override
    public String queryUserNick(int iid) {
        UserEntity user = queryOne(iid);
        return user == null ? null : user.getUserName();
    }

    /**
     * Returns the stored nick, or the given default when there is none.
     */
    @Override
    public String queryUserNickByCondition(Integer iid, String condition) {
        String nick = queryUserNick(iid);
        return TextUtils.isEmpty(nick) ? condition : nick;
    }

    @Override
    public void updateIsAttention(int iid, int isAttention) {
        exec("update UserBasicInfoTable set IS_ATTENTION = ? where IID = ?", isAttention, iid);
    }

    /**
     * Only adds rows for the new ids; rows of ids that left are kept for their names.
     */
    @Override
    public void partSync(List<Integer> newIids, List<Integer> oldIids) {
        syncIIds(newIids, false);
    }
}
