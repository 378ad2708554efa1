package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;

import java.util.HashSet;
import java.util.Set;

/**
 * What the picker shows and how many may be picked. selectMode 1 picks one item; with crop set,
 * that item is cropped first.
 */
public class CropSelectConfig extends CropConfig {
    public int maxCount = 9;
    public int columnCount = 4;
    public boolean showCamera;
    public Set<MimeType> mimeTypes = new HashSet<>();
    public ImageItem firstImageItem;
    public boolean videoSinglePick;
    public boolean singlePickAutoComplete;
    public int selectMode;
    public boolean preview;
    public boolean crop;

    public boolean isSinglePick() {
        return selectMode == 1 || crop;
    }

    public boolean hasVideo() {
        for (MimeType type : mimeTypes) {
            if (type.isVideo()) {
                return true;
            }
        }
        return false;
    }
}
