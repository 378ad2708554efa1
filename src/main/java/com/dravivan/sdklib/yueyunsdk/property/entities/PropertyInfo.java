package com.dravivan.sdklib.yueyunsdk.property.entities;

/**
 * A property record, or a received-flowers push (inFlowerNum, contentId, type).
 */
public class PropertyInfo {

    private String describe;
    private long time;
    private String incident;
    private int inFlowerNum;
    private String contentId;
    private int type;

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setIncident(String incident) {
        this.incident = incident;
    }

    public int getInFlowerNum() {
        return inFlowerNum;
    }

    public void setInFlowerNum(int inFlowerNum) {
        this.inFlowerNum = inFlowerNum;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
