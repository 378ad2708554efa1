/*
 * Serves the lesson page by two separate paths. Requests for recommended teachers, the lesson
 * banner and a page of teacher dynamic content all go out with the single mINotifyCallBack, which
 * routes each response to its view handler by func id. A second callback, mNotify, listens for
 * user-change notifications pushed by the friend service; initNotify builds it, and it is then
 * registered and unregistered under that one notify id.
 */
package com.melrivia.eventlib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.event.constant.EventDefine;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;
import com.melrivia.eventlib.contract.LessonContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class LessonPresenter extends BaseAbsPresenter<LessonContract.View>
        implements LessonContract.Presenter {
    /**
     * Built by initNotify. registNotify and unRegistNotify pass this same instance, so initNotify
     * has to run before either of them.
     */
    private INotifyCallBack<UIData> mNotify;

    @Override
    protected void initNotify() {
        mNotify = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                if (view == null)
                    return;
                // user name change notification
                if (uiData.getFuncId() == FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY) {
                    view.handleUserName();
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        YueyunClient.getFriendService().registNotifiers(mNotify, FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY);
    }

    @Override
    protected void unRegistNotify() {
        YueyunClient.getFriendService().unRegistNotifiers(mNotify, FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY);
    }

    public LessonPresenter(LessonContract.View view) {
        super(view);
    }

    private INotifyCallBack mINotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // One callback serves three requests, so the func id picks the handler, and a response
            // with any other func id is ignored.
            if (view == null)
                return;
            // recommended teachers, lesson banner, teacher dynamic content
            if (uiData.getFuncId() == EventDefine.FUNC_ID_ACT_REC_TEA_LIST) {
                view.handleEventRecommendTeacher(uiData);
            } else if (uiData.getFuncId() == EventDefine.FUNC_ID_ACT_ROLL_LESSON_LIST) {
                view.handleEventLessonBanner(uiData);
            } else if (uiData.getFuncId() == QLContentDefine.FUNC_ID_CONT_TEA_CONTENT) {
                view.handleTeacherDynamicContent(uiData);
            }
        }
    };

    @Override
    public void reqEventRecommendTeacher() {
        YueyunClient.getEventService().reqEventRecommendTeacher(mINotifyCallBack);
    }

    @Override
    public void reqEventLessonBanner() {
        YueyunClient.getEventService().reqEventLessonBanner(mINotifyCallBack);
    }

    @Override
    public void reqTeacherDynamicContent(int page) {
        // page is passed through unchanged, and this presenter keeps no paging state.
        YueyunClient.getQLContentService().reqTeacherDynamicContent(page, mINotifyCallBack);
    }
}
