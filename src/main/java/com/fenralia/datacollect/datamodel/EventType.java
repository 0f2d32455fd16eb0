/*
 * Kinds of reported events: app, page, click and registration.
 */
package com.fenralia.datacollect.datamodel;

public enum EventType {
    onAppInitEvent,
    onAppBeatEvent,
    onButtonClick,
    onPageBeatEvent,
    onPageStartEvent,
    onPageCloseEvent,
    onUserRegisterEvent,
}
