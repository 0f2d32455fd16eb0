package com.fenralia.app.quanzi.model;

/**
 * The live service's reply: whether it succeeded, its state code (200 on success), its message and
 * its data.
 */
public class BaseDataBean<T> {

    private boolean success;
    private int state;
    private String message;
    /**
     * The type of data is the caller's choice; BaseDataListBean makes it a Page. Unset fields hold
     * false, 0 and null.
     */
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
