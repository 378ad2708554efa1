/*
 * Stand-in for the Tencent X5 (TBS) web SDK, which no registry serves: it hands on to the
 * system android.webkit engine.
 */
package com.tencent.smtt.sdk;

public class WebSettings {

    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setLoadWithOverviewMode(boolean b) {
        settings.setLoadWithOverviewMode(b);
    }

    public void setBuiltInZoomControls(boolean b) {
        settings.setBuiltInZoomControls(b);
    }

    public void setJavaScriptEnabled(boolean b) {
        settings.setJavaScriptEnabled(b);
    }

    public void setUseWideViewPort(boolean b) {
        settings.setUseWideViewPort(b);
    }

    public void setSupportZoom(boolean b) {
        settings.setSupportZoom(b);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean b) {
        settings.setJavaScriptCanOpenWindowsAutomatically(b);
    }

    public void setGeolocationEnabled(boolean b) {
        settings.setGeolocationEnabled(b);
    }

    public void setDomStorageEnabled(boolean b) {
        settings.setDomStorageEnabled(b);
    }

    public void setDatabaseEnabled(boolean b) {
        settings.setDatabaseEnabled(b);
    }

    public void setAllowFileAccess(boolean b) {
        settings.setAllowFileAccess(b);
    }

    /**
     * The system engine no longer has an application cache; nothing to set.
     */
    public void setAppCacheEnabled(boolean b) {
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }
}
