/*
 * Immutable pair of a content id and an int type, set once in the constructor and read through
 * getters.
 */
package com.melrivia.qiaole.baseui;

public class ContentPraiseEvent {
    private String mContentID;
    private int mType;


    public ContentPraiseEvent(String mContentID, int mType) {
        this.mContentID = mContentID;
        this.mType = mType;
    }

    public String getContentID() {
        return mContentID;
    }

    public int getType() {
        return mType;
    }
}
