package com.lanmelor.model.itemdetail;

/**
 * 动态详情接口的返回：state 为 false 时没有数据
 */
public class LanmeLorItemDetail {
    private boolean state;
    private Data data;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
