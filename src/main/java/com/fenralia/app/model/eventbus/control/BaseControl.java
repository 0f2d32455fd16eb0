package com.fenralia.app.model.eventbus.control;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the event-bus request controls: a control registers itself when it starts a request, and
 * dispose takes it off the bus so results that arrive after the page is gone are not handled.
 */
public class BaseControl {

    public void dispose() {
        // Checked first so dispose can be called again, or before any request has registered this
        // control.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
