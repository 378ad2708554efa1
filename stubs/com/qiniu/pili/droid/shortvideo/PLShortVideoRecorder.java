// Stand-in for Qiniu PLDroid ShortVideo (a camera recorder, which no registry serves): there is no camera
// here, so sections are timed by the clock and joining them writes an empty video file at the
// configured path.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the settings passed to prepare, only the record setting is kept; camera, microphone, encoder
 * and beauty settings are ignored. pause, destroy, switchCamera and cancelConcat do nothing.
 * concatSections reports progress 1 and success at once, leaving any file already at the path as
 * it was.
 */
public class PLShortVideoRecorder {

    private PLRecordStateListener listener;
    private PLRecordSetting recordSetting;
    private final List<Long> sections = new ArrayList<>();
    private long sectionStart;

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.listener = listener;
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting camera, PLMicrophoneSetting microphone,
                        PLVideoEncodeSetting videoEncode, PLAudioEncodeSetting audioEncode,
                        PLFaceBeautySetting faceBeauty, PLRecordSetting recordSetting) {
        this.recordSetting = recordSetting;
    }

    public void resume() {
        listener.onReady();
    }

    public void pause() {
    }

    public void destroy() {
    }

    public void switchCamera() {
    }

    public boolean beginSection() {
        sectionStart = System.currentTimeMillis();
        listener.onRecordStarted();
        return true;
    }

    public boolean endSection() {
        long duration = System.currentTimeMillis() - sectionStart;
        sections.add(duration);
        listener.onRecordStopped();
        listener.onSectionIncreased(duration, total(), sections.size());
        return true;
    }

    public void deleteAllSections() {
        while (!sections.isEmpty()) {
            long duration = sections.remove(sections.size() - 1);
            listener.onSectionDecreased(duration, total(), sections.size());
        }
    }

    public void concatSections(PLVideoSaveListener saveListener) {
        File file = new File(recordSetting.getVideoFilepath());
        try {
            if (sections.isEmpty() || !(file.exists() || file.createNewFile())) {
                saveListener.onSaveVideoFailed(-1);
                return;
            }
        } catch (IOException e) {
            saveListener.onSaveVideoFailed(-1);
            return;
        }
        saveListener.onProgressUpdate(1f);
        saveListener.onSaveVideoSuccess(file.getPath());
    }

    public void cancelConcat() {
    }

    private long total() {
        long total = 0;
        for (long duration : sections) {
            total += duration;
        }
        return total;
    }
}
