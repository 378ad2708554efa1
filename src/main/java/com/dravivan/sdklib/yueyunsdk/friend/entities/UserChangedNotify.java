package com.dravivan.sdklib.yueyunsdk.friend.entities;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.List;

/**
 * Data of the user-changed notification: either changed basic infos or one user's extra info.
 */
public class UserChangedNotify {

    private List<UserEntity> userBasicInfos;
    private UserEntity userExtraInfo;

    public List<UserEntity> getUserBasicInfos() {
        return userBasicInfos;
    }

    public void setUserBasicInfos(List<UserEntity> userBasicInfos) {
        this.userBasicInfos = userBasicInfos;
    }

    public UserEntity getUserExtraInfo() {
        return userExtraInfo;
    }

    public void setUserExtraInfo(UserEntity userExtraInfo) {
        this.userExtraInfo = userExtraInfo;
    }
}
