/*
 * Owns the current network state object, which starts as the not-set state. handle passes a status
 * code to that state, and the state may replace itself through setStatus.
 */
package com.dravivan.sdklib.yueyunsdk.network;

class NetWorkContext {

    private INetWorkStatus mStatus;

    NetWorkContext(){
        mStatus = new NoneSetNetWorkStatus(this);
    }

    public void setStatus(INetWorkStatus status){
        mStatus = status;
    }

    public void handle(int status){
        mStatus.setStatus(status);
    }

    public INetWorkStatus getStatus(){
        return mStatus;
    }
}
