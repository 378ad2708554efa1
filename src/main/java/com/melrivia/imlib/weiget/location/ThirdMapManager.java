/*
 * Runs one location request at a time through a process-wide singleton. locate replaces any
 * running LocationService with a new one, stores the caller's listener, and registers the shared
 * mListener. Each fix the service delivers goes through mListener, which turns it into a
 * ThirdLocation or null and passes it to the stored listener. cancleLocate tears the same state
 * down. Because mLocationService and mLocationListener are single fields, a later locate call
 * replaces the earlier caller's listener.
 */
package com.melrivia.imlib.weiget.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

public class ThirdMapManager {

    private static ThirdMapManager instance;

    private ThirdLocationListener mLocationListener;
    private Context mContext;
    private LocationService mLocationService;

    private ThirdMapManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static ThirdMapManager getInstance() {
        if (instance == null) {
            instance = new ThirdMapManager();
        }
        return instance;
    }

    public void locate(final ThirdLocationListener locationListener, Context context) {
        mContext = context;
        // The old service is unregistered and stopped before the new listener is stored, so fixes
        // from it cannot reach the new caller.
        if (mLocationService != null) {
            mLocationService.unregisterListener(mListener);
            mLocationService.stop();
        }
        mLocationService = new LocationService(mContext);
        mLocationListener = locationListener;
        mLocationService.registerListener(mListener);
        mLocationService.start();
    }

    /**
     * Expects a prior locate, because it dereferences mLocationService. Clearing mLocationListener
     * turns any late callback into a no-op.
     */
    public void cancleLocate() {
        mLocationService.unregisterListener(mListener);
        mLocationService.stop();
        mLocationService = null;
        mLocationListener = null;
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (null != mLocationListener) {
                YLog.d("LIUMENGYULOCATION:" + bdLocation);

                // A fix with either coordinate exactly 0 is reported as null, as is a null
                // BDLocation. For example, latitude 0.0 with longitude 113.2 gives null.
                if (null != bdLocation && 0 != bdLocation.getLatitude() && 0 != bdLocation.getLongitude()) {
                    ThirdLocation thirdLocation = new ThirdLocation(bdLocation);
                    mLocationListener.onReceive(thirdLocation);

                } else {
                    mLocationListener.onReceive(null);
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {

        }

    };

}
