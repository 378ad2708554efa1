package com.dravivan.sdklib.yueyunsdk.entold;

import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * Old enterprise module service.
 */
public interface IEntService extends IBaseService {
}
