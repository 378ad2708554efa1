package com.dravivan.sdklib.yueyunsdk.qlLiveContent;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * 服务类
 */
public interface IQlLiveService  extends IBaseService {

    /**
     * None of these methods return a result; each request reports its outcome only through the
     * callBack it is given.
     */
    void reqSendLiveState(String shareUrl,int liveState, INotifyCallBack callBack);//发布直播状态

    void reqSetLiveRoomMsg(String liveTitle,String liveBackUrl, INotifyCallBack callBack);//设置直播主题和封面

    void reLiveList(int reqType,INotifyCallBack callBack);//获取正在直播列表

    void reqGetToken(String liveUserId, String channerID, int live_type,INotifyCallBack callBack);//获取token
}
