/*
 * Plain mutable holder of one file's identity, location, size, type and upload state; every field
 * has a getter and setter except duration, which has only a getter.
 */
package com.dravivan.sdklib.yueyunsdk.common.entities;

/**
 * A file to upload or attached to content. fileType: 1 picture, 3 video, 7 text; upStatus 17 =
 * uploaded.
 */
public class FileParam {

    private String fileId;
    private String path;
    /**
     * Holds one of the codes in the class comment; nothing here checks the value.
     */
    private int fileType;
    /**
     * picW and picH stay 0 until set, for example for a file that is not a picture.
     */
    private int picW;
    private int picH;
    private String content;
    private String vedioCoverfileId;
    private int duration;
    /**
     * Starts at 0; compare it with 17 to tell whether the upload has finished.
     */
    private int upStatus;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getPicW() {
        return picW;
    }

    public void setPicW(int picW) {
        this.picW = picW;
    }

    public int getPicH() {
        return picH;
    }

    public void setPicH(int picH) {
        this.picH = picH;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVedioCoverfileId() {
        return vedioCoverfileId;
    }

    public void setVedioCoverfileId(String vedioCoverfileId) {
        this.vedioCoverfileId = vedioCoverfileId;
    }

    public int getDuration() {
        return duration;
    }

    public int getUpStatus() {
        return upStatus;
    }

    public void setUpStatus(int upStatus) {
        this.upStatus = upStatus;
    }

    @Override
    public String toString() {
        // Prints only id, path and type, which keeps the content text and the other fields out of
        // logs.
        return "FileParam{fileId=" + fileId + ", path=" + path + ", fileType=" + fileType + "}";
    }
}
