/*
 * Handles the delete icon of one column row; setCatalogs creates one for each row, holding that
 * row's view and its CatalogMeta.
 */
package com.talberio.assistantwrite.ui.settings

import android.view.View
import android.widget.LinearLayout
import com.talberio.assistantwrite.R
import com.talberio.repository.model.meta.CatalogMeta

/**
 * Removes one catalog row both from the on-screen column list and from the manuscript's catalog
 * list. The two must stay in step.
 */
internal class NextSettingActivityRemoveCatalogListener(
    private val itemView: View,
    private val meta: CatalogMeta,
    private val activity: NextSettingActivity
) : View.OnClickListener {
    /**
     * Removes the row view, then the first element equal to meta from articleCatalogs, so a later
     * submit no longer counts that column.
     */
    override fun onClick(v: View) {
        activity.findViewById<LinearLayout>(R.id.columnContainer).removeView(itemView)
        // When articleCatalogs is null, only the view is removed.
        activity.manuscript.articleCatalogs?.remove(meta)
    }
}
