/*
 * The strong-signal 4G state. setStatus answers a new status code by replacing the context's
 * current state object, and the getters report protocol status 2 and TCP status 2.
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.component.sdk.SdkProtocol;

/**
 * 4G强信号
 */
class NetWork4GSStatus implements INetWorkStatus {

    private NetWorkContext netWorkContext;

    NetWork4GSStatus(NetWorkContext context){
        this.netWorkContext = context;
    }

    @Override
    public void setStatus(int status) {

        // SdkProtocol is told only on a move to Wi-Fi (1 or 4) or to no network (3). Codes 5 and 6
        // stay within mobile states, and code 2 or an unknown code leaves this state in place.
        switch (status){
            case 4:{
                netWorkContext.setStatus(new NetWorkWifiWStatus(netWorkContext));
                SdkProtocol.getInstance().setNetStatus();
                break;
            }
            case 5:{
                netWorkContext.setStatus(new NetWork4GWStatus(netWorkContext));
                break;
            }
            case 6:{
                netWorkContext.setStatus(new NetWork2GStatus(netWorkContext));
                break;
            }
            case 3:{
                netWorkContext.setStatus(new NoNetWorkStatus(netWorkContext));
                SdkProtocol.getInstance().setNetStatus();
                break;
            }
            case 1:{
                netWorkContext.setStatus(new NetWorkWifiSStatus(netWorkContext));
                SdkProtocol.getInstance().setNetStatus();
                break;
            }
        }
    }

    @Override
    public int getProtocolStatus() {
        return 2;
    }

    @Override
    public int getTcpStatus() {
        return 2;
    }
}
