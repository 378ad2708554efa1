/*
 * Hooks around sending one message: one before the send, one on its response.
 */
package com.melrivia.imlib.immediatoe.dravivan.business;

import com.dravivan.sdklib.yueyunsdk.UIData;

public interface ISendIMCallback {

    void onBeforeSendIM(UIData data);

    void onSendIMRsp(UIData data);
}
