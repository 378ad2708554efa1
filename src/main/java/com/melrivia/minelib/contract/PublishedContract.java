/*
 * Pairs the presenter's requests for a user's post list, likes and deletes with the view callbacks
 * that receive each reply as UIData; handPublishNotify and handleCollectionNotify have no matching
 * request here.
 */
package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Contract for a user's published or collected posts; replies come back as UIData.
 */
public interface PublishedContract {
    interface Presenter extends BasePresenter {
        void reqUserDynamicContentList(int ownerId, int type, int page);

        void reqPriseContent(String contentId, int type);

        void reqDelDynamic(DynamicContentEntity dynamicEntity, int position, int type);
    }

    interface View extends BaseView<PublishedContract.Presenter> {
        void handPublishNotify();

        void handleCollectionNotify(UIData uiData);

        void handleUserDynamicContentList(UIData uiData);

        void handlePriseContent(UIData uiData);

        /**
         * Besides the reply, it takes an entity and a position, the same kinds reqDelDynamic is
         * given, so the view can tell which row the delete was for.
         */
        void handleDeleteDynamic(DynamicContentEntity dynamicContentEntity, int pos, UIData uiData);
    }
}
