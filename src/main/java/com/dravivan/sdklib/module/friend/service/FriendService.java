/*
 * Serves user and friend data to callers and sends friend, profile and follow requests to the
 * server. Lookups try the memory cache from MemoryCacheManager first, then the local tables from
 * FriendTableManager. When a row lacks what is asked for, they fire a basic-info or extra-info
 * request with the caller's callback and return what is known at once. FriendServiceShare, reached
 * through getServiceShare, holds the shared state that keeps requests from repeating:
 * pending-request sets, not-exist lists, the online set and a fixed thread pool. Every request
 * ends in BaseService's commonSend with a command id, a payload packaged by FriendDataPackage and,
 * in some calls, an extra value such as the user id or the new value.
 */
package com.dravivan.sdklib.module.friend.service;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dravivan.sdklib.component.cache.MemoryCacheManager;
import com.dravivan.sdklib.component.sdk.GroupTaskSyncThread;
import com.dravivan.sdklib.module.auth.service.AuthManager;
import com.dravivan.sdklib.module.friend.local.FriendTableManager;
import com.dravivan.sdklib.module.friend.remote.FriendDataPackage;
import com.dravivan.sdklib.module.friend.remote.FriendInviteParser;
import com.dravivan.sdklib.utils.PinyinUtil;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.friend.IFriendService;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton friend service. Reads try the memory cache first, then the local tables, and fall back
 * to server requests. Each command id passed to commonSend equals a case in FriendProcess, for
 * example CMD_USER_MODIFY_OTHER == 0x0018 and CMD_CHECK_FOLLOW == 0x0021.
 */
final class FriendService extends BaseService implements IFriendService, FriendDefine {

    /**
     * Created lazily under double-checked locking; volatile makes the write visible to threads
     * that skip the lock.
     */
    private static volatile FriendService instance;

    public static IFriendService getFriendService() {
        if (instance == null) {
            synchronized (FriendService.class) {
                if (instance == null) {
                    instance = new FriendService();
                }
            }
        }
        return instance;
    }

    private FriendService() {
    }

    /**
     * Fetched on every call; the pending-request sets, not-exist lists, online set and pool used
     * below all come from this object.
     */
    @Override
    public FriendServiceShare getServiceShare() {
        return FriendServiceShare.getInstance();
    }

    @Override
    public int getServiceId() {
        return MID_FRIEND;
    }

    /**
     * Fast path: a cached non-empty nick is returned without any callback; otherwise the
     * two-argument form runs with a null callback, so a table hit or server request notifies no
     * one.
     */
    @Override
    public String getUserNick(int userId) {
        UserEntity userEntityCache = MemoryCacheManager.getUserInfoCache(userId);
        if (userEntityCache != null && !TextUtils.isEmpty(userEntityCache.getUserNameOrIid())) {
            return userEntityCache.getUserNameOrIid();
        } else {
            return getUserNick(userId, null);
        }
    }

    /**
     * Resolves a nick in three steps: cache, user basic table, then server. With a callBack, a
     * cache or table hit notifies it at once with FUNC_ID_GET_USER_BASIC_INFO and error 0,
     * carrying the cached entity or a freshly queried row; a miss instead hands callBack to
     * reqUserBasicInfo.
     */
    @Override
    public String getUserNick(int userId, INotifyCallBack callBack) {
        UserEntity userEntityCache = MemoryCacheManager.getUserInfoCache(userId);

        if (userEntityCache != null) {
            String nick = userEntityCache.getUserNameOrIid();
            if (!TextUtils.isEmpty(nick)) {
                YLog.d("return local nick:" + nick);
                if (callBack != null) {
                    callbackUICustom(FUNC_ID_GET_USER_BASIC_INFO, 0, callBack, userEntityCache);
                }
                return nick;
            }
        }

        String nick = FriendTableManager.getUserBasicInfoTable().queryUserNick(userId);
        if (TextUtils.isEmpty(nick)) {
            // Nothing is known locally, so the request goes out and the decimal id is returned as
            // the name, e.g. user 10086 yields "10086".
            reqUserBasicInfo(userId, callBack);
            YLog.d("getUserNick: return userId:" + userId);
            return String.valueOf(userId);
        } else {
            YLog.d("getUserNick:" + nick);
            if (callBack != null) {
                callbackUICustom(FUNC_ID_GET_USER_BASIC_INFO, 0, callBack, FriendTableManager.getUserBasicInfoTable().queryOne(userId));
            }
            return nick;
        }
    }

    /**
     * Local-only lookup that never sends a request: cache first, then the auth service's self
     * record for the logged-in user, then the basic info table.
     */
    @Override
    public String getUserNickDB(int userId) {
        UserEntity userEntityCache = MemoryCacheManager.getUserInfoCache(userId);
        if (userEntityCache != null && !TextUtils.isEmpty(userEntityCache.getUserNameOrIid())) {
            return userEntityCache.getUserNameOrIid();
        }
        // A cached entry for the logged-in user still wins, because the cache is checked before
        // this test.
        if (!isSelf(userId)) {
            return FriendTableManager.getUserBasicInfoTable().queryUserNick(userId);
        } else {
            return AuthManager.getService().getSelfInfo().getUserName();
        }
    }

    /**
     * A cached entity counts only when it already holds extra info. Otherwise the extra info table
     * row is returned at once, possibly partial, while up to two requests go out with the same
     * callback: basic info when the name is empty and extra info when extra info is missing.
     */
    @Override
    public UserEntity queryUserDetailAutoReq(int userId, INotifyCallBack callBack) {
        YLog.dCaller("queryUserDetailAutoReq " + userId);
        UserEntity userDetail = MemoryCacheManager.getUserInfoCache(userId);
        if (userDetail != null && userDetail.hasLocalExtraInfo()) {
            return userDetail;
        }
        userDetail = FriendTableManager.getUserExtraInfoTable().queryUserDetail(userId);
        if (TextUtils.isEmpty(userDetail.getUserName())) {
            reqUserBasicInfo(userId, callBack);
        }
        if (!userDetail.hasLocalExtraInfo()) {
            reqUserExtraInfo(userId, callBack);
        }
        return userDetail;
    }

    @Override
    public List<UserEntity> queryAllUserBasicFromDB() {
        return FriendTableManager.getUserBasicInfoTable().queryAllUserBasicInfo();
    }

    /**
     * Any cached entity is returned before the table is read; no request is sent.
     */
    @Override
    public UserEntity queryUserBasicInfoDB(int userId) {
        UserEntity userEntityCache = MemoryCacheManager.getUserInfoCache(userId);
        if (userEntityCache != null) {
            return userEntityCache;
        }
        return FriendTableManager.getUserBasicInfoTable().queryOne(userId);
    }

    /**
     * A cache entry alone counts as existence; the table is consulted only on a cache miss.
     */
    @Override
    public boolean isUserExist(int userId) {
        UserEntity userEntityCache = MemoryCacheManager.getUserInfoCache(userId);
        if (userEntityCache != null) {
            return true;
        } else {
            return FriendTableManager.getUserBasicInfoTable().isUserExist(userId);
        }
    }

    /**
     * Checks the in-memory friend id set first, then the friend table.
     */
    @Override
    public boolean isFriend(int userId) {
        if (MemoryCacheManager.getFriendIIdsCache().contains(userId)) {
            return true;
        }
        return FriendTableManager.getFriendTable().isExist(userId);
    }

    @Override
    public boolean haveUnAgree(int userId) {
        return FriendTableManager.getFriendInviteTable().haveUnAgree(userId);
    }

    @Override
    public int queryInviteCount() {
        return FriendTableManager.getFriendInviteTable().queryInviteCount();
    }

    @Override
    public void queryUsersByConditionDB(List<UserEntity> users, String condition) {
        FriendTableManager.getUserBasicInfoTable().queryUsersByCondition(users, condition);
    }

    @Override
    public void updateInviteReadStatus(int readStatus) {
        FriendTableManager.getFriendInviteTable().updateInviteReadStatus(readStatus);
    }

    @Override
    public void queryInvites(List<FriendInvite> invites) {
        FriendTableManager.getFriendInviteTable().queryInvites(invites);
    }

    @Override
    public String queryUserNickByConditionDB(Integer userId, String condition) {
        return FriendTableManager.getUserBasicInfoTable().queryUserNickByCondition(userId, condition);
    }

    @Override
    public FriendInvite queryNotifyTimestampMAX() {
        return (FriendInvite) FriendTableManager.getFriendInviteTable().queryNotifyTimestampMAX();
    }

    @Override
    public void queryInvitesNotify(List<INotifyEntry> invites) {
        FriendTableManager.getFriendInviteTable().queryInvitesNotify(invites);
    }

    @Override
    public UserEntity queryFriend(int fid) {
        return FriendTableManager.getFriendTable().queryOne(fid);
    }

    @Override
    public void reqUpdateHeadImg(String oldFileId, INotifyCallBack callBack) {
        reqGetHeadFileParam(oldFileId, callBack);
    }

    /**
     * The head post (command CID_UPLOAD_HEAD_POST_TCP) is sent only after the upload succeeds. On failure or cancel
     * nothing is sent and callBack gets the upload's error code.
     */
    @Override
    public void reqModifyHeadPortrait(final String headFileName, final INotifyCallBack callBack) {
        // The transfer id is derived from the file name, while the post sent after a successful
        // upload carries the name itself.
        String fileId = YFileHelper.getFileIdByName(headFileName);
        YueyunClient.getFTransManager().upload(fileId, "3", 8,
                headFileName, new FTransObserver() {
                    @Override
                    public void onSuccess(FileTransferParam param, int errorCode) {
                        reqUploadNewHeadPost(headFileName, callBack);
                    }

                    @Override
                    public void onFailure(FileTransferParam param, int errorCode) {
                        callbackUICustom(FUNC_ID_UPLOAD_HEAD_POST, errorCode, callBack, null);
                    }

                    @Override
                    public void onCancel(FileTransferParam param, int errorCode) {
                        onFailure(param, errorCode);
                    }

                    @Override
                    public void onOtherEvent(FileTransferParam param, int eventCode) {
                        Log.d("TAOTAO", "onOtherEvent:" + headFileName);
                    }

                    @Override
                    public void onProgress(FileTransferParam param, long transferredSize, long totalSize) {
                    }

                });
    }

    /**
     * Local-only rename: edits the cached entity in place and the basic info table, and sends
     * nothing to the server; reqModifyNick is the server-side change.
     */
    @Override
    public void updateUserNick(int userId, String nick) {
        UserEntity userEntityCache = MemoryCacheManager.getUserInfoCache(userId);
        if (userEntityCache != null) {
            userEntityCache.setUserName(nick);
        }

        FriendTableManager.getUserBasicInfoTable().updateUserNick(userId, nick);

    }

    @Override
    public List<UserEntity> queryAllFriendsFromDb() {
        return FriendTableManager.getFriendTable().queryAll();
    }

    private boolean isSelf(int userId) {
        return userId == AuthManager.getService().getSelfId();
    }

    /**
     * @deprecated 请用下面的 {@link #getUserInfo(int, INotifyCallBack)} 和 {@link #queryUserDetailAutoReq(int, INotifyCallBack)} 代替
     */
    @Override
    @Deprecated
    public UserEntity queryUserInfo(int userId) {
        // The logged-in user comes from the auth service, not the tables, and skips the pinyin
        // fill below.
        if (isSelf(userId)) {
            return AuthManager.getService().getSelfInfo();
        }

        UserEntity userInfo = FriendTableManager.getUserExtraInfoTable().queryUserDetail(userId);
        // Pinyin and head file id are filled together, only when pinyin is missing and a name
        // exists; this method writes neither back to the table nor the cache.
        if (userInfo != null && TextUtils.isEmpty(userInfo.getPinyin())
                && !TextUtils.isEmpty(userInfo.getUserName())) {

            userInfo.setPinyin(PinyinUtil.cn2py(userInfo.getUserName()));
            userInfo.setHeadFileId(YFileHelper.getHeadFileId(userInfo.getUserId()));
        }
        return userInfo;
    }

    /**
     * Returns a cached entity as is, without the extra-info requirement that
     * queryUserDetailAutoReq applies. On a cache miss whose table row has no name, it requests
     * basic info and returns null, so callers must handle null and take the data from callBack.
     */
    @Override
    public UserEntity getUserInfo(int userId, INotifyCallBack callBack) {
        UserEntity userInfo = MemoryCacheManager.getUserInfoCache(userId);
        if (userInfo != null) {
            return userInfo;
        }
        YLog.d("no cache, query database");
        UserEntity userEntity = FriendTableManager.getUserExtraInfoTable().queryUserDetail(userId);
        if (TextUtils.isEmpty(userEntity.getUserName())) {
            reqUserBasicInfo(userId, callBack);
            return null;
        }
        return userEntity;
    }

    /**
     * Splits ids into cache hits, collected at once, and misses, each queued as a table lookup on
     * a GroupTaskSyncThread. The group notify then reports the local list, or fetches the
     * unresolved ids from the server and merges them with the local list. If every id hits the
     * cache, the loop's last pass calls back directly; an empty id list leads to no callback at
     * all.
     */
    @Override
    public void getUserInfoBatch(List<Integer> userIds, final INotifyCallBack<UIData> callBack) {
        final List<UserEntity> localUserEntities = new ArrayList<>();
        final GroupTaskSyncThread groupTaskSyncThread = new GroupTaskSyncThread();
        groupTaskSyncThread.start();
        boolean isNeedReq = false;
        for (int i = 0; i < userIds.size(); i++) {
            final int userId = userIds.get(i);
            UserEntity userInfo = MemoryCacheManager.getUserInfoCache(userId);
            if (userInfo != null) {
                localUserEntities.add(userInfo);
            } else {
                groupTaskSyncThread.addTask(new Runnable() {
                    @Override
                    public void run() {
                        UserEntity userEntity = FriendTableManager
                                .getUserExtraInfoTable().queryUserDetail(userId);
                        if (userEntity != null) {
                            localUserEntities.add(userEntity);
                        } else {
                            // Ids with no table row are gathered under the key need_req_list for
                            // the group notify to fetch.
                            groupTaskSyncThread.addDataResult("need_req_list", userId);
                        }
                        // Called on both branches, so every queued lookup reports completion
                        // whether or not a row was found.
                        groupTaskSyncThread.taskComplete();
                    }
                });

                // Set again for every miss; each instance reads the same localUserEntities list
                // and the same need_req_list key.
                groupTaskSyncThread.setGroupNotify(new Runnable() {
                    @Override
                    public void run() {
                        List<Integer> needReqIds = groupTaskSyncThread.getDataResult("need_req_list");
                        if (needReqIds == null || needReqIds.isEmpty()) {
                            callbackUICustom(FUNC_ID_GET_USER_BASIC_INFO_BATCH, 0, callBack, localUserEntities);
                            return;
                        }
                        // Only unresolved ids go to the server. On success the local entities are
                        // appended in place to the server's list and the same UIData is passed on;
                        // on error the local entities are dropped and only the error reaches
                        // callBack.
                        reqUserBasicInfoBatch(needReqIds, new INotifyCallBack<UIData>() {
                            @Override
                            public void notifyCallBack(UIData uiData) {
                                if (uiData.getErrorCode() == 0) {
                                    List<UserEntity> rspData = (List<UserEntity>) uiData.getData();
                                    rspData.addAll(localUserEntities);
                                    callBack.notifyCallBack(uiData);
                                } else {
                                    callBack.notifyCallBack(uiData);
                                }
                            }
                        });
                    }
                });
                isNeedReq = true;
            }

            // isNeedReq stays false only when every id so far was a cache hit, so this direct
            // callback fires once, on the last id, when all are hits; after any miss the group
            // notify owns the callback.
            if (i == userIds.size() - 1 && !isNeedReq) {
                callBack.notifyCallBack(new UIData(FUNC_ID_GET_USER_BASIC_INFO_BATCH, 0, localUserEntities));
            }
        }
    }

    /**
     * The first packaged field is always empty; userId is given to commonSend as its own argument,
     * not inside the payload.
     */
    @Override
    public void reqAddFriend(int userId, String authMsg, INotifyCallBack callBack) {

        String param = FriendDataPackage.createAddFriend("", authMsg);

        commonSend(CID_ADD_FRIEND, 0, userId, param, callBack);
    }

    @Override
    public void reqDelFriend(int userId, INotifyCallBack callBack) {

        commonSend(CID_DEL_FRIEND, 0, userId, "", userId, callBack);
    }

    @Override
    public void reqSearchFriend(String str, INotifyCallBack callBack) {
        String param = FriendDataPackage.createSearchFriend(str);
        commonSend(CID_SEARCH_USER, param, callBack);
    }

    /**
     * Returns without any callback when check is false, when the user is already a friend, or when
     * insertReplyInviteReq refuses the id, so declining an invite sends nothing. Past these guards
     * check is always true, so the Pair sent with the request is (userId, true).
     */
    @Override
    public void reqReplyFriendInvite(boolean check, int userId, String remark, String nick, INotifyCallBack callBack) {
        if (!check) {
            return;
        }

        if (isFriend(userId)) {
            return;
        }

        // 对方给自己发了多个邀请
        if (!getServiceShare().insertReplyInviteReq(userId)) {
            return;
        }

        String param = FriendDataPackage.createReplyFriendInvite(check, remark, nick);
        commonSend(CID_ADD_FRIEND_REPLAY, 0, userId, param, new Pair<>(userId, check), callBack);
    }

    @Override
    public void reqAddFriendPass(int userId, INotifyCallBack back) {

        commonSend(CID_FRIEND_ADD_PASS, 0, userId, "", userId, back);

    }

    /**
     * Allows one pending basic-info request per id: addUserBasicReq refuses ids already
     * registered, and ids in the basic not-exist list are skipped, both without calling callBack.
     * The id is registered before the not-exist check.
     */
    @Override
    public void reqUserBasicInfo(int userId, INotifyCallBack callBack) {
        // 自动请求, 在请求中
        if (!getServiceShare().addUserBasicReq(userId)) {
            return;
        }

        // 在黑名单中
        if (getServiceShare().getUserBasicInfoNotExistList().contains("" + userId)) {
            return;
        }

        commonSend(CID_GET_USER_BASIC_INFO, 0, userId, "", userId, callBack);

    }

    /**
     * Same guard pattern as reqUserBasicInfo, using the extra-info pending set and not-exist list;
     * skipped calls never reach callBack.
     */
    @Override
    public void reqUserExtraInfo(int userId, INotifyCallBack callBack) {
        // 自动请求，正在请求中
        if (!getServiceShare().addUserExtraReq(userId)) {
            return;
        }
        // 黑名单中
        if (getServiceShare().getUserExtraInfoNotExistList().contains("" + userId)) {
            return;
        }

        commonSend(CID_GET_USER_EXTRA_INFO, 0, userId, "", userId, callBack);
    }


    /**
     * The message carries all six self fields at once, so each reqModifyX caller re-sends the
     * current self values with only one replaced. A UserEntity holding the same values travels
     * with the request as its extra argument.
     */
    private void modifySelfExtraInfo(Integer sexFlag, String birthDay, String sign, String hobby,
                                     String bgId, String local, INotifyCallBack callBack) {
        String param = FriendDataPackage.createModifySelfExtraInfo(sexFlag, birthDay, sign, hobby, bgId, local);

        UserEntity userEntity = new UserEntity();
        userEntity.setSexFlag(sexFlag);
        userEntity.setBirthday(birthDay);
        userEntity.setSignature(sign);
        userEntity.setHobby(hobby);
        userEntity.setBgId(bgId);
        userEntity.setLocalInfor(local);

        commonSend(CID_MODIFY_USER_INFO, param, userEntity, callBack);
    }

    @Override
    public void reqModifyOtherInfo(int userId, int sexFlag, String signature, String birthday, INotifyCallBack callBack) {
        // FriendDataPackage takes birthday before signature, the reverse of this method's
        // parameters; only sex, birthday and signature are packaged, and userId goes to commonSend
        // as its own argument.
        String params = FriendDataPackage.createModifyOtherInfo(sexFlag, birthday, signature);

        UserEntity userEntity = new UserEntity();
        userEntity.setUserId(userId);
        userEntity.setSexFlag(sexFlag);
        userEntity.setBirthday(birthday);
        userEntity.setSignature(signature);

        commonSend(CMD_USER_MODIFY_OTHER, 0, userId, params, userEntity, callBack);
    }

    /**
     * Reads the current self record from the auth service and replaces only the birthday; the
     * other five fields are re-sent as that record holds them.
     */
    @Override
    public void reqModifyBirthday(String birthDay, INotifyCallBack callBack) {
        UserEntity userEntity = AuthManager.getService().getSelfInfo();
        modifySelfExtraInfo(userEntity.getSexFlag(), birthDay, userEntity.getSignature(),
                userEntity.getHobby(), userEntity.getBgId(), userEntity.getLocalInfor(), callBack);
    }

    @Override
    public void reqModifySex(boolean isMale, INotifyCallBack callBack) {
        UserEntity userEntity = AuthManager.getService().getSelfInfo();
        // The sex flag is FRIEND_SEX_MALE for male and FRIEND_SEX_FAMALE otherwise.
        int sexFlag = isMale ? FRIEND_SEX_MALE : FRIEND_SEX_FAMALE;
        modifySelfExtraInfo(sexFlag, userEntity.getBirthday(), userEntity.getSignature(),
                userEntity.getHobby(), userEntity.getBgId(), userEntity.getLocalInfor(), callBack);
    }

    @Override
    public void reqModifySignature(String sign, INotifyCallBack callBack) {
        UserEntity userEntity = AuthManager.getService().getSelfInfo();
        modifySelfExtraInfo(userEntity.getSexFlag(), userEntity.getBirthday(), sign,
                userEntity.getHobby(), userEntity.getBgId(), userEntity.getLocalInfor(), callBack);
    }

    @Override
    public void reqModufyHobby(String hobby, INotifyCallBack callBack) {
        UserEntity userEntity = AuthManager.getService().getSelfInfo();
        modifySelfExtraInfo(userEntity.getSexFlag(), userEntity.getBirthday(), userEntity.getSignature(),
                hobby, userEntity.getBgId(), userEntity.getLocalInfor(), callBack);
    }

    @Override
    public void reqModifyLocal(String local, INotifyCallBack callBack) {
        UserEntity userEntity = AuthManager.getService().getSelfInfo();
        modifySelfExtraInfo(userEntity.getSexFlag(), userEntity.getBirthday(), userEntity.getSignature(),
                userEntity.getHobby(), userEntity.getBgId(), local, callBack);
    }

    @Override
    public void reqModifyBg(String bg, INotifyCallBack callBack) {
        UserEntity userEntity = AuthManager.getService().getSelfInfo();
        modifySelfExtraInfo(userEntity.getSexFlag(), userEntity.getBirthday(), userEntity.getSignature(),
                userEntity.getHobby(), bg, userEntity.getLocalInfor(), callBack);
    }

    @Override
    public void reqModifyPassword(String oldPassword, String newPassword, INotifyCallBack callBack) {
        String param = FriendDataPackage.createModifyPWD(oldPassword, newPassword);
        // The old password, not the new one, is the extra value passed with the request.
        commonSend(CID_MODIFY_PASSWORD, param, oldPassword, callBack);
    }

    @Override
    public void reqBindCellPhone(String cellPhone, String code, INotifyCallBack callBack) {
        String param = FriendDataPackage.createBindCellP(cellPhone, code);
        commonSend(CID_BIND_PHONE, param, callBack);
    }

    @Override
    public void reqModifyNick(String nick, INotifyCallBack callBack) {
        String param = FriendDataPackage.createModifyNick(nick);
        commonSend(CID_MODIFY_NICK, param, nick, callBack);
    }


    /**
     * Sends an empty payload; reqModifyHeadPortrait passes the uploaded file's name as headFileId,
     * and it goes as the extra value.
     */
    private void reqUploadNewHeadPost(String headFileId, INotifyCallBack callBack) {
        commonSend(CID_UPLOAD_HEAD_POST_TCP, "", headFileId, callBack);
    }

    @Override
    public void reqGetValidateCode(String cellPhone, INotifyCallBack callBack) {
        String param = FriendDataPackage.createGetValidateCode(cellPhone);
        commonSend(CID_GET_AUTHEN_CODE, param, callBack);
    }

    /**
     * No callback is given; the timestamp is both packaged in the payload and passed as the extra
     * value.
     */
    @Override
    public void reqFriendPost(long timestamp) {
        String params = FriendDataPackage.createFriendPost(timestamp);
        commonSend(CID_FRIEND_POST, params, timestamp, null);
    }

    /**
     * The online set holds ids as decimal strings, so 42 is checked as "42".
     */
    @Override
    public boolean isUserOnline(int userId) {
        return getServiceShare().getOnlines().contains(String.valueOf(userId));
    }

    @Override
    @Deprecated
    public void queryUsers(List<UserEntity> userEntities) {
        FriendTableManager.getUserBasicInfoTable().queryAllUserBasicInfo();
    }

    /**
     * Drops null entries and ids already in the service share's user not-exist list, and adds each
     * remaining id to that list before sending. Ids are packed into requests of at most 30, all
     * sharing callBack. An id repeated within one call is sent once, since its first copy is added
     * to the list.
     */
    @Override
    public void reqUserBasicInfoBatch(List<Integer> userIds, INotifyCallBack callBack) {
        List<Integer> userIdsTmp = new ArrayList<>();
        for (int i = 0; i < userIds.size(); i++) {
            if (userIds.get(i) == null) {
                YLog.e("userId is null");
                continue;
            }
            Integer userId = userIds.get(i);
            if (getServiceShare().getUserNotExistList().contains(userId)) {
                continue;
            }
            getServiceShare().getUserNotExistList().add(userId);
            userIdsTmp.add(userId);
            // 每批最多30个
            if (userIdsTmp.size() == 30) {
                // Example: 65 new ids give requests of 30 and 30 inside the loop, then 5 after it.
                reqUserBasicInfoBatchImpl(userIdsTmp, callBack);
                // createBasicInfoBatch is evaluated from the list before commonSend runs; the list
                // is then emptied and reused for the next batch.
                userIdsTmp.clear();
            }
        }

        if (userIdsTmp.size() != 0) {
            reqUserBasicInfoBatchImpl(userIdsTmp, callBack);
            userIdsTmp.clear();
        }

    }

    private void reqUserBasicInfoBatchImpl(List<Integer> userIds, INotifyCallBack callBack) {
        commonSend(CID_GET_USER_BASIC_INFO_BATCH, FriendDataPackage.createBasicInfoBatch(userIds), callBack);
    }

    @Override
    public void reqAddOrgChangeFriendRemarks(int userId, String friendRemarks, INotifyCallBack back) {
        String param = FriendDataPackage.createAddOrChangeFriendRemarks(friendRemarks);
        commonSend(CMD_USER_RELA_FRI_REMARK, 0, userId, param, friendRemarks, back);
    }

    @Override
    public String getInviteUserJson(int userId, int inviteType) {
        return FriendDataPackage.createInviteUserJson(userId, inviteType);
    }

    @Override
    public FriendInvite pareserInviteUserJson(String json) {
        return FriendInviteParser.pareserInviteUserJson(json);
    }

    private void reqGetHeadFileParam(String oldHeadFileId, INotifyCallBack back) {
    }

    /**
     * Queued on the service share's fixed pool, so the method returns at once and the request is
     * packaged and sent on a pool thread; page goes into the payload and is also the extra value.
     */
    @Override
    public void reqFansList(final int page, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = FriendDataPackage.createFansList(page);
                commonSend(CMD_FANS_LIST, param, page, callBack);
            }
        });
    }

    @Override
    public void reqAttentionList(final int page, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // Uses the same page payload builder as the fans list; only the command id
                // differs.
                String param = FriendDataPackage.createFansList(page);
                commonSend(CMD_USER_FOLLOW_LIST, param, page, callBack);
            }
        });
    }

    /**
     * Runs on the pool like the list requests; the payload packs both values and the Pair of user
     * id and attention flag is the extra value.
     */
    @Override
    public void reqAttentionUser(final int userID, final int attention, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = FriendDataPackage.createAttentionUser(userID, attention);
                Pair<Integer, Integer> tmp = new Pair<>(userID, attention);
                commonSend(CMD_USER_FOLLOW_OTHER, param, tmp, callBack);
            }
        });
    }

    /**
     * Runs on the pool; unlike the other follow requests it passes no extra value to commonSend.
     */
    @Override
    public void reqIsAttentionUser(final int userId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String param = FriendDataPackage.createIsAttentionUser(userId);
                commonSend(CMD_CHECK_FOLLOW, param, callBack);
            }
        });
    }
}
