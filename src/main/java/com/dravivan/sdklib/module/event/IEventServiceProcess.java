/*
 * Declares one handler per event-module response kind; EventProcess calls them with the response
 * it received.
 */
package com.dravivan.sdklib.module.event;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

public interface IEventServiceProcess {

    void handleEventSort(RspParam sharedRspParam);

    void handleEventRecommendTeacher(RspParam sharedRspParam);

    void handleEventLessonBanner(RspParam sharedRspParam);

    void handleVoteEventList(RspParam sharedRspParam);
}
