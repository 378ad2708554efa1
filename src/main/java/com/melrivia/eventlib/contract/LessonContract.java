/*
 * Pairs a lesson-page presenter with its view. Each of the three presenter requests has a matching
 * view handler that receives the UIData result, while handleUserName takes no data and answers a
 * user-change notification.
 */
package com.melrivia.eventlib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

public interface LessonContract {

    interface Presenter extends BasePresenter {
        public void reqEventRecommendTeacher();

        public void reqEventLessonBanner();

        public void reqTeacherDynamicContent(int page);
    }

    interface View extends BaseView<Presenter> {
        public void handleEventRecommendTeacher(UIData data);

        public void handleEventLessonBanner(UIData data);

        public void handleTeacherDynamicContent(UIData data);

        public void handleUserName();
    }
}
