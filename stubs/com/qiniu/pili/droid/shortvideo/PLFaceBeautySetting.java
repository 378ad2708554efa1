// Stand-in for Qiniu PLDroid ShortVideo (a camera recorder, which no registry serves): beauty filter settings.
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {

    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) {
    }
}
