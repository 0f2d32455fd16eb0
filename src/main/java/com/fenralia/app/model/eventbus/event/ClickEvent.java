/*
 * Event carrying a single flag that tells whether something may be clicked.
 */
package com.fenralia.app.model.eventbus.event;

public class ClickEvent {
    public boolean clickable;

    public ClickEvent(boolean clickable) {
        this.clickable = clickable;
    }
}
