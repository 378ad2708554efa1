/*
 * Static access point to the shared ReqTimeRecordTable singleton.
 */
package com.dravivan.sdklib.module.common.local;

public class CommonTableManager {

    public static ReqTimeRecordTable getReqTimeRecordTable() {
        return ReqTimeRecordTable.getInstance();
    }
}
