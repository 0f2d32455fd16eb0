/*
 * Base event for video ads that adds a mark field; receivers use it to match the ad to its
 * request.
 */
package com.fenralia.app.model.eventbus.event;

public class VideoAdEvent<T> extends BaseEvent<T>{
    /**
     * The type constants are static but not final, so they can be reassigned.
     */
    public static Object PauseAd = 1;
    public static Object EndAd = 2;
    public Object mark;
    public VideoAdEvent(Object type) {
        super(type);
    }

    public VideoAdEvent(Object type, T t) {
        super(type, t);
    }
}
