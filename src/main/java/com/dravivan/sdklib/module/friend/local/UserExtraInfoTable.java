/*
 * Keeps a per-user table of profile extras (sex, birthday, signature, display id, counters, roles
 * and more) keyed by IID, and reads it back joined to UserBasicInfoTable. One lazily created
 * instance serves all callers, and every statement runs on the database handed out by
 * DatabaseManager. The batch methods wrap their work in DbTxUtils transactions. The inserts and
 * updates name every column, so updateTable has to have run on an older database before they are
 * used. Reads go through setData, which maps a joined row into a UserEntity by fixed column
 * positions, so column order in createTable, the ALTER steps and setData must stay in step. The
 * single-row reads and writes catch their own exceptions and log or print them, so callers get
 * default values or silent no-ops rather than errors.
 */
package com.dravivan.sdklib.module.friend.local;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.friend.local.Interface.IUserExtraInfoTable;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class UserExtraInfoTable implements IUserExtraInfoTable {

    private static final String TAG = "UserExtraInfoTable";

    /**
     * Set lazily by getInstance and never reset, so one table object is shared for the life of the
     * process.
     */
    private static UserExtraInfoTable instance;

    private UserExtraInfoTable() {

    }

    /**
     * Synchronized so that two threads calling at the same time cannot each build their own
     * instance.
     */
    public static synchronized UserExtraInfoTable getInstance() {
        if (instance == null) {
            instance = new UserExtraInfoTable();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Because of IF NOT EXISTS, a repeat call does nothing to an existing table, which is what
        // lets updateTable start with it. The fourteen names are passed in column order. setData
        // reads the extra columns by position, so a new column must be appended at the end, both
        // here and in updateTable, and never inserted between others.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (" +
                        "%s INTEGER PRIMARY KEY NOT NULL, " +        //用户Id
                        "%s INTEGER DEFAULT 0, " + //性别
                        "%s INTEGER DEFAULT 0, " +        //生日
                        "%s TEXT, " +        //签名
                        "%s INTEGER DEFAULT 0, "+   //ID号
                        "%s INTEGER DEFAULT 0,"+   //额外信息本地存储标识
                        "%s INTEGER DEFAULT 0,"+
                        "%s INTEGER DEFAULT 0,"+
                        "%s INTEGER DEFAULT 0 ," +
                        "%s INTEGER DEFAULT 0 ," +
                        "%s INTEGER DEFAULT 0 , " +
                        "%s TEXT ," +
                        "%s INTEGER DEFAULT 0,"+
                        "%s INTEGER DEFAULT 0 " +
                        ")",
                "UserExtraInfoTable", "IID", "SEX",
                "BIRTHDAY", "USER_SIGN",
                "DISPLAY_ID", "LOCAL_EXTRA_INFO_FLAG",
                "HOBBY", "BGID",
                "FANS_COUNT","ATTENTION_COUNT",
                "JOIN_CLUB_COUNT","USER_ALL_ROLE",
                "USER_DEFAULT_ROLE","USER_LOCAL");
        YLog.d(sql);
        db.execSQL(sql);
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        // On a database without the table this builds it in full, and every check below then finds
        // its column. On an older table it changes nothing, and the checks add each missing
        // column. ALTER TABLE ADD appends at the end, so the checks follow createTable's order to
        // keep the positions setData relies on.
        createTable(db);
        if (!DatabaseManager.fieldExist(db,"UserExtraInfoTable","LOCAL_EXTRA_INFO_FLAG")) {
            db.execSQL(String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s TEXT","UserExtraInfoTable","LOCAL_EXTRA_INFO_FLAG"));
        }
        if (!DatabaseManager.fieldExist(db,"UserExtraInfoTable","HOBBY")) {
            db.execSQL(String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s TEXT","UserExtraInfoTable","HOBBY"));
        }
        if (!DatabaseManager.fieldExist(db,"UserExtraInfoTable","BGID")) {
            db.execSQL(String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s TEXT","UserExtraInfoTable","BGID"));
        }
        if (!DatabaseManager.fieldExist(db,"UserExtraInfoTable","FANS_COUNT")) {
            db.execSQL(String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s TEXT","UserExtraInfoTable","FANS_COUNT"));
        }
        if (!DatabaseManager.fieldExist(db,"UserExtraInfoTable","ATTENTION_COUNT")) {
            db.execSQL(String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s TEXT","UserExtraInfoTable","ATTENTION_COUNT"));
        }
        if (!DatabaseManager.fieldExist(db,"UserExtraInfoTable","JOIN_CLUB_COUNT")) {
            db.execSQL(String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s TEXT","UserExtraInfoTable","JOIN_CLUB_COUNT"));
        }
        if (!DatabaseManager.fieldExist(db,"UserExtraInfoTable","USER_ALL_ROLE")) {
            db.execSQL(String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s TEXT","UserExtraInfoTable","USER_ALL_ROLE"));
        }
        if (!DatabaseManager.fieldExist(db,"UserExtraInfoTable","USER_DEFAULT_ROLE")) {
            db.execSQL(String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s TEXT","UserExtraInfoTable","USER_DEFAULT_ROLE"));
        }
        if (!DatabaseManager.fieldExist(db,"UserExtraInfoTable","USER_LOCAL")) {
            db.execSQL(String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s TEXT","UserExtraInfoTable","USER_LOCAL"));
        }
    }

    @Override
    public UserEntity queryUserDetail(int userId) {
        // Returned even when no row matches or the query throws, so a caller always gets an entity
        // with at least its user id set.
        UserEntity userEntity = new UserEntity();
        userEntity.setUserId(userId);
        // Starts from the basic table with a LEFT OUTER JOIN. A user with a basic row but no extra
        // row still comes back with NULL extra columns, while a user with only an extra row is not
        // found. The id is formatted into the SQL rather than bound.
        String sql = String.format(Locale.getDefault(), "SELECT * FROM %s A" +
                        " LEFT OUTER JOIN %s B on A.%s = B.%s WHERE A.%s = %s",
                "UserBasicInfoTable", "UserExtraInfoTable",
                "IID", "IID",
                "IID", userId);
        YLog.d(sql);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // Only the first row is read; IID is the extra table's primary key, so the join yields
            // at most one extra row for each basic row.
            if (null != cursor && cursor.moveToFirst()) {
                setData(userEntity,cursor);
                YLog.d(userEntity.toString());
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return userEntity;
    }

    @Override
    public synchronized void syncIIds(final List<Integer> ids, final boolean isDeleteAll) {
        // With isDeleteAll the table is wiped first, dropping every extra field already stored.
        // Each id then gets a bare row holding only IID, with its other columns at their defaults.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) {
                if (isDeleteAll) {
                    deleteAll();
                }
                for (int i = 0; i < ids.size(); i++) {
                    // Skips ids that already have a row, since IID is the primary key and a second
                    // insert of it would fail. For example, ids [5, 7] with 5 already stored
                    // insert only 7.
                    if (!isUserExist(ids.get(i))) {
                        String sql = String.format(Locale.US, "insert into %s (%s) values (%d)",
                                "UserExtraInfoTable", "IID", ids.get(i));
                        YLog.d(sql);
                        db.execSQL(sql);
                    }
                }
            }
        });
    }

    @Override
    public boolean isUserExist(int userId) {
        boolean result = false;
        // Locale.US keeps %d in ASCII digits; under some default locales %d prints other digits
        // and the WHERE clause would not match.
        String sql = String.format(Locale.US, "select count(*) from %s where %s = %d",
                "UserExtraInfoTable", "IID", userId);
        YLog.d(sql);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (null != cursor && cursor.moveToFirst()) {
                // count(*) always yields one row, so the cursor check guards a failed query; with
                // IID as primary key the count is 0 or 1.
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Removes every row but keeps the table and its columns.
     */
    private synchronized void deleteAll() {
        String sql = String.format(Locale.getDefault(), "delete from %s", "UserExtraInfoTable");
        YLog.d(sql);
        try {
            DatabaseManager.getInstance().getDatabase().execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateUserExtraInfo(final List<UserEntity> list) {
        // Eleven SET columns plus IID in the WHERE, bound in the same order as the array below.
        // Unlike the single-entity overload, this leaves LOCAL_EXTRA_INFO_FLAG and BGID untouched.
        // An entity with no existing row is skipped, because the UPDATE matches nothing and no
        // insert follows.
        final String sql = String.format(Locale.getDefault(), "update %s set %s = ?, %s = ?, %s = ?, %s = ?,%s = ?," +
                        "%s = ?, %s = ?, %s = ?, %s = ?, %s = ?, %s = ? where %s = ?",
                "UserExtraInfoTable", "SEX", "BIRTHDAY",
                "USER_SIGN", "DISPLAY_ID",
                "HOBBY","FANS_COUNT",
                "ATTENTION_COUNT", "JOIN_CLUB_COUNT",
                "USER_ALL_ROLE",
                "USER_DEFAULT_ROLE",
                "USER_LOCAL",
                "IID");
        // All entities are updated inside one transaction rather than as separate statements on
        // the shared handle.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) {
                for (int i = 0; i < list.size(); i++) {
                    YLog.d(sql);
                    // Numeric fields are bound as strings; for example sex flag 1 and user id 42
                    // become "1" and "42".
                    db.execSQL(sql, new String[]{String.valueOf(list.get(i).getSexFlag()), list.get(i).getBirthday(),
                            list.get(i).getSignature(), list.get(i).getDisplayId(),
                            list.get(i).getHobby(),String.valueOf(list.get(i).getFansCount()),
                            String.valueOf(list.get(i).getAttentionNum()),String.valueOf(list.get(i).getJoinClubNum()),
                            list.get(i).getUserAllRole(),String.valueOf(list.get(i).getUserDefaultRole()),
                            list.get(i).getLocalInfor(),
                            String.valueOf(list.get(i).getUserId())});
                }
            }
        });

    }

    @Override
    public void insertOrUpdateOne(UserEntity entity) {
        // Check-then-write: both branches store LOCAL_EXTRA_INFO_FLAG as
        // UserEntity.LOCAL_HAS_EXTRA, so after this call the row is marked as holding extra info
        // either way.
        if (!isUserExist(entity.getUserId())) {
            insert(entity);
        } else {
            updateUserExtraInfo(entity);
        }
    }

    @Override
    public void updateUserExtraInfo(UserEntity entity) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Thirteen SET columns plus IID. The binding array below follows this order exactly, so a
        // new column has to be added in both places at the same position.
        String sql = String.format(Locale.getDefault(), "update %s set %s = ?, %s = ?, %s = ?, %s = ?, " +
                        "%s = ?, %s = ?, %s = ?, %s = ?, %s = ?, %s = ?, %s = ?, %s = ?, %s = ? where %s = ?",
                "UserExtraInfoTable", "SEX", "BIRTHDAY",
                "USER_SIGN", "DISPLAY_ID",
                "LOCAL_EXTRA_INFO_FLAG", "HOBBY",
                "BGID", "FANS_COUNT",
                "ATTENTION_COUNT", "JOIN_CLUB_COUNT",
                "USER_ALL_ROLE", "USER_DEFAULT_ROLE",
                "USER_LOCAL",
                "IID");
        YLog.d(sql);
        try {
            // The flag is always written as LOCAL_HAS_EXTRA, whatever the entity's own local flag
            // holds.
            db.execSQL(sql, new String[]{String.valueOf(entity.getSexFlag()), entity.getBirthday(), entity.getSignature(),
            entity.getDisplayId(), String.valueOf(UserEntity.LOCAL_HAS_EXTRA), entity.getHobby(), entity.getBgId(),
                    String.valueOf(entity.getFansCount()),String.valueOf(entity.getAttentionNum()),
                    String.valueOf(entity.getJoinClubNum()), entity.getUserAllRole(),
                    String.valueOf(entity.getUserDefaultRole()), entity.getLocalInfor(),
                    String.valueOf(entity.getUserId())});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insert(UserEntity entity) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // IID is fifth in this column list, and the value array puts getUserId fifth to match. The
        // fourteen names and fourteen values stay paired only by position.
        String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) " +
                        "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                "UserExtraInfoTable", "SEX", "BIRTHDAY",
                "USER_SIGN", "DISPLAY_ID",
                "IID",
                "LOCAL_EXTRA_INFO_FLAG",
                "HOBBY",
                "BGID",
                "FANS_COUNT",
                "ATTENTION_COUNT",
                "JOIN_CLUB_COUNT",
                "USER_ALL_ROLE",
                "USER_DEFAULT_ROLE",
                "USER_LOCAL");
        YLog.d(sql);
        try {
            db.execSQL(sql, new String[]{String.valueOf(entity.getSexFlag()), entity.getBirthday(), entity.getSignature(),
                    entity.getDisplayId(), String.valueOf(entity.getUserId()), String.valueOf(UserEntity.LOCAL_HAS_EXTRA),
                    entity.getHobby(), entity.getBgId(),String.valueOf(entity.getFansCount()),String.valueOf(entity.getAttentionNum()),
                    String.valueOf(entity.getJoinClubNum()),entity.getUserAllRole(),String.valueOf(entity.getUserDefaultRole()),
                    entity.getLocalInfor()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSex(int userId, Integer sex) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Changes only SEX; a user without a row is left as is because the WHERE matches nothing.
        String sql = String.format(Locale.getDefault(), "update %s set %s = ? where %s = ?",
                "UserExtraInfoTable", "SEX", "IID");
        YLog.d(sql);
        try {
            db.execSQL(sql, new String[]{String.valueOf(sex), String.valueOf(userId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateExtraInfoFlag(int userId, int flag) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Formats the values straight into the SQL, with Locale.US so that %d gives ASCII digits.
        // The neighbouring setters bind through placeholders instead.
        String sql = String.format(Locale.US, "update %s set %s = %d where %s = %d", "UserExtraInfoTable",
                "LOCAL_EXTRA_INFO_FLAG", flag, "IID", userId);
        YLog.d(sql);
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateBirthday(int userId, String birthday) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "update %s set %s = ? where %s = ?",
                "UserExtraInfoTable", "BIRTHDAY", "IID");
        YLog.d(sql);
        try {
            db.execSQL(sql, new String[]{birthday, String.valueOf(userId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSignature(int userId, String sign) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "update %s set %s = ? where %s = ?",
                "UserExtraInfoTable", "USER_SIGN", "IID");
        YLog.d(sql);
        try {
            db.execSQL(sql, new String[]{sign, String.valueOf(userId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<UserEntity> queryAllUserDetail() {
        List<UserEntity> list = new ArrayList<>();
        // Has no WHERE clause, so it yields one entity for each basic-info row. A user with no
        // extra row gets its extra fields from NULL columns, and an empty basic table gives an
        // empty list.
        String sql = String.format(Locale.getDefault(), "SELECT * FROM %s A" +
                        " LEFT OUTER JOIN %s B on A.%s = B.%s",
                "UserBasicInfoTable", "UserExtraInfoTable",
                "IID", "IID");
        YLog.d(sql);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (null != cursor && cursor.moveToFirst()) {
                // do/while because moveToFirst has already placed the cursor on the first row.
                do {
                    UserEntity userEntity = new UserEntity();
                    setData(userEntity,cursor);
                    list.add(userEntity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure partway through the scan keeps the entities already added, so the returned
            // list can be partial.
            YLog.e(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }

    // Column indexes follow the joined layout: basic info columns first, then extra info columns
    private void setData(UserEntity userEntity, Cursor cursor) {
        // Index 6 is never read and index 7 is taken to be the extra table's own IID, so SEX lands
        // at 8 and USER_LOCAL at 20. That holds only while the basic table contributes exactly
        // seven leading columns.
        userEntity.setUserId(cursor.getInt(0));
        userEntity.setUserName(cursor.getString(1));
        // Head flag is read from index 3 and phone from index 2, the reverse of the setter call
        // order, so the mapping is by column, not by line order.
        userEntity.setHeadFlag(cursor.getInt(3));
        userEntity.setCellPhone(cursor.getString(2));
        userEntity.setPinyin(cursor.getString(4));
        userEntity.setHeadFileId(cursor.getString(5));
        userEntity.setSignature(cursor.getString(10));
        userEntity.setBirthday(cursor.getString(9));
        userEntity.setDisplayId(cursor.getString(11));
        userEntity.setSexFlag(cursor.getInt(8));
        userEntity.setLocalExtraInfoFlag(cursor.getInt(12));
        userEntity.setHobby(cursor.getString(13));
        userEntity.setBgId(cursor.getString(14));
        userEntity.setFansCount(cursor.getInt(15));
        userEntity.setAttentionNum(cursor.getInt(16));
        userEntity.setJoinClubNum(cursor.getInt(17));
        userEntity.setUserAllRole(cursor.getString(18));
        userEntity.setUserDefaultRole(cursor.getInt(19));
        userEntity.setLocalInfor(cursor.getString(20));
    }
}
