/*
 * Builds two table definitions once, when the class loads, each a SimpleTable made from a table
 * name and its column SQL, and hands the same instances out through static getters.
 */
package com.dravivan.sdklib.module.org.local;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.module.common.local.SimpleTable;

/**
 * Org tables. The app reads none of their rows, so each is a plain table.
 */
public class OrgTableManager {

    /**
     * OrgService deletes from this table by the literal name ShareFileTable, so a rename here must
     * change that statement too.
     */
    private static final IBaseTable SHARE_FILE = new SimpleTable("ShareFileTable",
            "FILE_ID TEXT PRIMARY KEY NOT NULL, ORG_ID TEXT, NAME TEXT, TIMESTAMP INTEGER DEFAULT 0");
    /**
     * ID is AUTOINCREMENT, so SQLite assigns each draft's id on insert.
     */
    private static final IBaseTable PUBLISH_EDIT_DRAFTS = new SimpleTable("PublishEditDraftsTable",
            "ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, CONTENT TEXT, TIMESTAMP INTEGER DEFAULT 0");

    public static IBaseTable getShareFileTable() {
        return SHARE_FILE;
    }

    public static IBaseTable getPublishEditDraftsTable() {
        return PUBLISH_EDIT_DRAFTS;
    }
}
