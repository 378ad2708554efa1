/*
 * Fetches the club content a user follows and likes content through the QL content service. Both
 * requests share one callback, which routes each reply to the view by its function id.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;
import com.melrivia.minelib.contract.UserClubContentContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class UserClubContentPresenter extends BaseAbsPresenter<UserClubContentContract.View>
            implements UserClubContentContract.Presenter{


    public UserClubContentPresenter(UserClubContentContract.View view) {
        super(view);
    }

    @Override
    public void reqAtttentionClubContent(int userId, int codes) {
        // userId and codes are passed to the service unchanged. The reply is matched by
        // FUNC_ID_CONT_USER_ASS_CONTENT.
        YueyunClient.getQLContentService().reqAttentionClubContent(userId,codes,callBack);
    }

    @Override
    public void reqContentPrise(String contentId, int type) {
        // Uses the same callback as the content request. The reply comes back with
        // FUNC_ID_CONT_CONTENT_ZAN.
        YueyunClient.getQLContentService().reqContentParise(contentId,type,callBack);
    }

    private INotifyCallBack<UIData> callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if(view==null) return;

            // Replies with any function id other than these two are dropped without reaching the
            // view.
            switch (uiData.getFuncId()){
                case QLContentDefine.FUNC_ID_CONT_USER_ASS_CONTENT:
                    view.handleAttentionClubContent(uiData);
                    break;

                case QLContentDefine.FUNC_ID_CONT_CONTENT_ZAN:
                    view.handleContentPrise(uiData);
                    break;
            }

        }
    };
}
