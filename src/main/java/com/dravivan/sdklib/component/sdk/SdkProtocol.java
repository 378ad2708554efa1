/*
 * Keeps one TCP connection to the server and matches replies to requests. Every send runs on the
 * single sender thread, which connects on demand; each connect starts a reader thread for that
 * socket, which hands every reply or push to BusinessMgmt along with the waiting requester, if
 * any. A request waits in pending by message id until a reply, a timeout, a write failure or a
 * dropped connection removes it, and because removal from the map decides who answers, each
 * request is answered at most once. drop acts only on the socket that is still current.
 */
package com.dravivan.sdklib.component.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravivan.sdklib.modulebus.net.BusinessMgmt;
import com.dravivan.sdklib.modulebus.net.Frame;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The SDK's transport: one TCP connection to the "ca" server (YueyunConfigs.SERVER_IP and
 * SERVER_PORT) carrying Frames. Frames are written in order on one sender thread, which connects
 * first when needed; replies and pushes go to BusinessMgmt. The login status and the self id are
 * kept in SharedPreferences, so they hold across starts.
 */
public class SdkProtocol {

    /**
     * How long a request waits for its reply before its callback gets error -2.
     */
    public static long REQUEST_TIMEOUT_MS = 15000;
    /**
     * Connect timeout for each ensureConnected attempt. It is read at connect time, so a change
     * takes effect on the next connect.
     */
    public static int CONNECT_TIMEOUT_MS = 5000;

    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;

    private static final String PREFS = "sdk_protocol";
    /**
     * Seeded from the clock when the class loads; newMsgId returns the next value, so ids are
     * unique within a process.
     */
    private static final AtomicLong MSG_ID = new AtomicLong(System.currentTimeMillis());

    private static volatile SdkProtocol instance;
    private static volatile boolean protocolInited;
    private static volatile Context appContext;
    private static volatile int selfId;

    /**
     * Requests that have been sent and await a reply, keyed by message id. Whichever of the
     * reader, the timer or drop removes an entry first answers it.
     */
    private final Map<Long, Pending> pending = new ConcurrentHashMap<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(daemon("SdkProtocol-send"));
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(daemon("SdkProtocol-timer"));
    /**
     * volatile, because callers read the status on their own threads while the sender and reader
     * threads change it.
     */
    private volatile int status = STATUS_DISCONNECTED;
    /**
     * socket and out are read and written only under the instance lock, and both are null while
     * disconnected.
     */
    private Socket socket;
    private DataOutputStream out;

    private static class Pending {
        final BaseServiceShare share;
        final int funcId;

        Pending(BaseServiceShare share, int funcId) {
            this.share = share;
            this.funcId = funcId;
        }
    }

    private SdkProtocol() {
    }

    public static SdkProtocol getInstance() {
        if (instance == null) {
            synchronized (SdkProtocol.class) {
                if (instance == null) {
                    instance = new SdkProtocol();
                }
            }
        }
        return instance;
    }

    public static void initProtocol(Context context, boolean isDebug) {
        appContext = context.getApplicationContext();
        // Restores the self id of the last login from preferences, or 0 if none was stored.
        selfId = prefs(appContext).getInt("iid", 0);
        getInstance();
        // Set only after the instance exists, so any caller that sees protocolInited as true can
        // use getInstance.
        protocolInited = true;
    }

    public static boolean isProtocolInited() {
        return protocolInited;
    }

    public static boolean isLoginStatus(Context context) {
        // A null context falls back to the one stored by initProtocol; before initProtocol runs,
        // the result is false.
        Context ctx = context != null ? context : appContext;
        return ctx != null && prefs(ctx).getBoolean("login", false);
    }

    public static int getSelfId() {
        return selfId;
    }

    public static void setSelfId(int iid) {
        selfId = iid;
        if (appContext != null) {
            // apply writes asynchronously, but the in-memory selfId is already updated, so reads
            // in this process see the new id at once.
            prefs(appContext).edit().putInt("iid", iid).apply();
        }
    }

    /**
     * Logs out: clears the login status and closes the connection. The self id stays as the last
     * login.
     */
    public static void switchAccount(Context context) {
        getInstance().setLoginStatus(false);
        getInstance().setTouristLogin(false);
        // close drops the current connection, which fails any waiting requests with -2.
        getInstance().close();
    }

    public static long newMsgId() {
        return MSG_ID.incrementAndGet();
    }

    /**
     * Set by the auth module: true after each login success (which starts the modules' sync).
     */
    public void setLoginStatus(boolean login) {
        if (appContext != null) {
            prefs(appContext).edit().putBoolean("login", login).apply();
        }
        if (login) {
            // Only a true status notifies BusinessMgmt; logging out notifies nothing here.
            BusinessMgmt.getBusiness().onLoginSuccess();
        }
    }

    /**
     * For the auth module after each login success: stores the self id, the tourist flag and the
     * login status.
     */
    public void onLoginSuccess(int iid, boolean tourist) {
        // The self id and the tourist flag are stored first, so both are already set when
        // setLoginStatus(true) calls BusinessMgmt.onLoginSuccess.
        setSelfId(iid);
        setTouristLogin(tourist);
        setLoginStatus(true);
    }

    public void setTouristLogin(boolean tourist) {
        if (appContext != null) {
            prefs(appContext).edit().putBoolean("tourist", tourist).apply();
        }
    }

    public boolean getTouristLogin() {
        return appContext != null && prefs(appContext).getBoolean("tourist", false);
    }

    public boolean isConnected() {
        return status == STATUS_CONNECTED;
    }

    public boolean isConnecting() {
        return status == STATUS_CONNECTING;
    }

    public int getCurrentStatus() {
        return status;
    }

    /**
     * Follows the network: drops the connection when it is gone, and reconnects a logged-in client
     * when it is back.
     */
    public void setNetStatus() {
        if (!isNetworkAvailable()) {
            close();
        } else if (status == STATUS_DISCONNECTED && isLoginStatus(appContext)) {
            // Reconnecting goes through the sender thread like every send, so it cannot overlap a
            // connect started by a queued request; ensureConnected returns at once if that request
            // has already connected.
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    ensureConnected();
                }
            });
        }
    }

    public void releaseProtocol() {
        protocolInited = false;
        close();
    }

    /**
     * Sends a request whose reply (or error -2 on timeout or failed connect) is answered through
     * share, under frame.msgId.
     */
    public void sendRequest(final Frame frame, final BaseServiceShare share) {
        // Packs the module id into the top 8 bits and the command id below it. For example, mid 3
        // and cid 5 give 0x03000005, which is 50331653, the function id that answers carry.
        final int funcId = (frame.mid << 24) | frame.cid;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                // A failed connect answers at once with -2, without adding an entry to pending.
                if (!ensureConnected()) {
                    share.answer(frame.msgId, new UIData(funcId, -2, null));
                    return;
                }
                // The entry is registered before the write, so a reply that arrives immediately
                // finds it.
                pending.put(frame.msgId, new Pending(share, funcId));
                timer.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // The timeout also fires after a reply has arrived; fail then finds
                        // nothing in pending and does nothing.
                        fail(frame.msgId);
                    }
                }, REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                if (!write(frame)) {
                    // When the write throws, write has already dropped the connection, which fails
                    // every pending entry. This call covers the case where out was already null.
                    fail(frame.msgId);
                }
            }
        });
    }

    /**
     * Sends a frame no answer is waited for (acks, heartbeats).
     */
    public void sendFrame(final Frame frame) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                // If the connect fails, the frame is not sent and nothing is retried.
                if (ensureConnected()) {
                    write(frame);
                }
            }
        });
    }

    public void sendHeartbeat() {
        // Heartbeats carry no body and are not tracked in pending.
        sendFrame(new Frame(Frame.REQUEST, Frame.MID_HEARTBEAT, Frame.CID_HEARTBEAT, newMsgId(), selfId, 0, 0, ""));
    }

    /**
     * Runs on the sender thread only.
     */
    private boolean ensureConnected() {
        // Only the sender thread sets the connecting and connected states, so no second connect
        // can be in flight.
        if (status == STATUS_CONNECTED) {
            return true;
        }
        // Each attempt opens a new socket; a failed socket is closed and the status returns to
        // disconnected.
        setStatus(STATUS_CONNECTING);
        final Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(YueyunConfigs.SERVER_IP, Integer.parseInt(YueyunConfigs.SERVER_PORT)),
                    CONNECT_TIMEOUT_MS);
            s.setTcpNoDelay(true);
            DataOutputStream o = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            // A logged-in client names its account first, so the server binds the new session to it
            if (selfId > 0 && isLoginStatus(appContext)) {
                // The resume frame is written to the new stream before the socket is published, so
                // it goes out ahead of the frame that triggered this connect.
                new Frame(Frame.REQUEST, Frame.MID_HEARTBEAT, Frame.CID_RESUME, newMsgId(), selfId, 0, 0, "").write(o);
            }
            final DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            // The socket and its stream are published together under the lock, so write, close and
            // drop always see a matching pair.
            synchronized (this) {
                socket = s;
                out = o;
            }
            // Connected before the reader starts, so a connection it drops at once ends disconnected
            setStatus(STATUS_CONNECTED);
            // Each connection gets its own reader thread. A stale reader's drop(s) after a
            // reconnect is ignored because drop checks for the current socket.
            daemon("SdkProtocol-read").newThread(new Runnable() {
                @Override
                public void run() {
                    read(s, in);
                }
            }).start();
            YLog.protocolLog("connected to " + YueyunConfigs.SERVER_IP + ":" + YueyunConfigs.SERVER_PORT);
            return true;
        } catch (IOException | RuntimeException e) {
            YLog.protocolLog("connect failed: " + e);
            try {
                s.close();
            } catch (IOException ignored) {
            }
            setStatus(STATUS_DISCONNECTED);
            return false;
        }
    }

    private boolean write(Frame frame) {
        Socket s;
        DataOutputStream o;
        synchronized (this) {
            s = socket;
            o = out;
        }
        // out is null when the connection was dropped between the connect and this write.
        if (o == null) {
            return false;
        }
        try {
            frame.write(o);
            return true;
        } catch (IOException e) {
            YLog.protocolLog("write failed: " + e);
            // A failed write drops only the connection it used; if another socket has replaced it
            // in the meantime, drop ignores the call.
            drop(s);
            return false;
        }
    }

    private void read(Socket s, DataInputStream in) {
        try {
            while (true) {
                Frame frame = Frame.read(in);
                // Only replies and pushes are passed on; frames of any other kind are skipped.
                if (frame.kind != Frame.REPLY && frame.kind != Frame.PUSH) {
                    continue;
                }
                // A push never matches a request. A reply whose request already timed out finds
                // nothing in pending and is dispatched with a null share.
                Pending p = frame.kind == Frame.REPLY ? pending.remove(frame.msgId) : null;
                BusinessMgmt.getBusiness().dispatch(new RspParam(frame.mid, frame.cid, frame.msgId, frame.fiid,
                        frame.tiid, frame.errorCode, frame.body), frame.kind == Frame.REPLY, p == null ? null : p.share);
            }
        } catch (IOException e) {
            YLog.protocolLog("connection closed: " + e);
        } finally {
            // Runs however the loop ends, including when close shut the socket under the reader;
            // drop then sees the socket already cleared and returns.
            drop(s);
        }
    }

    private void close() {
        Socket s;
        synchronized (this) {
            s = socket;
        }
        if (s != null) {
            drop(s);
        }
    }

    /**
     * Closes this connection (if still current) and fails the requests waiting on it with -2.
     */
    private void drop(Socket s) {
        synchronized (this) {
            // Prevents double handling: the reader's finally block and a write failure can both
            // drop the same socket, and only the first call clears it.
            if (socket != s) {
                return;
            }
            socket = null;
            out = null;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        setStatus(STATUS_DISCONNECTED);
        // Fails every waiting request, since their replies cannot arrive on a closed connection.
        for (Long msgId : pending.keySet()) {
            fail(msgId);
        }
    }

    private void fail(long msgId) {
        Pending p = pending.remove(msgId);
        if (p != null) {
            p.share.answer(msgId, new UIData(p.funcId, -2, null));
        }
    }

    private void setStatus(int newStatus) {
        if (status != newStatus) {
            status = newStatus;
            // Notifies only on a real change, so repeated drops raise a single event.
            BusinessMgmt.getBusiness().onStatusChanged();
        }
    }

    private static boolean isNetworkAvailable() {
        try {
            ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            // A null appContext makes this return false. For any other failure to query the system
            // service, a network is assumed to be present.
            return appContext != null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The sender, timer and reader threads are daemons, so they do not hold the JVM open at exit.
     */
    private static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name);
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
