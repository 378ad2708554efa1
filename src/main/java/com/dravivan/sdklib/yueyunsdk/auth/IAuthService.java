/*
 * Declares the client-side contract for sign-in, registration, password handling, version checks,
 * company and config data, and real-time text and speaking-state messages. Most req methods take
 * an INotifyCallBack, while get and query methods return values directly. reqSendRtmTextMsg and
 * reqSpeakState instead return a String and take no callback.
 */
package com.dravivan.sdklib.yueyunsdk.auth;

import android.content.Context;
import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.auth.entities.CompanyEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.ConfigEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

public interface IAuthService extends IBaseService {

    int getSelfId();

    void reqTouristLogin(String openId, String name, INotifyCallBack callBack);

    /**
     * Returns an android.util.Pair, as getRtmMsg and getAudioState do, so callers read its two
     * parts through first and second.
     */
    Pair<String,String> getWelcomePhoto(String body);

    Pair<Integer,String> getRtmMsg(String message);

    /**
     * 获取电话
     */
    String getPhoneNumber(String body);

    /**
     * 发送文字
     */
    String reqSendRtmTextMsg(String name,String text);

    /**
     * 获取说话状态
     * @param message
     */
    Pair<Integer,Integer> getAudioState(String message);

    /**
     * 发送说话状态
     */
    String reqSpeakState(int state,String channelId);

    ConfigEntity queryConfigInfo();

    LoginRecord queryLastLoginUser();

    String queryMd5Password();

    ConfigEntity getConfig();

    void reqCheckVersion(INotifyCallBack callBack);

    void reqLogin(String account, String password, boolean remPwd, boolean sending, INotifyCallBack callBack);

    void reqAutoLogin(INotifyCallBack callBack);

    /**
     * Unlike the other req methods that take a callback, reqLogout also returns a long.
     */
    long reqLogout(INotifyCallBack callBack);

    void reqAuthReport(INotifyCallBack callBack);

    void reqRegist(String phoneNumber, String md5Password, String code, String name, INotifyCallBack callBack);

    /**
     * Takes the same parameters as reqRegist plus companyName and post.
     */
    void reqRegist2(String phoneNumber, String md5Password, String code, String name, String companyName, String post, INotifyCallBack callBack);

    void reqGetBackPassword(String phoneNumber, String code, String md5Password, INotifyCallBack callBack);

    void reqModifyPassword(String oldPassword, String md5Password, INotifyCallBack callBack);

    void reqGetCode(String productId, String mainVersion, String subVersion, int clientType, String phoneNumber, INotifyCallBack callBack);

    void reqIdeaFeedBck(String text, INotifyCallBack callBack);

    void reqCheckPhoneNumRegist(String phoneNumber, INotifyCallBack callBack);

    VersionInfo getIsUpgrade();

    boolean hasUpdate();

    VersionInfo getNewVersionInfo();

    String getUpdateUrl(Context context);

    String getCompanyInfo();

    void saveCompanyInfo(String companyInfo);

    /**
     * Overloads the no-argument getCompanyInfo: that one returns a String, while this one takes an
     * id and returns a CompanyEntity.
     */
    CompanyEntity getCompanyInfo(String id);

    ConfigEntity querySelfConfigInfo();

    UserEntity getSelfInfo();

    int getNetType();

    String getSelfName();

    void reqCodeLogin(String phoneNumber, String code, INotifyCallBack callBack);

    String getLianxian();
}
