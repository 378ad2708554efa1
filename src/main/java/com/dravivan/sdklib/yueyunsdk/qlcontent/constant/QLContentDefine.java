package com.dravivan.sdklib.yueyunsdk.qlcontent.constant;

import com.dravivan.sdklib.yueyunsdk.common.constant.SdkDefine;

/**
 * 乐云内容
 */

public interface QLContentDefine extends SdkDefine{


    //总功能-模块 乐云内容
    byte MOD_GA = 0x30;

    /// 功能ID基址

    int FUNC_ID_BASE = MOD_GA << 24;

    /// 内容发布

    int FUNC_ID_CONT_CONTENT_PUBLISH = FUNC_ID_BASE|0x01;


    /// 内容发布id索引

    int FUNC_ID_CONT_CONTENT_INDEX = FUNC_ID_BASE|0x02;

    /// 内容详情

    int FUNC_ID_CONT_CONTENT_DETAIL = FUNC_ID_BASE|0x03;

    /// 内容赞
    int FUNC_ID_CONT_CONTENT_ZAN =   FUNC_ID_BASE|0x04;

    //通知的功能ID
    /// 内容赞
    int NOTIFY_ID_CONT_CONTENT_ZAN =   FUNC_ID_BASE|0x400;

    /// 内容赞用户列表
    int FUNC_ID_CONT_ZAN_USER_LIST =   FUNC_ID_BASE|0x05;

    /// 内容收藏
    int FUNC_ID_CONT_CONTENT_COLLECT =   FUNC_ID_BASE|0x06;

    /// 用户内容
    int FUNC_ID_CONT_USER_CONTENT =   FUNC_ID_BASE|0x07;

    /// 导师发布的内容
    int FUNC_ID_CONT_TEA_CONTENT =   FUNC_ID_BASE|0x08;

    /// 助教内容
    int FUNC_ID_CONT_ASS_CONTENT =   FUNC_ID_BASE|0x09;

    /// 删除内容
    int FUNC_ID_CONT_DEL_CONTENT =   FUNC_ID_BASE|0x0A;

    /// 内容评论
    int FUNC_ID_CONT_CONTENT_COMMENT =   FUNC_ID_BASE|0x0B;

    /// 评论列表
    int FUNC_ID_CONT_COMMENT_LIST =   FUNC_ID_BASE|0x0C;

    /// 评论赞
    int FUNC_ID_CONT_COMMENT_ZAN =   FUNC_ID_BASE|0x0D;

    /// 评论推送
    int FUNC_ID_CONT_COMMENT_PUSH =   FUNC_ID_BASE|0x0F;

    /// 助教作业内容
    int FUNC_ID_CONT_ASS_WORK_LIST =   FUNC_ID_BASE|0x10;

    /// 我的用户助教内容
    int FUNC_ID_CONT_USER_ASS_CONTENT =   FUNC_ID_BASE|0x11;

    /// 获取特定主题下的用户信息
    int FUNC_ID_CONT_GET_THEME =   FUNC_ID_BASE|0x12;




    //功能类型 CONT 乐云内容
    byte CONT_CONTENT_PUBLISH = 0x01; //内容发布
    /**
     * Each byte type equals the low byte of its FUNC_ID constant. FUNC_ID_BASE is 0x30 << 24 =
     * 0x30000000, so CONT_CONTENT_INDEX 0x02 pairs with 0x30000002.
     */
    byte CONT_CONTENT_INDEX = 0x02; //id索引
    byte CONT_CONTENT_DETAIL = 0x03;//内容详情
    byte   CONT_CONTENT_ZAN = 0x04; //内容赞
    byte   CONT_ZAN_USER_LIST = 0x05; //赞用户列表
    byte CONT_CONTENT_COLLECT =  0x06;// 内容收藏

    byte  CONT_USER_CONTENT =   0x07; //用户内容
    byte  CONT_TEA_CONTENT =   0x08; //导师内容

    byte  CONT_ASS_CONTENT =   0x09; //助教内容

    /**
     * 17 is 0x11, the low byte of FUNC_ID_CONT_USER_ASS_CONTENT; keep the two in step.
     */
    byte  CONT_USER_ASS_CONTENT =   17; //我的用户助教内容

    /**
     * 16 is 0x10, matching the low byte of FUNC_ID_CONT_ASS_WORK_LIST.
     */
    byte  CONT_ASS_WORK_LIST =   16; //助教作业内容

    byte CONT_DEL_CONTENT=0x0A;//删除内容

    byte CONT_CONTENT_COMMENT=0x0B;//评论

    byte CONT_COMMENT_LIST=0x0C;//评论列表
    /**
     * Notifications use a separate range: NOTIFY_ID_CONT_CONTENT_ZAN is base | 0x400, which no
     * byte type here can reach.
     */
    byte CONT_COMMENT_ZAN=0x0D;//评论赞


    byte CONT_DEL_COMMENT=0x0E;//评论删除
    byte CONT_COMMENT_PUSH=0x0F;//评论推送

    byte CONT_GET_THEME=0x12;//获取特定主题下的用户信息

}
