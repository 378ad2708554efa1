package com.melrivia.imlib.weiget.kpswitch;

import android.view.View;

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
        } else {
            KeyboardUtil.hideKeyboard(panelLayout);
            panelLayout.setVisibility(View.VISIBLE);
        }
    }
}
