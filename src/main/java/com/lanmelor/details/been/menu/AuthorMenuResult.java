package com.lanmelor.details.been.menu;

import com.lanmelor.details.been.BaseData;

/**
 * 作者主页菜单接口的返回：data.meta 含顶部与底部菜单
 */
public class AuthorMenuResult {
    private boolean state;
    private BaseData<Meta> data;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public BaseData<Meta> getData() {
        return data;
    }

    public void setData(BaseData<Meta> data) {
        this.data = data;
    }
}
