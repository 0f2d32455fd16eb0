/*
 * Lets the user edit one piece of text passed in the "data" extra and hands it back as the
 * activity result. The caller also supplies the screen title, reused in the input hint, and an
 * optional length limit. The activity listens to its own input field to keep a "current / max"
 * counter up to date, and on save either rejects overlong text with a toast or returns it with
 * RESULT_OK.
 */
package com.talberio.user

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.talberio.common.base.AppConvergentActivity
import com.talberio.config.AppConfigManager

class EditIntroActivity : AppConvergentActivity(), TextWatcher {


    /**
     * Upper bound on accepted characters; 120 until onCreate replaces it with the "maxInputLength"
     * extra, which also falls back to 120.
     */
    var maxInputLength = 120

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_intro)
        val config = AppConfigManager.getInstance().get()
        val bgColor = Color.parseColor(config.theme.color)
        findViewById<LinearLayout>(R.id.toolbar).setBackgroundColor(bgColor)
        window.statusBarColor = bgColor

        val topbarColor = Color.parseColor(config.theme.topbarColor)
        findViewById<EditText>(R.id.inputView).setText(intent.getStringExtra("data"))
        // Registered after setText, so prefilling the field does not fire afterTextChanged while
        // maxInputLength still holds its default; the counter is set explicitly once the limit has
        // been read.
        findViewById<EditText>(R.id.inputView).addTextChangedListener(this)

        maxInputLength = intent.getIntExtra("maxInputLength", 120)
        findViewById<TextView>(R.id.tv_input_length).text = "${findViewById<EditText>(R.id.inputView).text.length} / $maxInputLength"
        findViewById<TextView>(R.id.titleView).setTextColor(topbarColor)
        findViewById<TextView>(R.id.backButton).setTextColor(topbarColor)
        findViewById<TextView>(R.id.saveButton).setTextColor(topbarColor)

        findViewById<TextView>(R.id.backButton).setOnClickListener { finish() }
        findViewById<TextView>(R.id.saveButton).setOnClickListener {
            val et = findViewById<EditText>(R.id.inputView)
            val s = et.text.toString()
            // Length counts UTF-16 chars. With a limit of 120, text of 121 chars stops here and
            // the screen stays open, while exactly 120 is accepted.
            if (s.length > maxInputLength) {
                Toast.makeText(this, "账号简介字数不超过120字", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val data = Intent()
            data.putExtra("data", s)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        findViewById<TextView>(R.id.titleView).text = intent.getStringExtra("title")
        findViewById<EditText>(R.id.inputView).hint = "请输入" + intent.getStringExtra("title")
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * Recomputes the counter from the field itself rather than from p0, e.g. "45 / 120" once the
     * field holds 45 chars.
     */
    override fun afterTextChanged(p0: Editable?) {
        findViewById<TextView>(R.id.tv_input_length).text = "${findViewById<EditText>(R.id.inputView).text.length} / $maxInputLength"
    }
}
