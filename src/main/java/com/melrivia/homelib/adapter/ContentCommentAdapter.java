/*
 * Binds top-level comments for one content item. Each row shows a preview of the first reply and a
 * reply-count link that opens CommentDatailActivity with the content ID and the comment entity. If
 * an entity reports replies but carries no reply text, the adapter asks the content service for
 * that comment's reply list. The answer is passed to the listener through onCommentReply, and it
 * fills the row only if the view still shows that comment. mReqCommentID keeps these requests from
 * being sent more than once per comment. Praise taps work as in the detail adapter: they are
 * recorded through the service, update the row at once and are forwarded to the listener.
 */
package com.melrivia.homelib.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.CommentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.homelib.R;
import com.melrivia.homelib.view.CommentDatailActivity;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.HashSet;
import java.util.List;

public class ContentCommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    /**
     * IDs of comments whose reply list has been requested and has not yet been cleared by a
     * callback.
     */
    private HashSet<String> mReqCommentID = new HashSet<>();
    private OnCommentReplyListener mOnCommentReplyListener;

    private String mContentID;

    public ContentCommentAdapter(Context context, @Nullable List<CommentEntity> data, String mContentID) {
        super(R.layout.adpater_content_comment_item, data);
        this.mContext = context;
        this.mContentID = mContentID;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentEntity item) {
        HeadView headView = helper.getView(R.id.comment_head);
        TextView tvReply = helper.getView(R.id.tv_reply);
        final TextView tv_reply_content = helper.getView(R.id.tv_reply_content);
        final TextView tv_reply_count = helper.getView(R.id.tv_reply_count);
        final TextView tv_comment_praise = helper.getView(R.id.tv_comment_praise);
        final ImageView iv_comment_praise = helper.getView(R.id.iv_comment_praise);
        LinearLayout llCommentPraise = helper.getView(R.id.ll_comment_praise);

        headView.displayThumbHead(item.getCommentUserID());
        // The tip area is visible only on the row at adapter position 1. Every other row hides it,
        // so a recycled view does not keep the tip.
        helper.setGone(R.id.ll_tip, helper.getAdapterPosition() == 1);

        helper.setText(R.id.tv_comment_name, item.getCommentName());
        helper.setText(R.id.tv_comment_content, item.getCommentContent());
        helper.setText(R.id.tv_commnet_time, DateUtil.getTimeRange(item.getCommentTime()));

        tv_comment_praise.setText(String.valueOf(item.getPariseCount()));
        iv_comment_praise.setImageResource(YueyunClient.getQLContentService().isContainsCommentPraise(item.getCommentID())
                    ? R.drawable.ql_icon_parised : R.drawable.ql_icon_parise);

        // The view is tagged with the comment ID so the asynchronous reply callback can tell
        // whether this view has since been rebound to another comment.
        tv_reply_content.setTag(item.getCommentID());
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCommentReplyListener != null) {
                    mOnCommentReplyListener.replyComment(item);
                }
            }
        });

        // 回复数不为0但没有回复内容时，请求该评论的回复列表（同一评论只在请求未完成时发一次）
        if (TextUtils.isEmpty(item.getReplyContent()) && item.getReplyCount() != 0) {
            // The reply area stays hidden until the reply list arrives.
            helper.setGone(R.id.ll_reply, false);
            // add returns false when the ID is already present, so no second request is sent. The
            // ID is removed after a non-empty successful response or a failed one. After an
            // empty list it stays, and that comment is not requested again.
            if (mReqCommentID.add(item.getCommentID())) {

                YueyunClient.getQLContentService().reqContentCommentList(mContentID, 0L, item.getCommentID(),
                        new INotifyCallBack<UIData>() {
                            @Override
                            public void notifyCallBack(UIData data) {

                                if (data.isRspSuccess()) {
                                    // A successful response carries a Pair, and the reply list is
                                    // read from its second element with an unchecked cast.
                                    List<CommentEntity> list = (List<CommentEntity>) ((Pair) data.getData()).second;
                                    if (list != null && list.size() > 0) {
                                        // The first reply becomes the preview, and the count text
                                        // uses the size of the list. For example, a list of 3
                                        // entries fills the count string with "3".
                                        CommentEntity commentEntity = list.get(0);

                                        if (mOnCommentReplyListener != null) {
                                            // The listener is told about the reply whether or not
                                            // the row still shows this comment.
                                            mOnCommentReplyListener.onCommentReply(item.getCommentID(), commentEntity);
                                        }

                                        // If the tag no longer matches, the view belongs to a
                                        // different comment and is left unchanged.
                                        if (item.getCommentID().equals(tv_reply_content.getTag())) {
                                            tv_reply_content.setText(commentEntity.getCommentName() + " :　" + commentEntity.getCommentContent());
                                            tv_reply_count.setText(String.format(mContext.getString(R.string.str_str_look_comment_count), String.valueOf(list.size())));
                                            helper.setGone(R.id.ll_reply, true);
                                        }

                                        mReqCommentID.remove(item.getCommentID());
                                    }
                                } else {
                                    mReqCommentID.remove(item.getCommentID());
                                }
                            }
                        });
            }
        } else {
            // This branch runs when reply text is present or the reply count is zero. With a count
            // of 0, the reply area is hidden even if reply text exists.
            tv_reply_content.setText(item.getReplyName() + " :　" + item.getReplyContent());
            tv_reply_count.setText(String.format(mContext.getString(R.string.str_str_look_comment_count), String.valueOf(item.getReplyCount())));
            helper.setGone(R.id.ll_reply, item.getReplyCount() != 0);
        }

        tv_reply_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entity is passed as an intent extra, so CommentEntity has to be Serializable
                // or Parcelable for this call to compile.
                mContext.startActivity(new Intent(mContext, CommentDatailActivity.class)
                        .putExtra("CONTENT_ID", mContentID)
                        .putExtra("COMMENT_ENTITY", item));
            }
        });

        // As in the detail adapter, the praise listener is reset on each bind and removes itself
        // after one tap. The count shown after the tap is the entity's count plus one.
        if (!YueyunClient.getQLContentService().isContainsCommentPraise(item.getCommentID())) {
            llCommentPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    v.setOnClickListener(null);
                    YueyunClient.getQLContentService().addCommentPraise(item.getCommentID());
                    iv_comment_praise.setImageResource(R.drawable.ql_icon_parised);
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
     * onCommentReply receives the ID of the parent comment together with the first reply fetched
     * for it.
     */
    public interface OnCommentReplyListener {
        void replyComment(CommentEntity commentEntity);
        void commentPraiseClick(String commentId);
        void onCommentReply(String oldCommentId, CommentEntity commentEntity);
    }

}
