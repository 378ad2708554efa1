// Stand-in for Huawei HMSAgent, which no registry serves: without HMS, connect and getToken report failure.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    /** HMSAgent's result code when HMS cannot be reached. */
    private static final int NO_HMS = -1005;

    public static boolean init(Application app) {
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(NO_HMS);
    }

    public static final class Push {

        public static void enableReceiveNormalMsg(boolean enable) {
        }

        public static void enableReceiveNotifyMsg(boolean enable) {
        }

        public static void getToken(GetTokenHandler handler) {
            handler.onResult(NO_HMS, null);
        }
    }
}
