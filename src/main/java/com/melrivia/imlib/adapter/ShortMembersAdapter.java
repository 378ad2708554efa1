/*
 * Lists the given users, then one or two action tiles, reusing the member row layout with its
 * check box hidden.
 */
package com.melrivia.imlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.melrivia.imlib.R;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * The members shown in the chat settings, then an "invite" tile and, in a group, a "remove" tile.
 */
public class ShortMembersAdapter extends BaseAdapter {

    private final Context context;
    private final int chatType;
    private List<UserEntity> users = new ArrayList<>();

    public ShortMembersAdapter(Context context, int chatType, String chatId) {
        this.context = context;
        this.chatType = chatType;
    }

    /**
     * Stores the caller's list as it is and does not notify, so call notifyDataSetChanged
     * afterwards to redraw.
     */
    public void setUserEntities(List<UserEntity> users) {
        this.users = users;
    }

    @Override
    public int getCount() {
        // chatType 2 adds two tiles and any other type adds one. Example: three users in a group
        // give five rows, with the users at 0 to 2, "+" at 3 and "-" at 4.
        return users.size() + (chatType == 2 ? 2 : 1);
    }

    @Override
    public Object getItem(int position) {
        // Tiles have no entity, so callers get null for any position past the last user.
        return position < users.size() ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group_member_item, parent, false);
            // The check box is hidden only when the row is inflated; every row hides it, so
            // recycled rows stay correct.
            convertView.findViewById(R.id.member_check).setVisibility(View.GONE);
        }
        HeadView head = (HeadView) convertView.findViewById(R.id.head_view_small);
        TextView nick = (TextView) convertView.findViewById(R.id.tv_nick);
        if (position < users.size()) {
            UserEntity user = users.get(position);
            head.displayThumbHead(user.getUserId());
            nick.setText(YueyunClient.getFriendService().getUserNick(user.getUserId()));
        } else {
            // Both tiles share one gray head; position users.size() is the first tile.
            head.displayImageRes(R.drawable.light_gray_drawable);
            nick.setText(position == users.size() ? "+" : "-");
        }
        return convertView;
    }
}
