package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.minelib.contract.MineFragmentNewContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class MineFragmentNewPresenter extends BaseAbsPresenter<MineFragmentNewContract.View> implements MineFragmentNewContract.Presenter {
    private INotifyCallBack<UIData> callBack;

    public MineFragmentNewPresenter(MineFragmentNewContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
        // Created in initNotify, so registNotify depends on initNotify having run first. Otherwise
        // null is what gets registered.
        callBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                // All pushes are ignored while the view is null.
                if (view != null) {
                    int funcId = uiData.getFuncId();
                    switch (funcId) {
                        case 318767114:
                        case 318767117:
                        case 318767123:
                            view.handleUserInfor(uiData);
                            break;
                        case 318774528:
                        case 687865859:
                        case 687865867:
                            // These ids do not update the view directly. They start a fresh
                            // extra-info request for the current user, and its reply arrives on
                            // notifyCallBack.
                            reqUserExtraInfo(YueyunClient.getSelfId());
                            break;
                        case 318767135:
                        case 318767872:
                        case 687865863:
                        case 805306383:
                            view.handleUpdate();
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // unRegistNotify removes each of these ids from the same service with the same callback.
        // Keep both lists identical.
        YueyunClient.getFriendService().registNotifier(318767117, callBack);
        YueyunClient.getFriendService().registNotifier(318767123, callBack);
        YueyunClient.getFriendService().registNotifier(318767114, callBack);
        YueyunClient.getFriendService().registNotifiers(callBack, 318774528);
        YueyunClient.getQLContentService().registNotifiers(callBack, 805306383);
        YueyunClient.getFriendService().registNotifiers(callBack, 318767872, 318767135);
        YueyunClient.getClubService().registNotifiers(callBack, 687865863, 687865859, 687865867);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getFriendService().unRegistNotifier(318767117, callBack);
        YueyunClient.getFriendService().unRegistNotifier(318767123, callBack);
        YueyunClient.getFriendService().unRegistNotifier(318767114, callBack);
        YueyunClient.getFriendService().unRegistNotifiers(callBack, 318774528);
        YueyunClient.getQLContentService().unRegistNotifiers(callBack, 805306383);
        YueyunClient.getFriendService().unRegistNotifiers(callBack, 318767872, 318767135);
        YueyunClient.getClubService().unRegistNotifiers(callBack, 687865863, 687865859, 687865867);
    }

    @Override
    public void reqUserExtraInfo(int userId) {
        YueyunClient.getFriendService().reqUserExtraInfo(userId, notifyCallBack);
    }

    /**
     * This callback is separate from callBack. It is passed per request instead of being
     * registered, and it forwards only the extra-info reply.
     */
    private INotifyCallBack notifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }

            int funcId = uiData.getFuncId();
            switch (funcId) {
                case 318767113:
                    view.handleUserExtraInfo(uiData);
                    break;
            }

        }
    };

}
