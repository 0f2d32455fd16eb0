/*
 * A directory department as parsed from JSON; usercnt is its member count and stays 0 when the
 * server omits it.
 */
package com.zc.ccmode;

/**
 * 通讯录的部门：id、名称与人数
 */
public class Department {
    private String id;
    private String name;
    private int usercnt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUsercnt() {
        return usercnt;
    }

    public void setUsercnt(int usercnt) {
        this.usercnt = usercnt;
    }
}
