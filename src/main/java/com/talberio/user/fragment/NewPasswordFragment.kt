/*
 * Lets the user choose a new password after a verification step, and sends it with a mobile number
 * and verification code taken from the fragment's arguments. In onViewCreated the next-step button
 * is tinted from the configured theme color. Two text watchers keep the button enabled only while
 * both fields match and hold at least six characters. A click runs setNewPassword, which checks
 * the fields again, runs the repository call through load, handles its result in then and closes
 * the host activity on success.
 */
package com.talberio.user.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.talberio.common.Utils
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.config.AppConfigManager
import com.talberio.repository.UserRepository
import com.talberio.user.R
import com.talberio.user.showError
import com.google.android.material.button.MaterialButton

/**
 * Keys into the arguments bundle, which setNewPassword reads with a non-null assertion, so the
 * fragment must be given arguments before a reset is attempted.
 */
private const val ARG_MOBILE = "mobile"
private const val ARG_VERIFY_CODE = "verify_code"

class NewPasswordFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appConfig = AppConfigManager.getInstance().get()
        // The theme's color string is parsed into an int and wrapped in a state list, so the
        // button's tint follows its enabled state.
        val stateList = Utils.getEnabledColorStateList(Color.parseColor(appConfig.theme.color))
        val nextStepButton = requireView().findViewById<MaterialButton>(R.id.nextStepButton)
        nextStepButton.backgroundTintList = stateList

        // Each watcher compares its own field's new text with the other field's, so editing either
        // field re-evaluates the rule. For example, "abc123" in both fields enables the button,
        // while "abc12" in both leaves it disabled because it is too short.
        requireView().findViewById<EditText>(R.id.inputConfirm).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    requireView().findViewById<MaterialButton>(R.id.nextStepButton).isEnabled =
                        (s.length >= 6 && requireView().findViewById<EditText>(R.id.inputPassword)
                            .text.toString() == s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Same rule as the confirm watcher, with the two fields' roles swapped.
        requireView().findViewById<EditText>(R.id.inputPassword).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    requireView().findViewById<MaterialButton>(R.id.nextStepButton).isEnabled =
                        (s.length >= 6 && requireView().findViewById<EditText>(R.id.inputConfirm)
                            .text.toString() == s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        requireView().findViewById<MaterialButton>(R.id.nextStepButton).setOnClickListener {
            setNewPassword()
        }
    }

    /**
     * 重置密码
     */
    private fun setNewPassword() {
        val password = requireView().findViewById<EditText>(R.id.inputPassword).text.toString()
        val confirm = requireView().findViewById<EditText>(R.id.inputConfirm).text.toString()

        // Only emptiness and equality are checked here; the six-character minimum is enforced only
        // through the button's enabled state.
        if (password.isEmpty()) {
            requireView().findViewById<EditText>(R.id.inputPassword).error =
                getString(R.string.error_password_required)
            requireView().findViewById<EditText>(R.id.inputPassword).requestFocus()
            return
        }
        if (password != confirm) {
            requireView().findViewById<EditText>(R.id.inputConfirm).error =
                getString(R.string.error_password_not_match)
            requireView().findViewById<EditText>(R.id.inputConfirm).requestFocus()
            return
        }
        // The repository call runs inside load, and then receives the returned message, whose
        // state flag marks success.
        load(this) {
            UserRepository.restPassword(
                requireContext(), arguments!!.getString(ARG_MOBILE), password,
                arguments!!.getString(ARG_VERIFY_CODE)
            )
        }.then { message ->
            if (message.state) {
                // A successful reset shows a toast and finishes the host activity, which ends the
                // flow.
                Toast.makeText(requireActivity(), R.string.la_password_rested, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            } else if (message != null) {
                // On failure, the message's error is asserted non-null and shown through
                // showError.
                showError(message.error!!)
            }
        }
    }

}
