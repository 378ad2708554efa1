/*
 * The weak-signal 4G state, which ZNetWork's cell listener selects when the LTE RSRP is not
 * strictly between -95 and 0. setStatus moves the shared context to another state, and the getters
 * report protocol status 2 and TCP status 5.
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.component.sdk.SdkProtocol;

/**
 * 4G弱信号
 */
class NetWork4GWStatus implements INetWorkStatus{

    private NetWorkContext netWorkContext;

    NetWork4GWStatus(NetWorkContext context){
        this.netWorkContext = context;
    }

    @Override
    public void setStatus(int status) {
        // Moves to 1, 4 and 3 notify SdkProtocol because they change the protocol status away from
        // 2, while moves to 2 and 6 do not. Code 5 or an unknown code is ignored.
        switch (status){
            case 1:{
                netWorkContext.setStatus(new NetWorkWifiSStatus(netWorkContext));
                SdkProtocol.getInstance().setNetStatus();
                break;
            }
            case 4:{
                netWorkContext.setStatus(new NetWorkWifiWStatus(netWorkContext));
                SdkProtocol.getInstance().setNetStatus();
                break;
            }
            case 2:{
                netWorkContext.setStatus(new NetWork4GSStatus(netWorkContext));
                break;
            }
            case 3:{
                netWorkContext.setStatus(new NoNetWorkStatus(netWorkContext));
                SdkProtocol.getInstance().setNetStatus();
                break;
            }
            case 6:{
                netWorkContext.setStatus(new NetWork2GStatus(netWorkContext));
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
        return 5;
    }
}
