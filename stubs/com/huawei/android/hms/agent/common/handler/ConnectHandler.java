// Stand-in for Huawei HMSAgent's connect callback, which no registry serves.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {

    void onConnect(int rst);
}
