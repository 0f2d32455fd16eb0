/*
 * Shows media folders as rows with a thumbnail, folder name and file count, and reports the tapped
 * folder's media list through the call callback. setData rebuilds the rows from a map keyed by
 * folder path.
 */
package com.talberio.assistantwrite.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.bean.DirMode
import com.zalsatia.photo.manager.bean.Media

import java.io.File

class DirListAdapter(private val context: Context):RecyclerView.Adapter<DirListAdapter.DirViewHolder>() {


    private val dirList = mutableListOf<DirMode>()

    /**
     * A null map leaves the list empty; every list in the map needs at least one item, since its
     * first media path becomes the thumbnail and an empty list throws IndexOutOfBoundsException.
     */
    fun setData(mapList:Map<String, List<Media>>?){
        dirList.clear()
        mapList?.forEach {
            // File(key).name keeps only the last path segment, so "/sdcard/DCIM/Camera" is shown
            // as "Camera".
            dirList.add(DirMode(File(it.key).name,it.value[0].path,it.value))
        }
        notifyDataSetChanged()
    }

    inner class DirViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val dirName: TextView = itemView.findViewById(R.id.dirName)
        val dirLogo: ImageView = itemView.findViewById(R.id.dirLogo)
        val dirSize: TextView = itemView.findViewById(R.id.dirSize)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirViewHolder {
        return DirViewHolder(
            LayoutInflater.from(context).inflate(
            R.layout.file_dir_item, parent,
            false
        ))
    }

    override fun getItemCount(): Int {
        return dirList.size
    }

    override fun onBindViewHolder(holder: DirViewHolder, position: Int) {
        val dirMode = dirList[position]
        Glide.with(context).load(dirMode.path).into(holder.dirLogo)
        holder.dirName.text = dirMode.name
        // With 12 files in the folder this shows "(12)".
        holder.dirSize.text = "("+dirMode.mediaList.size+")"
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The callback is read when the row is tapped, so a call set after binding still
                // receives clicks; while it is null, taps do nothing.
                call?.onClick(dirMode.mediaList)
            }

        })
    }

    interface DirFileCall{
        fun onClick(mediaList:List<Media>)
    }

    var call:DirFileCall? = null

}
