/*
 * Shows a share board for a web page and, when the user picks a platform, sends a link card built
 * from the page details that showShareDialog stored. One lazily created instance holds the
 * activity, URL, title, photo and content id in fields. showShareDialog must therefore run before
 * a board click reaches sendShare, and a later dialog overwrites the earlier values. The link gets
 * a share parameter carrying the Base64 form of the current user's id. sendShareText posts plain
 * text without the stored fields, and both paths report through one listener that reacts only to
 * errors.
 */
package com.melrivia.qiaole.util;

import android.app.Activity;
import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.loopj.android.http.Base64;
import com.melrivia.qiaole.R;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 分享的工具类，用于监听分享状态
 */
public class ShareUtil
{
    private Activity mActivity;

    private String mUrlString;
    private String mShareTitle;
    private String mSharePhoto;
    private String mShareContentID;
    private ShareAction mShareAction;
    
    private static ShareUtil instance;
    private ShareUtil(){}
    
    public static ShareUtil getInstance()
    {
        if(instance == null)
        {
            synchronized (ShareUtil.class)
            {
                if(instance == null)
                {
                    instance = new ShareUtil();
                }
            }
        }
        return instance;
    }
    
    /**
     * Forwards the chosen platform unchanged to sendShare; a platform outside these five branches
     * sends nothing.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener()
    {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media)
        {
            if (share_media == SHARE_MEDIA.WEIXIN)
            {
                //微信好友
                sendShare(SHARE_MEDIA.WEIXIN);
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
            {
                //微信朋友圈
                sendShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (share_media == SHARE_MEDIA.SINA)
            {
                //新浪微博
                sendShare(SHARE_MEDIA.SINA);
            } else if (share_media == SHARE_MEDIA.QQ)
            {
                //qq好友
                sendShare(SHARE_MEDIA.QQ);
            } else if (share_media == SHARE_MEDIA.QZONE)
            {
                //qq空间
                sendShare(SHARE_MEDIA.QZONE);
            }
        }
    };

    public void showShareDialog(Activity activity, String urlString, String shareTitle, String sharePhoto, String shareContentID)
    {
        mActivity = activity;

        mUrlString = urlString;
        mShareTitle = shareTitle;
        mSharePhoto = sharePhoto;
        mShareContentID = shareContentID;
        
        // The board offers four platforms, and each click goes to shareBoardlistener, which
        // decides what to send.
        mShareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN
                , SHARE_MEDIA.WEIXIN_CIRCLE
                , SHARE_MEDIA.QQ
                , SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(shareBoardlistener);
        
        mShareAction.open();
    }

    private String getShareUrl()
    {
        if(mUrlString.contains("?"))
        {
            mUrlString = mUrlString + "&lxst=1&share=" + getBase64Self();
        }else{
            mUrlString = mUrlString + "?lxst=1&share=" + getBase64Self();
        }
        return mUrlString;
    }
    
    /**
     * The self id is converted to decimal text before encoding. For id 123, the bytes "123" encode
     * to "MTIz" with no line break.
     */
    private String getBase64Self()
    {
        String urlencode = YueyunClient.getSelfId() + "";
        return Base64.encodeToString(urlencode.getBytes(), Base64.NO_WRAP);
    }

    private void sendShare(SHARE_MEDIA media)
    {
        //创建分享媒体
        UMWeb web = new UMWeb(getShareUrl());
        // With no photo URL the bundled logo drawable becomes the thumbnail; otherwise the URL
        // first passes through OkHttpUtils.getPhotoZoomForQiNiu.
        if(TextUtils.isEmpty(mSharePhoto))
        {
            web.setThumb(new UMImage(mActivity, R.drawable.ql_logo));
        }else{
            web.setThumb(new UMImage(mActivity, OkHttpUtils.getPhotoZoomForQiNiu(mSharePhoto)));
        }
        
        // An empty or null title falls back to a fixed caption, and the description is always the
        // same fixed text.
        web.setTitle(TextUtils.isEmpty(mShareTitle) ? "来着俏乐的美丽生活" : mShareTitle);
        web.setDescription("俏乐生活每一天");
        
        // 创建ShareAction完成分享操作
        new ShareAction(mActivity).setPlatform(media)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }
    
    /**
     * Uses only its arguments, so it works without a prior showShareDialog call.
     */
    public void sendShareText(Activity activity, SHARE_MEDIA type, String content)
    {
        new ShareAction(activity).setPlatform(type)
                .withText(content)
                .setCallback(shareListener).share();
    }
    
    private UMShareListener shareListener = new UMShareListener()
    {
        @Override
        public void onResult(SHARE_MEDIA platform)
        {
        }
        
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t)
        {
            // The throwable is logged and a toast reports the failure; results, cancels and starts
            // do nothing.
            YLog.d("SHAREDEBUG", "t" + t.toString());
            ToastUtil.showMessage("分享失败");
        }
        
        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

    };

}
