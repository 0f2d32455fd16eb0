/*
 * A view holder that only wraps its item view and adds no fields.
 */
package com.zc

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ZCContactTopLine(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
