package com.dravivan.sdklib.yueyunsdk.classes;

import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * Class module service.
 */
public interface IClassService extends IBaseService {
}
