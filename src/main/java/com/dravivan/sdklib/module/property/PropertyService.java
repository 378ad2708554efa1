/*
 * Client-side requests of the property module: wallet, top-ups and purchases, gifts and flowers,
 * account binding, contact lookup and local notify records. Most methods build a JSON body with
 * PropertyPackge inside a Runnable given to executeInFixedPool. They then pass the body and a
 * numeric cid to an inherited commonSend overload and leave the caller's callback for the reply;
 * most of these cids match PropertyProcess's dispatch cases. getPayDetail adapts reqMyProperty's
 * reply, weChatBuy chains reqWeChatBuy into toWXPay, and reqPhoneBookContactState sends contacts
 * in batches of 50 and merges the answers.
 */
package com.dravivan.sdklib.module.property;

import com.dravivan.sdklib.module.property.local.ProPertyTableManager;
import com.dravivan.sdklib.module.property.remote.PropertyPackge;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.property.IPropertyService;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayDeatilListCallback;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class PropertyService extends BaseService implements PropertyDefine, IPropertyService {

    /**
     * Marked volatile for the same double-checked locking in getInstance that PropertyProcess
     * uses.
     */
    private static volatile PropertyService instance;

    private PropertyService() {

    }

    public static PropertyService getInstance() {
        if (null == instance) {
            synchronized (PropertyService.class) {
                if (null == instance) {
                    instance = new PropertyService();
                }
            }
        }
        return instance;
    }

    @Override
    public PropertyServiceShare getServiceShare() {
        return PropertyServiceShare.getInstance();
    }


    /**
     * 请求我的资产
     *
     * @param time     上次拉取时间 >0：向下拉取数据；=0：向上拉取数据
     * @param callback 返回对象
     */
    @Override
    public void reqMyProperty(final long time, final int type, final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // Both time and type go into the body; the reply comes back under cid 16.
                String requestJson = PropertyPackge.getMyPropertyString(time, type);
                commonSend(16, requestJson, callback);
            }
        });
    }


    @Override
    public void getPayDetail(final long time, final int type, final INotifyCallBack<PayDeatilListCallback> callback) {
        // Reuses reqMyProperty with its own callback. That callback turns the UIData into a
        // PayDeatilListCallback before the caller sees anything.
        reqMyProperty(time, type, new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                PropertyEntity rspEntity = (PropertyEntity) uiData.getData();
                // A time of 0 or less maps to REFRESH_UP and anything above 0 maps to
                // REFRESH_DOWN. For example, time 0 gives REFRESH_UP and time 1700 gives
                // REFRESH_DOWN. The error code is carried over in either case.
                PayDeatilListCallback payDeatilListCallback = new PayDeatilListCallback(uiData.getErrorCode(), time <= 0 ? PayDeatilListCallback.RefreshType.REFRESH_UP : PayDeatilListCallback.RefreshType.REFRESH_DOWN, rspEntity);
                // The caller's callback receives the converted object through runOnUIThreadObj,
                // not the raw UIData.
                runOnUIThreadObj(callback, payDeatilListCallback);

            }
        });
    }

    /**
     * 开通钱包
     *
     * @param passWord 密码
     * @param callback 返回对象
     */
    @Override
    public void dredgeWallet(final String passWord, final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // The password goes into the body as given, under cid 17.
                String requestJson = PropertyPackge.getdredgeWalletString(passWord);
                commonSend(17, requestJson, callback);
            }
        });
    }

    /**
     * 发起支付宝支付
     */
    @Override
    public void alipayPay(final int money, final int productID, final int xhCoin, final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // Alipay and WeChat top-ups share getPayString. Alipay has no client IP, so it
                // passes an empty string where weChatPay passes ip. Otherwise the two differ only
                // in cid: 18 here and 19 there.
                String requestJson = PropertyPackge.getPayString(money, productID, "", xhCoin);
                commonSend(18, requestJson, callback);
            }
        });
    }

    /**
     * 微信支付
     */
    @Override
    public void weChatPay(final int money, final int productID, final String ip, final int xhCoin, final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String requestJson = PropertyPackge.getPayString(money, productID, ip, xhCoin);
                commonSend(19, requestJson, callback);
            }
        });
    }


    /**
     * 微信购买
     */
    @Override
    public void weChatBuy(int money, int productID, String ip, int buyType, String id) {
        // The callback is created here because weChatBuy takes none from its caller. On a failed
        // reply the chain simply stops, and toWXPay is not called.
        reqWeChatBuy(money, productID, ip, buyType, id, new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                if (uiData.isRspSuccess()) {
                    PayEntity payEntity = (PayEntity) uiData.getData();
                    // Reaches toWXPay through YueyunClient.getPropertySercice() rather than
                    // calling it on this object directly.
                    YueyunClient.getPropertySercice().toWXPay(payEntity);
                }
            }
        });

    }

    /**
     * 支付宝 购买
     */
    @Override
    public void reqAlipayBuy(final int money, final int productID, final int buyType, final String curriculumID, final int groupID, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String requestJson = PropertyPackge.getAlipayBuyString(money, productID, buyType, curriculumID, groupID);
                // Unlike most requests here, this uses the overload that also takes the own id
                // from YueyunClient.getSelfId() and a second id, given as 0. The cid is 32.
                commonSend(32, YueyunClient.getSelfId(), 0, requestJson, callBack);
            }
        });
    }

    /**
     * 微信购买
     */
    private void reqWeChatBuy(final int money, final int productID, final String ip, final int buyType, final String id, final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String requestJson = PropertyPackge.getweChatBuyString(money, productID, ip, buyType, id);
                // Uses cid 31. This method is private, and within this class only weChatBuy calls
                // it.
                commonSend(31, requestJson, callback);
            }
        });
    }


    /**
     * 获取充值方案
     */
    @Override
    public void reqPayList(final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // Sends an empty-string body, because the request needs no parameters.
                commonSend(23, "", callback);
            }
        });
    }

    /**
     * 微信支付结果
     */
    @Override
    public void weChatPayResult(final String orderForm, final int stats, final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String requestJson = PropertyPackge.getWeChatPayResultString(orderForm, stats);
                // The order id and status go into the body; the answer comes back under cid 24.
                commonSend(24, requestJson, callback);
            }
        });
    }

    /**
     * 注册通知
     */
    @Override
    public void registAccountPush(INotifyCallBack<PropertyEntity> callBack) {
        // Registers and unregisters under the same numeric notifier id, with the callback typed
        // for PropertyEntity.
        registNotifier(570425364, callBack);
    }

    /**
     * 反注册
     */
    @Override
    public void unRegistAccountPush(INotifyCallBack<PropertyEntity> callBack) {
        unRegistNotifier(570425364, callBack);
    }

    /**
     * 获取礼物及产品列表
     */
    @Override
    public void reqGiftList(final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // Sends cid 22 with an empty body.
                commonSend(22, "", callback);
            }
        });
    }

    /**
     * 充值
     */
    @Override
    public void toWXPay(final PayEntity payEntity) {
        // The IWXAPI is created and registered on the calling thread. Only building and sending
        // the PayReq runs on the new thread below.
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(YueyunClient.getAppContext(), null);
        iwxapi.registerApp("YOUR_WX_APP_ID");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // Every PayReq field, including sign, is copied from the PayEntity; nothing is
                // computed locally. In weChatBuy that entity is the data of the cid 31 reply.
                PayReq request = new PayReq();
                request.appId = payEntity.getAppID();
                request.partnerId = payEntity.getMerchantID();
                request.prepayId = payEntity.getPerPayID();
                request.packageValue = payEntity.getPackages();
                request.nonceStr = payEntity.getNoncestr();
                request.timeStamp = payEntity.getTimeStamp();
                request.sign = payEntity.getSign();

                iwxapi.sendReq(request);
            }
        };
        // Starts a plain new Thread on each call instead of using the fixed pool that the request
        // methods use.
        new Thread(runnable).start();

    }

    /**
     * 获取荣誉列表
     */
    @Override
    public void reqMyHonorList(final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // Sends cid 26 with an empty body.
                commonSend(26, "", callback);
            }
        });

    }

    /**
     * 获取banner
     */
    @Override
    public void reqBanner(final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // getProductBannerString takes no arguments, so every banner request body is built
                // the same way.
                String requestJson = PropertyPackge.getProductBannerString();
                commonSend(27, requestJson, callback);
            }
        });
    }

    /**
     * 赠送Coin
     *
     * @param xh         要赠送的数量
     */
    @Override
    public void reqPresentXhCoin(final int xh, final String senderName, final int toUserID, final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String requestJson = PropertyPackge.getPresentXhCoinString(xh, senderName);
                // Passes 0 and toUserID as the two ids. The count is also passed as a string in
                // the fifth argument; for example, xh 5 becomes "5".
                commonSend(28, 0, toUserID, requestJson, xh + "", callback);
            }
        });
    }

    /**
     * 获取组购物充值方案
     */
    @Override
    public void reqGroupPayList(final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // Passes null as the body, where reqPayList passes an empty string.
                commonSend(35, null, callback);
            }
        });
    }


    /**
     * 群组支付
     */
    @Override
    public void reqUCoinPayGroup(final String groupID, final int uCoin, final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // The body carries only uCoin; groupID travels outside the body as an id.
                String requestJson = PropertyPackge.getUCoinPayGroupString(uCoin);
                // groupID is passed both as an int id and as the string extra. Integer.parseInt
                // throws NumberFormatException for a non-numeric groupID such as "g1", so
                // commonSend is never reached and this method never invokes the callback.
                commonSend(33, YueyunClient.getSelfId(), Integer.parseInt(groupID), requestJson, groupID, callback);
            }
        });
    }

    /**
     * 打赏uCoin
     *
     * @param money      打赏的金额
     */
    @Override
    public void rewardUCoin(final int money, final int payType, final String rewardID, final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String requestJson = PropertyPackge.getrewardUCoinString(money, payType, rewardID);
                // payType 1 selects the overload with the own id and rewardID parsed as an int, so
                // a non-numeric rewardID throws before sending. Any other payType sends only the
                // body and money.
                if (payType == 1) {
                    commonSend(36, YueyunClient.getSelfId(), Integer.parseInt(rewardID), requestJson, money, callback);
                } else {
                    commonSend(36, requestJson, money, callback);
                }

            }
        });
    }

    /**
     * 绑定信息
     */
    @Override
    public void reqAccountBindInfo(final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // The binding requests pass 34, the same value getServiceId returns, before the
                // cid, here 38 with an empty body.
                commonSend(34, 38, "", callback);
            }
        });
    }

    /**
     * 微信绑定数字账号
     */
    @Override
    public void reqWXBindPhone(final long phone, final String code, final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // The phone number, as a long, and the code go into the body for cid 39.
                String requestJson = PropertyPackge.getWXBindPhoneString(phone, code);
                commonSend(34, 39, requestJson, callback);
            }
        });
    }

    /**
     * 数字帐号绑定微信
     */
    @Override
    public void reqPhoneBindWX(final String union, final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String requestJson = PropertyPackge.getPhoneBindWXString(union);
                commonSend(34, 40, requestJson, callback);
            }
        });
    }


    /**
     * 获取验证码
     */
    @Override
    public void reqGetPhoneCode(final long phone, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // Uses cid 41, with only the phone number in the body.
                String requestJson = PropertyPackge.getGetPhoneCodeString(phone);
                commonSend(34, 41, requestJson, callBack);
            }
        });
    }

    /**
     * 获取联系人是否注册
     */
    @Override
    public void reqPhoneBookContactState(final List<UserEntity> list, final INotifyCallBack<List<UserEntity>> callBack) {
        // Batches are 50 contacts each, and size is list.size()/50 + 1. For example, 120 contacts
        // give 3 batches (0–50, 50–100, 100–120). 100 contacts also give 3, the last being the
        // empty range 100–100, and an empty list gives one empty batch.
        int one = 50;
        int size = list.size() / one + 1;
        // Holds the same value as size in a final variable so the callbacks can compare against
        // it.
        final int size1 = (list.size()) / one + 1;
        final List<UserEntity> handleUsers = new ArrayList<UserEntity>();
        // counts answered batches so the result is delivered only after the last one
        final int[] doneCount = {0};
        for (int i = 0; i < size; i++) {
            List<UserEntity> tem = new ArrayList<>();
            // Each batch gets a fresh copy of the whole list, because getSubList removes the range
            // it takes. The caller's list is therefore left unchanged.
            tem.addAll(list);
            // The last batch ends at list.size(), so the remainder under 50 is included. Earlier
            // batches end at (i+1)*50, which never exceeds list.size(), so getSubList never
            // returns null here.
            final List<UserEntity> handle = getSubList(tem, i * one, i == size - 1 ? list.size() : (i + 1) * one);
            reqPhoneBoolContactList(handle, new INotifyCallBack<UIData>() {
                @Override
                public void notifyCallBack(UIData uiData) {
                    // A failed batch adds no users but still counts toward completion. The merged
                    // list is delivered even if some batches failed.
                    List<UserEntity> entities = null;
                    if (uiData.isRspSuccess()) {
                        entities = (List<UserEntity>) uiData.getData();
                    }
                    // Locking on handleUsers makes the add and the counter update one step.
                    // Exactly one reply therefore sees the count reach size1 and delivers the
                    // list, and users appear in reply order, not batch order.
                    synchronized (handleUsers) {
                        if (null != entities) {
                            handleUsers.addAll(entities);
                        }
                        doneCount[0]++;
                        if (doneCount[0] == size1) {
                            runOnUIThreadObj(callBack, handleUsers);
                        }
                    }

                }
            });
        }

    }


    private void reqPhoneBoolContactList(final List<UserEntity> userIdArray, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // Each batch becomes its own cid 45 request.
                String requestJson = PropertyPackge.getPhoneBookContactState(userIdArray);
                commonSend(45, requestJson, callBack);
            }
        });
    }

    /**
     * Copies the range [start, end) into a new list, then removes that range from the given list
     * through the subList view. It returns null and leaves the list alone when end exceeds the
     * list size.
     */
    private <T> List<T> getSubList(List<T> list, int start, int end) {
        List<T> result = null;
        if (end > list.size()) {
            return result;
        }
        List<T> tem = list.subList(start, end);
        result = new ArrayList<>(tem);
        tem.clear();
        return result;

    }


    /**
     * 送花
     *
     * @param acceptName   收礼物人的名字
     * @param acceptID     收礼物人的id
     */
    @Override
    public void reqSendFlower(final String contentID, final int flowerCount, final String senderName, final String acceptName, final int acceptID, final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String requestJson = PropertyPackge.getSendFlower(contentID, flowerCount, senderName, acceptName);
                // Passes 0 and acceptID as the two ids; the body itself carries only the content
                // id, the count and the names. The cid is 42.
                commonSend(42, 0, acceptID, requestJson, callback);
            }
        });
    }

    /**
     * 送花记录
     *
     * @param time         上次拉取时间
     */
    @Override
    public void reqSendFlowerRecord(final String contentID, final long time, final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String requestJson = PropertyPackge.getSendFlowerRecord(contentID, time);
                // The content id and time go into the body, under cid 44.
                commonSend(44, requestJson, callback);
            }
        });
    }


    /**
     * 获取all通知记录
     */
    @Override
    public void queryNotifysAll(List<INotifyEntry> list) {
        // Answered from the local notify table with no network request, by filling the list the
        // caller passes in.
        ProPertyTableManager.getNotifyMessageTable().queryNotifysAll(list);
    }

    /**
     * 通知记录中的未读消息
     */
    @Override
    public int queryNotifyUnReadCount() {
        // Counts unread entries in the same local table that queryNotifysAll reads.
        return ProPertyTableManager.getNotifyMessageTable().queryUnReadCount();
    }


    /**
     * 通知信息设置已读
     */
    @Override
    public void setNotifyMessageRead() {
        // Updates the local table only; nothing is sent to the server.
        ProPertyTableManager.getNotifyMessageTable().setNotifyMessageRead();
    }


    /**
     * 发短信邀请
     *
     * @param receiverphone 接受信息的手机
     */
    @Override
    public void reqSendInvteSMS(final long receiverphone, final String content, final INotifyCallBack callback) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String requestJson = PropertyPackge.getSendInvteSMS(receiverphone, content);
                // The receiving phone number and the content go into the body, under cid 46.
                commonSend(46, requestJson, callback);
            }
        });
    }

    /**
     * 赠送用户礼物
     *
     * @param toIid         收礼物人的id
     */
    @Override
    public void reqSendFlowers(final int flowerNum, final String myName, final String sendUserName, final int toIid, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String requestJson = PropertyPackge.getSendUserFlower(flowerNum, myName, sendUserName);
                // Passes the own id and toIid as the ids and flowerNum unconverted as the extra
                // argument. reqPresentXhCoin, by contrast, passes 0 as its first id and the count
                // as a string.
                commonSend(47, YueyunClient.getSelfId(), toIid, requestJson, flowerNum, callBack);
            }
        });
    }


    @Override
    public int getServiceId() {
        // 34 is also the value passed explicitly as the first argument in the binding requests.
        return 34;
    }
}
