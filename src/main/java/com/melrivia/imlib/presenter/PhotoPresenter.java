/*
 * Runs a view's photo flows: camera capture, system gallery pick, a multi-image picker and a crop
 * screen, with every result routed back through onActivityResult by request code. The name of the
 * current working picture is kept in private SharedPreferences, so it outlives the gap between
 * starting an activity and receiving its result. Each launch stores a fresh name first, and the
 * result handlers read it back. Single photos are downscaled to screen width, rotated by their
 * stored degree and saved by quality compression. Multi-picked images go through a background
 * AsyncTask before reaching the abstract onChooseMultiPicPrepareOk. Both context and activityRef
 * must be set before any flow starts.
 */
package com.melrivia.imlib.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.imlib.R;
import com.melrivia.imlib.contract.IPhotoView;
import com.melrivia.qiaole.util.UIUtils;
import com.melrivia.qiaole.util.clip.ClipImageActivity;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.WeChatPresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class PhotoPresenter<V extends IPhotoView> extends MvpBasePresenter<V> {

    public static final int CHOOSE_IMG_SIZE_LIMIT = 9;

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; they must
     * stay distinct so each result reaches its own handler.
     */
    protected static final int REQUEST_CODE_TAKE_PHOTO = 10010;
    protected static final int REQUEST_CODE_CHOOSE_PHOTO = 10020;
    public static final int REQUEST_CODE_MUTI_CHOOSE_PHOTO = 10021;
    private static final int REQUEST_CODE_CROP_PHOTO = 10030;
    private static final int REQUEST_CODE_CHOOSE_CROP_PHOTO = 10040;
    private static final int REQUEST_CODE_TAKE_CROP_PHOTO = 10050;
    /**
     * Its result reads EXTRA_IS_ORIGINAL_PIC to decide whether the stored picture is compressed
     * before onPreviewBack.
     */
    private static final int REQ_CODE_PREIVEW_PIC_ON_SEND = 20000;
    private String TAG = "PhotoPresenter";

    /**
     * Held weakly so the presenter does not keep the activity alive; detachActivity clears it,
     * after which getActivity returns null.
     */
    protected WeakReference<Activity> activityRef;
    protected Context context;

    protected Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    protected boolean isActivityAttached() {
        return activityRef != null && activityRef.get() != null;
    }

    public void detachActivity() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * commit writes synchronously, so a name read right afterwards, or after the process restarts
     * while the camera is open, is the new one.
     */
    protected void setInitPicName() {
        String picName = YFileHelper.makeInitPicName();
        getPShare().edit().putString(SHARE_ID_INIT_PIC_NAME, picName).commit();
    }

    protected String getInitPicName() {
        // Returns an empty string when no name has been stored yet.
        return getPShare().getString(SHARE_ID_INIT_PIC_NAME, "");
    }

    protected void setCropPicName() {
        // Builds a relative name of "_", the current time, "crop" and the extension; cropPhoto
        // later resolves it against the base directory with appendBase.
        String pathName = new StringBuffer()
                .append("_")
                .append(DateUtil.currentTime())
                .append("crop")
                .append(".jpgt")
                .toString();

        getPShare().edit().putString(SHARE_ID_CROP_PATH, pathName).commit();
    }

    protected String getCropPicName() {
        return getPShare().getString(SHARE_ID_CROP_PATH, "");
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        takePhoto(REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * A fresh name is stored before launch, and the camera writes the full image to that file
     * through EXTRA_OUTPUT; the result handler finds it again through getInitPicName.
     */
    private void takePhoto(int request) {
        setInitPicName();
        // Any exception while making the file or starting the camera, such as a missing camera app
        // or a null activity, ends in the toast and log below.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            //将启动系统相机返回的图片数据保存在刚才新建的文件中
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(YFileHelper.newFileByName(getInitPicName())));
            getActivity().startActivityForResult(intent, request);
        } catch (Exception e) {
            ToastUtil.showMessage(R.string.check_camare);
            YLog.e(e);
        }
    }

    /**
     * Same capture as takePhoto, but its request code sends the result to cropPhoto on the
     * captured file instead of compression.
     */
    protected void takePhotoAndCrop() {
        setInitPicName();
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            intent.putExtra("orientation", 0);
            //将启动系统相机返回的图片数据保存在刚才新建的文件中
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(YFileHelper.newFileByName(getInitPicName())));

            getActivity().startActivityForResult(intent, REQUEST_CODE_TAKE_CROP_PHOTO);
        } catch (Exception e) {
            ToastUtil.showMessage(R.string.check_camare);
            YLog.e(e);
        }
    }

    /**
     * 从本地相册选取照片
     */
    protected void choosePhoto() {
        // ACTION_PICK on external images of any type; the returned URI is resolved to a file path
        // in onChooseComplete.
        try {
            // Launch picker to choose photo
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            getActivity().startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
        } catch (Exception e) {
            ToastUtil.showMessage(R.string.check_photo_album);
            YLog.e(e);
        }
    }

    /**
     * The picker's callback hands the chosen items to onChooseMutilComplete, which processes them
     * off the main thread.
     */
    public void chooseMutilPhoto(int maxCount) {
        try {


            ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                    .setMaxCount(3)//设置选择的最大数
                    .setColumnCount(4)//设置列数
                    .mimeTypes(getMimeTypes())//设置要加载的文件类型，可指定单一类型
                    .showCamera(true)//显示拍照按钮
                    .setPreview(true)
                    .pick(getActivity(), new OnImagePickCompleteListener() {
                        @Override
                        public void onImagePickComplete(ArrayList<ImageItem> items) {
                            //拿到选择好的结果，对其进行处理
                            YLog.d("LIUMENGYUA", "items:" + items);
                            onChooseMutilComplete(items);
                        }
                    });
        } catch (Exception e) {
            ToastUtil.showMessage(context.getString(R.string.check_photo_album));
            YLog.e("catch", e);
        }
    }

    /**
     * Builds a new set on each call, holding five image types.
     */
    private Set<MimeType> getMimeTypes() {
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        mimeTypes.add(MimeType.GIF);
        mimeTypes.add(MimeType.BMP);
        mimeTypes.add(MimeType.WEBP);
        return mimeTypes;
    }

    /**
     * Narrows the gallery to JPEG, and its request code makes onChooseComplete crop the chosen
     * file instead of copying it.
     */
    protected void choosePhotoAndCrop() {
        try {
            // Launch picker to choose photo
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
            getActivity().startActivityForResult(intent, REQUEST_CODE_CHOOSE_CROP_PHOTO);
        } catch (Exception e) {
            ToastUtil.showMessage(R.string.check_photo_album);
            YLog.e(e);
        }
    }

    /**
     * A new crop name is stored, then the source path and the full destination path go to
     * ClipImageActivity. onCropPhoto runs after these extras are set, so a subclass can add or
     * replace extras before launch.
     */
    protected void cropPhoto(String path) {
        setCropPicName();
        Intent intent = new Intent(context, ClipImageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("desPath", YFileHelper.appendBase(getCropPicName()));
        onCropPhoto(intent);
        getActivity().startActivityForResult(intent, REQUEST_CODE_CROP_PHOTO);
    }

    /**
     * Empty hook; subclasses may change the crop intent here.
     */
    protected void onCropPhoto(Intent intent) {

    }

    /**
     * Only RESULT_OK is handled; a cancelled or failed result is ignored and the stored names stay
     * as they were.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_TAKE_PHOTO:
                        YLog.d(TAG, "take photo result");
                        // Compression replaces the captured file with a new stored name before
                        // onPreviewBack, so the subclass reads the compressed file through
                        // getInitPicName.
                        compressImage();
                        onPreviewBack();
                        break;

                    case REQUEST_CODE_CHOOSE_PHOTO:
                        onChooseComplete(data, false, requestCode);
                        break;

                    case REQUEST_CODE_CROP_PHOTO:
                        onCropComplete();
                        break;

                    case REQUEST_CODE_CHOOSE_CROP_PHOTO:
                        onChooseComplete(data, true, requestCode);
                        break;

                    case REQUEST_CODE_TAKE_CROP_PHOTO:
                        // The camera wrote to the stored name, so the crop reads that same file.
                        cropPhoto(YFileHelper.getPathByName(getInitPicName()));
                        break;

                    case REQ_CODE_PREIVEW_PIC_ON_SEND:
                        YLog.d("return from PicPreviewOnSendActivity");
                        boolean isOriginal = false;
                        // With no data the flag stays false and the picture is compressed.
                        if (data != null) {
                            isOriginal = data.getBooleanExtra("EXTRA_IS_ORIGINAL_PIC", false);
                        }

                        //原图不压缩
                        if (!isOriginal) {
                            compressImage();
                        }

                        onPreviewBack();
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 图片在OnActivityResult 中返回后调用
     */
    protected void onPreviewBack() {
    }

    /**
     * 仅当选择或者拍摄完图片之后返回调用，如果选择或者拍摄的是超大图可能在这个方法里面需要耗时操作
     */
    protected void compressImage() {
        // The degree is read before the source is deleted, and the new name is stored only after
        // deletion, so getInitPicName afterwards points at the compressed output.
        String fileName = getInitPicName();
        //读取图片属性：旋转的角度
        int degree = YFileUtils.readPictureDegree(YFileHelper.getPathByName(fileName));
        Bitmap bitmap = BitmapUtils.lessenUriImage(YFileHelper.getPathByName(fileName), UIUtils.getScreenWidth());
        bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
        YFileHelper.delFile(fileName);

        setInitPicName();
        BitmapUtils.compressImageByQuality(bitmap, getInitPicName());
    }

    /**
     * Like compressImage, but it keeps the source file and does not store the new name, so the
     * caller must use the returned name.
     */
    protected String handlePreviewImage() {
        String fileName = getInitPicName();
        //读取图片属性：旋转的角度
        int degree = YFileUtils.readPictureDegree(YFileHelper.getPathByName(fileName));
        Bitmap bitmap = BitmapUtils.obtainBitmapFromFile(YFileHelper.getPathByName(fileName), UIUtils.getScreenWidth(), true);
        bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
        fileName = YFileHelper.makeInitPicName();
        BitmapUtils.createPicFromBitmap(bitmap, fileName);

        return fileName;
    }

    protected void onCropComplete() {
    }

    /**
     * Null items are ignored; an empty list still runs the task, which reports an empty list.
     */
    protected void onChooseMutilComplete(final ArrayList<ImageItem> items) {
        if (items == null) {
            return;
        }

        new MultiPhotoTask(false).execute(items);
    }

    /**
     * A null intent returns with no message.
     */
    private void onChooseComplete(Intent intent, boolean isCrop, int requestCode) {
        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();
        //判断数据是否来源于IPC
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA},
                        null, null, null);
                if (cursor != null) {
                    //目的是确保游标可以回到最初的位置
                    cursor.moveToFirst();
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    if (isCrop) {
                        cropPhoto(path);
                    } else {
                        copyPhoto(path, requestCode);
                    }
                } else {
                    ToastUtil.showMessage(R.string.no_photo);
                }
            } catch (Exception e) {
                YLog.e(e);
                ToastUtil.showMessage(R.string.no_photo);
            } finally {
                // The cursor is closed even when cropping or copying throws.
                if (cursor != null) {
                    //关闭游标
                    cursor.close();
                }
            }
        } else {
            if (isCrop) {
                cropPhoto(uri.getPath());
            } else {
                copyPhoto(uri.getPath(), requestCode);
            }
        }
    }

    /**
     * Invalid paths stop with a toast. Otherwise the picture is downscaled, rotated and compressed
     * under a new stored name. onCropComplete then signals that the result is ready, so chosen and
     * cropped photos end in the same callback.
     */
    protected void copyPhoto(String srcPhotoPath, int requestCode) {
        if (!YFileUtils.isFileValid(srcPhotoPath)) {
            ToastUtil.showMessage(R.string.photo_not_exist);
            return;
        }

        setInitPicName();
        Bitmap bitmap = BitmapUtils.lessenUriImage(srcPhotoPath, UIUtils.getScreenWidth());

        //读取图片属性：旋转的角度
        int degree = YFileUtils.readPictureDegree(srcPhotoPath);
        bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
        BitmapUtils.compressImageByQuality(bitmap, getInitPicName());

        onCropComplete();
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread. Output names
     * keep input order but skip invalid files and failed decodes; for example, three items with
     * the second missing yield two names. When isOriginalPic is true, files are copied unchanged
     * into the user directory; otherwise they are downscaled, rotated and compressed.
     */
    private class MultiPhotoTask extends AsyncTask<List<ImageItem>, Integer, List<String>> {
        private boolean isOriginalPic = false;

        public MultiPhotoTask(boolean isOriginalPic) {
            this.isOriginalPic = isOriginalPic;
        }

        @Override
        protected List<String> doInBackground(List<ImageItem>... params) {
            List<ImageItem> paths = params[0];
            List<String> dstPhotoNames = new ArrayList<>();

            String srcPicPath = "";
            for (int i = 0; i < paths.size(); i++) {
                srcPicPath = paths.get(i).getPath();
                if (YFileUtils.isFileValid(srcPicPath)) {
                    String photoName = YFileHelper.makeInitPicName();
                    if (isOriginalPic) {
                        YFileUtils.copyFileByPath(srcPicPath, YFileHelper.getUserDir() + File.separator + photoName);
                        dstPhotoNames.add(photoName);
                    } else {
                        //拷贝一份数据进行压缩
                        Bitmap bitmap = BitmapUtils.lessenUriImage(srcPicPath, UIUtils.getScreenWidth());
                        if (bitmap != null) {
                            //读取图片属性：旋转的角度
                            int degree = YFileUtils.readPictureDegree(srcPicPath);
                            bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
                            BitmapUtils.compressImageByQuality(bitmap, photoName);
                            dstPhotoNames.add(photoName);
                        }
                    }
                }
            }
            return dstPhotoNames;
        }

        @Override
        protected void onPostExecute(List<String> dstPhotoNames) {
            YLog.d("LIUMENGYUAA", "dstPhotoNames:" + dstPhotoNames);
            onChooseMultiPicPrepareOk(dstPhotoNames);
        }
    }

    /**
     * 处理多张选择图片流程回调（此时多选图片已经处理完毕，可能压缩或取原图）
     */
    protected abstract void onChooseMultiPicPrepareOk(List<String> dstPhotoNames);

    /**
     * Preferences file and keys that hold the current working picture and crop names.
     */
    private static final String PHOTO_SHARE_NAME = "PHOTO_SHARE_NAME";
    private static final String SHARE_ID_CROP_PATH = "CROP_PATH";
    private static final String SHARE_ID_INIT_PIC_NAME = "SHARE_ID_INIT_PIC_NAME";

    /**
     * Depends on context, so every name getter and setter needs it set first.
     */
    private SharedPreferences getPShare() {
        return context.getSharedPreferences(PHOTO_SHARE_NAME, Context.MODE_PRIVATE);
    }

}
