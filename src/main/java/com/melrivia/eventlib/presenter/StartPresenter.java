/*
 * Links the live-list view to the SDK live service. Both requests share one callback, which
 * forwards the room list to handleLiveList and the token response to hendleGetToken, and drops
 * anything once view is null.
 */
package com.melrivia.eventlib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.constant.QlLiveDefine;
import com.melrivia.eventlib.contract.StartContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class StartPresenter extends BaseAbsPresenter<StartContract.View>
        implements StartContract.Presenter {

    public StartPresenter(StartContract.View view) {
        super(view);
    }
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if(view == null)
                return;
            // live list and live token responses
            if (uiData.getFuncId() == QlLiveDefine.FUNC_ID_ACT_LIVE_ROOM_LIST) {
                view.handleLiveList(uiData);
            } else if (uiData.getFuncId() == QlLiveDefine.FUNC_ID_LIVE_AGORA_TOKEN) {
                view.hendleGetToken(uiData);
            }
        }
    };

    @Override
    public void reqLiveList(int page) {
        YueyunClient.getQlLiveService().reLiveList(page, callBack);
    }

    @Override
    public void reqGetToken(String cid, int role) {
        // The first argument is always null here. cid and role go through as given, and the answer
        // returns through callBack, like the list.
        YueyunClient.getQlLiveService().reqGetToken(null, cid, role, callBack);
    }
}
