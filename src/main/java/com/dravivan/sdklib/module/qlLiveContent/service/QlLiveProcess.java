/*
 * Dispatches each received live-room response to its handler in QlLiveServiceProcess, choosing the
 * handler by command id. One lazily created instance holds the handler object. getServiceProcess
 * reports that same singleton.
 */
package com.dravivan.sdklib.module.qlLiveContent.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.constant.QlLiveDefine;

public class QlLiveProcess extends BaseProcess implements QlLiveDefine {

    /**
     * volatile, together with the double-checked lock in getInstance, ensures other threads see a
     * fully constructed instance.
     */
    private static volatile QlLiveProcess instance;
    private QlLiveServiceProcess process;


    private QlLiveProcess() {
        process = QlLiveServiceProcess.getInstance();
    }

    public static QlLiveProcess getInstance() {
        if (instance == null) {
            synchronized (QlLiveProcess.class) {
                if (instance == null) {
                    instance = new QlLiveProcess();
                }
            }
        }
        return instance;
    }

    @Override
    protected void taskProcess() {
        // Cids ACT_SET_LIVE_ROOM_MSG to LIVE_AGORA_TOKEN match the ids QlLiveService sends with. Any other cid is ignored.
        switch (sharedRspParam.getCid()){
            case ACT_SET_LIVE_ROOM_MSG :
                process.handleSetLiveMsg(sharedRspParam);
                break;

            case  ACT_SEND_LIVE_STATUS:
                process.handSendLiveState(sharedRspParam);
                break;

            case ACT_LIVE_ROOM_LIST:
                process.handleLiveList(sharedRspParam);
                break;

            case LIVE_AGORA_TOKEN:
                process.handleGetToken(sharedRspParam);
                break;

        }
    }

    /**
     * This returns the same singleton that the process field holds, so both routes reach one
     * handler object.
     */
    @Override
    protected BaseServiceProcess getServiceProcess() {
        return QlLiveServiceProcess.getInstance();
    }
}
