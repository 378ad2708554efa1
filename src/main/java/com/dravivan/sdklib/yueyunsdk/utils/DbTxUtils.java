package com.dravivan.sdklib.yueyunsdk.utils;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * Runs work on the user database inside one transaction.
 */
public class DbTxUtils {

    public interface TxRunner {
        void run(SQLiteDatabase db);
    }

    public static void executeInTx(TxRunner runner) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        db.beginTransaction();
        try {
            runner.run(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
