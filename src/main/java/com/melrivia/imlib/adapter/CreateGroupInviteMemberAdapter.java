/*
 * Binds each friend to a row with a thumbnail, a name and a check box that is ticked when the
 * friend's user id is in the invite set.
 */
package com.melrivia.imlib.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.melrivia.imlib.R;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Friends to pick for a new group; the picked ones are checked.
 */
public class CreateGroupInviteMemberAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {

    /**
     * Ids of the friends picked so far. setInvite swaps in the caller's own set, so changes the
     * caller makes show up once the adapter is notified.
     */
    private Set<Integer> invites = new HashSet<>();

    public CreateGroupInviteMemberAdapter(Context context, List<UserEntity> friends) {
        super(R.layout.group_member_item, friends);
        this.mContext = context;
    }

    public void setInvite(HashSet<Integer> invites) {
        this.invites = invites;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity item) {
        ((HeadView) helper.getView(R.id.head_view_small)).displayThumbHead(item.getUserId());
        helper.setText(R.id.tv_nick, item.getUserNameOrIid());
        ((CheckBox) helper.getView(R.id.member_check)).setChecked(invites.contains(item.getUserId()));
    }
}
