/*
 * Creates a club in two steps. The files in params are uploaded first. Only on success does the
 * club service get the create request with the uploaded ids, and its reply goes to the view
 * through the callback.
 */
package com.melrivia.clublib.presenter;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.melrivia.clublib.contract.ClubCreatContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;
import com.melrivia.qiaole.baseui.QiNiuUploadUtil;
import com.melrivia.qiaole.util.toast.ToastUtil;

import java.util.List;

public class ClubCreatPresenter extends BaseAbsPresenter<ClubCreatContract.View> implements ClubCreatContract.Presenter {
    public ClubCreatPresenter(ClubCreatContract.View view) {
        super(view);
    }

    /**
     * Passes only the create-club reply to the view; nothing happens when view is null or the id
     * is not listed.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData func) {
            if (view == null) {
                return;
            }
            switch (func.getFuncId()) {
                case ClubDefine.FUNC_ID_ASS_CREATE_ASSOCIATION:
                    view.handleClubCreat(func);
                    break;
            }
        }
    };

    @Override
    public void reqClubCreat(String clubName, String clubDes, String clubCreatTime, int clubType, String faceId, List<FileParam> params) {
        // The upload result decides everything: reqCreateClub is never sent if the upload fails.
        QiNiuUploadUtil.getInstance().uploadFiles(params, new QiNiuUploadUtil.TaskCallback() {
            @Override
            public void callback(String uuid, boolean res) {
                if (res) {
                    // With no faceId, params is [face, logo] (the screen adds the logo last), so
                    // the second uploaded file supplies the logo id and the first the face id.
                    if (TextUtils.isEmpty(faceId)) {
                        YueyunClient.getClubService()
                                .reqCreateClub(clubName, params.get(1).getFileId(), clubDes, params.get(0).getFileId(), clubCreatTime, clubType, callBack);

                    } else {
                        // A preset faceId means only the logo was uploaded, so params holds it at
                        // index 0 and faceId goes to the server as is.
                        YueyunClient.getClubService()
                                .reqCreateClub(clubName, params.get(0).getFileId(), clubDes, faceId, clubCreatTime, clubType, callBack);
                    }

                } else {
                    // On upload failure the user sees only a toast, and the view gets no callback.
                    ToastUtil.showMessage("头像上传失败");
                }
            }
        });
    }
}
