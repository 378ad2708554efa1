/*
 * Turns auth replies into module state held by AuthServiceShare. handleLogin keeps the upgrade
 * info of an error 261 reply, then passes commonHandle a handler whose onSuccess parses the reply
 * body into the self UserEntity. That handler records the id with DatabaseManager and SdkProtocol,
 * caches the entity and writes a login record. handleLogout's handler rewrites the latest record
 * without its token and clears the cached entity. handleCommon hands commonHandle a handler that
 * does nothing on success.
 */
package com.dravivan.sdklib.module.auth.service;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.module.auth.local.AuthTableManager;
import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;

import org.json.JSONObject;

/**
 * Reply side of auth: stores the login (self id, self info, login record) and reports the
 * auto-login outcome.
 */
final class AuthServiceProcess extends BaseServiceProcess {

    /** Auto-login outcome, data: the Integer error code */
    static final int NOTIFY_ID_AUTO_LOGIN = 0x12000100;

    /**
     * Volatile so a thread that sees a non-null instance in the unlocked check also sees it fully
     * constructed.
     */
    private static volatile AuthServiceProcess instance;

    private AuthServiceProcess() {
    }

    public static AuthServiceProcess getInstance() {
        if (instance == null) {
            synchronized (AuthServiceProcess.class) {
                // Rechecked under the class lock so two threads that both saw null still build
                // only one instance.
                if (instance == null) {
                    instance = new AuthServiceProcess();
                }
            }
        }
        return instance;
    }

    @Override
    public AuthServiceShare getServiceShare() {
        // Returns the shared AuthServiceShare singleton, so the state written here is the state
        // AuthServiceShare's getters read.
        return AuthServiceShare.getInstance();
    }

    @Override
    public int getServiceId() {
        // Matches the top byte of NOTIFY_ID_AUTO_LOGIN (0x12000100).
        return 0x12;
    }

    @Override
    protected void syncModuleData() {
    }

    @Override
    public void onStatusChanged() {
    }

    /**
     * Falls back to an empty object on any parse exception, including a null body, so callers'
     * optInt and optString read 0 and "" instead of throwing. For example, an unreadable body
     * makes t read 0, which counts as not a tourist.
     */
    private static JSONObject body(RspParam rsp) {
        try {
            return new JSONObject(rsp.getParam());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Reply {i, n, h, p, a, b, c (self info), k token, t 1 = tourist} ⇒ the self UserEntity.
     * Error 261 carries {f force, d desc, u url} for getIsUpgrade.
     */
    void handleLogin(final RspParam rsp, boolean auto) {
        // The upgrade info is saved outside commonHandle's handler. f equal to 1 means forced; a
        // missing f reads 0 and gives not forced.
        if (rsp.getErrorCode() == 261) {
            JSONObject json = body(rsp);
            getServiceShare().setVersionInfo(new VersionInfo(json.optInt("f") == 1, json.optString("d"),
                    json.optString("u")));
        }
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                JSONObject json = body(rsp);
                // Parses the same body a second time, this time for the i, n, h, p, a, b and c
                // keys.
                UserEntity self = AuthServiceShare.parseSelfInfo(rsp.getParam());
                DatabaseManager.getInstance().setLastLoginIid(self.getUserId());
                SdkProtocol.getInstance().onLoginSuccess(self.getUserId(), json.optInt("t") == 1);
                // While its id equals SdkProtocol.getSelfId(), getSelfInfo returns this entity
                // instead of rebuilding one from the login record.
                getServiceShare().setSelfInfo(self);
                // The record keeps the phone as the account, plus the id, the token k and the raw
                // body, which getSelfInfo can parse again after a restart.
                AuthTableManager.getLoginRecordTable().insertOrUpdate(new LoginRecord(self.getCellPhone(),
                        self.getUserId(), json.optString("k"), rsp.getParam()));
                return self;
            }
        });
        // The notify sits outside the success handler, so an auto login reports every error code,
        // failures included. For example, a 261 reply reaches the UI as 261.
        if (auto) {
            notifyUI(NOTIFY_ID_AUTO_LOGIN, rsp.getErrorCode());
        }
    }

    /**
     * Drops the auto-login token; the account stays in the record for the next login screen.
     */
    void handleLogout(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Only the latest record is rewritten here; its account, id and info are kept and
                // the token becomes null.
                LoginRecord record = AuthTableManager.getLoginRecordTable().queryLast();
                if (record != null) {
                    AuthTableManager.getLoginRecordTable().insertOrUpdate(new LoginRecord(record.getAccount(),
                            record.getIid(), null, record.getInfo()));
                }
                // After this, the next getSelfInfo rebuilds the entity from the latest record if
                // its id still matches the self id, and otherwise returns an entity holding only
                // that id.
                getServiceShare().setSelfInfo(null);
                return null;
            }
        });
    }

    /**
     * For replies that need no local state; the success result is null.
     */
    void handleCommon(RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                return null;
            }
        });
    }
}
