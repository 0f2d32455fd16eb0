/*
 * One-field holder for a handling task, with a plain getter and setter for the name.
 */
package com.dralania.model.list;

/**
 * 问政的办理任务：nickName 为办理对象的名称
 */
public class PoliticstaskDtoList {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
