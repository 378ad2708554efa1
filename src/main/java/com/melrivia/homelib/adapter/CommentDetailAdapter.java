/*
 * Binds one comment per row of a detail list. Each row shows the comment text, the author name,
 * the avatar, a relative time, and a praise count with its icon. Whether a comment is already
 * praised comes from the content service's praise record, which is read on every bind. Taps on
 * reply and praise are passed to the optional listener set through setOnCommentReplyListener. A
 * praise tap records the praise through the service before the listener is told.
 */
package com.melrivia.homelib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.CommentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.homelib.R;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

public class CommentDetailAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    private String mContentID;
    private OnCommentReplyListener mOnCommentReplyListener;

    public CommentDetailAdapter(Context context, @Nullable List<CommentEntity> data, String contentID) {
        super(R.layout.adpater_comment_detail_item, data);
        // mContext is the field inherited from BaseQuickAdapter and is set here explicitly from
        // the caller's context.
        this.mContext = context;
        this.mContentID = contentID;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentEntity item) {
        HeadView headView = helper.getView(R.id.comment_head);
        TextView tvReply = helper.getView(R.id.tv_reply);
        final TextView tv_comment_praise = helper.getView(R.id.tv_comment_praise);
        final ImageView iv_comment_praise = helper.getView(R.id.iv_comment_praise);
        LinearLayout llCommentPraise = helper.getView(R.id.ll_comment_praise);

        // A non-zero reply user ID marks this comment as a reply. The text is then built as
        // "name@replyName:content", and only the "@replyName:" part is coloured. For example, with
        // name "Ann", reply name "Bob" and content "hi", the text is "Ann@Bob:hi". The span then
        // runs from index 3 to index 8, which covers "@Bob:".
        if (item.getReplyUserID() != 0) {
            String replyWholeStr = item.getCommentName() + "@" + item.getReplyName() + ":" + item.getCommentContent();
            SpannableString spannable = new SpannableString(replyWholeStr);
            int nickEndPosition = item.getCommentName().length();
            int replyEndPosition = (item.getCommentName() + "@" + item.getReplyName() + ":").length();
            ForegroundColorSpan replyNameColor = new ForegroundColorSpan(Color.parseColor("#8C8C8C"));
            spannable.setSpan(replyNameColor, nickEndPosition, replyEndPosition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 给“@回复人:”部分设置文字颜色
            helper.setText(R.id.tv_comment_content, spannable);
        } else {
            helper.setText(R.id.tv_comment_content, item.getCommentContent());
        }

        tv_comment_praise.setText(String.valueOf(item.getPariseCount()));
        // The icon is chosen from the service's local praise record, not from the entity. A
        // comment praised in this session therefore shows as praised when the row is bound again.
        iv_comment_praise.setImageResource(YueyunClient.getQLContentService().isContainsCommentPraise(item.getCommentID())
                ? R.drawable.ql_icon_parised : R.drawable.ql_icon_parise);
        helper.setText(R.id.tv_comment_name, item.getCommentName());
        headView.displayThumbHead(item.getCommentUserID());
        helper.setText(R.id.tv_commnet_time, DateUtil.getTimeRange(item.getCommentTime()));

        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnCommentReplyListener != null) {
                    mOnCommentReplyListener.replyComment(item);
                }
            }
        });

        // The praise listener is set or cleared on every bind because row views are recycled.
        // Clearing it keeps a handler from a previous comment off an already praised row.
        if (!YueyunClient.getQLContentService().isContainsCommentPraise(item.getCommentID())) {
            llCommentPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener removes itself on the first tap, so repeated taps before the
                    // next bind cannot add the praise twice.
                    v.setOnClickListener(null);
                    YueyunClient.getQLContentService().addCommentPraise(item.getCommentID());
                    iv_comment_praise.setImageResource(R.drawable.ql_icon_parised);
                    // The new count is shown as the entity's count plus one. For example, a stored
                    // count of 4 shows 5 after the tap.
                    tv_comment_praise.setText(String.valueOf(item.getPariseCount() + 1));

                    if (mOnCommentReplyListener != null) {
                        mOnCommentReplyListener.commentPraiseClick(item.getCommentID());
                    }
                }
            });
        } else {
            llCommentPraise.setOnClickListener(null);
        }
    }

    public void setOnCommentReplyListener(OnCommentReplyListener onCommentReplyListener) {
        this.mOnCommentReplyListener = onCommentReplyListener;
    }

    /**
     * Callbacks to the screen that owns the list. commentPraiseClick is called after the praise
     * has already been recorded locally and the row updated.
     */
    public interface OnCommentReplyListener {
        void replyComment(CommentEntity commentEntity);
        void commentPraiseClick(String commentId);
    }

}
