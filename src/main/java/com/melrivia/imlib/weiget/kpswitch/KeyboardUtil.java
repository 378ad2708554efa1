/*
 * Hides the soft keyboard, either through a given view's window token or through an activity's
 * focused view.
 */
package com.melrivia.imlib.weiget.kpswitch;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // If the activity has no focused view, nothing is hidden.
        if (view != null) {
            hideKeyboard(view);
        }
    }
}
