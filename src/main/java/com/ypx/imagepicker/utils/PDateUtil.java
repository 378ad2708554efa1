package com.ypx.imagepicker.utils;

import java.util.Locale;

public class PDateUtil {

    /**
     * A video length in ms as "mm:ss", e.g. 65000 gives "01:05".
     */
    public static String getVideoDuration(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
