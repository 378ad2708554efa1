/*
 * Loads a club's works page by page, deletes works and toggles likes through the content service.
 * All three requests reply on a single callBack. The callback routes by the QLContentDefine func
 * id in each reply, so the list, like and delete replies each reach their own view handler. Other
 * ids, and replies that arrive after view becomes null, are dropped.
 */
package com.melrivia.clublib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.clublib.contract.ClubWorlistContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

import java.util.List;

public class ClubWorkListPresenter extends BaseAbsPresenter<ClubWorlistContract.View> implements ClubWorlistContract.Presenter {

    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }
            switch (uiData.getFuncId()) {
                case QLContentDefine.FUNC_ID_CONT_ASS_WORK_LIST: //查询群作品
                    view.handleClubWorkList(uiData);
                    break;
                case QLContentDefine.FUNC_ID_CONT_CONTENT_ZAN: //点赞
                    view.handleWorkPrise(uiData);
                    break;
                case QLContentDefine.FUNC_ID_CONT_DEL_CONTENT: //动态删除
                    view.handleDynamic(uiData);
                    break;
            }

        }
    };

    public ClubWorkListPresenter(ClubWorlistContract.View view) {
        super(view);
    }

    @Override
    public void reqClubWorkList(String clubId, int pageIndex) {
        // pageIndex is forwarded unchanged, and the reply reaches handleClubWorkList.
        YueyunClient.getQLContentService().reqClubWorkList(clubId, pageIndex, callBack);
    }

    @Override
    public void reqDelClubWork(List<DynamicContentEntity> list) {
        // Deletion uses the general dynamic-delete request, so its reply carries
        // FUNC_ID_CONT_DEL_CONTENT and lands in handleDynamic.
        YueyunClient.getQLContentService().reqDynamicDelete(list, callBack);
    }

    @Override
    public void reqWorkPrise(String contentId, int status) {
        // status is forwarded unchanged, and the reply carries FUNC_ID_CONT_CONTENT_ZAN and
        // reaches handleWorkPrise.
        YueyunClient.getQLContentService().reqContentParise(contentId, status, callBack);
    }
}
