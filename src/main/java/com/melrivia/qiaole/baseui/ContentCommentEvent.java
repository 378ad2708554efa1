/*
 * Immutable carrier for a posted comment: the content id, the commenting user's numeric id, the
 * comment text and an activity string, all set once in the constructor and read through getters.
 * Nothing here checks the values, so null strings are passed through unchanged.
 */
package com.melrivia.qiaole.baseui;

public class ContentCommentEvent {
    private String mContentID;
    private int mCommentUserID;
    private String mCommentContent;
    private String mActivity;



    public ContentCommentEvent(String mContentID, int mCommentUserID,String mCommentContent,String mActivity) {
        this.mContentID = mContentID;
        this.mCommentUserID = mCommentUserID;
        this.mCommentContent = mCommentContent;
        this.mActivity = mActivity;

    }

    public  String getmActivity(){
        return mActivity;
    }

    public String getContentID() {
        return mContentID;
    }

    public int getCommentUserID() {
        return mCommentUserID;
    }

    public String getCommentContent() {
        return mCommentContent;
    }
}
