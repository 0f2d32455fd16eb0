/*
 * Generic ad event whose type is fixed at construction, with a data payload and an untyped
 * otherData slot that callers use to match results to requests.
 */
package com.fenralia.app.model.eventbus.event;

public class AdEvent<T> {

    public T data;

    public Object otherData;

    public AdEventType getType() {
        return type;
    }

    /**
     * Final, so an event cannot change between request and result type after it is built.
     */
    protected final AdEventType type;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public AdEvent(AdEventType type){
        this.type = type;
    }

    public AdEvent(AdEventType type, T t) {
        this.type = type;
        setData(t);
    }

    public static enum AdEventType{
        INVOKE_DETAIL, RESULT_DETAIL
    }
}
