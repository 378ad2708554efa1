package com.dravivan.sdklib.yueyunsdk.network;

/**
 * A state of the network state machine (see ZNetWork for the status codes).
 */
interface INetWorkStatus {

    /**
     * Moves the context to the state for the reported status code, if this state leaves for it.
     */
    void setStatus(int status);

    /**
     * -1 unset, 0 none, 1 Wi-Fi, 2 mobile.
     */
    int getProtocolStatus();

    /**
     * The state's own status code, 0 while unset.
     */
    int getTcpStatus();
}
