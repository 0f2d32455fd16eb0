/*
 * Dismissing only the sheet keeps the activity running; this listener calls no finish or save.
 */
package com.talberio.assistantwrite.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Closes the bottom sheet it was built with when the bound view is clicked.
 */
class AssistantSpecialTopicActivityExitDialogCancelListener(val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
