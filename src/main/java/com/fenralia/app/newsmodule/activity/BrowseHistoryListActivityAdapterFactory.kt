/*
 * Supplies BrowseHisListAdapter instances as a no-argument function object, giving each adapter it
 * builds the browse-history title and header row layouts.
 */
package com.fenralia.app.newsmodule.activity

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.BrowseHisListAdapter

/**
 * Each invocation builds a fresh adapter with an empty list, so callers never share row data
 * between instances.
 */
internal object BrowseHistoryListActivityAdapterFactory : () -> BrowseHisListAdapter {

    override fun invoke(): BrowseHisListAdapter {
        return BrowseHisListAdapter(
            R.layout.layout_browse_his_title,
            R.layout.layout_browse_his_header,
            arrayListOf()
        )
    }
}
