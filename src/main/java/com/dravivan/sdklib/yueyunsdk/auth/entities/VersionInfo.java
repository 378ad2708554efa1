/*
 * Immutable upgrade details, set once by the constructor: whether the upgrade is forced, its
 * description and where to get it; nothing can change them later.
 */
package com.dravivan.sdklib.yueyunsdk.auth.entities;

/**
 * Upgrade info sent with error 261 (forced upgrade).
 */
public class VersionInfo {

    private boolean force;
    private String upgradeDesc;
    private String upgradeUrl;

    public VersionInfo(boolean force, String upgradeDesc, String upgradeUrl) {
        this.force = force;
        this.upgradeDesc = upgradeDesc;
        this.upgradeUrl = upgradeUrl;
    }

    public boolean forceUpdate() {
        return force;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }
}
