/*
 * Singleton that turns server responses and pushes for wallet, payment, gift, flower and
 * account-binding features into parsed values and UI notifications. Most handlers pass a RspHandle
 * to commonHandle, whose onSuccess either parses param.getParam() through PropertyParser or reads
 * a value kept under the request's message id with getParam, then sends it with notifyUIObj and
 * returns it. The push handlers for group shop, account and received flowers skip commonHandle and
 * parse and notify directly. The flower handlers also write a row to the notification table or
 * broadcast a local ImMessage through sendLocalMsg.
 */
package com.dravivan.sdklib.module.property;

import android.content.Intent;
import android.util.Pair;

import com.dravivan.sdklib.component.sdk.SdkManager;
import com.dravivan.sdklib.module.property.local.ProPertyTableManager;
import com.dravivan.sdklib.module.property.remote.PropertyParser;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.dravivan.sdklib.yueyunsdk.property.entities.NotifyMessageEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyInfo;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

public class PropertyServiceProcess extends BaseServiceProcess implements
        PropertyDefine, IPropertyServiceProcess {
    private static final String TAG = PropertyServiceProcess.class.getSimpleName();

    // 单例模式
    private volatile static PropertyServiceProcess instance;

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the second null check inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    public static PropertyServiceProcess getInstance() {
        if (instance == null) {
            synchronized (PropertyServiceProcess.class) {
                if (instance == null) {
                    instance = new PropertyServiceProcess();
                }
            }
        }
        return instance;
    }

    private PropertyServiceProcess() {
    }

    @Override
    public PropertyServiceShare getServiceShare() {
        // Returns the shared PropertyServiceShare singleton, so every caller of this process sees
        // the same share object.
        return PropertyServiceShare.getInstance();
    }

    @Override
    public void onStatusChanged() {

    }

    @Override
    public int getServiceId() {
        return 34;
    }

    @Override
    protected void syncModuleData() {

    }

    /**
     * 获取个人钱包
     */
    public void handleMyProperty(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The response body is parsed into a PropertyEntity, sent to the UI under code
                // 570425360, and returned as the callback's result to commonHandle.
                PropertyEntity propertyEntity = PropertyParser.parseMyProperty(param.getParam());
                notifyUIObj(570425360, propertyEntity);
                return propertyEntity;
            }
        });
    }

    /**
     * 开通钱包
     */
    public void handleDredgeWallet(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Uses the same parser as handleMyProperty but sends no UI notification; the
                // entity only goes back to commonHandle as the callback result.
                return PropertyParser.parseMyProperty(param.getParam());
            }
        });
    }

    /**
     * 支付宝充值
     */
    public void handleAlipayPay(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Parses the recharge order from the response and sends it to the UI under code
                // 570425362.
                PayEntity payEntity = PropertyParser.parseAlipayPay(param.getParam());
                notifyUIObj(570425362, payEntity);
                return payEntity;
            }
        });
    }

    /**
     * 微信充值
     */
    public void handleWeChatPay(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                PayEntity payEntity = PropertyParser.parseWeChatPay(param.getParam());
                notifyUIObj(570425363, payEntity);
                return payEntity;
            }
        });
    }

    /**
     * 微信购买
     */
    public void handleWeChatBuy(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // A purchase reuses parseWeChatPay, the parser for WeChat recharge; only the UI
                // code differs, 570425375 here against 570425363.
                PayEntity payEntity = PropertyParser.parseWeChatPay(param.getParam());
                notifyUIObj(570425375, payEntity);
                return payEntity;
            }
        });
    }

    /**
     * 支付宝购买
     */
    public void handleAlipayBuy(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // A purchase reuses parseAlipayPay in the same way; only the UI code differs,
                // 570425376 here against 570425362.
                PayEntity payEntity = PropertyParser.parseAlipayPay(param.getParam());
                notifyUIObj(570425376, payEntity);
                return payEntity;
            }
        });
    }

    /**
     * 团拼推送
     */
    public void handleGroupShopPush(final RspParam param) {
        // This is a push, so there is no commonHandle wrapper and parsing runs at once. The UI
        // gets a Pair of the parsed order id and the sender id from getFiid, sent with notifyUI
        // rather than notifyUIObj.
        int orderId = PropertyParser.parseGroupShopPush(param.getParam());
        notifyUI(570425381, new Pair<>(orderId, param.getFiid()));
    }

    /**
     * 账户推送
     */
    public void handleAccoutPush(final RspParam param) {
        // Also a push: the parsed account data goes straight to the UI without commonHandle.
        notifyUIObj(570425364, PropertyParser.parseAccoutPushString(param.getParam()));
    }

    /**
     * 获取充值列表
     */
    public void handlePayList(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<PayEntity> payEntities = PropertyParser.parsePayListString(param.getParam());
                notifyUIObj(570425367, payEntities);
                return payEntities;
            }
        });
    }

    /**
     * 微信支付回调
     */
    public void handleWeChatPayResult(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The result carries no data, so the UI is told only that the callback succeeded,
                // with a null payload.
                notifyUIObj(570425368, null);
                return null;
            }
        });
    }

    /**
     * 币购买礼物赠送
     */
    public void handlexhCoinBuyGiftPresented(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The gift name is not in the response; it is looked up with getParam by the
                // request's message id. The cast throws ClassCastException if the stored value is
                // not a String.
                String giftName = (String) getParam(param.getMsgId());
                notifyUIObj(570425365, giftName);
                return giftName;
            }
        });
    }

    /**
     * 获取banner列表
     */
    public void handleBanner(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<ContentArtical> banners = PropertyParser.parseBannerString(param.getParam());
                notifyUIObj(570425371, banners);
                return banners;
            }
        });
    }

    /**
     * 赠送币
     */
    public void handlePresentXhCoin(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Same lookup as the gift-purchase handler: the name comes from getParam keyed by
                // message id, not from the response body.
                String giftName = (String) getParam(param.getMsgId());
                notifyUIObj(570425372, giftName);
                return giftName;
            }
        });
    }

    /**
     * 获取交易流水明细
     */
    public void handleGroupPayList(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<PayEntity> payEntities = PropertyParser.parseGroupPayListString(param.getParam());
                notifyUIObj(570425379, payEntities);
                return payEntities;
            }
        });
    }

    /**
     * U币购买商品
     */
    public void handleUCoinPayGroup(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The item name is taken from the value stored for this message id, not parsed
                // from the reply.
                String groupName = (String) getParam(param.getMsgId());
                notifyUIObj(570425377, groupName);
                return groupName;
            }
        });
    }

    /**
     * 奖励U币
     */
    public void handleRewardUCoin(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Auto-unboxing the stored Integer throws NullPointerException if nothing is
                // stored for this message id.
                int ucoin = (Integer) getParam(param.getMsgId());
                notifyUIObj(570425380, ucoin);
                return ucoin;
            }
        });
    }

    /**
     * 判断是否绑定手机和微信状态
     */
    public void handleAccountBindInfo(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The parser yields a Pair whose Long and Integer parts are passed to the UI as
                // one object.
                Pair<Long, Integer> uidBindInfo = PropertyParser.parseAccountBindInfo(param.getParam());
                notifyUIObj(570425382, uidBindInfo);
                return uidBindInfo;
            }
        });
    }

    /**
     * 微信绑定手机号
     */
    public void handleWXBindPhone(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Success alone is reported, with a null payload, as in handlePhoneBindWX.
                notifyUIObj(570425383, null);
                return null;
            }
        });
    }

    /**
     * 手机号绑定微信
     */
    public void handlePhoneBindWX(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                notifyUIObj(570425384, null);
                return null;
            }
        });
    }

    /**
     * 获取短信验证码
     */
    public void handleGetPhoneCode(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                String mobilePhone = PropertyParser.parseGetPhoneCode(param.getParam());
                notifyUIObj(570425385, mobilePhone);
                return mobilePhone;
            }
        });
    }

    /**
     * 通讯录联系人关系状态获取
     */
    public void handlePhoneBookContactState(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The parsed list of UserEntity records for the contacts is sent to the UI and
                // returned.
                List<UserEntity> userEntiytList = PropertyParser.parsePhoneBookContactState(param.getParam());
                notifyUIObj(570425389, userEntiytList);
                return userEntiytList;
            }
        });
    }

    /**
     * 送花
     */
    public void handleSendFlower(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The count parsed from the reply is boxed and sent to the UI.
                int count = PropertyParser.parseSendFlower(param.getParam());
                notifyUIObj(570425386, count);
                return count;
            }
        });
    }

    /**
     * 收花推送
     */
    public void handleFlowerPush(final RspParam param) {
        // A null parse result skips everything below, so no row, chat message or UI event is
        // produced.
        PropertyInfo entity = PropertyParser.parseFlowerPush(param.getParam());
        /**
         * 生成一条通知消息
         */
        if (entity != null) {
            // Builds one notification row: the user is the sender id, type 1, state 1, the content
            // is the received flower count as text, and the time is DateUtil.currentTime() as
            // text.
            NotifyMessageEntity notifyMessageEntity = new NotifyMessageEntity();
            notifyMessageEntity.setUserID(param.getFiid());
            notifyMessageEntity.setNotifyType(1);
            notifyMessageEntity.setNotifyContent(entity.getInFlowerNum() + "");
            notifyMessageEntity.setArticalID(entity.getContentId());
            notifyMessageEntity.setTimestamp(DateUtil.currentTime() + "");
            notifyMessageEntity.setNotifyState(1);
            // The row is stored before notifyUI runs below, so a listener that reloads the table
            // on that event already finds it.
            ProPertyTableManager.
                    getNotifyMessageTable().insertOne(notifyMessageEntity);

            // Only pushes of type 2 also produce a chat message of kind 12308 with read status 0.
            // Other types produce just the table row and the UI event.
            if (entity.getType() == 2) {
                //生成一条im消息
                int fiid = param.getFiid();
                ImMessage imMessage = new ImMessage(0, String.valueOf(fiid), 12308, entity.getInFlowerNum() + "", DateUtil.currentTime());
                imMessage.setReadStatus(0);
                imMessage.setChatType(1);
                sendLocalMsg(imMessage);
            }
            // The UI gets only the received flower count, via notifyUI.
            notifyUI(570425387, entity.getInFlowerNum());
        }
    }

    /**
     * 送花记录
     */
    public void handleSendFlowerRecord(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<UserEntity> flowerList = PropertyParser.parseSendFlowerRecord(param.getParam());
                notifyUIObj(570425388, flowerList);
                return flowerList;
            }
        });
    }

    /**
     * Reports success of the invite SMS request to the UI with a null payload.
     */
    public void handleSendInvteSMS(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                notifyUIObj(570425390, null);
                return null;
            }
        });
    }


    /**
     * 给用户送花
     */
    public void handleSendUserFlower(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                //生成im消息
                int fiid = param.getFiid();
                // The message text is String.valueOf of the value stored for this message id, so a
                // missing value becomes the text "null". It is read status 1 here, against 0 in
                // handleFlowerPush.
                ImMessage imMessage = new ImMessage(0, String.valueOf(fiid), 12307, "" + String.valueOf(getParam(param.getMsgId())), DateUtil.currentTime());
                imMessage.setReadStatus(1);
                imMessage.setChatType(1);
                // The chat message is broadcast before the reply is parsed, so it has already been
                // sent if parsing then fails.
                sendLocalMsg(imMessage);
                int resultNum = PropertyParser.parseSendUserFlower(param.getParam());
                notifyUIObj(570425391, resultNum);
                return resultNum;
            }
        });
    }

    /**
     * Wraps the message in a broadcast Intent under the extra key "IM_MESSAGE" and sends it
     * through the SDK's stored Context. putExtra only accepts ImMessage because it is Parcelable
     * or Serializable.
     */
    private void sendLocalMsg(ImMessage entity) {
        YLog.d("lmyGroup", "sendLocalMsg");
        Intent receiverIntent = new Intent("com.muxuan.qiaole.intent.action.NEW_GROUP_MESSAGE");
        receiverIntent.putExtra("IM_MESSAGE", entity);
        SdkManager.getContext().sendBroadcast(receiverIntent);
    }
}
