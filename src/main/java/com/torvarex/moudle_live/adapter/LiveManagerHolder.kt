package com.torvarex.moudle_live.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.moudle_live.R
import com.fenralia.app.assembly.views.CornerBlurView

/**
 * 直播管理列表holder
 */
class LiveManagerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //图片
    val logoIV: CornerBlurView = itemView.findViewById(R.id.logo)

    //标题
    val titleView: TextView = itemView.findViewById(R.id.title)

    //时间
    val liveTime: TextView = itemView.findViewById(R.id.liveTime)

    //创建时间
    val createTime: TextView = itemView.findViewById(R.id.createTime)

    //直播操作按钮
    val funLayout: View = itemView.findViewById(R.id.funLayout)

    //直播操作名字
    val funTV: TextView = itemView.findViewById(R.id.funTV)

    //操作按钮 分割线
    val line1: View = itemView.findViewById(R.id.line)

    //分享按钮 分割线
    val line2: View = itemView.findViewById(R.id.line2)

    //直播操作整体布局
    val bottomView: View = itemView.findViewById(R.id.bottomView)

    //分享直播按钮
    val shareView: View = itemView.findViewById(R.id.shareView)
    //直播审核状态
    val auditStatus: ImageView = itemView.findViewById(R.id.auditStatus)
    //直播横竖屏标记
    val screenStyleIv: ImageView = itemView.findViewById(R.id.screenStyleIv)
}
