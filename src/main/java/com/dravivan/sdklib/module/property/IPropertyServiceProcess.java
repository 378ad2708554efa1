/*
 * Declares one callback per kind of property-module response, each taking the parsed reply as a
 * RspParam. PropertyProcess.taskProcess picks one of these methods by the reply's cid and calls it
 * on PropertyServiceProcess: for example, cid 16 goes to handleMyProperty and cid 45 goes to
 * handlePhoneBookContactState.
 */
package com.dravivan.sdklib.module.property;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

public interface IPropertyServiceProcess {


    public void handleMyProperty(RspParam rspParam) ;

    public void handleDredgeWallet(RspParam rspParam) ;

    public void handleAlipayPay(RspParam rspParam) ;

    public void handleWeChatPay(RspParam rspParam) ;

    /**
     * PropertyProcess calls this for cid 20 only after it has already called ack on the same
     * RspParam. handleFlowerPush, at cid 43, follows the same order.
     */
    public void handleAccoutPush(RspParam rspParam);

    public void handlexhCoinBuyGiftPresented(RspParam rspParam);

    public void handleAlipayBuy(RspParam rspParam) ;

    public void handleWeChatBuy(RspParam rspParam) ;

    public void handlePayList(RspParam rspParam);

    public void handleWeChatPayResult(RspParam rspParam);

    public void handleBanner(RspParam rspParam);

    public void handlePresentXhCoin(RspParam rspParam);

    public void handleGroupPayList(RspParam rspParam);

    public void handleRewardUCoin(RspParam rspParam);

    public void handleUCoinPayGroup(RspParam rspParam);

    public void handleAccountBindInfo(RspParam rspParam);

    public void handleWXBindPhone(RspParam rspParam);

    public void handlePhoneBindWX(RspParam rspParam);

    public void handleGetPhoneCode(RspParam rspParam);

    public void handleSendFlower(RspParam rspParam);

    public void handleFlowerPush(RspParam rspParam);

    public void handleSendFlowerRecord(RspParam rspParam);

    public void handlePhoneBookContactState(RspParam rspParam);

    public void handleSendInvteSMS(RspParam rspParam);

    public void handleSendUserFlower(RspParam rspParam);

    /**
     * Reached by cid 37, which, unlike cids 20 and 43, gets no ack before its handler runs.
     */
    public void handleGroupShopPush(RspParam rspParam);
}
