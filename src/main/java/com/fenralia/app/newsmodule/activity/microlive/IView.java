/*
 * Base contract for these view interfaces, with one hook to set up views and one to release them.
 */
package com.fenralia.app.newsmodule.activity.microlive;

public interface IView {
    void initView();
    void destory();
}
