/*
 * Plain holder for a tip-off list response: paging, the BaoLiaoMeta entries and a MoreTipOff
 * block. These are reached only through getters and setters named after the fields, including
 * more_tipoff.
 */
package com.fenralia.app.model.news;

import com.fenralia.app.model.Paging;

import java.util.List;

public class BaoLiaoListData {
    private Paging paging;
    private List<BaoLiaoMeta> meta;
    private MoreTipOff more_tipoff;

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public List<BaoLiaoMeta> getMeta() {
        return meta;
    }

    public void setMeta(List<BaoLiaoMeta> meta) {
        this.meta = meta;
    }

    public MoreTipOff getMore_tipoff() {
        return more_tipoff;
    }

    public void setMore_tipoff(MoreTipOff more_tipoff) {
        this.more_tipoff = more_tipoff;
    }
}
