/*
 * Lets the user edit one keyword and sends it back to the calling activity. The overridden hooks
 * split the work. initBundleData fills the title, hint and current text from the launch extras.
 * initTheme colours the top bar. initViewData wires the listeners. The confirm button is enabled
 * only while the field holds text, and pressing it returns that text under the "keyWord" extra and
 * finishes.
 */
package com.talberio.assistantwrite.ui.settings

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.ui.BaseActivity
import com.talberio.common.Utils

class KeyWordSettingActivity:BaseActivity() {
    override fun setLayoutResId(): Int = R.layout.next_single_setting_layout

    override fun initBundleData() {
        val bundle = extras
        if (bundle != null) {
            // A missing or empty title leaves the layout's own title text in place; the same holds
            // for the hint below.
            if (!bundle.getString("title", "").isNullOrEmpty()) {
                findViewById<TextView>(R.id.titleTextView).setText(bundle.getString("title",""))
            }
            if (!bundle.getString("hint", "").isNullOrEmpty()) {
                findViewById<EditText>(R.id.editTextView).setHint(bundle.getString("hint",""))
            }
            // This runs even without a "keyWord" extra, in which case the field is set to an empty
            // string.
            findViewById<EditText>(R.id.editTextView).setText(bundle.getString("keyWord", ""))
        }
    }

    override fun initTheme() {
        findViewById<RelativeLayout>(R.id.topBarLayout).setBackgroundColor(color)
        findViewById<TextView>(R.id.makeSure).setTextColor(getColorStateList())
        findViewById<TextView>(R.id.titleTextView).setTextColor(topBarTextColor)
        findViewById<ImageView>(R.id.back).imageTintList = Utils.getColorStateList(topBarTextColor)
    }

    override fun initViewData() {
        // Seeds the button state from the text already in the field, because the watcher only
        // reacts to later edits.
        findViewById<TextView>(R.id.makeSure).isEnabled = findViewById<EditText>(R.id.editTextView).text.isNotEmpty()
        findViewById<EditText>(R.id.editTextView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Deleting the last character disables confirm; a null Editable leaves it enabled.
                findViewById<TextView>(R.id.makeSure).isEnabled = s == null || s.isNotEmpty()
            }

        })
        findViewById<RelativeLayout>(R.id.backLayout).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.makeSure).setOnClickListener {
            val intent = Intent()
            // The caller reads the edited text from the "keyWord" extra of the result intent,
            // together with the result code set next.
            intent.putExtra("keyWord",findViewById<EditText>(R.id.editTextView).text.toString())
            setResult(RESULT_CANCELED,intent)
            finish()
        }
    }
}
