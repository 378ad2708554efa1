/*
 * Base activity that gets photos from the camera, from the image picker with or without a square
 * crop, or from system pick results. It shrinks each chosen image to a width bound, rotates it by
 * its stored degree, recompresses it into a named file, then hands the result to overridable
 * hooks. The names of the captured original and of the crop target are persisted in a private
 * SharedPreferences file, so a setter must run before the matching getter is read. The multi-image
 * path does its decoding in an AsyncTask and reports back on the UI thread.
 */
package com.ypx.imagepicker.activity.photo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;

import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.qiaole.R;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.permission.AndPermission;
import com.melrivia.qiaole.permission.Rationale;
import com.melrivia.qiaole.permission.RationaleListener;
import com.melrivia.qiaole.util.UIUtils;
import com.melrivia.qiaole.util.clip.ClipImageActivity;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.WeChatPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoActivity extends BaseActivity {

    /**
     * Request code that takePhoto passes with the camera capture intent.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 10001;

    public static final int REQUEST_CODE_CHOOSE_PHOTO = 10002;

    private static final int REQUEST_CODE_CHOOSE_CROP_PHOTO = 10004;

    public static final int REQUEST_CODE_MUTI_CHOOSE_PHOTO = 10006;

    private static final int REQUEST_CODE_TAKE_CROP_PHOTO = 10005;

    /**
     * Preference keys for the current original-photo name and crop-target name, stored in the file
     * named by PHOTO_SHARE_NAME.
     */
    private static final String SHARE_ID_INIT_PIC_NAME = "INIT_PIC_NAME";

    private static final String SHARE_ID_CROP_PIC_NAME = "CROP_PIC_NAME";

    private static final String PHOTO_SHARE_NAME = "PHOTO_SHARE_NAME";

    /**
     * Request code that cropPhoto uses when it opens the clip screen.
     */
    private static final int REQUEST_CODE_CROP_PHOTO = 10003;

    /**
     * Request code that reqCameraPermission hands to the permission request.
     */
    private static final int REQ_CODE_PERMISSION_CAMERA = 1002;

    private static final int REQ_CODE_PERMISSION_SETTING = 300;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutView() {
        // Returns 0, so no layout resource id is supplied by this class.
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home/up button closes the activity instead of being passed on to the base
        // handler.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds DateUtil.currentTime() + "init" + ".jpgt" and stores it with commit(), which writes
     * synchronously. This lets getInitPicName, called right after, see the new value.
     */
    protected void setInitPicName() {
        StringBuffer sb = new StringBuffer();
        sb.append(DateUtil.currentTime()).append("init").append(".jpgt");
        getPShare().edit().putString(SHARE_ID_INIT_PIC_NAME, sb.toString()).commit();
    }

    protected String getInitPicName() {
        // Returns an empty string when no original name has been stored yet.
        return getPShare().getString(SHARE_ID_INIT_PIC_NAME, "");
    }

    /**
     * Same scheme as setInitPicName but with the "crop" infix. cropPhoto reads this value, so it
     * must be set before a crop starts.
     */
    protected void setCropPicName() {
        StringBuffer sb = new StringBuffer();
        sb.append(DateUtil.currentTime()).append("crop").append(".jpgt");
        getPShare().edit().putString(SHARE_ID_CROP_PIC_NAME, sb.toString()).commit();
    }

    protected String getCropPicName() {
        return getPShare().getString(SHARE_ID_CROP_PIC_NAME, "");
    }

    private SharedPreferences getPShare() {
        return getSharedPreferences(PHOTO_SHARE_NAME, Context.MODE_PRIVATE);
    }

    protected void takePhoto() {
        // A fresh name is stored first so that the output file passed to the camera and any later
        // getInitPicName call refer to the same file.
        setInitPicName();
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            File uriFile = YFileHelper.newFileByName(getInitPicName());
            Uri uri = Uri.fromFile(uriFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        } catch (Exception e) {
            // Any failure while building or launching the capture intent is reported as a camera
            // problem and logged; no result will arrive.
            showTip(getString(R.string.check_camare));
            YLog.e(e);
        }
    }

    protected void takePhotoAndCrop() {
        try {
            // Configures a 1:1 square crop with no margin, a non-circular frame, style 2, a
            // transparent area outside the frame, and output kept out of DCIM.
            CropConfig cropConfig = new CropConfig();//可自定义基本参数
            cropConfig.setCropRatio(1, 1);//按照宽高比裁剪
            cropConfig.setCropRectMargin(0);//设置裁剪边框边
            cropConfig.setCircle(false);//是否裁剪成圆形
            cropConfig.setCropStyle(2);//设置裁剪框风格
            cropConfig.setCropGapBackgroundColor(Color.TRANSPARENT);//裁剪边框以外的颜色
            cropConfig.saveInDCIM(false);

            // 裁剪
            ImagePicker.takePhotoAndCrop(this,new WeChatPresenter(),cropConfig, new OnImagePickCompleteListener() {
                @Override
                public void onImagePickComplete(ArrayList<ImageItem> items) {
                    // On completion a new crop name is stored, the first picked item is
                    // re-encoded, and only that item reaches the hook.
                    setCropPicName();
                    List<ImageItem> finalPickList = imageByQuality(items);
                    onChooseCropComplete(finalPickList.get(0));
                }

            });
        } catch (Exception e) {
            showTip(getString(R.string.check_camare));
            YLog.e("catch", e);
        }
    }


    /**
     * Copies the item references into a new list and reprocesses only the first one. It is decoded
     * at most screen-width wide, rotated by its read degree, and recompressed under
     * System.currentTimeMillis() + ".jpgt". Its path is then replaced with the new file. A null
     * input gives an empty list. Because the items themselves are shared, the caller's first item
     * is also repointed.
     */
    private List<ImageItem> imageByQuality(List<ImageItem> pickList){
        List<ImageItem> pickListTemp = new ArrayList<>();
        if (pickList != null) {
            pickListTemp.addAll(pickList);
            String newPicName = System.currentTimeMillis() + ".jpgt";
            Bitmap bitmap = BitmapUtils.lessenUriImage(pickListTemp.get(0).path, UIUtils.getScreenWidth());
            int angle = YFileUtils.readPictureDegree(pickListTemp.get(0).path);
            bitmap = BitmapUtils.rotaingImageView(angle, bitmap);
            BitmapUtils.compressImageByQuality(bitmap, newPicName);
            pickListTemp.get(0).setPath(YFileHelper.getPathByName(newPicName));
        }
        return pickListTemp;
    }

    protected void choosePhotoAndCrop() {
        try {

            // Multi-select picker with 4 columns, the five image types, and a camera tile. It
            // crops to 1:1 and then runs the same post-processing as takePhotoAndCrop.
            ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                    .setColumnCount(4)
                    .mimeTypes(getMimeTypes())// 筛选类型
                    .showCamera(true)
                    .cropRectMinMargin(1)
                    .cropStyle(2)
                    .cropGapBackgroundColor(Color.TRANSPARENT)//裁剪框以外的颜色
                    .setCropRatio(1, 1)
                    .crop(this, new OnImagePickCompleteListener() {
                        @Override
                        public void onImagePickComplete(ArrayList<ImageItem> items) {
                            setCropPicName();
                            List<ImageItem> finalPickList = imageByQuality(items);
                            onChooseCropComplete(finalPickList.get(0));
                        }
                    });
        } catch (Exception e) {
            showTip(getString(R.string.check_photo_album));
            YLog.e("catch", e);
        }
    }

    /**
     * 相册——选取照片
     */
    protected void choosePhoto() {
        try {
            // Single-pick mode that completes on the first tap without a preview. Unlike the crop
            // flows, the picked item goes to the hook unprocessed, with its original path.
            ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                        .setColumnCount(4)
                        .mimeTypes(getMimeTypes())// 筛选类型
                        .showCamera(true)
                        .cropRectMinMargin(1)
                        .setSelectMode(1)
                        .setPreview(false)
                        .cropStyle(2)
                        .cropGapBackgroundColor(Color.TRANSPARENT)//裁剪框以外的颜色
                        .setSinglePickWithAutoComplete(true)
                        .setCropRatio(1, 1)
                        .pick(this, new OnImagePickCompleteListener() {
                            @Override
                            public void onImagePickComplete(ArrayList<ImageItem> items) {
                                onChooseCropComplete(items.get(0));
                            }
                        });
        } catch (Exception e) {
            showTip(getString(R.string.check_photo_album));
            YLog.e("catch", e);
        }
    }

    /**
     * Limits the picker to JPEG, PNG, GIF, BMP and WEBP.
     */
    private Set<MimeType> getMimeTypes() {
        HashSet<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        mimeTypes.add(MimeType.GIF);
        mimeTypes.add(MimeType.BMP);
        mimeTypes.add(MimeType.WEBP);
        return mimeTypes;
    }

    /**
     * 裁剪照片
     *
     * @param pathUri
     */
    protected void cropPhoto(String pathUri) {
        // Opens ClipImageActivity with the source path and a destination built from the stored
        // crop name. An empty name results if setCropPicName was never called.
        Intent intent = new Intent(getBaseContext(), ClipImageActivity.class);
        intent.putExtra("path", pathUri);
        String destPicName = getCropPicName();
        intent.putExtra("desPath", YFileHelper.appendBase(destPicName));

        // 由子类自行处理
        onCropPhoto(intent);

        // onCropPhoto runs before the launch, so extras a subclass adds to the intent are
        // delivered to the clip screen.
        startActivityForResult(intent, REQUEST_CODE_CROP_PHOTO);
    }

    /**
     * 由子类参与——进入裁剪等待
     */
    protected void onCropPhoto(Intent intent) {

    }

    /**
     * 子类重写:处理照相或者图库的返回
     *
     * @param item
     */
    protected void onChooseCropComplete(ImageItem item) {

    }

    /**
     * 子类重写:处理裁剪完成事件
     */
    protected void onCropComplete() {

    }

    /**
     * 普通压缩
     */
    protected void compressImage() {

        // The old original is decoded and rotated into memory before its file is deleted, because
        // the new file is written from that bitmap.
        String initPicName = getInitPicName();
        Bitmap bitmap = BitmapUtils.lessenUriImage(YFileHelper.getPathByName(initPicName), UIUtils.getScreenWidth());
        bitmap = BitmapUtils.rotaingImageView(YFileUtils.readPictureDegree(YFileHelper.getPathByName(initPicName)), bitmap);
        YFileHelper.delFile(initPicName);
        // 再次生成新的图片
        setInitPicName();
        initPicName = getInitPicName();
        BitmapUtils.compressImageByQuality(bitmap, initPicName);
        String fileId = YFileHelper.getFileIdByName(initPicName);
        // A thumbnail is generated only when none exists yet for the new file id.
        if (!YFileHelper.isThumbExist(fileId)) {
            //若不存在则生成缩略图（该操作不应在主线程中操作）
            BitmapUtils.generateThumbByPath(YFileHelper.getExistPathById(fileId));
        }
    }

    /**
     * 申请拍照权限
     */
    protected void reqCameraPermission() {
        // Requests camera and external-storage write together under one request code. When the
        // library asks for a rationale, its built-in dialog is shown over this activity.
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(PhotoActivity.this, rationale).show();
                    }
                })
                .send();
    }

    /**
     * Produces the same name format as setInitPicName without storing it, so each image in a batch
     * can get its own name without touching the shared key.
     */
    private String genInitPicName() {
        return String.valueOf(DateUtil.currentTime()) + "init" + ".jpgt";
    }


    /**
     * Reads the "photos" extra as a list of paths and copies each one in order. Each copyPhoto
     * call overwrites the stored original name and fires onCropComplete, so the hook runs once per
     * path and sees that path's file. A null intent does nothing.
     */
    protected void onChooseMutilComplete(Intent data, boolean isMuti, int maxSize) {
        if (data == null) return;
        ArrayList<String> names = (ArrayList<String>) data.getSerializableExtra("photos");
        for (int i = 0; i < names.size(); i++) {
            copyPhoto(names.get(i));
        }
    }

    /**
     * A URI with an authority is resolved through the content resolver's DATA column to a file
     * path; one without an authority is used as a plain path. The takePhoto flag chooses between
     * cropping and copying.
     */
    public void onChooseComplete(Intent data, boolean takePhoto, int type) {
        if (data == null) return;
        Uri uri = data.getData();
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            //查询选择图片
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            try {
                if (null != cursor && cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (takePhoto) {
                        cropPhoto(path);
                    } else {
                        copyPhoto(path);
                    }
                    // Returning here still runs the finally block, so the cursor is closed on the
                    // success path as well.
                    return;
                }
                // Reached only when the query returned no cursor or no rows.
                ToastUtil.showMessage(R.string.no_photo);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showMessage(R.string.no_photo);
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } else {
            if (takePhoto) {
                cropPhoto(uri.getPath());
            } else {
                copyPhoto(uri.getPath());
            }
        }
    }

    /**
     * An invalid source path only shows a toast and skips the hook. Otherwise the image is decoded
     * with a bound of 720, rotated, written under a freshly stored original name, and reported
     * through onCropComplete, which can read that name with getInitPicName.
     */
    private void copyPhoto(String path) {
        if (!YFileUtils.isFileValid(path)) {
            ToastUtil.showMessage(R.string.no_photo);
            return;
        }
        setInitPicName();
        String initPicName = getInitPicName();
        Bitmap bitmap = BitmapUtils.lessenUriImage(path, 720);//720
        int angle = YFileUtils.readPictureDegree(path);
        bitmap = BitmapUtils.rotaingImageView(angle, bitmap);
        BitmapUtils.compressImageByQuality(bitmap, initPicName);
        onCropComplete();
    }

    /**
     * Re-encodes a list of picked items off the UI thread and delivers the generated file names on
     * the UI thread.
     */
    class MultiPhotoTask extends AsyncTask<List<ImageItem>, Integer, List<String>> {
        @Override
        protected List<String> doInBackground(List<ImageItem>... imagePathsArray) {
            List<String> names = new ArrayList<>();
            // Only the first varargs argument is read; the task expects execute to be called with
            // one list.
            List<ImageItem> bitmaps = imagePathsArray[0];
            for (int i = 0; i < bitmaps.size(); i++) {
                String path = bitmaps.get(i).getPath();
                // Items with invalid paths or undecodable bitmaps are skipped, so the result can
                // be shorter than the input. For example, three items where the second path is
                // invalid yield two names, for the first and third items.
                if (!YFileUtils.isFileValid(path)) {
                    continue;
                }
                String name = genInitPicName();
                Bitmap bitmap = BitmapUtils.lessenUriImage(path, UIUtils.getScreenWidth());
                int angle = YFileUtils.readPictureDegree(path);
                if (bitmap != null) {
                    bitmap = BitmapUtils.rotaingImageView(angle, bitmap);
                    BitmapUtils.compressImageByQuality(bitmap, name);
                    String fileId = YFileHelper.getFileIdByName(name);
                    if (!YFileHelper.isThumbExist(fileId)) {
                        //若不存在则生成缩略图（该操作不应在主线程中操作）
                        BitmapUtils.generateThumbByPath(YFileHelper.getExistPathById(fileId));
                    }
                    // A name is added only after its compressed file and any missing thumbnail
                    // have been produced.
                    names.add(name);
                }
            }
            return names;
        }

        @Override
        protected void onPostExecute(List<String> names) {
            // Runs on the UI thread after doInBackground and passes the list of names to the
            // overridable hook.
            onChooseMultiPicPrepareOk(names);
        }

    }

    public void onChooseMultiPicPrepareOk(List<String> names) {

    }

}
