package com.dravivan.sdklib.yueyunsdk.utils;

import android.net.Uri;
import android.text.TextUtils;

public class StringCommonUtil {

    /**
     * The "fid" parameter of a URL, else its last path segment; "" for an empty URL.
     */
    public static String getFidFormUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String fid = uri.isHierarchical() ? uri.getQueryParameter("fid") : null;
        if (TextUtils.isEmpty(fid)) {
            fid = uri.getLastPathSegment();
        }
        return fid == null ? url : fid;
    }
}
