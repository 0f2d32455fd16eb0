/*
 * Holds the withdrawal records parsed from a response; meta stays null until it is set.
 */
package com.fenralia.app.appfactory.model;

import java.util.List;

/**
 * 提现记录列表（接口 data 部分），meta 为记录条目
 */
public class WithdrawListData {
    private List<WithdrawData> meta;

    public List<WithdrawData> getMeta() {
        return meta;
    }

    public void setMeta(List<WithdrawData> meta) {
        this.meta = meta;
    }
}
