/*
 * Themes the bar from the app config and puts the first reset step in R.id.container. That step
 * reports back through onSwitch, which swaps in the second step on the back stack, so the back key
 * returns to the first step.
 */
package com.talberio.user

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import android.view.View

import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.config.AppConfigManager
import com.talberio.user.fragment.NewPasswordFragment
import com.talberio.user.fragment.OnFragmentInteractionListener
import com.talberio.user.fragment.ResetPasswordFragment

/**
 * Password reset in two steps: ResetPasswordFragment takes the mobile number and SMS code, then
 * NewPasswordFragment takes the new password with those two as its arguments.
 */
class ResetPasswordActivity : AppConvergentActivity(), OnFragmentInteractionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        val config = AppConfigManager.getInstance().get()
        val bgColor = Color.parseColor(config.theme.color)
        findViewById<View>(R.id.toolbar).setBackgroundColor(bgColor)
        window.statusBarColor = bgColor
        val topbarColor = Color.parseColor(config.theme.topbarColor)
        findViewById<TextView>(R.id.titleView).setTextColor(topbarColor)
        findViewById<ImageButton>(R.id.backButton).imageTintList = Utils.getColorStateList(topbarColor)
        findViewById<ImageButton>(R.id.backButton).setOnClickListener { finish() }

        // After a recreation the fragment manager restores the shown step by itself; replacing it
        // again would drop the user's progress and restart at step one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ResetPasswordFragment())
                .commit()
        }
    }

    /**
     * Code 0 comes from the first step with "mobile" and "verify_code" in data.
     */
    override fun onSwitch(code: Int, data: Bundle?) {
        // Any other code is ignored and the screen stays on its current step.
        if (code == 0) {
            val fragment = NewPasswordFragment()
            // The caller's bundle is passed on unchanged; a null data leaves the second step
            // without arguments.
            fragment.arguments = data
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit()
        }
    }
}
