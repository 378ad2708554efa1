/*
 * The WeChat style presenter: green selection marks, video cells always pickable, and it never
 * intercepts completion, so the listener always receives the pick.
 */
package com.ypx.imagepicker.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.CropSelectConfig;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;

/**
 * The WeChat style: green marks.
 */
public class WeChatPresenter implements IPickerPresenter {

    @Override
    public PickerUiConfig getUiConfig(Context context) {
        // Video picking is fixed to true here, whereas RedBookPresenter takes it from its
        // constructor.
        return new PickerUiConfig(Color.parseColor("#09C768"), true);
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> items, CropSelectConfig config) {
        return false;
    }
}
