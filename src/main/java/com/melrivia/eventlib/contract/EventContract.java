/*
 * Declares the event-sort contract: the presenter's reqEventSort asks for the sort list, and the
 * view receives the result through handleEventSort.
 */
package com.melrivia.eventlib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

public interface EventContract {

    interface Presenter extends BasePresenter {
        public void reqEventSort();
    }

    interface View extends BaseView<Presenter> {
        public void handleEventSort(UIData data);
    }
}
