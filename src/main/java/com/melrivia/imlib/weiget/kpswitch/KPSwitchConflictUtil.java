package com.melrivia.imlib.weiget.kpswitch;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The chat's input panel (more / emoji) and the soft keyboard take turns below the input.
 */
public class KPSwitchConflictUtil {

    public static void hidePanelAndKeyboard(View panelLayout) {
        panelLayout.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(panelLayout);
    }

    /**
     * Shows the panel and hides the keyboard, or the other way round.
     */
    public static void switchPanelAndKeyboard(View panelLayout) {
        if (panelLayout.getVisibility() == View.VISIBLE) {
            panelLayout.setVisibility(View.GONE);
            showFocusedKeyboard(panelLayout);
        } else {
            KeyboardUtil.hideKeyboard(panelLayout);
            panelLayout.setVisibility(View.VISIBLE);
        }
    }

    private static void showFocusedKeyboard(View panelLayout) {
        InputMethodManager imm = (InputMethodManager) panelLayout.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = panelLayout.getRootView().findFocus();
        if (imm != null && focus != null) {
            imm.showSoftInput(focus, 0);
        }
    }
}
