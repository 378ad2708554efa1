/*
 * Renders a plain text chat row. setLabelComp shows the message text: for type 8192 it reads the
 * "w" key of a JSON body, and for other types it turns the body into rich text with emoji spans.
 * It then aligns the bubble and picks its background and text colors by whether the sender is the
 * logged-in user and by product configuration checks. initView binds the row's views into fields
 * first. setData then stores the list, message and position and calls refreshView, which runs the
 * base refresh, the text section, and then the time, avatar, delivery and resend sections.
 */
package com.melrivia.imlib.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.ProductConfig;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.imlib.R;
import com.melrivia.imlib.presenter.BaseChatPresenter;
import com.melrivia.imlib.weiget.LinkMovementClickMethod;
import com.melrivia.qiaole.baseui.emoji.EmotionUtil;
import com.melrivia.qiaole.widget.headview.HeadView;

import hugo.weaving.DebugLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WordHolder extends BaseChatHolder {
    private TextView tvCnt;

    private int mMyTextCorlor =
            YueyunClient.getAppContext().getResources().getColor(android.R.color.white);

    private int mOtherTextColor =
            YueyunClient.getAppContext().getResources().getColor(android.R.color.white);

    @Override
    public int measureMsgContentWidth() {
        // measure(0, 0) passes UNSPECIFIED specs, so the result is the text view's natural width
        // for its current text, not its laid-out width.
        View contentView = tvCnt;
        contentView.measure(0, 0);
        return contentView.getMeasuredWidth();
    }

    public WordHolder(Activity activity, BaseChatPresenter presenter) {
        super(activity, presenter);
    }

    @DebugLog
    private void setLabelComp() {
        // Visibility is reset to VISIBLE on every bind, so the text shows even if the view was
        // hidden before.
        tvCnt.setVisibility(View.VISIBLE);

         // this message type carries JSON with the text under "w"
         if (msg.getMsgType() == 8192){
            try {
                // If the JSON is malformed, the error is logged and an empty string is shown.
                // A missing "w" key shows an empty string.
                JSONObject jsonObject = new JSONObject(msg.getMsgContent());
                tvCnt.setText(jsonObject.optString("w"));
            } catch (JSONException e) {
                YLog.e(e);
                tvCnt.setText("");
            }
         } else {
             // The third argument is the truncated text size plus 2, so text of 40.0 px passes 42.
             SpannableStringBuilder spanStr = EmotionUtil.createRichText(msg
                     .getMsgContent(), getActivity(), (int) tvCnt.getTextSize() + 2);

             tvCnt.setText(spanStr);
         }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineContent.getLayoutParams();
        // A missing layout params object is replaced with a wrap-content FrameLayout one rather
        // than failing on the gravity write below.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A sender id equal to the user's own id picks the right-hand background and gravity; any
        // other id picks the left-hand ones.
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            chat_pop_layout.setBackgroundResource(R.drawable.impart_ic_chat_item_right_bg_new);
            // For own messages the first matching product check picks the text color, and the
            // white color field is the fallback when none matches.
            if (ProductConfig.isProductNameSaprotan()) {
                tvCnt.setTextColor(Color.parseColor("#003e30"));
            }else if(ProductConfig.isProductNameIndosino() || ProductConfig.isProductNameYjhd()){
                tvCnt.setTextColor(Color.BLACK);
            } else {
                tvCnt.setTextColor(mMyTextCorlor);
            }
            tvCnt.setLinkTextColor(Color.WHITE);
            tvCnt.setTextColor(Color.WHITE);
        } else {
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            chat_pop_layout.setBackgroundResource(R.drawable.impart_ic_chat_item_left_bg_new);
            // The other-party color is set first and then replaced when a product check matches,
            // so the field's color stays only when no check matches.
            tvCnt.setTextColor(mOtherTextColor);
            if (ProductConfig.isProductNameSaprotan()) {
                tvCnt.setTextColor(Color.parseColor("#666666"));
            }else if (ProductConfig.isProductNameIndosino() || ProductConfig.isProductNameYjhd()) {
                tvCnt.setTextColor(Color.BLACK);
            }
            tvCnt.setLinkTextColor(YueyunClient.getAppContext().getResources().getColor(R.color.color_ffcc33));
        }
        lineContent.setLayoutParams(layoutParams);
        // The movement method is set on each bind so link spans in the text react to taps, and the
        // long-press menu is attached to the text view with the current position and message.
        tvCnt.setMovementMethod(LinkMovementClickMethod.getInstance());
        tvCnt.setOnLongClickListener(new ChatItemMenuEvent(position, msg, this.getActivity(),
                mPresenter));
    }

    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_word_green;
    }

    @Override
    public View initView() {
        tvName = (TextView) mRootView
                .findViewById(R.id.tv_name);
        tvCnt = (TextView) mRootView
                .findViewById(R.id.tv_normal_content);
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
        lineContent = (LinearLayout) mRootView.findViewById(R.id.line_content);
        pSend = mRootView.findViewById(R.id.progress_send);
        btnResend = mRootView.findViewById(R.id.btn_resend);

        chat_pop_layout = (ViewGroup)mRootView.findViewById(R.id.chat_pop_layout);

        ivManage = (ImageView)mRootView.findViewById(R.id.ivManage);

        // As in the share row, only the other party's avatar gets the click handler here.
        tvHeadOther.setOnClickListener(onHeadOtherClick);
        return mRootView;
    }

    @Override
    public void setData(List<ImMessage> msgList, int position) {
        this.msgList = msgList;
        // get(position) throws IndexOutOfBoundsException if position is outside the list.
        this.msg = msgList.get(position);
        this.position = position;
        refreshView();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        setLabelComp();
        setTimeComp();
        setHeadComp();
        setDelivering();
        setResend();
    }
}
