/*
 * Connects EventContract's view to the SDK event service: reqEventSort asks for the sort list, and
 * the shared callback passes the response to the view's handleEventSort.
 */
package com.melrivia.eventlib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.event.constant.EventDefine;
import com.melrivia.eventlib.contract.EventContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class EventPresenter extends BaseAbsPresenter<EventContract.View>
        implements EventContract.Presenter {

    public EventPresenter(EventContract.View view) {
        super(view);
    }

    private INotifyCallBack mINotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // Responses that arrive once view is null are dropped instead of being passed on.
            if (view == null)
                return;
            // event sort list response
            if (uiData.getFuncId() == EventDefine.FUNC_ID_ACT_TYPE_LIST_V2) {
                view.handleEventSort(uiData);
            }
        }
    };

    @Override
    public void reqEventSort() {
        YueyunClient.getEventService().reqEventSortList(mINotifyCallBack);
    }


    /**
     * No push notifications are used here because the sort list comes only through the request
     * callback, so all three notify hooks are empty.
     */
    @Override
    protected void initNotify() {

    }

    @Override
    protected void registNotify() {

    }

    @Override
    protected void unRegistNotify() {

    }
}
