/*
 * Loads, page by page, the list of users who praised a content item, handing successful responses
 * to the view and failures to it as an error code. There are no pushed notifications to subscribe
 * to, so the notify lifecycle hooks are empty, and all data arrives through the request callback.
 */
package com.melrivia.homelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;
import com.melrivia.homelib.contract.PariseListContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class PariseListPresenter extends BaseAbsPresenter<PariseListContract.View> implements PariseListContract.Presenter {
    /**
     * 构造函数
     *
     * @param view 视图
     */
    public PariseListPresenter(PariseListContract.View view) {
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
     * Ignores responses once the view is null, and any function ID other than the praise user
     * list.
     */
    private INotifyCallBack mINotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if(view == null){
                return;
            }
            switch (uiData.getFuncId()){
                case QLContentDefine.FUNC_ID_CONT_ZAN_USER_LIST:
                    if(uiData.isRspSuccess()){
                        view.handleContentPariseList(uiData);
                    }else {
                        view.showError(uiData.getErrorCode());
                    }
                    break;
            }
        }
    };
    @Override
    public void reqContentPariseList(String contentID, int pageNum) {
        //点赞列表
        YueyunClient.getQLContentService().reqContentPariseList(contentID,pageNum,mINotifyCallBack);
    }
}
