/*
 * start keeps the caller's listener in a static field and passes the presenter, config and take
 * flag in the intent, which initView reads back to build the grid. loadData either launches the
 * camera in take mode or queries MediaStore files, keeping the configured MIME types. Taps go
 * through onClick to preview, toggle or the camera cell. Every pick ends in complete, which may
 * crop and then lets the presenter intercept, or else deliver closes the screen and calls the
 * listener. A camera photo returns through onActivityResult, replaces the selection and completes.
 */
package com.ypx.imagepicker.activity.multi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.UIUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.R;
import com.ypx.imagepicker.activity.crop.RecordVideoFragment;
import com.ypx.imagepicker.activity.crop.TakePhotoFragment;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PBitmapUtils;
import com.ypx.imagepicker.utils.PDateUtil;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * The picker screen: the device's images and videos of the asked types, newest first, in a grid,
 * with an optional camera cell first. Picks are numbered in order; done hands them to the listener.
 * In take mode it only takes a photo with the camera.
 */
public class MultiImagePickerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent keys shared by start and initView; openCamera reuses two of them for the fragment
     * arguments.
     */
    private static final String EXTRA_PRESENTER = "ICropPickerBindPresenter";
    private static final String EXTRA_CONFIG = "selectConfig";
    private static final String EXTRA_TAKE = "take";
    /**
     * Matched in onActivityResult to recognise the camera's result.
     */
    private static final int REQ_TAKE_PHOTO = 1101;

    // The caller's listener; only one pick runs at a time.
    private static OnImagePickCompleteListener sListener;

    private IPickerPresenter mPresenter;
    private CropSelectConfig mConfig;
    private PickerUiConfig mUiConfig;
    /**
     * Every matching media item in query order; a grid position maps to an index here after the
     * camera-cell offset.
     */
    private final ArrayList<ImageItem> mItems = new ArrayList<>();
    /**
     * Picks in tap order; an item's index here plus one is the number on its mark.
     */
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    private TextView mTvComplete;
    /**
     * Where the camera writes the photo; set before the capture intent is sent and read back in
     * onActivityResult.
     */
    private String mPhotoPath;

    public static void start(Activity activity, IPickerPresenter presenter, CropSelectConfig config, OnImagePickCompleteListener listener, boolean take) {
        // Kept in a static field, not in the intent; a later start replaces the previous listener.
        sListener = listener;
        activity.startActivity(new Intent(activity, MultiImagePickerActivity.class)
                .putExtra(EXTRA_PRESENTER, presenter).putExtra(EXTRA_CONFIG, config).putExtra(EXTRA_TAKE, take));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.picker_activity_multi;
    }

    @Override
    protected void initView() {
        mPresenter = (IPickerPresenter) getIntent().getSerializableExtra(EXTRA_PRESENTER);
        mConfig = (CropSelectConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        // The presenter's UI config supplies the theme colour and whether videos may be picked at
        // all.
        mUiConfig = mPresenter.getUiConfig(this);
        findViewById(R.id.picker_back).setOnClickListener(this);
        mTvComplete = findViewById(R.id.picker_complete);
        mTvComplete.setOnClickListener(this);
        mTvComplete.setTextColor(mUiConfig.themeColor);
        RecyclerView grid = findViewById(R.id.picker_grid);
        // The adapter also uses columnCount for each cell's height.
        grid.setLayoutManager(new GridLayoutManager(this, mConfig.columnCount));
        grid.setAdapter(mAdapter = new MediaAdapter());
    }

    @Override
    protected void loadData() {
        // Take mode skips the gallery query; the screen only waits for the camera result.
        if (getIntent().getBooleanExtra(EXTRA_TAKE, false)) {
            takePhoto();
            return;
        }
        // A null projection returns all columns; DATE_MODIFIED DESC puts the newest files first.
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), null, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        // A null cursor skips the loop and leaves the grid with at most the camera cell.
        while (cursor != null && cursor.moveToNext()) {
            MimeType type = MimeType.of(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            // Rows whose MIME type is unknown or outside config.mimeTypes are skipped.
            if (type == null || !mConfig.mimeTypes.contains(type)) {
                continue;
            }
            ImageItem item = new ImageItem();
            item.path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            item.mimeType = type.mime;
            item.width = (int) number(cursor, MediaStore.MediaColumns.WIDTH);
            item.height = (int) number(cursor, MediaStore.MediaColumns.HEIGHT);
            item.setVideo(type.isVideo());
            // Read for every row; number returns 0 when the cursor has no such column.
            item.duration = number(cursor, MediaStore.Video.VideoColumns.DURATION);
            item.setDurationFormat(PDateUtil.getVideoDuration(item.duration));
            mItems.add(item);
        }
        if (cursor != null) {
            cursor.close();
        }
        refresh();
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 for a missing column, which maps to 0 here instead of reaching
        // getLong.
        return index < 0 ? 0 : cursor.getLong(index);
    }

    private void refresh() {
        // Shows the count against the limit, e.g. 2 picks with maxCount 9 gives 2 and 9; single
        // pick always shows a limit of 1.
        mTvComplete.setText(getString(R.string.picker_str_complete, mSelected.size(), mConfig.isSinglePick() ? 1 : mConfig.maxCount));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picker_back) {
            finish();
        } else if (v.getId() == R.id.picker_complete) {
            if (!mSelected.isEmpty()) {
                complete(mSelected);
            }
        } else if (v.getTag() == null) {
            openCamera();
        } else {
            ImageItem item = mItems.get((Integer) v.getTag());
            // Tapping a photo's cell body previews it when preview is on; the mark, any video or
            // preview off toggles instead. The preview gets no listener, so it has no done button.
            if (v.getId() != R.id.picker_select && mConfig.preview && !item.isVideo()) {
                ImagePicker.preview(this, mPresenter, mItems, (Integer) v.getTag(), null);
            } else {
                toggle(item);
            }
        }
    }

    /**
     * Picks or unpicks the item, refusing what the config does not allow.
     */
    private void toggle(ImageItem item) {
        // A video is refused when the UI config disallows videos, when a first item was given, or
        // when video-single-pick is on and something is already picked.
        if (item.isVideo() && (!mUiConfig.videoPick || mConfig.firstImageItem != null
                || (mConfig.videoSinglePick && !mSelected.isEmpty()))) {
            ToastUtil.showMessage(getString(R.string.picker_str_video_refused));
        } else if (mConfig.isSinglePick() || (item.isVideo() && mConfig.videoSinglePick)) {
            mSelected.clear();
            mSelected.add(item);
            if (mConfig.singlePickAutoComplete || mConfig.crop || item.isVideo()) {
                complete(mSelected);
            }
        } else if (!mSelected.remove(item)) {
            if (mSelected.size() >= mConfig.maxCount) {
                ToastUtil.showMessage(getString(R.string.picker_str_max_count, mConfig.maxCount));
                return;
            }
            mSelected.add(item);
        }
        // Refresh renumbers every mark, since removing a pick shifts the later ones down.
        refresh();
    }

    /**
     * The camera cell: the recorder when videos may be picked, else a photo with the camera.
     */
    private void openCamera() {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_PRESENTER, mPresenter);
        args.putSerializable(EXTRA_CONFIG, mConfig);
        OnImagePickCompleteListener listener = new OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                deliver(items);
            }
        };
        android.support.v4.app.Fragment fragment;
        // The recorder is used only when the config includes video types, the UI allows video and
        // there is no first item, the same limits toggle applies to videos.
        if (mConfig.hasVideo() && mUiConfig.videoPick && mConfig.firstImageItem == null) {
            RecordVideoFragment record = new RecordVideoFragment();
            record.setOnImagePickCompleteListener(listener);
            fragment = record;
        } else {
            TakePhotoFragment take = new TakePhotoFragment();
            take.setOnImagePickCompleteListener(listener);
            fragment = take;
            // This branch also launches the system camera; the fragment sits on the back stack so
            // a cancelled capture can pop it.
            takePhoto();
        }
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.picker_camera, fragment).addToBackStack(null).commit();
    }

    private void takePhoto() {
        // Named by the current time so each capture gets a new file.
        File file = YFileHelper.newFileByName(System.currentTimeMillis() + "take.jpgt");
        mPhotoPath = file.getPath();
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), REQ_TAKE_PHOTO);
        } catch (RuntimeException e) {
            ToastUtil.showMessage(getString(R.string.check_camare));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_TAKE_PHOTO) {
            return;
        }
        // A cancelled capture or a missing file closes the screen in take mode, or otherwise pops
        // the camera fragment back to the grid.
        if (resultCode != RESULT_OK || !new File(mPhotoPath).exists()) {
            if (getIntent().getBooleanExtra(EXTRA_TAKE, false)) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
            return;
        }
        ImageItem item = new ImageItem();
        item.path = mPhotoPath;
        item.mimeType = MimeType.JPEG.mime;
        // The size is read from the saved file, and the taken photo replaces any earlier picks.
        int[] size = PBitmapUtils.getImageWidthHeight(mPhotoPath);
        item.width = size[0];
        item.height = size[1];
        mSelected.clear();
        mSelected.add(item);
        complete(mSelected);
    }

    /**
     * Crops the single pick when asked, then lets the presenter take over or hands the items on.
     */
    private void complete(ArrayList<ImageItem> items) {
        // Cropping uses only the first item. It is centre-cropped to cropRatioX:cropRatioY at
        // screen width and saved as a compressed file under a time-based name.
        if (mConfig.crop) {
            Bitmap bitmap = PBitmapUtils.cropCenter(items.get(0).path, UIUtils.getScreenWidth(), mConfig.cropRatioX, mConfig.cropRatioY);
            // A null bitmap keeps the picker open with a toast and nothing delivered.
            if (bitmap == null) {
                ToastUtil.showMessage(getString(R.string.no_photo));
                return;
            }
            String name = System.currentTimeMillis() + "crop.jpgt";
            BitmapUtils.compressImageByQuality(bitmap, name);
            ImageItem crop = new ImageItem();
            crop.path = YFileHelper.getPathByName(name);
            crop.mimeType = MimeType.JPEG.mime;
            crop.width = bitmap.getWidth();
            crop.height = bitmap.getHeight();
            items = new ArrayList<>();
            items.add(crop);
        }
        // The presenter may take over completion; a true return means nothing is delivered here.
        if (!mPresenter.interceptPickerCompleteClick(this, items, mConfig)) {
            // A copy is handed on, so later changes to mSelected do not reach the caller's list.
            deliver(new ArrayList<>(items));
        }
    }

    @Override
    public void finish() {
        // However the picker closes, it no longer holds the caller's listener.
        sListener = null;
        super.finish();
    }

    private void deliver(ArrayList<ImageItem> items) {
        // The listener is taken and cleared before finish, which would also clear it; the caller
        // is called only after the screen starts closing.
        OnImagePickCompleteListener listener = sListener;
        sListener = null;
        finish();
        if (listener != null) {
            listener.onImagePickComplete(items);
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // When the camera cell is shown it adds one to the count and takes position 0.
            return mItems.size() + (mConfig.showCamera ? 1 : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_media, parent, false);
            // Cell height is screen width divided by column count, e.g. 1080 / 4 = 270 pixels.
            view.getLayoutParams().height = UIUtils.getScreenWidth() / mConfig.columnCount;
            // The cell and its mark share the activity's onClick, which tells them apart by view
            // id and tag.
            view.setOnClickListener(MultiImagePickerActivity.this);
            view.findViewById(R.id.picker_select).setOnClickListener(MultiImagePickerActivity.this);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.picker_image);
            TextView duration = holder.itemView.findViewById(R.id.picker_duration);
            TextView select = holder.itemView.findViewById(R.id.picker_select);
            // With the camera shown, position 5 maps to mItems index 4, and the camera's position
            // 0 gives -1.
            int index = position - (mConfig.showCamera ? 1 : 0);
            // The camera cell has no tag; a media cell and its mark carry the item's index.
            holder.itemView.setTag(index < 0 ? null : index);
            select.setTag(index < 0 ? null : index);
            select.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
            if (index < 0) {
                image.setImageResource(R.drawable.picker_icon_camera);
                duration.setText(R.string.picker_str_camera);
                return;
            }
            ImageItem item = mItems.get(index);
            Glide.with(MultiImagePickerActivity.this).load(item.path).into(image);
            duration.setText(item.isVideo() ? item.getDurationFormat() : "");
            // The item's place in mSelected gives the mark's number, e.g. the second pick shows 2;
            // an unpicked item gets a blank mark on translucent black.
            int order = mSelected.indexOf(item);
            select.setText(order < 0 ? "" : String.valueOf(order + 1));
            select.setBackgroundColor(order < 0 ? 0x66000000 : mUiConfig.themeColor);
        }
    }
}
