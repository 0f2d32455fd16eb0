/*
 * Action sheet fragment that restyles the buttons the base ActionSheet creates. After the parent
 * builds its view, the first button loses fake bold and takes the yunfu_actionsheet_color color
 * list, and each button counted in other_button_titles takes the same colors. createBuilder
 * returns an ActionSheetBuilder, so show() on that builder yields this class.
 */
package com.torvarex.project.yunfu.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.baoyz.actionsheet.ActionSheet
import com.fenralia.app.newsmodule.R

class ActionSheetX : ActionSheet() {
    companion object {
        fun createBuilder(context: Context, fragmentManager: FragmentManager): ActionSheet.Builder {
            return ActionSheetBuilder(context, fragmentManager)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The buttons built by ActionSheet are looked up by their generated ids (100, then 100 + index + 1)
        activity?.window?.decorView?.findViewById<TextView>(100)?.run {
            paint.isFakeBoldText = false
            setTextColor(activity?.resources?.getColorStateList(R.color.yunfu_actionsheet_color))
        }
        // Example: with two other titles, ids 101 and 102 are recolored; only the number of titles
        // matters, not their text.
        arguments?.getStringArray("other_button_titles")?.forEachIndexed { index, _ ->
            activity?.window?.decorView?.findViewById<TextView>(100 + index + 1)
                ?.run {
                    setTextColor(activity?.resources?.getColorStateList(R.color.yunfu_actionsheet_color))
                }
        }
        return view
    }
}
