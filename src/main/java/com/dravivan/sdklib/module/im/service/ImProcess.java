/*
 * Dispatches each incoming im packet to the ImServiceProcess handler that matches its cid. It is a
 * double-checked singleton that holds that handler, and taskProcess reads the current packet from
 * the inherited sharedRspParam. getServiceProcess gives the base class the same handler singleton.
 */
package com.dravivan.sdklib.module.im.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * Routes im replies and pushes (mid 0x15) by cid to ImServiceProcess. SdkManager builds
 * it through the private constructor; cids with no case are dropped.
 */
public class ImProcess extends BaseProcess {

    private static volatile ImProcess instance;

    private final ImServiceProcess process;

    private ImProcess() {
        process = ImServiceProcess.getInstance();
    }

    public static ImProcess getInstance() {
        if (instance == null) {
            synchronized (ImProcess.class) {
                if (instance == null) {
                    instance = new ImProcess();
                }
            }
        }
        return instance;
    }

    @Override
    protected void taskProcess() {
        try {
            // Cids 1, 3 and 5 are the answers to send, read receipt and revoke requests. Cids 2
            // and 4 are message and read pushes, and 0x16 and 0x17 are revoke pushes.
            switch (sharedRspParam.getCid()) {
                case 1:
                case 3:
                case 5:
                    process.handleAnswer(sharedRspParam);
                    break;
                case 2:
                    process.handleMessagePush(sharedRspParam);
                    break;
                case 4:
                    process.handleReadPush(sharedRspParam);
                    break;
                case 0x16:
                case 0x17:
                    process.handleRevokePush(sharedRspParam);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return ImServiceProcess.getInstance();
    }
}
