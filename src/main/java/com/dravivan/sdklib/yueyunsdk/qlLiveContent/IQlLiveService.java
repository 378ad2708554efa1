/*
 * Declares the live streaming requests: publishing live state, setting a room's title and cover,
 * paging the live list and fetching a token. Each method returns void, so results arrive only
 * through the INotifyCallBack passed in.
 */
package com.dravivan.sdklib.yueyunsdk.qlLiveContent;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * 服务类
 */
public interface IQlLiveService  extends IBaseService {

    void reqSendLiveState(String channelId,int liveState, INotifyCallBack callBack);//发布直播状态

    void reqSetLiveRoomMsg(String logoFileId,String title, INotifyCallBack callBack);//设置直播主题和封面

    void reLiveList(int page,INotifyCallBack callBack);//获取正在直播列表

    void reqGetToken(String channelId, String uid, int tokenType,INotifyCallBack callBack);//获取token
}
