/*
 * Shows the SMS login screen and forwards its actions. The password-login text and the login
 * button both report their own view id to the host through onSwitch, while the forget-password
 * text opens ResetPasswordActivity directly. onAttach requires the host to implement
 * OnFragmentInteractionListener and onDetach clears it, so clicks after detach send nothing.
 */
package com.talberio.user.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.talberio.user.R
import com.talberio.user.ResetPasswordActivity
import com.google.android.material.button.MaterialButton

class SmsLoginFragment : Fragment() {

    private var listener: OnFragmentInteractionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_sms_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing the clicked view's id lets the host tell which of the two controls was used.
        requireView().findViewById<TextView>(R.id.passwordLogin).setOnClickListener {
            listener?.onSwitch(it.id)
        }

        requireView().findViewById<TextView>(R.id.forgetPasswordButton).setOnClickListener {
            startActivity(Intent(context, ResetPasswordActivity::class.java))
        }

        requireView().findViewById<MaterialButton>(R.id.loginButton).setOnClickListener {
            listener?.onSwitch(it.id)
        }

    }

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

}
