package com.zc

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holding the horizontal organisation path list.
 */
class ZCOrgLayerHRecycler(itemView: View) : RecyclerView.ViewHolder(itemView)
