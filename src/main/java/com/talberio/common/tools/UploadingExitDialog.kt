/*
 * A bottom sheet dialog with two buttons. action_give_up passes this dialog to the callback given
 * through setOnClickListener, and action_candel only dismisses it.
 */
package com.talberio.common.tools

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.talberio.common.R
import com.google.android.material.bottomsheet.BottomSheetDialog

// 自定义 dialog 类
class UploadingExitDialog(context: Context) : BottomSheetDialog(context) {
    /**
     * Starts as a no-op, so a give-up click before any callback is set does nothing.
     */
    private var listener: (Dialog) -> Unit = { _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_uploading_exit)

        // 获取确认按钮
        findViewById<View?>(R.id.action_give_up)?.setOnClickListener {
            // The field is read at click time, so a callback set after onCreate still takes
            // effect. The dialog is not dismissed here, so the callback must close it.
            listener(this@UploadingExitDialog)
        }
        // Both lookups are null-safe, so a layout without either id simply leaves that button
        // unwired.
        findViewById<View?>(R.id.action_candel)?.setOnClickListener {
            dismiss()
        }
    }


    // 用于设置点击事件的方法
    fun setOnClickListener(e: (Dialog) -> Unit) {
        this.listener = e
    }
}
