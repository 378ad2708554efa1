// Stand-in for the WeChat open SDK, which no registry serves: WeChat is never installed, so nothing is paid.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * False: the request reaches no WeChat app.
     */
    boolean sendReq(PayReq req);
}
