/*
 * Shows a full-window bottom sheet with one tappable text row per given string or string resource,
 * and reports which row was tapped. The init block sets the layout, and onCreate stretches the
 * window to fill its parent and makes the status bar clear. Each show overload binds the container
 * and close views through initView, builds one row per item with createTextView and createLp, then
 * calls super.show. Tapping a row dismisses the dialog first and then calls listener with the
 * row's zero-based index and the current tagData.
 */
package com.fenralia.app.newsmodule.fragment

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenralia.app.newsmodule.R

class SimpleBottomSheetDialog(context: Context, listener: ItemClickListener? = null) :
    BottomSheetDialog(context, R.style.ProgressDialogStyle),View.OnClickListener{

    private var tvClose : TextView? = null
    var bitemContainer: LinearLayout? = null

    var listener : ItemClickListener? = null
    /**
     * Passed back unchanged to itemClicked. It is read when a row is tapped, so it can be set
     * after show.
     */
    var tagData : Any? = null

    init {
        this.listener = listener
        // The content is set here so that the findViewById calls in initView, made from show, find
        // the views.
        setContentView(R.layout.bts_litm)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState);
        // The attributes object is changed and then assigned back to window.attributes so the
        // window applies the new full-screen size.
        if (window!= null  && null!=window!!.attributes) {
            val layoutParams = window!!.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            window!!.attributes = layoutParams
            //让状态栏变为透明色
            setTranslucentStatus()
        }
    }

    fun setTranslucentStatus() {
        // API 21 and later can set the status bar colour directly. Older versions fall back to the
        // translucent-status flag.
        if (Build.VERSION.SDK_INT >= 21) {
            window!!.statusBarColor = Color.TRANSPARENT
        } else {
            window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }


    /**
     * Called by both show overloads before any rows are added. The close text only dismisses the
     * dialog and never calls the listener.
     */
    private fun initView() {
        bitemContainer = findViewById(R.id.bitemContainer)
        tvClose = findViewById(R.id.tv_close)
        tvClose?.setOnClickListener { this.dismiss() }
    }

    override fun onClick(v: View) {
        dismiss()
    }

    interface ItemClickListener {
        fun itemClicked(index: Int, tagData: Any?)
    }

    fun show(items : Array<String>)
    {
        initView()
        bitemContainer?.apply {

            // withIndex gives zero-based positions. For items ["A", "B"], tapping "B" reports
            // index 1.
            items.withIndex().forEach{
                val textView = createTextView()
                textView.text = it.value
                addView(textView, createLp())
                // The index is copied into a local so each click lambda keeps its own row's value.
                val index = it.index
                textView.setOnClickListener {
                    dismiss()
                    listener?.itemClicked(index, tagData)
                }
            }
        }
        super.show()
    }

    fun show(itemsResId : Array<Int>)
    {
        initView()
        bitemContainer?.apply {
            itemsResId.withIndex().forEach{
                val textView = createTextView()
                // The setText(Int) overload treats the value as a string resource id.
                textView.setText(it.value)
                addView(textView, createLp())
                val index = it.index
                textView.setOnClickListener {
                    dismiss()
                    listener?.itemClicked(index, tagData)
                }
            }
        }
        super.show()
    }

    fun createLp() : LinearLayout.LayoutParams
    {
        // Each row is full width, and its height in pixels comes from dimen57.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelOffset(R.dimen.dimen57))
        layoutParams.gravity = Gravity.CENTER
        return layoutParams
    }

    fun createTextView() : TextView
    {
        val tvView = TextView(context)
        tvView.setTextColor(Color.parseColor("#FF007AFF"))
        tvView.isFocusable = true
        tvView.isClickable = true
        tvView.gravity = Gravity.CENTER
        // getDimension already returns a scaled pixel value, so the size is given in PX and is not
        // scaled a second time.
        tvView.setTextSize(TypedValue.COMPLEX_UNIT_PX,

            context.resources.getDimension(R.dimen.dimen20sp))
        return tvView
    }
}
