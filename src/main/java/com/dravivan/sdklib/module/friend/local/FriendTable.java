package com.dravivan.sdklib.module.friend.local;

import com.dravivan.sdklib.module.common.local.SimpleTable;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.List;

/**
 * The ids of the user's friends. Their names and heads come from UserBasicInfoTable by a join.
 */
public class FriendTable extends SimpleTable {

    /** Friend ids joined with their basic info, in UserBasicInfoTable's column order. */
    private static final String SELECT = "select A.IID, B.USER_NICK, B.PHONE_NUMBER, B.HAS_HEAD, B.PINYIN, "
            + "B.HEAD_FILE_ID, B.IS_ATTENTION from FriendTable A left join UserBasicInfoTable B on A.IID = B.IID";

    private static FriendTable instance;

    private FriendTable() {
        super("FriendTable", "IID INTEGER PRIMARY KEY NOT NULL");
    }

    public static synchronized FriendTable getInstance() {
        if (instance == null) {
            instance = new FriendTable();
        }
        return instance;
    }

    public boolean isExist(int iid) {
        return UserBasicInfoTable.queryInt("select count(*) from FriendTable where IID = ?", String.valueOf(iid)) > 0;
    }

    public List<UserEntity> queryAll() {
        return UserBasicInfoTable.queryUsers(SELECT);
    }

    /**
     * Returns null when the id is not a friend.
     */
    public UserEntity queryOne(int iid) {
        List<UserEntity> list = UserBasicInfoTable.queryUsers(SELECT + " where A.IID = ?", String.valueOf(iid));
        return list.isEmpty() ? null : list.get(0);
    }

    public void insertFriend(int iid) {
        UserBasicInfoTable.exec("insert or ignore into FriendTable (IID) values (?)", iid);
    }

    public void deleteFriend(int iid) {
        UserBasicInfoTable.exec("delete from FriendTable where IID = ?", iid);
    }

    public void deleteAll() {
        UserBasicInfoTable.exec("delete from FriendTable");
    }
}
