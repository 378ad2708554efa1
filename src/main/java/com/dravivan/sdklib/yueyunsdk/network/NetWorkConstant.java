package com.dravivan.sdklib.yueyunsdk.network;

/**
 * Marker of the network front end.
 */
public interface NetWorkConstant {
}
