package com.ypx.imagepicker.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.CropSelectConfig;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;

/**
 * The RedBook style: red marks. crop asks for RedBook-style cropping to the first picture's ratio,
 * which no caller turns on and this picker does not do; videoPick lets a video be picked.
 */
public class RedBookPresenter implements IPickerPresenter {
    private final boolean videoPick;

    public RedBookPresenter(boolean crop, boolean videoPick) {
        this.videoPick = videoPick;
    }

    @Override
    public PickerUiConfig getUiConfig(Context context) {
        return new PickerUiConfig(Color.parseColor("#FF2442"), videoPick);
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> items, CropSelectConfig config) {
        return false;
    }
}
