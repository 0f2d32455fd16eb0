package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * Common head of the upload and list answers: a numeric state (200 is success) and its message.
 */
public class BaseBeen {
    /**
     * 200 is success; for any other value, message carries the reason.
     */
    private int state;
    private String message;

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
}
