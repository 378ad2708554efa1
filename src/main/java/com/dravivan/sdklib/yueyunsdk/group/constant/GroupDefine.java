/*
 * Defines the group module's 32-bit message ids from module byte 0x17, giving base 0x17000000.
 * Request ids add a one-byte sub-command to the base, and locally raised notify ids shift a custom
 * sub-command left by 8 into the second byte. Unlike the event and friend definitions, this
 * interface does not extend SdkDefine.
 */
package com.dravivan.sdklib.yueyunsdk.group.constant;

public interface GroupDefine {


    /**
     * 模块ID
     */
    public final static byte MID_GROUP = (byte) 0x17;

    /**
     * 功能ID
     */
    public final static int FUNC_ID_BASE = (MID_GROUP << 24);

    /* CID */
    public final static int FUNC_ID_CREATE_GROUP = FUNC_ID_BASE + GroupDefine.CID_CREATE_GROUP;    // 创建群
    /**
     * The ids here name each sub-command through GroupDefine because the bytes are declared lower
     * in the interface; a bare name would be an illegal forward reference.
     */
    public final static int FUNC_ID_INVITE_MEMBER = FUNC_ID_BASE + GroupDefine.CID_GROUP_INVITE;      // 邀请群成员，客户端不做应答处理
    public final static int FUNC_ID_EXIT_GROUP = FUNC_ID_BASE + GroupDefine.CID_EXIT_GROUP;          // 退出群，群资源不删除
    public final static int FUNC_ID_DISBAND_GROUP = FUNC_ID_BASE + GroupDefine.CID_DISBAND_GROUP;      // 群主解散群，客户端不做应答处理
    public final static int FUNC_ID_KICK_MEMBER = FUNC_ID_BASE + GroupDefine.CID_KICK_OUT_GROUP;       // 群主踢群成员
    public final static int FUNC_ID_MY_GROUPS = FUNC_ID_BASE + GroupDefine.CID_GET_MY_GROUPS;           // 我所在的群
    public final static int FUNC_ID_CHANGE_GROUP_INFO = FUNC_ID_BASE + GroupDefine.CID_MODIFY_GROUP_INFO; // 修改群信息，包括昵称、头像，处理群主和成员的信息修改
    public final static int FUNC_ID_GET_GROUP_INFO = FUNC_ID_BASE + GroupDefine.CID_GET_GROUP_INFO;        // 获取群信息
    public final static int FUNC_ID_GET_GROUP_MEMBERS = FUNC_ID_BASE + GroupDefine.CID_GET_GROUP_MEMBERS;  // 老的群成员列表
    /**
     * Uses sub-command 0x0F, giving 0x1700000F, beside the older 0x17000007 member-list id.
     */
    public final static int FUNC_ID_GET_GROUP_MEMBERS_NEW = FUNC_ID_BASE + GroupDefine.CID_GET_GROUP_MEMBERS_NEW; // 新的群成员列表直接从服务器拉取

    /**
     * The TG_ ids take codes 0x23 to 0x2E, e.g. 0x17000000 + 0x27 = 0x17000027 for pay management,
     * matching the trailing note.
     */
    public final static int FUNC_ID_CMD_TG_SEARCH_GRP = FUNC_ID_BASE + GroupDefine.CMD_TG_SEARCH_GRP;                        // 搜索群
    public final static int FUNC_ID_CMD_TG_SET_IMG = FUNC_ID_BASE + GroupDefine.CMD_TG_SET_IMG;                            // 群海报
    public final static int FUNC_ID_CMD_TG_ADD_NOTICE = FUNC_ID_BASE + GroupDefine.CMD_TG_ADD_NOTICE;                     // 添加群公告
    public final static int FUNC_ID_CMD_TG_PROH_GRP = FUNC_ID_BASE + GroupDefine.CMD_TG_PROH_GRP;                         // 全成禁言
    public final static int FUNC_ID_CMD_TG_PAY_MG = FUNC_ID_BASE + GroupDefine.CMD_TG_PAY_MG;                             // 支付群管理 0x17000027
    public final static int FUNC_ID_CMD_TG_PAY_END = FUNC_ID_BASE + GroupDefine.CMD_TG_PAY_END;                           // 结束付费 0x17000028
    public final static int FUNC_ID_CMD_TG_RECOMMEND = FUNC_ID_BASE + GroupDefine.CMD_TG_RECOMMEND;                       // 推荐群
    public final static int FUNC_ID_CMD_TG_OWNER_CHANGE = FUNC_ID_BASE + GroupDefine.CMD_TG_OWNER_CHANGE;                 // 群转让
    public final static int FUNC_ID_CMD_TG_HELPER_SET = FUNC_ID_BASE + GroupDefine.CMD_TG_HELPER_SET;                     //设置群助手
    public final static int FUNC_ID_CMD_TG_HELPER_LIST = FUNC_ID_BASE + GroupDefine.CMD_TG_HELPER_LIST;                   //群助手列表
    public final static int FUNC_ID_CMD_TG_MEMBER_ROLE = FUNC_ID_BASE + GroupDefine.CMD_TG_MEMBER_ROLE;                   //获取群内身份信息


    /* Custom ID */
    public final static int NOTIFY_ID_INVITE = FUNC_ID_BASE + (GroupDefine.CUSTOM_CID_GROUP_INVITE << 8);
    /**
     * Custom notify ids: 0x17000000 + (0x02 << 8) = 0x17000200; the parentheses keep the shift
     * from applying to the whole sum, since + binds tighter than <<.
     */
    public final static int NOTIFY_ID_MEMBER_CHANGE = FUNC_ID_BASE + (GroupDefine.CUSTOM_CID_GROUP_MEMBER_CHANGE << 8);
    public final static int NOTIFY_ID_GROUP_INFO_UPDATE = FUNC_ID_BASE + (GroupDefine.CUSTOM_CID_GROUP_INFO_UPDATE << 8);
    /**
     * The kick-or-disband notification is built from the disband custom code 0x04, giving
     * 0x17000400.
     */
    public final static int NOTIFY_ID_KICK_OR_DISBAND = FUNC_ID_BASE + (GroupDefine.CUSTOM_CID_RECEIVE_GROUP_DISBAND << 8);


    /**
     * Sub-command bytes are promoted and sign-extended when added to the base, so each must stay
     * below 0x80 to leave the module byte intact.
     */
    public final static byte CID_CREATE_GROUP = (byte) 0x01;
    public final static byte CID_GROUP_INVITE = (byte) 0x02;
    /**
     * Deprecated but still occupies 0x03 in the sub-command space.
     */
    @Deprecated
    public final static byte CID_GROUP_INVITE_PUSH = (byte) 0x03;
    public final static byte CID_EXIT_GROUP = (byte) 0x04;
    public final static byte CID_DISBAND_GROUP = (byte) 0x05;
    public final static byte CID_BROADCAST_GROUP_INFO_CHANGE = (byte) 0x06; // 群信息修改下发广播包
    public final static byte CID_GET_GROUP_MEMBERS = (byte) 0x07;   // 获取群内所有成员,获取新的用户信息
    public final static byte CID_KICK_OUT_GROUP = (byte) 0x08;      // 群内踢人
    public final static byte CID_GET_MY_GROUPS = (byte) 0x09;       // 查询我所在的所有群
    public final static byte CID_MODIFY_GROUP_INFO = (byte) 0x0a;   // 修改群信息
    public final static byte CID_GET_GROUP_INFO = (byte) 0x0b;      // 获取群内信息
    public final static byte CID_GET_GROUP_MEMBERS_NEW = (byte) 0x0F;   //  废弃老接口，推出新接口


    /**
     * These codes sit in the same one-byte space as the CID_ entries above; 0x22 to 0x2E follow
     * the 0x0F maximum of those, and they are listed out of numeric order.
     */
    public final static byte CMD_TG_COURSE_MG = (byte) 0x22;
    public final static byte CMD_TG_SEARCH_GRP = (byte) 0x25;      //搜索群
    public final static byte CMD_TG_SET_IMG = (byte) 0x24;      //群海报
    public final static byte CMD_TG_ADD_NOTICE = (byte) 0x23;    //添加群公告
    public final static byte CMD_TG_PROH_GRP = (byte) 0x26;     //全成禁言
    public final static byte CMD_TG_PAY_MG = (byte) 0x27;        //支付群管理
    public final static byte CMD_TG_PAY_END = (byte) 0x28;       //结束付费
    public final static byte CMD_TG_RECOMMEND = (byte) 0x29;     //推荐群列表
    public final static byte CMD_TG_OWNER_CHANGE = (byte) 0x2B;     //群转让
    public final static byte CMD_TG_HELPER_SET = (byte) 0x2C;       //设置群助手
    public final static byte CMD_TG_HELPER_LIST = (byte) 0x2D;      //获取群助手列表
    public final static byte CMD_TG_MEMBER_ROLE = (byte) 0x2E;      //获取用户在群内的角色

    /**
     * 0x0C and 0x0D fill the gap between CID_GET_GROUP_INFO (0x0b) and CID_GET_GROUP_MEMBERS_NEW
     * (0x0F), so a new code there must avoid them.
     */
    public final static byte CMD_TG_TGETMEMS = (byte) 0x0C;        // 全量获取群成员
    public final static byte CMD_TG_TPUSHMEMS = (byte) 0x0D;       // 增量获取,主动下发


    /**
     * Custom codes restart at 0x01; here they are used only shifted into the second byte, so they
     * don't clash with the sub-commands above.
     */
    public final static byte CUSTOM_CID_GROUP_INVITE = (byte) 0x01;
    public final static byte CUSTOM_CID_GROUP_MEMBER_CHANGE = (byte) 0x02;
    public final static byte CUSTOM_CID_GROUP_INFO_UPDATE = (byte) 0x03;
    public final static byte CUSTOM_CID_RECEIVE_GROUP_DISBAND = (byte) 0x04;   // 群主解散群
}
