package com.dravivan.sdklib.yueyunsdk.group;

import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * Group module service.
 */
public interface IGroupService extends IBaseService {
}
