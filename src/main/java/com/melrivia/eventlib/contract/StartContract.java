/*
 * Pairs a live-list presenter with its view: reqLiveList and reqGetToken each have a result
 * handler, handleLiveList and hendleGetToken, that receives the UIData response.
 */
package com.melrivia.eventlib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

public interface StartContract {

    interface Presenter extends BasePresenter {
        public void reqLiveList(int page);
        public void reqGetToken(String liveId, int type);
    }

    interface View extends BaseView<Presenter> {
        public void handleLiveList(UIData data);
        public void hendleGetToken(UIData data);
    }
}
