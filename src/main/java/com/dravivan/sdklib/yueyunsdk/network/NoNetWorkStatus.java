/*
 * The no-network state, with protocol status 0 and TCP status 3, which ZNetWork.isNetworkAvailable
 * counts as unavailable. Every code it accepts leads to a connected state, and code 3 or an
 * unknown code keeps this state.
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.component.sdk.SdkProtocol;

/**
 * 无网络
 */

class NoNetWorkStatus implements INetWorkStatus {

    private NetWorkContext netWorkContext;

    NoNetWorkStatus(NetWorkContext context){
        this.netWorkContext = context;
    }

    @Override
    public void setStatus(int status) {
        // Unlike moves between mobile states, a move from here to 2, 5 or 6 changes the protocol
        // status from 0 to 2. That is why these branches also call setNetStatus.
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
        }
    }

    @Override
    public int getProtocolStatus() {
        return 0;
    }

    @Override
    public int getTcpStatus() {
        return 3;
    }
}
