// Stand-in for the Baidu location SDK, which no registry serves (a device): start() reports the
// position given by the system properties "location.lat", "location.lng" and "location.addr" to
// the listeners, on the main thread; with none set there is no fix (0, 0).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        final BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("location.lat", "0")),
                Double.parseDouble(System.getProperty("location.lng", "0")), System.getProperty("location.addr", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
    }
}
