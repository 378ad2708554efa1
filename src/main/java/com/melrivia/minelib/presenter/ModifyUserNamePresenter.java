/*
 * Sends nickname, signature and hobby change requests to the friend service and hands the replies
 * to the view. All three requests share one callback. That callback picks the view handler by the
 * reply's function id, not by which method sent the request.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.melrivia.minelib.contract.ModifyUserNameContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class ModifyUserNamePresenter extends BaseAbsPresenter<ModifyUserNameContract.View>
          implements ModifyUserNameContract.Presenter{


    public ModifyUserNamePresenter(ModifyUserNameContract.View view) {
        super(view);
    }

    @Override
    public void reqModifyUserName(String newName) {
        YueyunClient.getFriendService().reqModifyNick(newName,callBack);
    }

    @Override
    public void reqModifySignature(String newSignature) {
        YueyunClient.getFriendService().reqModifySignature(newSignature,callBack);
    }

    @Override
    public void reqModifySign(String hobby) {
        YueyunClient.getFriendService().reqModufyHobby(hobby,callBack);
    }

    /**
     * Shared by all three request methods. Routing therefore depends only on uiData.getFuncId().
     */
    private INotifyCallBack<UIData> callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // Returns without doing anything when the presenter holds no view.
            if(view==null) return;
            // Only the extra-info and nickname function ids have a case. A reply carrying any
            // other id is dropped without reaching the view.
            switch (uiData.getFuncId()) {
                case FriendDefine.FUNC_ID_MODIFY_EXTRA: //更改简介
                    view.handleModifySignature(uiData);
                    break;
                case FriendDefine.FUNC_ID_MODIFY_NICKNAME:
                    //更改昵称
                    view.handleModifyUserName(uiData);
                    break;
            }
        }
    };
}
