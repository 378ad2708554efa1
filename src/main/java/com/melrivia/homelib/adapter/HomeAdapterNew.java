/*
 * Binds home-feed content entries to list rows. Each bind fills the header (publisher, club or
 * advertiser), then the picture pager or blurred video cover, then the praise avatars and first
 * two comments, and then rewires every click listener. Praise and comment requests go through the
 * content service. Their callbacks change the bound entity in place and redraw the header section
 * only while the row still shows that same entity. Attach and detach callbacks drive video
 * playback, sharing playingPosition and the list of players that are all stopped before a new one
 * starts. Other screens are reached through OnHomeClickListener, ActivityRouter or direct intents.
 */
package com.melrivia.homelib.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QlContentConstant;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.CommentEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.QLContentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.homelib.R;
import com.melrivia.homelib.view.PariseListActivity;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.UIUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.LbViewPageLayout;
import com.melrivia.qiaole.widget.QiNiuPlayVideo;
import com.melrivia.qiaole.widget.dialog.CommentDailog;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class HomeAdapterNew extends BaseQuickAdapter<QLContentEntity, BaseViewHolder> {
    /**
     * Request data type given by the caller; it is read only when deciding the follow button,
     * which stays hidden when it equals 2.
     */
    private final int mReqDataType;
    private OnHomeClickListener mOnHomeClickListener;
    /**
     * Content IDs whose praise request is in flight. An ID is added before the request and removed
     * first thing in its callback, so a second tap in between does nothing.
     */
    private HashSet<String> pendingPraiseIds = new HashSet<>();
    /**
     * Every player view found on attach is appended here, the same view again when a recycled row
     * reattaches, so stopVideo can halt them all before another starts.
     */
    private List<QiNiuPlayVideo> mQiNiuPlayVideos = new ArrayList<>();
    /**
     * Latest comment dialog; its send callback dismisses through this field, so opening a newer
     * dialog replaces what that callback will dismiss.
     */
    private CommentDailog mCommentDailog;

    public HomeAdapterNew(Context mContext, @Nullable List<QLContentEntity> data, int reqDataType) {
        super(R.layout.adapter_home_item_new, data);
        // mContext is the base adapter's field; string lookups, Glide loads and all navigation in
        // this class read it.
        this.mContext = mContext;
        mReqDataType = reqDataType;
    }

    /**
     * Header and praise/comment parts are filled first, then the media, then listeners; listeners
     * are set again on each bind because row views are recycled and the closures must capture the
     * item now bound.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final QLContentEntity item) {
        LbViewPageLayout lbViewPageLayout = helper.getView(R.id.lbViewPage);
        updateContentTitle(helper, item);
        updateContent(helper, item, lbViewPageLayout);
        onClick(helper, item, lbViewPageLayout);
    }

    /**
     * Content type 1 shows an image pager fed from the comma-separated logos string, so "a,b,c"
     * gives three pages; any other type hides the pager and shows the video area with a blurred
     * cover behind the player. Both branches give the header the same 20dp bottom margin.
     */
    private void updateContent(BaseViewHolder helper, QLContentEntity item, LbViewPageLayout lbViewPageLayout) {
        RelativeLayout rl_video = helper.getView(R.id.rl_video);
        RelativeLayout ll_head = helper.getView(R.id.ll_head);
        ImageView iv_video_bg = helper.getView(R.id.iv_video_bg);
        if (item.getContentType() == 1) {
            lbViewPageLayout.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.GONE);
            // An empty logos string still yields one empty entry, since splitting "" returns an
            // array of length one.
            lbViewPageLayout.setPagerAdapteData(item.getLogos().split(","));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_head.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, UIUtils.dp2px(20));
            ll_head.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_head.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, UIUtils.dp2px(20));
            ll_head.setLayoutParams(layoutParams);
            lbViewPageLayout.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            // The backdrop loads the cover through the photo-zoom URL helper and blurs it with
            // radius 14 and sampling 1, while the player itself receives the raw cover ID.
            Glide.with(mContext)
                    .load(OkHttpUtils.getPhotoZoomForQiNiu(item.getCoverFileID()))
                    .dontAnimate()
                    .bitmapTransform(new BlurTransformation(mContext, 14, 1))
                    .into(iv_video_bg);
            QiNiuPlayVideo jCVideoPlayerStandard = helper.getView(R.id.jCVideoPlayerStandard);
            jCVideoPlayerStandard.setCover(item.getCoverFileID());
        }
    }

    /**
     * Adapter position of the row whose video last started; -2 means none, and it can never match
     * a real holder position, which is at least -1.
     */
    private int playingPosition = -2;

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A row starts playback when its position differs from the last one started, or when it is
        // position 0, so the top row restarts each time it reattaches. For example rows 3 then 4
        // attaching make 4 the playing position, with row 3's player stopped before row 4 starts.
        if (playingPosition != holder.getAdapterPosition() || holder.getAdapterPosition() == 0) {
            playingPosition = holder.getAdapterPosition();
            QiNiuPlayVideo jCVideoPlayerStandard = holder.getView(R.id.jCVideoPlayerStandard);
            if (jCVideoPlayerStandard != null) {
                mQiNiuPlayVideos.add(jCVideoPlayerStandard);
                stopVideo();
                // The size check keeps the index inside mData, and type 1 rows have no video to
                // start.
                if (mData.size() > holder.getAdapterPosition())
                    if (mData.get(holder.getAdapterPosition()).getContentType() != 1)
                        jCVideoPlayerStandard.startVideo(mData.get(holder.getAdapterPosition()).getVideoID());
            }
        }
    }

    /**
     * Stops every player recorded so far, including those in rows that are off screen.
     */
    public void stopVideo() {
        for (QiNiuPlayVideo item : mQiNiuPlayVideos) {
            if (item != null) {
                item.stopVideo();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only detaching the row that started playback stops video and resets to -2, so the next
        // row to attach always starts its own video.
        if (playingPosition == holder.getAdapterPosition()) {
            stopVideo();
            playingPosition = -2;
        }
    }


    /**
     * Also used by the praise and comment callbacks to redraw a row after its entity changes; it
     * ends by refreshing the praise and comment section.
     */
    private void updateContentTitle(BaseViewHolder helper, QLContentEntity item) {
        HeadView headView = helper.getView(R.id.head_view);
        ImageView iv_mark = helper.getView(R.id.iv_mark);
        TextView tv_attention = helper.getView(R.id.tv_attention);
        //更新标题
        helper.setText(R.id.tv_content_title, item.getTitle());
        // setGone means visible when the flag is true, so the title view shows only for a
        // non-empty title.
        helper.setGone(R.id.tv_content_title, !TextUtils.isEmpty(item.getTitle()));
        // Sort CIONTENT_DYNAMIC is a user or club post. Any other sort is an advertisement, whose button always
        // shows and opens details.
        if (item.getContentSort() == QlContentConstant.CIONTENT_DYNAMIC) {
            // A post with no club name is shown under its publisher; otherwise under the club's
            // name, logo and type icon, with the follow button hidden.
            if (TextUtils.isEmpty(item.getClubName())) {
                // Name, mark and follow button come from the user info; until it is known they are
                // cleared, so a recycled row shows nothing of its last item.
                UserEntity userEntity = YueyunClient.getFriendService().getUserInfo(item.getPublishUserID(), null);
                headView.displayThumbHead(item.getPublishUserID());
                if (userEntity != null) {
                    int isAttention = userEntity.getIsAttention();
                    // The follow button shows only when the data type is not 2, the publisher is
                    // not the current user, and the user info reports not followed (0).
                    helper.setGone(R.id.tv_attention, mReqDataType != 2 && item.getPublishUserID() != YueyunClient.getSelfId() && isAttention == 0);
                    helper.setText(R.id.tv_publish_name, userEntity.getUserName());
                    iv_mark.setImageResource(getRoleIcon(userEntity.getUserDefaultRole()));
                } else {
                    helper.setGone(R.id.tv_attention, false);
                    helper.setText(R.id.tv_publish_name, "");
                    iv_mark.setImageDrawable(null);
                }
            } else {
                helper.setGone(R.id.tv_attention, false);
                helper.setText(R.id.tv_publish_name, item.getClubName());
                headView.displayThumbHeadNew(OkHttpUtils.getPhotoZoomForQiNiu(item.getClubLogo()));
                // Only the icon half of the club type pair is used here.
                iv_mark.setImageResource(clubTypeResource(item.getClubType()).first);
            }
            // The follow label is reset on every post row because a recycled row may still carry
            // the advertisement label.
            tv_attention.setText(mContext.getString(R.string.add_attention));
        } else {
            helper.setText(R.id.tv_publish_name, item.getAdvertisingName());
            helper.setGone(R.id.tv_attention, true);
            tv_attention.setText("查看详情");
            headView.displayThumbHeadNew(OkHttpUtils.getPhotoZoomForQiNiu(item.getAdvertisingLogo()));
        }
        helper.setText(R.id.tv_time, DateUtil.getTimeRange(item.getTimeStamp()));
        // The same isPraise value decides in reqContentParise whether a tap sends a praise or a
        // cancel.
        helper.setImageResource(R.id.iv_parise, item.getIsPraise() == QlContentConstant.CONTENT_IS_PARISE ? R.drawable.ql_icon_parise : R.drawable.ql_icon_parised);
        pariseAndComment(helper, item);
    }

    /**
     * Shows up to three praiser avatars and up to two comments from the entity's lists, while the
     * visibility of the rows follows the separate count fields, so a list shorter than its count
     * just shows fewer entries. Each slot is set visible or gone explicitly so a recycled row
     * loses stale avatars and comments.
     */
    private void pariseAndComment(BaseViewHolder helper, QLContentEntity item) {
        LinearLayout ll_parise = helper.getView(R.id.ll_parise);
        HeadView hv_parise_one = helper.getView(R.id.hv_parise_one);
        HeadView hv_parise_two = helper.getView(R.id.hv_parise_two);
        HeadView hv_parise_three = helper.getView(R.id.hv_parise_three);
        TextView tv_parise = helper.getView(R.id.tv_parise);
        // The praise row hides whenever the count is 0, whatever the avatar list holds.
        ll_parise.setVisibility(item.getPraiseCount() == 0 ? View.GONE : View.VISIBLE);
        List<Integer> pariseList = item.getPraiseList();
        if (pariseList != null && pariseList.size() > 0) {
            hv_parise_one.setVisibility(View.VISIBLE);
            hv_parise_one.displayThumbHead(pariseList.get(0));
        } else {
            hv_parise_one.setVisibility(View.GONE);
        }
        if (pariseList != null && pariseList.size() > 1) {
            hv_parise_two.setVisibility(View.VISIBLE);
            hv_parise_two.displayThumbHead(pariseList.get(1));
        } else {
            hv_parise_two.setVisibility(View.GONE);
        }
        if (pariseList != null && pariseList.size() > 2) {
            hv_parise_three.setVisibility(View.VISIBLE);
            hv_parise_three.displayThumbHead(pariseList.get(2));
        } else {
            hv_parise_three.setVisibility(View.GONE);
        }
        tv_parise.setVisibility(item.getPraiseCount() == 0 ? View.GONE : View.VISIBLE);
        // The count is formatted into the praise string resource as text, so a count of 5 fills
        // its placeholder with "5".
        tv_parise.setText(String.format(mContext.getString(R.string.str_parise_count), String.valueOf(item.getPraiseCount())));

        // Comment area and comment count show only for a non-zero count.
        helper.setGone(R.id.ll_comment, item.getCommentCount() != 0);
        helper.setGone(R.id.tv_comment_count, item.getCommentCount() != 0);
        helper.setText(R.id.tv_comment_count, String.format(mContext.getString(R.string.str_str_comment_count), String.valueOf(item.getCommentCount())));

        TextView tv_comment_contnet_one = helper.getView(R.id.tv_comment_contnet_one);
        TextView tv_comment_name_one = helper.getView(R.id.tv_comment_name_one);
        LinearLayout ll_comment_one = helper.getView(R.id.ll_comment_one);
        LinearLayout ll_comment_two = helper.getView(R.id.ll_comment_two);
        TextView tv_comment_contnet_two = helper.getView(R.id.tv_comment_contnet_two);
        TextView tv_comment_name_two = helper.getView(R.id.tv_comment_name_two);
        List<CommentEntity> commentList = item.getCommentList();
        if (commentList != null && commentList.size() > 0) {
            ll_comment_one.setVisibility(View.VISIBLE);
            // Commenter names are looked up by user ID in the friend service at bind time.
            tv_comment_name_one.setText(YueyunClient.getFriendService().getUserNick(commentList.get(0).getCommentUserID()));
            tv_comment_contnet_one.setText(commentList.get(0).getCommentContent());
        } else {
            ll_comment_one.setVisibility(View.GONE);
        }
        if (commentList != null && commentList.size() > 1) {
            ll_comment_two.setVisibility(View.VISIBLE);
            tv_comment_name_two.setText(YueyunClient.getFriendService().getUserNick(commentList.get(1).getCommentUserID()));
            tv_comment_contnet_two.setText(commentList.get(1).getCommentContent());
        } else {
            ll_comment_two.setVisibility(View.GONE);
        }

    }


    /**
     * Attaches every click listener of the row; convert calls it on each bind so each closure
     * holds the holder and item of that bind.
     */
    private void onClick(final BaseViewHolder helper, final QLContentEntity item, LbViewPageLayout lbViewPageLayout) {
        Log.d("TAOTAO", "onClick");
        RelativeLayout rl_comment = helper.getView(R.id.rl_comment);
        TextView tv_colour = helper.getView(R.id.tv_colour);
        TextView tv_stick = helper.getView(R.id.tv_stick);
        TextView tv_smile = helper.getView(R.id.tv_smile);
        // Each of the three quick buttons posts its fixed emoji string as a comment without
        // opening the dialog.
        tv_colour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reqContentComment(helper, item, "👏👏👏👏👏👏👏👏👏");
            }
        });
        tv_stick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reqContentComment(helper, item, "😊😊😊😊😊😊😊😊😊");
            }
        });
        tv_smile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reqContentComment(helper, item, "🌹🌹🌹🌹🌹🌹🌹🌹🌹");
            }
        });
        // The comment area opens the comment dialog with empty text.
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog(helper, item, "");
            }
        });
        helper.getView(R.id.iv_parise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reqContentParise(helper, item);
            }
        });
        // Opens the praiser list screen for this content ID.
        helper.getView(R.id.ll_parise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, PariseListActivity.class).putExtra("CONTENT_ID", item.getContentID()));
            }
        });
        // Only posts open the publisher's profile; a tap on an advertisement header does nothing.
        helper.getView(R.id.rl_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getContentSort() == QlContentConstant.CIONTENT_DYNAMIC) {
                    // For normal user icon click jump to user profile
                    Bundle bundle = new Bundle();
                    bundle.putInt("USER_ID", item.getPublishUserID());
                    ActivityRouter.jump(mContext, ActivityPath.ACTIVITY_USERINFO, bundle);
                }

            }
        });
        helper.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnHomeClickListener != null)
                    mOnHomeClickListener.shareContent(item);
            }
        });
        // For posts the publisher ID and row position go to the listener; for advertisements the
        // advertising URL and title open the web view screen. Both paths do nothing while no
        // listener is set.
        helper.getView(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnHomeClickListener != null) {
                    if (item.getContentSort() == QlContentConstant.CIONTENT_DYNAMIC)
                        mOnHomeClickListener.onAttentionUser(item.getPublishUserID(), helper.getAdapterPosition());
                    else {
                        Bundle bundle = new Bundle();
                        bundle.putString("EVENT_URL", item.getAdvertisingUrl());
                        bundle.putString("TITLE", item.getTitle());
                        ActivityRouter.jump(mContext, ActivityPath.ACTIVITY_TBS_WEBVIEW, bundle);
                    }
                }
            }
        });

        // Pager item, video background and bottom bar all open the same detail screen with
        // identical extras. The collection option is shown only for sort CIONTENT_DYNAMIC.
        lbViewPageLayout.setOnItemCloseLintener(new LbViewPageLayout.OnItemCloseLintener() {
            @Override
            public void itemClose(int index) {
                Bundle bundle = new Bundle();
                bundle.putString("CONTENT_ID", item.getContentID());
                bundle.putString("EVENT_URL", item.getContentUrl());
                bundle.putInt("PUBLISH_USER_ID", item.getPublishUserID());
                bundle.putInt("IS_COLLECTION", item.getIsCollection());
                bundle.putInt("IS_PRAISE", item.getIsPraise());
                bundle.putBoolean("IS_SHOW_COLLECTION", item.getContentSort() == QlContentConstant.CIONTENT_DYNAMIC);
                ActivityRouter.jump(mContext, ActivityPath.ACTIVITY_CONTENT_DETAIL, bundle);
            }
        });
        helper.getView(R.id.iv_video_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("CONTENT_ID", item.getContentID());
                bundle.putString("EVENT_URL", item.getContentUrl());
                bundle.putInt("PUBLISH_USER_ID", item.getPublishUserID());
                bundle.putInt("IS_COLLECTION", item.getIsCollection());
                bundle.putInt("IS_PRAISE", item.getIsPraise());
                bundle.putBoolean("IS_SHOW_COLLECTION", item.getContentSort() == QlContentConstant.CIONTENT_DYNAMIC);
                ActivityRouter.jump(mContext, ActivityPath.ACTIVITY_CONTENT_DETAIL, bundle);
            }
        });
        helper.getView(R.id.ll_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("CONTENT_ID", item.getContentID());
                bundle.putString("EVENT_URL", item.getContentUrl());
                bundle.putInt("PUBLISH_USER_ID", item.getPublishUserID());
                bundle.putInt("IS_COLLECTION", item.getIsCollection());
                bundle.putInt("IS_PRAISE", item.getIsPraise());
                bundle.putBoolean("IS_SHOW_COLLECTION", item.getContentSort() == QlContentConstant.CIONTENT_DYNAMIC);
                ActivityRouter.jump(mContext, ActivityPath.ACTIVITY_CONTENT_DETAIL, bundle);
            }
        });
    }

    /**
     * Posts a comment under the current user's name and toasts success or failure. On success the
     * reply's user ID and reply content are copied into a new CommentEntity, the count rises by
     * one, and the row is redrawn only if it still holds this item.
     */
    private void reqContentComment(final BaseViewHolder helper, final QLContentEntity item, String content) {
        YueyunClient.getQLContentService().reqContentComment(item.getContentID(), content, YueyunClient.getSelfInfo().getUserName(), "", 0, "", new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData data) {
                ToastUtil.showMessage(data.isRspSuccess() ? mContext.getString(R.string.str_comment_success) : mContext.getString(R.string.str_comment_error));
                if (data.isRspSuccess()) {
                    CommentEntity commentEntity = (CommentEntity) data.getData();
                    CommentEntity newComment = new CommentEntity();
                    newComment.setCommentUserID(commentEntity.getCommentUserID());
                    newComment.setCommentContent(commentEntity.getReplyContent());
                    // Inserting at index 0 makes the new comment the first one shown, so comments
                    // [A, B] become [new, A, B] and B drops out of view.
                    item.getCommentList().add(0, newComment);
                    item.setCommentCount(item.getCommentCount() + 1);
                    if (isBoundTo(helper, item))
                        updateContentTitle(helper, item);
                }
            }
        });
    }

    /**
     * Builds the dialog but does not show it; it is handed to the listener, so with no listener
     * set nothing appears. Sending posts the text and then dismisses through mCommentDailog.
     */
    private void showCommentDialog(final BaseViewHolder helper, final QLContentEntity item, String content) {
        mCommentDailog = new CommentDailog("请输入回复:", content, new CommentDailog.SendBackListener() {
            @Override
            public void sendBack(String content) {
                reqContentComment(helper, item, content);
                mCommentDailog.dismiss();
            }
        });
        if (mOnHomeClickListener != null)
            mOnHomeClickListener.onCommentListener(mCommentDailog);
    }

    /**
     * Toggles praise: an item marked CONTENT_IS_PARISE sends CONTENT_PARISE, otherwise
     * CONTENT_CANCLE_PARISE. The callback updates count, state and praiser list from the type
     * returned in the response pair, not from the type sent.
     */
    private void reqContentParise(final BaseViewHolder helper, final QLContentEntity item) {
        // ignore repeated taps while a request for this content is pending
        if (!pendingPraiseIds.add(item.getContentID())) return;
        YueyunClient.getQLContentService().reqContentParise(item.getContentID(), item.getIsPraise() == QlContentConstant.CONTENT_IS_PARISE ? QlContentConstant.CONTENT_PARISE : QlContentConstant.CONTENT_CANCLE_PARISE, new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData data) {
                // The pending ID is cleared before success is checked, so a failed request lets
                // the user tap again.
                pendingPraiseIds.remove(item.getContentID());
                if (data.isRspSuccess()) {
                    Pair<String, Integer> pair = (Pair<String, Integer>) data.getData();
                    String mContentId = pair.first;
                    Integer mPraiseType = pair.second;
                    // A praise reply turns a count of 4 into 5 and the state into
                    // CONTENT_IS_PARISEED; a cancel reply turns it into 3 and CONTENT_IS_PARISE.
                    item.setPraiseCount(mPraiseType == QlContentConstant.CONTENT_PARISE ? item.getPraiseCount() + 1 : item.getPraiseCount() - 1);
                    item.setIsPraise(mPraiseType == QlContentConstant.CONTENT_PARISE ? QlContentConstant.CONTENT_IS_PARISEED : QlContentConstant.CONTENT_IS_PARISE);
                    if (mPraiseType == QlContentConstant.CONTENT_PARISE) {
                        // Appending puts the current user last, so their avatar shows only when
                        // fewer than three praisers came before.
                        item.getPraiseList().add(YueyunClient.getSelfId());
                    } else {
                        // A cancel removes every entry that matches the current user's ID.
                        Iterator<Integer> iterator = item.getPraiseList().iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next() == YueyunClient.getSelfId())
                                iterator.remove();
                        }
                    }
                    if (isBoundTo(helper, item))
                        updateContentTitle(helper, item);
                }
            }
        });
    }


    /**
     * Checks that the holder still shows this exact entity, compared by reference, after
     * subtracting header rows from its adapter position. A holder with no position (-1) gives a
     * negative index and fails, so late callbacks never draw onto another item's row.
     */
    private boolean isBoundTo(BaseViewHolder helper, QLContentEntity item) {
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        return position >= 0 && position < mData.size() && mData.get(position) == item;
    }

    public void setOnHomeClickListener(OnHomeClickListener onHomeItemClickListener) {
        mOnHomeClickListener = onHomeItemClickListener;
    }

    /**
     * Callbacks to the hosting screen for the comment dialog, sharing and following a user.
     */
    public interface OnHomeClickListener {
        void onPariseListener(String contentId, int isPraise);

        void onCommentListener(CommentDailog myDialog);

        void shareContent(QLContentEntity item);

        void onAttentionUser(int userId, int position);
    }

    /**
     * 获取团类型
     *
     * @param clubType 团类型1:舞蹈团 2：唱歌团3：编导团 4:音乐团 5：戏曲团
     */
    public Pair<Integer, String> clubTypeResource(int clubType) {
        // Types 1 to 5 map to an icon and name pair; any other value, such as 0, falls back to the
        // all-clubs pair.
        if (clubType == 1) {
            return new Pair<>(R.drawable.ql_icon_wu, mContext.getString(R.string.dance_club));
        } else if (clubType == 2) {
            return new Pair<>(R.drawable.ql_icon_song, mContext.getString(R.string.song_club));
        } else if (clubType == 3) {
            return new Pair<>(R.drawable.ql_icon_muo, mContext.getString(R.string.dress_club));
        } else if (clubType == 4) {
            return new Pair<>(R.drawable.ql_icon_qi, mContext.getString(R.string.music_club));
        } else if (clubType == 5) {
            return new Pair<>(R.drawable.ql_icon_xi, mContext.getString(R.string.opera_club));
        }
        return new Pair<>(R.drawable.ql_icon_zong, mContext.getString(R.string.all_club));
    }

    /**
     * 获取用户角色
     *
     * @param userRole 角色
     */
    public int getRoleIcon(int userRole) {
        // Roles 1 to 4 map to a badge; any other role returns 0, which the caller passes to
        // setImageResource as it is.
        int iconRes = 0;
        if (userRole == 1) {
            iconRes = R.drawable.ql_icon_star;
        } else if (userRole == 2) {
            iconRes = R.drawable.ql_icon_tea;
        } else if (userRole == 3) {
            iconRes = R.drawable.ql_icon_tuan_png;
        } else if (userRole == 4) {
            iconRes = R.drawable.ql_icon_hui;
        }
        return iconRes;
    }
}
