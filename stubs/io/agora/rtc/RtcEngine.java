// Stand-in for Agora's RTC SDK, which no registry serves: no camera, sound or video. Engines of
// one JVM that join the same channel see each other: joins, role changes and leaves raise the
// event callbacks a real join raises (broadcasters only, as in live broadcasting), on one
// background thread as the SDK's arrive on its own. For local runs and tests.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Calls on video, preview and camera only answer 0; channel state lives in the static JOINED list
 * and in each engine's own fields.
 */
public class RtcEngine {

    private static final List<RtcEngine> JOINED = new CopyOnWriteArrayList<>();
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "rtc-events");
            t.setDaemon(true);
            return t;
        }
    });

    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private volatile String channel;
    private volatile int uid;
    private volatile int role = Constants.CLIENT_ROLE_AUDIENCE;

    private RtcEngine() {
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine();
        engine.addHandler(handler);
        return engine;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    /**
     * Returns 0 without attaching the canvas, so no view ever shows video.
     */
    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    /** 3 (connected) while in a channel, else 1 (disconnected). */
    public int getConnectionState() {
        return channel != null ? 3 : 1;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null || channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        uid = optionalUid;
        JOINED.add(this);
        final String ch = channelName;
        post(this, new Event() {
            @Override
            public void raise(IRtcEngineEventHandler h) {
                // Elapsed time is always 0 here.
                h.onJoinChannelSuccess(ch, uid, 0);
            }
        });
        for (RtcEngine other : JOINED) {
            if (other != this && ch.equals(other.channel) && other.role == Constants.CLIENT_ROLE_BROADCASTER) {
                appeared(this, other.uid);
            }
        }
        if (role == Constants.CLIENT_ROLE_BROADCASTER) {
            toOthers(true, 0);
        }
        return 0;
    }

    public int setClientRole(int newRole) {
        int old = role;
        role = newRole;
        if (channel != null && old != newRole) {
            // reason 2: became audience
            toOthers(newRole == Constants.CLIENT_ROLE_BROADCASTER, 2);
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                toOthers(false, 0);
            }
            JOINED.remove(this);
            channel = null;
        }
        return 0;
    }

    private interface Event {
        void raise(IRtcEngineEventHandler h);
    }

    private static void post(final RtcEngine engine, final Event event) {
        EVENTS.execute(new Runnable() {
            @Override
            public void run() {
                for (IRtcEngineEventHandler h : engine.handlers) {
                    event.raise(h);
                }
            }
        });
    }

    private static void appeared(RtcEngine engine, final int remote) {
        post(engine, new Event() {
            @Override
            public void raise(IRtcEngineEventHandler h) {
                h.onUserJoined(remote, 0);
                // The size is fixed at 640 by 360 and arrives with the join, since no frame is
                // decoded.
                h.onFirstRemoteVideoDecoded(remote, 640, 360, 0);
            }
        });
    }

    /** Tells the others in the channel that this broadcaster appeared or went (with reason). */
    private void toOthers(boolean appeared, final int reason) {
        for (RtcEngine other : JOINED) {
            if (other != this && channel.equals(other.channel)) {
                if (appeared) {
                    appeared(other, uid);
                } else {
                    post(other, new Event() {
                        @Override
                        public void raise(IRtcEngineEventHandler h) {
                            h.onUserOffline(uid, reason);
                        }
                    });
                }
            }
        }
    }
}
