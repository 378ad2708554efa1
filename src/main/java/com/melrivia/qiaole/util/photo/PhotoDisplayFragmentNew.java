/*
 * Shows one picture, chosen by a file id, in a zoomable view, a plain ImageView or a GIF view. The
 * factory methods store the id and flags as arguments, onCreateView reads them into fields and
 * finds the views, and updateView then picks a source. A stored local name is opened from disk, an
 * id with a colon is loaded by URL into the ImageView, and any other id is downloaded to a file
 * that mSimpleTarget decodes as a GIF or a bitmap. The optional save menu copies Glide's cached
 * file into the DCIM folder on a background task, and tapping the zoom view closes a
 * PhotoDisplayActivity host.
 */
package com.melrivia.qiaole.util.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.qiaole.R;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.dialog.DialogUtil;
import com.melrivia.qiaole.widget.subsampling.ImageSource;
import com.melrivia.qiaole.widget.subsampling.SubsamplingScaleImageView;

import java.io.File;
import java.util.concurrent.ExecutionException;

import pl.droidsonroids.gif.GifImageView;

/**
 * 展示图片的界面
 */
public class PhotoDisplayFragmentNew extends BaseFragment {


    /**
     * 下载图片的进度条
     */
    private ProgressBar progressBar;

    /**
     * 要显示的图片的ID
     */
    private String mFileId;


    /**
     * Shows local files and downloaded non-GIF images; a tap on it closes the host activity.
     */
    private SubsamplingScaleImageView subsamplingScaleImageView;
    /**
     * Set only by newInstance or updateArgs; isTcpMode needs it to be empty.
     */
    private String usage;
    private String filePurpose;
    private boolean mIsExit;//是否是本地已下载的图片
    private GifImageView gifView;
    private ImageView mIvView;
    /**
     * Application context captured in onCreateView; getCachePath and AsyncSavePic use it in place
     * of getActivity().
     */
    private Context mAppContext;

    /**
     * 创建PhotoDisplayFragment
     */
    public static PhotoDisplayFragmentNew newInstance(String fileId, String usage, boolean isExit) {
        // Stores no purpose or save flag, so EXTRA_SHOW_SAVE_BUTTON reads as false and the forward
        // icon is hidden.
        PhotoDisplayFragmentNew fragment = new PhotoDisplayFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_FILE_ID", fileId);
        bundle.putString("EXTRA_FILE_USAGE", usage);
        bundle.putBoolean("IS_EXIT", isExit);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PhotoDisplayFragmentNew newInstanceTcp(String fileId, String filePurpose, boolean showSaveButton) {
        return newInstanceTcp(fileId, filePurpose, true, showSaveButton);
    }

    public static PhotoDisplayFragmentNew newInstanceTcps(String fileId, String filePurpose, boolean showSaveButton) {
        // Leaves out IS_EXIT, so mIsExit reads false and the image is always fetched through
        // displayImage.
        PhotoDisplayFragmentNew fragment = new PhotoDisplayFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_FILE_ID", fileId);
        bundle.putString("EXTRA_FILE_PURPOSE", filePurpose);
        bundle.putBoolean("EXTRA_SHOW_SAVE_BUTTON", showSaveButton);

        fragment.setArguments(bundle);
        return fragment;
    }

    public static PhotoDisplayFragmentNew newInstanceTcp(String fileId, String filePurpose, boolean showSaveButton, boolean isExit) {
        PhotoDisplayFragmentNew fragment = new PhotoDisplayFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_FILE_ID", fileId);
        bundle.putString("EXTRA_FILE_PURPOSE", filePurpose);
        bundle.putBoolean("EXTRA_SHOW_SAVE_BUTTON", showSaveButton);
        bundle.putBoolean("IS_EXIT", isExit);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True only when a purpose is set and no usage is; the newInstanceTcp factories never store a
     * usage, so they meet the second condition.
     */
    private boolean isTcpMode() {
        return !TextUtils.isEmpty(filePurpose) && TextUtils.isEmpty(usage);
    }

    /**
     * Changes only the fields, not the arguments bundle, so call updateView afterwards to redraw;
     * if the view is recreated, onCreateView reloads the old arguments over these values.
     */
    public void updateArgs(String mFileId, String usage, String filePurpose, boolean mIsExit) {
        this.mFileId = mFileId;
        this.usage = usage;
        this.filePurpose = filePurpose;
        this.mIsExit = mIsExit;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_picture_preview_new, null);
        // Needs an attached activity, since getActivity() is dereferenced here.
        mAppContext = getActivity().getApplicationContext();
        // Keys left out by the chosen factory come back as null strings and false booleans.
        mFileId = getArguments().getString("EXTRA_FILE_ID");
        usage = getArguments().getString("EXTRA_FILE_USAGE");
        filePurpose = getArguments().getString("EXTRA_FILE_PURPOSE");
        boolean showSaveButton = getArguments().getBoolean("EXTRA_SHOW_SAVE_BUTTON");
        mIsExit = getArguments().getBoolean("IS_EXIT");

        progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
        progressBar.setVisibility(View.GONE);

        gifView = (GifImageView) view.findViewById(R.id.gif_view);
        mIvView = (ImageView) view.findViewById(R.id.iv_view);
        subsamplingScaleImageView = (SubsamplingScaleImageView) view.findViewById(R.id.zoom_view);

        // Hosts that are not a PhotoDisplayActivity ignore the tap.
        subsamplingScaleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    if (activity instanceof PhotoDisplayActivity) {
                        PhotoDisplayActivity photoDisplayActivity = (PhotoDisplayActivity) activity;
                        photoDisplayActivity.finishActivity();
                    }
                }
            }
        });

        ImageView forwardView = (ImageView) view.findViewById(R.id.icon_forword);
        if (showSaveButton) {
            forwardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] items = {getString(R.string.str_save_phone)};
                    DialogUtil.showMenuDialog(getActivity(), new DialogUtil.DialogParams(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.item1) {
                                // The save must run off the main thread because getCachePath
                                // blocks on a Glide future.
                                new AsyncSavePic().execute();
                            }
                        }
                    }, items), true);
                }
            });

        } else {
            forwardView.setVisibility(View.GONE);
        }

        YLog.d("LIUMENGYUA", "FILE" + mFileId + "isExit" + mIsExit);
        // This must run after the findViewById calls, because updateView and displayImage use
        // those views.
        updateView();
        return view;
    }

    /**
     * Requires onCreateView to have run, or the view fields are still null.
     */
    public void updateView() {
        progressBar.setVisibility(View.GONE);
        if (mIsExit) {
            //说明本地已有此图片
            String pathByName = YFileHelper.getPathByName(mFileId);
            subsamplingScaleImageView.setImage(ImageSource.uri(pathByName));
        } else {
            displayImage(getFileId());
        }

    }

    /**
     * In the background it gets Glide's cached file, copies it to a new DCIM jpg and asks for a
     * media scan; the toast appears only when the copy succeeds, and a failure is silent.
     */
    class AsyncSavePic extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            String fileId = PhotoDisplayFragmentNew.this.getFileId();
            // Blocks until Glide returns the downloaded or cached file; it is null if the wait is
            // interrupted or the load fails.
            String cachePath = getCachePath(fileId);

            YLog.d("LIUMENGYUA:", "cachePath" + cachePath);
            // The name comes from the current time in milliseconds, so each save makes a new file.
            final String destPath = YFileHelper.createDCIMFilePath("" + System.currentTimeMillis(), ".jpg");
            boolean success = YFileUtils.copyFileByPath(cachePath, destPath);

            // Both scan requests run even when the copy failed.
            mAppContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + destPath)));
            YFileUtils.scanSingleFile(destPath);
            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {

                ToastUtil.showMessage(R.string.str_save_success);
            }

        }


    }

    /**
     * A null or empty id shows nothing. The first branch reads mFileId, which equals fileId
     * because updateView passes getFileId().
     */
    private void displayImage(String fileId) {
        ImageView displayImage = mIvView;
        if (!TextUtils.isEmpty(fileId)) {
            // Example: "a1.jpgt" is treated as a local name and resolved to a disk path, with no
            // download.
            if (fileId.endsWith(".jpgt")) {
                String pathByName = YFileHelper.getPathByName(mFileId);
                YLog.d("lmydisplay", "pathByName" + pathByName);
                subsamplingScaleImageView.setImage(ImageSource.uri(pathByName));

            } else if (fileId.contains(":")) {
                mIvView.setVisibility(View.VISIBLE);
                String photoUrl = getPhotoUrl(fileId);
                YLog.d("lmydisplay", "photoUrl" + photoUrl);
                // mRequestListener returns false, so Glide still goes on with its own result or
                // error handling for the view.
                Glide.with(getActivity()).load(photoUrl).listener(mRequestListener).into(displayImage);
            } else {

                YLog.d("lmydisplay", "OkHttpUtils.getPhotoUrls + fileId" + OkHttpUtils.getPhotoUrls + fileId);
                // Downloads the raw file only and hands it to mSimpleTarget, which decides between
                // GIF and bitmap display.
                Glide.with(getActivity()).load(OkHttpUtils.getPhotoUrls + fileId).downloadOnly(mSimpleTarget);
            }
        }
    }

    /**
     * Full http and https URLs come back unchanged. Otherwise only the first colon splits, so
     * "x:y:z" gives "http:y:z". Callers pass only ids that contain a colon, so the no-colon branch
     * prefixes the whole id.
     */
    private String getPhotoUrl(String fileId) {
        if (fileId.startsWith("http:") || fileId.startsWith("https:")) {
            return fileId;
        }
        String[] file = fileId.split(":", 2);
        if (file.length > 1) {
            return "http:" + file[1];
        } else {
            return "http:" + fileId;
        }
    }

    /**
     * Decodes only the header, so no pixels are loaded. For "image/gif" the substring from index 6
     * gives "gif", and for "image/jpeg" it gives "jpeg". Null means the file could not be
     * identified.
     */
    private String getPhotoType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mimeType = options.outMimeType;
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        } else {
            return mimeType.substring(6, mimeType.length());
        }
    }

    /**
     * Synchronous and blocking, so do not call it on the main thread. It builds the same URL as
     * displayImage for colon and plain ids, and ".jpgt" ids also go through the plain-id URL here.
     */
    private String getCachePath(String fileId) {
        String path = null;

        FutureTarget<File> target = Glide.with(mAppContext)
                .load(fileId.contains(":") ? getPhotoUrl(fileId) : OkHttpUtils.getPhotoUrls + fileId).downloadOnly(500, 500);
        try {
            File file = target.get();
            path = file.getAbsolutePath();
            return path;

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Reached only from the plain-id branch, so getPhotoUrls plus the id is the same URL that was
     * downloaded.
     */
    private SimpleTarget mSimpleTarget = new SimpleTarget<File>() {
        @Override
        public void onResourceReady(File file, GlideAnimation<? super File> animation) {
            YLog.d("lmydisplay", "onResourceReady");
            mIvView.setVisibility(View.GONE);
            String photoType = getPhotoType(file.getAbsolutePath());
            if (!TextUtils.isEmpty(photoType) && photoType.equals("gif")) {
                subsamplingScaleImageView.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
                // GIFs are loaded again by URL as an animated resource into gifView, and the zoom
                // view is hidden.
                Glide.with(getActivity()).load(OkHttpUtils.getPhotoUrls + getFileId()).asGif().into(gifView);

            } else {
                // The rotation angle is read from the file before it is decoded, and the
                // compressed bitmap is then rotated, so the shown image follows that angle.
                int degree = YFileUtils.readPictureDegree(file.getPath());
                YLog.d("lmydisplay", "degree" + degree);
                Bitmap compressBitmap = BitmapUtils.compressSampleAndSize(file.getPath(), true);
                Bitmap rotationBitmap = BitmapUtils.rotaingImageView(degree, compressBitmap);
                gifView.setVisibility(View.GONE);
                subsamplingScaleImageView.setVisibility(View.VISIBLE);
                subsamplingScaleImageView.setImage(ImageSource.bitmap(rotationBitmap));
            }

        }

        // Replaces the zoom view with the failure icon in mIvView.
        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            subsamplingScaleImageView.setVisibility(View.GONE);
            mIvView.setVisibility(View.VISIBLE);
            mIvView.setImageResource(R.drawable.icon_photo_load_failed);
        }
    };

    /**
     * Used only for ids that contain a colon. It sets the failure icon on error, and both
     * callbacks return false.
     */
    private RequestListener mRequestListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            YLog.d("lmydisplay", "onException");
            mIvView.setImageResource(R.drawable.icon_photo_load_failed);
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            YLog.d("lmydisplay", "onResourceReady");
            return false;
        }
    };

    private String getFileId() {
        return mFileId;
    }


    /**
     * Left empty; all loading starts from onCreateView through updateView.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Returns null; this fragment inflates its own layout in onCreateView.
     */
    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
