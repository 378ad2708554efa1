package com.ypx.imagepicker;

import android.app.Activity;

import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;
import com.ypx.imagepicker.activity.preview.MultiImagePreviewActivity;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.bean.selectconfig.CropSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The picker's entry: choose photos or videos from the device's media, take a photo, or preview
 * picked items.
 */
public class ImagePicker {

    /**
     * Whether the user asked for original images; the picker screens reset it.
     */
    public static boolean isOriginalImage = false;

    /**
     * The RedBook-style pick.
     */
    public static Builder withCrop(IPickerPresenter presenter) {
        return new Builder(presenter);
    }

    /**
     * The WeChat-style pick, which can also crop the picked photo.
     */
    public static Builder withMulti(IPickerPresenter presenter) {
        return new Builder(presenter);
    }

    /**
     * Takes a photo with the camera and crops it as cropConfig says.
     */
    public static void takePhotoAndCrop(Activity activity, IPickerPresenter presenter, CropConfig cropConfig, OnImagePickCompleteListener listener) {
        CropSelectConfig config = new CropSelectConfig();
        config.setCropRatio(cropConfig.cropRatioX, cropConfig.cropRatioY);
        config.crop = true;
        MultiImagePickerActivity.start(activity, presenter, config, listener, true);
    }

    /**
     * Shows the items full screen from position; with a listener, a done button hands them back.
     */
    public static void preview(Activity activity, IPickerPresenter presenter, ArrayList<ImageItem> items, int position, OnImagePickCompleteListener listener) {
        MultiImagePreviewActivity.start(activity, items, position, listener);
    }

    public static class Builder {
        private final IPickerPresenter presenter;
        private final CropSelectConfig config = new CropSelectConfig();

        Builder(IPickerPresenter presenter) {
            this.presenter = presenter;
        }

        public Builder setMaxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        public Builder showCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        public Builder setColumnCount(int columnCount) {
            config.columnCount = columnCount;
            return this;
        }

        public Builder mimeTypes(Set<MimeType> mimeTypes) {
            config.mimeTypes = new HashSet<>(mimeTypes);
            return this;
        }

        /**
         * The gap state of RedBook-style cropping, which this picker does not do.
         */
        public Builder assignGapState(boolean assignGapState) {
            return this;
        }

        /**
         * The first item already picked; with one, no video can join the pick.
         */
        public Builder setFirstImageItem(ImageItem firstImageItem) {
            config.firstImageItem = firstImageItem;
            return this;
        }

        /**
         * A video is picked alone: tapping it ends the pick.
         */
        public Builder setVideoSinglePick(boolean videoSinglePick) {
            config.videoSinglePick = videoSinglePick;
            return this;
        }

        /**
         * In single-pick mode, tapping an item ends the pick.
         */
        public Builder setSinglePickWithAutoComplete(boolean autoComplete) {
            config.singlePickAutoComplete = autoComplete;
            return this;
        }

        public Builder cropRectMinMargin(int margin) {
            config.setCropRectMargin(margin);
            return this;
        }

        public Builder cropStyle(int style) {
            config.setCropStyle(style);
            return this;
        }

        public Builder cropGapBackgroundColor(int color) {
            config.setCropGapBackgroundColor(color);
            return this;
        }

        public Builder setCropRatio(int x, int y) {
            config.setCropRatio(x, y);
            return this;
        }

        /**
         * 1 picks a single item; otherwise up to the maximum count.
         */
        public Builder setSelectMode(int selectMode) {
            config.selectMode = selectMode;
            return this;
        }

        /**
         * Tapping a photo opens it full screen; its mark still picks it.
         */
        public Builder setPreview(boolean preview) {
            config.preview = preview;
            return this;
        }

        public void pick(Activity activity, OnImagePickCompleteListener listener) {
            MultiImagePickerActivity.start(activity, presenter, config, listener, false);
        }

        /**
         * Picks one photo and crops it.
         */
        public void crop(Activity activity, OnImagePickCompleteListener listener) {
            config.crop = true;
            pick(activity, listener);
        }
    }
}
