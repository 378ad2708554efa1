/*
 * Holds integer codes shared by the content module: content kinds, action codes for praising or
 * collecting and undoing it, the 0/1 praised and collected states, and the two kinds of a user's
 * dynamic list.
 */
package com.dravivan.sdklib.yueyunsdk.qlcontent.constant;

public class QlContentConstant {
    
    //内容类型
    public static final  int CIONTENT_DYNAMIC = 1;//内容类型(1:动态;2:广告)
    public static final  int CIONTENT_ADVERTISING = 2;//内容类型(1:动态;2:广告)
    //内容赞支持的几种类型
    public static  int CONTENT_PARISE = 1;//点赞
    public static  int CONTENT_CANCLE_PARISE = 2;//取消点赞
    //内容收藏支持的几种类型
    public static  int CONTENT_COLLECTION = 1;//收藏
    public static  int CONTENT_CANCLE_COLLECTION = 2;//取消收藏

    public static  int CONTENT_IS_PARISE = 0;//未点赞
    public static  int CONTENT_IS_PARISEED = 1;//已点赞
    public static  int CONTENT_IS_COLLECTION = 0;//未收藏
    public static  int CONTENT_IS_COLLECTIONED= 1;//已收藏

    public static  int DYNAMIC_CONTENT_USER_PUBLISHED = 1;//用户发布
    public static  int DYNAMIC_CONTENT_USER_COLLECTION = 2;//用户收藏
}
