/*
 * Binds one picture, voice note or location message to the bubble row. setData stores the list,
 * message and position, and refreshView then fills in the text or image. refreshView also places
 * the bubble on the sender's side, sets its tap and long-press handlers, and calls the base
 * class's time, head, sending and resend helpers. fileUrl chooses between a local file and a
 * server URL, both for loading the image and for audio playback.
 */
package com.melrivia.imlib.holder;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.im.entities.MessageType;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.melrivia.imlib.R;
import com.melrivia.imlib.presenter.BaseChatPresenter;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.ResourceUtil;
import com.melrivia.qiaole.widget.headview.HeadView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Chat row for a picture (TYPE_PICTURE, shown), a voice note (TYPE_AUDIO, played on a tap) or a location (TYPE_LOCATION, its
 * address). Pictures and voice notes are file ids: the local file when there is one, else the
 * file server's.
 */
public class MediaHolder extends BaseChatHolder {

    private TextView tvCnt;
    private ImageView ivPicture;

    public MediaHolder(Activity activity, BaseChatPresenter presenter) {
        super(activity, presenter);
    }

    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_word_green;
    }

    /**
     * Fills the inherited view fields from the word layout, plus this holder's text and picture
     * views; the helpers called in refreshView rely on them.
     */
    @Override
    public View initView() {
        tvName = (TextView) mRootView.findViewById(R.id.tv_name);
        tvCnt = (TextView) mRootView.findViewById(R.id.tv_normal_content);
        ivPicture = (ImageView) mRootView.findViewById(R.id.iv_picture);
        tvTopDate = (TextView) mRootView.findViewById(R.id.tv_time_sysinfo);
        time_and_divider = mRootView.findViewById(R.id.time_and_divider);
        time_divider = mRootView.findViewById(R.id.time_divider);
        tvHeadMine = (HeadView) mRootView.findViewById(R.id.tv_head_mine);
        tvHeadOther = (HeadView) mRootView.findViewById(R.id.tv_head_other);
        lineContent = (LinearLayout) mRootView.findViewById(R.id.line_content);
        pSend = mRootView.findViewById(R.id.progress_send);
        btnResend = mRootView.findViewById(R.id.btn_resend);
        chat_pop_layout = (ViewGroup) mRootView.findViewById(R.id.chat_pop_layout);
        ivManage = (ImageView) mRootView.findViewById(R.id.ivManage);
        tvHeadOther.setOnClickListener(onHeadOtherClick);
        return mRootView;
    }

    @Override
    public int measureMsgContentWidth() {
        // A spec of 0 means an unspecified size, so this gives the bubble's natural width rather
        // than one limited by its parent.
        chat_pop_layout.measure(0, 0);
        return chat_pop_layout.getMeasuredWidth();
    }

    @Override
    public void setData(List<ImMessage> msgList, int position) {
        this.msgList = msgList;
        this.msg = msgList.get(position);
        this.position = position;
        refreshView();
    }

    private String fileUrl() {
        // Example: content "f1" with no local file gives getAudioUrl followed by "f1" for a voice
        // note, and the zoomed photo URL for any other type.
        String path = YFileHelper.getExistPathById(msg.getMsgContent());
        return path != null ? path : msg.getMsgType() == MessageType.TYPE_AUDIO
                ? OkHttpUtils.getAudioUrl + msg.getMsgContent() : OkHttpUtils.getPhotoUrlZoomForQL(msg.getMsgContent());
    }

    @Override
    public void refreshView() {
        super.refreshView();
        boolean picture = msg.getMsgType() == MessageType.TYPE_PICTURE;
        // For a location the content is JSON, and its addr value is appended after a space.
        CharSequence text = ResourceUtil.getChatInfo(msg.getMsgType(), msg.getMsgContent(), (int) tvCnt.getTextSize());
        if (msg.getMsgType() == MessageType.TYPE_LOCATION) {
            text = text + " " + address();
        }
        tvCnt.setText(text);
        tvCnt.setVisibility(picture ? View.GONE : View.VISIBLE);
        ivPicture.setVisibility(picture ? View.VISIBLE : View.GONE);
        if (picture) {
            // Loaded with the application context, so the request is not bound to the activity; a
            // failed load shows ql_logo.
            Glide.with(YueyunClient.getAppContext()).load(fileUrl()).error(R.drawable.ql_logo).into(ivPicture);
        }
        boolean mine = msg.getSenderId() == YueyunClient.getSelfId();
        // The cast needs lineContent's parent to be a FrameLayout. The user's own messages sit on
        // the right with the right-hand bubble; all others sit on the left.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineContent.getLayoutParams();
        layoutParams.gravity = (mine ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
        lineContent.setLayoutParams(layoutParams);
        chat_pop_layout.setBackgroundResource(mine ? R.drawable.impart_ic_chat_item_right_bg_new : R.drawable.impart_ic_chat_item_left_bg_new);
        // Handlers are set again on each refresh because rows are reused. The tap handler reads
        // msg when it is tapped, so it acts on the message bound at that moment.
        chat_pop_layout.setOnLongClickListener(new ChatItemMenuEvent(position, msg, getActivity(), mPresenter));
        chat_pop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msg.getMsgType() == MessageType.TYPE_AUDIO) {
                    // Only voice notes react to a tap, and IMPlayerWrapper stops any note that is
                    // already playing.
                    mPresenter.getPlayerWrapper().play(fileUrl());
                }
            }
        });
        setTimeComp();
        setHeadComp();
        setDelivering();
        setResend();
    }

    private String address() {
        try {
            // optString gives "" when addr is absent, and so does content that cannot be parsed,
            // so the row then ends in a bare space.
            return new JSONObject(msg.getMsgContent()).optString("addr");
        } catch (JSONException e) {
            return "";
        }
    }
}
