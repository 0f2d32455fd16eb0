package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/**
 * The tip-off catalogs a report can be filed under.
 */
public class CatalogReturnData {
    /**
     * Null when the answer carries no catalog list.
     */
    private List<Catalog> catalog;

    public List<Catalog> getCatalog() {
        return catalog;
    }

    public void setCatalog(List<Catalog> catalog) {
        this.catalog = catalog;
    }
}
