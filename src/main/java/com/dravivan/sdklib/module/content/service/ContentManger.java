/*
 * Static entry point that hands out the content service singleton typed as IContentService.
 */
package com.dravivan.sdklib.module.content.service;

import com.dravivan.sdklib.yueyunsdk.content.IContentService;

public class ContentManger {

    /**
     * 获取服务接口
     *
     * @return 服务接口
     */
    public static IContentService getService() {
        return ContentService.getInstance();
    }

}
