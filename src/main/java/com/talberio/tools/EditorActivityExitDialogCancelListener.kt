/*
 * Dismiss action for the editor's exit bottom sheet; it neither saves the manuscript nor finishes
 * the editor, so editing simply continues.
 */
package com.talberio.tools

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Custom dismiss listener
 * @param dialog
 * BottomSheetDialog to dismiss
 */
class EditorActivityExitDialogCancelListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
  /**
   * Closes the bottom sheet on any click; the clicked view is ignored.
   */
  override fun onClick(v: View?) {
    dialog.dismiss()
  }
}
