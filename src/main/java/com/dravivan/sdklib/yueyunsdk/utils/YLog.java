/*
 * Wraps android.util.Log under the fixed tags "YLog" and "YProtocol" or a caller's tag, turns
 * throwables into full stack-trace text, and appends text to files under the external files dir.
 * init stores a context in a package-visible static field that YFileUtils and YResource read, so
 * init has to run before those helpers are used.
 */
package com.dravivan.sdklib.yueyunsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * SDK log. init keeps the application context, which the other utils of this package use.
 */
public class YLog {

    private static final String TAG = "YLog";
    private static final String PROTOCOL_TAG = "YProtocol";

    /**
     * The application context is stored so this long-lived static field does not hold on to an
     * Activity; the annotation silences the lint warning for a static Context.
     */
    @SuppressLint("StaticFieldLeak")
    static Context context;

    public static void init(Context ctx) {
        // Falls back to the given context when getApplicationContext returns null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            // Each argument is followed by one space and trim drops the last, so d("T", "a", 1)
            // logs "a 1"; a null argument appears as "null".
            sb.append(msg).append(' ');
        }
        Log.d(tag, sb.toString().trim());
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, exceptionDetail(t));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg + "\n" + exceptionDetail(t));
    }

    public static void protocolLog(String msg) {
        Log.i(PROTOCOL_TAG, msg);
    }

    /**
     * Logs the message with the class and method that called the caller's method.
     */
    public static void dCaller(String msg) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // stack[0] is dCaller, stack[1] the method that called it and stack[2] that method's
        // caller; a shorter stack leaves the caller prefix empty.
        String caller = stack.length > 2 ? stack[2].getClassName() + "." + stack[2].getMethodName() : "";
        Log.d(TAG, caller + ": " + msg);
    }

    public static String exceptionDetail(Throwable t) {
        StringWriter writer = new StringWriter();
        // printStackTrace writes the trace together with its chain of causes.
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Appends content to fileName in dir under the external files dir ("" for the dir itself).
     */
    public static void writeLogToSDCard(String fileName, String dir, String content, String tag) {
        // A null dir becomes "", so the file goes straight into the external files dir; mkdirs'
        // result is ignored because the folder may already exist.
        File folder = new File(YFileHelper.getExternalFilesDir(), dir == null ? "" : dir);
        folder.mkdirs();
        // The true flag opens the file for appending and creates it when missing.
        try (FileWriter writer = new FileWriter(new File(folder, fileName), true)) {
            writer.write(content);
        } catch (Exception ex) {
            // Failures are only logged, under the caller's tag, and never thrown.
            Log.e(tag, "writeLogToSDCard " + ex);
        }
    }
}
