/*
 * Hands out the shared ClubExamineTable singleton typed as IClubExamineTable, so callers depend
 * only on that interface.
 */
package com.dravivan.sdklib.module.club.local;

import com.dravivan.sdklib.module.club.local.Interface.IClubExamineTable;

public class ClubExamineTableManage {

    public static IClubExamineTable getClubExamineTable() {
        return ClubExamineTable.getInstance();
    }
}
