/*
 * Keeps one summary row per group and clears or reads all four group tables as a unit. save writes
 * the summary and detail rows together. query rebuilds a GroupEntity from both rows plus a
 * per-user mute count. delete and deleteAll clear the member, detail and mute tables along with
 * the summary.
 */
package com.dravivan.sdklib.module.group.local;

import android.database.Cursor;

import com.dravivan.sdklib.module.common.local.SimpleTable;
import com.dravivan.sdklib.module.im.local.ImTableManager;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;

import java.util.List;

/**
 * Groups the user belongs to, with what the group list shows. A group is read joined with its
 * GroupDetailTable row and whether the user is muted alone (GroupShutupUserTable).
 */
public class GroupTable extends SimpleTable {

    /**
     * Binds two parameters in order: the user id for the mute subquery, then the group id. query
     * passes them in that order.
     */
    private static final String SELECT = "select A.GROUP_ID, A.GROUP_NAME, A.GROUP_LOGO, A.GROUP_ROLE, A.TYPE, B.GROUP_POSTER, "
            + "B.GROUP_AFFICHE, B.GROUP_DESCRIBE, B.GROUP_SHUTUP, B.PAY_MONEY, B.PAY_TYPE, B.SHOW_NOTICE, B.SPONSOR_ID, "
            + "(select count(*) from GroupShutupUserTable S where S.GROUP_ID = A.GROUP_ID and S.IID = ?) "
            + "from GroupTable A left join GroupDetailTable B on A.GROUP_ID = B.GROUP_ID where A.GROUP_ID = ?";

    private static GroupTable instance;

    private GroupTable() {
        super("GroupTable", "GROUP_ID TEXT PRIMARY KEY NOT NULL, GROUP_NAME TEXT, GROUP_LOGO TEXT, GROUP_ROLE INTEGER DEFAULT 0, TYPE INTEGER DEFAULT 0");
    }

    public static synchronized GroupTable getInstance() {
        if (instance == null) {
            instance = new GroupTable();
        }
        return instance;
    }

    /**
     * Stores the group and its detail row.
     */
    public void save(GroupEntity g) {
        // insert or replace overwrites any earlier row for the id, so every column, the detail
        // ones included, takes the entity's current values.
        ImTableManager.exec("insert or replace into GroupTable (GROUP_ID, GROUP_NAME, GROUP_LOGO, GROUP_ROLE, TYPE) "
                + "values (?, ?, ?, ?, ?)", g.getGroupId(), g.getGroupName(), g.getGroupLogo(), g.getGroupRole(), g.getType());
        ImTableManager.exec("insert or replace into GroupDetailTable (GROUP_ID, GROUP_POSTER, GROUP_AFFICHE, GROUP_DESCRIBE, "
                        + "GROUP_SHUTUP, PAY_MONEY, PAY_TYPE, SHOW_NOTICE, SPONSOR_ID) values (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                g.getGroupId(), g.getGroupPoster(), g.getGroupAffiche(), g.getGroupDescribe(), g.getGroupShutup(),
                g.getPayMoney(), g.getPayType(), g.getShowNotice(), g.getSponsorId());
    }

    /**
     * The group as userId sees it, or null.
     */
    public GroupEntity query(String groupId, int userId) {
        List<GroupEntity> list = ImTableManager.query(new ImTableManager.Row<GroupEntity>() {
            @Override
            public GroupEntity read(Cursor c) {
                GroupEntity g = new GroupEntity();
                g.setGroupId(c.getString(0));
                g.setGroupName(c.getString(1));
                g.setGroupLogo(c.getString(2));
                g.setGroupRole(c.getInt(3));
                g.setType(c.getInt(4));
                g.setGroupPoster(c.getString(5));
                g.setGroupAffiche(c.getString(6));
                g.setGroupDescribe(c.getString(7));
                g.setGroupShutup(c.getInt(8));
                g.setPayMoney(c.getInt(9));
                g.setPayType(c.getInt(10));
                g.setShowNotice(c.getInt(11));
                g.setSponsorId(c.getInt(12));
                // The user counts as muted when muted alone or when GROUP_SHUTUP is 1. A count of
                // 0 with GROUP_SHUTUP 1 gives 1, and a count of 1 with GROUP_SHUTUP 0 also gives
                // 1.
                g.setUserShutup(c.getInt(13) > 0 || c.getInt(8) == 1 ? 1 : 0);
                return g;
            }
        }, SELECT, String.valueOf(userId), groupId);
        // Null when no GroupTable row exists; GroupServiceProcess uses that to tell a newly joined
        // group from a known one.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<ChatBox> queryChatBoxes() {
        return ImTableManager.query(new ImTableManager.Row<ChatBox>() {
            @Override
            public ChatBox read(Cursor c) {
                // Group chats use chat type 2, the same value passed to delChatBoxById when a
                // group's chat is removed.
                return new ChatBox(c.getString(0), 2, c.getString(1));
            }
        }, "select GROUP_ID, GROUP_NAME from GroupTable order by GROUP_NAME");
    }

    public void delete(String groupId) {
        // Removes the group's rows from all four tables, members and mutes included.
        for (String table : new String[]{"GroupTable", "GroupDetailTable", "GroupMemberTable", "GroupShutupUserTable"}) {
            ImTableManager.exec("delete from " + table + " where GROUP_ID = ?", groupId);
        }
    }

    public void deleteAll() {
        for (String table : new String[]{"GroupTable", "GroupDetailTable", "GroupMemberTable", "GroupShutupUserTable"}) {
            // Empties every group table, as is done before the full list of groups is reloaded.
            ImTableManager.exec("delete from " + table);
        }
    }
}
