package com.melrivia.homelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

public interface CommentDetailContract {

    interface View extends BaseView<Presenter> {

        void handleContentCommentList(UIData uiData);

        void handleCommentPraise(UIData uiData);

        void handleContentComment(UIData uiData);
    }

    interface Presenter extends BasePresenter {

        void reqContentCommentList(String contentID, long pageIndex,String pageSize);

        void reqCommentPraise(String commentID);

        void reqContentComment(String contentID,String fatherUserId,String fatherUserName,
                                   String comment,int bid,String toId);
    }
}
