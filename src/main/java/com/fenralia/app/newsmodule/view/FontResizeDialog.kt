/*
 * Shows a full-width dialog holding a FontResizeView slider for the news font size. The
 * constructor inflates the layout, binds the slider, makes the background view and the cancel
 * button dismiss the dialog, and hands the listener to the slider. setXXX widens the window and
 * clears the status bar, and it runs in init, in onCreate and after each show.
 */
package com.fenralia.app.newsmodule.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.fenralia.app.appfactory.cache.AppConfig
import com.fenralia.app.assembly.views.FontResizeView
import com.fenralia.app.newsmodule.R
import com.tencent.mmkv.MMKV

class FontResizeDialog(context: Context, var listener: FontResizeView.OnFontChangeListener? = null) :
    Dialog(context, R.style.ProgressDialogStyle) {

    lateinit var appConfig: AppConfig
    lateinit var fontSizeCtl: FontResizeView

    init {
        setContentView(R.layout.font_resize_dialog)
        appConfig = AppConfig(context)
        fontSizeCtl = findViewById(R.id.fontSizeCtl)
        findViewById<View?>(R.id.clickBgView)?.setOnClickListener {
            dismiss()
        }
        findViewById<View?>(R.id.cancel)?.setOnClickListener {
            dismiss()
        }
        // The listener is handed over only once, here, so assigning the listener property later
        // does not reach the slider.
        fontSizeCtl.setOnFontChangeListener(listener)
        setXXX()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setXXX()
    }

    fun setXXX() {
        if (window != null && window!!.attributes != null) {
            val p = window!!.attributes
            p.width = ViewGroup.LayoutParams.MATCH_PARENT
            window!!.attributes = p
            setTranslucentStatus()
        }
    }

    /**
     * This is only reached from setXXX after its null checks, so the window!! calls here do not
     * meet a null window.
     */
    fun setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window!!.statusBarColor = Color.TRANSPARENT
        } else {
            window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    override fun show() {
        super.show()
        setXXX()
        // Each show reloads the grade from the default MMKV store, using 1 when nothing is stored
        // under NEWS_FONT_SIZE.
        fontSizeCtl.setSliderGrade(MMKV.defaultMMKV().getInt("NEWS_FONT_SIZE", 1))
    }
}
