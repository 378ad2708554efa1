package com.dravivan.sdklib.yueyunsdk.event;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * Event module requests. Every method returns void, so results come back only through the passed
 * callback.
 */
public interface IEventService extends IBaseService{
    public void reqEventLessonBanner(INotifyCallBack notifyCallBack);
    public void reqEventRecommendTeacher(INotifyCallBack notifyCallBack);
    public void reqEventSortList(INotifyCallBack notifyCallBack);
    /**
     * eventTypeId selects which vote activity list is requested.
     */
    public void reqVoteEventList(int eventTypeId,INotifyCallBack notifyCallBack);

}
