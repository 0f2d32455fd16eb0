/*
 * A RecyclerView adapter that shows ZCTopLayerData entries as a horizontal-style breadcrumb of
 * organization layers, each row inflated from zc_org_toplayer_item into a ZCOrgTopLayerItem
 * holder.
 */
package com.zc

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class ZCContactOrgLayerAdapter(context: Context) :
    BaseRecyclerAdapterX<ZCTopLayerData>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate(R.layout.zc_org_toplayer_item, parent)
        return ZCOrgTopLayerItem(view)
    }

    override fun onItemClick(position: Int, item: ZCTopLayerData?) {
        super.onItemClick(position, item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ZCOrgTopLayerItem) {

            holder.title.setText(getItem(position).title)
            // The last row hides its logo and shows its title in blue, while every other row shows
            // the logo with dark text. Both branches set both properties because recycled holders
            // keep the values of the last row they showed.
            if (position == itemCount - 1) {
                holder.logo.setVisibility(View.GONE)
                holder.title.setTextColor(0xff2D8CF6.toInt())
            } else {
                holder.logo.setVisibility(View.VISIBLE)
                holder.title.setTextColor(0xff333333.toInt())
            }
        }
    }
}
