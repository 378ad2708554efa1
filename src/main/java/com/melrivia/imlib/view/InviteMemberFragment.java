/*
 * Reuses the group-member list to pick friends to invite. The overridden handleResult sets the
 * group's members aside in mMembers and fills the list with all friends from the local database
 * instead; friends who are already members get no checkbox and cannot be toggled. doInvite sends
 * the selected ids through this class's own mCallback. That field hides the parent's field of the
 * same name, and it forwards every result to the parent's callback through supperCallback.
 */
package com.melrivia.imlib.view;

import android.view.View;
import android.widget.CheckBox;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.melrivia.imlib.R;
import com.melrivia.qiaole.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteMemberFragment extends GroupMemberFragment {


    /**
     * Current group members; contains() relies on UserEntity.equals to find friends who are
     * already in the group.
     */
    protected List<UserEntity> mMembers = new ArrayList<UserEntity>();

    @Override
    protected void doItemClick(UserEntity item) {
        if(mMembers.contains(item)){
            return;
        }
        // The selection flag lives on the entity itself, and doInvite reads it back from there.
        item.setSelected(!item.isSelected());
        mGroupMemberAdapter.notifyDataSetChanged();
    }

    @Override
    protected <T extends UserEntity> void handleResult(List<T> result) {
        mMembers.clear();
        mMembers.addAll(result);
        for (int i = 0; i < result.size(); i++) {
            // Clears the selection flags on the group members kept in mMembers.
            result.get(i).setSelected(false);
        }
        mGroupMembers.clear();
        // Replaces the field with a new list from the friend database; the adapter reads the
        // field, so it shows the new list, and the clear above only empties the old one.
        mGroupMembers = YueyunClient.getFriendService().queryAllFriendsFromDb();
        mGroupMemberAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setCheck(UserEntity userEntity, CheckBox checkBox) {
        if(mMembers.contains(userEntity)){
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            // Rows are recycled, so the checked state is set on every bind from isSelected.
            checkBox.setChecked(userEntity.isSelected());
        }
    }

    /**
     * Collects the ids of the selected friends in list order; with none selected it shows a toast
     * and sends nothing. The group id and name are read from the activity's intent.
     */
    public void doInvite(){
        List<Integer>  selectedMemberIds = new ArrayList<Integer>();
        for (int i = 0; i < mGroupMembers.size(); i++) {
            if(mGroupMembers.get(i).isSelected()){
                selectedMemberIds.add(mGroupMembers.get(i).getUserId());
            }
        }
        if(selectedMemberIds.isEmpty()){
            ToastUtil.showMessage(R.string.no_selected_member);
            return;
        }
        showProgress(getString(R.string.invite_group_member_ing));
        YueyunClient.getGroupService().reqInviteMembers(
                YueyunClient.getSelfId(), getActivity().getIntent()
                        .getStringExtra(EXTRA_GROUP_ID),
                getActivity().getIntent()
                        .getStringExtra(EXTRA_GROUP_NAME), selectedMemberIds,
                mCallback);
    }

    /**
     * The parent's loadData and handleResult still pass the parent's mCallback, so only the invite
     * request comes back here.
     */
    protected INotifyCallBack<UIData> mCallback = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(final UIData result) {
            if(isInvalid()){
                return;
            }

            int funcId = result.getFuncId();
            // On the invite response, the progress dialog is dismissed; success shows a toast and
            // closes the activity, failure only shows a toast.
            if (funcId == GroupDefine.FUNC_ID_INVITE_MEMBER) {
                if(isInvalid()){
                    return;
                }
                dismissProgress();
                if (result.isRspSuccess()) {
                    ToastUtil.showMessage(R.string.invite_group_member_success);
                    getActivity().finish();
                } else {
                    ToastUtil.showMessage(R.string.invite_group_member_error);
                }
            }
            // Every result then also reaches the parent's callback, which clears isLoading and
            // ignores the invite func id.
            supperCallback(result);
        }
    };


}
