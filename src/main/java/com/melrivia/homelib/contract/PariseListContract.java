/*
 * Pairs a praise list view with a presenter that requests the praises of one content item page by
 * page; results come back as UIData.
 */
package com.melrivia.homelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

public interface PariseListContract {

    interface View extends BaseView<Presenter> {

        void handleContentPariseList(UIData uiData);
    }

    interface Presenter extends BasePresenter {

        void reqContentPariseList(String contentID,int page);
    }
}
