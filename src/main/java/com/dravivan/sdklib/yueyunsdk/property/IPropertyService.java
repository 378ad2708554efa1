package com.dravivan.sdklib.yueyunsdk.property;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayDeatilListCallback;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;

import java.util.List;

/**
 * 资产服务接口
 */
public interface IPropertyService extends IBaseService {
    /**
     * 绑定结果查询回调
     * @param redCardCallback
     */
    void registAccountPush(INotifyCallBack<PropertyEntity> redCardCallback);

    /**
     * 注销绑定结果监听
     * @param notifyCallBack
     */
    void unRegistAccountPush(INotifyCallBack<PropertyEntity> notifyCallBack);
    /**
     * 查询我的资产
     * @param uid
     * @param orgid
     * @param notifyCallBack
     */
    void reqMyProperty(long uid, int orgid, INotifyCallBack notifyCallBack);

    void dredgeWallet(String passWord, INotifyCallBack callback);

    /**
     * 设置通知消息为已读状态
     */
    public void setNotifyMessageRead();

    /**
     * 查询通知消息
     */
    public void queryNotifysAll(List<INotifyEntry> notifyEntriesRet);

    /**
     * 查询通知条目总数
     */
    public int queryNotifyUnReadCount();

    /**
     * 查询资金明细列表
     * @param uid
     * @param page
     * @param notifyCallBack
     */
    void getPayDetail(long uid, int page, INotifyCallBack<PayDeatilListCallback> notifyCallBack);

    /**
     * 微信支付
     * @param price
     * @param goodsId
     * @param type
     * @param remark
     */
    void weChatBuy(int price, int goodsId, String remark, int type, String body);


    /**
     * 微信充值
     * @param price
     * @param goodsId
     * @param notifyCallBack
     */
    void weChatPay(int price, int goodsId, String body, int type, INotifyCallBack notifyCallBack);

    /**
     * 微信支付结果返回
     * @param status
     * @param orderId
     * @param notifyCallBack
     */
    void weChatPayResult(String orderId, int status, INotifyCallBack notifyCallBack);

    /**
     * 调起微信支付
     * @param entity
     */
    void toWXPay(PayEntity entity);

    /**
     * 支付宝充值
     * @param amount
     * @param goodsId
     * @param type
     * @param notifyCallBack
     */
    void alipayPay(int amount, int goodsId, int type, INotifyCallBack notifyCallBack);

    /**
     * 支付宝消费
     * @param price
     * @param goodsId
     * @param type
     * @param price1
     * @param body
     * @param notifyCallBack
     */
    public void reqAlipayBuy(int price, int goodsId, int type, String body, int price1, INotifyCallBack notifyCallBack);


    /**
     * U币奖励
     * @param amount
     * @param orgId
     * @param topicId
     * @param notifyCallBack
     */
    public void rewardUCoin(int amount, int orgId, String topicId, INotifyCallBack notifyCallBack);

    /**
     * 查询绑定信息
     * 将查询结果通过NotifyCallBack回调
     */
    void reqAccountBindInfo(INotifyCallBack notifyCallBack);

    /**
     * Argument order is helpCoin, topicId, orgId. This differs from rewardUCoin, which takes orgId
     * before topicId.
     */
    void reqPresentXhCoin(int helpCoin, String topicId, int orgId, INotifyCallBack notifyCallBack);

    /**
     * 用户解绑时获取验证码
     * @param uid
     * @param notifyCallBack
     */
    void reqGetPhoneCode(long uid, INotifyCallBack notifyCallBack);

    /**
     * uid is an int here, while the other requests take a long uid.
     */
    void reqUCoinPayGroup(String code, int uid, INotifyCallBack notifyCallBack);

    void reqGiftList(INotifyCallBack notifyCallBack);

    /**
     * reviewerUserId is passed as a String. count comes first, then the reviewer, the topic id and
     * topicOrg.
     */
    void reqSendFlowers(int count, String reviewerUserId, String topicId, int topicOrg, INotifyCallBack notifyCallBack);

    /**
     * 查询排行榜
     * @param uuid
     * @param timestamp
     * @param notifyCallBack
     */
    void reqSendFlowerRecord(String uuid, long timestamp, INotifyCallBack notifyCallBack);

    /**
     * 查询赠送记录
     */
    void reqGroupPayList(INotifyCallBack notifyCallBack);

    /**
     * 绑定微信
     * @param uid
     * @param code
     * @param notifyCallBack
     */
    void reqWXBindPhone(long uid, String code, INotifyCallBack notifyCallBack);

    /**
     * 查询我的荣耀
     */
    void reqMyHonorList(INotifyCallBack notifyCallBack);

    /**
     *  查询banner
     */
    void reqBanner(INotifyCallBack notifyCallBack);
    /**
     * 查询充值列表
     */
    void reqPayList(INotifyCallBack notifyCallBack);
    /**
     * 绑定微信
     */
    void reqPhoneBindWX(String sessionId, INotifyCallBack notifyCallBack);
    /**
     * 邀请
     * @param uid
     * @param opType
     * @param notifyCallBack
     */
    void reqSendInvteSMS(long uid, String opType, INotifyCallBack notifyCallBack);

    /**
     * 检查通讯录是否注册到平台
     */
    void reqPhoneBookContactState(List<UserEntity> phoneBookEntityList, INotifyCallBack<List<UserEntity>> notifyNickCallBack);

    /**
     * @param topicId
     * @param topicType
     * @param broadcastId
     * @param giftId
     * @param fee
     * @param notifyCallBack
     */
    void reqSendFlower(String topicId, int topicType, String broadcastId, String giftId, int fee, INotifyCallBack notifyCallBack);

}
