/*
 * Action sheet builder whose show() produces an ActionSheetX fragment. setListener records the
 * listener, and show() builds the fragment from the builder's prepared arguments, attaches that
 * listener and shows it under the tag actionSheet.
 */
package com.torvarex.project.yunfu.view

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.baoyz.actionsheet.ActionSheet

class ActionSheetBuilder constructor(var context: Context, var fragmentManager: FragmentManager) :
    ActionSheet.Builder(context, fragmentManager) {
    /**
     * Kept here so show() can pass it to the fragment it creates; null leaves the sheet with no
     * listener.
     */
    var listener: ActionSheet.ActionSheetListener? = null
    override fun setListener(listener: ActionSheet.ActionSheetListener?): ActionSheet.Builder {
        this.listener = listener
        return super.setListener(listener)
    }

    override fun show(): ActionSheetX {
        val actionFragment = Fragment.instantiate(
            context, ActionSheetX::class.java.name,
            prepareArguments()
        ) as ActionSheetX
        actionFragment.setActionSheetListener(listener)
        actionFragment.show(fragmentManager, "actionSheet")
        return actionFragment
    }
}
