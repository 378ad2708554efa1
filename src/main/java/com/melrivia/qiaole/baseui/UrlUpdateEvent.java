/*
 * Empty event that Organization.goBackActivityDetails posts on the default EventBus.
 */
package com.melrivia.qiaole.baseui;

public class UrlUpdateEvent {
    public UrlUpdateEvent() {
    }
}
