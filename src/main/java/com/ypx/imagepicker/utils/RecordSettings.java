/*
 * Holds the recorder's option tables, which the record screen picks from by index, and chooses
 * which camera to open. Several tables copy an SDK enum's constants, so an index selects the
 * constant of that ordinal.
 */
package com.ypx.imagepicker.utils;

import android.hardware.Camera;

import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;

/**
 * The recorder's choices, indexed by the record screen.
 */
public class RecordSettings {
    /**
     * Playback multipliers from half to double speed; index 2 is normal speed.
     */
    public static final double[] RECORD_SPEED_ARRAY = {0.5, 0.75, 1.0, 1.5, 2.0};
    /**
     * values() lists constants in declaration order, so index i is the constant of ordinal i.
     */
    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO[] PREVIEW_SIZE_RATIO_ARRAY = PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.values();
    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL[] PREVIEW_SIZE_LEVEL_ARRAY = PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.values();
    public static final PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL[] ENCODING_SIZE_LEVEL_ARRAY = PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.values();
    /**
     * Bits per second, from 500 kbps up to 1.6 Mbps.
     */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = {500 * 1000, 800 * 1000, 1000 * 1000, 1200 * 1000, 1600 * 1000};
    public static final int[] AUDIO_CHANNEL_NUM_ARRAY = {1, 2};

    /**
     * The front camera when the device has one, else the back camera.
     */
    public static PLCameraSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        // One info object is reused for every camera query.
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns at the first front-facing camera; with no cameras the loop never runs and back
        // is returned.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            }
        }
        return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }
}
