/*
 * Searches the material library: when the keyboard's search action fires, the result container is
 * replaced with a material list fragment built from the type and powers given in the extras and
 * the typed keyword. Each new search replaces the previous results.
 */
package com.talberio.assistantwrite.ui

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.fragment.BaseMaterialLibraryFragment
import com.talberio.repository.model.meta.PowerMeta
import org.jetbrains.anko.textColor

class MaterialSearchActivity : BaseActivity() {
    /**
     * Read from the "type" extra; stays 0 when no extras are given.
     */
    var type: Int = 0
    private lateinit var power: PowerMeta
    private var imm: InputMethodManager? = null

    override fun initBundleData() {
        extras?.let {
            this.type = it.getInt("type")
            power = it.getParcelable("power")
        }
    }

    override fun setLayoutResId(): Int = R.layout.search_activity

    override fun initViewData() {
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        findViewById<TextView>(R.id.cancel).setOnClickListener {
            finish()
        }

        findViewById<EditText>(R.id.keywordInput).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard is hidden before the search runs.
                imm?.hideSoftInputFromWindow(window.decorView.windowToken, 0)

                val keywordValue = this.findViewById<EditText>(R.id.keywordInput).text.toString()
                // A blank keyword consumes the action and keeps whatever results are showing.
                if (keywordValue.isNullOrBlank()) {
                    return@setOnEditorActionListener true
                }
                // commitAllowingStateLoss lets the replace go through even after the activity
                // state is saved.
                this.supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.container, BaseMaterialLibraryFragment.newInstance(type, power, keywordValue, true))
                        .commitAllowingStateLoss()
            }

            // False for other actions and after a search, leaving default handling to the editor.
            return@setOnEditorActionListener false
        }
    }

    override fun initTheme() {
        findViewById<LinearLayout>(R.id.titleContainer).setBackgroundColor(color)
        findViewById<TextView>(R.id.cancel).apply {
            textColor = topBarTextColor
        }
    }
}
