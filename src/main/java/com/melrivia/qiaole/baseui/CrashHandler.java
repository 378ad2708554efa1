/*
 * Installs itself as the process-wide default uncaught-exception handler. On each crash it writes
 * the user id and the stack trace to a timestamped ".crashlog" file through YLog. It then either
 * kills the process, under the debug config, or passes the exception to the handler that was
 * installed before it. init must run at application startup, before any crash, because it captures
 * that earlier handler and the application context. sendPreviousReportsToServer later finds
 * leftover crash files in the external files directory, logs their contents and deletes them, but
 * only while the network is connected.
 */
package com.melrivia.qiaole.baseui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.qiaole.util.Foreground;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * @function 未捕获异常的处理类,当程序发现未捕获的异常时，由该类来接管程序,并记录错误报告.
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    public static final boolean DEBUG = true;

    /**
     * The saved file name and the filter in getCrashReportFiles both use this suffix. If it
     * changes on one side only, saved reports are no longer found.
     */
    private final static String CRASH_REPORTER_EXTENSION = ".crashlog";

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // CrashHandler实例
    @SuppressLint("StaticFieldLeak")
    private static CrashHandler instance;

    // 保证只有一个CrashHandler实例
    private CrashHandler() {
    }

    /**
     * Set in init. sendCrashReportsToServer reads this field for its network check, so it must not
     * run before init.
     */
    private Context mContext;

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // The instance is created lazily on the first call. The re-check inside the synchronized
        // block means two threads racing that first call still share one instance.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     * 必须要在程序入口处 调用(application)
     */
    public void init(Context context) {
        // The application context is kept rather than the caller's context, so the singleton holds
        // no activity.
        mContext = context.getApplicationContext();
        YLog.init(context);
        // 获取系统默认的UncaughtException处理器（再次初始化时不取自身）
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            // The guard above stops a second init from recording this object as its own fallback.
            // Without it, uncaughtException would hand the exception back to itself.
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns true on every path shown, so control always reaches the else
        // branch.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Waits 500 ms after the crash file is written, before the process is ended or the
                // exception is passed on.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                YLog.e(e);
            }

            // With the debug config, all activities tracked by Foreground are closed and the
            // process is killed. Otherwise the earlier handler gets the exception, and if none was
            // captured the method simply returns.
            if (YueyunConfigs.IS_DEBUG) {
                Foreground.exitAllActivity();
                // 退出程序
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    /**
     * 自定义错误处理,收集错误信息并保存到文件.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        // A null throwable counts as handled, and nothing is written.
        if (ex == null) {
            return true;
        }
        //收集参数
        String crashInfo;

        StringBuilder sb = new StringBuilder();

        // The report head is only the user id followed by a newline. The output of
        // collectCrashDeviceInfo is not part of it.
        sb.append(YueyunClient.getSelfId()).append("\n");

        Log.e("CrashHandle", sb.toString());
        crashInfo = sb.toString();

        // 保存日志文件
        saveCrashInfoToFile(ex, crashInfo);
        return true;
    }


    private static final String VERSION_NAME = "versionName";
    private static final String VERSION_CODE = "versionCode";

    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    public String collectCrashDeviceInfo(Context ctx) {
        StringBuilder sb = new StringBuilder();
        // Key and value are joined with no separator. For example, a versionCode of 12 gives the
        // line "versionCode12". A null versionName becomes "not set".
        sb.append(YueyunClient.getAuthService().getSelfInfo().getCellPhone()).append("\n");
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "not set"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                sb.append(VERSION_NAME).append(versionName).append("\n");
                sb.append(VERSION_CODE).append(versionCode).append("\n");
            }
        } catch (PackageManager.NameNotFoundException e) {
            YLog.e(e);
        }
        // Reads every declared field of Build with field.get(null). A field that throws is logged
        // and skipped, so one bad field does not stop the loop.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // 收集设备方面的信息
                sb.append(field.getName());
                sb.append(field.get(null)).append("\n");
                YLog.d(TAG, field.getName() + " : " + field.get(null));

            } catch (Exception e) {
                YLog.e(e);
            }
        }
        return sb.toString();
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 返回文件名称
     */
    private String saveCrashInfoToFile(Throwable ex, String head) {
        try {
            // The name is "crash-" plus the local time in yyyy-MM-dd-HH-mm-ss plus ".crashlog", so
            // two crashes in the same second get the same name. Any exception makes the method
            // return null instead of the name.
            String time = (new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                    Locale.getDefault())).format(DateUtil.currentTime());
            String error = "crash" + "-" + time + CRASH_REPORTER_EXTENSION;
            String result = YLog.exceptionDetail(ex);
            Log.e("CrashHandler", result);
            YLog.writeLogToSDCard(error, "", head + result, "Crash");
            return error;
        } catch (Exception e) {
            YLog.e(e);
        }
        return null;
    }

    /**
     * 处理已保存的错误报告,处理后删除文件
     */
    private void sendCrashReportsToServer(Context ctx) {
        // Connectivity is checked with mContext. The ctx argument is not read.
        boolean result = DeviceHelper.isNetConnect(mContext);
        if (!result) {
            return;
        }

        File[] crFiles = getCrashReportFiles();
        if (crFiles != null && crFiles.length > 0) {
            for (File cr : crFiles) {
                postReport(cr);
                // Each file is deleted after postReport, whether or not its contents could be
                // read.
                cr.delete();// 删除已处理的文件
            }
        }
    }

    private File[] getCrashReportFiles() {
        File filesDir = YFileHelper.getExternalFilesDir();
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(CRASH_REPORTER_EXTENSION);
            }
        };
        // listFiles returns null if the directory cannot be listed. The caller checks for both
        // null and empty.
        return filesDir.listFiles(filter);
    }


    /**
     * 校验网络是否连接
     *
     * @param context 上下文
     * @return 网络是否连接
     */
    public static boolean checkNet(Context context) {
        // Returns true only when there is an active network, isConnected is true and the state is
        // CONNECTED. Any exception yields false.
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 读取错误报告内容并输出到日志.
     *
     * @param cr
     */
    private void postReport(File cr) {
        // Reads the whole file line by line, rejoining the lines with "\n". It closes both the
        // stream and the reader in finally, then logs the text. If the file cannot be opened, it
        // logs the error and returns without logging any content.
        InputStream ins;
        try {
            ins = new FileInputStream(cr);
        } catch (FileNotFoundException e) {
            YLog.e(e);
            return;
        }
        BufferedReader bReader = new BufferedReader(new InputStreamReader(ins));
        StringBuffer sb = new StringBuffer();
        String line = null;
        try {
            while ((line = bReader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            YLog.e(e);
        } finally {
            try {
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        YLog.d("MobclickAgent postReport send " + sb.toString());
    }

    /**
     * 在程序启动时候, 可以调用该函数来处理以前保存的报告.
     */
    public void sendPreviousReportsToServer() {
        sendCrashReportsToServer(mContext);
    }
}
