package com.melrivia.qiaole.widget.dialog;

import android.view.View;

/**
 * A button of a DialogHelper dialog was clicked.
 */
public interface DialogListener {

    void onDialogClick(View view);
}
