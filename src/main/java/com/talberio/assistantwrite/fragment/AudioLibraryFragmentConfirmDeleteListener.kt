/*
 * Confirms deletion of the audio item at a fixed adapter index. It shows the fragment's loading
 * dialog and, inside the fragment's load block, calls AudioRepository.delete with the item's
 * audioId and the user's access token. The then block reports the outcome with a toast and removes
 * the row on success.
 */
package com.talberio.assistantwrite.fragment

import android.view.View
import android.widget.Toast
import com.talberio.assistantwrite.net.AudioRepository
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * index is fixed when the listener is built, so it must still point at the same adapter row when
 * the user confirms.
 */
internal class AudioLibraryFragmentConfirmDeleteListener(
    private val fragment: AudioLibraryFragment,
    private val index: Int,
    private val dialogNotice: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Spinner covers the request; it is dismissed in the then block whether the delete
        // succeeds or fails.
        val loadingDialog = fragment.getLoadingDialog()
        loadingDialog.show()
        fragment.load {
            // The item is read by index when the load runs; the adapter row is removed only after
            // the server reports success.
            val audio = fragment.mAdapter.getItem(index)
            val accessToken = UserManager(fragment.requireContext()).user.accessToken
            AudioRepository.delete(audio.audioId, accessToken)
        } then {
            loadingDialog.dismiss()
            if (it.state) {
                Toast.makeText(fragment.requireActivity(), "删除成功！", Toast.LENGTH_SHORT).show()
                fragment.mAdapter.delete(index)
            } else {
                Toast.makeText(fragment.requireActivity(), "删除失败！", Toast.LENGTH_SHORT).show()
            }
        }
        // The confirmation sheet closes at once, without waiting for the delete to finish.
        dialogNotice.dismiss()
    }
}
