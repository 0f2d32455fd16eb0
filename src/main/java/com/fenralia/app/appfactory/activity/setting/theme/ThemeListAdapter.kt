/*
 * Holds the theme list for the grid, binds each ThemeMeta's logo and title, and shows the selected
 * marker on the item whose id equals currentId. currentId starts from the theme stored in MMKV,
 * and ThemeListActivity updates it after a detail screen returns. setList clears the list and then
 * delegates to addList, and every change redraws all items.
 */
package com.fenralia.app.appfactory.activity.setting.theme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.activity.home.theme.ThemeMeta
import com.fenralia.app.assembly.util.load
import com.tencent.mmkv.MMKV

class ThemeListAdapter(val context: Context) : RecyclerView.Adapter<ThemeListHolder>() {

    val data: MutableList<ThemeMeta> = mutableListOf()
    /**
     * Null marks no item, and matching uses string equality against ThemeMeta.id.
     */
    var currentId:String? = null
    init {
        val meta = MMKV.defaultMMKV()!!.decodeParcelable(
            "IN_USE_THEME",
            ThemeMeta::class.java
        )
        if(meta!=null){
            currentId = meta.id
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeListHolder {
       return ThemeListHolder(LayoutInflater.from(context).inflate(R.layout.item_theme_style,parent,false))
    }

    /**
     * A null list adds nothing but still triggers a redraw.
     */
    fun addList(data: List<ThemeMeta>?){
        if(data!=null) {
            this.data.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun setList(data: List<ThemeMeta>?){
        this.data.clear()
        addList(data)
    }


    override fun onBindViewHolder(holder: ThemeListHolder, position: Int) {

        val meta = data[position]
        holder.logo.load(
            meta.logo,
        )

        if(meta.id == currentId) {
            holder.selectedTag.visibility = View.VISIBLE
        }else{
            holder.selectedTag.visibility = View.GONE
        }
        holder.title.text = meta.title
        // The context must be an Activity, because the detail screen is started for result with
        // request code 1001, which ThemeListActivity.onActivityResult checks.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, ThemeDetailActivity::class.java)
            intent.putExtra("THEME",meta)
            (context as Activity).startActivityForResult(intent,1001)
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }
}
