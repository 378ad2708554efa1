/*
 * Defines the numeric IDs for the payment, reward, flower and account-binding requests. Each
 * feature gets a small byte code, and a matching int function ID is formed by adding that code to
 * one shared base. The MOD_ and CMD_ codes form a single numbering space running from 16 to 47
 * with no repeats, so a new code must not reuse any of them. Nothing here runs; the values only
 * mean something to code that sends or matches them.
 */
package com.dravivan.sdklib.yueyunsdk.property.constant;

/**
 * 属性定义
 */

public interface PropertyDefine {
    /**模块ID**/
    byte MOD_GET_BANNER  = 27;      //获取Banner
    byte MOD_OTHER_CONSUME = 25;    //其他类
    byte MOD_USER_MONOR    = 26;    //用户打赏
    byte MOD_US = 34; //新的支付与新的打赏
    byte MOD_US_ASSET      = 16;    //用户资产
    byte MOD_US_OPEN_WALL  = 17;    //用户开通打赏
    byte MOD_US_ALIPAY     = 18;    //用户支付宝
    byte MOD_US_WEIXIN_PAY = 19;    //用户微信支付
    byte MOD_US_ACCOUNT_PUSH = 20;  //用户资产更新推送
    byte MOD_US_CONSUME    = 21;    //用户消费
    byte MOD_US_GOODS      = 22;    //商品信息
    byte MOD_US_RECHARGE   = 23;    //用户充值
    byte MOD_US_WEIXIN_PAY_END = 24;//用户支付结果
    byte MOD_US_DISP_MSG       = 29;//问题反馈
    byte MOD_US_GIFT_LHB       = 28;//礼包领取

    byte MOD_WX_COURSE_SHOP     = 31; //微校 - 消费
    byte MOD_ALI_COURSE_SHOP    = 32; //小校 - 消费
    byte MOD_GROUP_PAY_SHOP     = 33; //送花,金币充值
    byte MOD_GROUP_PRICE        = 35; //支持的价格列表
    byte MOD_GROUP_REWARD       = 36; //打赏包
    byte MOD_GROUP_SHOP_PUSH    = 37; //商品更新推送
    /**
     * From here the CMD_ prefix takes over, but the codes continue the same sequence from 38, so
     * they share one space with the MOD_ codes.
     */
    byte  CMD_GA_ACCOUNT_BIND_MSG = 38;//第三方绑定信息
    byte  CMD_GA_PHONE_BIND = 39;//微信服务器验证
    byte  CMD_GA_WEIXIN_BIND  = 40;//微信绑定

    byte CMD_CODE_GET   = 41;//登陆授权
    byte CMS_CON_SEND_FLOWER  = 42; //展示消费送花
    byte CMD_FLOWER_PUSH    = 43;   //送花点赞推送
    byte CMD_FLOWER_SEND_LIST = 44;	//获取送花记录 Start
    byte CMD_CONTACT_USER_STATUS = 45;   //用户状态
    byte CMD_SEND_INVITE_MSG = 46;  //邀请码邀请消息
    byte CMD_SEND_USER_FLOWER = 47; //消费送花
    /**功能ID**/
    int FUNC_ID_BASE               = 0x22000000;    //模块基础ID
    /**
     * Worked example: 0x22000000 + 32 gives 0x22000020, so the code sits in the low byte and the
     * base stays in the top byte.
     */
    int FUNC_ID_MOD_ALI_COURSE_SHOP     = FUNC_ID_BASE + MOD_ALI_COURSE_SHOP;  //小校 - 消费
    int FUNC_ID_MOD_WX_COURSE_SHOP      = FUNC_ID_BASE + MOD_WX_COURSE_SHOP; //微校 - 消费
    int FUNC_ID_MOD_GROUP_PAY_SHOP      = FUNC_ID_BASE + MOD_GROUP_PAY_SHOP;  //送花,金币充值
    int FUNC_ID_MOD_GROUP_PRICE         = FUNC_ID_BASE + MOD_GROUP_PRICE; //支持的价格列表
    int FUNC_ID_MOD_GROUP_REWARD        = FUNC_ID_BASE + MOD_GROUP_REWARD;//打赏包
    int FUNC_ID_MOD_GROUP_SHOP_PUSH       = FUNC_ID_BASE + MOD_GROUP_SHOP_PUSH; //商品更新推送

    int FUNC_ID_MOD_OTHER_CONSUME  = FUNC_ID_BASE + MOD_OTHER_CONSUME;//其他类功能
    int FUNC_ID_MOD_USER_MONOR     = FUNC_ID_BASE + MOD_USER_MONOR;   //用户打赏
    int FUNC_ID_MOD_GET_BANNER     = FUNC_ID_BASE + MOD_GET_BANNER;   //获取组织banner

    int FUNC_ID_MOD_US_ASSET       = FUNC_ID_BASE + MOD_US_ASSET;     //用户资产
    int FUNC_ID_MOD_US_ALIPAY      = FUNC_ID_BASE + MOD_US_ALIPAY;    //用户支付宝
    int FUNC_ID_MOD_US_WEIXIN_PAY  = FUNC_ID_BASE + MOD_US_WEIXIN_PAY;//用户微信支付
    int FUNC_ID_MOD_US_ACCOUNT_PUSH  = FUNC_ID_BASE + MOD_US_ACCOUNT_PUSH; //用户资产更新推送
    int FUNC_ID_MOD_US_CONSUME     = FUNC_ID_BASE + MOD_US_CONSUME;   //用户消费
    int FUNC_ID_MOD_US_GOODS       = FUNC_ID_BASE + MOD_US_GOODS;     //商品信息
    int FUNC_ID_MOD_US_RECHARGE    = FUNC_ID_BASE + MOD_US_RECHARGE;  //用户充值
    int FUNC_ID_MOD_US_WEIXIN_PAY_END = FUNC_ID_BASE + MOD_US_WEIXIN_PAY_END;//微信支付结果
    int FUNC_ID_MOD_US_GIFT_LHB    = FUNC_ID_BASE + MOD_US_GIFT_LHB;  //礼包领取
    int FUNC_ID_MOD_US_DISP_MSG    = FUNC_ID_BASE + MOD_US_DISP_MSG;  //问题反馈

    int FUNC_ID_CMD_GA_ACCOUNT_BIND_MSG = FUNC_ID_BASE + CMD_GA_ACCOUNT_BIND_MSG;//第三方绑定信息
    int FUNC_ID_CMD_GA_PHONE_BIND = FUNC_ID_BASE + CMD_GA_PHONE_BIND;//微信服务器验证
    int FUNC_ID_CMD_GA_WEIXIN_BIND  = FUNC_ID_BASE + CMD_GA_WEIXIN_BIND;//微信绑定
    int FUNC_ID_CMD_CODE_GET  = FUNC_ID_BASE + CMD_CODE_GET;//授权登陆
    int FUNC_ID_CMS_CON_SEND_FLOWER = FUNC_ID_BASE + CMS_CON_SEND_FLOWER;
    int FUNC_ID_CMD_FLOWER_PUSH = FUNC_ID_BASE + CMD_FLOWER_PUSH;
    int FUNC_ID_CMD_FLOWER_SEND_LIST = FUNC_ID_BASE + CMD_FLOWER_SEND_LIST;
    int FUNC_ID_CMD_CONTACT_USER_STATUS = FUNC_ID_BASE + CMD_CONTACT_USER_STATUS;
    int FUNC_ID_CMD_SEND_INVITE_MSG = FUNC_ID_BASE + CMD_SEND_INVITE_MSG;

    /**
     * For the highest code, 0x22000000 + 47 gives 0x2200002F.
     */
    int FUNC_ID_CMD_SEND_USER_FLOWER = FUNC_ID_BASE + CMD_SEND_USER_FLOWER;

}
