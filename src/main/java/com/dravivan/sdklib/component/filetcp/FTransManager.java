/*
 * Uploads local files to the file server over a raw TCP socket, each upload as one task on the
 * shared fixed pool. upload resolves the file name to a path, then send opens a socket, writes the
 * header line and the file while reporting progress, and reads the reply code. The outcome goes to
 * one of the observer's onSuccess, onFailure or onCancel. Open sockets are tracked in a set so
 * release can close them, and a counter of releases lets an upload tell a cancel from an ordinary
 * failure.
 */
package com.dravivan.sdklib.component.filetcp;

import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.IFTransManager;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

/**
 * Uploads files to the file server over TCP, one connection per file, on the fixed pool. The
 * client sends one JSON header line {"uid","fileId","type","x","size"}, then size bytes of the
 * file; the server answers one line holding the error code (0 = stored). Observers are called
 * on the pool thread.
 */
public class FTransManager implements IFTransManager {

    private static volatile FTransManager instance;
    /**
     * Holds the sockets of uploads in progress and is guarded by synchronizing on the set itself.
     * send adds its socket before connecting and removes it in its finally block.
     */
    private final Set<Socket> sockets = new HashSet<>();
    /**
     * Counts release calls. An upload reads the count before it starts and compares it again after
     * a failure.
     */
    private volatile int releases;

    private FTransManager() {
    }

    public static FTransManager getInstance() {
        if (instance == null) {
            synchronized (FTransManager.class) {
                if (instance == null) {
                    instance = new FTransManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void upload(final String fileId, final String type, final int x, final String fileName,
                       final FTransObserver observer) {
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                FileTransferParam param = new FileTransferParam();
                // Snapshot of the release count. If release runs during this upload, closing the
                // socket makes send throw, and the changed count turns that failure into onCancel.
                // For example, gen is 3, release raises releases to 4, the write throws, and the
                // observer gets onCancel with -1.
                int gen = releases;
                int err;
                try {
                    // The path comes from YFileHelper by name, so fileName is a name, not a full
                    // path.
                    err = send(fileId, type, x, new File(YFileHelper.getPathByName(fileName)), param, observer);
                } catch (Exception e) {
                    YLog.e("upload " + fileName, e);
                    if (releases != gen) {
                        observer.onCancel(param, -1);
                        return;
                    }
                    err = -1;
                }
                // Any nonzero server code goes to onFailure unchanged, as does -1 when the server
                // closed the connection without replying.
                if (err == 0) {
                    observer.onSuccess(param, 0);
                } else {
                    observer.onFailure(param, err);
                }
            }
        });
    }

    private int send(String fileId, String type, int x, File file, FileTransferParam param,
                     FTransObserver observer) throws Exception {
        // The length is read once before sending; it is the size the header announces and the
        // total that progress reports against.
        long size = file.length();
        JSONObject header = new JSONObject();
        header.put("uid", SdkProtocol.getSelfId());
        header.put("fileId", fileId);
        header.put("type", type);
        header.put("x", x);
        header.put("size", size);
        Socket socket = new Socket();
        synchronized (sockets) {
            // The socket is added before connect, so release can also abort an upload that is
            // still connecting.
            sockets.add(socket);
        }
        try (InputStream in = new FileInputStream(file)) {
            socket.connect(new InetSocketAddress(YueyunConfigs.FILE_SERVER_IP,
                    Integer.parseInt(YueyunConfigs.FILE_TCP_UP_DOWN_PORT)), 10000);
            socket.setSoTimeout(30000);
            OutputStream out = socket.getOutputStream();
            // The header ends with a newline, which marks where the file bytes begin.
            out.write((header.toString() + "\n").getBytes("UTF-8"));
            byte[] buf = new byte[8192];
            long sent = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                sent += n;
                // Progress is reported on the pool thread after each block of at most 8 KB, with
                // the bytes sent so far and the total size.
                observer.onProgress(param, sent, size);
            }
            out.flush();
            // Only the first line of the reply is read. A reply that is not a number throws
            // NumberFormatException, which upload reports as -1.
            String reply = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
            return reply == null ? -1 : Integer.parseInt(reply.trim());
        } finally {
            synchronized (sockets) {
                sockets.remove(socket);
            }
            socket.close();
        }
    }

    /**
     * Stops the running uploads; their observers get onCancel.
     */
    public void release() {
        // The counter is raised before the sockets are closed, so an upload that fails because of
        // this close already sees the new count.
        synchronized (sockets) {
            releases++;
            for (Socket socket : sockets) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                    // closing anyway
                }
            }
            sockets.clear();
        }
    }
}
