/*
 * Pairs a content detail view with its presenter. It adds following a user, praising content and
 * collecting content to the same three comment operations used on the comment detail screen. Each
 * req method on the presenter has a matching handle method on the view that receives the UIData
 * result.
 */
package com.melrivia.homelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

public interface ContentDetailContract {

    interface View extends BaseView<Presenter> {

        void handleAttentionUser(UIData uiData);

        void handleContentParise(UIData uiData);

        void handleContentCollection(UIData uiData);

        void handleContentCommentList(UIData uiData);

        void handleCommentPraise(UIData uiData);

        void handleContentComment(UIData uiData);
    }

    interface Presenter extends BasePresenter {

        void reqAttentionUser(int uid);

        void reqContentParise(String contentId,int type);

        void reqContentCollection(String contentId,int type);

        void reqContentCommentList(String contentID,long lastTimestamp,String parentCommentId);

        void reqCommentPraise(String commentID);

        void reqContentComment(String contentID,String content,String userName,
                               String parentCommentId,int replyUserId,String replyUserName);
    }
}
