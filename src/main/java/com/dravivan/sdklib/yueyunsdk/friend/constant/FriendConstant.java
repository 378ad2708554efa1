/*
 * Follow-relation status codes: 0 not followed, 1 followed, 2 follow cancelled; mutual following
 * also uses 1, so it equals followed.
 */
package com.dravivan.sdklib.yueyunsdk.friend.constant;

public class FriendConstant {


    /**
     * 未关注
     */
    public static int USER_NOT_ATTENTION = 0;

    /**
     * 已关注
     */
    public static int USER_ATTENTION = 1;

    /**
     * 取消关注
     */
    public static int USER_CANCLE_ATTENTION = 2;


    /**
     * 互相关注
     */
    public static int USER_ATTENTIONED = 1;
}
