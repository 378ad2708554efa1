/*
 * Lets the user name a new group, pick members from their friends, and ask the group service to
 * create it. onCreate reads an optional preselected user id into mInvites, and initView wires the
 * title bar and the list. It also starts LoadDataTask, which reads friends from the local database
 * off the main thread and refills mFriends. Row clicks toggle user ids in mInvites, a set this
 * activity shares with the adapter. Confirm checks the input and sends reqCreateGroup.
 * mNotifyCallBack then opens GroupChatActivity for the new group and closes this screen.
 */
package com.melrivia.imlib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.melrivia.imlib.R;
import com.melrivia.imlib.adapter.CreateGroupInviteMemberAdapter;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/*
 * 群聊天室选择成员
 * */
public class CreateGroupFromInviteMemberActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener {

    private static final String EXTRA_USER_ID = "USER_ID";
    private CreateGroupInviteMemberAdapter mAdapter;
    /**
     * Only ever cleared and refilled in place, never reassigned, because this same list object is
     * handed to the adapter and indexed by onItemClick positions.
     */
    private List<UserEntity> mFriends = new LinkedList<>();
    /**
     * User ids to invite; as a set, clicking the same friend twice cannot add a duplicate.
     */
    private HashSet<Integer> mInvites = new HashSet<>();
    private int mUserID;
    private EditText mEtGroup;


    /**
     * Starts the activity through the given activity, so no new-task flag is needed; pass 0 to
     * preselect nobody.
     */
    public static void actionLuanch(Activity activity, int userId) {
        activity.startActivity(new Intent(activity.getBaseContext(), CreateGroupFromInviteMemberActivity.class)
                .putExtra(EXTRA_USER_ID, userId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_invite_member);
        // A missing extra yields 0, which the check below treats as no preselected member.
        mUserID = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        if (mUserID != 0) {
            mInvites.add(mUserID);
        }
        initView();
    }

    private void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_sponsor_group));
        titleModule.initActionMode(true, false, true, true, false);
        titleModule.setActionRightText(getString(R.string.confirm));
        titleModule.setEvent(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEtGroup = (EditText) findViewById(R.id.etGroup);
        mAdapter = new CreateGroupInviteMemberAdapter(this, mFriends);
        mAdapter.setInvite(mInvites);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // The friend list starts empty and is filled when the task finishes on the main thread.
        new LoadDataTask().execute();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_img_event_layout) {
            finish();
        } else if (view.getId() == R.id.right_txt_event_layout) {
            createGroup();
        }
    }

    private void createGroup() {
        // Trimming makes a name of only spaces count as empty and be rejected.
        String groupName = mEtGroup.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)) {
            ToastUtil.showMessage(getString(R.string.str_please_writer_group_name));
            return;
        }
        if (mInvites.isEmpty()) {
            ToastUtil.showMessage(getString(R.string.str_select_member));
            return;
        }
        // The progress shown here is dismissed in mNotifyCallBack once any notification arrives.
        showProgress(getString(R.string.create_group_ing));
        String ownName = YueyunClient.getAuthService().getSelfName();
        // The request takes a List, so the set is copied; the order is whatever the HashSet
        // iterates.
        List<Integer> invites = new ArrayList<Integer>();
        for (int invite : mInvites) {
            invites.add(invite);
        }
        // The creator's own id and name travel as separate arguments and are not added to invites.
        YueyunClient.getGroupService().reqCreateGroup(YueyunClient.getSelfId(), ownName,
                groupName, invites, 0,
                mNotifyCallBack);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mFriends, so the adapter must render that list in the same order.
        UserEntity userEntity = mFriends.get(position);
        // Toggles membership: for example, if id 42 is already invited it is removed, otherwise
        // added.
        if (mInvites.contains(userEntity.getUserId())) {
            mInvites.remove(userEntity.getUserId());
        } else {
            mInvites.add(userEntity.getUserId());
        }
        mAdapter.setInvite(mInvites);
        // Only the clicked row is redrawn to show its new checked state.
        mAdapter.notifyItemChanged(position);
    }

    class LoadDataTask extends AsyncTask<List<UserEntity>, Integer, List<UserEntity>> {
        @Override
        protected List<UserEntity> doInBackground(List<UserEntity>... params) {
            // Runs off the main thread; the declared params are ignored.
            return YueyunClient.getFriendService().queryAllFriendsFromDb();
        }

        @Override
        protected void onPostExecute(List<UserEntity> result) {
            mFriends.clear();
            mFriends.addAll(result);
            mAdapter.notifyDataSetChanged();
        }
    }

    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData notifyData) {
            dismissProgress();

            if (notifyData.isRspSuccess()) {
                // Only the create-group response is acted on; other function ids just close the
                // progress.
                if (GroupDefine.FUNC_ID_CREATE_GROUP == notifyData.getFuncId()) {
                    dismissProgress();
                    // On success the response payload is read as the created GroupEntity, whose id
                    // opens the chat.
                    GroupEntity group = (GroupEntity) notifyData.getData();
                    GroupChatActivity.jump(CreateGroupFromInviteMemberActivity.this, group.getGroupId(), "");
                    finish();
                }
            } else {
                if (GroupDefine.FUNC_ID_CREATE_GROUP == notifyData.getFuncId()) {
                    dismissProgress();
                    ToastUtil.showMessage(R.string.create_group_error);
                }
            }
        }
    };
}
