/*
 * Reply handlers, one per live-room command, which QlLiveProcess calls with that command's
 * response.
 */
package com.dravivan.sdklib.module.qlLiveContent.service;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

public interface IQlLiveServiceProcess {

    public void handleSetLiveMsg(RspParam sharedRspParam);

    public void handSendLiveState(RspParam param);

    public void handleLiveList(RspParam sharedRspParam);

    public void handleGetToken(RspParam sharedRspParam);

}
