/*
 * Static access points to the friend module's table singletons: the basic and extra user tables
 * are handed out through their interfaces, and the invite and friend tables as their concrete
 * classes.
 */
package com.dravivan.sdklib.module.friend.local;

import com.dravivan.sdklib.module.friend.local.Interface.IUserBasicInfoTable;
import com.dravivan.sdklib.module.friend.local.Interface.IUserExtraInfoTable;

public class FriendTableManager {

    public static FriendInviteTable getFriendInviteTable() {
        return FriendInviteTable.getInstance();
    }

    public static FriendTable getFriendTable() {
        return FriendTable.getInstance();
    }

    public static IUserBasicInfoTable getUserBasicInfoTable() {
        return UserBasicInfoTable.getInstance();
    }

    public static IUserExtraInfoTable getUserExtraInfoTable() {
        return UserExtraInfoTable.getInstance();
    }
}
