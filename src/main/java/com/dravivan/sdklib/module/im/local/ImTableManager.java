/*
 * Gives the im tables one access point: the getters hand out each table singleton, and static
 * helpers run SQL on the database that DatabaseManager returns. exec runs writes, query walks a
 * cursor through a Row mapper into a list, and queryInt and queryString read the first column of
 * the first row. exec and query catch exceptions and log them through YLog, so callers see a
 * failed write as nothing happening and a failed read as an empty or default result.
 */
package com.dravivan.sdklib.module.im.local;

import android.database.Cursor;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;

public class ImTableManager {

    public static MessageTable getMessageTable() {
        return MessageTable.getInstance();
    }

    public static ChatBoxTable getChatBoxTable() {
        return ChatBoxTable.getInstance();
    }

    public static MessageGroupMemberTable getMessageGroupMemberTable() {
        return MessageGroupMemberTable.getInstance();
    }

    public static ChatBufferTable getChatBufferTable() {
        return ChatBufferTable.getInstance();
    }

    /**
     * Turns the current row of a cursor into an entity.
     */
    public interface Row<T> {
        T read(Cursor cursor);
    }

    /**
     * Runs a change on the logged-in user's database; errors are logged.
     */
    public static void exec(String sql, Object... args) {
        try {
            DatabaseManager.getInstance().getDatabase().execSQL(sql, args);
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    /**
     * Binds args to the ? placeholders in order and calls the Row once per row. Rows read before
     * an exception stay in the returned list.
     */
    public static <T> List<T> query(Row<T> row, String sql, String... args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql, args);
            while (cursor != null && cursor.moveToNext()) {
                list.add(row.read(cursor));
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            // Closing in finally releases the cursor even when rawQuery or row.read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static int queryInt(String sql, String... args) {
        List<Integer> list = query(new Row<Integer>() {
            @Override
            public Integer read(Cursor cursor) {
                return cursor.getInt(0);
            }
        }, sql, args);
        // An empty result and a failed query both read as 0, the same value a stored zero gives.
        return list.isEmpty() ? 0 : list.get(0);
    }

    public static String queryString(String sql, String... args) {
        List<String> list = query(new Row<String>() {
            @Override
            public String read(Cursor cursor) {
                return cursor.getString(0);
            }
        }, sql, args);
        // Gives null when there is no row, and also when the first row's column holds SQL NULL.
        return list.isEmpty() ? null : list.get(0);
    }
}
