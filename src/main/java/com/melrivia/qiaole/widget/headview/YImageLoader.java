/*
 * Turns a file id into a URL by prefixing it with one of two OkHttpUtils base URLs, the zoom one
 * for thumbnails and the plain one for full images. It then loads that URL into the view with
 * Glide. Every load is posted to the main handler, so callers on other threads only queue work.
 * Glide is bound to the application context rather than the view's screen. DisplayImageOptions
 * decides memory caching, the placeholder and the signature.
 */
package com.melrivia.qiaole.widget.headview;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.melrivia.qiaole.util.OkHttpUtils;

/**
 * Loads server files by file id into image views through Glide. Safe to call from any thread.
 */
public class YImageLoader {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile YImageLoader instance;

    private YImageLoader() {
    }

    public static YImageLoader getInstance() {
        if (instance == null) {
            synchronized (YImageLoader.class) {
                if (instance == null) {
                    instance = new YImageLoader();
                }
            }
        }
        return instance;
    }

    public void displayThumbImage(String fileId, ImageView imageView, DisplayImageOptions options) {
        display(OkHttpUtils.getPhotoUrlZoom + fileId, imageView, options);
    }

    public void displayImage(String fileId, ImageView imageView, DisplayImageOptions options) {
        display(OkHttpUtils.getPhotoUrls + fileId, imageView, options);
    }

    public void displayImageRes(final int resId, final ImageView imageView) {
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Posted like display, so the Glide call always runs on the main thread.
                Glide.with(YueyunClient.getAppContext()).load(resId).into(imageView);
            }
        });
    }

    private void display(final String url, final ImageView imageView, final DisplayImageOptions options) {
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                DrawableRequestBuilder<String> request = Glide.with(YueyunClient.getAppContext()).load(url)
                        .skipMemoryCache(options.isSkipMemoryCache());
                // A placeholder id of 0 means none; any other id is shown both while loading and
                // when the load fails.
                if (options.getPlaceHolderResId() != 0) {
                    request = request.placeholder(options.getPlaceHolderResId()).error(options.getPlaceHolderResId());
                }
                // A signature becomes part of Glide's cache key, so the same URL is fetched anew
                // when the signature changes.
                if (options.getStringSignature() != null) {
                    request = request.signature(options.getStringSignature());
                }
                request.into(imageView);
            }
        });
    }
}
