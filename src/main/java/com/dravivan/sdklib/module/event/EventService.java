/*
 * Sends the event module's list requests for sort types, recommended teachers, lesson banners and
 * paged vote events. Each public request wraps a commonSend call in a Runnable for
 * EventServiceShare's pool and returns before the send happens. The call carries the command id, a
 * parameter string and the caller's callback. Only the vote list carries parameters; the others
 * send null. Responses come back through EventProcess, which matches them by the same command ids.
 */
package com.dravivan.sdklib.module.event;

import com.dravivan.sdklib.module.event.remote.EventPackge;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.event.IEventService;
import com.dravivan.sdklib.yueyunsdk.event.constant.EventDefine;

/**
 * Request side of service MOD_GA. Each call is queued on the module's fixed pool, so the caller's
 * thread does not do the send.
 */
final class EventService extends BaseService
        implements EventDefine,IEventService{

    private static volatile EventService instance;

    private EventService() {}

    public static EventService getInstance() {
        if (instance == null) {
            synchronized (EventService.class) {
                if (instance == null) {
                    instance = new EventService();
                }
            }
        }
        return instance;
    }

    @Override
    public EventServiceShare getServiceShare() {
        return EventServiceShare.getInstance();
    }

    @Override
    public void reqEventSortList(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                commonSend(ACT_TYPE_LIST_V2, null,callBack);
            }
        });
    }

    @Override
    public void reqEventRecommendTeacher(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                commonSend(ACT_REC_TEA_LIST,null,callBack);
            }
        });
    }

    @Override
    public void reqEventLessonBanner(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                commonSend(ACT_ROLL_LESSON_LIST, null, callBack);
            }
        });
    }

    @Override
    public void reqVoteEventList(final int page, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // The page number is wrapped in JSON under key a. If building that JSON fails,
                // params is null and the request is still sent.
                String params = EventPackge.createVoteEventList(page);
                commonSend(ACT_VOTE_ACTIVITY_LIST, params, callBack);
            }
        });
    }

    @Override
    public int getServiceId() {
        // EventServiceProcess returns the same MOD_GA, which ties these requests and their
        // response handlers to one module id.
        return MOD_GA;
    }
}
