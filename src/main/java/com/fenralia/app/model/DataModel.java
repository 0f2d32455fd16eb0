/*
 * Serializable container for a payload of type MetaType plus paging data held in two separate
 * fields, page and paging. Serializing it needs meta and the Paging values to be Serializable as
 * well, or NotSerializableException is thrown.
 */
package com.fenralia.app.model;

import java.io.Serializable;

public class  DataModel<MetaType> implements Serializable {

    public int dataType;

    private Paging page;
    private Paging paging;
    private MetaType meta;
    private boolean ofOrg;

    public Paging getPage() {
        return page;
    }

    public void setPage(Paging page) {
        this.page = page;
    }
    public MetaType getMeta() {
        return meta;
    }

    public void setMeta(MetaType meta) {
        this.meta = meta;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public boolean isOfOrg() {
        return ofOrg;
    }

    public void setOfOrg(boolean ofOrg) {
        this.ofOrg = ofOrg;
    }
}
