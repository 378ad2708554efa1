/*
 * Builds 32-bit function IDs for one request service by packing a one-byte service ID into the top
 * byte and a one-byte command code into the low byte. Each request pairs a CMD_ byte with a
 * FUN_ID_ int derived from it, so editing the byte changes its ID along with it. A separate notify
 * ID keeps the same top byte but puts its custom code in the second byte, which keeps it apart
 * from the command IDs. All values are compile-time constants, so Java inlines them into callers,
 * and callers must be rebuilt after any value here changes.
 */
package com.dravivan.sdklib.yueyunsdk.artical.constant;

import com.dravivan.sdklib.yueyunsdk.common.constant.SdkDefine;

/**
 * Every field here is implicitly public static final, and implementers of this interface also
 * inherit whatever SdkDefine declares without qualifying it.
 */
public interface ArticalDefine extends SdkDefine {
    /**
     * 服务ID
     */
    byte SERVICE_ID = 0x18;
    /**
     * 功能起始
     */
    int FUNC_ID_BASE = ((SERVICE_ID & 0xff) << 24);

    /**
     * 发表文章
     */
    byte CMD_ARTICAL_PUB = (byte)0x10;
    /**
     * The service byte is masked with 0xff before shifting, so FUNC_ID_BASE is 0x18 << 24 =
     * 0x18000000, and ORing in the masked command 0x10 gives 0x18000010 for this ID.
     */
    int FUN_ID_ARTICAL_PUB = FUNC_ID_BASE | (CMD_ARTICAL_PUB & 0xff);

    /**
     * 获取文章列表
     */
    byte CMD_ARTICAL_LIST = (byte)0x11;
    int FUN_ID_ARTICAL_LIST = FUNC_ID_BASE | (CMD_ARTICAL_LIST & 0xff);

    /**
     * 获取单个文章详情
     */
    byte CMD_ARTICAL_ONE = (byte)0x12;
    int FUN_ID_ARTICAL_ONE = FUNC_ID_BASE | (CMD_ARTICAL_ONE & 0xff);

    /**
     * 发表文章评论
     */
    byte CMD_ARTICAL_PUB_COMMENT = (byte)0x13;
    int FUN_ID_ARTICAL_PUB_COMMENT = FUNC_ID_BASE | (CMD_ARTICAL_PUB_COMMENT & 0xff);

    /**
     * 获取文章评论IDs
     */
    byte CMD_ARTICAL_GET_COMMENT_IDS = (byte)0x14;
    int FUN_ID_ARTICAL_GET_COMMENT_IDS = FUNC_ID_BASE | (CMD_ARTICAL_GET_COMMENT_IDS & 0xff);

    /**
     * 获取文章评论详情
     */
    byte CMD_ARTICAL_GET_COMMENT_DETAILS = (byte)0x15;
    int FUN_ID_ARTICAL_GET_COMMENT_DETAILS = FUNC_ID_BASE | (CMD_ARTICAL_GET_COMMENT_DETAILS & 0xff);

    /**
     * 文章搜索
     */
    byte CMD_ARTICAL_SEARCH = (byte)0x16;
    int FUN_ID_ARTICAL_SEARCH = FUNC_ID_BASE | (CMD_ARTICAL_SEARCH & 0xff);

    /**
     * 文章举报
     */
    byte CMD_ARTICAL_REPORT = (byte)0x17;
    int FUN_ID_ARTICAL_REPORT = FUNC_ID_BASE | (CMD_ARTICAL_REPORT & 0xff);



    /**
     * 删除文章评论
     */
    byte CMD_CMT_DEL = (byte)0x18;
    /**
     * Command 0x18 has the same value as the service byte but sits in the low byte, so this ID is
     * 0x18000018 and does not clash with the base.
     */
    int FUN_ID_CMD_CMT_DEL = FUNC_ID_BASE | (CMD_CMT_DEL & 0xff);


    /**
     *文章点赞
     */
    byte CMD_CT_ZAN = (byte)0x19;
    int FUN_ID_CMD_CT_ZAN = FUNC_ID_BASE | (CMD_CT_ZAN & 0xff);



    /**
     * 课程列表
     */
    byte CMD_CU_LIST = (byte)0x1A;
    int FUN_ID_CMD_CU_LIST = FUNC_ID_BASE | (CMD_CU_LIST & 0xff);
    //课程考试
    byte CMD_CU_ANS =  (byte)0x1B;
    int FUN_ID_CMD_CU_ANS = FUNC_ID_BASE | (CMD_CU_ANS & 0xff);
    //课程考试回答
    byte CMD_CU_ANS_REPLAY =  (byte)0x1C;
    //考试排行榜
    byte CMD_CU_ANS_LIST =  (byte)0x1D;
    int FUN_ID_CMD_CU_ANS_LIST = FUNC_ID_BASE | (CMD_CU_ANS_LIST & 0xff);
    //考试回答点赞
    byte CMD_CU_ANS_ZAN =  (byte)0x1E;
    int FUN_ID_CMD_CU_ANS_ZAN = FUNC_ID_BASE | (CMD_CU_ANS_ZAN & 0xff);
    //课程商店
    byte CMD_CU_SHOP = (byte)0x1F;
    int FUN_ID_CMD_CU_SHOP = FUNC_ID_BASE | (CMD_CU_SHOP & 0xff);
    //我的课程
    byte CMD_CU_MY_CRS =   (byte)0x20;
    /**
     * Codes continue in step, so 0x20 yields 0x18000020. The IDs differ only in their low byte, so
     * they stay unique as long as every command byte shown stays distinct.
     */
    int FUN_ID_CMD_CU_MY_CRS = FUNC_ID_BASE | (CMD_CU_MY_CRS & 0xff);

    /**
     * 考试的 所有回答
     */
    byte CMD_CU_ALL_ANS_LIST = (byte)0x21;
    int FUN_ID_CMD_CU_ALL_ANS_LIST = FUNC_ID_BASE | (CMD_CU_ALL_ANS_LIST & 0xff);
    /**
     * 获取我分享的课程编号列表
     */
    byte CMD_CU_MY_DIS_CRS = (byte)0x22;
    int FUN_ID_CMD_CU_MY_DIS_CRS = FUNC_ID_BASE | (CMD_CU_MY_DIS_CRS & 0xff);
    /**
     * 课程的幻灯片列表
     */
    byte CMD_CU_PERIOD_IMG_LIST  = (byte)0x23;
    int FUN_ID_CMD_CU_PERIOD_IMG_LIST = FUNC_ID_BASE | (CMD_CU_PERIOD_IMG_LIST & 0xff);



    /**
     * 个人主页----信息
     */
    byte CMD_TEA_HOMEPAGE_MSG = (byte)0x24;
    int FUN_ID_CMD_TEA_HOMEPAGE_MSG = FUNC_ID_BASE | (CMD_TEA_HOMEPAGE_MSG & 0xff);

    /**
     * 个人主页----推荐老师
     */
    byte CMD_TEA_REC_TEA_LIST = (byte)0x25;
    int FUN_ID_CMD_TEA_REC_TEA_LIST = FUNC_ID_BASE | (CMD_TEA_REC_TEA_LIST & 0xff);

    /**
     *课程搜索
     */
    byte CMD_CU_COURSE_SEARCH = (byte)0x26;
    int FUN_ID_CMD_CU_COURSE_SEARCH = FUNC_ID_BASE | (CMD_CU_COURSE_SEARCH & 0xff);
    /**
     * 推荐课程列表 (含搜索)
     */
    byte CMD_CU_REC_COURSE_LIST = (byte)0x27;
    int FUN_ID_CMD_CU_REC_COURSE_LIST = FUNC_ID_BASE | (CMD_CU_REC_COURSE_LIST & 0xff);

    /**
     * 获取课程标签列表
     */
    byte CMD_CU_SECOND_TAGS = (byte)0x28;
    int FUN_ID_CMD_CU_SECOND_TAGS = FUNC_ID_BASE | (CMD_CU_SECOND_TAGS & 0xff);

    /**
     * 根据标签查询课程
     */
    byte CMD_CU_TAG_COURSE = (byte)0x29;
    int FUN_ID_CMD_CU_TAG_COURSE = FUNC_ID_BASE | (CMD_CU_TAG_COURSE & 0xff);




    /**
     * 我学习的时长统计
     *
     */
    byte CMD_CU_LEAN_TIME = (byte)0x2A;
    /**
     * 用户精选接口
     */
    byte CMD_CU_CHOICE_COURSE = (byte)0x2B;
    int FUN_ID_CMD_CU_CHOICE_COURSE = FUNC_ID_BASE | (CMD_CU_CHOICE_COURSE & 0xff);
    /**
     * 用户的热点调查
     */
    byte CMD_CU_HOT_WORDS  = (byte)0x2D;
    /**
     * Codes 0x2C and 0x2E are not assigned here, so the sequence has gaps. A new command must pick
     * a byte not already used anywhere in this interface.
     */
    int FUN_ID_CMD_CU_HOT_WORDS = FUNC_ID_BASE | (CMD_CU_HOT_WORDS   & 0xff);
    /**
     * 创建学习笔记
     */
    byte CMD_LEARNING_NOTE_ADD = (byte)0x2F;
    int FUN_ID_CMD_LEARNING_NOTE_ADD = FUNC_ID_BASE | (CMD_LEARNING_NOTE_ADD & 0xff);

    /**
     * 获取我的所有学习笔记
     */
    byte CMD_MY_LEARNING_NOTES = (byte)0x30;
    int FUN_ID_CMD_MY_LEARNING_NOTES  = FUNC_ID_BASE | (CMD_MY_LEARNING_NOTES & 0xff);


    /**
     * 删除学习笔记
     */
    byte CMD_LEARNING_NOTE_DEL= (byte)0x31;
    int FUN_ID_CMD_LEARNING_NOTE_DEL  = FUNC_ID_BASE | (CMD_LEARNING_NOTE_DEL & 0xff);

    /**
     * 获取我的所有考试记录
     */
    byte CMD_MY_EXAM_RECORD =(byte) 0x32;
    int FUN_ID_CMD_MY_EXAM_RECORD  = FUNC_ID_BASE | (CMD_MY_EXAM_RECORD & 0xff);


    /**
     * 获取我的错题
     */
    byte CMD_MISTAKE_LIST = (byte)0x33;
    int FUN_ID_CMD_MISTAKE_LIST = FUNC_ID_BASE | (CMD_MISTAKE_LIST & 0xff);

    /**
     * 根据老师ID获取推荐老师列表
     */

    byte CMD_REC_TEA_SEARCH = (byte)0x34;
    int FUN_ID_CMD_REC_TEA_SEARCH = FUNC_ID_BASE | (CMD_REC_TEA_SEARCH & 0xff);

    /**
     * 根据CID的最新课程列表
     */
    byte CMD_NEWS_LIST = (byte)0x35;
    int FUN_ID_CMD_NEWS_LIST = FUNC_ID_BASE | (CMD_NEWS_LIST & 0xff);

    /**
     * 资源推荐老师搜索接口
     */

    byte CMD_NEWS_SEARCH = (byte)0x36;
    int FUN_ID_CMD_NEWS_SEARCH = FUNC_ID_BASE | (CMD_NEWS_SEARCH & 0xff);

    /**
     * 获取第一标签列表
     */
    byte CMD_FIRST_TAG = (byte)0x37;
    /**
     * Every command byte shown stays below 0x80, so the & 0xff mask changes nothing today. It
     * still stops a future byte of 0x80 or more, which is negative as a Java byte, from
     * sign-extending into the upper bits when widened to int.
     */
    int FUN_ID_CMD_FIRST_TAG = FUNC_ID_BASE | (CMD_FIRST_TAG & 0xff);


    /**
     * 自定义CID
     */

    /**
     * 文章评论通知
     */
    byte CUSTOM_CID_ARTICAL_COMMENT_NEW = 100;
    /**
     * The custom code 100 (0x64) is shifted into the second byte, so this ID is 0x18000000 |
     * 0x6400 = 0x18006400. Its low byte is zero and its second byte is non-zero, and no command ID
     * above has that pattern.
     */
    int NOTIFY_ID_ARTICAL_COMMENT_NEW = FUNC_ID_BASE | ((CUSTOM_CID_ARTICAL_COMMENT_NEW & 0xff) << 8);


}
