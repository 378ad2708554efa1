// Stand-in for WCDB's SQLException (its AAR needs Android native libraries).
package com.tencent.wcdb;

public class SQLException extends android.database.SQLException {

    public SQLException(String message, Throwable cause) {
        super(message, cause);
    }
}
