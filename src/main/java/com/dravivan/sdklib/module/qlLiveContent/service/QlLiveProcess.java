package com.dravivan.sdklib.module.qlLiveContent.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.constant.QlLiveDefine;

/**
 * Routes this module's responses by command id to the matching QlLiveServiceProcess handler.
 */
public class QlLiveProcess extends BaseProcess implements QlLiveDefine {

    private static volatile QlLiveProcess instance;
    private QlLiveServiceProcess process;


    private QlLiveProcess() {
        process = QlLiveServiceProcess.getInstance();
    }

    /**
     * Double-checked locking; the volatile field means other threads only see a fully built
     * instance.
     */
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
        // Cids 1 to 4 match the ids QlLiveService sends with. Any other cid is ignored.
        switch (sharedRspParam.getCid()){
            case 1 :
                process.handleSetLiveMsg(sharedRspParam);
                break;

            case  2:
                process.handSendLiveState(sharedRspParam);
                break;

            case 3:
                process.handleLiveList(sharedRspParam);
                break;

            case 4:
                process.handleGetToken(sharedRspParam);
                break;

        }
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return QlLiveServiceProcess.getInstance();
    }
}
