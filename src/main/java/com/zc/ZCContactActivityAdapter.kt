/*
 * Drives a mixed RecyclerView list for the contact screen, where each ZCContactViewItem's type
 * selects both the layout and the holder class. getItemViewType returns that type, and
 * onCreateViewHolder maps types 1 to 5 onto the search, top layer, organization item, divider and
 * contact holders. onBindViewHolder casts the item's data to what the holder expects, and tapping
 * a type 5 row opens the contact detail screen.
 */
package com.zc

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.zc.ccmode.ContactItem
import com.zc.ccmode.Department

class ZCContactActivityAdapter(context: Context) : BaseRecyclerAdapterX<ZCContactViewItem>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = inflate(R.layout.zccct_search, parent)
                SearchHolder(view)
            }

            2 -> {
                val view = inflate(R.layout.zc_org_toplayer_list, parent)
                ZCOrgLayerHRecycler(view)
            }

            3 -> {
                val view = inflate(R.layout.zc_org_item, parent)
                ZCOrgItem2(view)
            }

            4 -> {
                val view = inflate(R.layout.zc_cct_topdivider, parent)
                ZCContactTopLine(view)
            }

            5 -> {
                val view = inflate(R.layout.zccct_org_contact_item, parent)
                ContactItemHolder(view)
            }

            // Unknown view types get an empty placeholder view.
            else -> object : RecyclerView.ViewHolder(View(context)) {}
        }
    }

    /**
     * The base click handling runs first for every row, but only contact rows (type 5) navigate,
     * passing their ContactItem to the detail screen.
     */
    override fun onItemClick(position: Int, item: ZCContactViewItem?) {
        super.onItemClick(position, item)
        if (item?.type == 5) {
            val item1 = item.data as ContactItem
            ZCContactDetailActivity.startActivity(context, item1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only the organization and contact holders get data from this method; the casts rely on
        // type 3 items carrying a Department and type 5 items a ContactItem, and any mismatch
        // throws ClassCastException.
        when (holder) {
            is ContactItemHolder -> {
                holder.setData(getItem(position).data as ContactItem)
            }

            is ZCOrgItem2 -> {
                // The item's isLast flag is passed to the holder along with its Department.
                holder.setData(getItem(position).data as Department, getItem(position).isLast)
            }
        }
    }
}
