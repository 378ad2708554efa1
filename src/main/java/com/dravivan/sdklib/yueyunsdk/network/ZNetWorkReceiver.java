package com.dravivan.sdklib.yueyunsdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Feeds connectivity broadcasts into the ZNetWork state machine.
 */
public class ZNetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean lost = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        ZNetWork.setStatus(lost ? 3 : ZNetWork.getNetType());
    }
}
