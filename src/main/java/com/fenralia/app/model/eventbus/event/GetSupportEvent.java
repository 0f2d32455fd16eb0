/*
 * Base event with an Integer payload that also carries user and article ids, a timestamp and a
 * support flag.
 */
package com.fenralia.app.model.eventbus.event;

public class GetSupportEvent extends BaseEvent<Integer> {
    public static final Object Invoke = 1;
    public static final Object Result = 2;

    public Object timeStamp;

    public String userId;
    public String articleId;

    /**
     * Starts at 0 until the sender sets it.
     */
    public int isSupport = 0;
    public GetSupportEvent(Object type) {
        super(type);
    }

    public GetSupportEvent(Object type, Integer integer) {
        super(type, integer);
    }
}
