/*
 * The strong Wi-Fi state, with protocol status 1 and TCP status 1. Only codes 3 and 4 leave it,
 * and each notifies SdkProtocol. Mobile codes are ignored, so going from here to a cellular state
 * needs a code 3 first.
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.component.sdk.SdkProtocol;

/**
 * Wifi强信号
 */

class NetWorkWifiSStatus implements INetWorkStatus {


    private NetWorkContext netWorkContext;

    NetWorkWifiSStatus(NetWorkContext context){
        this.netWorkContext = context;
    }

    @Override
    public void setStatus(int status) {
        switch (status){
            case 3:{
                netWorkContext.setStatus(new NoNetWorkStatus(netWorkContext));
                SdkProtocol.getInstance().setNetStatus();
                break;
            }
            case 4:{
                netWorkContext.setStatus(new NetWorkWifiWStatus(netWorkContext));
                SdkProtocol.getInstance().setNetStatus();
                break;
            }
        }
    }

    @Override
    public int getProtocolStatus() {
        return 1;
    }

    @Override
    public int getTcpStatus() {
        return 1;
    }
}
