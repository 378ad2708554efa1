/*
 * Told to show a rationale; it answers through the Rationale's resume or cancel.
 */
package com.melrivia.qiaole.permission;

public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
