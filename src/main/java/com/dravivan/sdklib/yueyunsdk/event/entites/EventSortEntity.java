package com.dravivan.sdklib.yueyunsdk.event.entites;

/**
 * A tab of the event page. eventSort 2 is a web page at url.
 */
public class EventSortEntity {

    private String sortName;
    private int eventSort;
    private String url;

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public int getEventSort() {
        return eventSort;
    }

    public void setEventSort(int eventSort) {
        this.eventSort = eventSort;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
