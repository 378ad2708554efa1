/*
 * A title-less dialog whose only content is a padded text view showing a percent, starting at 0%.
 */
package com.ypx.imagepicker.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * A small dialog that shows how far a job has got, in percent.
 */
public class CustomProgressDialog extends Dialog {
    private final TextView mText;

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mText = new TextView(context);
        // Converts 24 dp to pixels, e.g. 72 px at density 3.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        mText.setPadding(padding, padding, padding, padding);
        setContentView(mText);
        setProgress(0);
    }

    public void setProgress(int percent) {
        // The value is shown as given, with no clamping, so 42 shows "42%".
        mText.setText(percent + "%");
    }
}
