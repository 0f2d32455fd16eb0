/*
 * Declares a popup type that fills its parent in both dimensions and adds no behaviour of its own.
 */
package com.gardavia.view

import android.content.Context
import android.view.ViewGroup

import com.qmuiteam.qmui.widget.popup.QMUIPopup

class RedOpenDialog(context: Context) : QMUIPopup(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

}
