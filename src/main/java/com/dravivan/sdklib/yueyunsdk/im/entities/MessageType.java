/*
 * Message type codes kept as interface constants. Basic content types run from 0 to 6, client
 * types start at 4096 (0x1000), other-user types at 8192 (0x2000) and system notices at 12288
 * (0x3000). The group, meeting, pay, mute and flower notices count up from 12289.
 */
package com.dravivan.sdklib.yueyunsdk.im.entities;

/**
 * 消息类型
 */
public interface MessageType {

    int TYPE_NONE = -1;

    int TYPE_WORD = 0;
    int TYPE_AUDIO = 1;
    int TYPE_PICTURE = 2;
    int TYPE_VIDEO = 3;
    int TYPE_FILE = 4;
    int TYPE_LOCATION = 5;
    int TYPE_EXPRESSION = 6;

    /**
     * Its value 2 equals TYPE_PICTURE, so these two cannot both be case labels in one switch.
     */
    int CUSTOM_TYPE_ORG_SHARE_TO_CHAT = 2;
    int TYPE_CLIENT = 4096;
    /**
     * One above TYPE_CLIENT: 4096 + 1 = 4097.
     */
    int TYPE_CLIENT_AT = 4097;

    int TYPE_OTHER = 8192;

    /**
     * Equals TYPE_OTHER plus CUSTOM_TYPE_ORG_SHARE_TO_CHAT: 8192 + 2 = 8194.
     */
    int TYPE_OTHER_SHARE_TO_CHAT = 8194;    //其他用户转发到聊天消息类型

    int TYPE_SYSTEM                         = 12288;
    int TYPE_SYSTEM_USER_EXIT_GROUP         = 12289;
    int TYPE_SYSTEM_USER_ENTER_GROUP        = 12290;
    int TYPE_SYSTEM_USER_KICK_GROUP         = 12291;
    int TYPE_SYSTEM_WELCOME_ADD_GROUP       = 12292;
    int TYPE_SYSTEM_USER_INVITE_GROUP       = 12293;
    int TYPE_SYSTEM_USER_EXIT_MEETING       = 12294;
    int TYPE_SYSTEM_USER_ENTER_MEETING      = 12295;
    int TYPE_SYSTEM_USER_KICK_MEETING       = 12296;
    int TYPE_SYSTEM_WELCOME_ADD_MEETING     = 12297;
    int TYPE_SYSTEM_USER_INVITE_MEETING     = 12298;
    int TYPE_SYSTEM_GROUP_OPEN_PAY          = 12299;
    int TYPE_SYSTEM_GROUP_CLOSE_PAY         = 12300;
    int TYPE_SYSTEM_USER_RECALL_TUI_SONG_MESSAGE = 12302; // 谁撤回了一条推歌信息
    int TYPE_SYSTEM_GROUP_OPEN_SHUTUP       = 12303; // 后台开启全员禁言
    int TYPE_SYSTEM_GROUP_CLOSE_SHUTUP      = 12304; // 后台关闭全员禁言
    int TYPE_SYSTEM_USER_OPEN_SHUTUP        = 12305; // 后台开启单个禁言
    int TYPE_SYSTEM_USER_CLOSE_SHUTUP       = 12306; // 后台恢复单个禁言发言
    int TYPE_SYSTEM_USER_SEND_FLOWER        = 12307; // XXX送了鲜花
    int TYPE_SYSTEM_USER_IN_FLOWER          = 12308; // XXX收到了鲜花
}
