// Stand-in for Huawei HMSAgent's token callback, which no registry serves.
package com.huawei.android.hms.agent.push.handler;

import com.huawei.hms.support.api.push.TokenResult;

public interface GetTokenHandler {

    void onResult(int rtnCode, TokenResult tokenResult);
}
