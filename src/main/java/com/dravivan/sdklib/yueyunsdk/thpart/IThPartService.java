package com.dravivan.sdklib.yueyunsdk.thpart;

import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * Third-party contacts module service.
 */
public interface IThPartService extends IBaseService {
}
