/*
 * Groups plain int codes for the article and course module: course resource type, course category,
 * home feed tab, payment kind and, in a nested interface, read state.
 */
package com.dravivan.sdklib.yueyunsdk.artical.constant;

public interface ArticalConstant {
    //资源分类：1幻灯片 2直播
    int CURRICULUM_TYPE_ISLIDE = 0x01;
    int CURRICULUM_TYPE_LIVE = 0x02;


    int CURRICULUM_CATEGORY_ONE = 0x01;
    int CURRICULUM_CATEGORY_TWO = 0x02;
    int CURRICULUM_CATEGORY_THREE = 0x03;
    int CURRICULUM_CATEGORY_FOUR = 0x04;
    int CURRICULUM_CATEGORY_FIVE = 0x05;
    int CURRICULUM_CATEGORY_SIX = 0x06;

    int CURRICULUM_CATEGORY_SUB = 0x63;


    int HOME_DYNAMIC_FIND = 1;
    int HOME_DYNAMIC_ABOUT = 2;
    int HOME_DYNAMIC_INTEREST = 3;

    int PAY_INTEGRAL = 1;
    int PAY_XHCOIN = 2;

    interface  ReadStatus {
        int UNREAD = 0;
        int READED = 1;
    };
}
