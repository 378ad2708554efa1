package com.dravivan.sdklib.yueyunsdk.content.entities;

/**
 * A banner item: logo picture id and the page it opens.
 */
public class ContentArtical {

    private String logo;
    private String url;

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
