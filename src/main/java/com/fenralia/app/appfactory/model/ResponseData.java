/*
 * Result holder for calls where only success matters. Only state has accessors; message and error
 * are read directly as public fields.
 */
package com.fenralia.app.appfactory.model;

/**
 * 只关心成功与否的接口返回：state，失败时 error.description 为原因
 */
public class ResponseData {
    public boolean state;
    public String message;
    public Error error;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public static class Error {
        public String code;
        public String description;
    }
}
