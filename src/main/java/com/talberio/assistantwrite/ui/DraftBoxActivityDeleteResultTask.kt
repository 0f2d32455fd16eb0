/*
 * Applies the result of a draft delete on the UI thread. The dialog always closes; success removes
 * the row at owner.position and reloads the list, while failure only shows a toast.
 */
package com.talberio.assistantwrite.ui

import android.widget.Toast

import com.talberio.assistantwrite.R

/**
 * Runs on the UI thread after a delete response. The local removal updates the list at once, then
 * the list reloads from page 1.
 */
class DraftBoxActivityDeleteResultTask(
    private val state: Boolean,
    private val owner: DraftBoxActivityDeleteCallback
) : Runnable {
    override fun run() {
        owner.activity.dismissDialog()
        if (state) {
            // Depends on owner.position still pointing at the same item, so the list must be
            // unchanged between the request and this call.
            owner.activity.adapter.mList.removeAt(owner.position)
            owner.activity.adapter.notifyDataSetChanged()
            Toast.makeText(
                owner.activity,
                owner.activity.getString(R.string.delete_success),
                Toast.LENGTH_SHORT
            ).show()
            // Page 1 makes the reload in getNetData come back as a first page, which
            // DraftBoxActivityShowPageTask uses to replace the list rather than append to it.
            owner.activity.page = 1
            owner.activity.getNetData()
        } else {
            Toast.makeText(
                owner.activity,
                owner.activity.getString(R.string.delete_fail),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
