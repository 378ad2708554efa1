package com.dravivan.sdklib.component.cache;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Front of the SDK's memory caches: user info by id and the ids of the user's friends.
 */
public class MemoryCacheManager {

    private static final Set<Integer> friendIIdsCache =
            Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());

    public static void clearAllCache() {
        UserInfoCacheManager.getInstance().clearCache();
        friendIIdsCache.clear();
    }

    public static UserEntity getUserInfoCache(int userId) {
        return UserInfoCacheManager.getInstance().getUserInfoCache(userId);
    }

    /**
     * The live set: the friend module adds and removes ids in it.
     */
    public static Set<Integer> getFriendIIdsCache() {
        return friendIIdsCache;
    }
}
