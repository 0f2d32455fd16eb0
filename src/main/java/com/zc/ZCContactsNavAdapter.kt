/*
 * Shows a mixed list in which each ZCContactNavItem's type is its view type and picks the holder
 * and layout. Types 3 and 5 share the OrgAll holder but use different layouts. In
 * onBindViewHolder, only OrgItem and ContactItemHolder get data. Taps are routed by type to the
 * contacts, detail or search screen.
 */
package com.zc

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.zc.ccmode.ContactItem
import org.json.JSONObject

class ZCContactsNavAdapter(context: Context) : BaseRecyclerAdapterX<ZCContactNavItem>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            2 ->   CCTopLevel(inflate(R.layout.zccct_org_toplvevel, parent))
            1 -> SearchHolder(inflate(R.layout.zccct_search, parent))
            3 -> OrgAll(inflate(R.layout.zccct_org_all, parent))
            4 -> OrgItem(inflate(R.layout.zccct_belongorg, parent))
            5 -> OrgAll(inflate(R.layout.zccct_cylxr_grouptitle, parent))
            6 -> ContactItemHolder(inflate(R.layout.zccct_org_contact_item, parent))
            else -> object : RecyclerView.ViewHolder(View(context)) {

            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if(holder is OrgItem ) holder.setData(getItem(position))
        else if(holder is ContactItemHolder){
            // Type 6 items must carry a ContactItem in data, or the cast throws.
            val item = getItem(position).data as ContactItem
            holder.setData(item)
        }
    }

    override fun onItemClick(position: Int, item: ZCContactNavItem) {
        super.onItemClick(position, item)

        // Type 3 opens the contacts screen at its root.
        if(getItem(position).type == 3){
            ZCContactsActivity.startActivity(context)
        }else if(getItem(position).type == 4){
            // Type 4 data is a JSONObject. optString gives an empty string for a missing key, and
            // startActivity then omits that extra, so the screen opens at the root.
            val item =  getItem(position).data as JSONObject
            ZCContactsActivity.startActivity(context,item.optString("pid"),item.optString("name"))
        }else if(getItem(position).type == 6){
            // Type 6 opens the contact detail screen, and type 1 opens search.
            val it = item.data as ContactItem
            ZCContactDetailActivity.startActivity(context,it)
        }else if(getItem(position).type == 1){
            val intent = Intent(context,ZCContactSearchActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

}
