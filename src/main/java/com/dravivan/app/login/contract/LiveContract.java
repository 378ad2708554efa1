/*
 * Defines the view and presenter pair for a live screen. The presenter sends requests for room
 * info, a streaming token, the live state and follow status. The view receives each result through
 * a matching handle method.
 */
package com.dravivan.app.login.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

import java.util.List;

public interface LiveContract {


    interface View extends BaseView<Presenter>{
        void handleSetLiveInfo(UIData uiData);

        void hendleGetToken(UIData uiData);

        void handleSetLiveState(UIData uiData);

        /**
         * attention is the response data of a follow check, cast to int by the presenter; only
         * successful checks arrive here.
         */
        void handleIsAttentionUser(int attention);

        void handleAttentionUser();
    }


    interface Presenter extends BasePresenter {

        void reqSetLiveInfo(List<FileParam> liveCoverPic,String title);

        void reqGetToken(String channelId,String uid,int tokenType);

        void reqSendLiveState(String channelId,int state);

        void reqIsAttentionUser(int userId);

        void reqAttentionUser(int userId,int attention);
    }
}
