package com.torvarex.answer.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Plain base of the Q&A module's simple screens: shows layoutResId, then lets initView set it up.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract val layoutResId: Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initView, so initView can find its views.
        setContentView(layoutResId)
        initView()
    }
}
