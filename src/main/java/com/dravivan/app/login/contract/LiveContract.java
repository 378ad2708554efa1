package com.dravivan.app.login.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

import java.util.List;

/**
 * Contract between the live screen and its presenter. Each req method on Presenter reports back
 * through the matching handle method on View.
 */
public interface LiveContract {


    interface View extends BaseView<Presenter>{
        void handleSetLiveInfo(UIData uiData);

        void hendleGetToken(UIData uiData);

        void handleSetLiveState(UIData uiData);

        /**
         * Receives the int from the attention query. It is called only when that response
         * succeeded.
         */
        void handleIsAttentionUser(int userNum);

        void handleAttentionUser();
    }


    interface Presenter extends BasePresenter {

        void reqSetLiveInfo(List<FileParam> liveCoverPic,String title);

        void reqGetToken(String blug,String name,int attenum);

        void reqSendLiveState(String blug,int state);

        void reqIsAttentionUser(int user);

        void reqAttentionUser(int user,int blug);
    }
}
