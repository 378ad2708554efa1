// Stand-in for WCDB's Cursor (its AAR needs Android native libraries): an Android cursor.
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
