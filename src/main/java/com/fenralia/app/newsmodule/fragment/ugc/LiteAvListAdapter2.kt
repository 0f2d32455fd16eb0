/*
 * Shows a list of short video cards with component tiles mixed in, and opens the player or the
 * component when an entry is tapped. Each entry is typed by getItemViewType: 999960 becomes a
 * component tile, and everything else becomes a video card. Both kinds take their height from
 * singleWidth, which is computed once in init from the screen width. Tapping a video card builds a
 * play list with every component entry removed and starts the detail screen at the tapped card.
 * When catalogId is set, the first three positions also get rank badges.
 */
package com.fenralia.app.newsmodule.fragment.ugc

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.loadRound
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.ugc.detail.LiteAvDetailActivity
import com.fenralia.app.newsmodule.fragment.ugc.detail.LiteAvStartMod
import com.fenralia.app.newsmodule.utils.ComponentClickUtils

import org.json.JSONObject

class LiteAvListAdapter2(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var singleWidth = 0
    var data = mutableListOf<ArticleItem>()
    var navigateId: String = ""
    var pageIndex = 1
    var catalogId: String? = null

    init {
        val x = context.resources.getDimensionPixelSize(R.dimen.dimen10)
        val windowSize = Utility.getScreenSize(context)
        // Each entry is half the screen width left after three gaps of dimen10. For example, a
        // 1080px screen with 30px gaps gives (1080 - 90) / 2 = 495.
        singleWidth = (windowSize[0] - (x * 3)) / 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == 1) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_lite_av_component1, parent, false)
            LiteAvComponentHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_lite_av_content, parent, false)
            LiteAvListHolder(view)
        }
    }

    /**
     * Appends to the existing list rather than replacing it, then rebinds every row, not just the
     * new range.
     */
    fun addData(data: MutableList<ArticleItem>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LiteAvListHolder) {
            val item = data[position]
            holder.logo.apply {
                val layoutParams = holder.logo.layoutParams.apply {
                    // The height keeps a fixed ratio to singleWidth. For example, 495 / 0.886 ≈
                    // 558.7, which truncates to 558.
                    height = (singleWidth / 0.886F).toInt()
                }
                this.layoutParams = layoutParams
                load(item.tipImage, true)
            }


            // A null title becomes empty, and trailing whitespace is dropped so the text ends
            // cleanly.
            val fixTitle = (item.title ?: "").trimEnd()
            val catalogName = item.catalogName

            if (catalogName.isNullOrEmpty()) {
                holder.title.text = fixTitle
            } else {
                // Only the "#name#" prefix is coloured because the span ends at its length. For
                // example, catalogName "Tech" gives a 6-character span over "#Tech#".
                val titleAppend = "#${catalogName}#"
                val ssb = SpannableString(titleAppend + fixTitle)
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor("#3368EA")),
                    0,
                    titleAppend.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.title.text = ssb
            }

            holder.nickName.text = item.tipPerson
            // Visibility is set in both branches because recycled holders keep whatever state the
            // previous item left.
            if (item.location.isNotEmpty()) {
                holder.location.visibility = View.VISIBLE
                holder.location.text = item.location
            } else {
                holder.location.visibility = View.GONE
            }

            holder.duration.text = item.duration
            holder.likes.text = "${item.favorCount_format}赞"
            holder.avatar.loadRound(item.avatar)

            //设置排名
            if (catalogId != null) {
                // Badges follow the adapter position, so component tiles at positions 0 to 2 also
                // consume rank slots. Every later position hides the badge so that a recycled
                // holder loses it.
                when (position) {
                    0 -> {
                        holder.rankTag.visibility = View.VISIBLE
                        holder.rankTag.setImageResource(R.drawable.liteav_rank1)
                    }
                    1 -> {
                        holder.rankTag.visibility = View.VISIBLE
                        holder.rankTag.setImageResource(R.drawable.liteav_rank2)
                    }
                    2 -> {
                        holder.rankTag.visibility = View.VISIBLE
                        holder.rankTag.setImageResource(R.drawable.liteav_rank3)
                    }
                    else -> {
                        holder.rankTag.visibility = View.GONE
                    }
                }
            } else {
                holder.rankTag.visibility = View.GONE
            }

            //加单击监听
            holder.itemView.setOnClickListener {
                val playList = ArrayList<ArticleItem>()

                var index = 0

                // The index is the tapped item's place in playList, not in data. For example, with
                // data [A, component, B], tapping B gives playList [A, B] and index 1.
                data.forEach { data1 ->
                    if (data1.type != 999960) {
                        playList.add(data1)
                    }
                    if (item == data1) {
                        index = playList.indexOf(data1)
                    }

                }

                // pageIndex and navigateId are passed on so the detail screen receives the current
                // page and navigation id.
                val mod = LiteAvStartMod(
                    playList,
                    index,
                    pageIndex,
                    0,
                    navigateId,
                    null
                )
                LiteAvDetailActivity.startActivity(
                    context,
                    mod
                )
            }
        } else if (holder is LiteAvComponentHolder) {
            val item = data[position]
            val comItem = item.buildComponent()
            var iconItem: JSONObject? = null
            val subGroup = item.subgroup
            // A subgroup that is not valid JSON is treated like a missing "element" array. A
            // missing or empty "element" array leaves iconItem null and the logo
            // unloaded.
            runCatching { JSONObject(subGroup) }.getOrNull()?.optJSONArray("element")?.let {
                if (it.length() > 0) {
                    iconItem = it.optJSONObject(0)
                    holder.logo.load(iconItem!!.optString("icon"), true)
                }
            }

            // iconItem is read when the tap happens, so it is null whenever the subgroup had no
            // usable element.
            holder.itemView.setOnClickListener {
                ComponentClickUtils.OpenItemComponent(context, comItem, iconItem)
            }

            // The component's own width and height set the tile's aspect ratio. For example,
            // 300x400 gives a rate of 0.75, so the height is 495 / 0.75 = 660. A zero width gives
            // a rate of 0, and the tile falls back to a square of singleWidth.
            val rate = comItem.width * 1.0F / comItem.height
            holder.logo.apply {
                val layoutParams = holder.logo.layoutParams.apply {
                    if (rate == 0.0f) {
                        height = singleWidth
                    } else {
                        height = (singleWidth / rate).toInt()
                    }
                }
                this.layoutParams = layoutParams
            }


        }
    }

    /**
     * Returns 1 for component entries, which makes onCreateViewHolder inflate the component
     * layout. Every other type returns 0.
     */
    override fun getItemViewType(position: Int): Int {
        val type = data[position].type
        return if (type == 999960) 1 else 0
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class LiteAvListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo: CornerBlurView = itemView.findViewById(R.id.logo)
        val location: TextView = itemView.findViewById(R.id.location)
        val duration: TextView = itemView.findViewById(R.id.duration)
        val title: TextView = itemView.findViewById(R.id.title)
        val nickName: TextView = itemView.findViewById(R.id.nickName)
        val likes: TextView = itemView.findViewById(R.id.likes)
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        var rankTag: ImageView = itemView.findViewById(R.id.rankTag)
    }

    /**
     * Holds only the image view, because component tiles show nothing but the icon.
     */
    class LiteAvComponentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo: CornerBlurView = itemView.findViewById(R.id.logo)
    }
}
