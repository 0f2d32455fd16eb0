/*
 * Generic base adapter that leaves holder creation to subclasses and binds each position by
 * handing its data element to a PoliticsTypeListViewHolder.
 */
package com.fenralia.app.newsmodule.adaptor

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

open class RecyclerWithHolderAdapter<T>(context: Context) : BaseRecyclerAdapterX<T>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoliticsTypeListViewHolder<T> {
        // Subclasses must override this without calling super, or holder creation fails at
        // runtime.
        throw RuntimeException("you should override onCreateViewHolder not call super")
    }

     override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

         // A holder that is not a PoliticsTypeListViewHolder throws ClassCastException here.
         holder as PoliticsTypeListViewHolder<T>

             holder.onBindViewHolder(data[position])
    }


}
