/*
 * Lists the groups that have chats and opens a group chat when a row is tapped. initView builds
 * the title bar, popup menu, empty view and list adapter, and subscribes mNotifyCallBack to four
 * group notification ids. onDestroy unsubscribes the same ids. loadData refills mListData through
 * the group service, and the callback reruns it on group info updates, disbands and exits. The
 * title's right icon opens a popup that creates a group, searches for friends, or scans. Scanning
 * first checks the camera permission through AndPermission, and the permission result methods
 * finish or explain that flow.
 */
package com.melrivia.imlib.view;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.melrivia.imlib.R;
import com.melrivia.imlib.adapter.GroupListAdapter;
import com.melrivia.imlib.view.search.SearchFriendResultActivity;
import com.melrivia.qiaole.permission.AndPermission;
import com.melrivia.qiaole.permission.PermissionNo;
import com.melrivia.qiaole.permission.PermissionYes;
import com.melrivia.qiaole.permission.Rationale;
import com.melrivia.qiaole.permission.RationaleListener;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.widget.ContentLinearLayoutManager;
import com.melrivia.qiaole.widget.EmptyView;
import com.melrivia.qiaole.widget.MessagePopWindow;
import com.melrivia.qiaole.widget.TitleModule;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends com.melrivia.qiaole.baseui.BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, MessagePopWindow.PopClickListener {
    private static final int REQ_CODE_PERMISSION_CAMERA = 100;
    private TitleModule mTitleModule;
    private RecyclerView mRecyclerview;

    private GroupListAdapter mGroupListAdapter;

    /**
     * The adapter is built on this list object, so it is refilled in place rather than replaced.
     */
    private List<ChatBox> mListData = new ArrayList<>();

    private MessagePopWindow mPopWindow;
    private EmptyView mEmptyView;

    @Override
    protected void initView() {
        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.setActionTitle(getString(R.string.str_group));
        mTitleModule.initActionMode(true, false, true, false, true);
        mTitleModule.setEvent(this);

        mEmptyView = new EmptyView(this);
        mPopWindow = new MessagePopWindow(this);
        mPopWindow.setPopClickListener(this);
        // Subscribes before the list exists; notifications are undone in onDestroy.
        registNotify();
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new ContentLinearLayoutManager(this));
        mGroupListAdapter = new GroupListAdapter(this, mListData);
        // Shows the empty view instead of rows when mListData has no items.
        mGroupListAdapter.setEmptyView(mEmptyView.getView());
        mRecyclerview.setAdapter(mGroupListAdapter);
        mGroupListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        mListData.clear();
        // The service appends the group chats into the list passed in; clearing first keeps
        // earlier rows from being duplicated.
        YueyunClient.getGroupService().queryGroupsWithChat(mListData);
        // Switches the empty view to its loaded-but-empty state before the adapter redraws.
        mEmptyView.setLoadEmpty();
        mGroupListAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_group_list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_img_event_layout) {
            finish();
        } else if (v.getId() == R.id.right_img_event_layout) {
            mPopWindow.showAsDropDown(mTitleModule.getRightIconLayoutView());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's chat id is used as the group id, with an empty condition.
        GroupChatActivity.jump(this, mListData.get(position).getChatId(), "");
    }

    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            int funcId = data.getFuncId();
            switch (funcId) {
                // These ids reload the list from the service.
                case GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE:
                case GroupDefine.FUNC_ID_DISBAND_GROUP:
                case GroupDefine.FUNC_ID_EXIT_GROUP:
                    loadData();
                    break;
                case GroupDefine.FUNC_ID_CMD_TG_OWNER_CHANGE:
                    // An owner change redraws the rows without requerying the service.
                    mGroupListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void registNotify() {
        // The same four ids are passed to unRegistNotify so the callback is fully removed.
        YueyunClient.getGroupService().registNotifiers(mNotifyCallBack,
                GroupDefine.FUNC_ID_CMD_TG_OWNER_CHANGE,
                GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE,
                GroupDefine.FUNC_ID_DISBAND_GROUP,
                GroupDefine.FUNC_ID_EXIT_GROUP);

    }

    private void unRegistNotify() {
        YueyunClient.getGroupService().unRegistNotifiers(mNotifyCallBack,
                GroupDefine.FUNC_ID_CMD_TG_OWNER_CHANGE,
                GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE,
                GroupDefine.FUNC_ID_DISBAND_GROUP,
                GroupDefine.FUNC_ID_EXIT_GROUP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegistNotify();
    }

    @Override
    public void popClick(View view) {
        //创建群聊
        if (view.getId() == R.id.relayout1) {
            startActivity(new Intent(this, CreateGroupActivity.class));
        } else if (view.getId() == R.id.relayout2) {
            startActivity(new Intent(this, SearchFriendResultActivity.class));
        } else if (view.getId() == R.id.relayout4) {
            // The relayout3 id and any other view id fall through and do nothing.
            scan();
        }
    }

    private void scan() {
        // With the permission already granted the scan screen opens at once; otherwise the request
        // below runs first.
        if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)) {
            ActivityRouter.jump(this, "com.melrivia.minelib.view.ScanActivity");
        } else {
            reqCameraPermission();
        }
    }

    private void reqCameraPermission() {
        // Request code 100 ties the outcome to getLocationYes and getLocationNo through their
        // annotations.
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CAMERA)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // Shows AndPermission's explanation dialog when the system asks for a
                        // rationale.
                        AndPermission.rationaleDialog(GroupListActivity.this, rationale).show();
                    }
                })
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets AndPermission call the methods annotated with request code REQ_CODE_PERMISSION_CAMERA.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
    }

    /**
     * Request code for the settings dialog shown after a permanent denial.
     */
    private static final int REQ_CODE_PERMISSION_SETTING = 300;

    @PermissionYes(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationYes(List<String> grantedPermissions) {
        // Opens the same scan screen that scan opens directly when the permission is already held.
        ActivityRouter.jump(this, "com.melrivia.minelib.view.ScanActivity");
    }

    @PermissionNo(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationNo(List<String> deniedPermissions) {
        // A plain denial does nothing; only an always-denied camera permission sends the user to
        // the system settings dialog.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQ_CODE_PERMISSION_SETTING).show();
        }
    }
}
