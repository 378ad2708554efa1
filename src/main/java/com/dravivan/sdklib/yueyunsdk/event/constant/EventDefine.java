/*
 * Builds the 32-bit function ids of the event module: the module byte 0x31 is shifted into the top
 * byte and a sub-command byte is added into the lowest one, so every id here has the form
 * 0x310000NN. The sub-command bytes and the derived ids must change together, since each id is
 * computed from its byte at compile time.
 */
package com.dravivan.sdklib.yueyunsdk.event.constant;

import com.dravivan.sdklib.yueyunsdk.common.constant.SdkDefine;

public interface EventDefine extends SdkDefine {

    /**
     * 模块ID
     */
    public final static byte MOD_GA = (byte) 0x31;

    /**
     * 功能ID
     */
    public final static int FUNC_ID_BASE = (MOD_GA << 24);

    /**
     * The qualified EventDefine prefix lets these ids use sub-command bytes declared further down;
     * with a bare name the initializer would be an illegal forward reference. Worked: 0x31000000 +
     * 0x01 = 0x31000001.
     */
    public final static int FUNC_ID_ACT_TYPE_LIST = FUNC_ID_BASE + EventDefine.ACT_TYPE_LIST;              //  0x31000001 活动类型列表
    public final static int FUNC_ID_ACT_REC_TEA_LIST = FUNC_ID_BASE + EventDefine.ACT_REC_TEA_LIST;           // 0x31000002 活动的推荐老师列表
    public final static int FUNC_ID_ACT_ROLL_LESSON_LIST = FUNC_ID_BASE + EventDefine.ACT_ROLL_LESSON_LIST;       // 0x31000003 公开课滚动列表
    public final static int FUNC_ID_ACT_VOTE_ACTIVITY_PUSH = FUNC_ID_BASE + EventDefine.ACT_VOTE_ACTIVITY_PUSH;     // 0x31000004 打call活动推送
    public final static int FUNC_ID_ACT_VOTE_ACTIVITY_LIST = FUNC_ID_BASE + EventDefine.ACT_VOTE_ACTIVITY_LIST;      // 0x31000005 打call展示活动列表
    public final static int FUNC_ID_ACT_TYPE_LIST_V2 = FUNC_ID_BASE + EventDefine.ACT_TYPE_LIST_V2;            // 0x31000006 活动类型列表
    public final static int FUNC_ID_ACT_SET_LIVE_ROOM_MSG = FUNC_ID_BASE + EventDefine.ACT_SET_LIVE_ROOM_MSG;        //0x31000007 设置直播间消息模块
    public final static int FUNC_ID_ACT_SEND_LIVE_STATUS = FUNC_ID_BASE + EventDefine.ACT_SEND_LIVE_STATUS;        //0x31000008 发送直播间状态
    public final static int FUNC_ID_ACT_LIVE_ROOM_LIST = FUNC_ID_BASE + EventDefine.ACT_LIVE_ROOM_LIST;          //0x31000009 活动直播间列表模块

    /**
     * 子命令字ID
     */
    public final static byte ACT_TYPE_LIST = 0X01;              //  0x31000001 活动类型列表
    /**
     * Sub-command bytes are promoted to int and sign-extended when added, so they must stay below
     * 0x80 or the sum would reach into the module byte.
     */
    public final static byte ACT_REC_TEA_LIST = 0X02;           // 0x31000002 活动的推荐老师列表
    public final static byte ACT_ROLL_LESSON_LIST = 0X03;       // 0x31000003 公开课滚动列表
    public final static byte ACT_VOTE_ACTIVITY_PUSH = 0x04;     // 0x31000004 打call活动推送
    public final static byte ACT_VOTE_ACTIVITY_LIST = 0x05;      // 0x31000005 打call展示活动列表
    public final static byte ACT_TYPE_LIST_V2 = 0x06;            // 0x31000006 活动类型列表

    public final static byte ACT_SET_LIVE_ROOM_MSG = 0x07;        //0x31000007 设置直播间消息模块
    public final static byte ACT_SEND_LIVE_STATUS = 0x08;        //0x31000008 发送直播间状态
    public final static byte ACT_LIVE_ROOM_LIST = 0x09;          //0x31000009 活动直播间列表模块
}
