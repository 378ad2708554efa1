/*
 * Turns auth calls into protocol requests and reads small JSON texts. Each request runs on the
 * share's fixed pool, so request methods return at once and results arrive only through the
 * callback. Login state comes from SdkProtocol and the login record table, and user and version
 * data from AuthServiceShare. The RTM methods only build or read message strings via AuthPackge
 * and send nothing.
 */
package com.dravivan.sdklib.module.auth.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.module.auth.local.AuthTableManager;
import com.dravivan.sdklib.module.auth.remote.AuthPackge;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.auth.IAuthService;
import com.dravivan.sdklib.yueyunsdk.auth.entities.CompanyEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.ConfigEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;

import org.json.JSONObject;

/**
 * Request side of the auth module (mid 0x12). The get-code request goes to mid 0x10 cid 4, which
 * has no process, so its callback gets the reply body (the bare code) at 0x10000004. Public
 * because AuthManager.getServiceInner hands it out for the heartbeat.
 */
public final class AuthService extends BaseService implements IAuthService {

    /** auth cids */
    static final int CID_LOGIN = 1;
    /**
     * AuthProcess.taskProcess switches on each of these values to pick the reply handler.
     */
    static final int CID_AUTO_LOGIN = 2;
    static final int CID_LOGOUT = 3;
    static final int CID_MODIFY_PASSWORD = 4;

    /**
     * Volatile so the double-checked getInstance hands out a fully built object.
     */
    private static volatile AuthService instance;

    private AuthService() {
    }

    public static AuthService getInstance() {
        if (instance == null) {
            synchronized (AuthService.class) {
                if (instance == null) {
                    instance = new AuthService();
                }
            }
        }
        return instance;
    }

    @Override
    public AuthServiceShare getServiceShare() {
        return AuthServiceShare.getInstance();
    }

    @Override
    public int getServiceId() {
        // The same mid 0x12 that AuthProcess serves.
        return 0x12;
    }

    /**
     * The body is built on the calling thread; only commonSend is deferred to the fixed pool, so
     * this returns before the request goes out.
     */
    private void send(final int cid, final String body, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                commonSend(cid, body, callBack);
            }
        });
    }

    /**
     * Callers pass (PRODUCT_ID, APP_MAIN_VERSION, APP_SUB_VERSION, client type, phone); the reply
     * data is the code String.
     */
    @Override
    public void reqGetCode(final String productId, final String mainVersion, final String subVersion,
                           final int clientType, final String phoneNumber, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // Unlike send, this passes mid 0x10 and cid 4 explicitly and builds the body on
                // the pool thread.
                commonSend(0x10, 4,
                        AuthPackge.createGetCode(phoneNumber, productId, mainVersion, subVersion, clientType), callBack);
            }
        });
    }

    @Override
    public void reqCodeLogin(String phoneNumber, String code, INotifyCallBack callBack) {
        // Code login and tourist login share CID_LOGIN. Only the type field in the body,
        // LOGIN_CODE or LOGIN_TOURIST, tells them apart.
        send(CID_LOGIN, AuthPackge.createLogin(AuthPackge.LOGIN_CODE, phoneNumber, code), callBack);
    }

    @Override
    public void reqTouristLogin(String openId, String name, INotifyCallBack callBack) {
        send(CID_LOGIN, AuthPackge.createLogin(AuthPackge.LOGIN_TOURIST, openId, name), callBack);
    }

    /**
     * Logs a logged-in client in again with the token of its last login; does nothing otherwise.
     * The outcome is notified at 0x12000100 with the Integer error code.
     */
    @Override
    public void reqAutoLogin(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // The record lookup runs on the pool thread, keeping this database read off the
                // caller's thread.
                LoginRecord record = queryLastLoginUser();
                // All three conditions must hold, or nothing is sent and the callback is never
                // called. For example, a record with a null or empty token sends nothing.
                if (SdkProtocol.isLoginStatus(null) && record != null && !TextUtils.isEmpty(record.getToken())) {
                    commonSend(CID_AUTO_LOGIN, AuthPackge.createAutoLogin(record.getIid(), record.getToken()), callBack);
                }
            }
        });
    }

    @Override
    public long reqLogout(INotifyCallBack callBack) {
        // Logout sends an empty body. The returned 0 does not depend on the request, which has not
        // gone out yet.
        send(CID_LOGOUT, "", callBack);
        return 0;
    }

    @Override
    public void reqModifyPassword(String oldPassword, String md5Password, INotifyCallBack callBack) {
        send(CID_MODIFY_PASSWORD, AuthPackge.createModifyPassword(oldPassword, md5Password), callBack);
    }

    public void reqSendHeartbeat() {
        // Goes straight to SdkProtocol, bypassing the pool and commonSend, and takes no callback.
        SdkProtocol.getInstance().sendHeartbeat();
    }

    @Override
    public int getSelfId() {
        return SdkProtocol.getSelfId();
    }

    @Override
    public UserEntity getSelfInfo() {
        return getServiceShare().getSelfInfo();
    }

    @Override
    public String getSelfName() {
        // Reads the name from the share's current user entity on each call; nothing is cached
        // here.
        return getSelfInfo().getUserName();
    }

    @Override
    public LoginRecord queryLastLoginUser() {
        // Runs a database read on the calling thread; null means no login has been recorded.
        return AuthTableManager.getLoginRecordTable().queryLast();
    }

    @Override
    public VersionInfo getIsUpgrade() {
        return getServiceShare().getVersionInfo();
    }

    private static JSONObject parse(String body) {
        // Any exception, malformed text included, yields null, and each caller below turns that
        // null into its own null result.
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Body of GET /ql/app/getImgMsg: {"img": image key, "url": link}.
     */
    @Override
    public Pair<String, String> getWelcomePhoto(String body) {
        JSONObject json = parse(body);
        // optString gives an empty string for a missing key, so {"img":"a"} yields ("a", "")
        // rather than null.
        return json == null ? null : new Pair<>(json.optString("img"), json.optString("url"));
    }

    /**
     * Body of GET /uxWeb/json/tel.json: {"tel": number}.
     */
    @Override
    public String getPhoneNumber(String body) {
        JSONObject json = parse(body);
        return json == null ? null : json.optString("tel");
    }

    /**
     * A channel text: (type, text); null for anything else.
     */
    @Override
    public Pair<Integer, String> getRtmMsg(String message) {
        JSONObject json = parse(message);
        // Only type 3 passes, and a missing a reads as 0 and is rejected. For
        // {"a":3,"n":"x","c":"hi"} the result is (3, "hi"), with n dropped.
        if (json == null || json.optInt("a") != AuthPackge.RTM_TEXT) {
            return null;
        }
        return new Pair<>(AuthPackge.RTM_TEXT, json.optString("c"));
    }

    @Override
    public String reqSendRtmTextMsg(String name, String text) {
        return AuthPackge.createRtmText(name, text);
    }

    /**
     * A co-host message: (1, 0) for an application, (2, state) for a speak state; null for
     * anything else.
     */
    @Override
    public Pair<Integer, Integer> getAudioState(String message) {
        JSONObject json = parse(message);
        // A failed parse maps to type 0, which the check below rejects, so json is non-null past
        // that check.
        int type = json == null ? 0 : json.optInt("a");
        if (type != AuthPackge.RTM_APPLY && type != AuthPackge.RTM_SPEAK) {
            return null;
        }
        // A missing b reads as 0, so {"a":1} gives (1, 0) and {"a":2,"b":1} gives (2, 1).
        return new Pair<>(type, json.optInt("b"));
    }

    @Override
    public String reqSpeakState(int state, String channelId) {
        // Builds the text only; sending it over the channel is left to the caller.
        return AuthPackge.createRtmSpeak(state, channelId);
    }

    @Override
    public String getLianxian() {
        // Returns the application text {"a":1} for the caller to send.
        return AuthPackge.createRtmApply();
    }

    // Declared by IAuthService but called by nothing.

    @Override
    public ConfigEntity queryConfigInfo() {
        // From here on, the methods answer null, false or 0 and send nothing, so their callbacks
        // are never called.
        return null;
    }

    @Override
    public String queryMd5Password() {
        return null;
    }

    @Override
    public ConfigEntity getConfig() {
        return null;
    }

    @Override
    public void reqCheckVersion(INotifyCallBack callBack) {
    }

    @Override
    public void reqLogin(String account, String password, boolean remPwd, boolean sending, INotifyCallBack callBack) {
    }

    @Override
    public void reqAuthReport(INotifyCallBack callBack) {
    }

    @Override
    public void reqRegist(String phoneNumber, String md5Password, String code, String name, INotifyCallBack callBack) {
    }

    @Override
    public void reqRegist2(String phoneNumber, String md5Password, String code, String name, String companyName,
                           String post, INotifyCallBack callBack) {
    }

    @Override
    public void reqGetBackPassword(String phoneNumber, String code, String md5Password, INotifyCallBack callBack) {
    }

    @Override
    public void reqIdeaFeedBck(String text, INotifyCallBack callBack) {
    }

    @Override
    public void reqCheckPhoneNumRegist(String phoneNumber, INotifyCallBack callBack) {
    }

    @Override
    public boolean hasUpdate() {
        return false;
    }

    @Override
    public VersionInfo getNewVersionInfo() {
        return null;
    }

    @Override
    public String getUpdateUrl(Context context) {
        return null;
    }

    @Override
    public String getCompanyInfo() {
        return null;
    }

    @Override
    public void saveCompanyInfo(String companyInfo) {
    }

    @Override
    public CompanyEntity getCompanyInfo(String id) {
        return null;
    }

    @Override
    public ConfigEntity querySelfConfigInfo() {
        return null;
    }

    @Override
    public int getNetType() {
        return 0;
    }
}
