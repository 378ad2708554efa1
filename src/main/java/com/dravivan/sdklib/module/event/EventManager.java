/*
 * Exposes the event module's request service through one static accessor.
 */
package com.dravivan.sdklib.module.event;

import com.dravivan.sdklib.yueyunsdk.event.IEventService;

public class EventManager {

    public static IEventService getService() {
        return EventService.getInstance();
    }
}
