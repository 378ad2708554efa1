package com.ypx.imagepicker.presenter;

import android.app.Activity;
import android.content.Context;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.CropSelectConfig;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A picker style. It travels to the picker screens in their intent, so it is Serializable.
 */
public interface IPickerPresenter extends Serializable {

    PickerUiConfig getUiConfig(Context context);

    /**
     * True when the presenter handles the finished pick itself; the listener then hears nothing.
     */
    boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> items, CropSelectConfig config);
}
