/*
 * Response wrapper pairing a boolean state with the list payload; state reads false and data null
 * until set.
 */
package com.fenralia.app.model.news;

/**
 * 爆料列表接口的返回
 */
public class BaoLiaoListModel {
    private boolean state;
    private BaoLiaoListData data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public BaoLiaoListData getData() {
        return data;
    }

    public void setData(BaoLiaoListData data) {
        this.data = data;
    }
}
