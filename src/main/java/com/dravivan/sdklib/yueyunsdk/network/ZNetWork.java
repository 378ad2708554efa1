/*
 * Tracks the network type and signal strength and feeds them as status codes into a shared
 * NetWorkContext state machine. init must run first: it registers connectivity broadcasts and a
 * network callback and fetches the system services used later. registStrengthListener adds a cell
 * signal listener and a Wi-Fi RSSI receiver, which map their readings to codes (1 strong Wi-Fi, 4
 * weak Wi-Fi, 2 strong 4G, 5 weak 4G, 6 2G/3G) and pass them to setStatus. Callers read the result
 * through getTcpStatus, getProtocolStatus and isNetworkAvailable.
 */
package com.dravivan.sdklib.yueyunsdk.network;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.lang.reflect.Method;

public class ZNetWork implements NetWorkConstant {
    /**
     * The action of the broadcast the network callback sends on every network gain or loss.
     * registReceiver subscribes zNetWorkReceiver to it.
     */
    public final static String CONNECTIVITY_ACTION_LOLLIPOP = "com.example.CONNECTIVITY_ACTION_LOLLIPOP";
    private static NetWorkContext netWorkContext = new NetWorkContext();
    private static CellSignalStrengthsListener mListener;
    private static WifiManager wifiManager;
    private static IntentFilter wifiIntentFilter;
    private static ZNetWorkReceiver zNetWorkReceiver = new ZNetWorkReceiver();
    /**
     * Stops the strength listener and RSSI receiver from being registered twice, or unregistered
     * when not registered.
     */
    private static boolean isInListen = false;

    private static ConnectivityManager connectivityManager;
    private static TelephonyManager telephonyManager;
    private static Context mContext;


    /**
     * getNetType and both strength-listener methods dereference fields set here, so they throw a
     * NullPointerException if called before init.
     */
    public static void init(Context context) {
        mContext = context;
        registerConnectivityActionLollipop(mContext);
        registReceiver(mContext);
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mListener = new CellSignalStrengthsListener();
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiIntentFilter = new IntentFilter();
        wifiIntentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
    }

    /**
     * Synchronized with unRegistStrengthListener, so the flag check and the flag update happen
     * together. A second call while listening does nothing.
     */
    public synchronized static void registStrengthListener() {
        if (!isInListen) {
            telephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            mContext.registerReceiver(wifiSignalStrengthReceiver, wifiIntentFilter);
            isInListen = true;
        }

    }

    /**
     * LISTEN_NONE stops the cell listener. The flag check keeps unregisterReceiver from running
     * for a receiver that is not registered, which would throw.
     */
    public synchronized static void unRegistStrengthListener() {
        if (isInListen) {
            telephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
            mContext.unregisterReceiver(wifiSignalStrengthReceiver);
            isInListen = false;
        }
    }

    /**
     * Returns 3 when there is no active network, 1 for Wi-Fi, and the getMobileNetType code for
     * the mobile types. Any other transport, or an exception, also gives 3. Example: an active LTE
     * network gives 2.
     */
    public static int getNetType() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {//没有网络
            return 3;
        }

        try {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return 1;//wifi
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:    //4
                case ConnectivityManager.TYPE_MOBILE_HIPRI:  //5
                case ConnectivityManager.TYPE_MOBILE_MMS:    //2
                case ConnectivityManager.TYPE_MOBILE_SUPL:   //3
                    return getMobileNetType(info.getSubtype());
                default:
                    break;
            }
        } catch (Exception e) {
            YLog.e(e);
        }
        return 3;
    }


    /**
     * Protocol 0 (no network) and -1 (unset) count as unavailable, and 1 (Wi-Fi) and 2 (mobile)
     * count as available.
     */
    public static boolean isNetworkAvailable() {
        return !(getProtocolStatus() == 0 || getProtocolStatus() == -1);
    }

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void registerConnectivityActionLollipop(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Intent intent = new Intent(CONNECTIVITY_ACTION_LOLLIPOP);
                intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                YLog.e("YueyunReceiver11 : onAvailable");
                context.sendBroadcast(intent);
            }

            @Override
            public void onLost(Network network) {
                Intent intent = new Intent(CONNECTIVITY_ACTION_LOLLIPOP);
                YLog.e("YueyunReceiver11 : onLost");
                intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
                context.sendBroadcast(intent);
            }
        });
    }

    private static void registReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(CONNECTIVITY_ACTION_LOLLIPOP);
        context.registerReceiver(zNetWorkReceiver, filter);
    }

    /**
     * Runs only while listening and forwards only codes 1 and 4 from calcWifiLevel. A result of 3
     * (Wi-Fi off or not associated) never moves the state to no network here.
     */
    private static BroadcastReceiver wifiSignalStrengthReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                int level_hit = calcWifiLevel();
                switch (level_hit) {
                    case 1:
                        setStatus(1);
                        break;
                    case 4:
                        setStatus(4);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Returns 3 when Wi-Fi is disabled or there is no BSSID, 1 when RSSI is from -80 to -1 dBm,
     * and 4 otherwise. Example: -65 gives 1, while -85 or a non-negative reading gives 4.
     */
    private static int calcWifiLevel() {
        int wifiState = wifiManager.getWifiState();
        YLog.e("wifi state:" + wifiState);
        if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
            return 3;
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo != null && connectionInfo.getBSSID() != null) {
            int level = 3;
            YLog.e("bssId:" + connectionInfo.getBSSID());
            int rssi = connectionInfo.getRssi();
            if (rssi < 0 && rssi >= -80) {
                level = 1;
                YLog.protocolLog("rssi:" + rssi);
            } else {
                level = 4;
            }
            YLog.protocolLog("calcWifiLevel : " + level);
            return level;
        } else {
            YLog.protocolLog("no wifi signal");
            return 3;
        }
    }

    /**
     * Synchronized so that transitions from the cell listener, the RSSI receiver and other callers
     * reach the shared context one at a time.
     */
    public static synchronized void setStatus(int status) {
        // 从移动网络切到wifi时先经过无网络状态
        if (netWorkContext.getStatus().getProtocolStatus() == 2 && status == 1) {
            netWorkContext.handle(3);
            YLog.e("tcpStatusaaaaaa:" + netWorkContext.getStatus().getTcpStatus());
        }
        netWorkContext.handle(status);
        YLog.e("tcpStatusbbbbb:" + netWorkContext.getStatus().getTcpStatus());
    }

    public static int getTcpStatus() {
        return netWorkContext.getStatus().getTcpStatus();
    }

    public static int getProtocolStatus() {
        return netWorkContext.getStatus().getProtocolStatus();
    }

    /**
     * The listed pre-LTE subtypes give 6 and LTE gives 2. Unknown or unlisted subtypes, such as
     * NR, give 3, the no-network code.
     */
    private static int getMobileNetType(int subType) {
        int network = 3;
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                network = 6;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                network = 2;
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                break;
        }
        return network;
    }

    /**
     * Acts only when the active network is mobile. 2G/3G types go straight to code 6, and for LTE
     * the RSRP chooses between strong (2) and weak (5). Wi-Fi levels are left to the RSSI
     * receiver.
     */
    private static class CellSignalStrengthsListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            int netType = getNetType();
            switch (netType) {
                case 6:
                    setStatus(6);
                    break;
                case 2: {
                    try {
                        Object[] parameters = {};
                        // Finds getLteRsrp by name among the public methods and calls it with no
                        // arguments. Any failure is logged and leaves the state unchanged.
                        Method[] methods = SignalStrength.class.getMethods();
                        for (Method method : methods) {
                            if (method.getName().equals("getLteRsrp")) {
                                int lteSignalStrength = (int) method.invoke(signalStrength, parameters);
                                // An RSRP strictly between -95 and 0 dBm counts as strong: -90
                                // gives 2, while -100 or a reading of 0 or more gives 5.
                                if (lteSignalStrength < 0 && lteSignalStrength > -95) {
                                    setStatus(2);
                                } else {
                                    setStatus(5);
                                }
                            }
                        }
                    } catch (Exception e) {
                        YLog.e(e);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

}
