/*
 * Dispatches each auth reply by its cid to the matching handler of the shared AuthServiceProcess,
 * which it also returns to the base class. Login and auto-login share one handler, told apart by a
 * flag. A reply with any other cid is ignored.
 */
package com.dravivan.sdklib.module.auth.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/**
 * Routes auth replies (mid 0x12) to AuthServiceProcess.
 * Built by SdkManager.loadModules through the private constructor.
 */
public class AuthProcess extends BaseProcess {

    private AuthServiceProcess process;

    private AuthProcess() {
        process = AuthServiceProcess.getInstance();
    }

    @Override
    protected void taskProcess() {
        // The cases use AuthService's cid constants, so a new auth request cid needs a case here
        // before its reply is handled.
        switch (sharedRspParam.getCid()) {
            case AuthService.CID_LOGIN:
                process.handleLogin(sharedRspParam, false);
                break;
            case AuthService.CID_AUTO_LOGIN:
                process.handleLogin(sharedRspParam, true);
                break;
            case AuthService.CID_LOGOUT:
                process.handleLogout(sharedRspParam);
                break;
            case AuthService.CID_MODIFY_PASSWORD:
                process.handleCommon(sharedRspParam);
                break;
        }
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return process;
    }
}
