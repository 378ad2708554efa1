/*
 * Decodes QR codes from the camera or from a picked album image and routes the text by what it
 * contains. A user id opens the user's own profile editor, a chat with a friend, or sends a
 * friend-add request; a group id opens the group chat or invites the user into the group; an org
 * id fetches the club detail and then applies to join. The camera follows onStart, onStop and
 * onDestroy. Replies to the SDK requests all arrive in the shared callback, which shows a toast
 * and closes the screen on success.
 */
package com.melrivia.minelib.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.minelib.R;
import com.melrivia.qiaole.util.ResourceUtil;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;
import com.ypx.imagepicker.activity.photo.PhotoActivity;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * PhotoActivity supplies choosePhoto and the onChooseCropComplete callback used for album
 * decoding.
 */
public class ScanActivity extends PhotoActivity implements View.OnClickListener, QRCodeView.Delegate {
    private ZXingView mZXingView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        TitleModule module = new TitleModule(findViewById(R.id.title_container));
        module.setActionTitle(getString(R.string.str_scan));
        module.initActionMode(true, false, true, true, false);
        // The right-hand title text opens the album through onClick.
        module.setActionRightText(getString(R.string.str_ablum));
        module.setEvent(this);

        mZXingView = (ZXingView) findViewById(R.id.zxingview);
        mZXingView.setDelegate(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        // Stopping here releases the camera while the screen is hidden, and onStart restarts the
        // preview and detection.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // These ids belong to the title bar, whose clicks arrive here through
        // module.setEvent(this).
        if (view.getId() == R.id.left_img_event_layout) {
            finish();
        } else if (view.getId() == R.id.right_txt_event_layout) {
            choosePhoto();
        }
    }

    @Override
    protected void onChooseCropComplete(ImageItem img) {
        // The decoded text comes back through onScanQRCodeSuccess, where it may be null for an
        // image.
        mZXingView.decodeQRCode(img.getPath());
    }

    /**
     * 处理扫描结果
     *
     * @param result 摄像头扫码时只要回调了该方法 result 就一定有值，不会为 null。解析本地图片或 Bitmap 时 result 可能为 null
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("QR_SCAN", "result:" + result);
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showMessage(getString(R.string.str_scan_result_null));
            return;
        }

        //个人
        int friendId = ResourceUtil.getFriendId(this, result);
        if (friendId > 0) {
            // Scanning one's own code opens the profile editor instead of the friend flow.
            if (friendId == YueyunClient.getSelfId()) {
                try {
                    // The target is loaded by class name; if the class is missing, the error is
                    // only logged and the screen stays open.
                    startActivity(new Intent(this, Class.forName("com.melrivia.minelib.view.activity.EditInforActivity")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                } catch (ClassNotFoundException e) {
                    YLog.e("catch", e);
                }
                return;
            }
            if (YueyunClient.getFriendService().isFriend(friendId)) {
                try {
                    startActivity(new Intent(this, Class.forName("com.melrivia.imlib.view.SingleChatActivity"))
                            .putExtra("EXTRA_GROUP_ID", String.valueOf(friendId))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                } catch (ClassNotFoundException e) {
                    YLog.e("catch", e);
                }
            } else {
                // For a non-friend, an add request is sent, and the screen closes only when the
                // callback sees a successful reply.
                YueyunClient.getFriendService().reqAddFriendPass(friendId, callback);
            }
            return;
        }
        //群
        String groupId = ResourceUtil.getGroupId(this, result);
        if (!TextUtils.isEmpty(groupId)) {
            // A group found in local storage opens its chat directly; otherwise the user invites
            // themself.
            GroupEntity group = YueyunClient.getGroupService().queryGroup(groupId);
            if (group != null) {
                try {
                    startActivity(new Intent(this, Class.forName("com.melrivia.imlib.view.GroupChatActivity"))
                            .putExtra("EXTRA_GROUP_ID", String.valueOf(group.getGroupId()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                List<Integer> list = new ArrayList<>();
                list.add(YueyunClient.getSelfId());
                // The user's own id is passed both as the inviter and as the only member in the
                // invite list.
                YueyunClient.getGroupService().reqInviteMembers(YueyunClient.getSelfId(), groupId, "", list, callback);
            }
            return;
        }
        //社群
        String orgId = ResourceUtil.getOrgId(this, result);
        if (!TextUtils.isEmpty(orgId)) {
            // Joining a club takes two steps: this detail request, then reqJoinClub from the
            // callback.
            YueyunClient.getClubService().reqClubDetail(orgId, callback);
            return;
        }
        // Reached when the text matches none of the three id forms.
        ToastUtil.showMessage(getString(R.string.str_scan_result_null));
    }

    /**
     * One callback serves every request here and dispatches on getFuncId; club replies that fail
     * are dropped with no toast.
     */
    private INotifyCallBack<UIData> callback = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            switch (uiData.getFuncId()) {
                // 添加好友
                case FriendDefine.FUNC_ID_ADD_FRIEND_PASS:
                    ToastUtil.showMessage(uiData.isRspSuccess() ? R.string.add_friend_success_pass : R.string.add_friend_error);
                    if (uiData.isRspSuccess()) finish();
                    break;
                // 加入群
                case GroupDefine.FUNC_ID_INVITE_MEMBER:
                    ToastUtil.showMessage(uiData.isRspSuccess() ? R.string.group_sub_ok : R.string.group_sub_error);
                    if (uiData.isRspSuccess()) finish();
                    break;
                // 社群详情
                case ClubDefine.FUNC_ID_ASS_GET_ASSOCIATION_MSG:
                    if (uiData.isRspSuccess()) {
                        ClubEntity entity = (ClubEntity) uiData.getData();
                        // A join state of 2 is treated as already joined: a message is shown and
                        // the screen closes without applying.
                        if (Integer.parseInt(entity.getJoinState()) == 2) {
                            ToastUtil.showMessage(getString(R.string.already_join_club));
                            finish();
                        } else {
                            // Passing this same callback makes the join reply arrive in the
                            // FUNC_ID_ASS_JOIN_APPLY case below.
                            YueyunClient.getClubService().reqJoinClub(entity.getClubID(), YueyunClient.getSelfInfo().getUserName(), 1, this);
                        }
                    }
                    break;
                // 申请加入社群
                case ClubDefine.FUNC_ID_ASS_JOIN_APPLY:
                    if (uiData.isRspSuccess()) {
                        ToastUtil.showMessage(getString(R.string.examine_already_send));
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The tip is appended at most once; for example, if the text was "T", it becomes "T" plus
        // the tip, and it is cut back to "T" at the tip's first position when light returns.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera open failure is only logged; the screen stays open, and album decoding still
        // works.
        Log.e("QR_SCAN", "打开相机出错");
    }
}
