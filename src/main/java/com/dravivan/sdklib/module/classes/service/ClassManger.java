/*
 * Static entry point returning the class service singleton typed as IClassService.
 */
package com.dravivan.sdklib.module.classes.service;

import com.dravivan.sdklib.yueyunsdk.classes.IClassService;

public class ClassManger {

    /**
     * 获取服务接口
     *
     * @return 服务接口
     */
    public static IClassService getService() {
        return ClassService.getInstance();
    }

}
