/*
 * Public entry point that gives callers the single QLContentService as its interface type.
 */
package com.dravivan.sdklib.module.qlcontent.service;

import com.dravivan.sdklib.yueyunsdk.qlcontent.IQLContentService;

public class QLContentManager {

    public static IQLContentService getService(){
        return QLContentService.getInstance();
    }
}
