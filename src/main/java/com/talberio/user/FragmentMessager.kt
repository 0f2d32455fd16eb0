/*
 * Toasts an Error from a fragment: codes "-1" and "-2" map to fixed network string resources, and
 * any other code shows the error's own description.
 */
package com.talberio.user

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.talberio.repository.model.Error

fun Fragment.showError(error: Error) {
    when (error.code) {
        "-1" -> Toast.makeText(requireActivity(), R.string.la_network_exception, Toast.LENGTH_SHORT)
                .show()
        "-2" -> Toast.makeText(requireActivity(), R.string.la_network_not_connected, Toast.LENGTH_SHORT)
                .show()
        else -> Toast.makeText(requireActivity(), error.description, Toast.LENGTH_SHORT)
                .show()
    }
}
