/*
 * Shows a group's poster page: a QR code encoding YueyunConfigs.QRCODE_ADD_GROUP_URL followed by
 * the group id, plus the group id, the group name and the poster image. initView reads the id from
 * the "GROUP_ID" extra set by actionLuanch and looks up the group detail in the SDK, and initData
 * then fills the views. Sharing first renders mLlGroupPoster into mViewBitmap and then opens the
 * share board; sendShare later reads that bitmap, so the snapshot must exist before any platform
 * is picked. A user whose id matches the group's sponsor id can replace the poster through the
 * inherited pick-and-crop flow: onChooseCropComplete uploads the image and callBack reloads the
 * view.
 */
package com.melrivia.imlib.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.melrivia.imlib.R;
import com.melrivia.qiaole.permission.AndPermission;
import com.melrivia.qiaole.permission.PermissionListener;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;
import com.melrivia.qiaole.widget.dialog.DialogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.ypx.imagepicker.activity.photo.PhotoActivity;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.List;

public class GroupPosterActivity extends PhotoActivity implements View.OnClickListener {

    private String mGroupID;
    private ImageView mIvCode;
    private TextView mTvGroupID;
    private TextView mTvGroupName;
    private ImageView mIvPoster;
    private LinearLayout mLlGroupPoster;
    private GroupEntity mGroupEntity;
    private ShareAction mShareAction;
    private Bitmap mViewBitmap;
    /**
     * permissionListener starts the camera only for results that carry this request code.
     */
    private static final int REQ_CODE_PERMISSION_CAMERA = 1002;
    /**
     * Request code passed to the settings dialog that is shown after a permanent denial.
     */
    private static final int REQUEST_CODE_SETTING = 300;
    private TitleModule mTitleModule;

    /**
     * Uses the same "GROUP_ID" key that initView reads.
     */
    public static void actionLuanch(Activity activity, String groupID) {
        activity.startActivity(new Intent(activity.getBaseContext(), GroupPosterActivity.class)
                .putExtra("GROUP_ID", groupID));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_group_poster;
    }

    @Override
    protected void initView() {
        mGroupID = getIntent().getStringExtra("GROUP_ID");
        // May return null; both the update-button check and initData handle a missing entity.
        mGroupEntity = YueyunClient.getGroupService().queryGroupDetail(mGroupID);
        //初始化标题栏
        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.setActionTitle(getString(R.string.str_poster));
        mTitleModule.initActionMode(true, false, true, false, false);
        mTitleModule.setEvent(this);
        // The board offers four platforms; a tap is routed to shareBoardlistener rather than
        // sharing directly.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(shareBoardlistener);
        mLlGroupPoster = (LinearLayout) findViewById(R.id.llGroupPoster);
        mIvPoster = (ImageView) findViewById(R.id.ivPoster);
        TextView tvUpdatePoster = (TextView) findViewById(R.id.tvUpdatePoster);
        tvUpdatePoster.setOnClickListener(this);
        findViewById(R.id.tvShare).setOnClickListener(this);
        mTvGroupID = (TextView) findViewById(R.id.tvGroupID);
        mIvCode = (ImageView) findViewById(R.id.ivCode);
        mTvGroupName = (TextView) findViewById(R.id.tvGroupName);
        // The update button stays visible only when the group is known and its sponsor id equals
        // the current user's id; a null entity also hides it.
        if(mGroupEntity == null || mGroupEntity.getSponsorId() != YueyunClient.getSelfId()) {
            tvUpdatePoster.setVisibility(View.GONE);
        }

        initData();
    }

    /**
     * Encodes the QR code off the main thread, as a 150dp square in black with the ql_logo
     * drawable as its logo. onPostExecute runs on the UI thread, where it either sets the image or
     * shows a failure toast when the encoder returns null.
     */
    private void createChineseQRCodeWithLogo() {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ql_logo);
                return QRCodeEncoder.syncEncodeQRCode(YueyunConfigs.QRCODE_ADD_GROUP_URL + mGroupID,
                        BGAQRCodeUtil.dp2px(GroupPosterActivity.this, 150), Color.parseColor("#000000"), logo);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    mIvCode.setImageBitmap(bitmap);
                } else {
                    ToastUtil.showMessage("生成带logo的中文二维码失败");
                }
            }
        }.execute();
    }

    private void initData() {
        createChineseQRCodeWithLogo();
        // The group id comes from the intent, so it is shown even when the group detail is
        // missing; everything after the null check needs the entity.
        mTvGroupID.setText(String.format(getString(R.string.group_id), mGroupID));
        if (mGroupEntity == null) {
            return;
        }
        // The poster loads only when the group has one set, and the error drawable replaces it if
        // the load fails; with no poster, the layout's own image stays.
        if (!TextUtils.isEmpty(mGroupEntity.getGroupPoster())) {
            Glide.with(this)
                    .load(OkHttpUtils.getPhotoUrlZoomForQL(mGroupEntity.getGroupPoster()))
                    .error(R.drawable.icon_group_poster_defual)
                    .into(mIvPoster);
        }
        mTvGroupName.setText(String.format(getString(R.string.group_name), mGroupEntity.getGroupName()));
    }

    /**
     * The bitmap takes the view's current width and height, so the view must already be laid out
     * with a non-zero size, because Bitmap.createBitmap rejects a zero width or height.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvShare) {
            // A fresh snapshot is taken on every share tap, before the board opens, so the shared
            // image matches what is on screen.
            mViewBitmap = createViewBitmap(mLlGroupPoster);
            mShareAction.open();
        } else if (v.getId() == R.id.tvUpdatePoster) {
            // The first menu item picks an image from the gallery and crops it. The second item
            // takes a photo only when both the camera and write-storage permissions are held;
            // otherwise it requests them, and the result then arrives in
            // onRequestPermissionsResult.
            DialogUtil.showMenuDialog(GroupPosterActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.item1) {
                        choosePhotoAndCrop();
                    } else if (view.getId() == R.id.item2) {
                        if (AndPermission.hasPermission(GroupPosterActivity.this, Manifest.permission.CAMERA)
                                && AndPermission.hasPermission(GroupPosterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            takePhotoAndCrop();
                        } else {
                            reqCameraPermission();
                        }

                    }
                }
            }, true, getString(R.string.get_photo_choose), getString(R.string.func_take_picture));

        } else if (v.getId() == R.id.left_img_event_layout) {
            finish();
        }
    }

    @Override
    protected void onChooseCropComplete(ImageItem obj) {
        // The upload's response arrives in callBack.
        YueyunClient.getGroupService().setGroupLogoOrPoster(mGroupID, obj.getPath(), 2, callBack);
    }

    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(final UIData uiData) {
            // Error responses are ignored, and only FUNC_ID_CMD_TG_SET_IMG reloads the poster,
            // using the poster URL from the returned group entity.
            if (uiData.isRspError()) return;

            int funcId = uiData.getFuncId();
            switch (funcId) {
                case GroupDefine.FUNC_ID_CMD_TG_SET_IMG:
                    GroupEntity entity = (GroupEntity) uiData.getData();
                    Glide.with(GroupPosterActivity.this)
                            .load(OkHttpUtils.getPhotoUrlZoomForQL(entity.getGroupPoster()))
                            .into(mIvPoster);
                    break;
            }
        }
    };

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Each built-in platform maps to itself. The custom entries are told apart by keyword,
            // and both of them send to WEIXIN.
            if (share_media == SHARE_MEDIA.WEIXIN) {
                sendShare(SHARE_MEDIA.WEIXIN);
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                sendShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (share_media == SHARE_MEDIA.SINA) {
                sendShare(SHARE_MEDIA.SINA);
            } else if (share_media == SHARE_MEDIA.QQ) {
                sendShare(SHARE_MEDIA.QQ);
            } else if (share_media == SHARE_MEDIA.QZONE) {
                sendShare(SHARE_MEDIA.QZONE);
            } else {
                if ("xuehao_share_im".equals(snsPlatform.mKeyword)) {//会话分享
                    sendShare(SHARE_MEDIA.WEIXIN);
                } else if ("xuehao_share_circle".equals(snsPlatform.mKeyword)) {
                    sendShare(SHARE_MEDIA.WEIXIN);
                }
            }
        }
    };

    /**
     * 分享结果回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showMessage("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    private void sendShare(SHARE_MEDIA mTargetPlatform) {
        // A new ShareAction is built for each share, wrapping the snapshot taken when the share
        // tap occurred.
        UMImage image = new UMImage(GroupPosterActivity.this, mViewBitmap);
        new ShareAction(GroupPosterActivity.this)
                .setPlatform(mTargetPlatform)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AndPermission decides whether the request succeeded or failed and calls the matching
        // permissionListener method.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == REQ_CODE_PERMISSION_CAMERA) {
                takePhoto();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            // 用户勾选了不再询问
            // 提示用户打开权限
            if (AndPermission.hasAlwaysDeniedPermission(GroupPosterActivity.this, deniedPermissions)) {
                // A denial that can still be asked again produces nothing here; only a permanent
                // denial opens the settings dialog.
                AndPermission.defaultSettingDialog(GroupPosterActivity.this, REQUEST_CODE_SETTING)
                        .show();
            }
        }
    };
}
