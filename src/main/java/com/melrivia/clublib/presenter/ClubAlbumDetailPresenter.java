/*
 * Runs the album detail screen's requests through the club service and sends every reply to the
 * view via one callback keyed by function id. Listing, cover edits and deletion go straight to the
 * service. Adding images first runs a background task that scales, rotates and compresses each
 * picked image into a local file. The batch is then uploaded from the main thread, and only a
 * successful upload leads to the manage request with the resulting file list.
 */
package com.melrivia.clublib.presenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.melrivia.clublib.contract.ClubAlbumDetailContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;
import com.melrivia.qiaole.baseui.QiNiuUploadUtil;
import com.melrivia.qiaole.util.UIUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ClubAlbumDetailPresenter extends BaseAbsPresenter<ClubAlbumDetailContract.View> implements ClubAlbumDetailContract.Presenter {
    public ClubAlbumDetailPresenter(ClubAlbumDetailContract.View view) {
        super(view);
    }

    /**
     * Shared by every request here: replies are routed by function id, unlisted ids are ignored,
     * and replies arriving while the base presenter's view is null are dropped.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData func) {
            if (view == null) {
                return;
            }
            switch (func.getFuncId()) {
                case ClubDefine.FUNC_ID_ASS_PHOTO_LIST:
                    view.handleAlbumPhotoList(func);
                    break;
                case ClubDefine.FUNC_ID_ASS_PHOTO_MANAGE:
                    view.handleManageImg(func);
                    break;
                case ClubDefine.FUNC_ID_ASS_SET_ALBUM_MSG:
                    view.handleEditAlbum(func);
                    break;
            }
        }
    };

    @Override
    public void reqManageImg(String albumId, int playImgType, List<ImageItem> fileList) {
        // Image preparation is bitmap and disk work, so it runs in an AsyncTask; this method
        // returns before anything is uploaded.
        new PhotoAsyncTask(albumId, playImgType, fileList).execute();
    }

    @Override
    public void reqAlbumPhotoList(String albumId, long lastId) {
        YueyunClient.getClubService().reqClubAlbumList(albumId, lastId, callBack);
    }

    @Override
    public void reqEditAlbum(String albumId, String coverPhotoId) {
        YueyunClient.getClubService().reqEditAlbum(albumId, coverPhotoId, callBack);
    }

    @Override
    public void reqDelPhoto(String albumId, int playImgType, List<ClubAlbumEntity> fileList) {
        YueyunClient.getClubService().reqDelPhoto(albumId, playImgType, fileList, callBack);
    }

    class PhotoAsyncTask extends AsyncTask<List<ImageItem>, Integer, List<FileParam>> {
        private String albumId;
        private List<ImageItem> fileList;
        private int playImgType;

        public PhotoAsyncTask(String albumId, int playImgType, List<ImageItem> fileList) {
            this.albumId = albumId;
            this.playImgType = playImgType;
            this.fileList = fileList;
        }

        @Override
        protected List<FileParam> doInBackground(List<ImageItem>... fileList) {
            List<FileParam> dstPhotoNames = new ArrayList<>();
            List<ImageItem> imagePaths = this.fileList;

            for (int i = 0; i < imagePaths.size(); i++) {
                ImageItem item = imagePaths.get(i);
                FileParam image = new FileParam();
                // Each output name is the current time in milliseconds plus the suffix shown; it
                // is both the local file name and the file id sent to the server.
                String dstPhotoName = System.currentTimeMillis() + ".jpgt";
                // Decodes the image scaled against the screen width; the next line turns it by the
                // angle read from the file and writes it compressed under dstPhotoName.
                Bitmap bp = BitmapUtils.lessenUriImage(item.path, UIUtils.getScreenWidth());
                BitmapUtils.compressImageByQuality(BitmapUtils.rotaingImageView(YFileUtils.readPictureDegree(item.path), bp), dstPhotoName);
                image.setPath(YFileHelper.getPathByName(dstPhotoName));
                image.setFileType(1);
                image.setFileId(dstPhotoName);
                // Dimensions come from the picked item, not from the scaled bitmap.
                image.setPicW(item.width);
                image.setPicH(item.height);
                dstPhotoNames.add(image);
            }
            return dstPhotoNames;
        }

        @Override
        protected void onPostExecute(List<FileParam> dstPhotoNames) {
            QiNiuUploadUtil.getInstance().uploadFiles(dstPhotoNames, new QiNiuUploadUtil.TaskCallback() {
                @Override
                public void callback(String uuid, boolean res) {
                    // Only when the upload callback reports success is the server told to attach
                    // the files to the album; otherwise a toast is shown and nothing is sent.
                    if (res) {
                        YueyunClient.getClubService().reqClubAlbumlistManage(albumId, playImgType, dstPhotoNames, callBack);
                    } else {
                        ToastUtil.showMessage("封面上传失败");
                    }
                }
            });
        }
    }
}
