/*
 * Shows media items as rows with a thumbnail, a title with the keyword highlighted, and an
 * expandable action row offering edit and delete. The adapter is the click listener for every
 * clickable view. Binding stores the row position in each view's tag, and onClick reads it back
 * and dispatches on the view id to HandleMaterialListener. Edit and delete are forwarded only when
 * PowerMeta allows them. At most one row is expanded at a time, tracked by openPosition. For the
 * video type, the thumbnail source depends on the item's status.
 */
package com.talberio.assistantwrite.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.interfaces.HandleMaterialListener
import com.talberio.config.AppConfigManager
import com.talberio.repository.model.meta.PowerMeta
import com.zalsatia.photo.manager.bean.Media
import com.zalsatia.photo.manager.bean.NetMediaMeta
import com.zalsatia.photo.manager.utils.GlideTools

/**
 * type is compared with Media.VIDEO to pick the thumbnail logic, color tints keyword matches in
 * titles, and an empty keyword turns highlighting off.
 */
class MaterialLibraryAdapter(val context: Context?, private val power: PowerMeta?, private val type: Int, private val color: Int, private val keyword: String, private val mHandle: HandleMaterialListener) :
    RecyclerView.Adapter<MaterialLibraryAdapter.MyViewHolder>(),
    View.OnClickListener {

    /**
     * Backing list. setMediaList replaces it and addMediaList appends to it. Positions passed to
     * onDelete and onEdit index into this list.
     */
    val metas = mutableListOf<NetMediaMeta>()
    /**
     * Index of the expanded row, or -1 when no row is open.
     */
    var openPosition = -1
    /**
     * Read once when the adapter is built; its transode pictures are used only for video rows.
     */
    val config = AppConfigManager.getInstance().get()
    /**
     * Fallback drawable GlideTools uses for ordinary thumbnails; it is null when context is null.
     */
    private val defaultDrawable = context?.getDrawable(R.mipmap.ic_image_placeholder)
    private var transcodingDrawable: Drawable? = null
    private var transcodFailDrawable: Drawable? = null

    /**
     * The transcoding placeholders are loaded only for the video type and stay null for every
     * other type.
     */
    init {
        if (type == Media.VIDEO) {
            transcodingDrawable = context?.getDrawable(R.mipmap.transcoding)
            transcodFailDrawable = context?.getDrawable(R.mipmap.transcoding_error)
        }
    }

    override fun onClick(v: View?) {
        // The tag was set to the bound position in onBindViewHolder.
        val position = v?.tag as Int
        when (v?.id) {
            R.id.itemContainer -> {
                mHandle.onMaterialDetail(metas[position])
            }
            R.id.itemDropLayout -> {
                // Tapping the open row closes it, and tapping another row moves the expansion
                // there. For example, with openPosition 2, tapping row 2 gives -1 and tapping row
                // 4 gives 4. A full rebind is needed so the row that was open also collapses.
                openPosition = if (openPosition == position) -1 else position
                notifyDataSetChanged()
            }
            R.id.childDelete -> {
                // Only the position is passed to the handler, not the meta. Without the
                // permission, a short toast is shown instead.
                if (power != null && power.isDelete()) {
                    mHandle.onDelete(position)
                }else{
                    Toast.makeText(context,"您没有删除权限",Toast.LENGTH_SHORT).show()
                }
            }
            R.id.childEdit -> {
                if (power != null && power.isEdit()) {
                    mHandle.onEdit(position)
                }else{
                    Toast.makeText(context,"您没有编辑权限",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Clearing first and then calling addMediaList means the adapter is notified only once.
     */
    fun setMediaList(metas: List<NetMediaMeta>) {
        this.metas.clear()
        addMediaList(metas)
    }

    /**
     * Appends after the current items and rebinds the whole list.
     */
    fun addMediaList(metas: List<NetMediaMeta>) {
        this.metas.addAll(metas)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.material_library_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return metas.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val itemData = metas[position]

        // Status 1 or 5 loads the configured fail picture, and status 2 or 3 loads the transcoding
        // picture, each with its local placeholder. Any other status loads the item's own logo.
        if (type == Media.VIDEO) {
            if (itemData.getStatus() == 1 || itemData.getStatus() == 5) {
                GlideTools.load(context, config.transode?.failPic, holder.itemLogo, transcodFailDrawable)
            } else if (itemData.getStatus() == 2 || itemData.getStatus() == 3) {
                GlideTools.load(context, config.transode?.transcodingPic, holder.itemLogo, transcodingDrawable)
            } else {
                GlideTools.load(context, itemData.getLogo(), holder.itemLogo, defaultDrawable)
            }
        } else {
            GlideTools.load(context, itemData.getLogo(), holder.itemLogo, defaultDrawable)
        }

        if (keyword.isEmpty()) {
            holder.itemTitle.text = itemData.getTitle()
        } else {
            val title = itemData.getTitle()
            val keywordLen=keyword.length;
            val spannableString = SpannableString(title)
            // Every case-sensitive match gets its own span. The next search starts at index+1, so
            // overlapping matches are caught: title "aaa" with keyword "aa" colors 0–2 and 1–3.
            var index = title.indexOf(keyword)
            while (index != -1) {
                spannableString.setSpan(
                    ForegroundColorSpan(color),
                    index,
                    index+keywordLen,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                index = title.indexOf(keyword, index+1)
            }
            holder.itemTitle.text = spannableString
        }

        //1、主条目
        holder.itemContainer.tag = position
        // Tags are rewritten on every bind so that recycled views report their current row.
        holder.itemContainer.setOnClickListener(this)
        //展开、关闭
        holder.itemDropLayout.tag = position
        holder.itemDropLayout.setOnClickListener(this)
        //2、子条目-删除
        holder.childDelete.tag = position
        holder.childDelete.setOnClickListener(this)
        //3、子条目-编辑
        holder.childEdit.tag = position
        holder.childEdit.setOnClickListener(this)


        // Both branches set all three views because holders are recycled. Otherwise a row could
        // keep the expanded look of an earlier row.
        if (openPosition == position) {
            holder.itemDrop.isSelected = true
            holder.childContainer.visibility = View.VISIBLE
            holder.viewLine.visibility = View.GONE
        } else {
            holder.itemDrop.isSelected = false
            holder.childContainer.visibility = View.GONE
            holder.viewLine.visibility = View.VISIBLE
        }
    }

    /**
     * Looks up the row's views once for each inflated layout.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemContainer: View = view.findViewById<View>(R.id.itemContainer)
        val itemDropLayout: View = view.findViewById<View>(R.id.itemDropLayout)

        val itemLogo: ImageView = view.findViewById<ImageView>(R.id.itemLogo)
        val itemTitle: TextView = view.findViewById<TextView>(R.id.itemTitle)
        val itemDrop: ImageView = view.findViewById<ImageView>(R.id.itemDrop)

        val childContainer: View = view.findViewById<View>(R.id.childContainer)
        val childEdit: TextView = view.findViewById<TextView>(R.id.childEdit)
        val childDelete: TextView = view.findViewById<TextView>(R.id.childDelete)
        val viewLine: View = view.findViewById<View>(R.id.viewLine)

    }
}
