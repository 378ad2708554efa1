package com.dravivan.sdklib.yueyunsdk.circle;

import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * Circle module service.
 */
public interface ICircleService extends IBaseService {
}
