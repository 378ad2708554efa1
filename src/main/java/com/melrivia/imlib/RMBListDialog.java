package com.melrivia.imlib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Picks the amount in yuan members pay to speak in a group.
 */
public class RMBListDialog {

    private static final int[] AMOUNTS = {1, 5, 10, 20};

    public interface OnXhCoinClickCallBack {
        void presentedXhCoin(int rmb);
    }

    private final AlertDialog dialog;
    private OnXhCoinClickCallBack callBack;

    /**
     * type is the list's use (PayEntity.TYPE_GROUP_LIST); the group list is the only one.
     */
    public RMBListDialog(Context context, int type) {
        String[] items = new String[AMOUNTS.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = AMOUNTS[i] + "元";
        }
        dialog = new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (callBack != null) {
                    callBack.presentedXhCoin(AMOUNTS[which]);
                }
            }
        }).create();
    }

    public void setOnClickCallBack(OnXhCoinClickCallBack callBack) {
        this.callBack = callBack;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
