/*
 * Mutable settings object passed to the image loader together with a target view. It carries the
 * size, rounding, auto-download, memory-cache skipping, placeholder resource and a Glide cache
 * signature. Callers set only the fields they need and leave the rest at their defaults.
 */
package com.melrivia.qiaole.widget.headview;

import com.bumptech.glide.signature.StringSignature;

public class DisplayImageOptions {

    /**
     * Integer codes for the imageDimenType field, which toString reports.
     */
    public interface ImageDimenType {
        int PIC = 1;
        int THUMB = 2;
        int ORIGINAL = 3;
        int ORIGINAL_PREVIEW = 4;
    }

    private ImageSize imageSize;
    private boolean isShowRound;
    /**
     * Auto-download is the only setting that defaults to true; the booleans default to false, the
     * ids to 0 and the references to null.
     */
    private boolean isAutoDownload = true;
    private boolean isSkipMemoryCache;
    /**
     * A value of 0 means no placeholder resource has been set.
     */
    private int placeHolderResId;
    /**
     * In Glide a signature is part of the cache key, so a different string makes cached copies
     * miss and forces a reload.
     */
    private StringSignature stringSignature;
    private int imageDimenType;
    private boolean notUseGlide;

    public ImageSize getImageSize() {
        return imageSize;
    }

    public void setImageSize(ImageSize imageSize) {
        this.imageSize = imageSize;
    }

    public boolean isShowRound() {
        return isShowRound;
    }

    public void setShowRound(boolean showRound) {
        isShowRound = showRound;
    }

    public boolean isAutoDownload() {
        return isAutoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        isAutoDownload = autoDownload;
    }

    public boolean isSkipMemoryCache() {
        return isSkipMemoryCache;
    }

    public void setSkipMemoryCache(boolean skipMemoryCache) {
        isSkipMemoryCache = skipMemoryCache;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public void setPlaceHolderResId(int placeHolderResId) {
        this.placeHolderResId = placeHolderResId;
    }

    public StringSignature getStringSignature() {
        return stringSignature;
    }

    public void setStringSignature(StringSignature stringSignature) {
        this.stringSignature = stringSignature;
    }

    public boolean isNotUseGlide() {
        return notUseGlide;
    }

    public void setNotUseGlide(boolean notUseGlide) {
        this.notUseGlide = notUseGlide;
    }

    @Override
    public String toString() {
        // Lists every field, imageDimenType included, which is handy for logging a load request.
        return "DisplayImageOptions{" +
                "imageSize=" + imageSize +
                ", isShowRound=" + isShowRound +
                ", isAutoDownload=" + isAutoDownload +
                ", isSkipMemoryCache=" + isSkipMemoryCache +
                ", placeHolderResId=" + placeHolderResId +
                ", stringSignature=" + stringSignature +
                ", imageDimenType=" + imageDimenType +
                ", notUseGlide=" + notUseGlide +
                '}';
    }
}
