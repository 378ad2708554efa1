/*
 * Publishes a post. publishContent starts a background task that turns each picked item into
 * upload entries: images are downscaled, rotated and recompressed, and each video also gets a
 * cover image. The task then uploads all entries in one batch from the main thread. After a
 * successful upload, each video entry absorbs the cover that follows it, and the text is appended
 * as its own entry before the content service receives the list. The empty notify hooks register
 * nothing, so results arrive only through the callback passed with each request.
 */
package com.dravivan.app.login.presenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dravivan.app.login.contract.PublishContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;
import com.melrivia.qiaole.baseui.QiNiuUploadUtil;
import com.melrivia.qiaole.util.UIUtils;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.utils.PBitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishPresenter extends BaseAbsPresenter<PublishContract.View>implements PublishContract.Presenter{

    public PublishPresenter(PublishContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {

    }

    @Override
    protected void registNotify() {

    }

    @Override
    protected void unRegistNotify() {

    }

    /**
     * Each run owns its item list and form values. Entries are built in doInBackground and handed
     * to onPostExecute. As an inner class it reaches the presenter's view and mCallBack.
     */
    class MultiPhotoTask extends AsyncTask<List<String>, Integer, List<FileParam>> {
        private List<ImageItem> mFiles;
        private String mContentTitle;
        private String mContentSort;
        private int  mPublishType;
        private String mContent;
        private String mClubID;
        private String mActivityId;

        /**
         * pickedItems holds every picked item, both images and videos. contentSort is stored and
         * sent as the content sort.
         */
        public MultiPhotoTask(String title,String content,List<ImageItem> pickedItems,String contentSort,int publishType,String clubId,String activityId) {
            this.mContentTitle=title;
            this.mContent=content;
            this.mFiles=pickedItems;
            this.mContentSort=contentSort;
            this.mPublishType=publishType;
            this.mClubID=clubId;
            this.mActivityId=activityId;
        }

        @Override
        protected List<FileParam> doInBackground(List<String>... params) {
            List<FileParam> fileParamList = new ArrayList<>();
            // Order matters: each video entry sits directly before its cover entry, and
            // onPostExecute relies on that to pair them. For items [video, image] the list becomes
            // [video, cover, image].
            for (int i = 0; i < mFiles.size(); i++) {
                ImageItem item = mFiles.get(i);
                FileParam fileParam = new FileParam();
                if (item.isVideo()) {
                    fileParam.setPath(item.path);
                    // Type 3 marks a video; its original file path is uploaded with no processing.
                    fileParam.setFileType(3);
                    fileParam.setFileId(System.currentTimeMillis() + ".mp4");
                } else {
                    String fileName = System.currentTimeMillis() + ".jpgt";
                    // The image is downscaled to screen width, rotated by the degree read from the
                    // file, and rewritten under fileName. The upload uses the new file, but the
                    // width and height sent are the picker's values.
                    Bitmap bitmap = BitmapUtils.lessenUriImage(item.path, UIUtils.getScreenWidth());
                    int digree = YFileUtils.readPictureDegree(item.path);
                    Bitmap handBitmap= BitmapUtils.rotaingImageView(digree,bitmap);
                    BitmapUtils.compressImageByQuality(handBitmap,fileName);
                    fileParam.setPath(YFileHelper.getPathByName(fileName));
                    fileParam.setFileType(1);
                    fileParam.setFileId(fileName);
                    fileParam.setPicW(item.width);
                    fileParam.setPicH(item.height);
                }
                fileParamList.add(fileParam);
                // a video is followed by its cover image
                if (item.isVideo()) {
                    String fileName = System.currentTimeMillis() + ".jpgt";
                    // The cover comes from the video's thumbnail, written under its own name. Its
                    // size is measured from the written file, because the picker's width and
                    // height belong to the video.
                    Bitmap bitmap = PBitmapUtils.getVideoThumb(item.path);
                    int digree = YFileUtils.readPictureDegree(item.path);
                    Bitmap handBitmap= BitmapUtils.rotaingImageView(digree,bitmap);
                    BitmapUtils.compressImageByQuality(handBitmap,fileName);
                    String coverPath = YFileHelper.newFileByName(fileName).getAbsolutePath();

                    int[] wh = PBitmapUtils.getImageWidthHeight(coverPath);
                    FileParam fileParamTemp = new FileParam();
                    fileParamTemp.setPath(coverPath);
                    fileParamTemp.setFileType(1);
                    fileParamTemp.setFileId(fileName);
                    fileParamTemp.setPicW(wh[0]);
                    fileParamTemp.setPicH(wh[1]);
                    fileParamList.add(fileParamTemp);
                }
            }
            return fileParamList;
        }

        @Override
        protected void onPostExecute(final List<FileParam> results) {

            // All entries, covers included, upload in one batch. Publishing happens only if the
            // whole batch succeeds; a failed upload reaches the view as upload error 10002.
            QiNiuUploadUtil.getInstance().uploadFiles(results, new QiNiuUploadUtil.TaskCallback() {
                @Override
                public void callback(String tag, boolean isSuccess) {
                    if (isSuccess) {
                        // merge the video cover into the video entry
                        for (int i = 0; i < results.size() - 1; i++){
                            FileParam fileParam = results.get(i);
                            if (fileParam.getFileType() == 3) {
                                FileParam fileParamPic = results.get(i + 1);
                                fileParam.setVedioCoverfileId(fileParamPic.getFileId());
                                fileParam.setPicW(fileParamPic.getPicW());
                                fileParam.setPicH(fileParamPic.getPicH());
                                results.remove(i + 1);
                            }
                        }
                        // Text travels as a final entry of type 7, added only when it is
                        // non-empty, so a post without text sends only media.
                        if (!TextUtils.isEmpty(mContent)){
                            FileParam fileParam = new FileParam();
                            fileParam.setFileType( 7);
                            fileParam.setContent(mContent);
                            results.add(fileParam);
                        }
                        // The user name is read from the self info when the upload finishes, not
                        // when the task started.
                        YueyunClient.getQLContentService().reqPublishContent(mContentTitle,results,
                                YueyunClient.getSelfInfo().getUserName(),mContentSort,mPublishType,
                                mClubID,mActivityId, mCallBack);
                    } else if (view != null) {
                        view.showError(10002);
                    }
                }
            });

        }
    }

    @Override
    public void publishContent(String title,String content,List<ImageItem> pickedItems,String contentSort,int publischType,String clubId,String activiyId) {
        // Each call starts a fresh task; the picked items reach it through the constructor, not
        // through execute().
        new MultiPhotoTask(title,content,pickedItems,contentSort,publischType,clubId,activiyId).execute();
    }

    @Override
    public void reqActivitySubject() {
        // The reply comes back through mCallBack and is told apart from a publish result by
        // FUNC_ID_CONT_GET_THEME.
        YueyunClient.getQLContentService().reqActivityId( mCallBack);
    }

    /**
     * Shared by publishing and the activity lookup. A failed publish reaches the view; a failed
     * lookup is only logged.
     */
    private INotifyCallBack<UIData> mCallBack =new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            YLog.d("PublishPresenter","notifyCallBack:"+uiData.isRspSuccess());
            if (view == null) return;
            if (uiData.isRspSuccess()) {
               // Any other successful function id is treated as a publish success.
               if (uiData.getFuncId()==QLContentDefine.FUNC_ID_CONT_GET_THEME){
                   view.handleActivitySubject((DynamicContentEntity) uiData.getData());
               }else {
                   view.handlePublsihSuccess();
               }
            } else if (uiData.getFuncId() != QLContentDefine.FUNC_ID_CONT_GET_THEME) {
                view.showError(uiData.getErrorCode());
            }
        }
    };
}
