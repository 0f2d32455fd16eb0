package com.fenralia.appcloud.project.gxapp.model.beans;

/**
 * A kind of feedback the user can choose.
 */
public class FeedBackBean {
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
}
