/*
 * Shows the members of one group in a list, taking the group id from the hosting activity's
 * intent. loadData first asks the SDK for members it already holds and, only when none come back,
 * requests them from the server; both paths end in handleResult. handleResult fills in names from
 * the local nickname store and asks the server for basic info on members still without one. While
 * the view exists, a user-change notification rewrites the names of matching members in place.
 * mGroupMembers is the single list the adapter reads, so every change to it ends in
 * notifyDataSetChanged, and subclasses reshape the screen through the protected hooks
 * handleResult, doItemClick and setCheck.
 */
package com.melrivia.imlib.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.friend.entities.UserChangedNotify;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.melrivia.imlib.R;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.widget.headview.DisplayImageOptions;
import com.melrivia.qiaole.widget.headview.HeadView;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Intent key for the group id; loadData reads it again on every call, so a retry always uses
     * the activity's current intent.
     */
    public static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";
    /**
     * Intent key for the group name; in the shown code only InviteMemberFragment.doInvite reads
     * it.
     */
    public static final String EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME";
    private View mView;
    protected ListView mLvGroupMember;
    protected TextView tvTip;
    protected GroupMemberAdapter mGroupMemberAdapter;
    protected String mGroupId;
    /**
     * Set by loadData and cleared at the start of mCallback for any response; while it is true,
     * onClick ignores taps on the tip.
     */
    protected boolean isLoading = false;

    /**
     * The one list the adapter reads by position; handleResult replaces its contents and
     * updateMembersNames edits entries in place.
     */
    protected List<UserEntity> mGroupMembers = new ArrayList<>();

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated once and cached, so initView and loadData run only the first
        // time; registNotify runs on every call to pair with the unregister in onDestroyView.
        if(mView==null){
            mView = inflater.inflate(R.layout.fragment_group_member, container, false);
            initView(mView);
            loadData();
        }
        registNotify();
        return mView;
    }

    /**
     * The tip view doubles as a retry button: its click goes to onClick, which reloads unless a
     * load is in progress.
     */
    private void initView(View view){
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        tvTip.setText(R.string.load_group_member_ing);
        tvTip.setOnClickListener(this);
        mLvGroupMember = (ListView) view.findViewById(R.id.lv_group_member);
        mLvGroupMember.setOnItemClickListener(this);
        mGroupMemberAdapter = new GroupMemberAdapter();
        mLvGroupMember.setAdapter(mGroupMemberAdapter);
    }

    /**
     * Only user-change notifications are registered; mNotify ignores every other func id.
     */
    private void registNotify(){
        YueyunClient.getFriendService().registNotifier(FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY,
                mNotify);
    }

    @Override
    public void onDestroyView() {
        unRegistNotify();
        super.onDestroyView();
    }

    private void unRegistNotify(){
        YueyunClient.getFriendService().unRegistNotifier(FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY,
                mNotify);
        YueyunClient.getGroupService().unRegistNotifier(GroupDefine.NOTIFY_ID_MEMBER_CHANGE,
                mNotify);
    }

    private void doUserChange(UserChangedNotify changedNotify){
        updateMembersNames(changedNotify.getUserBasicInfos());
    }

    /**
     * Matching goes through List.indexOf, so it depends on UserEntity.equals. For example, if a
     * change lists two users and only one belongs to the group, only that entry gets the new name,
     * and the list is then refreshed once as a whole.
     */
    protected void updateMembersNames(List<UserEntity> users){
        for (UserEntity entity : users) {
           int index = mGroupMembers.indexOf(entity);
            // changed users that are not members of this group are skipped
            if (index < 0) {
                continue;
            }
            mGroupMembers.get(index).setUserName(entity.getUserNameOrIid());
        }

        mGroupMemberAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty result returns at once and leaves the current list untouched. With three
     * members where only the first has a stored nick, the first is renamed, the other two ids go
     * into iidLists, all three show immediately, and the batch request follows.
     */
    protected <T extends UserEntity> void handleResult(List<T> result) {
        if (null == result || result.isEmpty()) {
            return;
        }

        List<Integer> iidLists = new ArrayList<Integer>();

        for (int i = 0; i < result.size(); i++) {
            UserEntity userEntity = result.get(i);
            String name = YueyunClient.getFriendService()
                    .getUserNickDB(userEntity.getUserId());
            if (!TextUtils.isEmpty(name)) {
                userEntity.setUserName(name);
            } else {
                iidLists.add(userEntity.getUserId());
            }
        }

        // Clearing and refilling keeps the same list object the adapter reads, rather than
        // swapping in another one.
        mGroupMembers.clear();
        mGroupMembers.addAll(result);
        mGroupMemberAdapter.notifyDataSetChanged();
        YueyunClient.getFriendService().reqUserBasicInfoBatch(iidLists,
                mCallback);
    }

    //刷新
    @Override
    public void onClick(View v) {
        if(isLoading){
            return;
        }
        loadData();
    }

    @Override
    protected void loadData() {
        isLoading = true;
        tvTip.setText(R.string.load_group_member_ing);
        tvTip.setVisibility(View.GONE);
        // Re-read on every load, so the group id never goes stale between retries.
        mGroupId = getActivity().getIntent()
                .getStringExtra(EXTRA_GROUP_ID);
        List<UserEntity> members = new ArrayList<UserEntity>();
        // queryAllMembers fills the passed list as an out-parameter. When it stays empty, the
        // server request answers later through mCallback, and handleResult(members) returns early,
        // so the old rows stay until that answer arrives.
        YueyunClient.getGroupService().queryAllMembers(members, mGroupId);
        if (members.isEmpty()) {
            YueyunClient.getGroupService().reqGetGroupMembers(mGroupId, mCallback);
        }
        handleResult(members);
    }

    /**
     * Returns early when isInvalid() is true; otherwise only the user-change notification is
     * handled, with its data cast to UserChangedNotify.
     */
    protected INotifyCallBack mNotify = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(final UIData result) {
            if(isInvalid()){
                return;
            }

            int funcId = result.getFuncId();
            if(funcId == FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY){
                UserChangedNotify changed = (UserChangedNotify) result.getData();
                doUserChange(changed);
            }
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        doItemClick(mGroupMemberAdapter.getItem(position));
    }

    /**
     * Opens the user info screen, passing the tapped member's id under the key "USER_ID".
     */
    protected void doItemClick(UserEntity item){
        Bundle bundle = new Bundle();
        bundle.putInt("USER_ID", item.getUserId());
        ActivityRouter.jump(getActivity(), ActivityPath.ACTIVITY_USERINFO, bundle);
    }

    /**
     * Empty hook that getView calls for every row; InviteMemberFragment uses it to show and tick
     * the checkbox.
     */
    protected void setCheck(UserEntity userEntity, CheckBox checkBox){
    }

    /**
     * 加载群成员结果
     */
    protected INotifyCallBack<UIData> mCallback = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(final UIData result) {
            // Cleared before the isInvalid check, so the loading flag resets even when the
            // response is otherwise dropped.
            isLoading = false;
            if(isInvalid()){
                return;
            }

            int funcId = result.getFuncId();
            // A failed batch-info request shows the error code; a successful one needs no further
            // work in this callback.
            if (funcId == FriendDefine.FUNC_ID_GET_USER_BASIC_INFO_BATCH) {
                if (!result.isRspSuccess()) {
                    showErrorMsg(result.getErrorCode());
                    return;
                }
            } else if (funcId == GroupDefine.FUNC_ID_GET_GROUP_MEMBERS_NEW) {
                if (result.isRspSuccess()) {
                    tvTip.setVisibility(View.GONE);

                    List<UserEntity> list = (List<UserEntity>) result
                            .getData();
                    handleResult(list);
                } else {
                    //失败
                    tvTip.setText(R.string.load_group_member_error);
                    tvTip.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Lets subclasses forward a response to this class's mCallback; InviteMemberFragment hands
     * every result it receives through here.
     */
    protected void supperCallback(UIData result){
        if(isInvalid()){
            return;
        }
        mCallback.notifyCallBack(result);
    }

    /**
     * Reads the enclosing fragment's mGroupMembers field directly, and uses each row's position as
     * its id.
     */
    public class GroupMemberAdapter extends BaseAdapter {
        private DisplayImageOptions displayImageOptions = new DisplayImageOptions();

        public GroupMemberAdapter() {
            displayImageOptions.setShowRound(true);
            displayImageOptions.setPlaceHolderResId(R.drawable.ql_logo);
        }

        @Override
        public int getCount() {
            return mGroupMembers.size();
        }

        @Override
        public UserEntity getItem(int position) {
            return mGroupMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @DebugLog
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated and its Holder stores itself as the row's tag; a recycled
            // row gets its Holder back from that tag.
            Holder holder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(getActivity().getBaseContext())
                        .inflate(R.layout.group_member_item, parent, false);
                holder = new Holder(convertView);
            } else {
                holder = (Holder) convertView.getTag();
            }
            UserEntity user = getItem(position);
            // Runs for recycled rows as well, so an override must set every checkbox state each
            // time, not only the changed one.
            setCheck(user, holder.checkMember);
            if (user.getUserId() != -1) {
                // Builds the local head-image file path from the user id; if that file exists it
                // is shown from disk, otherwise the HeadView loads it by user id.
                String path = YFileHelper.getPathByName(
                        YFileHelper.makeFileName(YFileHelper.getHeadFileId(user.getUserId()),
                                8));
                if (YFileUtils.isFileExist(path)) {
                    holder.imgHead.displayThumbHeadNew(path);
                } else {
                    holder.imgHead.displayThumbHead(user.getUserId());
                }

            }
            holder.tvNick.setText(user.getUserNameOrIid());
            return convertView;
        }

    }

    /**
     * The checkbox is made non-focusable and non-clickable so taps on a row reach the ListView's
     * onItemClick instead of being taken by the checkbox.
     */
    static class Holder {
        HeadView imgHead;
        TextView tvNick;
        CheckBox checkMember;
        public Holder(View itemview) {
            imgHead = (HeadView) itemview.findViewById(R.id.head_view_small);
            tvNick = (TextView) itemview.findViewById(R.id.tv_nick);
            checkMember = (CheckBox) itemview.findViewById(R.id.member_check);
            checkMember.setFocusable(false);
            checkMember.setFocusableInTouchMode(false);
            checkMember.setClickable(false);
            itemview.setTag(this);
        }
    }
}
