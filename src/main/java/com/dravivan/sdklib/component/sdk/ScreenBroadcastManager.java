/*
 * Registers a receiver for screen-on and unlock broadcasts on the SDK's context. Each broadcast
 * asks SdkProtocol to re-check the network, which reconnects or drops the connection. init
 * registers at most once and release unregisters, both under the instance lock.
 */
package com.dravivan.sdklib.component.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * When the screen comes on, a logged-in client whose connection dropped reconnects. Started and
 * released by CoreService.
 */
public class ScreenBroadcastManager {

    private static volatile ScreenBroadcastManager instance;
    private BroadcastReceiver receiver;

    private ScreenBroadcastManager() {
    }

    public static ScreenBroadcastManager getInstance() {
        if (instance == null) {
            synchronized (ScreenBroadcastManager.class) {
                if (instance == null) {
                    instance = new ScreenBroadcastManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        Context context = SdkManager.getContext();
        // Without the SDK context nothing is registered, and init can be called again later.
        if (context == null || receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (SdkProtocol.isProtocolInited()) {
                    // setNetStatus can also close the connection when no network is active; it
                    // does not only reconnect.
                    SdkProtocol.getInstance().setNetStatus();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // ACTION_USER_PRESENT fires when the user unlocks the device, so a screen that came on
        // before the unlock gets a second check.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    public synchronized void release() {
        if (receiver != null) {
            // Unregisters through SdkManager's context, which has to be the same context init
            // registered on.
            SdkManager.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
