/*
 * Gives one static access point to the four group table singletons, each created on first request
 * by its own getInstance.
 */
package com.dravivan.sdklib.module.group.local;

public class GroupTableManager {

    public static GroupTable getGroupTable() {
        return GroupTable.getInstance();
    }

    public static GroupDetailTable getGroupDetailTable() {
        return GroupDetailTable.getInstance();
    }

    public static GroupMemberTable getGroupMemberTable() {
        return GroupMemberTable.getInstance();
    }

    public static GroupShutupUserTable getGroupShutupUserTable() {
        return GroupShutupUserTable.getInstance();
    }
}
