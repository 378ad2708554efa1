// Stand-in for Qiniu PLDroid ShortVideo (a camera recorder, which no registry serves): the recording limits and the output file.
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {

    private long maxRecordDuration;
    private boolean speedVariable;
    private String videoFilepath;

    public PLRecordSetting setMaxRecordDuration(long ms) {
        maxRecordDuration = ms;
        return this;
    }

    public long getMaxRecordDuration() {
        return maxRecordDuration;
    }

    public PLRecordSetting setRecordSpeedVariable(boolean variable) {
        speedVariable = variable;
        return this;
    }

    public boolean IsRecordSpeedVariable() {
        return speedVariable;
    }

    public PLRecordSetting setVideoCacheDir(String dir) {
        return this;
    }

    public PLRecordSetting setVideoFilepath(String path) {
        videoFilepath = path;
        return this;
    }

    public String getVideoFilepath() {
        return videoFilepath;
    }
}
