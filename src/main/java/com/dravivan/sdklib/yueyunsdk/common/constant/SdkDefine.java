package com.dravivan.sdklib.yueyunsdk.common.constant;

/**
 * Marker of the modules' id definitions.
 */
public interface SdkDefine {
}
