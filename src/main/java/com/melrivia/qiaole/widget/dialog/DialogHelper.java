/*
 * Manages one screen's dialogs on top of DialogUtil. The progress dialog lives in a field, so each
 * showProgress first dismisses the previous one and dismissProgress clears the field. Confirm
 * dialogs route both buttons through one click listener that picks the confirm or cancel callback
 * by the clicked view's id. The static tip keeps no state.
 */
package com.melrivia.qiaole.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.melrivia.qiaole.R;

/**
 * The progress, tip and confirm dialogs of one screen. One progress dialog at a time.
 */
public class DialogHelper {

    private ProgressDialog mProgressDialog;

    public void showProgress(Activity activity, String tip) {
        showProgress(activity, tip, null);
    }

    /**
     * A cancel listener makes the progress cancelable with Back.
     */
    public void showProgress(Activity activity, String tip, DialogInterface.OnCancelListener cancelListener) {
        // Runs before the activity check, so even a call with a finishing activity removes the old
        // progress dialog.
        dismissProgress();
        // Nothing is shown for a null or finishing activity; the field then stays null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(tip);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Without a cancel listener Back does nothing; touches outside never cancel.
        mProgressDialog.setCancelable(cancelListener != null);
        mProgressDialog.setOnCancelListener(cancelListener);
        mProgressDialog.show();
    }

    public void dismissProgress() {
        DialogUtil.dismiss(mProgressDialog);
        // Cleared so a later dismiss or show does not touch the old dialog again.
        mProgressDialog = null;
    }

    /**
     * Two-button confirm dialog; each button dismisses it, then calls its listener if any.
     */
    public Dialog showAlertTip(Activity activity, String message, final DialogListener confirmListener,
                               final DialogListener cancelListener, boolean cancelable) {
        Dialog dialog = DialogUtil.showTwoButtonDialog(activity, new DialogUtil.DialogParams(null, message,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any view whose id is not dialog_sure_btn counts as the cancel button.
                        DialogListener listener = v.getId() == R.id.dialog_sure_btn ? confirmListener : cancelListener;
                        if (listener != null) {
                            listener.onDialogClick(v);
                        }
                    }
                }));
        // The null check covers DialogUtil returning no dialog.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return dialog;
    }

    /**
     * One-button notice.
     */
    public static void showTip(Context context, String tip) {
        DialogUtil.showOneButtonDialog(context, new DialogUtil.DialogParams(null, tip, null));
    }
}
