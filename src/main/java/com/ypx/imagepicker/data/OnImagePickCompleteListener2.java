package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.PickerError;

/**
 * A pick listener that is also told when the pick could not start.
 */
public interface OnImagePickCompleteListener2 extends OnImagePickCompleteListener {
    void onPickFailed(PickerError error);
}
