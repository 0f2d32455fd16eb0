package com.fenralia.app.newsmodule.fragment.baoliao.model.detail;

import com.fenralia.app.model.news.BaoLiaoMeta;

import java.util.List;

/**
 * A tip-off's detail: the tip-off itself and the components (JSON text each) shown under it.
 */
public class BaoLiaoDetailData {
    private BaoLiaoMeta meta;
    /**
     * One component's JSON text per entry, left unparsed here; null when the answer has none.
     */
    private List<String> components;

    public BaoLiaoMeta getMeta() {
        return meta;
    }

    public void setMeta(BaoLiaoMeta meta) {
        this.meta = meta;
    }

    public List<String> getComponents() {
        return components;
    }

    public void setComponents(List<String> components) {
        this.components = components;
    }
}
