package com.melrivia.imlib;

import android.media.MediaPlayer;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * Plays one voice note at a time; playing another stops the one before.
 */
public class IMPlayerWrapper {

    private MediaPlayer player;

    public void play(String path) {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            YLog.e(e);
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
