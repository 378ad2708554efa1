/*
 * Drives the club detail screen through two services. The club service handles the profile,
 * members, joining, following and background; the content service handles works, posts, post
 * deletion and likes. All replies return through one callback that picks the view method by
 * function id. A background change with a new image uploads it first and sends the change only
 * after a successful upload, while a preset image id skips the upload.
 */
package com.melrivia.clublib.presenter;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.clublib.contract.ClubDetailContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;
import com.melrivia.qiaole.baseui.QiNiuUploadUtil;
import com.melrivia.qiaole.util.toast.ToastUtil;

import java.util.List;

public class ClubDetailPresenter
        extends BaseAbsPresenter<ClubDetailContract.View>
        implements ClubDetailContract.Presenter {

    public ClubDetailPresenter(ClubDetailContract.View view) {
        super(view);
    }

    /**
     * Ids from both ClubDefine and QLContentDefine go through this one switch; unlisted ids and
     * replies while view is null are ignored.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData func) {
            if (view == null) {
                return;
            }
            switch (func.getFuncId()) {
                case ClubDefine.FUNC_ID_ASS_GET_ASSOCIATION_MSG:
                    view.handleClubDetail(func);
                    break;
                case ClubDefine.FUNC_ID_ASS_ASSOCIATION_MEMBER_LIST:
                    view.handleClubMember(func);
                    break;
                case ClubDefine.FUNC_ID_ASS_JOIN_APPLY:
                    view.handleJoinClub(func);
                    break;
                case ClubDefine.FUNC_ID_ASS_USER_FOLLOW:
                    view.handleAttention(func);
                    break;
                case ClubDefine.FUNC_ID_ASS_SET_MSG:
                    view.handleModifyClubFace(func);
                    break;
                case QLContentDefine.FUNC_ID_CONT_ASS_CONTENT:
                    view.handleClubDynamicList(func);
                    break;
                case QLContentDefine.FUNC_ID_CONT_DEL_CONTENT:
                    view.handleDelDynamic(func);
                    break;
                // The work-list reply feeds the banner handler, matching reqClubBanner below.
                case QLContentDefine.FUNC_ID_CONT_ASS_WORK_LIST:
                    view.handleClubBanner(func);
                    break;
                case QLContentDefine.FUNC_ID_CONT_CONTENT_ZAN:
                    view.handleContentPrise(func);
                    break;
            }
        }
    };

    @Override
    public void reqClubDetail(String clubId) {
        YueyunClient.getClubService().reqClubDetail(clubId, callBack);
    }

    @Override
    public void reqClubMember(String clubId, int pageId) {
        YueyunClient.getClubService().reqClubMember(clubId, pageId, callBack);
    }

    @Override
    public void reqClubBanner(String cubId, int pageId) {
        // The banner is filled from the content service's club work list, paged by pageId.
        YueyunClient.getQLContentService().reqClubWorkList(cubId, pageId, callBack);
    }

    @Override
    public void reqJoinClub(String clubId, String msg, int joinType) {
        YueyunClient.getClubService().reqJoinClub(clubId, msg, joinType, callBack);
    }

    @Override
    public void reqAttentionClub(String clubId, int optType) {
        YueyunClient.getClubService().reqAttentionClub(clubId, optType, callBack);
    }

    @Override
    public void reqModifyClubBg(String faceId, String clubId, List<FileParam> params) {

        // An empty faceId means the image is in params: it is uploaded, and the first file's id
        // becomes the new face.
        if (TextUtils.isEmpty(faceId)) {
            QiNiuUploadUtil.getInstance().uploadFiles(params, new QiNiuUploadUtil.TaskCallback() {
                @Override
                public void callback(String uuid, boolean res) {
                    if (res) {
                        YueyunClient.getClubService().reqModifyClubFace(clubId, params.get(0).getFileId(), callBack);
                    } else {
                        // Upload failure only shows a toast; handleModifyClubFace is not called.
                        ToastUtil.showMessage("封面上传失败");
                    }
                }
            });

        } else {
            // A non-empty faceId is an existing image id, sent directly with no upload.
            YueyunClient.getClubService().reqModifyClubFace(clubId, faceId, callBack);
        }
    }

    @Override
    public void reqClubDynamicContent(String cubId, int pageIndex) {
        // Posts and works both come from the content service but under different function ids,
        // which is how the callback tells them apart.
        YueyunClient.getQLContentService().reqClubDynamicList(cubId, pageIndex, callBack);
    }

    @Override
    public void reqDelClubDynamic(List<DynamicContentEntity> contents) {
        // Deletion takes the entity list, and its reply reaches handleDelDynamic.
        YueyunClient.getQLContentService().reqDynamicDelete(contents, callBack);
    }

    @Override
    public void reqContentPrise(String contentId, int type) {
        // type is passed through unchanged as the like operation code, and the reply goes to
        // handleContentPrise.
        YueyunClient.getQLContentService().reqContentParise(contentId, type, callBack);
    }
}
