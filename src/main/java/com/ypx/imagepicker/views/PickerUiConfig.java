package com.ypx.imagepicker.views;

/**
 * The picker's look for one style: the colour of the selection marks and whether video cells can
 * be picked.
 */
public class PickerUiConfig {
    public int themeColor;
    public boolean videoPick;

    public PickerUiConfig(int themeColor, boolean videoPick) {
        this.themeColor = themeColor;
        this.videoPick = videoPick;
    }
}
