package com.torvarex.project.yunfu.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import com.fenralia.app.newsmodule.R

/**
 * The request to join an organisation: real name, phone and political status (popSelectType 1
 * party member, 2 not; 0 until chosen). After a refused request the same dialog shows its tip in
 * place of the form.
 */
class DialogJoinOrg(context: Context?) : Dialog(context!!) {

    private var cancelListener: View.OnClickListener? = null
    private var confirmListener: View.OnClickListener? = null
    private var showTip = false

    /**
     * Set from the popup item id, so 1 and 2 must match the ids added in onCreate. A value still
     * at 0 means nothing was chosen.
     */
    var popSelectType = 0

    /**
     * Reads the view on each call, so it works only after onCreate has set the layout. The text is
     * trimmed, so blank input comes back empty.
     */
    val etName: String
        get() = findViewById<EditText>(R.id.et_name).text.toString().trim()

    val etPhone: String
        get() = findViewById<EditText>(R.id.et_phone).text.toString().trim()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yunfu_dialog_joinorg)
        val typeText = findViewById<TextView>(R.id.tv_select_type)
        typeText.setOnClickListener {
            val menu = PopupMenu(context, typeText)
            menu.menu.add(0, 1, 0, "党员")
            menu.menu.add(0, 2, 1, "非党员")
            // The item id becomes popSelectType directly, and the title shown is the menu text.
            menu.setOnMenuItemClickListener { item ->
                popSelectType = item.itemId
                typeText.text = item.title
                true
            }
            menu.show()
        }
        findViewById<View>(R.id.btn_cancel).setOnClickListener { cancelListener?.onClick(it) }
        findViewById<View>(R.id.btn_confirm).setOnClickListener { confirmListener?.onClick(it) }
        updateContent()
    }

    fun setCancelListener(listener: View.OnClickListener) {
        cancelListener = listener
    }

    fun setConfirmListener(listener: View.OnClickListener) {
        confirmListener = listener
    }

    /**
     * Shows the dialog with the form, or with the tip that the request was refused.
     */
    fun showTipOrContent(dialog: Dialog?, showTip: Boolean) {
        this.showTip = showTip
        // A null dialog shows nothing and only the content switches. A dialog already showing is
        // not shown again, so repeated calls just toggle the content.
        if (dialog?.isShowing != true) {
            dialog?.show()
        }
        updateContent()
    }

    private fun updateContent() {
        // Before onCreate the views do not exist. The state stays in showTip and is applied by the
        // call at the end of onCreate.
        val content = findViewById<View>(R.id.layout_content) ?: return
        content.visibility = if (showTip) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tv_tip).visibility = if (showTip) View.VISIBLE else View.GONE
        // Confirm is hidden along with the form, so a refused request leaves only cancel.
        findViewById<View>(R.id.btn_confirm).visibility = if (showTip) View.GONE else View.VISIBLE
    }
}
