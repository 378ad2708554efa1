/*
 * Routes each incoming property-module reply to its handler. taskProcess reads the cid of the
 * RspParam held in the inherited sharedRspParam and calls the matching method on the
 * PropertyServiceProcess singleton, which getServiceProcess also returns. Cids 20 and 43 are
 * acknowledged through ack before they are handled, and cid 29 is only acknowledged.
 * PropertyProcess itself is a lazily created singleton whose constructor fetches the service
 * process once.
 */
package com.dravivan.sdklib.module.property;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

public class PropertyProcess extends BaseProcess {


    private static final String TAG = "PropertyProcess";

    /**
     * Marked volatile so that the double-checked lock in getInstance never gives another thread a
     * reference to an object whose constructor has not finished.
     */
    private static volatile PropertyProcess instance;

    /**
     * Set once in the constructor to the same singleton that getServiceProcess returns, so every
     * dispatch in taskProcess lands on that one PropertyServiceProcess.
     */
    private PropertyServiceProcess process;

    private PropertyProcess() {
        process = PropertyServiceProcess.getInstance();
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, inside the
     * lock, stops two threads that both saw null from building two instances.
     */
    public static PropertyProcess getInstance() {
        if (null == instance) {
            synchronized (PropertyProcess.class) {
                if (null == instance) {
                    instance = new PropertyProcess();
                }
            }
        }
        return instance;
    }

    @Override
    protected void taskProcess() {

        // Cids without a case, such as 22, 25, 26, 30 and 34, fall out of the switch, so nothing
        // is done with that reply here.
        switch (sharedRspParam.getCid()) {

            case 16:
                process.handleMyProperty(sharedRspParam);
                break;
            case 17:
                process.handleDredgeWallet(sharedRspParam);
                break;
            case 18:
                process.handleAlipayPay(sharedRspParam);
                break;
            case 19:
                process.handleWeChatPay(sharedRspParam);
                break;
            // The ack is sent before the handler runs, so it has already gone out even if
            // handleAccoutPush then throws.
            case 20:
                process.ack(sharedRspParam);
                process.handleAccoutPush(sharedRspParam);
                break;
            case 21:
                process.handlexhCoinBuyGiftPresented(sharedRspParam);
                break;
            case 23:
                process.handlePayList(sharedRspParam);
                break;
            case 24:
                process.handleWeChatPayResult(sharedRspParam);
                break;
            case 27:
                process.handleBanner(sharedRspParam);
                break;
            case 28:
                process.handlePresentXhCoin(sharedRspParam);
                break;
            // This cid is only acknowledged; none of the handler methods receives it.
            case 29:
                process.ack(sharedRspParam);
                break;
            case 31:
                process.handleWeChatBuy(sharedRspParam);
                break;
            case 32:
                process.handleAlipayBuy(sharedRspParam);
                break;
            case 33:
                process.handleUCoinPayGroup(sharedRspParam);
                break;
            case 35:
                process.handleGroupPayList(sharedRspParam);
                break;
            case 36:
                process.handleRewardUCoin(sharedRspParam);
                break;
            case 37:
                process.handleGroupShopPush(sharedRspParam);
                break;

            case 38:
                process.handleAccountBindInfo(sharedRspParam);
                break;

            case 39:
                process.handleWXBindPhone(sharedRspParam);
                break;

            case 40:
                process.handlePhoneBindWX(sharedRspParam);
                break;

            case 41:
                process.handleGetPhoneCode(sharedRspParam);
                break;

            case 42:
                process.handleSendFlower(sharedRspParam);
                break;

            // Uses the same ack-then-handle order as cid 20.
            case 43:
                process.ack(sharedRspParam);
                process.handleFlowerPush(sharedRspParam);
                break;

            case 44:
                process.handleSendFlowerRecord(sharedRspParam);
                break;

            case 45:
                process.handlePhoneBookContactState(sharedRspParam);
                break;

            case 46:
                process.handleSendInvteSMS(sharedRspParam);
                break;
            case 47:
                process.handleSendUserFlower(sharedRspParam);
                break;

        }

    }

    /**
     * Returns the same singleton that the process field holds, so the base class and taskProcess
     * both work on one service process.
     */
    @Override
    protected BaseServiceProcess getServiceProcess() {
        return PropertyServiceProcess.getInstance();
    }


}
