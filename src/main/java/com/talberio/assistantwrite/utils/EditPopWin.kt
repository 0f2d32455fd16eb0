/*
 * Shows a full-screen edit dialog for a media item's title, keyword and optional summary, dims the
 * host activity while it is open, and hands the trimmed values to the submit listener.
 * showAsDropDown fills the fields from a NetMediaMeta and remembers that item. The confirm button
 * validates the fields and reports the media id with the texts. dismiss clears the fields before
 * closing, and onDismiss then restores the window alpha.
 */
package com.talberio.assistantwrite.utils

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.interfaces.EditWinSubmitListener
import com.zalsatia.photo.manager.bean.NetMediaMeta

class EditPopWin(val context: Activity?, attrs: AttributeSet?,
    private val submitListener: EditWinSubmitListener
) : PopupWindow(context, attrs), PopupWindow.OnDismissListener {
    private var title: EditText? = null
    private var keyword: EditText? = null
    private var summaryContainer: ViewGroup? = null
    private var summary: EditText? = null
    /**
     * Set by showAsDropDown, and its id is what submit reports, so it stays null until the window
     * has been shown through that method.
     */
    private var media: NetMediaMeta? = null

    constructor(context: Activity?, submitListener: EditWinSubmitListener) : this(context, null, submitListener)

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.material_edit_pop, null, false)
        title = contentView.findViewById(R.id.title)
        keyword = contentView.findViewById(R.id.keyword)
        summaryContainer = contentView.findViewById(R.id.summaryContainer)
        summary = contentView.findViewById(R.id.summary)

        val cancel = contentView.findViewById<TextView>(R.id.cancel)
        val makeSure = contentView.findViewById<TextView>(R.id.makeSure)
        contentView.run {
            this@EditPopWin.contentView = this
            // Full width and height with a transparent ColorDrawable background; focusable so the
            // EditTexts accept keyboard input, and touches outside do not close it.
            this@EditPopWin.width = ViewGroup.LayoutParams.MATCH_PARENT
            this@EditPopWin.height = ViewGroup.LayoutParams.MATCH_PARENT
            this@EditPopWin.setBackgroundDrawable(ColorDrawable())
            this@EditPopWin.isTouchable = true
            this@EditPopWin.isFocusable = true
            this@EditPopWin.isOutsideTouchable = false
            this@EditPopWin.setOnDismissListener(this@EditPopWin)
        }
        cancel.run {
            this.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@EditPopWin.dismiss()
                }
            })
        }
        makeSure.run {
            this.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Title and keyword must be non-blank after trimming; either one failing shows
                    // a toast and returns without calling submit. The summary may be empty and is
                    // read even when its container is hidden. The window is not dismissed here.
                    val t = title?.text.toString().trim()
                    val k = keyword?.text.toString().trim()
                    val s = summary?.text.toString().trim()
                    if (t.isBlank()) {
                        Toast.makeText(this@EditPopWin.context, "标题不能为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (k.isBlank()) {
                        Toast.makeText(this@EditPopWin.context, "关键词不能为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                    submitListener.submit(media?.id, t, k, s)
                }
            })
        }
    }

    fun showAsDropDown(anchor: View?, showSummary: Boolean, media: NetMediaMeta) {
        alpha(0.4f)
        this.media = media
        if (showSummary) {
            summaryContainer?.visibility = View.VISIBLE
        } else {
            summaryContainer?.visibility = View.GONE
        }
        // Fields are prefilled from the media; a null description leaves the summary as dismiss
        // last cleared it, that is empty.
        title?.setText(media.title)
        keyword?.setText(media.keywords)
        media.description?.let {
            summary?.setText(it)
        }

        super.showAsDropDown(anchor)
    }

    override fun onDismiss() {
        alpha(1.0f)
    }

    /**
     * Sets the host activity window's alpha, 0.4 while shown and 1.0 on dismiss; nothing changes
     * when context or its window is null.
     */
    fun alpha(alpha: Float) {
        val lp: WindowManager.LayoutParams? = context?.window?.attributes
        lp?.alpha = alpha
        context?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context?.window?.attributes = lp
    }

    override fun dismiss() {
        // Clearing before super.dismiss means the next show starts from empty fields; the cancel
        // button ends here too, and the dismiss listener then restores the alpha.
        title?.setText("")
        keyword?.setText("")
        summary?.setText("")
        super.dismiss()
    }
}
