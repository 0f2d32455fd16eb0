/*
 * Dismisses the bottom sheet dialog handed to the constructor whenever the view it listens on is
 * clicked.
 */
package com.talberio.assistantwrite.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class BaseMaterialLibraryFragmentCancelDeleteListener(private val dialogNotice: BottomSheetDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialogNotice.dismiss()
    }

}
