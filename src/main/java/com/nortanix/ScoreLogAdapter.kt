/*
 * RecyclerView adapter that shows score log entries, one inflated row per ScoreLogMeta, with each
 * holder caching its four views. setData replaces the list and addData appends to it, and both
 * refresh every row.
 */
package com.nortanix

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.nortanix.mod.ScoreLogMeta

class ScoreLogAdapter(val context: Context) :
    RecyclerView.Adapter<ScoreLogAdapter.ScoreLogHolder>() {

    private var datas = mutableListOf<ScoreLogMeta>()

    /**
     * Goes through addData, so clearing and the refresh happen with a single notify call.
     */
    fun setData(datas: ArrayList<ScoreLogMeta>) {
        this.datas.clear()
        addData(datas)
    }

    fun addData(datas: ArrayList<ScoreLogMeta>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreLogHolder {
        return ScoreLogHolder(
            LayoutInflater.from(context).inflate(R.layout.item_study_score_log, parent, false)
        )
    }

    override fun getItemCount(): Int = datas.size

    /**
     * Maps consumption to the title, date to the time and limit to the score text, and loads the
     * icon into the image.
     */
    override fun onBindViewHolder(holder: ScoreLogHolder, position: Int) {
        val it = datas[position]
        holder.scoreTitle.text = it.consumption
        holder.scoreTime.text = it.date
        holder.mScore.text = it.limit
        holder.scoreTypeImage.load(it.icon)

    }

    inner class ScoreLogHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val scoreTypeImage = itemView.findViewById<ImageView>(R.id.scoreTypeImage)
        val scoreTitle = itemView.findViewById<TextView>(R.id.scoreTitle)
        val scoreTime = itemView.findViewById<TextView>(R.id.scoreTime)
        val mScore = itemView.findViewById<TextView>(R.id.mScore)

    }


}
