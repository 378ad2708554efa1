/*
 * Binds each group chat box to a row, looking the group up by chat id on every bind to show its
 * logo and name.
 */
package com.melrivia.imlib.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.melrivia.imlib.R;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

/**
 * The user's groups: logo and name.
 */
public class GroupListAdapter extends BaseQuickAdapter<ChatBox, BaseViewHolder> {

    public GroupListAdapter(Context context, List<ChatBox> groups) {
        super(R.layout.group_member_item, groups);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBox item) {
        // A group that is not found locally falls back to a default head and the chat box's own
        // title.
        GroupEntity group = YueyunClient.getGroupService().queryGroup(item.getChatId());
        ((HeadView) helper.getView(R.id.head_view_small)).displayThumbHeadDefault(group == null ? null : group.getGroupLogo());
        helper.setText(R.id.tv_nick, group == null ? item.getChatTitle() : group.getGroupName());
        // setGone with false hides the unused check box of the shared member row layout.
        helper.setGone(R.id.member_check, false);
    }
}
