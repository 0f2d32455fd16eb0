package com.fenralia.appcloud.project.gxapp.model.event;

/**
 * Event of a tap on a scrolling headline: the position of the headline tapped.
 */
public class TextViewEventBus {

    /**
     * position is fixed at construction; there is no setter.
     */
    private int position;

    public TextViewEventBus(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
