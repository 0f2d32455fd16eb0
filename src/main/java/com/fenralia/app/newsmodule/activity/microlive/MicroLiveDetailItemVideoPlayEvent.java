/*
 * Event type with a Boolean payload, built on BaseEvent and adding nothing of its own.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import com.fenralia.app.model.eventbus.event.BaseEvent;

public class MicroLiveDetailItemVideoPlayEvent extends BaseEvent<Boolean> {
}
