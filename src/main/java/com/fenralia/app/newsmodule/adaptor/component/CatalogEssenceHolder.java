/*
 * Plain BaseViewHolder subtype with no behavior of its own.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

public class CatalogEssenceHolder extends BaseViewHolder {
    public CatalogEssenceHolder(View itemView) {
        super(itemView);
    }
}
