/*
 * A feedback problem type made of a numeric id and a name.
 */
package com.fenralia.app.appfactory.activity.setting;

/**
 * 意见反馈的问题类型
 */
public class FeedBackItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns only the name, so widgets that render items through toString, such as ArrayAdapter,
     * show the name directly. It is null when no name was set.
     */
    @Override
    public String toString() {
        return name;
    }
}
