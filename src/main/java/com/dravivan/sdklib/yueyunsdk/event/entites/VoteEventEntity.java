/*
 * Carries one vote event of the event list: a title, an id, an address, a logo and three long
 * times for creation, start and end, all filled in through setters.
 */
package com.dravivan.sdklib.yueyunsdk.event.entites;

/**
 * A vote event of the event list.
 */
public class VoteEventEntity {

    private String eventTitle;
    /**
     * The three times are plain longs with no unit fixed here, and nothing in this class checks
     * that startTime comes before endTime.
     */
    private long createTime;
    private long startTime;
    private long endTime;
    private String eventID;
    private String eventUrl;
    private String eventLogo;

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public void setEventLogo(String eventLogo) {
        this.eventLogo = eventLogo;
    }
}
