/*
 * Collects a title, body, label and up to nine images or a video, then hands them to the presenter
 * to publish. loadData seeds mPicList from the launching intent and asks for the activity subject.
 * refreshGridLayout rebuilds the thumbnail grid from mPicList after every change, whether that
 * change comes from the picker callback or from a tile's close button. The publish button is
 * guarded by isPublishing, which is set before the presenter call and cleared in
 * handlePublsihSuccess or showError.
 */
package com.dravivan.app.login.view;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravivan.app.R;
import com.dravivan.app.login.contract.PublishContract;
import com.dravivan.app.login.presenter.PublishPresenter;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.UIUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;
import com.melrivia.qiaole.widget.dialog.LabelSelectDailog;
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

/**
 * 发布界面
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener, PublishContract.View {

    private EditText mEtTitle;
    private EditText mEtContent;
    private TextView mTvLabel, mTvActivSubject;
    private GridLayout mGridLayout;
    /**
     * When checked at publish time, the loaded activity subject id is sent. Otherwise an empty
     * string is sent instead.
     */
    private CheckBox mCbRelation;

    private LabelSelectDailog mLabelSelectDailog;

    /**
     * Selected media in display order. It is the grid's only data source, and tile listeners index
     * into it by position.
     */
    private ArrayList<ImageItem> mPicList = new ArrayList<>();
    /**
     * Count at which refreshGridLayout stops appending the add tile.
     */
    private int maxCount = 9;//发送图文的时候，为九张
    private String mClubID;//圈子id
    private int mPublishType;//发送图文，或者发动态
    /**
     * Stays null until handleActivitySubject receives non-null data.
     */
    private String mActivitySubjectId;//活动主题id
    /**
     * True from the moment a publish request is sent until the presenter reports success or an
     * error.
     */
    private boolean isPublishing = false;
    /**
     * Assigned only in setPresenter. loadData and publishContent call it, so it must be set before
     * either runs.
     */
    private PublishContract.Presenter mPresenter;

    @Override
    protected void initView() {
        new PublishPresenter(this);
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_publish));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);

        mGridLayout = findViewById(R.id.grildlayout);
        findViewById(R.id.ll_select_label).setOnClickListener(this);
        findViewById(R.id.ll_acticit_subject).setOnClickListener(this);
        findViewById(R.id.tvPublush).setOnClickListener(this);

        mEtTitle = findViewById(R.id.et_title);
        mEtContent = findViewById(R.id.et_content);
        mTvLabel = findViewById(R.id.tv_label);
        mTvActivSubject = findViewById(R.id.tv_subject);
        mCbRelation = findViewById(R.id.relation_Check);

        mCbRelation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mCbRelation.setChecked(true);
                } else {
                    mCbRelation.setChecked(false);
                }
            }
        });

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_publish;
    }

    @Override
    protected void loadData() {
        // The IMG_LIST extra must be present, even if it is empty: addAll on a null list throws
        // NullPointerException.
        ArrayList<ImageItem> imageItems = getIntent().getParcelableArrayListExtra("IMG_LIST");
        mClubID = getIntent().getStringExtra("CLUB_ID");
        // Falls back to 1 when the extra is missing. The value is passed to the presenter
        // unchanged.
        mPublishType = getIntent().getIntExtra("PUBLISH_TYPE", 1);

        mPicList.addAll(imageItems);
        refreshGridLayout();

        //请求活动主题
        mPresenter.reqActivitySubject();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_img_event_layout) {
            finish();
        } else if (view.getId() == R.id.ll_select_label) {
            showCommentDialog();
        } else if (view.getId() == R.id.tvPublush) {
            // Clicks are ignored while a request is in flight, so a double tap cannot publish
            // twice.
            if (!isPublishing) {
                publishContent();
            }
        }
    }

    /**
     * 发布动态
     */
    private void publishContent() {
        String title = mEtTitle.getText().toString().trim();
        String content = mEtContent.getText().toString().trim();
        // Read verbatim from the TextView. This is whatever sendBack last set, or the layout's
        // initial text if no label was chosen.
        String label = mTvLabel.getText().toString();

        // Title and content may be empty. Only an empty media list blocks publishing.
        if (mPicList.size() == 0) {
            ToastUtil.showMessage("请选择需要发布的作品哦...");
            return;
        }
        // The flag is set before the request so a second click can't start another one.
        isPublishing = true;
        showProgress("正在发布,请稍后...");
        // If the box is checked but handleActivitySubject never received data, the id sent is null
        // rather than an empty string.
        mPresenter.publishContent(title, content, mPicList, label, mPublishType, mClubID, mCbRelation.isChecked() ? mActivitySubjectId : "");

    }

    @Override
    public void handlePublsihSuccess() {
        isPublishing = false;
        ToastUtil.showMessage(getString(R.string.str_publish_success));
        finish();
    }

    @Override
    public void handleActivitySubject(DynamicContentEntity data) {
        // Null data leaves the subject text and id as they were.
        if (data != null) {
            mActivitySubjectId = data.getActivityId();
            mTvActivSubject.setText(data.getActivitySubject());
        }
    }

    private void showCommentDialog() {
        List<String> listData = new ArrayList<>();
        // The label options come from a string array resource and are copied into a List for the
        // dialog.
        String[] params = getResources().getStringArray(R.array.string_publish_dynamic);
        for (int i = 0; i < params.length; i++) {
            listData.add(params[i]);
        }
        // A new dialog is built on each open. The field keeps the latest one so that sendBack can
        // dismiss it.
        mLabelSelectDailog = new LabelSelectDailog(new LabelSelectDailog.SendBackListener() {
            @Override
            public void sendBack(String paramString, int code) {
                // The code argument is ignored. Only the chosen text is kept, and publishContent
                // reads it back from mTvLabel.
                mTvLabel.setText(paramString);
                mLabelSelectDailog.dismiss();
            }
        }, listData);
        mLabelSelectDailog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Picks the picker mode from the current list. An empty list allows both images and videos. A
     * list whose first item is a video shows a toast and opens no picker. Otherwise only image
     * types are offered, so videos can't be mixed in with photos.
     */
    private void redBookPick(int maxCount) {
        if (mPicList.size() == 0) {
            startSelectPhoto(maxCount, getMimeTypes(), true);
        } else if (mPicList.get(0).isVideo()) {
            ToastUtil.showMessage(getString(R.string.str_select_video_one));

        } else {
            //红书风格 照片只显示图片
            startSelectPhoto(maxCount, getPhotoTypes(), false);
        }

    }

    private void startSelectPhoto(int maxCount, Set<MimeType> mimeTypeSet, boolean viedoSinglePick) {
        // Picked items are appended to mPicList, so the maxCount passed in limits additions to the
        // remaining slots. The first current item, or null when the list is empty, is handed to
        // the picker. Pick failures are silently ignored.
        ImagePicker.withCrop(new RedBookPresenter(false, viedoSinglePick))
                .setMaxCount(maxCount)
                .showCamera(false)
                .setColumnCount(4)
                .mimeTypes(mimeTypeSet)
                .assignGapState(false)
                .setFirstImageItem(mPicList.size() > 0 ? mPicList.get(0) : null)
                .setVideoSinglePick(true)
                .setSinglePickWithAutoComplete(false)
                .pick(PublishActivity.this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        mPicList.addAll(items);
                        refreshGridLayout();
                    }

                    @Override
                    public void onPickFailed(PickerError error) {
                    }
                });
    }

    /**
     * Image and video types, offered only when nothing has been picked yet.
     */
    private Set<MimeType> getMimeTypes() {
        Set<MimeType> mimeTypeSet = new HashSet<>();
        mimeTypeSet.add(MimeType.JPEG);
        mimeTypeSet.add(MimeType.PNG);
        mimeTypeSet.add(MimeType.GIF);
        mimeTypeSet.add(MimeType.BMP);
        mimeTypeSet.add(MimeType.WEBP);
        mimeTypeSet.add(MimeType.MPEG);
        mimeTypeSet.add(MimeType.MP4);
        mimeTypeSet.add(MimeType.AVI);
        mimeTypeSet.add(MimeType.MKV);
        mimeTypeSet.add(MimeType.WEBM);
        mimeTypeSet.add(MimeType.TS);
        mimeTypeSet.add(MimeType.QUICKTIME);
        mimeTypeSet.add(MimeType.THREEGPP);
        return mimeTypeSet;
    }

    /**
     * Image-only types, offered once at least one photo is already in the list.
     */
    private Set<MimeType> getPhotoTypes() {
        Set<MimeType> mimeTypeSet = new HashSet<>();
        mimeTypeSet.add(MimeType.JPEG);
        mimeTypeSet.add(MimeType.PNG);
        mimeTypeSet.add(MimeType.GIF);
        mimeTypeSet.add(MimeType.BMP);
        mimeTypeSet.add(MimeType.WEBP);
        return mimeTypeSet;
    }

    private void refreshGridLayout() {
        mGridLayout.setVisibility(View.VISIBLE);
        // The grid is cleared and rebuilt from mPicList every time, so tile positions always match
        // list indexes.
        mGridLayout.removeAllViews();
        int size = mPicList.size();
        // Four columns share the screen width minus a 20dp margin. For example, on a 1080px screen
        // where dip2dp returns 60, each tile is (1080 - 60) / 4 = 255px square.
        int width = (getScreenWidth() - UIUtils.dip2dp(this, 20)) / 4;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, width);
        // With nine or more items only the media tiles are shown, with no add tile. For example, 9
        // items give 9 tiles.
        if (size >= maxCount) {
            mGridLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_pic_select, null);
                relativeLayout.setLayoutParams(params);
                relativeLayout.setPadding(UIUtils.dip2dp(this, 5), UIUtils.dip2dp(this, 5), UIUtils.dip2dp(this, 5), UIUtils.dip2dp(this, 5));
                setPicItemClick(relativeLayout, i);
                mGridLayout.addView(relativeLayout);
            }
        } else {
            mGridLayout.setVisibility(View.VISIBLE);
            // Below the limit, the add tile goes after the media tiles. For example, 3 items give
            // 3 tiles plus the add tile, and tapping it requests 9 - 3 = 6 more.
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ql_icon_add_pic));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(UIUtils.dip2dp(this, 5), UIUtils.dip2dp(this, 5), UIUtils.dip2dp(this, 5), UIUtils.dip2dp(this, 5));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开图片/视频选择
                    redBookPick(9 - mPicList.size());
                }
            });
            for (int i = 0; i < size; i++) {
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_pic_select, null);
                relativeLayout.setLayoutParams(params);
                relativeLayout.setPadding(UIUtils.dip2dp(this, 5), UIUtils.dip2dp(this, 5), UIUtils.dip2dp(this, 5), UIUtils.dip2dp(this, 5));
                setPicItemClick(relativeLayout, i);
                mGridLayout.addView(relativeLayout);
            }
            mGridLayout.addView(imageView);
        }
    }

    public void setPicItemClick(RelativeLayout relativeLayout, final int pos) {
        // Relies on layout_pic_select's child order: the thumbnail, then the video badge, then the
        // close button. Reordering the layout breaks these casts.
        ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
        ImageView ivVideo = (ImageView) relativeLayout.getChildAt(1);
        ImageView ivClose = (ImageView) relativeLayout.getChildAt(2);
        Glide.with(this).load(mPicList.get(pos).path).into(imageView);
        ivVideo.setVisibility(mPicList.get(pos).isVideo() ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured pos stays valid because each removal rebuilds the whole grid, which
                // hands out fresh positions.
                mPicList.remove(pos);
                refreshGridLayout();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAOTAO", "点击了图片》");
                preview(pos);
            }
        });
    }

    private void preview(int position) {
        // Previews the whole list, starting at the tapped item.
        ImagePicker.preview(PublishActivity.this,
                new RedBookPresenter(false, false),
                mPicList, position, null);
    }

    @Override
    public void showError(int errorCode) {
        // Clears the flag and the progress dialog so the user can try again.
        isPublishing = false;
        dismissProgress();
        showErrorMsg(errorCode);
    }

    @Override
    public void setPresenter(PublishContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
