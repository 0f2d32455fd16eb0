package com.fenralia.appcloud.project.gxapp.model.beans;

import java.util.ArrayList;

/**
 * Event telling which shooting way was picked: the whole list, with the picked one checked, and
 * its position.
 */
public class ShootingResponse {

    /**
     * The list is stored as given, so changes made to it after setList show through getList.
     */
    private ArrayList<ShootingBean> list;
    /**
     * postion is the index of the picked entry in list.
     */
    private int postion;

    public ArrayList<ShootingBean> getList() {
        return list;
    }

    public void setList(ArrayList<ShootingBean> list) {
        this.list = list;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
