/*
 * Stores group membership as (GROUP_ID, IID, USER_ROLE) rows. replace rewrites a group's members
 * and its muted ids together, and query reads the members back with nicknames joined from
 * UserBasicInfoTable.
 */
package com.dravivan.sdklib.module.group.local;

import android.database.Cursor;

import com.dravivan.sdklib.module.common.local.SimpleTable;
import com.dravivan.sdklib.module.im.local.ImTableManager;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;

import java.util.List;

/**
 * Members of each group with their role.
 */
public class GroupMemberTable extends SimpleTable {

    private static GroupMemberTable instance;

    private GroupMemberTable() {
        // The composite key keeps one row per user per group.
        super("GroupMemberTable", "GROUP_ID TEXT NOT NULL, IID INTEGER NOT NULL, USER_ROLE INTEGER DEFAULT 0, PRIMARY KEY (GROUP_ID, IID)");
    }

    public static synchronized GroupMemberTable getInstance() {
        if (instance == null) {
            instance = new GroupMemberTable();
        }
        return instance;
    }

    /**
     * Replaces the group's members (and who of them is muted).
     */
    public void replace(String groupId, List<GroupUserEntity> members, List<Integer> shutup) {
        // Both tables are cleared for the group first, so anyone missing from members ends up
        // absent and anyone missing from shutup ends up unmuted.
        ImTableManager.exec("delete from GroupMemberTable where GROUP_ID = ?", groupId);
        ImTableManager.exec("delete from GroupShutupUserTable where GROUP_ID = ?", groupId);
        for (GroupUserEntity member : members) {
            ImTableManager.exec("insert into GroupMemberTable (GROUP_ID, IID, USER_ROLE) values (?, ?, ?)", groupId,
                    member.getUserId(), member.getUserRole());
        }
        // Ids are inserted as given, whether or not they are among members.
        for (int iid : shutup) {
            ImTableManager.exec("insert into GroupShutupUserTable (GROUP_ID, IID) values (?, ?)", groupId, iid);
        }
    }

    /**
     * All members, or the one with that id (userId 0 = all).
     */
    public List<GroupUserEntity> query(final String groupId, int userId) {
        return ImTableManager.query(new ImTableManager.Row<GroupUserEntity>() {
            @Override
            public GroupUserEntity read(Cursor c) {
                GroupUserEntity member = new GroupUserEntity();
                // groupId must be numeric, because parseInt throws on anything else.
                member.setGroupId(Integer.parseInt(groupId));
                member.setUserId(c.getInt(0));
                member.setUserRole(c.getInt(1));
                member.setUserName(c.getString(2));
                return member;
            }
        }, "select A.IID, A.USER_ROLE, B.USER_NICK from GroupMemberTable A left join UserBasicInfoTable B on A.IID = B.IID "
                + "where A.GROUP_ID = ? and (? = '0' or A.IID = ?) order by A.USER_ROLE, A.rowid", groupId, String.valueOf(userId),
                String.valueOf(userId));
    }
}
