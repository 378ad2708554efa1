/*
 * Downloads a URL to a local file off the main thread. download queues a task on the shared fixed
 * pool, and get streams the response into localPath plus ".tmp", then renames it into place. The
 * resulting code is posted back to the main thread for the callback. The instance is a lazily
 * created singleton with no state of its own.
 */
package com.dravivan.sdklib.component.filehttp;

import com.dravivan.sdklib.yueyunsdk.component.file.http.FHttpCallback;
import com.dravivan.sdklib.yueyunsdk.component.file.http.IFileHttpManager;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads files over HTTP on the fixed pool; the callback runs on the main thread.
 */
public class FileHttpManager implements IFileHttpManager {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile FileHttpManager instance;

    private FileHttpManager() {
    }

    public static FileHttpManager getInstance() {
        if (instance == null) {
            synchronized (FileHttpManager.class) {
                if (instance == null) {
                    instance = new FileHttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * The callback receives localPath and the code from get: 0 on success, the HTTP status for a
     * non-200 reply (such as 404), or -1 for an exception or a failed rename. A null callback
     * makes the download silent.
     */
    @Override
    public void download(String fileName, final String localPath, final String url, Object param,
                         final FHttpCallback callback) {
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                final int errcode = get(url, localPath);
                if (callback != null) {
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(false, localPath, errcode);
                        }
                    });
                }
            }
        });
    }

    /**
     * Saves the body of a GET to localPath (through a temporary file); returns 0 or the error.
     */
    private static int get(String url, String localPath) {
        HttpURLConnection conn = null;
        // Writing to a side file keeps a half-read body out of localPath; when an exception
        // occurs, the partial temporary file is deleted.
        File tmp = new File(localPath + ".tmp");
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // Any status other than 200 is returned as the error, including other 2xx codes, and
            // nothing is written in that case.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return conn.getResponseCode();
            }
            // Creates the target's parent directories; if they cannot be made, FileOutputStream
            // throws and the catch returns -1.
            tmp.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream; this loop also stops on a read of 0.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            // renameTo signals failure by returning false rather than throwing, and that result
            // becomes -1.
            return tmp.renameTo(new File(localPath)) ? 0 : -1;
        } catch (Exception e) {
            YLog.e("download " + url, e);
            tmp.delete();
            return -1;
        } finally {
            if (conn != null) {
                // disconnect runs on every path where a connection was opened, including the early
                // return for a non-200 status.
                conn.disconnect();
            }
        }
    }
}
