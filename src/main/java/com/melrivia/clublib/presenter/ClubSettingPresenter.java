/*
 * Sends club detail and edit requests (creation time, logo, name, description, cover, type) to the
 * club service and passes the replies to the view. All requests share callBack, which routes by
 * func id: the detail query goes to handleClubDetail and any edit reply goes to handleModifyClub.
 * Logo edits, and cover edits without a URL, first upload local files through QiNiuUploadUtil. The
 * service request is sent only from the upload callback, using the first FileParam's file id. If
 * the upload fails, a toast is shown and no request is sent.
 */
package com.melrivia.clublib.presenter;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.melrivia.clublib.contract.ClubSettingContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;
import com.melrivia.qiaole.baseui.QiNiuUploadUtil;
import com.melrivia.qiaole.util.toast.ToastUtil;

import java.util.List;

public class ClubSettingPresenter extends BaseAbsPresenter<ClubSettingContract.View> implements ClubSettingContract.Presenter {

    /**
     * Only the detail and edit func ids are handled, and every edit request comes back as
     * FUNC_ID_ASS_SET_MSG. Replies that arrive after view becomes null are dropped.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }
            switch (uiData.getFuncId()) {
                case ClubDefine.FUNC_ID_ASS_GET_ASSOCIATION_MSG: /*查询群信息*/
                    view.handleClubDetail(uiData);
                    break;
                case ClubDefine.FUNC_ID_ASS_SET_MSG: /*修改群信息*/
                    view.handleModifyClub(uiData);
                    break;
            }

        }
    };

    public ClubSettingPresenter(ClubSettingContract.View view) {
        super(view);
    }

    @Override
    public void reqClubDetail(String clubID) {
        YueyunClient.getClubService().reqClubDetail(clubID, callBack);
    }

    @Override
    public void reqModifyClubCreatTime(String clubID, String data) {
        YueyunClient.getClubService().reqModifyClubCreatTime(clubID, data, callBack);
    }

    @Override
    public void reqModifyClubLogo(final String clubID, final List<FileParam> list) {
        // The upload finishes asynchronously, which is why clubID and list are final: the callback
        // reads them after this method has returned. Only list.get(0) is used, so the list needs
        // at least one entry.
        QiNiuUploadUtil.getInstance().uploadFiles(list,new QiNiuUploadUtil.TaskCallback(){
            @Override
            public void callback(String s, boolean isSucc) {
                if (isSucc){
                    // The logo is set by file id rather than by URL, and the reply then goes
                    // through callBack like any other edit.
                    YueyunClient.getClubService().reqModifyClubLogo(clubID,list.get(0).getFileId(),callBack);
                }else{
                    ToastUtil.showMessage("头像上传失败");
                }
            }
        });
    }

    @Override
    public void reqModifyClubName(String clubID, String clubName) {
        YueyunClient.getClubService().reqModifyClubName(clubID, clubName, callBack);
    }

    @Override
    public void reqModifyClubDes(String clubID, String clubDes) {
        YueyunClient.getClubService().reqModifyClubDes(clubID, clubDes, callBack);
    }

    //将群封面Url传到服务器上
    @Override
    public void reqModifyClubFace(final String mClubId, String faceUrl, final List<FileParam> list) {
        // TextUtils.isEmpty is true for null or "", and that means the cover must be uploaded
        // first. A non-empty faceUrl skips the upload and is sent as is. For example, faceUrl ""
        // with one FileParam uploads that file and then sends its file id.
        if (TextUtils.isEmpty(faceUrl)) {
            QiNiuUploadUtil.getInstance().uploadFiles(list,new QiNiuUploadUtil.TaskCallback(){
                @Override
                public void callback(String s, boolean isSucc) {
                    if (isSucc){
                        YueyunClient.getClubService().reqModifyClubFace(mClubId, list.get(0).getFileId(), callBack);
                    }else{
                        ToastUtil.showMessage("封面上传失败");
                    }
                }
            });
        } else {
            YueyunClient.getClubService().reqModifyClubFace(mClubId, faceUrl, callBack);
        }

    }

    @Override
    public void reqModifyClubType(String clubID, int clubType) {
        YueyunClient.getClubService().reqModifyClubType(clubID, clubType, callBack);
    }
}
