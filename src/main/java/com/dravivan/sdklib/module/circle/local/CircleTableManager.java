package com.dravivan.sdklib.module.circle.local;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.module.common.local.SimpleTable;

/**
 * Circle tables. The app reads none of their rows, so the table is a plain one.
 */
public class CircleTableManager {

    private static final IBaseTable COLLECTION = new SimpleTable("CollectionTable",
            "CONTENT_ID TEXT PRIMARY KEY NOT NULL, CONTENT TEXT, TIMESTAMP INTEGER DEFAULT 0");

    public static IBaseTable getCollectionTable() {
        return COLLECTION;
    }
}
