/*
 * Renders a system notice row: the message text, built by ResourceUtil.getChatInfo from the
 * message type and body, shown in white on a light gray background, plus the time header. initView
 * binds only the notice and time views, so this row has no avatar, name, resend or delivery
 * sections. refreshView runs only the base refresh, then the time step and then the notice step.
 */
package com.melrivia.imlib.holder;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.melrivia.imlib.R;
import com.melrivia.imlib.presenter.BaseChatPresenter;
import com.melrivia.qiaole.util.ResourceUtil;
import com.melrivia.qiaole.util.UIUtils;

import java.util.List;

public class SystemHolder extends BaseChatHolder {
    private int mMyTextCorlor =
            YueyunClient.getAppContext().getResources().getColor(android.R.color.white);

    public SystemHolder(Activity activity, BaseChatPresenter presenter) {
        super(activity, presenter);
    }
    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_system_green;
    }

    private TextView tvNormalContent;

    private void setSystemComp() {
        // Along with the type and body, the current text size in pixels is passed after truncation
        // to int, so 42.7 becomes 42.
        tvNormalContent.setText(ResourceUtil.getChatInfo(msg.getMsgType(), msg.getMsgContent(),
                (int) tvNormalContent.getTextSize()));

        tvNormalContent.setBackgroundResource(R.drawable.light_gray_drawable);
        tvNormalContent.setTextColor(mMyTextCorlor);
        // The insets are given in dp and converted to pixels by UIUtils.dp2px, so the padding
        // scales with screen density.
        Rect rc = new Rect(UIUtils.dp2px(18.0F), UIUtils.dp2px(6.0F), UIUtils.dp2px(8.0F), UIUtils.dp2px(6.0F));
        tvNormalContent.setPadding(rc.left, rc.top, rc.left, rc.bottom);
    }

    @Override
    public View initView() {
        tvNormalContent = (TextView) mRootView
                .findViewById(R.id.tv_normal_content);
        tvTopDate = (TextView) mRootView
                .findViewById(R.id.tv_time_sysinfo);
        time_and_divider = mRootView
                .findViewById(R.id.time_and_divider);
        time_divider = mRootView
                .findViewById(R.id.time_divider);
        return mRootView;
    }

    @Override
    public void setData(List<ImMessage> msgList, int position) {
        this.msgList = msgList;
        this.msg = msgList.get(position);
        this.position = position;
        refreshView();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        setTimeComp();
        setSystemComp();
    }

    @Override
    public int measureMsgContentWidth() {
        return 0;
    }
}
