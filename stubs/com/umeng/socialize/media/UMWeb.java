/*
 * Stand-in for the Umeng share SDK, which no registry serves: a web page to share.
 */
package com.umeng.socialize.media;

public class UMWeb {

    public final String url;
    public UMImage thumb;
    public String title;
    public String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
