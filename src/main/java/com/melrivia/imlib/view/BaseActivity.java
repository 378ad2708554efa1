package com.melrivia.imlib.view;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melrivia.qiaole.widget.dialog.DialogHelper;

/**
 * Base of the chat screens that set their own layout: a progress dialog and the soft keyboard.
 */
public class BaseActivity extends AppCompatActivity {

    private final DialogHelper mDialogHelper = new DialogHelper();

    public void showProgress(String tip) {
        mDialogHelper.showProgress(this, tip);
    }

    public void dismissProgress() {
        mDialogHelper.dismissProgress();
    }

    /**
     * Shows the keyboard for the focused view.
     */
    public void showSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
        }
    }

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
