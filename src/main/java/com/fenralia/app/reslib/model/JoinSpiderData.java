package com.fenralia.app.reslib.model;

/**
 * The reply to a self-media application: whether it went through, and why not.
 */
public class JoinSpiderData {

    /**
     * True when the application went through. Otherwise error holds the refusal's code and text.
     */
    private boolean state;
    private Error error;

    public boolean isState() {
        return state;
    }

    public Error getError() {
        return error;
    }

    public static class Error {
        public String code;
        public String description;

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }
    }
}
