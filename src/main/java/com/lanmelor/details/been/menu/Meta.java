/*
 * Carries two menu lists, a top one and a bottom one, as plain fields that are set and read
 * through paired accessors with no checks, so either list may be null.
 */
package com.lanmelor.details.been.menu;

import java.util.List;

/**
 * @description menu实体类
 */
public  class Meta{
    private List<AuthorMenuItem> top_menu;
    private List<AuthorMenuItem> bottom_menu;

    public void setTop_menu(List<AuthorMenuItem> top_menu){
        this.top_menu = top_menu;
    }
    public List<AuthorMenuItem> getTop_menu(){
        return this.top_menu;
    }

    public void setBottom_menu(List<AuthorMenuItem> bottom_menu){
        this.bottom_menu = bottom_menu;
    }
    public List<AuthorMenuItem> getBottom_menu(){
        return this.bottom_menu;
    }
}
