/*
 * Keeps a process-wide map from user id to UserEntity. buildCache fills it from the friend
 * service's database query, and notifyCallBack merges user-change notifications into it, either
 * updating the cached object's fields in place or inserting the notified object when the id is
 * absent. The singleton registers itself for those notifications in its constructor, so none
 * arrive before getInstance first runs; clearCache empties the map but keeps the registration.
 */
package com.dravivan.sdklib.component.cache;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.friend.entities.UserChangedNotify;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches users by user id, filled from the database and kept current by change notifications for
 * function ID {@link FriendDefine#NOTIFY_ID_USER_CHANGE_NOTIFY}.
 */
class UserInfoCacheManager implements ICacheManager, INotifyCallBack<UIData> {

  /**
   * ConcurrentHashMap lets callbacks and readers use the map at the same time; it rejects null
   * keys and values, so a null user id would throw on put.
   */
  private Map<Integer, UserEntity> userInfoCache = new ConcurrentHashMap<>();

  /**
   * volatile is needed for the double-checked locking in getInstance, so another thread never sees
   * a partly constructed instance.
   */
  private static volatile UserInfoCacheManager instance;

  private UserInfoCacheManager() {
    super();
    YLog.d("registSyncNotifier");
    // 用户信息变更通知的功能ID
    YueyunClient.getFriendService().registSyncNotifier(FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, this);
  }

  public static UserInfoCacheManager getInstance() {
    if (instance == null) {
      synchronized (UserInfoCacheManager.class) {
        // The second check stops two threads that both passed the outer check from each
        // constructing an instance and registering a second notifier.
        if (instance == null) {
          instance = new UserInfoCacheManager();
        }
      }
    }
    return instance;
  }

  @Override
  public void buildCache() {
    List<UserEntity> all = YueyunClient.getFriendService().queryAllUserBasicFromDB();
    // A null or empty result leaves existing entries as they are. Entries are only added or
    // overwritten here, never removed, so ids missing from the database survive unless clearCache
    // runs first.
    if (all == null || all.isEmpty()) {
      YLog.e("userInfoCache buildCache null");
      return;
    }
    for (UserEntity bean : all) {
      YLog.d("add cache: " + bean.toString());
      userInfoCache.put(bean.getUserId(), bean);
    }
  }

  @Override
  public void clearCache() {
    userInfoCache.clear();
  }

  /**
   * Returns the live map, not a copy, so callers see later updates and any change they make alters
   * the cache.
   */
  public Map<Integer, UserEntity> getUserInfoCache() {
    YLog.dCaller("from cache");
    return userInfoCache;
  }

  /**
   * Returns null for an id that is not cached.
   */
  public UserEntity getUserInfoCache(int uId) {
    YLog.dCaller("from cache: " + userInfoCache.get(uId));
    return userInfoCache.get(uId);
  }

  @Override
  public void notifyCallBack(UIData data) {
    // Other function ids are ignored. A non-empty basic-info list takes precedence, so extra info
    // in the same notification is then skipped.
    if (data.getFuncId() == FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY) {
      UserChangedNotify changedNotify = (UserChangedNotify) data.getData();
      if (changedNotify.getUserBasicInfos() != null && !changedNotify.getUserBasicInfos().isEmpty()) {
        for (UserEntity bean : changedNotify.getUserBasicInfos()) {
          // Updating in place means entities already handed out to callers show the new values.
          UserEntity userEntity = userInfoCache.get(bean.getUserId());
          if (userEntity != null) {
            YLog.d("update cache:" + bean.toString());
            // 更新本地缓存
            updateBasicInfo(bean, userEntity);
          } else {
            YLog.d("put cache:" + bean.toString());
            userInfoCache.put(bean.getUserId(), bean);
          }
        }
      } else if (changedNotify.getUserExtraInfo() != null) {
        UserEntity userEntity = userInfoCache.get(changedNotify.getUserExtraInfo().getUserId());
        if (userEntity != null) {
          YLog.d("update cache:" + changedNotify.getUserExtraInfo().toString());
          updateExtraInfo(changedNotify, userEntity);
        } else {
          YLog.d("put cache:" + changedNotify.getUserExtraInfo().toString());
          userInfoCache.put(changedNotify.getUserExtraInfo().getUserId(), changedNotify.getUserExtraInfo());
        }
      }
    }
  }

  /**
   * Copies only these five basic fields onto the cached entity; the name comes from
   * getUserNameOrIid, and extra-info fields are left unchanged.
   */
  private void updateBasicInfo(UserEntity bean, UserEntity dbInfo) {
    dbInfo.setUserName(bean.getUserNameOrIid());
    dbInfo.setHeadFlag(bean.getHeadFlag());
    dbInfo.setCellPhone(bean.getCellPhone());
    dbInfo.setHeadFileId(bean.getHeadFileId());
    dbInfo.setIsAttention(bean.getIsAttention());
  }

  /**
   * 更新用户扩展信息
   *
   * @param changedNotify 通知用户对象
   * @param localInfo 本地用户对象
   */
  private void updateExtraInfo(UserChangedNotify changedNotify, UserEntity localInfo) {
    /**
     * 修改了扩展信息
     **/
    // @生日
    localInfo.setBirthday(changedNotify.getUserExtraInfo().getBirthday());
    // @性别
    localInfo.setSexFlag(changedNotify.getUserExtraInfo().getSexFlag());
    // @用户签名
    localInfo.setSignature(changedNotify.getUserExtraInfo().getSignature());
    // @用户显示ID
    localInfo.setDisplayId(changedNotify.getUserExtraInfo().getDisplayId());
    // @本地的扩展信息标志
    localInfo.setLocalExtraInfoFlag(changedNotify.getUserExtraInfo().getLocalExtraInfoFlag());
    // @爱好
    localInfo.setHobby(changedNotify.getUserExtraInfo().getHobby());
    // @主页背景Id
    localInfo.setBgId(changedNotify.getUserExtraInfo().getBgId());
    // @粉丝数
    localInfo.setFansCount(changedNotify.getUserExtraInfo().getFansCount());
    // @关注数
    localInfo.setAttentionNum(changedNotify.getUserExtraInfo().getAttentionNum());
    // @加入的俱乐部数
    localInfo.setJoinClubNum(changedNotify.getUserExtraInfo().getJoinClubNum());
    // @用户所有角色
    localInfo.setUserAllRole(changedNotify.getUserExtraInfo().getUserAllRole());
    // @用户默认角色
    localInfo.setUserDefaultRole(changedNotify.getUserExtraInfo().getUserDefaultRole());
  }

}
