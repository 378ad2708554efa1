/*
 * Maps each failure kind to a negative int code and back again.
 */
package com.ypx.imagepicker.bean;

/**
 * Why a pick did not complete.
 */
public enum PickerError {
    PRESENTER_NOT_FOUND(-1), SELECT_CONFIG_NOT_FOUND(-2);

    private final int code;

    PickerError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear search over the constants; an unknown code such as 0 gives null.
     */
    public static PickerError valueOf(int code) {
        for (PickerError error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return null;
    }
}
