package com.melrivia.qiaole.util;

/**
 * Holds whether the app went through the welcome screen in this process. A new process starts at
 * AppStatus.STATUS_RECYVLE; WelcomeActivity sets AppStatus.STATUS_NORMAL.
 */
public class AppStatusManager {

    private static volatile AppStatusManager instance;

    private int appStatus = AppStatus.STATUS_RECYVLE;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        if (instance == null) {
            synchronized (AppStatusManager.class) {
                if (instance == null) {
                    instance = new AppStatusManager();
                }
            }
        }
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
