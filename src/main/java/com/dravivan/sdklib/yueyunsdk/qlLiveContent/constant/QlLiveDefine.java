/*
 * Defines the live module's codes: module code 50 and four action codes 1 to 4. Each action code
 * becomes a function ID by adding it to the base 0x32000000, so the token request becomes
 * 0x32000004. The function IDs are built from the action codes, not from MOD_LIVE.
 */
package com.dravivan.sdklib.yueyunsdk.qlLiveContent.constant;

import com.dravivan.sdklib.yueyunsdk.common.constant.SdkDefine;

/**
 * 直播
 */

public interface QlLiveDefine extends SdkDefine {


    /**开放平台 模块功能定义**/
    byte MOD_LIVE = 50;
    /**
     * 设置或修改直播间消息（liveTitle，liveBackgroundAvatar）
     */
    byte ACT_SET_LIVE_ROOM_MSG = 0x01;
    /**
     * 发送直播状态
     */
    byte ACT_SEND_LIVE_STATUS = 0x02;
    /**
     * 获取直播列表
     */
    byte ACT_LIVE_ROOM_LIST = 0x03;

    /**
     * 获取直播channer_id(自己的）
     */
    byte LIVE_AGORA_TOKEN = 0x04;

    /**开放平台 模块功能ID**/
    int FUNC_ID_BASE                    = 0x32000000;
    int FUNC_ID_ACT_SET_LIVE_ROOM_MSG     = FUNC_ID_BASE + ACT_SET_LIVE_ROOM_MSG;
    int FUNC_ID_ACT_SEND_LIVE_STATUS     = FUNC_ID_BASE + ACT_SEND_LIVE_STATUS;
    int FUNC_ID_ACT_LIVE_ROOM_LIST     = FUNC_ID_BASE + ACT_LIVE_ROOM_LIST;
    /**
     * 获取直播command - agora_type
     */
    int FUNC_ID_LIVE_AGORA_TOKEN = FUNC_ID_BASE + LIVE_AGORA_TOKEN;
}
