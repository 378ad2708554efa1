/*
 * Turns event-module responses into entity lists and hands them to listeners. Each handler passes
 * the response to the inherited commonHandle with an RspHandle. That handler's onSuccess parses
 * the param string through EventParser, sends the list to notifyUI under the notify id paired with
 * the request, and returns it. The handlers are reached from EventProcess.taskProcess, which picks
 * one by command id. The module-sync and status-change hooks are empty here.
 */
package com.dravivan.sdklib.module.event;

import com.dravivan.sdklib.module.event.remote.EventParser;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.event.constant.EventDefine;
import com.dravivan.sdklib.yueyunsdk.event.entites.EventSortEntity;
import com.dravivan.sdklib.yueyunsdk.event.entites.LessonBannerEntity;
import com.dravivan.sdklib.yueyunsdk.event.entites.VoteEventEntity;

import java.util.List;

final class EventServiceProcess extends BaseServiceProcess
        implements EventDefine,IEventServiceProcess {

    private static volatile EventServiceProcess instance;

    /**
     * Double-checked locking: the volatile field makes the built object visible to other threads,
     * and the inner check keeps two racing first callers from each building one.
     */
    public static EventServiceProcess getInstance() {
        if (instance == null) {
            synchronized (EventServiceProcess.class) {
                if (instance == null) {
                    instance = new EventServiceProcess();
                }
            }
        }
        return instance;
    }

    @Override
    protected void syncModuleData() {

    }

    @Override
    public EventServiceShare getServiceShare() {
        // Returns the same share singleton that EventService uses, so both sides work with one
        // pool and one praise set.
        return EventServiceShare.getInstance();
    }

    @Override
    public void handleEventSort(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The response is captured through the final parameter. An empty param string
                // gives null here, and that null is still passed to notifyUI and returned.
                List<EventSortEntity> list = EventParser.parseEventSort(sharedRspParam.getParam());
                // Notify ids must stay paired with their cid: FUNC_ID_ACT_TYPE_LIST_V2 for cid
                // ACT_TYPE_LIST_V2, FUNC_ID_ACT_REC_TEA_LIST for ACT_REC_TEA_LIST, FUNC_ID_ACT_ROLL_LESSON_LIST
                // for ACT_ROLL_LESSON_LIST, FUNC_ID_ACT_VOTE_ACTIVITY_LIST for ACT_VOTE_ACTIVITY_LIST.
                notifyUI(FUNC_ID_ACT_TYPE_LIST_V2, list);
                return list;
            }
        });
    }

    @Override
    public void handleEventRecommendTeacher(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Same pattern as the sort handler: a response without an a array yields an empty
                // list, not null, before notifyUI.
                List<UserEntity> list = EventParser.parseEventRecommendTeacher(sharedRspParam.getParam());
                notifyUI(FUNC_ID_ACT_REC_TEA_LIST, list);
                return list;
            }
        });
    }

    @Override
    public void handleEventLessonBanner(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<LessonBannerEntity> list = EventParser.parseEventLessonBanner(sharedRspParam.getParam());
                notifyUI(FUNC_ID_ACT_ROLL_LESSON_LIST, list);
                return list;
            }
        });
    }

    @Override
    public void handleVoteEventList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<VoteEventEntity> list = EventParser.parseVoteEventList(sharedRspParam.getParam());
                notifyUI(FUNC_ID_ACT_VOTE_ACTIVITY_LIST, list);
                return list;
            }
        });
    }

    @Override
    public void onStatusChanged() {

    }

    @Override
    public int getServiceId() {
        return MOD_GA;
    }
}
