/*
 * Shows one club's detail screen and lets the user act on it. loadData reads the club id and asks
 * the presenter for the club, its members, its banner works and the first page of its posts. The
 * presenter answers through the handle methods, which fill the views. Clicks, pull-to-refresh,
 * load-more, long-press delete and praise send further presenter requests, and their answers come
 * back to the same handlers. handleClubDetail stores mClubEntity, which most click branches and
 * the attention and background-change handlers read afterwards.
 */
package com.melrivia.clublib.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubMemberEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendConstant;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QlContentConstant;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.clublib.R;
import com.melrivia.clublib.adapter.ClubDetailAdapter;
import com.melrivia.clublib.contract.ClubDetailContract;
import com.melrivia.clublib.presenter.ClubDetailPresenter;
import com.melrivia.clublib.view.activity.creatAndsetting.ClubSettingActivity;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.baseui.TBSWebViewActivity;
import com.melrivia.qiaole.constant.BusiConstant;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.util.GlideRoundTransform;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.ResourceUtil;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.EmptyView;
import com.melrivia.qiaole.widget.RoundImageView;
import com.melrivia.qiaole.widget.headview.HeadView;
import com.melrivia.qiaole.widget.roundedimageview.RoundedImageView;
import com.stx.xhb.xbanner.XBanner;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.RedBookPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 *   社团详情
 * */
public class ClubDetailActivity extends BaseActivity implements View.OnClickListener, ClubDetailContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, ClubDetailAdapter.OnLongClickLister, ClubDetailAdapter.OnClickLister {
    /**
     * Carousel of the club's works, filled in handleClubBanner; its page counter and title are
     * updated from the banner's own load callback.
     */
    private XBanner mXBanner;
    private RecyclerView mRecyclerView;
    private HeadView mHeadView;
    private ImageView mIvFinish;
    private ImageView mIvSetting;
    private ImageView mIvShare;
    private ImageView mIvClubBg;
    private RelativeLayout mRlTeamAlbum;
    private RelativeLayout mRelayoutMember;
    private TextView mTvNowNum;
    private TextView mTvAllNum;
    private TextView mTvLookMore;
    private LinearLayout mLlWorkList;
    /**
     * Club returned by the last successful detail request; null until then, which onClick checks
     * before any branch except close.
     */
    private ClubEntity mClubEntity;
    private TextView mTvFansNum;
    private TextView mTvJoinClub;
    private TextView mTvAttention;
    private TextView mTvClubPhotoNum;
    private ImageView mIvClubType;
    private TextView mTvClubType;
    private TextView mTvClubCreatTime;
    private TextView mTvClubDes;
    private LinearLayout mLlRecommendImg;
    private TextView mTvClubName;

    private ImageView mIvPublish;
    private LinearLayout mLlAction;
    private LinearLayout mLlWork;
    private View mViewBg;
    private LinearLayout mLlPicDetail;
    /**
     * Club id read from the intent in loadData and reused by every later presenter request and
     * outgoing intent.
     */
    private String clubId;
    private LinearLayout mLlClubMember;
    /**
     * The layouts that fan out from the publish button: index 0 is mLlAction and index 1 is
     * mLlWork, added at the end of initView; the sector animation derives each angle from its
     * index.
     */
    private List<LinearLayout> mListLayouts = new ArrayList<LinearLayout>();
    /**
     * Publish type sent with the picked media; the ll_action entry passes 3 and the ll_work entry
     * passes 2.
     */
    private int WORK_PUBLISH = 3;
    private int CLUB_PUBLISH = 2;
    /**
     * Used directly as the pixel length of each fan-out translation.
     */
    private static final int RADIUS = 250; //扇形菜单半径
    private TextView mTvActionNum;
    private LinearLayout mLlJoinOrAttention;
    private ClubDetailContract.Presenter mPresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTvWorkTitle;
    private ClubDetailAdapter mClubDetailAdapter;
    /**
     * Works shown in the banner; the banner callbacks read titles and click targets from here by
     * page position.
     */
    private List<DynamicContentEntity> mWorklist = new ArrayList<>();
    /**
     * Backing list of the staggered post grid, shared with the adapter, so clearing or appending
     * here changes what the grid shows after a notify call.
     */
    private List<DynamicContentEntity> mDynamiclist = new ArrayList<>();
    private String mBgName;
    /**
     * Page number for the next load-more request; it starts at 1 and goes up by one after each
     * successful post-list response, so after the first page arrives the next load-more asks for
     * page 2.
     */
    private int codes = 1;
    private EmptyView mEmptyView;
    /**
     * The item view and popup passed to delDynamic are held here until handleDelDynamic hides the
     * view and dismisses the popup.
     */
    private View contetView;
    private PopupWindow mPopupWindow;
    /**
     * Copy of the publish button's tag, read at the start of each click; true while the fan menu
     * is open.
     */
    private Boolean isShowing = false;
    /**
     * If this holds any item, its first entry is passed to the picker as the first image.
     */
    private ArrayList<ImageItem> picList = new ArrayList<>();

    /*控件初始化*/
    @Override
    protected void initView() {
        // The presenter is built with this view and not kept here; mPresenter is filled only
        // through setPresenter.
        new ClubDetailPresenter(this);

        mRecyclerView = findViewById(R.id.recyclerView_club_detial);
        mIvClubBg = findViewById(R.id.iv_club_bg);
        mXBanner = findViewById(R.id.xbanner_detail);
        mXBanner.setIsClipChildrenMode(true);
        mRlTeamAlbum = findViewById(R.id.rl_team_album);
        mTvNowNum = findViewById(R.id.tv_now_num);
        mTvAllNum = findViewById(R.id.tv_all_num);
        mTvLookMore = findViewById(R.id.tv_lookMore);
        mIvPublish = findViewById(R.id.iv_publish);
        mLlAction = findViewById(R.id.ll_action);
        mLlWork = findViewById(R.id.ll_work);
        mViewBg = findViewById(R.id.view_bg);

        mHeadView = findViewById(R.id.headView);
        mTvClubName = findViewById(R.id.tv_club_name);
        mTvActionNum = findViewById(R.id.tv_action_num);
        mRelayoutMember = findViewById(R.id.rl_member_head);
        mTvFansNum = findViewById(R.id.tv_fans_num);
        mIvClubType = findViewById(R.id.iv_club_type);
        mTvClubPhotoNum = findViewById(R.id.tv_club_photo_num);
        mTvClubType = findViewById(R.id.tv_club_type);
        mTvClubCreatTime = findViewById(R.id.tv_creat_time);
        mTvClubDes = findViewById(R.id.tv_club_des);
        mLlRecommendImg = findViewById(R.id.ll_recommend_img);
        mSwipeRefreshLayout = findViewById(R.id.swipRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mLlJoinOrAttention = findViewById(R.id.ll_joinOrAttention);
        mTvJoinClub = findViewById(R.id.tv_joinClub);
        mTvAttention = findViewById(R.id.tv_attentionClub);

        mIvFinish = findViewById(R.id.iv_finish);
        mIvShare = findViewById(R.id.iv_share);
        mIvSetting = findViewById(R.id.iv_setting);

        mTvWorkTitle = findViewById(R.id.tv_work_title);
        mLlClubMember = findViewById(R.id.ll_club_member);
        mLlPicDetail = findViewById(R.id.ll_pic_detail);
        mLlWorkList = findViewById(R.id.ll_work_list);
        mEmptyView = new EmptyView(this);

        // Nested scrolling is turned off so the grid scrolls with the enclosing layout rather than
        // on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Two-column staggered grid, so post cards of different heights pack into columns.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mClubDetailAdapter = new ClubDetailAdapter(this, mDynamiclist);
        mRecyclerView.setAdapter(mClubDetailAdapter);

        // Load-more is tied to this RecyclerView; reaching the end calls onLoadMoreRequested.
        mClubDetailAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mClubDetailAdapter.setLongClickLister(this);
        mClubDetailAdapter.setClickLister(this);

        // The empty view stays up until handleClubDynamicList switches it to its empty-load state.
        mClubDetailAdapter.setEmptyView(mEmptyView.getView());
        mViewBg.setOnClickListener(this);
        mLlPicDetail.setOnClickListener(this);
        mLlClubMember.setOnClickListener(this);
        mTvAttention.setOnClickListener(this);
        mTvJoinClub.setOnClickListener(this);
        mIvFinish.setOnClickListener(this);
        mIvSetting.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mRlTeamAlbum.setOnClickListener(this);
        mIvClubBg.setOnClickListener(this);
        mTvLookMore.setOnClickListener(this);
        mIvPublish.setOnClickListener(this);
        mLlAction.setOnClickListener(this);
        mLlWork.setOnClickListener(this);

        // Insertion order sets each layout's fan angle in the sector menu.
        mListLayouts.add(mLlAction);
        mListLayouts.add(mLlWork);
    }

    @Override
    protected void loadData() {

        // Every request starts from page 1; later post pages come from load-more using codes.
        clubId = getIntent().getStringExtra("CLUB_ID");
        mPresenter.reqClubDetail(clubId);
        mPresenter.reqClubMember(clubId, 1);
        mPresenter.reqClubBanner(clubId, 1);
        mPresenter.reqClubDynamicContent(clubId, 1);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_detail_club;
    }

    /**
     * 展开扇形按钮列表
     */
    private void showSectorMenu() {

        // Needs at least two layouts: with one, the integer division by size minus one divides by
        // zero. With the two in mListLayouts, index 0 gets 0 degrees and the last index is forced
        // to 60 degrees.
        for (int i = 0; i < mListLayouts.size(); i++) {
            PointF pointF = new PointF();
            int flag = 90 / (mListLayouts.size() - 1) * i;
            if (i == mListLayouts.size() - 1) {
                flag = 60;
            }
            // Polar to offset: at 0 degrees x is 250 and y is 0, so the layout slides 250 px left;
            // at 60 degrees x is about 125 and y about -216.5, so it moves 125 px left and about
            // 216 px up.
            pointF.x = (float) Math.cos(flag * (Math.PI / 180)) * RADIUS;
            pointF.y = (float) -Math.sin(flag * (Math.PI / 180)) * RADIUS;

            // 按钮平移动画
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(mListLayouts.get(i), "translationX", 0, -pointF.x);
            // Both axes run together in one AnimatorSet over 500 ms, so each layout travels along
            // a straight line to its spot.
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(mListLayouts.get(i), "translationY", 0, pointF.y);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(500);
            set.play(anim1).with(anim2);
            set.start();
        }
    }

    /**
     * 关闭扇形按钮列表
     */
    private void closeSectorMenu() {
        for (int i = 0; i < mListLayouts.size(); i++) {
            PointF pointF = new PointF();
            // Recomputes the same angles as showSectorMenu so each layout is animated back to
            // translation 0 from the offset that angle gives.
            int flag = 90 / (mListLayouts.size() - 1) * i;
            if (i == mListLayouts.size() - 1) {
                flag = 60;
            }
            pointF.x = (float) Math.cos(flag * (Math.PI / 180)) * RADIUS;
            pointF.y = (float) -Math.sin(flag * (Math.PI / 180)) * RADIUS;

            // 按钮返回原位动画
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(mListLayouts.get(i), "translationX", pointF.x, 0);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(mListLayouts.get(i), "translationY", pointF.y, 0);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(500);
            set.play(anim1).with(anim2);
            set.start();

        }
    }

    @Override
    public void onClick(View v) {
        // The tag is null until the publish button is first toggled; the publish branch checks for
        // null, and the background branch runs only after the menu was opened and the tag set.
        isShowing = (Boolean) mIvPublish.getTag();
        if (v.getId() == R.id.iv_finish) {
            finish();
        } else if (mClubEntity == null) {
            // Until handleClubDetail has stored the club, the other branches have nothing to read.
            return;
        } else if (v.getId() == R.id.iv_setting) {  //设置
            startActivity(new Intent(this, ClubSettingActivity.class).putExtra("CLUB_ID", mClubEntity.getClubID()));
        } else if (v.getId() == R.id.iv_share) {   //二维码分享
            startActivity(new Intent(this, ClubTwoCodeActivity.class).putExtra("CLUB_ID", clubId).
                    putExtra(BusiConstant.CLUB_NAME, mClubEntity.getClubName()).putExtra("CLUB_LOGO", mClubEntity.getClubLogo()));
        } else if (v.getId() == R.id.ll_club_member) {  //成员列表
            startActivity(new Intent(this, ClubMemberListActivity.class).putExtra("CLUB_ID", clubId)
                    .putExtra(BusiConstant.ClUB_PREMISSION, mClubEntity.getClubPremisson()));
        } else if (v.getId() == R.id.rl_team_album) {  //团队相册
            startActivity(new Intent(this, ClubTeamAlbumActivity.class).putExtra("CLUB_ID", clubId)
                    .putExtra(BusiConstant.ClUB_PREMISSION, mClubEntity.getClubPremisson()));
        } else if (v.getId() == R.id.iv_club_bg) {  //社团背景
            // Only a club permission value of 1 opens the background change screen; other users'
            // taps do nothing.
            if (mClubEntity.getClubPremisson() == 1) {
                startActivity(new Intent(this, ClubBgChangeActivity.class));
            }
        } else if (v.getId() == R.id.tv_lookMore) {  //查看更多作品
            startActivity(new Intent(this, ClubWorklistActivity.class).putExtra("CLUB_ID", clubId)
                    .putExtra(BusiConstant.ClUB_PREMISSION, mClubEntity.getClubPremisson()));
        } else if (v.getId() == R.id.tv_joinClub) {  //加入社团
            // The tag is set from the join state in uiHeadView: 0 sends a join request, 1 means
            // the request is pending and only shows a toast, any other value does nothing. It is
            // unset until the club detail has loaded, which the guard above already covers.
            int tg = (int) mTvJoinClub.getTag();
            if (tg == 0) {
                mPresenter.reqJoinClub(clubId, YueyunClient.getSelfInfo().getUserName(), 1);
            } else if (tg == 1) {
                ToastUtil.showMessage(getString(R.string.please_wait_admin_examine));
            }

        } else if (v.getId() == R.id.tv_attentionClub) {  //添加关注
            // Sends the opposite of the current follow state: followed becomes cancel, anything
            // else becomes follow.
            mPresenter.reqAttentionClub(clubId, mClubEntity.getAttentionClub() == FriendConstant.USER_ATTENTION ? FriendConstant.USER_CANCLE_ATTENTION : FriendConstant.USER_ATTENTION);
        } else if (v.getId() == R.id.iv_publish) {  //发布
            // Open menu: turn the plus icon back from 45 to 0 degrees, pull the layouts home and
            // hide them with the dim background. Closed menu: show them first, so the fan-out
            // animation is visible, then rotate to 45 and fan out.
            if (isShowing != null && isShowing) {
                mIvPublish.setTag(false);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(mIvPublish, "rotation", 45, 0);
                animator1.setDuration(100);
                animator1.start();
                closeSectorMenu();
                mLlWork.setVisibility(View.GONE);
                mLlAction.setVisibility(View.GONE);
                mViewBg.setVisibility(View.GONE);
            } else {
                mViewBg.setVisibility(View.VISIBLE);
                mLlWork.setVisibility(View.VISIBLE);
                mLlAction.setVisibility(View.VISIBLE);

                ObjectAnimator animator = ObjectAnimator.ofFloat(mIvPublish, "rotation", 0, 45);
                animator.setDuration(100);
                animator.start();
                mIvPublish.setTag(true);

                showSectorMenu();
            }
        } else if (v.getId() == R.id.ll_action) {
            startPublsih(WORK_PUBLISH);
        } else if (v.getId() == R.id.ll_work) {
            startPublsih(CLUB_PUBLISH);

        } else if (v.getId() == R.id.ll_pic_detail) {
            startActivity(new Intent(this, TBSWebViewActivity.class).putExtra("TITLE", true).putExtra("EVENT_URL", mClubEntity.getClubDescUrl()));
        } else if (v.getId() == R.id.view_bg) {
            // A tap on the dim background closes the open menu the same way the publish button
            // does.
            if (isShowing) {
                mIvPublish.setTag(false);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(mIvPublish, "rotation", 45, 0);
                animator1.setDuration(100);
                animator1.start();
                closeSectorMenu();
                mLlWork.setVisibility(View.GONE);
                mLlAction.setVisibility(View.GONE);
                mViewBg.setVisibility(View.GONE);
            }
        }

    }

    private void startPublsih(final int publishType) {
        // Picker allows up to 9 items, shows the camera in a 4-column grid and the types from
        // getMimeTypes; a video is picked on its own, and picking one item does not end the
        // picker.
        ImagePicker.withCrop(new RedBookPresenter(false, true))
                .setMaxCount(9)
                .showCamera(true)
                .setColumnCount(4)
                .mimeTypes(getMimeTypes())
                .assignGapState(false)
                .setFirstImageItem(picList.size() > 0 ? picList.get(0) : null)
                .setVideoSinglePick(true)
                .setSinglePickWithAutoComplete(false)
                .pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {

                        // The picked items, club id and publish type are bundled and sent by class
                        // name through ActivityRouter to the publish screen.
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("IMG_LIST", items);
                        bundle.putString("CLUB_ID", clubId);
                        bundle.putInt("PUBLISH_TYPE", publishType);
                        ActivityRouter.jump(ClubDetailActivity.this,
                                "com.dravivan.app.login.view.PublishActivity", bundle);

                    }

                    @Override
                    public void onPickFailed(PickerError error) {
                    }
                });
    }

    /**
     * Accepts common still image, GIF and video containers; a new set is built on each call.
     */
    private Set<MimeType> getMimeTypes() {
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        mimeTypes.add(MimeType.GIF);
        mimeTypes.add(MimeType.BMP);
        mimeTypes.add(MimeType.WEBP);
        mimeTypes.add(MimeType.MPEG);
        mimeTypes.add(MimeType.MP4);
        mimeTypes.add(MimeType.AVI);
        mimeTypes.add(MimeType.MKV);
        mimeTypes.add(MimeType.WEBM);
        mimeTypes.add(MimeType.TS);
        mimeTypes.add(MimeType.QUICKTIME);
        mimeTypes.add(MimeType.THREEGPP);
        return mimeTypes;
    }

    @Override
    public void handleClubDetail(UIData uiData) {
        // Stops the refresh spinner for both outcomes, since pull-to-refresh only reloads the club
        // detail.
        mSwipeRefreshLayout.setRefreshing(false);
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
            // The screen closes on error code 23 after the message is shown; other errors leave it
            // open.
            if (uiData.getErrorCode() == 23) {
                finish();
            }
        } else {
            mClubEntity = (ClubEntity) uiData.getData();
            if (mClubEntity != null) {

                uiHeadView();
                uiDescView();
                // Permission value 1 lets the adapter show its delete option on post cards.
                mClubDetailAdapter.setBoss(mClubEntity.getClubPremisson() == 1 ? true : false);  //是否添加删除按钮
            }
        }
    }

    @Override
    public void handleClubMember(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {

            // The member list is the second half of the Pair returned by the presenter.
            List<ClubMemberEntity> mList = (List<ClubMemberEntity>) ((Pair) uiData.getData()).second;
            if (mList != null) {
                for (int i = 0; i < mList.size(); i++) {

                    // Draws at most three avatars: the method returns when index 3 is reached.
                    if (i > 2) {
                        return;
                    }

                    RelativeLayout.LayoutParams layoutParams;

                    RelativeLayout rl = new RelativeLayout(this);

                    // Each avatar is a 20 dp box shifted right by 10 dp per index, so the boxes
                    // overlap by half: index 0 at 0 dp, index 1 at 10 dp, index 2 at 20 dp.
                    layoutParams = new RelativeLayout.LayoutParams(dp2Px(this, 20), dp2Px(this, 20));
                    layoutParams.setMargins(dp2Px(this, 10 * i), 0, 0, 0);
                    rl.setLayoutParams(layoutParams);

                    RoundedImageView iv = new RoundedImageView(this);
                    iv.setOval(true);
                    layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    iv.setLayoutParams(layoutParams);
                    // A white oval behind an 18 dp centered head leaves a 1 dp ring that separates
                    // overlapping avatars.
                    iv.setImageResource(R.color.color_ffffff);

                    HeadView headView = new HeadView(this);
                    layoutParams = new RelativeLayout.LayoutParams(dp2Px(this, 18), dp2Px(this, 18));
                    headView.displayThumbHead(mList.get(i).getMemberId());
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    headView.setLayoutParams(layoutParams);

                    rl.addView(iv);
                    rl.addView(headView);
                    mRelayoutMember.addView(rl);
                }
            }
        }
    }

    @Override
    public void handleClubBanner(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            final List<DynamicContentEntity> dynamicContentEntityList = (List<DynamicContentEntity>) ((Pair) uiData.getData()).second;
            if (dynamicContentEntityList != null) {
                mLlWorkList.setVisibility(View.VISIBLE);
                // mWorklist is replaced rather than appended, so a repeated banner response does
                // not duplicate entries.
                mWorklist.clear();
                mWorklist.addAll(dynamicContentEntityList);
                // Total shown after the current page number, for example "/5" with the banner
                // counter reading 1 through 5.
                mTvAllNum.setText("/" + dynamicContentEntityList.size());
                mXBanner.setBannerData(dynamicContentEntityList);
                mXBanner.loadImage(new XBanner.XBannerAdapter() {

                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        DynamicContentEntity imageUrl = dynamicContentEntityList.get(position);
                        Glide.with(ClubDetailActivity.this).
                                load(OkHttpUtils.getPhotoZoomForQiNiu(imageUrl.getCoverLogoID())).
                                error(R.drawable.ql_icon_bg2).
                                transform(new GlideRoundTransform(ClubDetailActivity.this, 10)).
                                centerCrop().
                                into(((ImageView) view));

                        // Title and counter are set here, from the page being bound, so they
                        // follow whichever position the banner last loaded.
                        mTvWorkTitle.setText(mWorklist.get(position).getDynamicTitle());
                        mTvNowNum.setText(String.valueOf(position + 1));

                    }
                });
                mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        // Opens the content detail screen for the tapped work with its id, URL,
                        // publisher and collect and praise flags.
                        DynamicContentEntity entity = mWorklist.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("CONTENT_ID", entity.getDynamicID());
                        bundle.putString("EVENT_URL", entity.getUrl());
                        bundle.putInt("PUBLISH_USER_ID", entity.getPublishUserID());
                        bundle.putInt("IS_COLLECTION", entity.getIsCollection());
                        bundle.putInt("IS_PRAISE", entity.getIsPraise());

                        ActivityRouter.jump(ClubDetailActivity.this, ActivityPath.ACTIVITY_CONTENT_DETAIL, bundle);
                    }
                });
            }

        }
    }

    @Override
    public void handleJoinClub(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            // On success the button switches to the pending text and grey style, matching join
            // state 1 drawn in uiHeadView.
            mTvJoinClub.setText(getString(R.string.str_unexamine));
            mTvJoinClub.setTextColor(ContextCompat.getColor(this, R.color.color_73000000));
            mTvJoinClub.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_attention_btn_bg));
            ToastUtil.showMessage(getString(R.string.examine_already_send));
        }
    }

    @Override
    public void handleAttention(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            // The Pair holds a club id and the new follow state.
            Pair<String, Integer> stringStringPair = (Pair<String, Integer>) uiData.getData();
            if (stringStringPair != null) {
                String clubId = stringStringPair.first;
                int follow = stringStringPair.second;
                mClubEntity.setAttentionClub(follow);
                // Fan count is adjusted locally: plus one when the new state equals
                // USER_ATTENTION, minus one otherwise, without reloading the club.
                mClubEntity.setFansNum(follow == FriendConstant.USER_ATTENTION ? mClubEntity.getFansNum() + 1 : mClubEntity.getFansNum() - 1);

                // The button style compares against the literal 1, while the fan count compares
                // against USER_ATTENTION.
                mTvAttention.setBackground(follow == 1 ? ContextCompat.getDrawable(this, R.drawable.drawable_attention_btn_bg) :
                        ContextCompat.getDrawable(this, R.drawable.drawable_unattention_btn_bg));

                mTvAttention.setTextColor(follow == 1 ? ContextCompat.getColor(this, R.color.color_73000000) :
                        ContextCompat.getColor(this, R.color.color_F9395C));

                mTvAttention.setText(follow == 1 ? getString(R.string.alreadyAttenton) : getString(R.string.str_attention));

                mTvFansNum.setText(follow == FriendConstant.USER_ATTENTION ? getString(R.string.str_fans) + " " + mClubEntity.getFansNum() :
                        getString(R.string.str_fans) + " " + mClubEntity.getFansNum());
            }
        }

    }

    @Override
    public void handleModifyClubFace(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            // After the background change succeeds the club detail is reloaded, so the new face
            // image is drawn by uiHeadView.
            mPresenter.reqClubDetail(clubId);
        }
    }

    @Override
    public void handleClubDynamicList(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
            // Tells the adapter the load failed, so the user can retry.
            mClubDetailAdapter.loadMoreFail();
        } else {

            Pair<Integer, List<DynamicContentEntity>> pair = (Pair<Integer, List<DynamicContentEntity>>) uiData.getData();
            // A first value of 1 means a first page, which replaces the list; any other value
            // appends a load-more page.
            int direction = pair.first;
            List<DynamicContentEntity> contentEntityList = pair.second;
            if (direction == 1) { //下拉刷新
                mDynamiclist.clear();
                mClubDetailAdapter.setNewData(mDynamiclist);
            } else {
                mClubDetailAdapter.loadMoreComplete(); //加载完成
            }

            // Raised after each successful response, including empty ones.
            codes = codes + 1;

            if (contentEntityList != null) {
                mDynamiclist.addAll(contentEntityList);
            } else {
                // A null page tells the adapter there is nothing more to load.
                mClubDetailAdapter.loadMoreEnd();
            }
            mClubDetailAdapter.notifyDataSetChanged();
            mEmptyView.setLoadEmpty();
        }
    }

    @Override
    public void handleDelDynamic(UIData uiData) {
        // Hides the item view and closes the popup stored by delDynamic before checking the
        // result, so both happen even when the delete fails.
        contetView.setVisibility(View.GONE);
        mPopupWindow.dismiss();

        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            List<DynamicContentEntity> dynamicList = (List<DynamicContentEntity>) uiData.getData();
            if (dynamicList != null) {
                for (int i = 0; i < mDynamiclist.size(); i++) {
                    // Matches against the first deleted entity only; delDynamic always sends a
                    // one-element list.
                    if (mDynamiclist.get(i).getDynamicID().equals(dynamicList.get(0).getDynamicID())) {
                        mDynamiclist.remove(i);
                    }
                }
                mClubDetailAdapter.notifyItemRangeChanged(0, mDynamiclist.size());
                mClubDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void handleContentPrise(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            Pair<String, Integer> praisePair = (Pair<String, Integer>) uiData.getData();

            if (praisePair != null) {
                String contentId = praisePair.first;
                int isParse = praisePair.second;

                // Every post with a matching id gets the new praise state and a count one higher
                // if it equals CONTENT_PARISE, otherwise one lower; only that card is redrawn.
                for (int i = 0; i < mDynamiclist.size(); i++) {
                    DynamicContentEntity dynamicContentEntity = mDynamiclist.get(i);
                    if (dynamicContentEntity.getDynamicID().equals(contentId)) {
                        dynamicContentEntity.setIsPraise(isParse);
                        dynamicContentEntity.setPraiseCount(isParse == QlContentConstant.CONTENT_PARISE ?
                                dynamicContentEntity.getPraiseCount() + 1 : dynamicContentEntity.getPraiseCount() - 1);
                        mClubDetailAdapter.notifyItemChanged(i);
                    }
                }
            }
        }

    }

    /**
     * dp转px
     */
    public static int dp2Px(Context context, float dpValue) {
        // Scales by screen density and adds 0.5 before truncating, which rounds to the nearest
        // pixel: 20 dp at density 3 gives 60.5, stored as 60.
        float mDensity = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * mDensity + 0.5f);
    }

    private void uiDescView() {
        // The photo count label is hidden when the count is 0.
        mTvClubPhotoNum.setVisibility(mClubEntity.getPhotoNum() == 0 ? View.GONE : View.VISIBLE);
        mTvClubPhotoNum.setText(String.format(getString(R.string.photo_num), mClubEntity.getPhotoNum()));
        mTvClubType.setText(clubTypeResource(mClubEntity.getClubType()).second);
        mTvClubCreatTime.setText(mClubEntity.getClubCreatTime());
        mTvClubDes.setText(mClubEntity.getClubDesc());
        String recommendImg = mClubEntity.getRecommend();

        // Recommended images come as one comma-separated string of ids.
        RecommendImg(recommendImg.split(","));

    }

    /*推荐图片显示*/
    private void RecommendImg(String[] recommend) {

        // Old thumbnails are removed first, so reloading the detail does not stack new ones onto
        // old ones.
        mLlRecommendImg.removeAllViews();
        for (int i = 0; i < recommend.length; i++) {
            // At most four thumbnails are shown: the method returns at index 4.
            if (i > 3) {
                return;
            }

            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(dp2Px(this, 36), dp2Px(this, 36));

            RoundImageView iv = new RoundImageView(this);
            Glide.with(this).load(OkHttpUtils.getPhotoZoomForQiNiu(recommend[i])).into(iv);
            iv.setLayoutParams(layoutParams);
            // Margins set after setLayoutParams still apply, because the view holds this same
            // params object.
            layoutParams.setMargins(dp2Px(this, 3), 0, dp2Px(this, 3), 0);
            mLlRecommendImg.addView(iv);

        }

    }

    /*社团详情显示*/
    private void uiHeadView() {

        Glide.with(this).load(OkHttpUtils.getPhotoZoomForQiNiu(mClubEntity.getClubFaceId()))
                .error(R.drawable.ql_icon_bg2)
                .into(mIvClubBg);

        mHeadView.displayThumbHeadNew(OkHttpUtils.getPhotoZoomForQiNiu(mClubEntity.getClubLogo()));
        mTvClubName.setText(mClubEntity.getClubName());
        mTvActionNum.setText(String.format(getString(R.string.str_action), mClubEntity.getActionNum()));
        mTvFansNum.setText(getString(R.string.str_fans) + " " + mClubEntity.getFansNum());
        mIvClubType.setImageResource(clubTypeResource(mClubEntity.getClubType()).first);
        // Permission value 1 hides the join and follow buttons and shows the settings and publish
        // buttons; any other value does the reverse.
        mLlJoinOrAttention.setVisibility(mClubEntity.getClubPremisson() == 1 ? View.GONE : View.VISIBLE);
        mIvSetting.setVisibility(mClubEntity.getClubPremisson() == 1 ? View.VISIBLE : View.GONE);
        mIvPublish.setVisibility(mClubEntity.getClubPremisson() == 1 ? View.VISIBLE : View.GONE);

        // The join state string is parsed to an int and stored as the tag read in onClick; a
        // non-numeric value throws NumberFormatException here.
        mTvJoinClub.setTag(Integer.parseInt(mClubEntity.getJoinState()));
        mTvJoinClub.setBackground(Integer.parseInt(mClubEntity.getJoinState()) == 0 ? ContextCompat.getDrawable(this, R.drawable.drawable_get_phone_code) :
                ContextCompat.getDrawable(this, R.drawable.drawable_attention_btn_bg));
        mTvJoinClub.setTextColor(Integer.parseInt(mClubEntity.getJoinState()) == 0 ? ContextCompat.getColor(this, R.color.color_ffffff) :
                ContextCompat.getColor(this, R.color.color_73000000));

        // Join state 0 shows the join text, 1 the pending text and any other value the joined
        // text; only 0 gets the highlighted style.
        mTvJoinClub.setText(Integer.parseInt(mClubEntity.getJoinState()) == 0 ? getString(R.string.join_club) : Integer.parseInt(mClubEntity.getJoinState()) == 1 ?
                getString(R.string.str_unexamine) : getString(R.string.already_join));

        // Follow state 0 shows the red follow button; any other value shows the grey followed
        // button.
        mTvAttention.setBackground(mClubEntity.getAttentionClub() == 0 ? ContextCompat.getDrawable(this, R.drawable.drawable_unattention_btn_bg) :
                ContextCompat.getDrawable(this, R.drawable.drawable_attention_btn_bg));
        mTvAttention.setTextColor(mClubEntity.getAttentionClub() == 0 ? ContextCompat.getColor(this, R.color.color_F9395C) :
                ContextCompat.getColor(this, R.color.color_73000000));
        mTvAttention.setText(mClubEntity.getAttentionClub() == 0 ? getString(R.string.add_attention) : getString(R.string.alreadyAttenton));
    }

    /* 社团类型图标及名称 */
    public Pair<Integer, String> clubTypeResource(int code) {

        // Codes 1 to 5 each map to an icon and a name; any other code, including 0 or negative
        // values, falls through to the last pair.
        if (code == 1) {  //舞
            return new Pair<>(R.drawable.ql_icon_wu, getString(R.string.dance_club));
        } else if (code == 2) { //歌
            return new Pair<>(R.drawable.ql_icon_song, getString(R.string.song_club));
        } else if (code == 3) {//妆
            return new Pair<>(R.drawable.ql_icon_muo, getString(R.string.dress_club));
        } else if (code == 4) {//器
            return new Pair<>(R.drawable.ql_icon_qi, getString(R.string.music_club));
        } else if (code == 5) {//戏
            return new Pair<>(R.drawable.ql_icon_xi, getString(R.string.opera_club));
        } else {  //综
            return new Pair<>(R.drawable.ql_icon_zong, getString(R.string.all_club));
        }
    }


    /*注册广播*/
    @Override
    protected void addAction(IntentFilter intentFilter) {
        // Registers the one broadcast action handled in doOtherAction.
        intentFilter.addAction("FINISH_ACTIVITY");
    }

    @Override
    protected void doOtherAction(Intent intent) {

        // The broadcast carries the chosen background in BG_PIC. A nonzero BG_PIC_SIZE sends it as
        // a name with no file list; zero wraps it as a local path in a FileParam whose id is the
        // formatted current time, and the name is sent as null.
        if (intent.getAction().equals("FINISH_ACTIVITY")) {
            mBgName = intent.getStringExtra("BG_PIC");

            int size = intent.getIntExtra("BG_PIC_SIZE", 0);
            List<FileParam> list = null;
            String bgName;
            if (size != 0) {
                bgName = mBgName;
            } else {
                list = new ArrayList<>();
                FileParam param = new FileParam();
                param.setFileId(DateUtil.formatDM(DateUtil.currentTime()));
                param.setPath(mBgName);
                list.add(param);
                bgName = null;
            }

            // The result arrives in handleModifyClubFace, which reloads the club detail on
            // success.
            mPresenter.reqModifyClubBg(bgName, clubId, list);
        }
    }

    @Override
    public void showError(int code) {
        ToastUtil.showMessage(ResourceUtil.getErrorString(code));
    }

    @Override
    public void setPresenter(ClubDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the club detail; members, banner and posts are not
        // requested again.
        mPresenter.reqClubDetail(clubId);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page held in codes, which handleClubDynamicList raises after each
        // successful response.
        mPresenter.reqClubDynamicContent(clubId, codes);
    }

    @Override
    public void delDynamic(View view, DynamicContentEntity dynamicContentEntity, PopupWindow popupWindow) {

        List<DynamicContentEntity> dynamicContentEntities = new ArrayList<>();
        dynamicContentEntities.add(dynamicContentEntity);
        // Kept for handleDelDynamic, which hides this view and dismisses this popup when the
        // answer arrives.
        contetView = view;
        mPopupWindow = popupWindow;
        mPresenter.reqDelClubDynamic(dynamicContentEntities);

    }

    @Override
    public void contentPrise(String dynamicID, int isPraise) {
        // Passes the state straight to the presenter; handleContentPrise updates the card when the
        // answer returns.
        mPresenter.reqContentPrise(dynamicID, isPraise);
    }

    @Override
    public void ivManageClick(DynamicContentEntity item, BaseViewHolder helper) {

    }
}
