package com.dravivan.sdklib;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int AutoPlayTime = 2130968576;
        public static final int bannerBottomMargin = 2130968632;
        public static final int clipChildrenLeftRightMargin = 2130968702;
        public static final int clipChildrenTopBottomMargin = 2130968703;
        public static final int indicatorDrawable = 2130968842;
        public static final int isAutoPlay = 2130968846;
        public static final int isClipChildrenMode = 2130968847;
        public static final int isClipChildrenModeLessThree = 2130968848;
        public static final int isHandLoop = 2130968849;
        public static final int isShowIndicatorOnlyOne = 2130968852;
        public static final int isShowNumberIndicator = 2130968853;
        public static final int isShowTips = 2130968854;
        public static final int isTipsMarquee = 2130968855;
        public static final int numberIndicatorBacgroud = 2130968971;
        public static final int pageChangeDuration = 2130968978;
        public static final int placeholderDrawable = 2130968988;
        public static final int pointContainerLeftRightPadding = 2130968989;
        public static final int pointContainerPosition = 2130968990;
        public static final int pointLeftRightPadding = 2130968991;
        public static final int pointNormal = 2130968992;
        public static final int pointSelect = 2130968993;
        public static final int pointTopBottomPadding = 2130968994;
        public static final int pointsContainerBackground = 2130968995;
        public static final int pointsPosition = 2130968996;
        public static final int pointsVisibility = 2130968997;
        public static final int tipTextColor = 2130969182;
        public static final int tipTextSize = 2130969183;
        public static final int viewPagerClipChildren = 2130969210;
        public static final int viewpagerMargin = 2130969211;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] XBanner = new int[]{16843037, 2130968576, 2130968632, 2130968702, 2130968703, 2130968842, 2130968846, 2130968847, 2130968848, 2130968849, 2130968852, 2130968853, 2130968854, 2130968855, 2130968971, 2130968978, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130969182, 2130969183, 2130969210, 2130969211};
        public static final int XBanner_AutoPlayTime = 1;
        public static final int XBanner_android_scaleType = 0;
        public static final int XBanner_bannerBottomMargin = 2;
        public static final int XBanner_clipChildrenLeftRightMargin = 3;
        public static final int XBanner_clipChildrenTopBottomMargin = 4;
        public static final int XBanner_indicatorDrawable = 5;
        public static final int XBanner_isAutoPlay = 6;
        public static final int XBanner_isClipChildrenMode = 7;
        public static final int XBanner_isClipChildrenModeLessThree = 8;
        public static final int XBanner_isHandLoop = 9;
        public static final int XBanner_isShowIndicatorOnlyOne = 10;
        public static final int XBanner_isShowNumberIndicator = 11;
        public static final int XBanner_isShowTips = 12;
        public static final int XBanner_isTipsMarquee = 13;
        public static final int XBanner_numberIndicatorBacgroud = 14;
        public static final int XBanner_pageChangeDuration = 15;
        public static final int XBanner_placeholderDrawable = 16;
        public static final int XBanner_pointContainerLeftRightPadding = 17;
        public static final int XBanner_pointContainerPosition = 18;
        public static final int XBanner_pointLeftRightPadding = 19;
        public static final int XBanner_pointNormal = 20;
        public static final int XBanner_pointSelect = 21;
        public static final int XBanner_pointTopBottomPadding = 22;
        public static final int XBanner_pointsContainerBackground = 23;
        public static final int XBanner_pointsPosition = 24;
        public static final int XBanner_pointsVisibility = 25;
        public static final int XBanner_tipTextColor = 26;
        public static final int XBanner_tipTextSize = 27;
        public static final int XBanner_viewPagerClipChildren = 28;
        public static final int XBanner_viewpagerMargin = 29;

        private styleable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689530;
        public static final int hms_abort = 2131689603;
        public static final int hms_abort_message = 2131689604;
        public static final int hms_bindfaildlg_message = 2131689605;
        public static final int hms_bindfaildlg_title = 2131689606;
        public static final int hms_cancel = 2131689607;
        public static final int hms_check_failure = 2131689608;
        public static final int hms_check_no_update = 2131689609;
        public static final int hms_checking = 2131689610;
        public static final int hms_confirm = 2131689611;
        public static final int hms_download_failure = 2131689612;
        public static final int hms_download_no_space = 2131689613;
        public static final int hms_download_retry = 2131689614;
        public static final int hms_downloading = 2131689615;
        public static final int hms_downloading_new = 2131689616;
        public static final int hms_install = 2131689617;
        public static final int hms_install_message = 2131689618;
        public static final int hms_retry = 2131689619;
        public static final int hms_update = 2131689620;
        public static final int hms_update_message = 2131689621;
        public static final int hms_update_message_new = 2131689622;
        public static final int hms_update_title = 2131689623;
        public static final int load_end = 2131689644;
        public static final int load_failed = 2131689645;
        public static final int loading = 2131689648;

        private string() {
        }
    }

    public static final class layout {
        public static final int hms_download_progress = 2131493049;
        public static final int quick_view_load_more = 2131493111;
        public static final int xbanner_item_image = 2131493130;

        private layout() {
        }
    }

    public static final class id {
        public static final int BOTTOM = 2131296257;
        public static final int BaseQuickAdapter_databinding_support = 2131296258;
        public static final int BaseQuickAdapter_dragging_support = 2131296259;
        public static final int BaseQuickAdapter_swiping_support = 2131296260;
        public static final int BaseQuickAdapter_viewholder_support = 2131296261;
        public static final int CENTER = 2131296262;
        public static final int LEFT = 2131296265;
        public static final int RIGHT = 2131296267;
        public static final int TOP = 2131296270;
        public static final int download_info_progress = 2131296390;
        public static final int hms_message_text = 2131296466;
        public static final int hms_progress_bar = 2131296467;
        public static final int hms_progress_text = 2131296468;
        public static final int load_more_load_end_view = 2131296685;
        public static final int load_more_load_fail_view = 2131296686;
        public static final int load_more_loading_view = 2131296687;
        public static final int loading_progress = 2131296689;
        public static final int loading_text = 2131296690;
        public static final int tv_prompt = 2131297133;
        public static final int xbanner_pointId = 2131297233;

        private id() {
        }
    }

    public static final class drawable {
        public static final int hms_cancel = 2131230978;
        public static final int sample_footer_loading = 2131231266;
        public static final int sample_footer_loading_progress = 2131231267;
        public static final int shape_point_normal = 2131231279;
        public static final int shape_point_select = 2131231280;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int def_height = 2131165272;
        public static final int dp_10 = 2131165322;
        public static final int dp_4 = 2131165387;
        public static final int dp_40 = 2131165388;
        public static final int dp_72 = 2131165415;
        public static final int sp_12 = 2131165527;
        public static final int sp_14 = 2131165529;
        public static final int sp_16 = 2131165531;

        private dimen() {
        }
    }

    public static final class array {
        public static final int function_points = 2130903046;
        public static final int module_configs = 2130903058;

        private array() {
        }
    }
}
