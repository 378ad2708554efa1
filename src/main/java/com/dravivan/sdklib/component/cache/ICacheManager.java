package com.dravivan.sdklib.component.cache;

/**
 * A memory cache that can be built from the database and cleared.
 */
public interface ICacheManager {

    void buildCache();

    void clearCache();
}
