/*
 * Shows a small menu under an anchor offering search, upload and camera actions for either images
 * or videos, and dims the host activity while it is open. The type passed in picks the labels and
 * camera icon and is passed back to every listener callback, so one class serves both media kinds.
 * Showing lowers the window alpha. Any dismissal, including the one each click performs first,
 * restores it through onDismiss.
 */
package com.talberio.assistantwrite.utils

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.interfaces.MaterialMorePopListener

class MaterialMorePop(val context: Activity?, val type: Int, private val popListener: MaterialMorePopListener?, attrs: AttributeSet?) : PopupWindow(context, attrs),
    PopupWindow.OnDismissListener, View.OnClickListener {
    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.material_more_pop, null, false)

        //更多搜索
        contentView.findViewById<View>(R.id.moreSearchContainer)
                .also { it.setOnClickListener(this) }

        //上传图片或视频
        contentView.findViewById<View>(R.id.moreUploadContainer)
                .also { it.setOnClickListener(this) }

        //拍摄图片或视频
        contentView.findViewById<View>(R.id.moreCameraContainer)
                .also { it.setOnClickListener(this) }

        val moreUploadText = contentView.findViewById<TextView>(R.id.moreUploadText)
        val moreCameraText = contentView.findViewById<TextView>(R.id.moreCameraText)
        val moreCameraLogo = contentView.findViewById<ImageView>(R.id.moreCameraLogo)
        // Type 0 means images; any other value gets the video labels and icon.
        if (type == 0) {
            moreUploadText.text = "上传图片"
            moreCameraText.text = "拍摄图片"
            moreCameraLogo.background = context?.getDrawable(R.drawable.material_more_camera_image)
        } else {
            moreUploadText.text = "上传视频"
            moreCameraText.text = "拍摄视频"
            moreCameraLogo.background = context?.getDrawable(R.drawable.material_more_camera_video)
        }

        contentView?.also { this@MaterialMorePop.contentView = it }
        this@MaterialMorePop.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this@MaterialMorePop.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this@MaterialMorePop.setBackgroundDrawable(ColorDrawable())
        this@MaterialMorePop.isFocusable = true
        this@MaterialMorePop.setOnDismissListener(this@MaterialMorePop)
    }

    override fun onDismiss() {
        alpha(1f)
    }

    constructor(context: Activity?, type: Int, popListener: MaterialMorePopListener?) : this(context, type, popListener, null)

    /**
     * Each action dismisses before notifying, so the alpha is already back to 1 when the listener
     * runs; a null listener just closes the menu. Clicks on other views are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.moreSearchContainer -> {
                dismiss()
                popListener?.onSearch(type)
            }
            R.id.moreUploadContainer -> {
                dismiss()
                popListener?.onUpLoad(type)
            }
            R.id.moreCameraContainer -> {
                dismiss()
                popListener?.onCamera(type)
            }
        }
    }

    /**
     * Only this overload dims; the framework's shorter showAsDropDown overloads delegate to it, so
     * they dim too.
     */
    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        alpha(0.4f)
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    /**
     * Changes the alpha of the host activity's whole window; with a null context or window nothing
     * changes.
     */
    fun alpha(alpha: Float) {
        val lp: WindowManager.LayoutParams? = context?.window?.attributes
        lp?.alpha = alpha
        context?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context?.window?.attributes = lp
    }
}
