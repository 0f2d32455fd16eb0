/*
 * Holds the red envelope entries parsed from a response; meta stays null until it is set.
 */
package com.fenralia.app.appfactory.model;

import java.util.List;

/**
 * 红包列表（接口 data 部分），meta 为红包条目
 */
public class RedEnvelopeListData {
    private List<RedEnvelopeData> meta;

    public List<RedEnvelopeData> getMeta() {
        return meta;
    }

    public void setMeta(List<RedEnvelopeData> meta) {
        this.meta = meta;
    }
}
