/*
 * Shows a user's uploaded short videos in a RecyclerView and lets rows be picked. Rows come from
 * metas, which setMetas replaces and addMetas extends; each bind draws a thumbnail, title,
 * duration, catalog tag and, when type is 2, a colored review label. In selection mode a row tap
 * flips its checkbox, whose listener keeps checkBoxUserIdList and selectMetas in step and reports
 * to the SelectedListener. Otherwise a tap converts every item to ArticleItem and opens
 * LiteAvDetailActivity at that position.
 */
package com.fenralia.app.appfactory.activity.smallvideo

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.dp2px
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.fragment.ugc.detail.CatalogMod
import com.fenralia.app.newsmodule.fragment.ugc.detail.LiteAvDetailActivity
import com.fenralia.app.newsmodule.fragment.ugc.detail.LiteAvStartMod
import com.fenralia.app.user.model.UserInfo

class MyWorksListAdapter(var context: Context, var type: Int) :
    RecyclerView.Adapter<MyWorksListAdapter.WorksItemHolder>() {
    /**
     * Told the checked positions after every checkbox change; while null, nothing is reported.
     */
    private var callBack: SelectedListener? = null
    private var showCheckBox = false
    /**
     * Read only when a row opens the detail screen; nothing in this class changes it.
     */
    var pageIndex = 1
    var metas = ArrayList<MyVideoWorkData>()
    var selectMetas = ArrayList<MyVideoWorkData>()
    /**
     * Holds adapter positions, not ids; only the checkbox listener changes it, and this same list
     * object goes to haveSelected.
     */
    val checkBoxUserIdList = ArrayList<Int>()//选中项位置集合



    class WorksItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: CornerBlurView =
            itemView.findViewById(R.id.logo)
        var title: TextView = itemView.findViewById(R.id.title)
        var tv_label: TextView =
            itemView.findViewById(R.id.tv_label_review)
        var tvTime: TextView = itemView.findViewById(R.id.tvNewsTip)
        var ll_labels: LinearLayout = itemView.findViewById(R.id.ll_labels)
        var cb: CheckBox = itemView.findViewById(R.id.cb)
    }

    override fun onBindViewHolder(holder: WorksItemHolder, position: Int) {
        val data = metas[position]
        holder.image.load(data.tipImage,true)
        holder.title.text = data.title
        holder.tvTime.text = data.duration
        var label = ""
        // Each of the three review statuses tints this one shape with its own color; any status
        // not matched, including 0, 2, 3 and 6, keeps label empty.
        var backDrawable = ContextCompat.getDrawable(context, R.drawable.bg_works_state_review)
        when (data.status) {//审核状态：1待审核   4已审核     5审核未通过
            1 -> {//审核中
                label = "审核中，请耐心等候"
                backDrawable = Utility.tintDrawable(
                    Color.parseColor("#FFF0AF2C"),
                    backDrawable
                )
            }
            5 -> {//审核不通过
                label = "审核未通过，请重新上传"
                backDrawable = Utility.tintDrawable(
                    Color.parseColor("#FFDE5556"),
                    backDrawable
                )
            }
            4 -> {// 审核通过
                label = "审核通过，请等待后台发布"
                backDrawable = Utility.tintDrawable(
                    Color.parseColor("#FF78D34B"),
                    backDrawable
                )
            }
            //其余状态不用显示审核标签
            0, 2, 3, 6 -> label = ""
        }
        // Only type 2 shows the label, and only where label was filled; any other type hides it on
        // every row.
        if (type == 2) {//部分审核状态
            if (label.isNotEmpty()) {
                holder.tv_label.visibility = View.VISIBLE
                holder.tv_label.text = label
                holder.tv_label.background = backDrawable
            } else {
                holder.tv_label.visibility = View.GONE
            }
        } else {//全部审核状态
            holder.tv_label.visibility = View.GONE
        }
        // A rebound holder still carries the previous row's tag, so clearing first stops tags
        // piling up; an empty catalogName adds none.
        holder.ll_labels.removeAllViews()
        if (data.catalogName.isNotEmpty()) {
            val textView = TextView(context)
            textView.text = "#" + data.catalogName
            textView.setBackgroundResource(R.drawable.bg_label)
            textView.setTextColor(ContextCompat.getColor(context, R.color.style_blue))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.rightMargin = dp2px(context, 7)!!
            textView.setLayoutParams(params)
            holder.ll_labels.addView(textView)
        }
        holder.cb.visibility = if (showCheckBox) View.VISIBLE else View.GONE
        // Tag and checked state come from the current position, so a recycled checkbox shows this
        // row's selection, not the old row's.
        holder.cb.tag = holder.adapterPosition
        holder.cb.isChecked = checkBoxUserIdList.contains(holder.adapterPosition)
        // Checking adds position and item once, unchecking removes both only if present, so
        // repeated events add no duplicates; each change reports the full list.
        holder.cb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (!checkBoxUserIdList.contains(holder.cb.tag as Int)) {
                    checkBoxUserIdList.add(holder.adapterPosition)
                    selectMetas.add(data)

                }
            } else {
                if (checkBoxUserIdList.contains(holder.cb.tag as Int)) {
                    checkBoxUserIdList.remove(holder.adapterPosition)
                    selectMetas.remove(data)
                }
            }
            callBack?.haveSelected(checkBoxUserIdList)
        }
        // In selection mode a tap flips the checkbox, which fires the listener above; otherwise it
        // opens the player.
        holder.itemView.setOnClickListener {
            if (holder.cb.visibility == View.VISIBLE) {
                holder.cb.isChecked = !holder.cb.isChecked
            } else {
                val metaList = ArrayList<ArticleItem>()
                // Every loaded item is converted, not only the tapped one, so the player gets the
                // whole list in order.
                for (myVideoWorkData in metas) {
                    val articleItem = ArticleItem()
                    articleItem.id = myVideoWorkData.id
                    articleItem.title = myVideoWorkData.title
                    articleItem.logo = myVideoWorkData.logo
                    articleItem.author = myVideoWorkData.author
                    articleItem.duration = myVideoWorkData.duration
                    articleItem.location = myVideoWorkData.location
                    articleItem.tipImage = myVideoWorkData.tipImage
                    articleItem.catalogName = myVideoWorkData.catalogName
                    articleItem.favorCount_format =
                        myVideoWorkData.favorCount_format.toString() + ""
                    articleItem.tipVideoAdress = myVideoWorkData.tipVideoAdress
                    metaList.add(articleItem)
                }
                //1：进入我的作品页面  2：进入审核中视频
                val status = if(type == 1) "2" else "1,4,5"
                // Type 1 asks for status 2 only; any other type asks for 1,4,5, the statuses
                // labelled above, together with the current user's id.
                val catalogMod = CatalogMod(null, UserInfo.getUserInfo(context).userid, status)
                val liteAvStartMod =
                    LiteAvStartMod(metaList, position, pageIndex, 0, null, catalogMod)
                LiteAvDetailActivity.startActivity(context, liteAvStartMod)
            }
        }
    }

    /**
     * Inflating with a null parent ignores the layout root's layout_ attributes, so the row gets
     * the RecyclerView's default params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorksItemHolder {
        return WorksItemHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_my_small_video, null)
        )
    }

    /**
     * Switches selection mode for all rows by rebinding them; existing selections are kept.
     */
    fun showCheckBox(b: Boolean) {
        showCheckBox = b
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return metas.size
    }

    /**
     * Returns selectMetas itself, so later checkbox changes show up in the returned list.
     */
    fun getSelectedMetaList(): List<MyVideoWorkData> {
        return selectMetas
    }

    /**
     * Clears, then appends through addMetas; the selection lists are left as they are.
     */
    fun setMetas(metas: List<MyVideoWorkData>) {
        this.metas.clear()
        addMetas(metas)
    }

    fun addMetas(metas: List<MyVideoWorkData>) {
        this.metas.addAll(metas)
        notifyDataSetChanged()
    }

    fun setSelectCallBack(callBack: SelectedListener?) {
        this.callBack = callBack
    }

    /**
     * Called with the checked positions after each checkbox change; an empty list means nothing is
     * checked.
     */
    interface SelectedListener {
        fun haveSelected(arrayList: ArrayList<Int>)
    }


}
