/*
 * A full-screen tip dialog whose dismissal is remembered in the default shared preferences under
 * FLAG. isFirstOpen reads that flag, which stays true until the close button writes false. The
 * dialog never checks the flag itself, so callers must check it before showing the dialog.
 */
package com.fenralia.app.newsmodule.view

import android.app.Dialog
import android.content.Context
import android.preference.PreferenceManager
import android.view.ViewGroup
import android.widget.ImageView
import com.fenralia.app.newsmodule.R

class BigImageFlingTouchTips(context: Context) : Dialog(context, R.style.ProgressDialogStyle) {
    companion object{
         const val FLAG = "BigImageFlingTouchTips"

        @JvmStatic
        fun isFirstOpen(context: Context):Boolean{
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return prefs.getBoolean(FLAG, true)
        }
    }

    init {
        setContentView(R.layout.bigimg_touchtip)
        val  attr = window!!.attributes
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = attr
        findViewById<ImageView>(R.id.close).setOnClickListener {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // commit writes synchronously, so a later isFirstOpen call returns false at once.
            prefs.edit().putBoolean(FLAG,false).commit()
            dismiss()
        }
    }
}
