/*
 * Accepts live-room requests from callers. Each request method returns at once, and a thread of
 * QlLiveServiceShare's fixed pool then builds the JSON body with QlLivePackge. That thread hands
 * the body to commonSend with its command id. The list and token requests also give commonSend one
 * extra int, which QlLiveServiceProcess reads back by message id when the reply arrives.
 */
package com.dravivan.sdklib.module.qlLiveContent.service;

import com.dravivan.sdklib.module.qlLiveContent.remote.QlLivePackge;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.IQlLiveService;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.constant.QlLiveDefine;

final class QlLiveService extends BaseService implements QlLiveDefine,IQlLiveService {


    private static volatile QlLiveService instance;

    private QlLiveService() {
    }

    public static QlLiveService getInstance() {
        if (instance == null) {
            synchronized (QlLiveService.class) {
                if (instance == null) {
                    instance = new QlLiveService();
                }
            }
        }
        return instance;
    }

    @Override
    public int getServiceId() {
        // QlLiveServiceProcess returns the same id, MOD_LIVE, so change both together.
        return MOD_LIVE;
    }

    @Override
    public QlLiveServiceShare getServiceShare() {
        return QlLiveServiceShare.getInstance();
    }

    @Override
    public void reqSetLiveRoomMsg(final String logo, final String title, final INotifyCallBack callBack) {
        // The arguments are final because the anonymous Runnable captures them. The body is built
        // and sent off the caller's thread.
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String param = QlLivePackge.creatSetLiveRoom(logo,title);
                // Command ACT_SET_LIVE_ROOM_MSG. param may be null if building the body failed.
                commonSend(ACT_SET_LIVE_ROOM_MSG,param,callBack);
            }
        });
    }

    @Override
    public void reLiveList(final int pagecount, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String param = QlLivePackge.creatLiveList(pagecount);
                // pagecount is passed as the extra value so that handleLiveList can pair it with
                // the parsed rooms in its result.
                commonSend(ACT_LIVE_ROOM_LIST, param, pagecount, callBack);
            }
        });
    }

    @Override
    public void reqGetToken(final String channername, final String nick, final int isAudience, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String param = QlLivePackge.creatGetToken(channername,nick,isAudience);
                // isAudience goes into the body under "c" and is also kept as the extra value, so
                // handleGetToken can return it next to the token.
                commonSend(LIVE_AGORA_TOKEN, param, isAudience, callBack);
            }
        });
    }

    @Override
    public void reqSendLiveState(final String channername, final int is_start, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String param = QlLivePackge.creatSendLiveState(channername,is_start);
                // Command ACT_SEND_LIVE_STATUS stores no extra value, and its reply handler reads none.
                commonSend(ACT_SEND_LIVE_STATUS, param,  callBack);
            }
        });
    }



}
