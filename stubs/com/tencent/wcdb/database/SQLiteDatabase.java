// Stand-in for WCDB's SQLiteDatabase (its AAR needs Android native libraries): hands on to android.database.sqlite.
package com.tencent.wcdb.database;

import android.database.CursorWrapper;
import android.os.SystemClock;
import android.util.Printer;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;

import java.io.File;

/**
 * Each call goes to the platform SQLite database; only execSQL reports to the trace, and the
 * pool-busy and corruption callbacks are never raised.
 */
public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase db;
    private volatile SQLiteTrace trace;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The factory is not used (callers pass null).
     */
    public static SQLiteDatabase openOrCreateDatabase(File file, Object factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    private static class WcdbCursor extends CursorWrapper implements Cursor {
        WcdbCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public boolean isReadOnly() {
        return db.isReadOnly();
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void execSQL(String sql) {
        execSQL(sql, new Object[0]);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        long start = SystemClock.uptimeMillis();
        try {
            db.execSQL(sql, bindArgs);
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
        SQLiteTrace t = trace;
        if (t != null) {
            // The type argument is always 0 here, whatever the statement.
            t.onSQLExecuted(this, sql, 0, SystemClock.uptimeMillis() - start);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return new WcdbCursor(db.rawQuery(sql, selectionArgs));
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public void setTraceCallback(SQLiteTrace callback) {
        trace = callback;
    }

    /**
     * Prints the database's state (WCDB prints its connection pool).
     */
    public void dump(Printer printer, boolean verbose) {
        printer.println("SQLiteDatabase " + db.getPath() + " open=" + db.isOpen()
                + " inTransaction=" + db.inTransaction());
    }

    public void close() {
        db.close();
    }
}
