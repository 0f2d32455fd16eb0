/*
 * Declares a callback that passes on a selected Catalog, which may be null.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog

interface OnLanMuSelected {
    fun onLanMuSelected(catalog: Catalog?)
}
