/*
 * Handles successful replies for the four live-room commands. Each handler passes the response to
 * commonHandle with an RspHandle. Its onSuccess parses the body with QlLiveParser, pushes the
 * result to the UI under a FUNC_ID constant and returns it. The list and token handlers also
 * fetch, by the reply's message id, the int that QlLiveService sent with the request, and pair it
 * with the parsed data. syncModuleData and onStatusChanged do nothing here.
 */
package com.dravivan.sdklib.module.qlLiveContent.service;

import android.util.Log;
import android.util.Pair;

import com.dravivan.sdklib.module.qlLiveContent.remote.QlLiveParser;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.constant.QlLiveDefine;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.entities.LiveEntity;

import java.util.List;

final class QlLiveServiceProcess extends BaseServiceProcess implements QlLiveDefine,IQlLiveServiceProcess {

    private static volatile QlLiveServiceProcess instance;

    public static QlLiveServiceProcess getInstance() {
        if (instance == null) {
            synchronized (QlLiveServiceProcess.class) {
                if (instance == null) {
                    instance = new QlLiveServiceProcess();
                }
            }
        }
        return instance;
    }

    @Override
    public int getServiceId() {
        return MOD_LIVE;
    }

    @Override
    public QlLiveServiceShare getServiceShare() {
        return QlLiveServiceShare.getInstance();
    }

    @Override
    protected void syncModuleData() {

    }

    @Override
    public void onStatusChanged() {

    }


    @Override
    public void handleSetLiveMsg(final RspParam sharedRspParam) {
       commonHandle(sharedRspParam, new RspHandle() {
           @Override
           public Object onSuccess() {
               // A null or empty body gives msg null, and a body without "a" gives "".
               String msg = QlLiveParser.getSetLiveMsg(sharedRspParam.getParam());
               notifyUI(FUNC_ID_ACT_SET_LIVE_ROOM_MSG,msg);
               return msg;
           }
       });
    }

    @Override
    public void handSendLiveState(RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The handler reads nothing from the status reply; the UI gets only the FUNC_ID
                // with a null payload.
                notifyUI(FUNC_ID_ACT_SEND_LIVE_STATUS,null);
                return null;
            }
        });
    }

    @Override
    public void handleLiveList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The (int) cast unboxes an Integer. If the stored value is missing, or is of
                // another type, this line throws before notifyUI runs.
                int pagecount = (int) getParam(sharedRspParam.getMsgId());
                Pair<List<LiveEntity>,List<String>>  lists= QlLiveParser.getLiveList(sharedRspParam.getParam());

                // The result has the shape Pair(pagecount, Pair(rooms, channel ids)). For example,
                // page 2 with one room gives (2, ([room], [its id])), and an empty body gives (2,
                // null).
                Pair<Integer,Pair<List<LiveEntity>,List<String>>> ret = new Pair<>(pagecount,lists);
                Log.d("TAOTAO","handleLiveList:"+ret);
                notifyUI(FUNC_ID_ACT_LIVE_ROOM_LIST,ret);
                return ret;
            }
        });
    }

    @Override
    public void handleGetToken(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // isAudience is the value stored by reqGetToken and must also be an Integer.
                int isAudience = (int) getParam(sharedRspParam.getMsgId());
                String token = QlLiveParser.getLiveToken(sharedRspParam.getParam());
                Pair<Integer,String> ret = new Pair<>(isAudience,token);
                notifyUI(FUNC_ID_LIVE_AGORA_TOKEN,ret);
                return ret;
            }
        });
    }

}
