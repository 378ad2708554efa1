/*
 * Stand-in for the Tencent X5 (TBS) web SDK, which no registry serves: it hands on to the
 * system android.webkit engine.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    /**
     * What a page's file input accepts.
     */
    public static class FileChooserParams {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * File input on old engines; the system engine calls onShowFileChooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }

    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }
}
