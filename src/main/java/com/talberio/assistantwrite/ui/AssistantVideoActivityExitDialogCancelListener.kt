/*
 * Cancel button of the exit sheet: the activity stays open with its title and video unchanged.
 */
package com.talberio.assistantwrite.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Closes its bottom sheet on click; the sheet is passed in and owned by the caller.
 */
class AssistantVideoActivityExitDialogCancelListener(val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
