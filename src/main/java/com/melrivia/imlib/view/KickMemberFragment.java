/*
 * Lists group members with checkboxes and removes the selected ones. Item taps toggle a member's
 * selected flag, except for the current user and anything in mMembers. doKick gathers the selected
 * ids, shows progress and sends one kick request per id, and all of these requests share
 * mCallback. Each successful response removes the matching member from mGroupMembers and refreshes
 * the adapter, and every response is then passed on to supperCallback.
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

public class KickMemberFragment extends GroupMemberFragment {
    /**
     * Members that item taps cannot toggle; matching uses List.contains, so UserEntity equality
     * decides which entries are locked.
     */
    protected List<UserEntity> mMembers = new ArrayList<>();

    @Override
    protected void doItemClick(UserEntity userEntity) {
        // Members listed in mMembers and the current user are locked, so clicking them leaves
        // their selection unchanged.
        if (mMembers.contains(userEntity) || userEntity.getUserId() == YueyunClient.getSelfId()) {
            return;
        }
        userEntity.setSelected(!userEntity.isSelected());
        mGroupMemberAdapter.notifyDataSetChanged();
    }

    @Override
    protected <T extends UserEntity> void handleResult(List<T> members) {
        mGroupMembers.clear();
        mGroupMembers.addAll(members);
        mGroupMemberAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setCheck(UserEntity userEntity, CheckBox checkBox) {
        // The current user's checkbox is hidden, which matches doItemClick ignoring taps on that
        // row.
        if (userEntity.getUserId() == YueyunClient.getSelfId()) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
        checkBox.setChecked(userEntity.isSelected());
    }

    public void doKick() {
        // With members A, B and C where B and C are selected, items becomes [B's id, C's id] and
        // two separate requests go out.
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < mGroupMembers.size(); i++) {
            if (mGroupMembers.get(i).isSelected()) {
                items.add(mGroupMembers.get(i).getUserId());
            }
        }
        if (items.isEmpty()) {
            ToastUtil.showMessage(R.string.no_kicked_member);
            return;
        }
        showProgress(getString(R.string.kick_group_member_ing));
        for (int i = 0; i < items.size(); i++) {
            // The group id comes from the host activity's intent, so the fragment must be attached
            // to an activity started with "EXTRA_GROUP_ID".
            YueyunClient.getGroupService().reqKickGroupMember(getActivity().getIntent().getStringExtra("EXTRA_GROUP_ID"), items.get(i), mCallback);
        }
    }

    protected INotifyCallBack<UIData> mCallback = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (isInvalid()) {
                return;
            }
            if (uiData.getFuncId() == GroupDefine.FUNC_ID_KICK_MEMBER) {
                dismissProgress();
                // 移除列表中的数据
                if (uiData.isRspSuccess()) {
                    ToastUtil.showMessage(R.string.kick_group_member_success);
                    // The response data is taken as the kicked user's id in text form, e.g. "1024"
                    // removes the first member with id 1024; non-numeric data makes parseInt
                    // throw.
                    int id = Integer.parseInt((String) uiData.getData());
                    for (int i = 0; i < mGroupMembers.size(); i++) {
                        if (mGroupMembers.get(i).getUserId() == id) {
                            mGroupMembers.remove(i);
                            break;
                        }
                    }
                    mGroupMemberAdapter.notifyDataSetChanged();

                } else {
                    ToastUtil.showMessage(R.string.kick_member_error);
                }
            }
            supperCallback(uiData);
        }
    };


}
