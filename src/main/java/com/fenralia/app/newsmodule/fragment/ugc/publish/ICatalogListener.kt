/*
 * Callback through which a catalog row click reports its index and catalog.
 */
package com.fenralia.app.newsmodule.fragment.ugc.publish

import com.fenralia.app.newsmodule.fragment.ugc.mod.CmsCatalog

interface ICatalogListener {
    fun onCatalog(position: Int, catalog: CmsCatalog)
}
