/*
 * Base event with a mutable, untyped type tag and a generic payload that subclasses fix.
 */
package com.fenralia.app.model.eventbus.event;

public class BaseEvent<T> {
    protected Object type;

    protected T data;

    public Object getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public BaseEvent(){

    }

    public BaseEvent(Object type) {
        // The payload starts as null until it is set.
        this(type, null);
    }

    public BaseEvent(Object type, T data){
        this.type = type;
        this.data = data;
    }

}
