package com.lanmelor.model.attentionlist;

/**
 * 公号搜索结果：state 为 false 时请求失败
 */
public class SearchPublicNumber {
    boolean state;
    private DataWithPage<PublicNumber> data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public DataWithPage<PublicNumber> getData() {
        return data;
    }

    public void setData(DataWithPage<PublicNumber> data) {
        this.data = data;
    }
}
