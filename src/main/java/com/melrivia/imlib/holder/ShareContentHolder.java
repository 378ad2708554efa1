/*
 * Renders a chat row for a shared-content message: a title and a logo taken from the parsed
 * message body, in a bubble aligned right for the user's own messages and left for others.
 * initView looks up the row's child views once and stores them in fields. setData then stores the
 * list, message and position and calls refreshView, which runs the base refresh and then fills the
 * share, time, avatar, resend and delivery sections in turn. initView has to run before setData,
 * because every section reads the view fields it fills and would hit a null otherwise.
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
import com.dravivan.sdklib.yueyunsdk.im.ShareForwardHelper;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.org.entities.ShareToChatEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.imlib.R;
import com.melrivia.imlib.presenter.BaseChatPresenter;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.widget.headview.DisplayImageOptions;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

public class ShareContentHolder extends BaseChatHolder {

    private final DisplayImageOptions options = new DisplayImageOptions();

    private TextView share_title;
    private ImageView url_logo;
    private ShareToChatEntity shareToChatEntity;
    private View org_share_linearlayout;

    public ShareContentHolder(Activity activity, BaseChatPresenter presenter) {
        super(activity, presenter);
        options.setShowRound(true);
    }

    @Override
    public int measureMsgContentWidth() {
        // measure(0, 0) passes an UNSPECIFIED spec on both axes, so the width returned is the
        // width the share bubble wants with no parent limit, not its current on-screen width.
        View contentView = org_share_linearlayout;
        contentView.measure(0, 0);
        return contentView.getMeasuredWidth();
    }

    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_sharetochat2_green;
    }

    public void setShareContentComp() {
        //对齐
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineContent.getLayoutParams();
        // The sender id is compared with the logged-in user's id: a match puts the bubble on the
        // right, and any other id puts it on the left.
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else {
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
        lineContent.setLayoutParams(layoutParams);

        // If parsing fails, the title is cleared, the logo shows ql_logo, the click does nothing
        // and the menu acts on this message before the method returns.
        shareToChatEntity = ShareForwardHelper.parseShareToChat(msg.getMsgContent());
        if (shareToChatEntity == null) {
            YLog.e("parseShareContent return null");
            share_title.setText("");
            Glide.with(YueyunClient.getAppContext()).load(R.drawable.ql_logo).into(url_logo);
            lineContent.setOnClickListener(null);
            lineContent.setOnLongClickListener(new ChatItemMenuEvent(position, msg, getActivity(), mPresenter));
            return;
        }
        share_title.setText(shareToChatEntity.getTitle());

        // The logo id goes through OkHttpUtils.getPhotoZoomForQiNiu to form the load target, and
        // ql_logo is shown if that load fails, as in the unparsed case above.
        Glide.with(YueyunClient.getAppContext()).load(OkHttpUtils.getPhotoZoomForQiNiu(shareToChatEntity.getLogoId())).error(R.drawable.ql_logo).into(url_logo);

        // The listener reads the shareToChatEntity field at click time rather than a copy taken
        // here, so it follows whatever the latest bind parsed.
        lineContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToShareContent(shareToChatEntity);
            }
        });
        // The long-press menu listener is rebuilt on each bind, so it carries the current position
        // and message rather than those of an earlier bind.
        lineContent.setOnLongClickListener(new ChatItemMenuEvent(position, msg, getActivity(), mPresenter));
    }


    @Override
    public View initView() {
        // Besides its own title, logo and share-bubble views, this fills the inherited fields for
        // name, time, avatars, bubble, progress, resend and manage views.
        share_title = (TextView) mRootView.findViewById(R.id.share_title);
        url_logo = (ImageView) mRootView.findViewById(R.id.url_logo);
        tvName = (TextView) mRootView
                .findViewById(R.id.tv_name);
        tvTopDate = (TextView) mRootView
                .findViewById(R.id.tv_time_sysinfo);
        time_and_divider = mRootView
                .findViewById(R.id.time_and_divider);
        time_divider = mRootView
                .findViewById(R.id.time_divider);
        tvHeadMine = (HeadView) mRootView
                .findViewById(R.id.tv_head_mine);
        tvHeadOther = (HeadView) mRootView
                .findViewById(R.id.tv_head_other);
        lineContent = (LinearLayout) mRootView
                .findViewById(R.id.line_content);
        pSend = mRootView
                .findViewById(R.id.progress_send);
        btnResend = mRootView.findViewById(R.id.btn_resend);
        chat_pop_layout = (ViewGroup)mRootView.findViewById(R.id.chat_pop_layout);
        org_share_linearlayout = mRootView.findViewById(R.id.org_share_linearlayout);

        ivManage = (ImageView)mRootView.findViewById(R.id.ivManage);

        // Only the other party's avatar gets a click listener in this method.
        tvHeadOther.setOnClickListener(onHeadOtherClick);
        return mRootView;
    }

    @Override
    public void setData(List<ImMessage> msgList, int position) {
        this.msgList = msgList;
        // get(position) throws IndexOutOfBoundsException when position is outside the list, before
        // any view is touched.
        this.msg = msgList.get(position);
        this.position = position;
        refreshView();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        setShareContentComp();
        setTimeComp();
        setHeadComp();
        setResend();
        setDelivering();
    }

    public void jumpToShareContent(ShareToChatEntity shareToChatEntity) {

    }
}
