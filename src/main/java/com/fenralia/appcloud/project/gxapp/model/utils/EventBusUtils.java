/*
 * Pairs a typed payload with an integer code, so one event class can carry several kinds of
 * message; both are fixed at construction.
 */
package com.fenralia.appcloud.project.gxapp.model.utils;

public class EventBusUtils<T> {
    private T data;
    private int what;
    public EventBusUtils(T data, int what) {
        this.data = data;
        this.what = what;
    }
    public T getData() {
        return data;
    }
    public int getWhat() {
        return what;
    }
}
