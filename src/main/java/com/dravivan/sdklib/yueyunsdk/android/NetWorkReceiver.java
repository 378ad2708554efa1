package com.dravivan.sdklib.yueyunsdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;

/**
 * Network changes below Android 7.0 (registered by SdkManager): reconnects and logs in again.
 */
public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        YueyunClient.onNetworkStateChanged();
    }
}
