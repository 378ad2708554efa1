package com.dravivan.sdklib.yueyunsdk.content;

import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * Content module service.
 */
public interface IContentService extends IBaseService {
}
