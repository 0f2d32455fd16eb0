package com.fenralia.app.newsmodule.activity.microlive;

import com.fenralia.app.model.eventbus.event.BaseEvent;

/**
 * Event bus event posted when the micro-live list order changes; the payload is true for
 * ascending order.
 */
public class ChangeMicroLiveDetailOrderEvent extends BaseEvent<Boolean> {
}
