package com.dravivan.sdklib.modulebus.conf;

import com.dravivan.sdklib.modulebus.net.BusinessMgmt;

/**
 * Holds the registry that routes the server's frames to the module processes by mid.
 */
public class ServerManager {
    public static final BusinessMgmt business = BusinessMgmt.getBusiness();
}
