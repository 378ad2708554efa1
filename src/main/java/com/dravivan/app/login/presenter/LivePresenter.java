/*
 * Carries out live-room requests by forwarding each one to the live or friend service with one
 * shared callback, which hands each response to the view by function id. Setting room info first
 * uploads the cover files when a list is given, then sends the first file's id with the title.
 * Info, token and state responses reach the view whether they succeeded or not; follow check and
 * follow responses reach it only on success. Responses that arrive when view is null are dropped.
 */
package com.dravivan.app.login.presenter;

import com.dravivan.app.login.contract.LiveContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.constant.QlLiveDefine;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;
import com.melrivia.qiaole.baseui.QiNiuUploadUtil;
import com.melrivia.qiaole.util.toast.ToastUtil;

import java.util.List;

public class LivePresenter extends BaseAbsPresenter<LiveContract.View>implements LiveContract.Presenter {

    public LivePresenter(LiveContract.View view) {
        super(view);
    }

    @Override
    public void reqSetLiveInfo(final List<FileParam> liveCoverPic,final String title) {
        // With a null list no upload happens, and the room message is sent with a null cover id.
        if (liveCoverPic!=null){
            QiNiuUploadUtil.getInstance().uploadFiles(liveCoverPic, new QiNiuUploadUtil.TaskCallback() {
                @Override
                public void callback(String tag, boolean isSuccess) {
                    // Runs only after the whole batch reports success, and only the first file's
                    // id is sent as the cover. A failed upload shows a toast and sends no request,
                    // so the view gets no callback at all.
                    if (isSuccess) {
                        YueyunClient.getQlLiveService().
                                reqSetLiveRoomMsg(liveCoverPic.get(0).getFileId(),title,callBack);
                    } else {
                        ToastUtil.showMessage("直播封面设置失败！");
                    }
                }
            });
        }else {
            YueyunClient.getQlLiveService().
                    reqSetLiveRoomMsg(null,title,callBack);
        }
    }

    @Override
    public void reqGetToken(String channelId, String uid,int tokenType) {
        YueyunClient.getQlLiveService().reqGetToken(channelId,uid,tokenType,callBack);
    }

    @Override
    public void reqSendLiveState(String channelId, int state) {
        YueyunClient.getQlLiveService().reqSendLiveState(channelId,state,callBack);
    }

    @Override
    public void reqIsAttentionUser(int userId) {
        YueyunClient.getFriendService().reqIsAttentionUser(userId,callBack);
    }

    @Override
    public void reqAttentionUser(int userId, int attention) {
        YueyunClient.getFriendService().reqAttentionUser(userId, attention, callBack);
    }

    /**
     * Every request in this class passes this one instance, so the function id is the only thing
     * that tells their responses apart.
     */
    private INotifyCallBack<UIData> callBack=new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) return;
            if (uiData.getFuncId()==QlLiveDefine.FUNC_ID_ACT_SET_LIVE_ROOM_MSG){
                view.handleSetLiveInfo(uiData);
            }else if (uiData.getFuncId()==QlLiveDefine.FUNC_ID_LIVE_AGORA_TOKEN){
                view.hendleGetToken(uiData);
            }else if (uiData.getFuncId()==QlLiveDefine.FUNC_ID_ACT_SEND_LIVE_STATUS){
                view.handleSetLiveState(uiData);
            }else if (uiData.getFuncId()==FriendDefine.FUNC_ID_CMD_CHECK_FOLLOW){
                if (uiData.isRspSuccess()){
                    // getData() is unboxed to int here, so a successful follow check must carry an
                    // Integer as its data.
                    view.handleIsAttentionUser((int) uiData.getData());
                }
            }else if (uiData.getFuncId()==FriendDefine.FUNC_ID_CMD_USER_FOLLOW_OTHER){
                if (uiData.isRspSuccess()){
                    view.handleAttentionUser();
                }
            }
        }
    };
}
