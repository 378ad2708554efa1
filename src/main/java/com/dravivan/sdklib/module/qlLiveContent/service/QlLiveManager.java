/*
 * Public entry point that returns the single QlLiveService instance as IQlLiveService.
 */
package com.dravivan.sdklib.module.qlLiveContent.service;

import com.dravivan.sdklib.yueyunsdk.qlLiveContent.IQlLiveService;

public class QlLiveManager {



    public static IQlLiveService getService(){

        return QlLiveService.getInstance();
    }
}
