/*
 * Binds each feed entry into one list row and wires that row's taps. A row shows a header for a
 * person, a club or an advert, then either an image carousel or a video, then praise avatars and
 * comment previews. Taps open a comment dialog, toggle praise over the network, open other
 * screens, or hand off to an optional host listener. Network callbacks change the entry and then
 * rebind the row, but only if the holder still shows that entry. Video is tied to attach and
 * detach: each newly attached video row stops every player and starts its own.
 */
package com.melrivia.homelib.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.homelib.R;
import com.melrivia.homelib.view.PariseListActivity;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.UIUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.JCVideoPlayerStandardNew;
import com.melrivia.qiaole.widget.LbViewPageLayout;
import com.melrivia.qiaole.widget.dialog.CommentDailog;
import com.melrivia.qiaole.widget.headview.HeadView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Every row uses one layout, adapter_home_item. The entry only switches which of its views are
 * visible, so each bind must set both branches again, or a recycled row keeps the last entry's
 * state.
 */
public class HomeAdapter extends BaseQuickAdapter<QLContentEntity, BaseViewHolder> {

    /**
     * Host callbacks; may be null. While null, the share and follow buttons do nothing, and a
     * comment dialog is built but never shown.
     */
    private OnHomeClickListener mOnHomeClickListener;
    /**
     * The most recently built comment dialog. Each comment tap replaces it, and the send callback
     * dismisses whatever it holds at that moment.
     */
    private CommentDailog mCommentDailog;
    /**
     * Content IDs whose praise request is still in flight. HashSet.add returns false for a
     * duplicate, so repeated taps on the same entry are ignored until the callback removes the ID.
     */
    private HashSet<String> mHashSet = new HashSet<>();


    /**
     * mContext is the base adapter's inherited field. It is set here because the Glide loads and
     * string lookups below read it.
     */
    public HomeAdapter(Context mContext, @Nullable List<QLContentEntity> data) {
        super(R.layout.adapter_home_item, data);
        this.mContext = mContext;
    }

    /**
     * Called by the base adapter on every bind. The header and footer come first, then the
     * carousel or video, then the listeners, so the listeners capture this entry and holder, not
     * those of a row bound earlier.
     */
    protected void convert(final BaseViewHolder helper, final QLContentEntity item) {
        LbViewPageLayout lbViewPageLayout = helper.getView(R.id.lbViewPage);
        ImageView iv_video_bg = helper.getView(R.id.iv_video_bg);
        updateContentTitle(helper, item);
        updateContent(helper, item, lbViewPageLayout);
        onClick(helper, item, lbViewPageLayout);
    }

    /**
     * Content type 1 is a carousel built from getLogos split on commas; for example, "a,b,c" gives
     * three pages. Any other type is treated as a video.
     */
    private void updateContent(BaseViewHolder helper, final QLContentEntity item, LbViewPageLayout lbViewPageLayout) {
        RelativeLayout rl_video = helper.getView(R.id.rl_video);
        RelativeLayout ll_head = helper.getView(R.id.ll_head);
        if (item.getContentType() == 1) {
            lbViewPageLayout.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.GONE);
            //轮播图
            lbViewPageLayout.setPagerAdapteData(item.getLogos().split(","));
            // The header's bottom margin depends on the branch: 20dp over a carousel and 35dp over
            // a video. It is set every time because the holder may be reused for either kind.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_head.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, UIUtils.dp2px(20));
            ll_head.setLayoutParams(layoutParams);
        } else {
            // Only the video branch needs the player view; the carousel branch just hides its
            // container.
            JCVideoPlayerStandardNew jcVideoPlayer = helper.getView(R.id.jCVideoPlayerStandard);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_head.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, UIUtils.dp2px(35));
            ll_head.setLayoutParams(layoutParams);
            lbViewPageLayout.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            //视频播放
            if (jcVideoPlayer.setUp(OkHttpUtils.getVideoForQiNiu(item.getVideoID()), 1, "")) {
                // Runs only when setUp returns true. The same cover image is loaded twice: blurred
                // (radius 14, sampling 1) into the player's background view, and unblurred into
                // its thumbnail.
                Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getCoverFileID())).dontAnimate().bitmapTransform(new BlurTransformation(mContext, 14, 1)).into(jcVideoPlayer.mIv_bg);
                Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getCoverFileID())).into(jcVideoPlayer.thumbImageView);
            }
        }
    }

    /**
     * Adapter position of the holder most recently attached. The detach hook compares against it
     * to decide whether to stop playback.
     */
    private int indexTemp;

    /**
     * Each attach stops every player first, so at most the row that just attached starts playing.
     * A video row then starts at once; a carousel row starts nothing.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        indexTemp = holder.getAdapterPosition();
        YLog.d("LMY", "onViewAttachedToWindow" + holder.getAdapterPosition());
        JCVideoPlayer.releaseAllVideos();
        // The size check skips positions past the end of mData. The entry is read straight from
        // mData at the adapter position, with no header offset.
        if (mData.size() > holder.getAdapterPosition() && mData.get(holder.getAdapterPosition()).getContentType() != 1) {
            JCVideoPlayerStandardNew jcVideoPlayerStandard = holder.getView(R.id.jCVideoPlayerStandard);
            jcVideoPlayerStandard.startPlayLogic();
        }
    }

    /**
     * Only detaching the row that attached last stops playback. When any other row scrolls away,
     * the current video keeps running.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (indexTemp == holder.getAdapterPosition()) {
            JCVideoPlayer.releaseAllVideos();
        }
        YLog.d("LMY", "onViewDetachedFromWindow" + holder.getAdapterPosition());
    }

    /**
     * Also calls pariseAndComment, so this one method redraws the whole row apart from the
     * carousel or video. The network callbacks call it for that reason. Content sort 1 is a member
     * post; any other sort is drawn as an advert.
     */
    private void updateContentTitle(BaseViewHolder helper, final QLContentEntity contentEntity) {
        HeadView headView = helper.getView(R.id.head_view);
        ImageView iv_mark = helper.getView(R.id.iv_mark);
        TextView tv_attention = helper.getView(R.id.tv_attention);
        helper.setText(R.id.tv_content_title, contentEntity.getTitle());
        // In BaseViewHolder.setGone the flag means visible. An empty or null title therefore hides
        // the title view.
        helper.setGone(R.id.tv_content_title, !TextUtils.isEmpty(contentEntity.getTitle()));
        //设置文章头部发布信息
        if (contentEntity.getContentSort() == 1) {
            // An empty club name means a personal post, with the header taken from the publisher's
            // user info. If that lookup returns null, the name, mark and button are cleared.
            if (TextUtils.isEmpty(contentEntity.getClubName())) {
                UserEntity entity = YueyunClient.getFriendService().getUserInfo(contentEntity.getPublishUserID(), null);
                headView.displayThumbHead(contentEntity.getPublishUserID());
                if (entity != null) {
                    int attenResult = entity.getIsAttention();
                    // The follow button shows only when the publisher is not the signed-in user
                    // and getIsAttention is 0. For example, publisher 42, self 7 and attention 0
                    // shows it; publisher 7 hides it whatever the attention value.
                    helper.setGone(R.id.tv_attention, contentEntity.getPublishUserID() == YueyunClient.getSelfId() ? false : attenResult == 0 ? true : false);
                    helper.setText(R.id.tv_publish_name, entity.getUserName());
                    // getRoleIcon returns 0 for any role outside 1 to 4, and that value is passed
                    // on unchanged.
                    iv_mark.setImageResource(getRoleIcon(entity.getUserDefaultRole()));
                } else {
                    helper.setGone(R.id.tv_attention, false);
                    helper.setText(R.id.tv_publish_name, "");
                    iv_mark.setImageDrawable(null);
                }
            } else {
                // A club post never shows the follow button. The name, avatar and mark come from
                // the club fields, and only the icon half of clubTypeResource's pair is used.
                helper.setGone(R.id.tv_attention, false);
                helper.setText(R.id.tv_publish_name, contentEntity.getClubName());
                headView.displayThumbHeadNew(OkHttpUtils.getPhotoZoomForQiNiu(contentEntity.getClubLogo()));
                Pair<Integer, String> clubResPair = clubTypeResource(contentEntity.getClubType());
                iv_mark.setImageResource(clubResPair.first);
            }
            // The label is reset on every member-post bind because the advert branch writes "查看详情"
            // into the same view, and recycling would otherwise carry it over.
            tv_attention.setText("+ 关注");
        } else {
            // The advert button is always visible. Its tap opens the advert's URL; see the
            // tv_attention listener in onClick.
            helper.setText(R.id.tv_publish_name, contentEntity.getAdvertisingName());
            helper.setGone(R.id.tv_attention, true);
            tv_attention.setText("查看详情");
            headView.displayThumbHeadNew(OkHttpUtils.getPhotoZoomForQiNiu(contentEntity.getAdvertisingLogo()));
        }
        helper.setText(R.id.tv_time, DateUtil.getTimeRange(contentEntity.getTimeStamp()));
        // When getIsPraise equals CONTENT_IS_PARISE, a tap will send a praise (see
        // reqContentParise), and ql_icon_parise is shown. Any other value shows ql_icon_parised.
        helper.setImageResource(R.id.iv_parise, contentEntity.getIsPraise() == QlContentConstant.CONTENT_IS_PARISE ? R.drawable.ql_icon_parise : R.drawable.ql_icon_parised);
        pariseAndComment(helper, contentEntity);
    }


    /**
     * Shows up to three praiser avatars from the first three IDs and up to two comment previews
     * from the first two comments. A null or short list hides the unused slots. The counts shown
     * come from getPraiseCount and getCommentCount, not from list sizes.
     */
    private void pariseAndComment(BaseViewHolder helper, final QLContentEntity contentEntity) {
        LinearLayout ll_parise = helper.getView(R.id.ll_parise);
        HeadView hv_parise_one = helper.getView(R.id.hv_parise_one);
        HeadView hv_parise_two = helper.getView(R.id.hv_parise_two);
        HeadView hv_parise_three = helper.getView(R.id.hv_parise_three);
        TextView tv_parise = helper.getView(R.id.tv_parise);
        // Visibility follows the praise count, not the list. A count of 0 hides the whole row even
        // when IDs are present, and a count of 12 still shows at most three avatars.
        ll_parise.setVisibility(contentEntity.getPraiseCount() == 0 ? View.GONE : View.VISIBLE);
        List<Integer> pariseList = contentEntity.getPraiseList();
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
        tv_parise.setVisibility(contentEntity.getPraiseCount() == 0 ? View.GONE : View.VISIBLE);
        // The count goes in as a string. For example, 5 becomes "5" in the str_parise_count
        // format.
        tv_parise.setText(String.format(mContext.getString(R.string.str_parise_count), String.valueOf(contentEntity.getPraiseCount())));

        // A comment count of 0 hides both the comment block and the count text.
        helper.setGone(R.id.ll_comment, contentEntity.getCommentCount() == 0 ? false : true);
        helper.setGone(R.id.tv_comment_count, contentEntity.getCommentCount() == 0 ? false : true);
        //评论
        helper.setText(R.id.tv_comment_count, String.format(mContext.getString(R.string.str_str_comment_count), String.valueOf(contentEntity.getCommentCount())));
        TextView tv_comment_contnet_one = helper.getView(R.id.tv_comment_contnet_one);
        TextView tv_comment_name_one = helper.getView(R.id.tv_comment_name_one);
        LinearLayout ll_comment_one = helper.getView(R.id.ll_comment_one);
        LinearLayout ll_comment_two = helper.getView(R.id.ll_comment_two);
        TextView tv_comment_contnet_two = helper.getView(R.id.tv_comment_contnet_two);
        TextView tv_comment_name_two = helper.getView(R.id.tv_comment_name_two);
        List<CommentEntity> commentEntityList = contentEntity.getCommentList();
        if (commentEntityList != null && commentEntityList.size() > 0) {
            ll_comment_one.setVisibility(View.VISIBLE);
            // The commenter's name is looked up by user ID through the friend service on every
            // bind. reqContentComment inserts new replies at index 0, so the newest one fills this
            // first slot.
            tv_comment_name_one.setText(YueyunClient.getFriendService().getUserNick(commentEntityList.get(0).getCommentUserID()));
            tv_comment_contnet_one.setText(commentEntityList.get(0).getCommentContent());
        } else {
            ll_comment_one.setVisibility(View.GONE);
        }
        if (commentEntityList != null && commentEntityList.size() > 1) {
            ll_comment_two.setVisibility(View.VISIBLE);
            tv_comment_name_two.setText(YueyunClient.getFriendService().getUserNick(commentEntityList.get(1).getCommentUserID()));
            tv_comment_contnet_two.setText(commentEntityList.get(1).getCommentContent());
        } else {
            ll_comment_two.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every bind, so each setter replaces the listener left from an earlier entry. The
     * closures hold the holder and entry bound in this pass.
     */
    private void onClick(final BaseViewHolder helper, final QLContentEntity item, LbViewPageLayout lbViewPageLayout) {
        final RelativeLayout rl_comment = helper.getView(R.id.rl_comment);
        //回复
        final TextView tv_colour = helper.getView(R.id.tv_colour);
        final TextView tv_stick = helper.getView(R.id.tv_stick);
        final TextView tv_smile = helper.getView(R.id.tv_smile);
        // The three quick-reply views open the comment dialog with their own text as the preset. A
        // tap on rl_comment opens it with an empty preset.
        tv_colour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reqContentComment(helper, item, tv_colour.getText().toString());
            }
        });
        tv_stick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reqContentComment(helper, item, tv_stick.getText().toString());
            }
        });
        tv_smile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reqContentComment(helper, item, tv_smile.getText().toString());
            }
        });
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reqContentComment(helper, item, "");
            }
        });

        ImageView iv_parise = helper.getView(R.id.iv_parise);
        iv_parise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reqContentParise(helper, item);
            }
        });

        LinearLayout ll_parise = helper.getView(R.id.ll_parise);
        ll_parise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the praiser list for this entry, passing its ID under the extra
                // "CONTENT_ID".
                mContext.startActivity(new Intent(mContext, PariseListActivity.class).putExtra("CONTENT_ID", item.getContentID()));
            }
        });

        RelativeLayout rl_head = helper.getView(R.id.rl_head);
        rl_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the publisher's profile by getPublishUserID, also for club and advert
                // rows.
                Bundle bundle = new Bundle();
                bundle.putInt("USER_ID", item.getPublishUserID());
                ActivityRouter.jump(mContext, ActivityPath.ACTIVITY_USERINFO, bundle);
            }
        });

        ImageView iv_share = helper.getView(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnHomeClickListener != null) {
                    mOnHomeClickListener.shareContent(item);
                }
            }
        });
        TextView tv_attention = helper.getView(R.id.tv_attention);
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches sit inside the null check, so while no listener is set an advert's
                // button does not open its URL either. For member posts the follow action goes to
                // the host, with the holder's current adapter position.
                if (mOnHomeClickListener != null) {
                    if (item.getContentSort() == 1) {
                        mOnHomeClickListener.onAttentionUser(item.getPublishUserID(), helper.getAdapterPosition());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("EVENT_URL", item.getAdvertisingUrl());
                        bundle.putString("TITLE", item.getTitle());
                        ActivityRouter.jump(mContext, ActivityPath.ACTIVITY_TBS_WEBVIEW, bundle);
                    }

                }
            }
        });

        //跳转文章详情
        lbViewPageLayout.setOnItemCloseLintener(new LbViewPageLayout.OnItemCloseLintener() {
            @Override
            public void itemClose(int position) {
                // The position argument is not used: any callback from the carousel opens the same
                // detail screen for this entry. IS_SHOW_COLLECTION is true only for content sort
                // 1.
                Bundle bundle = new Bundle();
                bundle.putString("CONTENT_ID", item.getContentID());
                bundle.putString("EVENT_URL", item.getContentUrl());
                bundle.putInt("PUBLISH_USER_ID", item.getPublishUserID());
                bundle.putInt("IS_COLLECTION", item.getIsCollection());
                bundle.putInt("IS_PRAISE", item.getIsPraise());
                bundle.putBoolean("IS_SHOW_COLLECTION", item.getContentSort() == 1 ? true : false);
                ActivityRouter.jump(mContext, ActivityPath.ACTIVITY_CONTENT_DETAIL, bundle);
            }
        });
    }

    /**
     * The dialog is built with hintContent as its preset, but it is shown only if the host
     * listener takes it. Sending posts the text with the signed-in user's name and blank or zero
     * values for the other arguments. Success or failure is reported by toast.
     */
    private void reqContentComment(final BaseViewHolder helper, final QLContentEntity item, String hintContent) {
        mCommentDailog = new CommentDailog("请输入回复:", hintContent, new CommentDailog.SendBackListener() {
            @Override
            public void sendBack(String content) {
                YueyunClient.getQLContentService().reqContentComment(item.getContentID(),
                        content, YueyunClient.getSelfInfo().getUserName(), "", 0, "", new INotifyCallBack<UIData>() {
                            @Override
                            public void notifyCallBack(UIData data) {
                                ToastUtil.showMessage(data.isRspSuccess() ? mContext.getString(R.string.str_comment_success) : mContext.getString(R.string.str_comment_error));
                                if (data.isRspSuccess()) {
                                    // The preview copies only the commenter ID and getReplyContent
                                    // from the returned entity, the two fields pariseAndComment
                                    // reads.
                                    CommentEntity commentEntity = (CommentEntity) data.getData();
                                    CommentEntity commentEntity2 = new CommentEntity();
                                    commentEntity2.setCommentUserID(commentEntity.getCommentUserID());
                                    commentEntity2.setCommentContent(commentEntity.getReplyContent());
                                    // The entry's comment list must be non-null here, because add
                                    // is called on it directly. Index 0 puts the new reply into
                                    // the first preview slot.
                                    item.getCommentList().add(0, commentEntity2);
                                    item.setCommentCount(item.getCommentCount() + 1);
                                    // While the request ran, the holder may have been recycled
                                    // onto another entry. Redrawing without this check would paint
                                    // this entry's data onto a different row.
                                    if (isBoundTo(helper, item)) {
                                        updateContentTitle(helper, item);
                                    }
                                }
                            }
                        });
                // Dismissed as soon as the request is sent, without waiting for the reply; the
                // result arrives only through the toast.
                mCommentDailog.dismiss();
            }
        });
        if (mOnHomeClickListener != null) {
            mOnHomeClickListener.onCommentListener(mCommentDailog);
        }
    }

    /**
     * Toggles praise. The action sent depends on the current state: CONTENT_IS_PARISE sends
     * CONTENT_PARISE, and any other value sends CONTENT_CANCLE_PARISE. The ID leaves mHashSet on
     * every reply, success or failure, so a failed attempt can be tapped again.
     */
    private void reqContentParise(final BaseViewHolder helper, final QLContentEntity item) {
        if (!mHashSet.add(item.getContentID())) {
            return;
        }
        YueyunClient.getQLContentService().reqContentParise(item.getContentID(),
                item.getIsPraise() == QlContentConstant.CONTENT_IS_PARISE ?
                        QlContentConstant.CONTENT_PARISE : QlContentConstant.CONTENT_CANCLE_PARISE, new INotifyCallBack<UIData>() {
                    @Override
                    public void notifyCallBack(UIData data) {
                        mHashSet.remove(item.getContentID());
                        if (data.isRspSuccess()) {
                            Pair<String, Integer> pair = (Pair<String, Integer>) data.getData();
                            String contentID = pair.first;
                            Integer pariseAction = pair.second;
                            // The update follows the action the reply reports, not the one sent.
                            // For example, a count of 4 becomes 5 on a praise and 3 on a cancel.
                            item.setPraiseCount(pariseAction == QlContentConstant.CONTENT_PARISE ? item.getPraiseCount() + 1 : item.getPraiseCount() - 1);
                            item.setIsPraise(pariseAction == QlContentConstant.CONTENT_PARISE ? QlContentConstant.CONTENT_IS_PARISEED : QlContentConstant.CONTENT_IS_PARISE);
                            if (pariseAction == QlContentConstant.CONTENT_PARISE) {
                                // The user's ID is appended at the end. Only the first three IDs
                                // get avatars, so with three or more already present the new
                                // praise changes only the count.
                                item.getPraiseList().add(YueyunClient.getSelfId());
                            } else {
                                // Iterator.remove is used so that every match can be dropped while
                                // looping; calling List.remove inside a for-each would throw
                                // ConcurrentModificationException.
                                List<Integer> temp = item.getPraiseList();
                                Iterator<Integer> iter = temp.iterator();
                                while (iter.hasNext()) {
                                    int userId = iter.next();
                                    if (userId == YueyunClient.getSelfId()) {
                                        iter.remove();
                                    }
                                }
                            }
                            if (isBoundTo(helper, item)) {
                                updateContentTitle(helper, item);
                            }
                        }
                    }
                });
    }


    /**
     * The adapter position includes header rows, so the header count is subtracted to index mData;
     * with one header, position 3 maps to index 2. A negative result, such as from a detached
     * holder's -1, returns false. The match uses reference equality, so only the same object
     * counts.
     */
    private boolean isBoundTo(BaseViewHolder helper, QLContentEntity item) {
        int index = helper.getAdapterPosition() - getHeaderLayoutCount();
        return index >= 0 && index < mData.size() && mData.get(index) == item;
    }

    /**
     * Pass null to detach the host; the tap handlers check for it before each call.
     */
    public void setOnHomeClickListener(OnHomeClickListener onHomeClickListener) {
        this.mOnHomeClickListener = onHomeClickListener;
    }

    /**
     * Host hooks. The adapter calls shareContent from the share icon, onCommentListener with each
     * newly built dialog so the host can show it, and onAttentionUser with the publisher ID and
     * row position.
     */
    public interface OnHomeClickListener {
        void shareContent(QLContentEntity item);

        void onCommentListener(CommentDailog dialog);

        void onPariseListener(String contentID, int isPari);

        void onAttentionUser(int UserId, int adapterPosition);
    }

    /**
     * Types 1 to 5 each map to their own icon and label. Any other value, including 0 or a
     * negative number, gets the all-club pair.
     */
    public Pair<Integer, String> clubTypeResource(int type) {
        if (type == 1) {
            return new Pair<>(R.drawable.ql_icon_wu,mContext.getString(R.string.dance_club));
        } else if (type == 2) {
            return new Pair<>(R.drawable.ql_icon_song,mContext.getString(R.string.song_club));
        } else if (type == 3) {
            return new Pair<>(R.drawable.ql_icon_muo,mContext.getString(R.string.dress_club));
        } else if (type == 4) {
            return new Pair<>(R.drawable.ql_icon_qi,mContext.getString(R.string.music_club));
        } else if (type == 5) {
            return new Pair<>(R.drawable.ql_icon_xi,mContext.getString(R.string.opera_club));
        } else {
            return new Pair<>(R.drawable.ql_icon_zong,mContext.getString(R.string.all_club));
        }

    }

    /**
     * Roles 1 to 4 map to icons. Every other value returns 0, which updateContentTitle passes to
     * setImageResource unchanged.
     */
    public int getRoleIcon(int UserDefaultRole) {
        if (UserDefaultRole == 1) {
            return R.drawable.ql_icon_star;
        } else if (UserDefaultRole == 2) {
            return R.drawable.ql_icon_tea;
        } else if (UserDefaultRole == 3) {
            return R.drawable.ql_icon_tuan_png;
        } else if (UserDefaultRole == 4) {
            return R.drawable.ql_icon_hui;
        }
        return 0;
    }
}
