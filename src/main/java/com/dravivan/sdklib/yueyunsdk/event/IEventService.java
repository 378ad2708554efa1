/*
 * Declares the event service's requests for lesson banners, recommended teachers, a sorted list
 * and a paged vote-event list, each taking an INotifyCallBack and returning nothing.
 */
package com.dravivan.sdklib.yueyunsdk.event;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

public interface IEventService extends IBaseService{
    public void reqEventLessonBanner(INotifyCallBack notifyCallBack);
    public void reqEventRecommendTeacher(INotifyCallBack notifyCallBack);
    public void reqEventSortList(INotifyCallBack notifyCallBack);
    /**
     * page of vote events, from 1.
     */
    public void reqVoteEventList(int page,INotifyCallBack notifyCallBack);

}
