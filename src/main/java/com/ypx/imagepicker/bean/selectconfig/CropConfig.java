package com.ypx.imagepicker.bean.selectconfig;

import java.io.Serializable;

/**
 * How a picked or taken photo is cropped: the largest centred rectangle of the ratio. The crop has
 * no frame on screen, so margin, style and gap colour don't change it; crops stay in the app's
 * folder.
 */
public class CropConfig implements Serializable {
    public int cropRatioX = 1;
    public int cropRatioY = 1;

    public void setCropRatio(int x, int y) {
        cropRatioX = x;
        cropRatioY = y;
    }

    public void setCropRectMargin(int margin) {
    }

    public void setCircle(boolean circle) {
    }

    public void setCropStyle(int style) {
    }

    public void setCropGapBackgroundColor(int color) {
    }

    public void saveInDCIM(boolean saveInDCIM) {
    }
}
