/*
 * The state NetWorkContext starts in before any status code has been handled. Protocol status -1
 * and TCP status 0 mark it as unset, and isNetworkAvailable treats it as unavailable.
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.component.sdk.SdkProtocol;

/**
 * 未设置网络状态
 */

class NoneSetNetWorkStatus implements INetWorkStatus {

    private NetWorkContext netWorkContext;

    NoneSetNetWorkStatus(NetWorkContext context){
        this.netWorkContext = context;
    }

    @Override
    public void setStatus(int status) {
        // Accepts every known code from 1 to 6, and each one moves to the matching state and
        // notifies SdkProtocol. An unknown code keeps the unset state.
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
                SdkProtocol.getInstance().setNetStatus();
                break;
            }
            case 5:{
                netWorkContext.setStatus(new NetWork4GWStatus(netWorkContext));
                SdkProtocol.getInstance().setNetStatus();
                break;
            }
            case 6:{
                netWorkContext.setStatus(new NetWork2GStatus(netWorkContext));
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
        return -1;
    }

    @Override
    public int getTcpStatus() {
        return 0;
    }
}
