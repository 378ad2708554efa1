/*
 * Gives callers the club service, handing out the ClubService singleton typed as IClubService.
 */
package com.dravivan.sdklib.module.club.service;

import com.dravivan.sdklib.yueyunsdk.club.IClubService;

public class ClubManager {

    /**
     * 获取服务接口
     *
     * @return 服务接口
     */
    public static IClubService getService() {
        return ClubService.getInstance();
    }

}
