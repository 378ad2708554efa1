/*
 * Binds each ChatBox conversation to one row of the message list, filling the last-message
 * summary, the name, the avatar, an unread badge and the time. The adapter base calls convert once
 * per bound row. Names and avatars come from the SDK client's friend and group services. The
 * customer-service chat and groups without a logo fall back to fixed resources.
 */
package com.melrivia.minelib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.minelib.R;
import com.melrivia.qiaole.util.ResourceUtil;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<ChatBox, BaseViewHolder> {


    /**
     * Sets the inherited mContext field, which convert needs for every string lookup.
     */
    public MessageListAdapter(Context mContext, @Nullable List<ChatBox> datas) {
        super(R.layout.adapter_message_list_item, datas);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBox item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        HeadView headView = helper.getView(R.id.headview_user);
        // The formatter gets the message type, the raw content and this view's text size cut to
        // whole pixels.
        tv_content.setText(ResourceUtil.getChatInfo(item.getMsgType(),item.getChatContent(),(int)tv_content.getTextSize()));

        // 1: private chat, 2: group chat
        if (item.getChatType() == 1) {
            // The service id has to be matched first, because the other branch parses the chat id
            // with Integer.parseInt, which throws on any non-numeric id.
            if (item.getChatId().equals(mContext.getString(R.string.str_service_id))){
                helper.setText(R.id.tv_name, mContext.getString(R.string.str_service_name));
                headView.displayImageRes(R.drawable.impart_icon_service);
            }else
            {
                String userName = YueyunClient.getFriendService().getUserNick(Integer.parseInt(item.getChatId()));
                helper.setText(R.id.tv_name, userName);
                headView.displayThumbHead(Integer.parseInt(item.getChatId()));
            }
        } else if (item.getChatType() == 2) {
            // A missing group entity and a group with an empty logo both take the fallback branch,
            // so a named group without a logo shows the chat title instead.
            GroupEntity groupEntity = YueyunClient.getGroupService().queryGroupDetail(item.getChatId());
            if (groupEntity!=null&&!TextUtils.isEmpty(groupEntity.getGroupLogo())){
                helper.setText(R.id.tv_name,groupEntity.getGroupName());
                headView.displayThumbHeadDefault(groupEntity.getGroupLogo());
            }else {
                helper.setText(R.id.tv_name,item.getChatTitle());
                headView.displayImageRes(R.drawable.impart_icon_group_head_default);
            }

        }
        // The badge text is capped: 12 unread shows "9+", 5 shows "5"; with 0 the text is "0", but
        // the next line hides the badge.
        helper.setText(R.id.tv_unread,item.getUnreadCount()>9?"9+":String.valueOf(item.getUnreadCount()));
        helper.setGone(R.id.tv_unread,item.getUnreadCount()>0);
        helper.setText(R.id.tv_time, DateUtil.getTimeRange(item.getTimestamp()));
    }
}
