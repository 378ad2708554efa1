/*
 * Carries the data for one payment: which kind of payment it is, the order numbers, the merchant
 * and callback details, and the WeChat app pay fields (app ID, prepay ID, package, nonce string,
 * timestamp and signature). It is a plain holder filled by setters and read back by getters with
 * no checks or conversion. Getters return each value as it was set, and unset strings stay null.
 * Amounts are held as ints in two separate fields, RMB and xhCoin.
 */
package com.dravivan.sdklib.yueyunsdk.property.entities;

public class PayEntity {
    /**
     * 班级模式
     */
    public static final int PAY_TYPE_CURRICULUM = 1;//班级课程付费
    public static final int PAY_TYPE_GROUP = 2;//班级支持付费
    public static final int PAY_TYPE_CURRICULUM_REWARD = 3;//班级课程打赏
    public static final int PAY_TYPE_GROUP_REWARD = 4;//班级支持打赏

    /**
     * 新的模式
     */
    public static int TYPE_GROUP_LIST = 1;//班级分支送花
    /**
     * These mode values 1 to 3 overlap PAY_TYPE_CURRICULUM through PAY_TYPE_CURRICULUM_REWARD, so
     * a bare 1 or 2 cannot tell which set it came from. They are not final, so they are not
     * compile-time constants and cannot serve as switch case labels.
     */
    public static int TYPE_WALLET_LIST = 2;//钱包道具送花
    public static int TYPE_FLOWER_LIST = 3;//送花获取列表

    /**
     * 支付类型【1-课程付费;2-群组付费;3-课程打赏;4-支持打赏】
     */
    private int payType;
    /**
     * 查询的数据库流水号
     */
    private String orderNumber;
    /**
     * 异步通知地址
     */
    private String callBackUrl;
    /**
     *商户号
     */
    private String merchantID;
    /**
     * 应用批次号
     */
    private String merchantAccount;
    /**
     * 请求参数签名
     */
    private String sign;
    /**
     * 微信APPID
     */
    private String appID;
    /**
     * 预支付ID
     */
    private String perPayID;
    /**
     * 微信 package
     */
    private String packages;
    /**
     * 微信 noncestr
     */
    private String noncestr;
    /**
     * 微信 时间 timeStamp
     */
    private String timeStamp;

    /**
     * RMB
     */
    private int RMB;

    /**
     * 内部订单
     */
    private String internalOrderNumber;
    /**
     * 雪花币
     */
    private int xhCoin;

    /**
     * Returns the raw int. Nothing here limits it to the PAY_TYPE range 1 to 4, so callers must
     * handle other values.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getMerchantAccount() {
        return merchantAccount;
    }

    public void setMerchantAccount(String merchantAccount) {
        this.merchantAccount = merchantAccount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getPerPayID() {
        return perPayID;
    }

    public void setPerPayID(String perPayID) {
        this.perPayID = perPayID;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    /**
     * Returns the timestamp string as it was set, with no parsing into a time value.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getInternalOrderNumber() {

        return internalOrderNumber;
    }

    public void setInternalOrderNumber(String internalOrderNumber) {
        this.internalOrderNumber = internalOrderNumber;
    }

    public int getXhCoin() {
        return xhCoin;
    }

    public void setXhCoin(int xhCoin) {
        this.xhCoin = xhCoin;
    }

    /**
     * RMB and xhCoin are independent ints. Nothing here converts one into the other, so each must
     * be set on its own.
     */
    public int getRMB() {
        return RMB;
    }

    public void setRMB(int RMB) {
        this.RMB = RMB;
    }

    /**
     * Builds a string of all fourteen fields, sign and merchant details included. A null string
     * field prints as 'null' inside its quotes.
     */
    @Override
    public String toString() {
        return "PayEntity{" +
                "payType=" + payType +
                ", orderNumber='" + orderNumber + '\'' +
                ", callBackUrl='" + callBackUrl + '\'' +
                ", merchantID='" + merchantID + '\'' +
                ", merchantAccount='" + merchantAccount + '\'' +
                ", sign='" + sign + '\'' +
                ", appID='" + appID + '\'' +
                ", perPayID='" + perPayID + '\'' +
                ", packages='" + packages + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", internalOrderNumber='" + internalOrderNumber + '\'' +
                ", xhCoin=" + xhCoin +
                ", RMB=" + RMB +
                '}';
    }
}
