package com.dravivan.sdklib.yueyunsdk.push;

import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * Push module service.
 */
public interface IPushService extends IBaseService {
}
