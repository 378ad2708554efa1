/*
 * Drives the settings screen for one chat, which is either a single chat (type 1) or a group (type
 * 2), picked by the ID and type passed through jump. initView reads the intent, loads the cached
 * group detail and wires the views; loadData then runs initData, which fills the switches and
 * group fields, attaches the change listeners and loads the member preview. Top and do-not-disturb
 * settings and record clearing call the client services directly. Group and friend changes go
 * through mPresenter, which is assigned only in setPresenter. Its results come back through the
 * handle methods, which refresh views or broadcast ACTION_CLOSE_CHAT and finish.
 */
package com.melrivia.imlib.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.melrivia.imlib.R;
import com.melrivia.imlib.RMBListDialog;
import com.melrivia.imlib.adapter.ShortMembersAdapter;
import com.melrivia.imlib.contract.BaseSettingContract;
import com.melrivia.imlib.presenter.BaseSettingPresenter;
import com.melrivia.qiaole.permission.AndPermission;
import com.melrivia.qiaole.permission.PermissionListener;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;
import com.melrivia.qiaole.widget.dialog.DialogListener;
import com.melrivia.qiaole.widget.dialog.DialogUtil;
import com.melrivia.qiaole.widget.headview.HeadView;
import com.ypx.imagepicker.activity.photo.PhotoActivity;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：聊天设置界面
 */
public class BaseChatSettingActivity extends PhotoActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, BaseSettingContract.View, AdapterView.OnItemClickListener {

    /**
     * Broadcast just before this screen finishes after a friend delete, group exit, disband or
     * record clear, so that listeners for this action can close the chat.
     */
    public static final String ACTION_CLOSE_CHAT = "com.dravivan.im.chat.ACTION_CLOSE_CHAT";
    /**
     * Request code handed to the permission settings dialog when camera or storage access has been
     * permanently denied.
     */
    private static final int REQUEST_CODE_SETTING = 300;

    private static final int REQ_CODE_PERMISSION_CAMERA = 1002;

    private TitleModule mTitleModule;
    private TextView mTvGroupAffice;
    private TextView mTvGroupDescribe;
    private HeadView mGroupHeadView;
    private TextView mTvGroupName;

    private GridView mGridMember;
    private RelativeLayout mRlPay;
    private ShortMembersAdapter mShortMembersAdapter;

    /**
     * Kept as text although it arrives as an int extra; it is parsed back with Integer.parseInt
     * for friend, pay, group info and invite requests.
     */
    private String mChatID;
    /**
     * The code treats 1 as a single chat and 2 as a group; a missing extra gives -1, which takes
     * the non-single branches for visibility but loads no group data.
     */
    private int mChatType;

    private RelativeLayout mGroupManage;

    private BaseSettingContract.Presenter mPresenter;

    //开关
    private Switch mSwMsgTop;
    private Switch mSwMsgNobother;
    private TextView mDelete;

    //成员数据
    private List<UserEntity> members = new ArrayList<>();
    //群设置
    private GroupEntity mGroupEntity;
    /**
     * Held so handleSetGroupPay can dismiss the amount dialog once the pay request succeeds.
     */
    private RMBListDialog mDialog;
    private LinearLayout mLlCreate;
    private Switch mSwitchSetChayPay;

    private Switch mSwGroupShutup;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_base_chat_setting;
    }

    @Override
    protected void loadData() {
        initData();
    }

    @Override
    protected void initView() {
        // A missing extra becomes "-1"; for example, an extra of 42 becomes "42".
        mChatID = String.valueOf(getIntent().getIntExtra("EXTRA_CHAT_ID", -1));
        mChatType = getIntent().getIntExtra("EXTRA_CHAT_TYPE", -1);
        if (mChatType == 2) {
            // The group detail is read only once here; the shut-up and pay handlers query it again
            // so they act on the current stored values.
            mGroupEntity = YueyunClient.getGroupService().queryGroupDetail(mChatID);
        }

        new BaseSettingPresenter(this, mChatID);
        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.initActionMode(true, false, true, false, false);
        mTitleModule.setEvent(this);
        mTitleModule.setActionTitle("设置");
        mGridMember = (GridView) findViewById(R.id.grid_member);
        mShortMembersAdapter = new ShortMembersAdapter(this, mChatType, mChatID);
        // The adapter is given this same list object, and loadMembers refills it in place, so the
        // field must never be reassigned.
        mShortMembersAdapter.setUserEntities(members);
        mGridMember.setAdapter(mShortMembersAdapter);
        mGridMember.setOnItemClickListener(this);
        mSwMsgTop = (Switch) findViewById(R.id.check_top_msg);
        mSwMsgNobother = (Switch) findViewById(R.id.check_nobother_msg);
        mSwGroupShutup = (Switch) findViewById(R.id.switch_group_shutup);
        mSwitchSetChayPay = (Switch) findViewById(R.id.switch_set_chat_pay);
        LinearLayout llGroupSetting = (LinearLayout) findViewById(R.id.llGroupSetting);
        mTvGroupName = (TextView) findViewById(R.id.tv_group_name);
        RelativeLayout groupMemTitleLayout = (RelativeLayout) findViewById(R.id.group_mem_title_layout);
        // Group-only sections are hidden just for type 1.
        llGroupSetting.setVisibility(mChatType == 1 ? View.GONE : View.VISIBLE);
        groupMemTitleLayout.setVisibility(mChatType == 1 ? View.GONE : View.VISIBLE);
        groupMemTitleLayout.setOnClickListener(this);
        mGroupHeadView = (HeadView) findViewById(R.id.riv_group_head);
        mTvGroupAffice = (TextView) findViewById(R.id.tvGroupAffice);
        mTvGroupDescribe = (TextView) findViewById(R.id.tvGroupDescribe);
        mGroupManage = (RelativeLayout) findViewById(R.id.lr_group_manage);
        findViewById(R.id.rl_clean_message).setOnClickListener(this);
        findViewById(R.id.rlPubAffice).setOnClickListener(this);
        findViewById(R.id.llGroupDescribe).setOnClickListener(this);
        findViewById(R.id.rlSharePoster).setOnClickListener(this);
        mRlPay = (RelativeLayout) findViewById(R.id.rl_pay);
        mDelete = (TextView) findViewById(R.id.delete);
        mDelete.setOnClickListener(this);
        mLlCreate = (LinearLayout) findViewById(R.id.llCreate);
        // These rows go through mCteateListener, which drops taps from anyone who is not the group
        // sponsor.
        findViewById(R.id.rl_update_head).setOnClickListener(mCteateListener);
        findViewById(R.id.rl_update_group_name).setOnClickListener(mCteateListener);
        mGroupManage.setOnClickListener(mCteateListener);
        // The shut-up switch uses a click listener rather than a checked-change listener, so
        // calling setChecked in initData or handleGroupShutup sends no request.
        mSwGroupShutup.setOnClickListener(mCteateListener);
    }

    private void initData() {
        //消息置顶
        boolean checkTop = YueyunClient.getImService().isChatTop(mChatID, mChatType);
        //消息免打扰
        boolean checkNobother = YueyunClient.getImService().isNobother(mChatID, mChatType);
        // The switches are set before the listeners are attached further down, so loading the
        // stored values does not write them back or open the pay dialog.
        mSwMsgTop.setChecked(checkTop);
        mSwMsgNobother.setChecked(checkNobother);
        if (mChatType == 2 && mGroupEntity != null) {
            mGroupHeadView.displayThumbHeadDefault(mGroupEntity.getGroupLogo());
            mTvGroupName.setText(mGroupEntity.getGroupName());
            mTvGroupAffice.setText(mGroupEntity.getGroupAffiche());
            mTvGroupDescribe.setText(mGroupEntity.getGroupDescribe());
            mSwGroupShutup.setChecked(mGroupEntity.getGroupShutup() == 1);
            // Only role 1 sees the group creation and management rows.
            mLlCreate.setVisibility(mGroupEntity.getGroupRole() == 1 ? View.VISIBLE : View.GONE);
            mGroupManage.setVisibility(mGroupEntity.getGroupRole() == 1 ? View.VISIBLE : View.GONE);
            // The pay switch shows on whenever the group has a non-zero pay amount, while the pay
            // row itself is always hidden.
            mSwitchSetChayPay.setChecked(mGroupEntity.getPayMoney() != 0);
            mRlPay.setVisibility(View.GONE);
        }
        mDelete.setText(mChatType == 1 ? getString(R.string.str_delete_friend) : getString(R.string.str_delete_group));
        mSwMsgTop.setOnCheckedChangeListener(this);
        mSwMsgNobother.setOnCheckedChangeListener(this);
        mSwitchSetChayPay.setOnCheckedChangeListener(this);
        loadMembers();
    }

    /**
     * 点击处理
     */
    private View.OnClickListener mCteateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A single chat has no group entity and passes this check; for a group, only the
            // sponsor gets past it.
            if (mGroupEntity != null && mGroupEntity.getSponsorId() != YueyunClient.getSelfId()) {
                return;
            }
            if (v.getId() == R.id.rl_update_head) {
                setGroupLogo();
            } else if (v.getId() == R.id.rl_update_group_name) {
                modifyGroupName(getString(R.string.input_new_group_name));
            } else if (v.getId() == R.id.lr_group_manage) {
                GroupManageActivity.actionLuanch(BaseChatSettingActivity.this, mChatID);
            } else if (v.getId() == R.id.switch_group_shutup) {
                GroupEntity groupEntity = YueyunClient.getGroupService().queryGroupDetail(mChatID);
                if (groupEntity != null) {
                    // Toggles from the stored value: 1 sends 2 and anything else sends 1. The
                    // switch picks up the result only through handleGroupShutup.
                    mPresenter.reqGroupShutUp(mChatID, groupEntity.getGroupShutup() == 1 ? 2 : 1);
                }

            }
        }
    };

    /**
     * Rebuilds the preview list. A group shows at most its first three members (for example, five
     * stored members give three entries). A single chat shows one entry for the peer, using the
     * peer's nickname.
     */
    private void loadMembers() {
        members.clear();
        if (mChatType == 2) {
            List<GroupUserEntity> entityList = new ArrayList<>();
            // The member list is filled into the list passed in, not returned.
            YueyunClient.getGroupService().queryAllMembers(entityList, mChatID);
            List<GroupUserEntity> newList = entityList;
            if (newList.size() > 3) {
                newList = newList.subList(0, 3);
            }
            // addAll copies the elements out of the subList view. Adding them to a UserEntity list
            // needs GroupUserEntity to be a UserEntity subtype.
            members.addAll(newList);
        } else {
            UserEntity entity = new UserEntity();
            // A missing chat ID gives user ID -1 here.
            entity.setUserId(Integer.parseInt(mChatID));
            entity.setUserName(YueyunClient.getFriendService().getUserNick(entity.getUserId()));
            members.add(entity);
        }
        mShortMembersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_img_event_layout) {
            finish();
        } else if (v.getId() == R.id.rlPubAffice) {
            if (mGroupEntity != null) {
                ShowContentActivity.actionLuanch(this, mChatID, ShowContentActivity.TYPE_CONTENT_AFFICE, mGroupEntity.getGroupAffiche());
            }
        } else if (v.getId() == R.id.llGroupDescribe) {
            if (mGroupEntity != null) {
                ShowContentActivity.actionLuanch(this, mChatID, ShowContentActivity.TYPE_CONTENT_DESCRIBE, mGroupEntity.getGroupDescribe());
            }
        } else if (v.getId() == R.id.rlSharePoster) {
            GroupPosterActivity.actionLuanch(this, mChatID);
        } else if (v.getId() == R.id.group_mem_title_layout) {
            // The full member list opens only for groups; 5 is passed through unchanged.
            if (mChatType == 2) {
                GroupMemberActivityNew.actionLuanch(this, mChatID, 5);
            }
        } else if (v.getId() == R.id.rl_clean_message) {
            // Clearing runs only after the alert's confirm callback; no action is given for the
            // other button.
            showAlertTip(getClearChatTip(), new DialogListener() {
                @Override
                public void onDialogClick(View view) {
                    clearChatRecord();
                }
            }, null);
        } else if (v.getId() == R.id.delete) {
            showAlertTip(getDeleteTip(), new DialogListener() {
                @Override
                public void onDialogClick(View view) {
                    deleteMessage();
                }
            }, null);
        }
    }

    /**
     * For a group, the owner disbands it and any other member exits. For a single chat, the friend
     * is deleted. Progress is shown before each request, and the outcome arrives in the matching
     * handle method or in showError.
     */
    private void deleteMessage() {
        if (mChatType == 2) {
            int selfId = YueyunClient.getSelfId();
            boolean groupOwer = YueyunClient.getGroupService().isGroupOwner(mChatID, selfId);
            showProgress(getString(R.string.del_group_ing));
            if (groupOwer) {
                mPresenter.reqDisbandGroup(mChatID);
            } else {
                mPresenter.reqExitGroup(mChatID);
            }
        } else {
            //好友删除
            showProgress(getString(R.string.del_friend_ing));
            mPresenter.reqDelFriend(Integer.parseInt(mChatID));
        }
    }

    @Override
    public void handledelFriend() {
        ToastUtil.showMessage(R.string.del_friend_success);
        Intent intent = new Intent(ACTION_CLOSE_CHAT);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void handleCloseGroup() {
        ToastUtil.showMessage(R.string.disband_group_success);
        Intent intent = new Intent(ACTION_CLOSE_CHAT);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void handleExitGroup() {
        ToastUtil.showMessage(R.string.delete_exit_success);
        // Exiting also removes the group's local chat box; the disband and friend-delete handlers
        // do not.
        YueyunClient.getImService().delChatBoxById(mChatID, 2);
        Intent intent = new Intent(ACTION_CLOSE_CHAT);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Returns null for any type other than 1 or 2.
     */
    private String getDeleteTip() {
        if (mChatType == 2) {
            return "是否删除并退出群组？";
        } else if (mChatType == 1) {
            return "是否确定删除好友？";
        }
        return null;
    }

    /**
     * 清空聊天记录
     */
    private void clearChatRecord() {
        // Deletion runs on a pool thread, while the broadcast and finish below happen at once,
        // without waiting for it.
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                YueyunClient.getImService().delChatBoxById(mChatID, mChatType);
                YueyunClient.getImService().delFilesByChatId();
            }
        });

        Intent intent = new Intent(ACTION_CLOSE_CHAT);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Protected, so a subclass can supply different confirmation text.
     */
    protected String getClearChatTip() {
        return getString(R.string.clear_msg_tip);
    }

    /**
     * 修改群名称
     */
    private void modifyGroupName(String titletText) {
        // The dialog is prefilled with the shown name, and the confirmed text is read from the
        // clicked view's tag.
        DialogUtil.showInputDialog(this, titletText,
                mTvGroupName.getText().toString(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确认
                        String groupName = v.getTag().toString().trim();
                        // The name is trimmed first, so a name made only of spaces is rejected.
                        if (TextUtils.isEmpty(groupName)) {
                            ToastUtil.showMessage(R.string.change_meeting_name_wrong);
                            return;
                        }
                        mPresenter.reqModifyGroupInfo(Integer.parseInt(mChatID), groupName);
                    }
                }, 15);
    }

    @Override
    public void handleMemberChangePush() {
        loadMembers();
    }

    @Override
    public void handleGroupUpdatePush(GroupEntity entity) {
        // A pushed update also replaces the title with the group name.
        mTitleModule.setActionTitle(entity.getGroupName());
        mTvGroupName.setText(entity.getGroupName());
    }

    @Override
    public void handleGroupShutup(GroupEntity groupEntity) {
        mSwGroupShutup.setChecked(groupEntity.getGroupShutup() == 1);
    }

    private void setGroupLogo() {
        DialogUtil.showMenuDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item1 picks and crops from the gallery. item2 takes a photo, but only when both
                // camera and storage-write permissions are held; otherwise it asks for permission
                // and does not open the camera.
                if (view.getId() == R.id.item1) {
                    choosePhotoAndCrop();
                } else if (view.getId() == R.id.item2) {
                    boolean camera = AndPermission.hasPermission(BaseChatSettingActivity.this, "android.permission.CAMERA");
                    // Storage permission is checked only once the camera permission is held.
                    boolean write = camera && AndPermission.hasPermission(BaseChatSettingActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (camera && write) {
                        takePhotoAndCrop();
                    } else {
                        reqCameraPermission();
                    }
                }
            }
        }, true, getString(R.string.get_photo_choose), getString(R.string.func_take_picture));
    }

    @Override
    protected void onChooseCropComplete(ImageItem item) {
        super.onChooseCropComplete(item);
        // The cropped image's path is sent as the new logo, and the head view changes only in
        // handleUploadGroupLogo.
        mPresenter.setGroupLogo(mChatID, item.getPath());
    }

    @Override
    public void handleUpdateGroupInfo(GroupEntity entity) {
        if (entity != null) {
            // Updates at most one field: the notice when it is non-empty, otherwise the
            // description. If both are set, only the notice is shown.
            if (!TextUtils.isEmpty(entity.getGroupAffiche())) {
                mTvGroupAffice.setText(entity.getGroupAffiche());
            } else if (!TextUtils.isEmpty(entity.getGroupDescribe())) {
                mTvGroupDescribe.setText(entity.getGroupDescribe());
            }
        }
    }

    @Override
    public void handleUploadGroupLogo(UIData uiData) {
        GroupEntity groupEntity = (GroupEntity) uiData.getData();
        mGroupHeadView.displayThumbHeadDefault(groupEntity.getGroupLogo());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton == mSwMsgTop) {
            // When pinned, the current time is stored as the top timestamp; when unpinned, an
            // empty string is stored.
            YueyunClient.getImService().updateTopTimestamp(!b ? "" : String.valueOf(DateUtil.currentTime()), mChatID);
        } else if (compoundButton == mSwMsgNobother) {
            YueyunClient.getImService().updateNobother(b, mChatID, mChatType);
        } else if (compoundButton == mSwitchSetChayPay) {
            // Acts on the stored pay amount, not on the switch state. A group that already charges
            // is switched off with flag 0 and amount 0; otherwise the amount dialog opens.
            GroupEntity groupEntity = YueyunClient.getGroupService().queryGroupDetail(mChatID);
            if (groupEntity != null && groupEntity.getPayMoney() != 0) {
                mPresenter.reqSetGroupPay(0, 0, Integer.parseInt(mChatID));
            } else {//群付费设置
                modifyPayRMB();
            }
        }
    }

    /**
     * The chosen amount is sent with flag 1. The dialog stays in mDialog until handleSetGroupPay
     * closes it.
     */
    private void modifyPayRMB() {
        mDialog = new RMBListDialog(this, PayEntity.TYPE_GROUP_LIST);
        mDialog.setOnClickCallBack(new RMBListDialog.OnXhCoinClickCallBack() {
            @Override
            public void presentedXhCoin(int rmb) {
                mPresenter.reqSetGroupPay(1, rmb, Integer.parseInt(mChatID));
            }
        });
        mDialog.show();
    }

    @Override
    public void handleSetGroupPay() {
        // The switch-off path opens no dialog, so mDialog can be null when this runs.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void showError(int errorCode) {
        showErrorMsg(errorCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when setPresenter was never called.
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }

    @Override
    public void setPresenter(BaseSettingContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 在Activity或者Fragment里将这个转发给AndPermission。
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A settings dialog is shown only for permanently denied permissions; an ordinary
            // denial does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(BaseChatSettingActivity.this, deniedPermissions)) {
                // 用AndPermission默认的提示语。
                AndPermission.defaultSettingDialog(BaseChatSettingActivity.this, REQUEST_CODE_SETTING)
                        .show();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cells map as follows: positions below the member count are members, the next position
        // invites, and the one after that removes. With three members, for example, position 3
        // invites and position 4 removes. Tapping your own entry opens profile editing; other
        // members do nothing.
        if (position < members.size()) {
            UserEntity userEntity = members.get(position);
            if (userEntity.getUserId() == YueyunClient.getSelfId()) {
                ActivityRouter.jump(this, "com.melrivia.minelib.view.activity.EditInforActivity");
            }
        } else if (position == members.size()) {
            //邀请成员
            if (mChatType == 1) {
                // Inviting from a single chat goes to creating a group with that peer.
                CreateGroupFromInviteMemberActivity.actionLuanch(this, Integer.parseInt(mChatID));
            } else {
                InviteMemberActivity.jump(this, mChatID);
            }
        } else if (position == members.size() + 1) {
            //移除成员
            if (mGroupEntity != null && mChatType != 1) {
                // Role 3 cannot open the remove screen.
                if (mGroupEntity.getGroupRole() != 3) {
                    KickMemberActivity.actionLaunch(this, mChatID);
                }
            }
        }
    }

    /**
     * The ID is passed as an int, which initView reads back with getIntExtra.
     */
    public static void jump(Activity ctx, int chatID, int chatType) {
        ctx.startActivity(new Intent(ctx.getBaseContext(), BaseChatSettingActivity.class)
                .putExtra("EXTRA_CHAT_ID", chatID)
                .putExtra("EXTRA_CHAT_TYPE", chatType));
    }

}
