/*
 * Binds LiveAuditMod records into the rows of a live stream management list, using
 * LiveManagerHolder for the row views. On each bind, the shared sdf parses startTime and endTime
 * to pick a preview, live or ended state, which sets the time label and its color. auditStatus
 * then picks the badge, which bottom actions appear and which listener callback each action fires.
 * Row actions go only through the optional listener, so taps do nothing until a caller sets it.
 * Rows are replaced through setDataList, which copies the list and triggers a full rebind.
 */
package com.torvarex.moudle_live.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.moudle_live.R
import com.fenralia.app.quanzi.model.LiveAuditMod

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 直播管理适配器
 */
class LiveManagerAdapter(val context: Context) : RecyclerView.Adapter<LiveManagerHolder>() {
    /**
     * Adapter-owned copy of the rows; setDataList fills it, and getItemCount and onBindViewHolder
     * read it by position.
     */
    val data = mutableListOf<LiveAuditMod>()
    /**
     * Parses startTime and endTime in onBindViewHolder; a string that doesn't match this pattern
     * throws and sends the bind to the catch block. Parsing uses the device's default time zone.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    /**
     * Receives every row action; while it is null, each callback is skipped by the safe call.
     */
    var listener: OnLiveFunClickListener? = null

    /**
     * Time label colors for the preview (color1), live (color2) and ended (color3) states.
     */
    val color1 = context.getColor(R.color.style_blue)
    val color2 = Color.parseColor("#FF3131")
    val color3 = Color.parseColor("#999999")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveManagerHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_live_manager, parent, false)
        return LiveManagerHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: LiveManagerHolder, position: Int) {
        // Every click lambda below captures this mod and the position at bind time, so a callback
        // reports the row as it was when last bound.
        val mod = data[position]
        holder.titleView.text = mod.title
        holder.createTime.text = "创建时间：${mod.addTime}"
        holder.logoIV.load(mod.imagePath, true)
        holder.itemView.setOnClickListener {
            listener?.onLiveInfo(mod.id)
        }
        // Any parse failure, including a null or malformed startTime or endTime, skips the whole
        // status block. The catch then clears the liveTime text, badge, action row and its
        // listeners. The screen style icon below is still set.
        try {
            //开始时间
            val start = sdf.parse(mod.startTime).time
            // A start later than now means a preview; only in this branch is endTime never parsed,
            // so a malformed endTime does not affect preview rows.
            if (start > System.currentTimeMillis()) {//直播预告
                holder.liveTime.text = "直播预告 ${mod.startTime}"
                holder.liveTime.setTextColor(color1)
                // Values of auditStatus other than 1, 2 or 3 match no branch, so the badge, action
                // row and listeners keep what an earlier bind of this holder left.
                when (mod.auditStatus) {
                    1 -> {//审核中
                        holder.auditStatus.setImageResource(R.drawable.live_audit_1)
                        holder.line1.visibility = View.INVISIBLE
                        holder.bottomView.visibility = View.GONE
                    }
                    2 -> {//审核通过
                        holder.auditStatus.setImageResource(R.drawable.live_audit_2)
                        holder.line1.visibility = View.VISIBLE
                        holder.bottomView.visibility = View.VISIBLE
                        holder.funLayout.visibility = View.VISIBLE
                        holder.line2.visibility = View.VISIBLE
                        holder.shareView.visibility = View.VISIBLE
                        holder.funTV.text = "开始直播"

                        // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                        // are set to its intrinsic size first; with empty bounds the icon would
                        // not show. A missing drawable throws at the !! and lands in the catch.
                        val dr = ContextCompat.getDrawable(context, R.drawable.live_start_icon)
                        dr!!.let {
                            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                            holder.funTV.setCompoundDrawables(it, null, null, null)
                        }
                        holder.funLayout.setOnClickListener {
                            listener?.onStartLive(mod.pushStreamUrl, mod.screenStyleFlag)
                        }
                        // holder.shareView itself has the id shareView, and View.findViewById
                        // returns the view itself when its own id matches, so this listener lands
                        // on holder.shareView, the same view the ended branch uses.
                        holder.shareView.findViewById<FrameLayout>(R.id.shareView).setOnClickListener {
                            listener?.onShare(mod)
                        }
                    }
                    3 -> {//审核失败
                        holder.auditStatus.setImageResource(R.drawable.live_audit_3)
                        holder.line1.visibility = View.VISIBLE
                        holder.bottomView.visibility = View.VISIBLE
                        holder.shareView.visibility = View.GONE
                        holder.line2.visibility = View.GONE
                        holder.funTV.text = "删除直播"

                        val dr = ContextCompat.getDrawable(context, R.drawable.live_delete)
                        dr!!.let {
                            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                            holder.funTV.setCompoundDrawables(it, null, null, null)
                        }
                        holder.funLayout.setOnClickListener {
                            listener?.onDelete(position, mod.id)
                        }
                    }
                }
            } else if (System.currentTimeMillis() in start + 1 until sdf.parse(mod.endTime).time) {//直播中
                holder.liveTime.text = "直播中 ${mod.startTime}"
                holder.liveTime.setTextColor(color2)

                when (mod.auditStatus) {
                    1 -> {//审核中
                        holder.auditStatus.setImageResource(R.drawable.live_audit_1)
                        holder.line1.visibility = View.INVISIBLE
                        holder.bottomView.visibility = View.GONE
                    }
                    2 -> {//审核通过
                        holder.auditStatus.setImageResource(R.drawable.live_audit_2)
                        holder.line1.visibility = View.VISIBLE
                        holder.bottomView.visibility = View.VISIBLE
                        // While live, an approved row shows the start action without the share
                        // button or its divider.
                        holder.shareView.visibility = View.GONE
                        holder.line2.visibility = View.GONE
                        holder.funTV.text = "开始直播"

                        val dr = ContextCompat.getDrawable(context, R.drawable.live_start_icon)
                        dr!!.let {
                            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                            holder.funTV.setCompoundDrawables(it, null, null, null)
                        }

                        holder.funLayout.setOnClickListener {
                            listener?.onStartLive(mod.pushStreamUrl, mod.screenStyleFlag)
                        }
                    }
                    3 -> {//审核失败
                        holder.auditStatus.setImageResource(R.drawable.live_audit_3)
                        holder.line1.visibility = View.VISIBLE
                        holder.bottomView.visibility = View.VISIBLE
                        holder.shareView.visibility = View.GONE
                        holder.line2.visibility = View.GONE
                        holder.funTV.text = "删除直播"

                        val dr = ContextCompat.getDrawable(context, R.drawable.live_delete)
                        dr!!.let {
                            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                            holder.funTV.setCompoundDrawables(it, null, null, null)
                        }
                        holder.funLayout.setOnClickListener {
                            listener?.onDelete(position, mod.id)
                        }
                    }
                }
            } else {//直播结束
                holder.liveTime.text = "直播结束 ${mod.startTime}"
                holder.liveTime.setTextColor(color3)

                when (mod.auditStatus) {
                    1 -> {//审核中
                        holder.auditStatus.setImageResource(R.drawable.live_audit_1)
                        holder.line1.visibility = View.INVISIBLE
                        holder.bottomView.visibility = View.GONE
                    }
                    2 -> {//审核通过
                        holder.auditStatus.setImageResource(R.drawable.live_audit_2)
                        holder.line1.visibility = View.VISIBLE
                        holder.bottomView.visibility = View.VISIBLE
                        holder.shareView.visibility = View.VISIBLE
                        holder.line2.visibility = View.VISIBLE
                        holder.funTV.text = "查看直播"

                        val dr = ContextCompat.getDrawable(context, R.drawable.live_look_icon)
                        dr!!.let {
                            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                            holder.funTV.setCompoundDrawables(it, null, null, null)
                        }
                        holder.funLayout.setOnClickListener {
                            // onLookLive receives both the id and the full record.
                            listener?.onLookLive(mod.id, mod)
                        }
                        holder.shareView.setOnClickListener {
                            listener?.onShare(mod)
                        }
                    }
                    3 -> {//审核失败
                        holder.auditStatus.setImageResource(R.drawable.live_audit_3)
                        holder.line1.visibility = View.VISIBLE
                        holder.bottomView.visibility = View.VISIBLE
                        holder.shareView.visibility = View.GONE
                        holder.line2.visibility = View.GONE
                        holder.funTV.text = "删除直播"

                        val dr = ContextCompat.getDrawable(context, R.drawable.live_delete)
                        dr!!.let {
                            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                            holder.funTV.setCompoundDrawables(it, null, null, null)
                        }
                        holder.funLayout.setOnClickListener {
                            listener?.onDelete(position, mod.id)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            holder.liveTime.text = ""
            holder.auditStatus.setImageDrawable(null)
            holder.line1.visibility = View.INVISIBLE
            holder.bottomView.visibility = View.GONE
            holder.funLayout.setOnClickListener(null)
            holder.shareView.setOnClickListener(null)
        }

        // screenStyleFlag 1 selects the horizontal icon, and any other value selects the vertical
        // one; the same flag is passed to onStartLive as the orientation.
        if (mod.screenStyleFlag == 1) {
            holder.screenStyleIv.setImageResource(R.drawable.live_horizontal_icon)
        } else {
            holder.screenStyleIv.setImageResource(R.drawable.live_vertica_icon)
        }

    }


    /**
     * Copies the given items into data, so later changes to the caller's list don't reach the
     * adapter; notifyDataSetChanged then rebinds every row. An empty list leaves no rows.
     */
    fun setDataList(data: List<LiveAuditMod>) {
        this.data.clear()
        this.data.addAll(data)
        this.notifyDataSetChanged()
    }

    /**
     * Callbacks fired by the row taps set up in onBindViewHolder; which ones a row can fire
     * depends on its time state and auditStatus.
     */
    interface OnLiveFunClickListener {
        //跳转直播详情
        fun onLiveInfo(id: String)

        //进入直播间
        fun onStartLive(steam: String?, orientation: Int)

        //查看直播
        fun onLookLive(id: String, data: LiveAuditMod)

        //删除
        fun onDelete(position: Int, id: String)

        //分享
        fun onShare(data: LiveAuditMod)
    }
}
