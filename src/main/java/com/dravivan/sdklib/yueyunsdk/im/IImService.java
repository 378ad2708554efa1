package com.dravivan.sdklib.yueyunsdk.im;

import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * Im module service.
 */
public interface IImService extends IBaseService {
}
