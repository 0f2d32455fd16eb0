/*
 * Generic RecyclerView adapter base that keeps an optional ArrayList of items and passes each
 * bound item, its position and the adapter itself to a nested holder type. Assigning listData or
 * appending through addListData redraws the whole list with notifyDataSetChanged. Each holder
 * records what it was last bound to, and its item view's click handler forwards those values to
 * the adapter's itemClickListener when one is set.
 */
package com.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 快速使用
 */
abstract class BaseAdapter<T> : RecyclerView.Adapter<BaseAdapter.BaseViewHolder<T>> {

    protected var layoutInflater: LayoutInflater

    /**
     * Only replacing the list through this setter redraws the list; changing the list in place
     * does not notify.
     */
    var listData: ArrayList<T>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var itemClickListener: OnItemClickListener<T>? = null

    constructor(context: Context) : this(context, null )

    fun addListData(list: ArrayList<T>) {
        // When no list exists yet, the given list object itself is adopted, so later appends add
        // into the caller's list.
        if (listData == null) {
            listData = list
        } else {
            listData!!.addAll(list)
        }
        notifyDataSetChanged()
    }

    public constructor(context: Context,list: ArrayList<T>? ) {
        layoutInflater = LayoutInflater.from(context)
        listData = list;
    }

    abstract class BaseViewHolder<D>(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tag: String = this::class.java.simpleName
        /**
         * A value of -1 means the holder was never bound, and clicks are ignored until
         * onBindViewHolder sets a position.
         */
        var mPosition = -1
        var mData: D? = null
        var mAdapter: BaseAdapter<D>? = null

        init {
            itemView.setOnClickListener { v ->
                if (mPosition != -1) {
                    val adapter = mAdapter
                    if (adapter != null) {
                        val itemClickListener = adapter.itemClickListener
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(itemView,mPosition, mData,adapter)
                        }
                    }

                }
            }


        }

        open fun onBindViewHolder(position: Int, data: D, adapter: BaseAdapter<D>) {
            this.mData = data
            this.mAdapter = adapter
            this.mPosition = position
        }
    }

    override fun getItemCount(): Int {
        return if (listData != null) listData?.size!! else 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.onBindViewHolder(position, listData!![position], this)
    }

    interface OnItemClickListener<D> {
        /**
         * Called when a view has been clicked.
         *  @param clickView  The view that was clicked.
         */
        fun onItemClick( clickView: View,position: Int, data: D?,adapter: BaseAdapter<D>)
    }

}
