/*
 * Base of the collection answers, carrying only the success flag, which reads false when the key
 * is missing.
 */
package com.fenralia.app.newsmodule.model.collection;

/**
 * 收藏接口返回的基类：请求是否成功
 */
public class BaseMode {

    private boolean state;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
