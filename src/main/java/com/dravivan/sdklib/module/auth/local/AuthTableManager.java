package com.dravivan.sdklib.module.auth.local;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;

public class AuthTableManager {

    /**
     * Lives in the record database login_record.db (and, created by DatabaseManager, also in
     * each user database).
     */
    public static LoginRecordTable getLoginRecordTable() {
        return LoginRecordTable.getInstance();
    }

    public static IBaseTable getConfigTable() {
        return ConfigTable.getInstance();
    }
}
