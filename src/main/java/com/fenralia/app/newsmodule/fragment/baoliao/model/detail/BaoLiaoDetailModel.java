/*
 * Holds the answer of the tip-off detail request: a boolean state and a BaoLiaoDetailData. data
 * stays null until it is set.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.detail;

/**
 * Answer of the tip-off detail request.
 */
public class BaoLiaoDetailModel {
    private boolean state;
    private BaoLiaoDetailData data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public BaoLiaoDetailData getData() {
        return data;
    }

    public void setData(BaoLiaoDetailData data) {
        this.data = data;
    }
}
