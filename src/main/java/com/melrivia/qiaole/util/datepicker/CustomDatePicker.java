package com.melrivia.qiaole.util.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog limited to [beginTimestamp, endTimestamp]; the chosen day goes to the
 * callback as a timestamp. Minutes are never shown, so setCanShowPreciseTime, setScrollLoop and
 * setCanShowAnim only keep their flag.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Context mContext;
    private final Callback mCallback;
    private final long mBegin, mEnd;
    private boolean mCancelable = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBegin = beginTimestamp;
        mEnd = endTimestamp;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
    }

    public void setScrollLoop(boolean canLoop) {
    }

    public void setCanShowAnim(boolean canShowAnim) {
    }

    /**
     * Opens the dialog on dateStr ("yyyy-MM-dd"); an unreadable date opens on the end date.
     */
    public void show(String dateStr) {
        long time = DateFormatUtils.str2Long(dateStr, false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time < mBegin || time > mEnd ? mEnd : time);
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                mCallback.onTimeSelected(Math.max(mBegin, Math.min(mEnd, picked.getTimeInMillis())));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(mBegin);
        dialog.getDatePicker().setMaxDate(mEnd);
        dialog.setCancelable(mCancelable);
        dialog.show();
    }
}
