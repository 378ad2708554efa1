/*
 * Helpers for UI code that reach resources through the app context from YueyunClient. They cover
 * string, drawable and color lookups, id extraction from text that holds a key string, typed view
 * lookups, chat preview text, messages for server error codes, splitting text at a length, dp/px
 * conversion and price formatting. Prices are int amounts in hundredths, turned into decimal text
 * by dividing by 100. The chat and error mappers are switch tables whose unmatched codes fall back
 * to the raw text or an unknown-error message.
 */
package com.melrivia.qiaole.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;

import com.dravivan.sdklib.yueyunsdk.ProductConfig;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.ShareForwardHelper;
import com.dravivan.sdklib.yueyunsdk.org.entities.ShareToChatEntity;
import com.dravivan.sdklib.yueyunsdk.utils.CharacterUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.qiaole.R;
import com.melrivia.qiaole.baseui.emoji.EmotionUtil;

import java.text.DecimalFormat;

public class ResourceUtil {


    /**
     * Every lookup here uses the application context, so it is not tied to any activity.
     */
    public static String getString(int res) {
        return YueyunClient.getAppContext().getString(res);
    }


    public static Drawable getDrawable(int res) {
        return YueyunClient.getAppContext().getResources().getDrawable(res);
    }


    public static int getColor(int nRes) {
        return YueyunClient.getAppContext().getResources().getColor(nRes);
    }


    /**
     * Returns everything after the first occurrence of the org key, e.g. content "...K42" with key
     * K gives "42"; returns an empty string when the key is absent.
     */
    public static String getOrgId(Context context, String content) {

        int idx = content.indexOf(context.getString(R.string.str_qrcode_org_sub_key));
        if (idx < 0) {
            return "";
        }

        String id = content.substring(idx
                + context.getString(R.string.str_qrcode_org_sub_key).length(), content.length());
        return id;
    }

    /**
     * Same rule as getOrgId, with the group key.
     */
    public static String getGroupId(Context context, String content) {

        int idx = content.indexOf(context.getString(R.string.str_qrcode_group_sub_key));
        if (idx < 0) {
            return "";
        }

        String id = content.substring(idx
                + context.getString(R.string.str_qrcode_group_sub_key).length(), content.length());
        return id;
    }

    /**
     * Takes the text after the class key and parses it as an int. A missing key, a non-numeric or
     * overflowing suffix, or a value of zero or less all give 0. Example: suffix "17" gives 17,
     * while "17a" throws inside the try and gives 0.
     */
    public static int getClassId(Context context, String content) {

        int idx = content.indexOf(context.getString(R.string.str_qrcode_add_class_key));
        if (idx < 0) {
            return 0;
        }

        int friendId = 0;

        String id = content.substring(idx
                + context.getString(R.string.str_qrcode_add_class_key).length(), content.length());
        try {
            friendId = Integer.valueOf(id);
        } catch (Exception e) {
            YLog.e(e);
        }


        if (friendId > 0) {
            return friendId;
        }

        return 0;
    }

    /**
     * Same parsing as getClassId, after the add key: a suffix "-3" parses but fails the positive
     * check, so the result is 0.
     */
    public static int getFriendId(Context context, String content) {

        int idx = content.indexOf(context.getString(R.string.str_qrcode_add_key));
        if (idx < 0) {
            return 0;
        }

        int friendId = 0;

        String id = content.substring(idx
                + context.getString(R.string.str_qrcode_add_key).length(), content.length());
        try {
            friendId = Integer.valueOf(id);
        } catch (Exception e) {
            YLog.e(e);
        }


        if (friendId > 0) {
            return friendId;
        }

        return 0;
    }


    /**
     * The cast is unchecked: a wrong T fails only when the caller assigns the result, with
     * ClassCastException; a null root returns null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View root, int resId) {

        if (root == null) {
            return null;
        }

        return (T) root.findViewById(resId);
    }


    /**
     * Activity variant with the same cast rule.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int resId) {

        if (activity == null) {
            return null;
        }

        return (T) activity.findViewById(resId);
    }

    /**
     * Colors content from offset to the end, then draws the small flower icon in place of the
     * character at offset. offset must be less than content.length() or setSpan throws.
     */
    public static SpannableString changeTextColor(String content, int offset) {
        SpannableString sp = new SpannableString(content);
        sp.setSpan(new ForegroundColorSpan(getColor(R.color.color_D81E06)), offset, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new ImageSpan(YueyunClient.getAppContext(), R.drawable.ql_icon_small_flower, ImageSpan.ALIGN_BASELINE), offset, offset + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Builds the preview text for a chat message from its type code and payload info; isNote only
     * reaches the rich-text path for type 0. Several media types choose between two string sets by
     * ProductConfig.isGreenUI(), and a type not listed returns info unchanged.
     */
    public static CharSequence getChatInfo(int type, String info, int isNote) {
        switch (type) {
            case 0: // 文本
                return EmotionUtil.createRichText(info, YueyunClient.getAppContext(), isNote);
            case 1: // 音频消息
                if(ProductConfig.isGreenUI()){
                    return YueyunClient.getAppContext().getString(R.string.audio_message);
                }else {
                    return YueyunClient.getAppContext().getString(R.string.yueyun_msg_type_audio);
                }
            case 2: // 图片
                if(ProductConfig.isGreenUI()){
                    return YueyunClient.getAppContext().getString(R.string.pic_message);
                }else {
                    return YueyunClient.getAppContext().getString(R.string.yueyun_msg_type_pic);
                }
            case 3: // 视频消息
                if(ProductConfig.isGreenUI()){
                    return YueyunClient.getAppContext().getString(R.string.video_message);
                }else {
                    return YueyunClient.getAppContext().getString(R.string.yueyun_msg_type_video);
                }

            case 4: // 文件消息
                return YueyunClient.getAppContext().getString(R.string.msg_type_file);

            case 5:// 位置消息
                if(ProductConfig.isGreenUI()){
                    return YueyunClient.getAppContext().getString(R.string.location_message);
                }else {
                    return YueyunClient.getAppContext().getString(R.string.yueyun_location_msg);
                }
            case 6:
            case 8192: // GIF
                if(ProductConfig.isGreenUI()){
                    return YueyunClient.getAppContext().getString(R.string.gif_message);
                }else {
                    return YueyunClient.getAppContext().getString(R.string.gif_msg);
                }

            case 8194: //分享内容
                // If the payload does not parse, the title stays empty and the result is the link
                // label followed by a single space.
                ShareToChatEntity chatEntityLink = ShareForwardHelper.parseShareToChat(info);
                String titleLink = "";
                if (chatEntityLink != null) {
                    titleLink = chatEntityLink.getTitle();
                }
                return YueyunClient.getAppContext().getString(R.string.link) + " " + titleLink;

            case 12289://用户退出群
                // The group and meeting event templates take info as their only format argument.
                return String.format(getString(R.string.user_exit_group), info);

            case 12290://用户加入群
                return String.format(getString(R.string.user_enter_group), info);

            case 12291:
                return String.format(getString(R.string.user_kick_group), info);

            case 12292:
            case 12293:
                return getString(R.string.welcome_add_group);

            case 12294://退出会议
                return String.format(getString(R.string.user_exit_meeting), info);

            case 12295:
                return String.format(getString(R.string.user_enter_meeting), info);

            case 12296:
                return String.format(getString(R.string.user_kick_meeting), info);

            case 12297:
            case 12298:
                return getString(R.string.welcome_add_meeting);

            case 12299:
                return getString(R.string.group_open_pay);
            case 12300:
                return getString(R.string.group_close_pay);

            // 撤回消息
            case 12302:
                return getString(R.string.reacll_tui_song_message);

            case 12303:
                return getString(R.string.group_open_shutup);
            case 12304:
                return getString(R.string.group_close_shutup);
            case 12305:
                return getString(R.string.user_open_shutup);
            case 12306:
                return getString(R.string.user_close_shutup);

            case 12307:
                // 8 and 9 become the changeTextColor offset, so each formatted text must be longer
                // than 8 or 9 characters respectively.
                return changeTextColor(String.format(getString(R.string.str_send_you_flowers), info), 8);
            case 12308:
                return changeTextColor(String.format(getString(R.string.str_you_in_flowers), info), 9);

        }

        return info;
    }



    /**
     * Maps a server error code to a user-facing message. Each case assigns msg, and the default
     * logs the code and uses unknown_error. context.getString and the local getString helper both
     * read the same app context.
     */
    public static String getErrorString(int nError) {

        String msg = null;
        YLog.d("errorCode=" + nError);
        Context context = YueyunClient.getAppContext();

        switch (nError) {
            case 1:
                msg = context.getString(R.string.msgbodyerr);
                break;
            case 6:
                msg = context.getString(R.string.vernotexist);
                break;
            case 7:
                msg = context.getString(R.string.usernamepwderr);
                break;
            case 8:
                msg = context.getString(R.string.auth_error_unregisted);
                break;
            case 9:
                msg = context.getString(R.string.vericodeexist);
                break;
            case 10:
                msg = context.getString(R.string.phonebinded);
                break;
            case 12:
                msg = context.getString(R.string.phoneregister);
                break;
            case 13:
                msg = context.getString(R.string.up_load_too_long);
                break;
            case 14:
                msg = context.getString(R.string.filelenerr);
                break;
            case 15:
                msg = context.getString(R.string.filenotexist);
                break;
            case -2:
                msg = context.getString(R.string.timeout);
                break;
            case -4:
                msg = context.getString(R.string.reconnected_success);
                break;
            case 51:
                msg = context.getString(R.string.album_no_exit);
                break;
            case -3:
                msg = context.getString(R.string.system_error);
                break;
            case 53:
                msg = context.getString(R.string.repetition_apply);
                break;
            case 54:
                msg = context.getString(R.string.no_can_number);
                break;
            case 56:
                msg = getString(R.string.not_enough_flower);
                break;
            case 17:
            case 18:
                msg = context.getString(R.string.kick_or_close_group);
                break;
            case 23:
                msg = getString(R.string.str_content_none);
                break;
            case 57:
                msg = context.getString(R.string.str_org_folder_max);
                break;
            case 68:
                msg = context.getString(R.string.purse_no_open);
                break;
            case 69:
                msg = context.getString(R.string.purse_open_repeat);
                break;
            case 70:
                msg = context.getString(R.string.pay_pwd_err);
                break;
            case 71:
                msg = context.getString(R.string.purse_not_money);
                break;
            case 58:
                msg = context.getString(R.string.str_dir_not_exist);
                break;
            case 75:
                msg = context.getString(R.string.max_leave_count);
                break;
            case 76:
                msg = context.getString(R.string.max_git_not_exsit);

                break;
            case 96:
                msg = getString(R.string.str_weixin_already_regiester);
                break;
            case 98:
                msg = getString(R.string.str_club_name_already_creat);
                break;
            case 99:
                msg = getString(R.string.str_club_creat_num_max);
                break;
            case 100:
                // The only code answered with a literal string instead of a string resource.
                msg = "已有社团申在等待审核,等待管路员审核之后,在创建社团哦";
                break;
            case 261:
                msg = getString(R.string.version_update_force);
                break;
            case 10002:
                msg = getString(R.string.upload_file_error);
                break;
            default:
                YLog.e("unknow errorCode = " + nError);
                msg = context.getString(R.string.unknown_error);
        }
        return msg;
    }

    /**
     * Cycles three background colors by i % 3: 0, 3 and 6 get color_ffcccc and 4 gets
     * color_ccecff. A negative i gives a negative remainder in Java, so it lands on color_fce8b1
     * unless it is a multiple of 3.
     */
    public static int getOccupyRes(int i) {
        if (i % 3 == 0) {
            return R.color.color_ffcccc;
        } else if (i % 3 == 1) {
            return R.color.color_ccecff;
        } else {
            return R.color.color_fce8b1;
        }
    }


    /**
     * 通过指定长度截取字符串
     *
     * @param content :内容
     * @param allowNum :允许长度
     * @return
     */
    public static String[] getTitleContentByLimit(String content, int allowNum) {

        // Returns null for null input or text shorter than allowNum; text exactly allowNum long
        // gives the whole text as title and an empty remainder.
        if (content == null || content.length() < allowNum) {
            return null;
        }

        boolean findLast = false;
        int eNum = 0;
        String dstTitle = content.substring(0, allowNum);
        String dstContent = content.substring(allowNum);

        // Counts chars flagged by CharacterUtil.isEmojiCharacter in the title and records whether
        // the last char is flagged.
        for (int i = 0; i < dstTitle.length(); i++) {
            char hs = dstTitle.charAt(i);

            boolean emoji = CharacterUtil.isEmojiCharacter(hs);

            if (CharacterUtil.isEmojiCharacter(hs)) {
                eNum++;
            }

            if (i == (dstTitle.length() - 1)) {
                findLast = emoji;
            }
        }

        // An odd count that ends on a flagged char moves the cut one char left, so that char goes
        // to the remainder. Example: allowNum 5 with flags at indices 3 and 4 counts 2 and keeps
        // the cut; a flag only at index 4 counts 1 and gives a 4-char title.
        if ((findLast == true) && (eNum % 2 != 0)) {
            dstTitle = content.substring(0, allowNum - 1);
            dstContent = content.substring(allowNum - 1);
        }

        return new String[] {
                dstTitle, dstContent
        };
    }


    /**
     * Window variant with the same cast rule as the View version.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Window window, int resId) {

        if (window == null) {
            return null;
        }

        return (T) window.findViewById(resId);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by display density and adds 0.5 before truncating, which rounds positive
        // results to the nearest pixel: 10dp at density 2.75 is 27.5 + 0.5 = 28px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Inverse of dip2px with the same rounding: 28px at density 2.75 is 10.18 + 0.5, truncated
        // to 10dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Looks up a layout by resource name in this app's package; getIdentifier returns 0 when no
     * such layout exists.
     */
    public static int getLayoutId(Context context, String layoutId) {
        return context.getResources().getIdentifier(layoutId, "layout",
            context.getPackageName());
    }
    public static String formatFloat(float number){
        // Always two decimals, rounded by DecimalFormat's default half-even mode and using the
        // default locale's decimal separator: 12.5f gives "12.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String priceStr = decimalFormat.format(number);
        return priceStr;
    }

    /**
     * Price in hundredths followed by the unit string res: 1234 gives "12.34" plus the unit.
     */
    public static String getPriceViewForPurse(Context context, int price, int res) {
        return formatFloat(price / 100f)  + context.getResources().getString(res);
    }

    /**
     * Same amount text with the res string placed before it.
     */
    public static String getPriceViewLimitForPurse(Context context, int price, int res) {
        return context.getResources().getString(res) + formatFloat(price / 100f);
    }

    /**
     * Shows decimals only when the price is not a whole multiple of 100: 1250 gives float text
     * "12.5" and 1200 gives integer text "12", followed by the res string.
     */
    public static String getPriceView(Context context, int price, int res) {
        if ((price % 100) > 0) {
            return (price / 100f) + context.getResources().getString(res);
        } else {
            return (price / 100) + context.getResources().getString(res);
        }
    }

    /**
     * Same rule without a unit string.
     */
    public static String getPriceView(Context context, int price) {
        if ((price % 100) > 0) {
            return (price / 100f) + "";
        } else {
            return (price / 100) + "";
        }
    }

    /**
     * Same rule with the res string placed before the amount.
     */
    public static String getPriceViewLimit(Context context, int price, int res) {
        if ((price % 100) > 0) {
            return context.getResources().getString(res) + (price / 100f);
        } else {
            return context.getResources().getString(res) + (price / 100);
        }
    }

    /**
     * These read DisplayMetrics on each call, so they reflect the context's configuration at that
     * moment.
     */
    public static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDensity(Context context){
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context){
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
