/*
 * Answers process questions from ActivityManager.getRunningAppProcesses: the current process name,
 * whether it is the main app process, whether a named process is running, and whether the app's
 * process is in the background. Each method fetches the list again on every call and treats a null
 * list as a negative answer (null or false).
 */
package com.melrivia.qiaole.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

public class ProcessUtils {
    public static final String TAG=ProcessUtils.class.getSimpleName();

    public static String getProcessName(Context context){

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mRunningProcessInfos = mActivityManager.getRunningAppProcesses();

        if (mRunningProcessInfos == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : mRunningProcessInfos){

            // Matches on pid because the list can hold other processes; null is returned when no
            // entry has this process's pid.
            if (appProcess.pid == android.os.Process.myPid()){
                return  appProcess.processName;
            }
        }

        return null;
    }

    /**
     * @brief 判断自己是否是主进程
     * @param context
     * @return
     */
    public static boolean isAppProcess(Context context){

        String p=getProcessName(context);

        if (TextUtils.isEmpty(p)) {
            return false;
        }

        boolean ret=false;
        // The main process is named after the package by default, so a process declared with its
        // own name, such as package:remote, gives false; an empty or unknown name already returned
        // false above.
        ret=p.equals(context.getPackageName());
        Log.d(TAG, "yueyunsdk processName:"+p +" getPackageName:"
                +context.getPackageName() +" isAppProcess:"+ret);
        return ret;
    }


    public static boolean isProcessRunning(Context context, String processName) {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        if (lists == null) return false;
        // The loop has no break, so it scans the whole list; any entry with exactly this name
        // makes the result true.
        for (RunningAppProcessInfo info : lists) {
            if (info.processName.equals(processName)) {
                isRunning = true;
            }
        }
        return isRunning;

    }

    /**
     *  判断当前应用程序处于前台还是后台
     * @param context
     */
    public static boolean isBackground(Context context) {
            ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
            if (appProcesses == null) return false;
            // Only the entry named after the package is checked. Any importance other than
            // IMPORTANCE_FOREGROUND counts as background, while a missing entry returns false, the
            // same as foreground.
            for (RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    YLog.d("zhou","mid=0x appimportace ="+ appProcess.importance +",context.getClass().getName()="+context.getClass().getName());
                    if (appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        YLog.d("zhou",(String)("mid=0x background" + appProcess.processName));
                        return true;
                    } else {
                        YLog.d("zhou",(String)("mid=0x foreground" + appProcess.processName));
                        return false;
                    }
                }
            }
        return false;
    }
}
