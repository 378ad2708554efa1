// Stand-in for Qiniu PLDroid ShortVideo (a camera recorder, which no registry serves): microphone settings.
package com.qiniu.pili.droid.shortvideo;

public class PLMicrophoneSetting {

    public PLMicrophoneSetting setChannelConfig(int channelConfig) {
        return this;
    }
}
