package com.melrivia.homelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.QLContentEntity;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

import java.util.List;

public interface HomeContract {

    interface View extends BaseView<Presenter> {

        void handleContentDetailList(Integer listId, List<QLContentEntity> entityList,int topSize);

        void handleUpdateAttention();

        void handleUserName();

        void handleAttentionUser(UIData data,int position);

        void handleContentCollection(UIData data);

        void handleContentComment(UIData data);
    }

    interface Presenter extends BasePresenter {

        void reqAttentionUser(int uid,int pos);

        void reqContentParise(String contentId,int tyoe);

        void reqHomeContentListID(int id,int pageSize);

        void reqContentComment(String contentID,String fatherUserId,String fatherUserName,
                               String comment,int bid,String toId);
    }
}
