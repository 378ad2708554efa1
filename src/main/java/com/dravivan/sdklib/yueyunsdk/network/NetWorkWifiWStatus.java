/*
 * The weak Wi-Fi state, with protocol status 1 and TCP status 4. Only code 1 (strong Wi-Fi) or
 * code 3 (no network) leaves it, and each notifies SdkProtocol. Mobile codes 2, 5 and 6 and a
 * repeated 4 are ignored.
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.component.sdk.SdkProtocol;

/**
 * WIfi弱信号
 */

class NetWorkWifiWStatus implements INetWorkStatus {

    private NetWorkContext netWorkContext;

    NetWorkWifiWStatus(NetWorkContext context){
        this.netWorkContext = context;
    }

    @Override
    public void setStatus(int status) {
        switch (status){
            case 1:{
                netWorkContext.setStatus(new NetWorkWifiSStatus(netWorkContext));
                SdkProtocol.getInstance().setNetStatus();
                break;
            }
            case 3:{
                netWorkContext.setStatus(new NoNetWorkStatus(netWorkContext));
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
        return 4;
    }
}
