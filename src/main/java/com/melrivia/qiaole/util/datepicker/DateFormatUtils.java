/*
 * Turns text dates into epoch milliseconds and back. A new SimpleDateFormat is built on every
 * call, so no formatter instance is shared between calls or threads.
 */
package com.melrivia.qiaole.util.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Converts between timestamps and "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm" with showTime) text.
 */
public class DateFormatUtils {

    private static SimpleDateFormat format(boolean showTime) {
        return new SimpleDateFormat(showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA);
    }

    public static long str2Long(String dateStr, boolean showTime) {
        try {
            return format(showTime).parse(dateStr).getTime();
        } catch (ParseException | NullPointerException e) {
            // Null text, or text that does not match the chosen pattern, returns 0 instead of
            // throwing.
            return 0;
        }
    }

    public static String long2Str(long timestamp, boolean showTime) {
        return format(showTime).format(timestamp);
    }
}
