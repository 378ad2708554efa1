/*
 * Holds nine table schemas as static SimpleTable instances, built when the class loads and shared
 * by every caller. Each getter returns its instance typed as IBaseTable, so callers can only run
 * createTable or updateTable on it; nothing here opens a database or runs a query. Changing a
 * column list here does not alter a table that already exists, because SimpleTable.updateTable
 * only runs CREATE TABLE IF NOT EXISTS.
 */
package com.dravivan.sdklib.module.ent.local;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.module.common.local.SimpleTable;

/**
 * Enterprise tables. The app reads none of their rows, so each is a plain table.
 */
public class EntTableManager {

    /**
     * A TIMESTAMP left out of an insert is stored as 0.
     */
    private static final IBaseTable LEAVE_MESSAGE = new SimpleTable("LeaveMessageTable",
            "MSG_ID TEXT PRIMARY KEY NOT NULL, ENT_ID TEXT, IID INTEGER, CONTENT TEXT, TIMESTAMP INTEGER DEFAULT 0");
    /**
     * PARENT_ID has no constraint, so nothing here enforces that it names an existing department.
     */
    private static final IBaseTable DEPARTMENT = new SimpleTable("DepartmentTable",
            "DEPT_ID TEXT PRIMARY KEY NOT NULL, ENT_ID TEXT, PARENT_ID TEXT, NAME TEXT");
    private static final IBaseTable DEMAND_PUSH = new SimpleTable("DemandPushTable",
            "DEMAND_ID TEXT PRIMARY KEY NOT NULL, ENT_ID TEXT, CONTENT TEXT, TIMESTAMP INTEGER DEFAULT 0");
    private static final IBaseTable DEMAND_HANDLE_PUSH = new SimpleTable("DemandHandlePushTable",
            "DEMAND_ID TEXT PRIMARY KEY NOT NULL, STATE INTEGER DEFAULT 0, CONTENT TEXT, TIMESTAMP INTEGER DEFAULT 0");
    /**
     * The composite key allows one row per file per demand; inserting the same (DEMAND_ID,
     * FILE_ID) pair a second time breaks the key.
     */
    private static final IBaseTable DEMAND_ATTACH = new SimpleTable("DemandAttachTable",
            "DEMAND_ID TEXT NOT NULL, FILE_ID TEXT NOT NULL, PRIMARY KEY (DEMAND_ID, FILE_ID)");
    private static final IBaseTable ENTERPRISE = new SimpleTable("EnterpriseTable",
            "ENT_ID TEXT PRIMARY KEY NOT NULL, NAME TEXT, LOGO TEXT");
    /**
     * Keyed on (ENT_ID, IID), so a user appears at most once in each enterprise but can appear in
     * several.
     */
    private static final IBaseTable EMPLOYEE = new SimpleTable("EmployeeTable",
            "ENT_ID TEXT NOT NULL, IID INTEGER NOT NULL, DEPT_ID TEXT, NAME TEXT, PRIMARY KEY (ENT_ID, IID)");
    private static final IBaseTable ENT_LOCATIONS = new SimpleTable("EntLocationsTable",
            "ENT_ID TEXT PRIMARY KEY NOT NULL, LOCATION TEXT");
    /**
     * One row per user id.
     */
    private static final IBaseTable FREQUENT_CONTACTS = new SimpleTable("FrequentContactsTable",
            "IID INTEGER PRIMARY KEY NOT NULL, TIMESTAMP INTEGER DEFAULT 0");

    public static IBaseTable getLeaveMessageTable() {
        return LEAVE_MESSAGE;
    }

    public static IBaseTable getDepartmentTable() {
        return DEPARTMENT;
    }

    public static IBaseTable getDemandPushTable() {
        return DEMAND_PUSH;
    }

    public static IBaseTable getDemandHandlePushTable() {
        return DEMAND_HANDLE_PUSH;
    }

    public static IBaseTable getDemandAttachTable() {
        return DEMAND_ATTACH;
    }

    public static IBaseTable getEnterpriseTable() {
        return ENTERPRISE;
    }

    public static IBaseTable getEmployeeTable() {
        return EMPLOYEE;
    }

    public static IBaseTable getEntLocationsTable() {
        return ENT_LOCATIONS;
    }

    /**
     * Every call returns the same instance, so schema steps always use the same name and columns.
     */
    public static IBaseTable getFrequentContactsTable() {
        return FREQUENT_CONTACTS;
    }
}
