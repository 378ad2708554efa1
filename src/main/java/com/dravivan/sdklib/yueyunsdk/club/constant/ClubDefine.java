/*
 * Defines this module's command codes as interface constants, which are implicitly public static
 * final. Each byte constant is one command. Each FUNC_ID constant puts the module id MOD_GA in the
 * top 8 bits and ORs the command byte into the low bits, which yields one int per command. For
 * example, FUNC_ID_ASS_CREATE_ASSOCIATION is 0x29000000 | 0x02 = 0x29000002.
 */
package com.dravivan.sdklib.yueyunsdk.club.constant;

import com.dravivan.sdklib.yueyunsdk.common.constant.SdkDefine;

/**
 * Extends SdkDefine, so implementers see both sets of constants unqualified. MOD_GA is 0x29, below
 * 0x80, so shifting it left by 24 gives the positive int 0x29000000; a module byte of 0x80 or more
 * would make every derived id negative.
 */
public interface ClubDefine extends SdkDefine {
    /** 模块id **/
    byte MOD_GA = 0x29;

    /** 模块id占高8位 **/
    int FUNC_ID_BASE = MOD_GA << 24;

    /** 获取提交语音群及ggId列表 **/
    byte ASS_GET_ASSOCIATION_LIST = 0x01;
    /** 获取提交语音群及ggId列表 **/
    int FUNC_ID_ASS_GET_ASSOCIATION_LIST = FUNC_ID_BASE | ASS_GET_ASSOCIATION_LIST;

    /** 创建语音群 **/
    byte ASS_CREATE_ASSOCIATION = 0x02;
    /** 创建语音群 **/
    int FUNC_ID_ASS_CREATE_ASSOCIATION = FUNC_ID_BASE | ASS_CREATE_ASSOCIATION;
    /** 创建语音群结果推送**/
    byte ASS_CREATE_RESULT_PUSH= 0x03;
    /** 创建语音群结果推送 **/
    int FUNC_ID_ASS_ASS_CREATE_RESULT_PUSH = FUNC_ID_BASE | ASS_CREATE_RESULT_PUSH;
    /** 查询语音群信息 **/
    byte ASS_GET_ASSOCIATION_MSG = 0x04;
    /** 查询语音群信息 **/
    int FUNC_ID_ASS_GET_ASSOCIATION_MSG = FUNC_ID_BASE | ASS_GET_ASSOCIATION_MSG;
    /** 请求语音群成员列表 **/
    byte ASS_ASSOCIATION_MEMBER_LIST = 0x05;
    /** 请求语音群成员列表 **/
    int FUNC_ID_ASS_ASSOCIATION_MEMBER_LIST = FUNC_ID_BASE | ASS_ASSOCIATION_MEMBER_LIST;
    /** 加群申请 **/
    byte ASS_JOIN_APPLY = 0x06;
    /** 加群申请 **/
    int FUNC_ID_ASS_JOIN_APPLY = FUNC_ID_BASE | ASS_JOIN_APPLY;
    /** 加群申请推送 **/
    byte ASS_JOIN_APPLY_PUSH = 0x07;
    /** 加群申请推送 **/
    int FUNC_ID_ASS_JOIN_APPLY_PUSH = FUNC_ID_BASE | ASS_JOIN_APPLY_PUSH;
    /** 邀请入群 **/
    byte ASS_INVITE_JOIN = 0x08;
    /** 拉取待审核加群列表 **/
    byte ASS_JOIN_APPLY_LIST = 0x09;
    /** 审批加群**/
    byte ASS_CHECK_JOIN_APPLY = 0x0A;
    /** 审批加群 **/
    int FUNC_ID_ASS_CHECK_JOIN_APPLY = FUNC_ID_BASE | ASS_CHECK_JOIN_APPLY;
    /** 审批结果推送**/
    byte ASS_CHECK_RESULT_PUSH = 0x0B;
    /** 审批结果推送 **/
    int FUNC_ID_ASS_CHECK_RESULT_PUSH = FUNC_ID_BASE | ASS_CHECK_RESULT_PUSH;
    /** 设置部门长/副开关 **/
    byte ASS_SET_MANAGER = 0x0C;
    /** 设置部门长/副开关 **/
    int FUNC_ID_ASS_SET_MANAGER = FUNC_ID_BASE | ASS_SET_MANAGER;
    /** 改变群主 **/
    byte ASS_SET_CREATOR_CHANGE = 0x0D;
    /** 推送角色改变信息 **/
    byte ASS_ROLE_CHANGE_PUSH = 0x0E;
    /** 踢人 **/
    byte ASS_KICKOUT_MEMBER = 0x0F;
    /** 踢人 **/
    int FUNC_ID_ASS_KICKOUT_MEMBER = FUNC_ID_BASE | ASS_KICKOUT_MEMBER;
    /** 获取提交成果列表**/
    byte ASS_WORK_LIST = 0x10;
    /** 删除成果**/
    byte ASS_WORK_DEL = 0x11;
    /**
     * No FUNC_ID is declared for this byte; one built the same way would be FUNC_ID_BASE | 0x12 =
     * 0x29000012.
     */
    byte ASS_SET_BASE_MSG = 0x12;
    /** 语音群相册管理**/
    byte ASS_PHOTO_LIST = 0x18;
    /** 语音群相册管理 **/
    int FUNC_ID_ASS_PHOTO_LIST = FUNC_ID_BASE | ASS_PHOTO_LIST;
    /**
     * Command bytes here are not in numeric order (0x18 and 0x19 come before 0x16 and 0x17), so
     * check the whole list for an unused value before adding one; below 0x1F only 0x15 is free.
     */
    byte ASS_PHOTO_MANAGE = 0x19;
    /**
     * Evaluates to 0x29000000 | 0x19 = 0x29000019: the high byte is the module and the low byte is
     * the command.
     */
    int FUNC_ID_ASS_PHOTO_MANAGE = FUNC_ID_BASE | ASS_PHOTO_MANAGE;
    /** 语音群相册列表**/
    byte ASS_ALBUM_LIST = 0x16;
    /** 语音群相册列表 **/
    int FUNC_ID_ASS_ALBUM_LIST = FUNC_ID_BASE | ASS_ALBUM_LIST;
    byte ASS_SET_ALBUM_MSG = 0x17;
    /**
     * Evaluates to 0x29000017.
     */
    int FUNC_ID_ASS_SET_ALBUM_MSG = FUNC_ID_BASE | ASS_SET_ALBUM_MSG;
    /** 注销**/
    byte ASS_USER_EXIT = 0x1A;
    byte ASS_USER_FOLLOW = 0x1B;
    /**
     * Evaluates to 0x2900001B; only the low byte tells it apart from FUNC_ID_ASS_FOLLOW_LIST,
     * which is 0x2900001F.
     */
    int FUNC_ID_ASS_USER_FOLLOW = FUNC_ID_BASE | ASS_USER_FOLLOW;
    /** 获取关注列表 **/
    byte ASS_FOLLOW_LIST = 0x1F;
    /** 获取关注列表 **/
    int FUNC_ID_ASS_FOLLOW_LIST = FUNC_ID_BASE | ASS_FOLLOW_LIST;
    /** 获取滚动图**/
    byte ASS_ROLL_LIST = 0x1C;
    /** 获取滚动图 **/
    int FUNC_ID_ASS_ROLL_LIST = FUNC_ID_BASE | ASS_ROLL_LIST;
    /** 编辑语音群基本资料
     **/
    byte ASS_SET_MSG = 0x1D;
    /** 编辑语音群基本资料**/
    int FUNC_ID_ASS_SET_MSG = FUNC_ID_BASE | ASS_SET_MSG;
    /** 获取语音群默认logo，face等图片**/
    byte ASS_DEFAULT_IMGS = 0x1E;
    /** 获取语音群默认logo，face等图片 **/
    int FUNC_ID_ASS_DEFAULT_IMGS = FUNC_ID_BASE | ASS_DEFAULT_IMGS;
    /** 拉取全部语音群 **/
    byte ASS_JION_ALL_APPLY = 0x13;
    /**
     * The OR promotes the byte to int with sign extension, so a command byte must stay within 0x00
     * to 0x7F, or its high bits would overwrite the module byte.
     */
    byte ASS_SELECT_LIST = 0x14;
    /** 一键拉取精选群 **/
    int FUNC_ID_ASS_SELECT_LIST = FUNC_ID_BASE | ASS_SELECT_LIST;
}
