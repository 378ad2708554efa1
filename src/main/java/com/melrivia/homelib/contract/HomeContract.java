/*
 * Pairs the home feed view with its presenter. The presenter requests a page of content by page
 * number and list type, follows users, and praises and comments on content. The view receives
 * content pages as a page number, an entity list and an error code rather than as raw UIData.
 */
package com.melrivia.homelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.QLContentEntity;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

import java.util.List;

public interface HomeContract {

    interface View extends BaseView<Presenter> {

        void handleContentDetailList(Integer page, List<QLContentEntity> entityList,int errorCode);

        void handleUpdateAttention();

        void handleUserName();

        void handleAttentionUser(UIData data,int position);

        void handleContentCollection(UIData data);

        void handleContentComment(UIData data);
    }

    interface Presenter extends BasePresenter {

        void reqAttentionUser(int uid,int pos);

        void reqContentParise(String contentId,int type);

        void reqHomeContentListID(int page,int listType);

        void reqContentComment(String contentID,String content,String userName,
                               String parentCommentId,int replyUserId,String replyUserName);
    }
}
