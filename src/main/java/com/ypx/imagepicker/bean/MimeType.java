package com.ypx.imagepicker.bean;

/**
 * The media types the picker can show, by MIME type.
 */
public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/bmp"), WEBP("image/webp"),
    MPEG("video/mpeg"), MP4("video/mp4"), AVI("video/avi"), MKV("video/x-matroska"), WEBM("video/webm"),
    TS("video/mp2ts"), QUICKTIME("video/quicktime"), THREEGPP("video/3gpp");

    public final String mime;

    MimeType(String mime) {
        this.mime = mime;
    }

    public boolean isVideo() {
        return mime.startsWith("video/");
    }

    /**
     * The type of that MIME string, or null when the picker does not know it.
     */
    public static MimeType of(String mime) {
        for (MimeType type : values()) {
            if (type.mime.equalsIgnoreCase(mime)) {
                return type;
            }
        }
        return null;
    }
}
