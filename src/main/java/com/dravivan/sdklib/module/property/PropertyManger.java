/*
 * Gives callers the property service as IPropertyService, returning whatever
 * PropertyService.getInstance yields.
 */
package com.dravivan.sdklib.module.property;

import com.dravivan.sdklib.yueyunsdk.property.IPropertyService;

public class PropertyManger {

    /**
     * 获取服务接口
     *
     * @return 服务接口
     */
    public static IPropertyService getService() {
        return PropertyService.getInstance();
    }

}
