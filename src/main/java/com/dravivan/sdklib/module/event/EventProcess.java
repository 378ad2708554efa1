/*
 * Receives event-module responses and routes each one, by its command id, to the matching handler
 * of the shared EventServiceProcess singleton. The constructor caches that singleton in a field,
 * and getServiceProcess hands the same instance to the base class, so both paths reach one object.
 * Instances come only from getInstance, which uses double-checked locking on a volatile field so
 * that concurrent first calls build a single object.
 */
package com.dravivan.sdklib.module.event;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.event.constant.EventDefine;

public class EventProcess extends BaseProcess implements EventDefine {

    private static volatile EventProcess instance;
    private EventServiceProcess process;

    private EventProcess () {
        process = EventServiceProcess.getInstance();
    }

    public static EventProcess getInstance() {
        if (instance == null) {
            synchronized (EventProcess.class) {
                if (instance == null) {
                    instance = new EventProcess();
                }
            }
        }
        return instance;
    }

    @Override
    protected void taskProcess() {
        // dispatch by command id of the response
        switch (sharedRspParam.getCid()) {
            // The cids match those EventService sends (ACT_REC_TEA_LIST, ACT_ROLL_LESSON_LIST,
            // ACT_VOTE_ACTIVITY_LIST, ACT_TYPE_LIST_V2). Cid ACT_VOTE_ACTIVITY_PUSH has no request here, and
            // any other cid is dropped without a call.
            case ACT_REC_TEA_LIST:
                process.handleEventRecommendTeacher(sharedRspParam);
                break;
            case ACT_ROLL_LESSON_LIST:
                process.handleEventLessonBanner(sharedRspParam);
                break;
            // A push carries no list to parse, so it is only passed to ack; no handler and no
            // notify id are involved.
            case ACT_VOTE_ACTIVITY_PUSH:
                process.ack(sharedRspParam);
                break;
            case ACT_VOTE_ACTIVITY_LIST:
                process.handleVoteEventList(sharedRspParam);
                break;
            case ACT_TYPE_LIST_V2:
                process.handleEventSort(sharedRspParam);
                break;
        }
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return EventServiceProcess.getInstance();
    }
}
