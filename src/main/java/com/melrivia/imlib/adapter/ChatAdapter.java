/*
 * Adapts the presenter's live message list to list rows. getItemViewType sorts each message into
 * one of four row kinds. getView builds the matching BaseChatHolder for a fresh row, or takes the
 * one stored in a recycled view's tag, then binds it to the list and position. Nothing is copied,
 * so the rows show whatever the presenter's list holds when the list view redraws.
 */
package com.melrivia.imlib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.im.entities.MessageType;
import com.melrivia.imlib.holder.BaseChatHolder;
import com.melrivia.imlib.holder.MediaHolder;
import com.melrivia.imlib.holder.ShareContentHolder;
import com.melrivia.imlib.holder.SystemHolder;
import com.melrivia.imlib.holder.WordHolder;
import com.melrivia.imlib.presenter.BaseChatPresenter;

import java.util.List;

/**
 * The rows of a chat, one holder per message kind: system lines, shared content, voice notes,
 * pictures and locations, and text for the rest.
 */
public class ChatAdapter extends BaseAdapter {

    private final Activity activity;
    private final BaseChatPresenter presenter;

    public ChatAdapter(Activity activity, BaseChatPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * The presenter is held as a raw BaseChatPresenter, so getMessages comes back as a raw List
     * and the cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    private List<ImMessage> messages() {
        return presenter.getMessages();
    }

    @Override
    public int getCount() {
        return messages().size();
    }

    @Override
    public ImMessage getItem(int position) {
        return messages().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must stay equal to the number of kinds getItemViewType returns (0 to 3), because ListView
     * hands back only a convertView of the same kind.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        int type = getItem(position).getMsgType();
        // Checked in order and the first match wins: any type with both bits of 0x3000 set, such
        // as 0x3001, becomes a system line before the other tests run.
        if ((type & 0x3000) == 0x3000) {
            return 0;
        } else if (type == MessageType.TYPE_OTHER_SHARE_TO_CHAT) {
            return 1;
        } else if (type == MessageType.TYPE_AUDIO || type == MessageType.TYPE_PICTURE || type == MessageType.TYPE_LOCATION) {
            return 2;
        }
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseChatHolder holder;
        if (convertView != null) {
            holder = (BaseChatHolder) convertView.getTag();
        } else {
            switch (getItemViewType(position)) {
                case 0:
                    holder = new SystemHolder(activity, presenter);
                    break;
                case 1:
                    holder = new ShareContentHolder(activity, presenter);
                    break;
                case 2:
                    holder = new MediaHolder(activity, presenter);
                    break;
                default:
                    holder = new WordHolder(activity, presenter);
            }
        }
        holder.setData(messages(), position);
        return holder.getRootView();
    }
}
