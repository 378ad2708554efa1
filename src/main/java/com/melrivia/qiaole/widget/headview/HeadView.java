/*
 * Avatar view: inflates a layout with a RoundedImageView and a TextView and fills the image from
 * several sources. For a user id, the user record is fetched on a background pool thread; both the
 * directly returned entity and the async callback are passed to innerDisplayHead. innerDisplayHead
 * shows the default head drawable when the user has no head. Otherwise it hands the file id to
 * YImageLoader with this view's single options object. Placeholder, signature and auto-download
 * changes on that object persist across later calls on the same view.
 */
package com.melrivia.qiaole.widget.headview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.qiaole.R;
import com.melrivia.qiaole.widget.roundedimageview.RoundedImageView;

public class HeadView extends LinearLayout {

    public RoundedImageView imgHead;
    private TextView tvHead;

    private DisplayImageOptions options;

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addSubView();
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addSubView();
    }

    public HeadView(Context context) {
        super(context);
        addSubView();
    }

    private void addSubView() {
        // Inflating with a null parent drops the root's XML layout params, so MATCH_PARENT params
        // are set explicitly before adding.
        FrameLayout view = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.head_layout, null);
        imgHead = (RoundedImageView) view.findViewById(R.id.img_head);
        tvHead = (TextView) view.findViewById(R.id.tv_head);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        addView(view);
        // One options instance per view is reused by every load. After displayThumbHeadDefault,
        // for example, later displayHead calls keep the group placeholder.
        options = new DisplayImageOptions();
        options.setPlaceHolderResId(R.drawable.ql_icon_head);
    }

    public void setOval(boolean isOval) {
        imgHead.setOval(isOval);
    }

    /**
     * 加载用户头像
     *
     * @param userId
     */
    public void displayHead(final int userId) {
        // getUserInfo runs off the main thread here, so innerDisplayHead may be reached from a
        // pool thread.
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // A non-null return and a callback are handled separately; if both deliver data,
                // the head is displayed twice.
                UserEntity userEntity = YueyunClient.getFriendService().getUserInfo(userId, new INotifyCallBack() {
                    @Override
                    public void notifyCallBack(Object data) {
                        // The callback is raw-typed, so the data is cast to UIData, and error code
                        // 0 counts as success.
                        UIData uiData = (UIData) data;
                        if (uiData.getErrorCode() == 0) {
                            UserEntity user = (UserEntity) uiData.getData();
                            innerDisplayHead(user.getHeadFileId(), user.isHasHead(), false, user.getHeadSignature());
                        }
                    }
                });
                if (userEntity != null) {
                    innerDisplayHead(userEntity.getHeadFileId(), userEntity.isHasHead(), false, userEntity.getHeadSignature());
                }
            }
        });
    }

    /**
     * 加载缩略用户头像
     *
     * @param userId
     */
    public void displayThumbHead(final int userId) {
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                UserEntity userEntity = YueyunClient.getFriendService().getUserInfo(userId,
                        new INotifyCallBack<UIData>() {
                            @Override
                            public void notifyCallBack(UIData data) {
                                // This variant relies on isRspSuccess instead of checking the
                                // error code.
                                if (data.isRspSuccess()) {
                                    UserEntity user = (UserEntity) data.getData();
                                    innerDisplayHead(user.getHeadFileId(), user.isHasHead(), true, user.getHeadSignature());
                                }
                            }
                        });
                if (userEntity != null) {
                    innerDisplayHead(userEntity.getHeadFileId(),
                            userEntity.isHasHead(), true, userEntity.getHeadSignature());
                }
            }
        });
    }

    @Deprecated
    private void displayHead(UserEntity userEntity) {
        innerDisplayHead(userEntity.getHeadFileId(), userEntity.isHasHead(), false, userEntity.getHeadSignature());
    }

    @Deprecated
    private void displayThumbHead(UserEntity userEntity) {
        innerDisplayHead(userEntity.getHeadFileId(), userEntity.isHasHead(), true, userEntity.getHeadSignature());
    }

    /**
     * 加载缩略用户头像
     *
     * @param :该方法只能加载云端服务器的文件id
     */
    public void displayThumbHead(String groupSourceFileId) {
        // The file id is assumed to have a head, and no signature is applied, so any signature set
        // earlier on options stays in effect.
        innerDisplayHead(groupSourceFileId, true, true, null);
    }
    /**
     * 通过Glide直接加载头像地址，不使用磁盘缓存
     */
    public void displayThumbHeadNew(String groupSourceUri) {
        // Glide is given the application context, so the request is not bound to an activity
        // lifecycle. It bypasses options, so no placeholder or signature is used.
        Glide.with(YueyunClient.getAppContext()).load(groupSourceUri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imgHead);

    }

    /**
     * @param isExistHead       用户是否设置头像
     * @param isDisplayThumbImg 是否加载缩略的用户头像
     * @param headSignature     用户头像的签名
     */
    private void innerDisplayHead(final String headFileId, boolean isExistHead,
                                  boolean isDisplayThumbImg, String headSignature) {
        YLog.d("isHasHead:" + isExistHead + " headFileId:" + headFileId + "headSignature:" + headSignature);
        // Posting to the main handler is required because this may run on a pool thread and
        // Glide's into must be called on the main thread.
        if (!isExistHead) {
            HandlerUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(YueyunClient.getAppContext()).load(R.drawable.ql_icon_head).into(imgHead);
                }
            });
            return;
        }
        // An empty file id with an existing head leaves the current image unchanged.
        if (!TextUtils.isEmpty(headFileId)) {
            options.setAutoDownload(true);
            // An empty signature does not clear a previous one; the earlier StringSignature stays
            // on options.
            if (!TextUtils.isEmpty(headSignature)) {
                options.setStringSignature(new StringSignature(headSignature));
            }
            if (isDisplayThumbImg) {
                YImageLoader.getInstance().displayThumbImage(headFileId, imgHead, options);
            } else {
                YImageLoader.getInstance().displayImage(headFileId, imgHead, options);
            }
        }
    }

    public void displayImageRes(int resId) {
        YImageLoader.getInstance().displayImageRes(resId, imgHead);
    }

    /**
     * 以群组默认头像为占位图加载缩略头像
     */
    public void displayThumbHeadDefault(String groupSourceFileId) {
        // The default-group placeholder stays on this view's options for all later loads.
        options.setPlaceHolderResId(R.drawable.impart_icon_group_head_default);
        innerDisplayHead(groupSourceFileId, true, true, null);
    }

}
