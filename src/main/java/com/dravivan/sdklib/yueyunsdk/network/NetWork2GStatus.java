/*
 * The 2G state of the network state machine. NetWorkContext forwards each new status code to
 * setStatus, which installs the matching state object on the shared context. Its protocol status
 * is 2, as in both 4G states, and its TCP status is 6.
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.component.sdk.SdkProtocol;

/**
 * 2G
 */

class NetWork2GStatus implements INetWorkStatus {

    private NetWorkContext netWorkContext;

    NetWork2GStatus(NetWorkContext context){
        this.netWorkContext = context;
    }

    @Override
    public void setStatus(int status) {
        // Only codes 1, 3 and 4 change the protocol status, so only they notify SdkProtocol. Codes
        // 2 and 5 stay on mobile and switch without notice, and 6 or any unknown code keeps this
        // state.
        switch (status){
            case 1:{
                netWorkContext.setStatus(new NetWorkWifiSStatus(netWorkContext));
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
            case 4:{
                netWorkContext.setStatus(new NetWorkWifiWStatus(netWorkContext));
                SdkProtocol.getInstance().setNetStatus();
                break;
            }
            case 5:{
                netWorkContext.setStatus(new NetWork4GWStatus(netWorkContext));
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
        return 6;
    }
}
