/*
 * Collects a mobile number and an SMS verification code for a password reset and hands both to the
 * host through OnFragmentInteractionListener. onAttach captures the host as listener, and
 * onViewCreated tints the controls from the configured theme, caps the number at 11 characters and
 * wires text watchers that gate the buttons. requestVerifyCode asks AppRepository to send a code
 * and, on success, runs a once-per-second countdown on the request text. nextStep validates both
 * fields and passes them on in a Bundle. The countdown subscription is held in disposable and
 * released in onDestroyView.
 */
package com.talberio.user.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.Utils
import com.talberio.config.AppConfigManager
import com.talberio.repository.AppRepository
import com.talberio.user.R
import com.talberio.user.showError
import com.google.android.material.button.MaterialButton

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ResetPasswordFragment : Fragment() {

    /**
     * Holds the countdown stream built in requestVerifyCode; it stays null until a code request
     * succeeds.
     */
    var flowable: Flowable<Long>? = null

    // Countdown subscription, disposed together with the view
    private var disposable: Disposable? = null

    private var listener: OnFragmentInteractionListener? = null

    /**
     * Throws if the hosting context does not implement OnFragmentInteractionListener, so listener
     * is set from attach until detach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val theme = AppConfigManager.getInstance().get().theme
        // Both views below share this list built from the theme color string; Color.parseColor
        // throws IllegalArgumentException if theme.color cannot be parsed.
        val colorStateList = Utils.getEnabledColorStateList(Color.parseColor(theme.color))

        requireView().findViewById<MaterialButton>(R.id.nextStepButton).backgroundTintList = colorStateList
        requireView().findViewById<TextView>(R.id.requestVerfication).setTextColor(colorStateList)

        // Stops typing at 11 characters, which is the exact length the watchers below require
        // before they enable anything.
        val maxLengthy = InputFilter.LengthFilter(11)
        val inputs = arrayOf(maxLengthy)

        requireView().findViewById<EditText>(R.id.inputMobile).filters = inputs


        requireView().findViewById<MaterialButton>(R.id.nextStepButton).setOnClickListener {
            nextStep()
        }

        requireView().findViewById<TextView>(R.id.requestVerfication).setOnClickListener {
            requestVerifyCode()
        }


        // Starts disabled because both fields begin empty; the watchers below re-evaluate it on
        // every edit.
        requireView().findViewById<MaterialButton>(R.id.nextStepButton).isEnabled = false

        // Re-checks the next button whenever the code changes: for example, code "1234" with an
        // 11-character number enables it, while a 10-character number keeps it off.
        requireView().findViewById<EditText>(R.id.inputVerify).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val username = requireView().findViewById<EditText>(R.id.inputMobile).text
                val reTypePassword = requireView().findViewById<MaterialButton>(R.id.nextStepButton)
                reTypePassword.isEnabled = !s.isNullOrEmpty() && !username.isNullOrEmpty() && username.length == 11
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // Mirrors the watcher above for the number field, and also enables the request text
        // exactly when the number is 11 characters long.
        requireView().findViewById<EditText>(R.id.inputMobile).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val code = requireView().findViewById<EditText>(R.id.inputVerify).text
                    requireView().findViewById<MaterialButton>(R.id.nextStepButton).isEnabled = !code.isNullOrEmpty() && s.length == 11
                    requireView().findViewById<TextView>(R.id.requestVerfication).isEnabled = s.length == 11
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

    }

    /**
     * Checks that the number is present, then that the code is present, then that
     * Utils.isMobileNumberValid accepts the number, stopping at the first failure with an error
     * and focus on a field; values reach the host only when all three pass.
     */
    private fun nextStep() {
        val username = requireView().findViewById<EditText>(R.id.inputMobile).text.toString()
        val verify_code = requireView().findViewById<EditText>(R.id.inputVerify).text.toString()

        if (username.isEmpty()) {
            requireView().findViewById<EditText>(R.id.inputMobile).error = getString(com.talberio.user.R.string.error_mobile_number_required)
            requireView().findViewById<EditText>(R.id.inputMobile).requestFocus()
            return
        }

        if (verify_code.isEmpty()) {
            requireView().findViewById<EditText>(R.id.inputMobile).error = getString(com.talberio.user.R.string.error_verfication_code_required)
            requireView().findViewById<EditText>(R.id.inputMobile).requestFocus()
            return
        }

        if (!Utils.isMobileNumberValid(username)) {
            requireView().findViewById<EditText>(R.id.inputMobile).error = getString(com.talberio.user.R.string.error_mobile_number)
            requireView().findViewById<EditText>(R.id.inputMobile).requestFocus()
            return
        }

        // The host receives id 0 with the values under the keys "mobile" and "verify_code"; if
        // listener is null, nothing is sent.
        listener?.let {
            val extras = Bundle()
            extras.putString("mobile", username)
            extras.putString("verify_code", verify_code)
            it.onSwitch(0, extras)
        }

    }

    private fun requestVerifyCode() {

        // Disabled before validation and the network call; the failure branch below turns it back
        // on.
        requireView().findViewById<TextView>(R.id.requestVerfication).isEnabled = false

        val username = requireView().findViewById<EditText>(R.id.inputMobile).text.toString()

        if (username.isEmpty()) {
            requireView().findViewById<EditText>(R.id.inputMobile).error = getString(com.talberio.user.R.string.error_mobile_number_required)
            requireView().findViewById<EditText>(R.id.inputMobile).requestFocus()
            return
        }

        if (!Utils.isMobileNumberValid(username)) {
            requireView().findViewById<EditText>(R.id.inputMobile).error = getString(com.talberio.user.R.string.error_mobile_number)
            requireView().findViewById<EditText>(R.id.inputMobile).requestFocus()
            return
        }


        // The block after then receives the verifyCode result as it, and its state field chooses
        // between starting the countdown and showing the error.
        load {
            AppRepository.verifyCode(requireContext(), username, "2")
        } then {
            if (it.state) {

                Toast.makeText(requireActivity(), R.string.la_verify_code_send, Toast.LENGTH_SHORT).show()

                // intervalRange(0, 61, 0, 1, SECONDS) emits 0 through 60, one value per second
                // starting immediately, so the label counts from 60 down to 0 over about a minute;
                // observeOn moves the updates to the main thread so the view can be changed.
                flowable = Flowable.intervalRange(
                    0,
                    61,
                    0,
                    1,
                    TimeUnit.SECONDS
                )
                    .observeOn(AndroidSchedulers.mainThread())

                // Only the latest subscription is kept; any earlier countdown is disposed
                // before a new one starts.
                disposable?.dispose()
                disposable = flowable?.subscribe { seconds: Long ->
                    requireView().findViewById<TextView>(R.id.requestVerfication)?.let {
                        // For example, at seconds = 15 the label is formatted with 45.
                        it.text = getString(R.string.action_reacquire, 60 - seconds)
                        // The final emission, 60, ends the countdown: the text becomes clickable
                        // again and shows a fixed label.
                        if (seconds == 60L) {
                            requireView().findViewById<TextView>(R.id.requestVerfication).isEnabled = true
                            requireView().findViewById<TextView>(R.id.requestVerfication).setText("重新获取")
                        }
                    }
                }


            } else {
                // On failure the text is enabled at once so the user can request again, and the
                // error is shown if one is present.
                requireView().findViewById<TextView>(R.id.requestVerfication).isEnabled = true
                it.error?.let { error ->
                    showError(error)
                }
            }
        }

    }

    /**
     * Disposing here stops the countdown before the view is gone; its callback calls requireView,
     * which throws IllegalStateException once there is no view.
     */
    override fun onDestroyView() {

        flowable?.unsubscribeOn(AndroidSchedulers.mainThread())
        disposable?.dispose()

        super.onDestroyView()
    }

    override fun onDestroy() {

        flowable?.unsubscribeOn(AndroidSchedulers.mainThread())

        super.onDestroy()
    }
}
