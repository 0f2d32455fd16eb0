package com.talberio.assistantwrite.ui

import android.widget.Toast

import com.talberio.assistantwrite.R

/**
 * Posted when the delete request fails. It closes the dialog that onDelete opened and shows the
 * failure message.
 */
class DraftBoxActivityOnDeleteOnFailureClosure1x1(
    private val owner: DraftBoxActivityOnDeleteClosure
) : Runnable {
    override fun run() {
        owner.activity.dismissDialog()
        Toast.makeText(owner.activity, owner.activity.getString(R.string.delete_fail), Toast.LENGTH_SHORT).show()
    }
}
