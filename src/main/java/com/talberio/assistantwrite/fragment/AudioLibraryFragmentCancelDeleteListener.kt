/*
 * Cancel path of the delete sheet: it dismisses the BottomSheetDialog given to the constructor and
 * leaves the audio list untouched.
 */
package com.talberio.assistantwrite.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Cancel action of the delete confirmation sheet: it only closes the sheet.
 */
internal class AudioLibraryFragmentCancelDeleteListener(private val dialogNotice: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialogNotice.dismiss()
    }
}
