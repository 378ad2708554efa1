package com.dravivan.sdklib.yueyunsdk.ent;

import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * Enterprise module service.
 */
public interface IEntService extends IBaseService {
}
