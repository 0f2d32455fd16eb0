/*
 * Same shape as VideoDetailEvent but a separate class, so EventBus delivers it only to subscribers
 * of this type.
 */
package com.fenralia.app.model.eventbus.event;

public class VideoDetailEvent2<AD, T> extends BaseEvent<T>{
    /**
     * These constants hold the same boxed values as those in VideoDetailEvent.
     */
    public static Object GetDetail = 1;
    public static Object ResultDetail = 2;

    public AD adData;

    public VideoDetailEvent2(Object type) {
        super(type);
    }

    public VideoDetailEvent2(Object type, T t) {
        super(type, t);
    }
}
