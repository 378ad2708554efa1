package com.dravivan.sdklib.module.friend.local;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.common.local.SimpleTable;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend invites received, one row per inviter. STATUS is 0 while waiting and 1 once agreed;
 * READ_STATUS is 0 until the notify page marks the invites read.
 */
public class FriendInviteTable extends SimpleTable {

    private static FriendInviteTable instance;

    private FriendInviteTable() {
        super("FriendInviteTable", "IID INTEGER PRIMARY KEY NOT NULL, USER_NAME TEXT, "
                + "STATUS INTEGER DEFAULT 0, READ_STATUS INTEGER DEFAULT 0, TIMESTAMP TEXT");
    }

    public static synchronized FriendInviteTable getInstance() {
        if (instance == null) {
            instance = new FriendInviteTable();
        }
        return instance;
    }

    /**
     * A new invite from the same user replaces the old row, waiting and unread again.
     */
    public void insertInvite(FriendInvite invite) {
        UserBasicInfoTable.exec("insert or replace into FriendInviteTable (IID, USER_NAME, STATUS, READ_STATUS, TIMESTAMP) "
                + "values (?, ?, 0, 0, ?)", invite.getUserId(), invite.getUserName(), invite.getTimeStamp());
    }

    public void updateStatus(int iid, int status) {
        UserBasicInfoTable.exec("update FriendInviteTable set STATUS = ? where IID = ?", status, iid);
    }

    public boolean haveUnAgree(int iid) {
        return UserBasicInfoTable.queryInt("select count(*) from FriendInviteTable where IID = ? and STATUS = 0",
                String.valueOf(iid)) > 0;
    }

    /**
     * Unread invites, for the red dot.
     */
    public int queryInviteCount() {
        return UserBasicInfoTable.queryInt("select count(*) from FriendInviteTable where READ_STATUS = 0");
    }

    /**
     * Stores the given read status on every invite; any value but 0 counts as read.
     */
    public void updateInviteReadStatus(int readStatus) {
        UserBasicInfoTable.exec("update FriendInviteTable set READ_STATUS = ?", readStatus);
    }

    public void queryInvites(List<FriendInvite> invites) {
        invites.addAll(query(""));
    }

    public void queryInvitesNotify(List<INotifyEntry> invites) {
        invites.addAll(query(""));
    }

    /**
     * The newest invite, or null when there is none.
     */
    public INotifyEntry queryNotifyTimestampMAX() {
        List<FriendInvite> list = query(" limit 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Invites newest first; the suffix is appended after the ordering.
     */
    private List<FriendInvite> query(String suffix) {
        List<FriendInvite> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().getDatabase().rawQuery("select IID, USER_NAME, STATUS, TIMESTAMP "
                    + "from FriendInviteTable order by cast(TIMESTAMP as integer) desc" + suffix, null);
            while (cursor != null && cursor.moveToNext()) {
                FriendInvite invite = new FriendInvite();
                invite.setUserId(cursor.getInt(0));
                invite.setUserName(cursor.getString(1));
                invite.setStatus(cursor.getInt(2));
                invite.setTimeStamp(cursor.getString(3));
                list.add(invite);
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
}
