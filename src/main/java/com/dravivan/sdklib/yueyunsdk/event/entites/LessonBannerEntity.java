/*
 * Holds one lesson shown in the lesson page's banner. The banner library takes its picture source
 * from getXBannerUrl, which gives the logo id, not the lesson's url.
 */
package com.dravivan.sdklib.yueyunsdk.event.entites;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * A lesson in the lesson page's banner.
 */
public class LessonBannerEntity extends SimpleBannerInfo {

    private String lessonID;
    private String lessonName;
    private String lessonUrl;
    private String logoID;
    private long timeStamp;

    public void setLessonID(String lessonID) {
        this.lessonID = lessonID;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getLessonUrl() {
        return lessonUrl;
    }

    public void setLessonUrl(String lessonUrl) {
        this.lessonUrl = lessonUrl;
    }

    public String getLogoID() {
        return logoID;
    }

    public void setLogoID(String logoID) {
        this.logoID = logoID;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * The banner loads this value as its image, so it returns logoID; lessonUrl is kept apart and
     * is read only through getLessonUrl.
     */
    @Override
    public Object getXBannerUrl() {
        return logoID;
    }
}
