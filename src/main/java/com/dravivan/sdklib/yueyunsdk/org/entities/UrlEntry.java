package com.dravivan.sdklib.yueyunsdk.org.entities;

/**
 * A linked page of organize content.
 */
public class UrlEntry {

    private String contentId;
    private String logo;
    private String title;
    private String url;

    public String getContentId() {
        return contentId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UrlEntry{contentId=" + contentId + ", title=" + title + ", logo=" + logo + ", url=" + url + "}";
    }
}
