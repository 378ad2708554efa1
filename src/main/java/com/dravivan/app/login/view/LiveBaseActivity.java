/*
 * Connects a live screen to the application's single RTC engine. onCreate registers a handler that
 * forwards the engine's join, user-offline and first-frame events to overridable methods of the
 * activity. Subclasses bind and unbind each user's video view through prepareRtcVideo and
 * removeRtcVideo. The engine outlives the screen, and this class adds the handler but never
 * removes it, so a screen has to call removeRtcEventHandler itself. EngineConfig and StatsManager
 * are per-screen holders reached through config() and statsManager().
 */
package com.dravivan.app.login.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceView;

import com.dravivan.app.QiaoleApplication;
import com.melrivia.qiaole.constant.BusiConstant;
import com.ypx.imagepicker.activity.photo.PhotoActivity;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * Base of the live screen: the application's RTC engine, whose events reach the on* methods
 * below (on the engine's thread) from onCreate until removeRtcEventHandler, and the video views
 * of each user.
 */
public abstract class LiveBaseActivity extends PhotoActivity {

    /**
     * Each callback passes its arguments on unchanged, so subclasses override the activity methods
     * rather than this handler. The handler stays a private field so removeRtcEventHandler can
     * hand the same object back to the engine.
     */
    private final IRtcEngineEventHandler mRtcHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LiveBaseActivity.this.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LiveBaseActivity.this.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LiveBaseActivity.this.onUserOffline(uid, reason);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            LiveBaseActivity.this.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    };

    private final EngineConfig mConfig = new EngineConfig();
    private final StatsManager mStatsManager = new StatsManager();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The handler is added before super.onCreate runs, so it is in place before any setup that
        // the parent's onCreate performs.
        rtcEngine().addHandler(mRtcHandler);
        super.onCreate(savedInstanceState);
    }

    protected QiaoleApplication application() {
        return (QiaoleApplication) getApplication();
    }

    protected RtcEngine rtcEngine() {
        return application().rtcEngine();
    }

    protected EngineConfig config() {
        return mConfig;
    }

    protected StatsManager statsManager() {
        return mStatsManager;
    }

    /**
     * Takes the activity whose handler should be removed, so one screen can detach another's
     * handler; passing this removes the caller's own handler.
     */
    protected void removeRtcEventHandler(LiveBaseActivity handler) {
        rtcEngine().removeHandler(handler.mRtcHandler);
    }

    /**
     * Creates a new renderer view on each call and binds it to the engine. For the local view the
     * uid is ignored and 0 is used; for a remote view the uid picks whose stream is drawn.
     * RENDER_MODE_HIDDEN fills the view, cropping the video to the view's aspect ratio. The caller
     * adds the returned view to its layout.
     */
    protected SurfaceView prepareRtcVideo(int uid, boolean local) {
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        if (local) {
            rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return surface;
    }

    /**
     * Unbinds rather than destroys. The local view is cleared with null, while a remote view is
     * cleared with a canvas holding no view for that uid, so other users' views stay bound.
     */
    protected void removeRtcVideo(int uid, boolean local) {
        if (local) {
            rtcEngine().setupLocalVideo(null);
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    /**
     * These are empty defaults, so a subclass overrides only the events it needs.
     */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    /** The video settings; nothing changes the default size. */
    public static class EngineConfig {
        public int getVideoDimenIndex() {
            return BusiConstant.DEFAULT_PROFILE_IDX;
        }
    }

    /** Call statistics; the stand-in engine reports none, so there is nothing to keep. */
    public static class StatsManager {
        public void clearAllData() {
        }
    }
}
