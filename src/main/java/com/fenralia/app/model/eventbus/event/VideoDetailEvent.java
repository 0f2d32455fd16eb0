/*
 * Base event for video details that adds a separately typed adData slot next to the payload.
 */
package com.fenralia.app.model.eventbus.event;

public class VideoDetailEvent<AD, T> extends BaseEvent<T>{
    /**
     * Compared by reference in the detail control, so the same constant must be used to build and
     * to check events.
     */
    public static Object GetDetail = 1;
    public static Object ResultDetail = 2;

    public AD adData;

    public VideoDetailEvent(Object type) {
        super(type);
    }

    public VideoDetailEvent(Object type, T t) {
        super(type, t);
    }
}
