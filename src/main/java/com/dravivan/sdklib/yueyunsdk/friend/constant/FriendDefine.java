/*
 * Defines the friend module's 32-bit message ids: module byte 0x13 in the top byte gives base
 * 0x13000000, server function ids add a sub-command in the lowest byte, and locally defined notify
 * ids put a custom sub-command in the second byte instead. Keeping the two kinds in different
 * bytes stops a notify id from equalling a function id with the same small number.
 */
package com.dravivan.sdklib.yueyunsdk.friend.constant;

import com.dravivan.sdklib.yueyunsdk.common.constant.SdkDefine;

public interface FriendDefine extends SdkDefine {

    /**
     * 模块ID
     */
    public final static byte MID_FRIEND = (byte) 0x13;

    /**
     * 功能ID
     */
    public final static int FUNC_ID_BASE = (MID_FRIEND << 24);

    /* 子命令字ID */
    public final static byte CID_SEARCH_USER = 0x01;
    public final static byte CID_ADD_FRIEND = 0x02;
    public final static byte CID_ADD_FRIEND_PUSH = 0x03;
    public final static byte CID_ADD_FRIEND_REPLAY = 0x04;
    public final static byte CID_DEL_FRIEND = 0x05;
    public final static byte CID_FRIEND_INCREMENT_PUSH = 0x06;
    public final static byte CID_FRIEND_STATUS_PUSH = 0x07;
    public final static byte CID_GET_USER_BASIC_INFO = 0x08;
    public final static byte CID_GET_USER_EXTRA_INFO = 0x09;
    public final static byte CID_MODIFY_USER_INFO = 0x0A;
    public final static byte CID_MODIFY_PASSWORD = 0x0B;
    public final static byte CID_BIND_PHONE = 0x0C;
    public final static byte CID_MODIFY_NICK = 0x0D;
    public final static byte CID_GET_AUTHEN_CODE = 0x0E;
    public final static byte CID_GET_USER_BASIC_INFO_BATCH = 0x0F;
    public final static byte CID_FRIEND_POST = 0x10;
    /**
     * Codes from 0x11 to 0x21 use a CMD_ prefix but share the one-byte sub-command space with the
     * CID_ entries, so none may repeat a value used there.
     */
    public final static byte CMD_USER_RELA_PRI_ALL_PUSH = 0x11;
    public final static byte CID_FRIEND_ADD_PASS = 0x12;
    public final static byte CID_UPLOAD_HEAD_POST_TCP = 0x13;
    public final static byte CMD_USER_RELA_FRI_STA_RSP = 0x14;
    public final static byte CMD_USER_RELA_FRI_REMARK = 0x15;
    public final static byte CMD_USER_RELA_FRI_CH_NY = 0x16;
    public final static byte CMD_USER_MODIFY_OTHER = 0x18;
    public final static byte CMD_USER_FOLLOW_OTHER = 0x1D;
    public final static byte CMD_USER_FOLLOW_LIST = 0x1E;
    public final static byte CMD_USER_FOLLOW_PUSH = 0x1F;
    public final static byte CMD_FANS_LIST = 0x20;
    public final static byte CMD_CHECK_FOLLOW = 0x21;

    /* 自定义通知子命令字 */
    public final static byte CUSTOM_CID_FRIEND_CHANGE = 0x01;
    /**
     * Custom sub-commands restart at 0x01 because they are shifted left by 8 before use, which
     * keeps them apart from the server sub-commands above.
     */
    public final static byte CUSTOM_CID_USER_CHANGE = 0x02;
    public final static byte CUSTOM_CID_FRIEND_INVITE = 0x03;
    /**
     * Declared as int rather than byte; the shift and sum give the same result either way.
     */
    public final static int CUSTOM_CID_UPDATE_NICK = 0x04;
    public final static int CUSTOM_CID_UPDATE_HEAD = 0x05;

    /* CID */
    public final static int FUNC_ID_SEARCH_FRIEND = FUNC_ID_BASE + CID_SEARCH_USER;
    /**
     * Function id = base + sub-command, e.g. FUNC_ID_SEARCH_FRIEND = 0x13000000 + 0x01 =
     * 0x13000001. Sub-command bytes are sign-extended when added, so any value from 0x80 up would
     * lower the module byte.
     */
    public final static int FUNC_ID_ADD_FRIEND = FUNC_ID_BASE + CID_ADD_FRIEND;
    /**
     * Friend invites map to the push code 0x03, giving 0x13000003, while replies to an invite map
     * to 0x04.
     */
    public final static int FUNC_ID_ADD_FRIEND_INVITE = FUNC_ID_BASE + CID_ADD_FRIEND_PUSH;            // 好友申请
    public final static int FUNC_ID_ADD_FRIEND_PASS = FUNC_ID_BASE + CID_FRIEND_ADD_PASS;                 // 同意添加好友
    public final static int FUNC_ID_REPLY_FRIEND_INVITE = FUNC_ID_BASE + CID_ADD_FRIEND_REPLAY;        // 好友申请回复
    public final static int FUNC_ID_DEL_FRIEND = FUNC_ID_BASE + CID_DEL_FRIEND;                        // 删除好友
    public final static int FUNC_ID_FRIEND_INCREMENT_PUSH = FUNC_ID_BASE + CID_FRIEND_INCREMENT_PUSH;    // 好友信息变更
    public final static int FUNC_ID_GET_USER_BASIC_INFO = FUNC_ID_BASE + CID_GET_USER_BASIC_INFO;      // 好友或用户详细信息
    public final static int FUNC_ID_GET_USER_EXTRA_INFO = FUNC_ID_BASE + CID_GET_USER_EXTRA_INFO;      // 用户扩展信息
    public final static int FUNC_ID_MODIFY_EXTRA = FUNC_ID_BASE + CID_MODIFY_USER_INFO;        // 修改用户扩展信息
    public final static int FUNC_ID_MODIFY_PWD = FUNC_ID_BASE + CID_MODIFY_PASSWORD;         // 修改密码
    public final static int FUNC_ID_GET_CODE = FUNC_ID_BASE + CID_GET_AUTHEN_CODE;         // 获取验证码
    public final static int FUNC_ID_BIND_PHONE = FUNC_ID_BASE + CID_BIND_PHONE;         // 绑定手机号
    public final static int FUNC_ID_MODIFY_NICKNAME = FUNC_ID_BASE + CID_MODIFY_NICK;            // 修改昵称
    public final static int FUNC_ID_FRIEND_POST = FUNC_ID_BASE + CID_FRIEND_POST;                   // 获取好友列表
    public final static int FUNC_ID_GET_USER_BASIC_INFO_BATCH = FUNC_ID_BASE + CID_GET_USER_BASIC_INFO_BATCH;   // 批量获取用户
    public final static int FUNC_ID_UPLOAD_HEAD_POST = FUNC_ID_BASE + CID_UPLOAD_HEAD_POST_TCP;   // 上传头像地址



    /* Custom CID*/
    public final static int FUNC_ID_USER_RELA_FRI_CH_NY = FUNC_ID_BASE + CMD_USER_RELA_FRI_CH_NY;   // 修改用户备注名称
    /**
     * The IFriendService docs for birthday, signature, background, head portrait, location, hobby,
     * sex and other edits all name CMD_USER_MODIFY_OTHER as their result event, so those replies
     * go under this id, 0x13000018.
     */
    public final static int FUNC_ID_CMD_USER_MODIFY_OTHER = FUNC_ID_BASE + CMD_USER_MODIFY_OTHER;     //修改用户信息  昵称、生日、地址,上传图片地址，
    public final static int FUNC_ID_CMD_USER_FOLLOW_OTHER = FUNC_ID_BASE + CMD_USER_FOLLOW_OTHER;     //关注用户
    public final static int FUNC_ID_CMD_USER_FOLLOW_LIST = FUNC_ID_BASE + CMD_USER_FOLLOW_LIST;       //获取关注列表
    public final static int FUNC_ID_CMD_USER_FOLLOW_PUSH = FUNC_ID_BASE + CMD_USER_FOLLOW_PUSH;       //后台推送，关注(用户)
    public final static int FUNC_ID_CMD_FANS_LIST = FUNC_ID_BASE + CMD_FANS_LIST;                   //粉丝列表
    public final static int FUNC_ID_CMD_CHECK_FOLLOW = FUNC_ID_BASE + CMD_CHECK_FOLLOW;             //查询是否关注




    /* Notify ID */
    public final static int NOTIFY_ID_FRIEND_ONLINE_STATUS = FUNC_ID_BASE + CID_FRIEND_STATUS_PUSH;
    /**
     * Custom notify ids shift the code into the second byte; the parentheses matter because +
     * binds tighter than <<, so without them the whole base would be shifted. Example: 0x13000000
     * + (0x01 << 8) = 0x13000100. The online-status id above uses the server code 0x07 in the
     * lowest byte instead, giving 0x13000007.
     */
    public final static int NOTIFY_ID_FRIEND_CHANGE_NOTIFY = FUNC_ID_BASE + (CUSTOM_CID_FRIEND_CHANGE << 8);
    public final static int NOTIFY_ID_USER_CHANGE_NOTIFY = FUNC_ID_BASE + (CUSTOM_CID_USER_CHANGE << 8);
    public final static int NOTIFY_ID_FRIEND_INVITE_NOTIFY = FUNC_ID_BASE + (CUSTOM_CID_FRIEND_INVITE << 8);
    public final static int NOTIFY_ID_UPDATE_NICK = FUNC_ID_BASE + (CUSTOM_CID_UPDATE_NICK << 8);
    public final static int NOTIFY_ID_UPDATE_HEAD = FUNC_ID_BASE + (CUSTOM_CID_UPDATE_HEAD << 8);
    /**
     * Shifting the server code 0x1D gives 0x13001D00, a notify id distinct from
     * FUNC_ID_CMD_USER_FOLLOW_OTHER (0x1300001D) although both carry the same code.
     */
    public final static int NOTIFY_ID_CMD_USER_FOLLOW_OTHER = FUNC_ID_BASE + (CMD_USER_FOLLOW_OTHER << 8);


    /**
     * Plain values, not combined with the module base, so they are not message ids.
     */
    public final static int REPLY_FRIEND_INVITE_AGREE = 0x01;
    public final static int REPLY_FRIEND_INVITE_REFUSE = 0x02;

    public final static int FRIEND_SEX_MALE = 0x01;
    public final static int FRIEND_SEX_FAMALE = 0x02;
}
