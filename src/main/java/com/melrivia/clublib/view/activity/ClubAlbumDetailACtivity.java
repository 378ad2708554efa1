/*
 * Shows one club album's photos in a three-column grid, split by date headers, and lets users with
 * permission upload photos, delete a selection or pick one photo as the album cover. initView
 * wires the views and adapter and creates the presenter, which must reach setPresenter before
 * loadData reads the album from the intent and asks for the first page. Each presenter reply
 * returns through a handle method; handleAlbumPhotoList fills or appends to albumEntityList, the
 * list the adapter shares. STATE is set by the header buttons and decides whether photo taps
 * select anything, and images holds the selection until tv_dele sends it.
 */
package com.melrivia.clublib.view.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.clublib.R;
import com.melrivia.clublib.adapter.ClubAlbumDetailAdapter;
import com.melrivia.clublib.contract.ClubAlbumDetailContract;
import com.melrivia.clublib.presenter.ClubAlbumDetailPresenter;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.constant.BusiConstant;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.EmptyView;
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

public class ClubAlbumDetailACtivity extends BaseActivity implements View.OnClickListener, ClubAlbumDetailAdapter.OnClickListen, ClubAlbumDetailContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Assigned only in setPresenter; the presenter object created in initView is not kept anywhere
     * else here.
     */
    private ClubAlbumDetailContract.Presenter mPresenter;
    private RecyclerView mRvAlbumDetail;
    private ClubAlbumDetailAdapter mClubAlbumDetailAdapter;
    /**
     * Backing list shared with the adapter, holding the photos and the type 1 date header items
     * inserted between them.
     */
    private List<ClubAlbumEntity> albumEntityList = new ArrayList<>();
    private ImageView mIvBack, mIvHead;
    private TextView mTvCancle, mTvTitle, mTvManage, mTvDele, mTvChangeBook, mTvPhotoNum;
    private int STATE;//0 normal, 1 selecting photos to delete, 2 selecting a cover
    /**
     * DELE and CHANGE_BOOK are STATE values, and they reuse the numbers 1 and 2 of ADDPHOTO and
     * DELEPHOTO. Those two are a separate code kept in addOrDelType, so values from the two pairs
     * must not be compared with each other.
     */
    private final int DELE = 1;
    private final int CHANGE_BOOK = 2;
    private final int ADDPHOTO = 1;
    private final int DELEPHOTO = 2;
    private LinearLayout mLlUpload, mLlAlbumHead;
    /**
     * Running photo count shown in mTvPhotoNum. It starts from the album in the intent and is
     * adjusted by each add or delete reply rather than fetched again.
     */
    private int photoNum;
    /**
     * Photos picked while STATE is not 0; clickManage clears it when a mode is entered.
     */
    private List<ClubAlbumEntity> images = new ArrayList<>();
    private SwipeRefreshLayout mSwefreshLayout;
    private GridLayoutManager mGridLayoutManager;
    private ClubAlbumEntity clubAlbumEntity;
    private int clubPremission;
    private EmptyView mEmptyView;
    private ArrayList<ImageItem> picList = new ArrayList<>();
    /**
     * Holds ADDPHOTO or DELEPHOTO, set just before the matching request so handleManageImg knows
     * whether to add or subtract the returned count.
     */
    private int addOrDelType;
    /**
     * Drawable id that Glide shows when the cover fails to load; 0 when the intent lacks the
     * extra.
     */
    private int faceid;

    @Override
    protected void initView() {
        // The result is not stored; mPresenter is set only when setPresenter is called.
        new ClubAlbumDetailPresenter(this);
        mEmptyView = new EmptyView(this);
        mRvAlbumDetail = (RecyclerView) findViewById(R.id.recyclerView_album_detail);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCancle = (TextView) findViewById(R.id.tv_cancel);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvManage = (TextView) findViewById(R.id.tv_manage);
        mTvDele = (TextView) findViewById(R.id.tv_dele);
        mIvHead = (ImageView) findViewById(R.id.iv_head_book);
        mTvChangeBook = (TextView) findViewById(R.id.tv_change_book);
        mLlUpload = (LinearLayout) findViewById(R.id.ll_upload_photo);
        mSwefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipRefresh);
        mLlAlbumHead = (LinearLayout) findViewById(R.id.ll_album_head);
        mTvPhotoNum = (TextView) findViewById(R.id.tv_photo_num);
        mSwefreshLayout.setOnRefreshListener(this);
        mTvChangeBook.setOnClickListener(this);
        mLlUpload.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mTvManage.setOnClickListener(this);
        mTvDele.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
        // The adapter gets this same list object, so later edits to albumEntityList appear after a
        // notify.
        mClubAlbumDetailAdapter = new ClubAlbumDetailAdapter(this, albumEntityList);
        mClubAlbumDetailAdapter.setClickListen(this);
        mClubAlbumDetailAdapter.setOnLoadMoreListener(this, mRvAlbumDetail);
        mRvAlbumDetail.setAdapter(mClubAlbumDetailAdapter);
        mClubAlbumDetailAdapter.setEmptyView(mEmptyView.getView());
    }

    @Override
    protected void loadData() {
        faceid=getIntent().getIntExtra("ALBUM_ERROR_IMG",0);
        // Without this extra no list is requested and the title stays blank, but the permission
        // checks below still show or hide the manage controls.
        clubAlbumEntity = getIntent().getParcelableExtra("CLUBALBUMENTITY");
        clubPremission = getIntent().getIntExtra(BusiConstant.ClUB_PREMISSION, 0);
        if (clubAlbumEntity != null) {
            photoNum = clubAlbumEntity.getPhotoNum();
            mTvPhotoNum.setText(String.format(getString(R.string.str_photoNum), clubAlbumEntity.getPhotoNum()));
            mTvTitle.setText(clubAlbumEntity.getAlbumName());
            Glide.with(this).load(OkHttpUtils.getPhotoZoomForQiNiu(clubAlbumEntity.getAlbumFace())).error(faceid).into(mIvHead);
            mPresenter.reqAlbumPhotoList(clubAlbumEntity.getAlbumId(), 0L);
        }
        // Only permission value 1 shows manage, change-cover and upload.
        mTvManage.setVisibility(clubPremission == 1 ? View.VISIBLE : View.GONE);
        mTvChangeBook.setVisibility(clubPremission == 1 ? View.VISIBLE : View.GONE);
        mLlUpload.setVisibility(clubPremission == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_club_album_detail;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_manage) {
            STATE = DELE;
            mLlAlbumHead.setVisibility(View.GONE);
            mTvDele.setText(getString(R.string.str_dele));
            mTvTitle.setText(getString(R.string.change_album));
            // clickManage clears images, so every mode starts with no selection.
            clickManage();
        } else if (v.getId() == R.id.tv_cancel) {
            // images is not cleared here; it is cleared the next time a mode is entered.
            STATE = 0;
            clickCancle();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.ll_upload_photo) {
            uploadimg();
        } else if (v.getId() == R.id.tv_change_book) {
            STATE = CHANGE_BOOK;
            clickManage();
            mTvDele.setText(getString(R.string.complete));
            mLlAlbumHead.setVisibility(View.GONE);
            mTvTitle.setText(getString(R.string.change_book));
        } else if (v.getId() == R.id.tv_dele) {
            // tv_dele deletes in state DELE and confirms the cover otherwise. An empty selection does
            // nothing. The cover uses only the first pick, and clickPic allows just one in state
            // 2.
            if (images.size() != 0) {
                if (STATE == DELE) {
                    addOrDelType = DELEPHOTO;
                    // addOrDelType is set first so that handleManageImg subtracts the returned
                    // count.
                    mPresenter.reqDelPhoto(clubAlbumEntity.getAlbumId(), DELEPHOTO, images);
                } else {
                    mPresenter.reqEditAlbum(clubAlbumEntity.getAlbumId(), images.get(0).getPhotoId());
                }
            }
        }
    }

    public void clickManage() {
        images.clear();
        mIvBack.setVisibility(View.GONE);
        mTvCancle.setVisibility(View.VISIBLE);
        mTvManage.setVisibility(View.GONE);
        mTvDele.setVisibility(View.VISIBLE);
    }

    public void clickCancle() {
        // Rebinds every item once a mode is left.
        mClubAlbumDetailAdapter.notifyDataSetChanged();
        mLlAlbumHead.setVisibility(View.VISIBLE);
        mIvBack.setVisibility(View.VISIBLE);
        mTvCancle.setVisibility(View.GONE);
        mTvManage.setVisibility(View.VISIBLE);
        mTvDele.setVisibility(View.GONE);
        // Restores the album name that manage and change-cover mode replaced; this needs
        // clubAlbumEntity to be non-null.
        mTvTitle.setText(clubAlbumEntity.getAlbumName());
    }

    public void uploadimg() {
        RedBookPresenter redBookPresenter = new RedBookPresenter(false, false);
        // The picker allows up to 30 items, either images or the video types from getMimeTypes.
        // The whole chosen list goes in one reqManageImg call as ADDPHOTO.
        ImagePicker.withCrop(redBookPresenter)
                .setMaxCount(30)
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
                        // The progress shown here is closed in handleManageImg.
                        showProgress(getString(R.string.str_uploading));
                        addOrDelType = ADDPHOTO;
                        mPresenter.reqManageImg(clubAlbumEntity.getAlbumId(), ADDPHOTO, items);
                    }

                    @Override
                    public void onPickFailed(PickerError error) {
                    }
                });
    }

    /**
     * Handles both the upload reply and the delete reply, told apart by addOrDelType. The mode is
     * left and the progress closed first, even on error. On success the data is the number of
     * photos changed: with photoNum 10, deleting 3 gives 7 and adding 3 gives 13. The label never
     * shows below 0, though photoNum itself can go negative. The list then reloads from the first
     * page.
     */
    @Override
    public void handleManageImg(UIData uiData) {
        STATE = 0;
        clickCancle();
        dismissProgress();
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            int albumNum = (int) uiData.getData();
            photoNum = addOrDelType == ADDPHOTO ? photoNum + albumNum : photoNum - albumNum;
            mTvPhotoNum.setText(String.format(getString(R.string.str_photoNum), (photoNum < 0 ? 0 : photoNum)));
            mPresenter.reqAlbumPhotoList(clubAlbumEntity.getAlbumId(), 0L);
        }
    }

    /**
     * The reply pairs the timestamp the request used with a page of photos. Timestamp 0 means
     * first page or refresh: the list is cleared and a header always opens it. Any other value
     * appends a load-more page.
     */
    @Override
    public void handleAlbumPhotoList(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
            mSwefreshLayout.setRefreshing(false);
            mClubAlbumDetailAdapter.loadMoreFail();
        } else {
            Pair<Long, List<ClubAlbumEntity>> longListPair = (Pair<Long, List<ClubAlbumEntity>>) uiData.getData();
            long timeStamp = longListPair.first;
            List<ClubAlbumEntity> albumPhotoList = longListPair.second;
            if (timeStamp == 0) {
                albumEntityList.clear();
                mClubAlbumDetailAdapter.setNewData(albumEntityList);
            } else {
                mClubAlbumDetailAdapter.loadMoreComplete();
            }
            if (albumPhotoList != null) {
                // insert a date header item wherever the day changes
                for (int i = 0; i < albumPhotoList.size(); i++) {
                    // time is taken from the photo at i before anything is inserted.
                    String time = DateUtil.formatDM(albumPhotoList.get(i).getTimeStamp()).trim();
                    if (timeStamp == 0) {
                        if (i == 0) {
                            ClubAlbumEntity albumEntity = new ClubAlbumEntity();
                            albumEntity.setType(1);
                            albumEntity.setTimeStamp(albumPhotoList.get(0).getTimeStamp());
                            albumPhotoList.add(i, albumEntity);
                        } else if (!time.equals(DateUtil.formatDM(albumPhotoList.get(i - 1).getTimeStamp()).trim())) {
                            ClubAlbumEntity albumEntity = new ClubAlbumEntity();
                            albumEntity.setTimeStamp(albumPhotoList.get(i).getTimeStamp());
                            albumEntity.setType(1);
                            albumPhotoList.add(i, albumEntity);
                        }
                    } else {
                        if (i != 0) {
                            if (!time.equals(DateUtil.formatDM(albumPhotoList.get(i - 1).getTimeStamp()).trim())) {
                                ClubAlbumEntity albumEntity = new ClubAlbumEntity();
                                albumEntity.setTimeStamp(albumPhotoList.get(i).getTimeStamp());
                                albumEntity.setType(1);
                                albumPhotoList.add(i, albumEntity);
                            }
                        } else {
                            ClubAlbumEntity albumEntity1 = null;
                            // On a later page the first photo is compared with the request
                            // timestamp, which onLoadMoreRequested took from the last loaded item.
                            // So a header is added only when the new page starts on a different
                            // day.
                            if (!time.equals(DateUtil.formatDM(timeStamp).trim())) {
                                albumEntity1 = new ClubAlbumEntity();
                                albumEntity1.setTimeStamp(albumPhotoList.get(i).getTimeStamp());
                                albumEntity1.setType(1);
                                albumPhotoList.add(i, albumEntity1);
                            }
                        }
                    }
                }
                // On a refresh the list is already empty at this point, so this fills it from
                // scratch.
                albumEntityList.addAll(albumPhotoList);
            } else {
                // Only a null page ends paging; an empty page adds nothing and leaves load-more
                // open.
                mClubAlbumDetailAdapter.loadMoreEnd();
            }
            mSwefreshLayout.setRefreshing(false);
            // The manager is set on the first response only. Type 0 (photo) takes 1 of 3 columns.
            // Headers (type 1) and any other type take the full row.
            if (mGridLayoutManager == null) {
                mGridLayoutManager = new GridLayoutManager(this, 3);
                mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        switch (mClubAlbumDetailAdapter.getItemViewType(position)) {
                            case 0:
                                return 1;
                            case 1:
                                return 3;
                            default:
                                return 3;

                        }
                    }
                });
                mRvAlbumDetail.setLayoutManager(mGridLayoutManager);
            }
            mClubAlbumDetailAdapter.notifyDataSetChanged();
            mEmptyView.setLoadEmpty();
            // A reply that arrives during delete mode, for example from a pull-to-refresh, leaves
            // that mode; cover mode is kept.
            if (STATE == DELE) {
                STATE = 0;
                clickCancle();
            }
        }
    }

    /**
     * STATE returns to 0 on either result, but the header buttons are reset only on success. On
     * success the returned URL is loaded as the new cover.
     */
    @Override
    public void handleEditAlbum(UIData uiData) {
        STATE = 0;
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            String photoUrl = (String) uiData.getData();
            Glide.with(this).load(OkHttpUtils.getPhotoZoomForQiNiu(photoUrl)).error(faceid).into(mIvHead);
            clickCancle();
        }
    }

    /**
     * Image types plus MPEG and THREEGPP video, passed to the picker in uploadimg.
     */
    private Set<MimeType> getMimeTypes() {
        Set<MimeType> set = new HashSet<>();
        set.add(MimeType.JPEG);
        set.add(MimeType.PNG);
        set.add(MimeType.GIF);
        set.add(MimeType.BMP);
        set.add(MimeType.WEBP);
        set.add(MimeType.MPEG);
        set.add(MimeType.THREEGPP);
        return set;
    }

    /**
     * Taps select nothing in STATE 0. Otherwise a tap toggles the photo in images, matched through
     * ClubAlbumEntity.equals, and shows or hides its iv_photo mark. In cover mode a second pick is
     * refused with a toast until the first one is tapped off.
     */
    @Override
    public void clickPic(ClubAlbumEntity clubAlbumEntity, ImageView iv_photo) {
        if (STATE == 0) {
            return;
        }
        if (images.contains(clubAlbumEntity)) {
            iv_photo.setVisibility(View.GONE);
            images.remove(clubAlbumEntity);
        } else {
            if (STATE == CHANGE_BOOK) {
                if (images.size() > 0) {
                    ToastUtil.showMessage("\u53ea\u80fd\u9009\u62e9\u4e00\u5f20\u4f5c\u4e3a\u5c01\u9762\uff01");
                    return;
                }
            }
            iv_photo.setVisibility(View.VISIBLE);
            images.add(clubAlbumEntity);
        }
    }

    @Override
    public void setPresenter(ClubAlbumDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showError(int errorMsg) {

    }

    /**
     * Pull-to-refresh asks from timestamp 0, so handleAlbumPhotoList rebuilds the whole list.
     */
    @Override
    public void onRefresh() {
        mPresenter.reqAlbumPhotoList(clubAlbumEntity.getAlbumId(), 0L);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.reqAlbumPhotoList(clubAlbumEntity.getAlbumId(), getTimeStamp());
    }

    /**
     * Returns the last loaded item's timestamp as the load-more cursor. The item may be a header
     * or a photo; either works because a header shares its photo's timestamp. With an empty list
     * it returns 0, which handleAlbumPhotoList treats as a refresh.
     */
    private long getTimeStamp() {
        if (albumEntityList != null && albumEntityList.size() > 0) {
            return albumEntityList.get(albumEntityList.size() - 1).getTimeStamp();
        }
        return 0;
    }
}
