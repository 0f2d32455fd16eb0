/*
 * Runs on the UI thread after network errors and unparsable replies. It closes the activity's
 * dialog and shows delete_fail, leaving the draft list as it was.
 */
package com.talberio.assistantwrite.ui

import android.widget.Toast

import com.talberio.assistantwrite.R

/**
 * Posted when the delete request fails. It closes the dialog that onDelete opened and shows the
 * failure message.
 */
class DraftBoxActivityDeleteFailedTask(
    private val owner: DraftBoxActivityDeleteCallback
) : Runnable {
    override fun run() {
        owner.activity.dismissDialog()
        Toast.makeText(owner.activity, owner.activity.getString(R.string.delete_fail), Toast.LENGTH_SHORT).show()
    }
}
