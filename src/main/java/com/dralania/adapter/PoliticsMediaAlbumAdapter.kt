/*
 * Binds RichMedia entries into a grid of image cells and handles taps on them. Binding uses
 * spancount and the list size to choose which cells pass paddingSmallDim to the image loader, so
 * only the grid's outer cells get it; setSpanCount should be called before the list is bound.
 * Tapping an image opens a gallery of every non-video entry, starting at the tapped image, while
 * tapping an entry whose mediaType is 1 opens the video detail screen.
 */
package com.dralania.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.BaoLiaoMeta
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.dralania.model.RichMedia

import org.json.JSONArray
import org.json.JSONObject

/**
 * fromRely only affects onClick: when true, the gallery gets an empty title instead of the tapped
 * entry's title.
 */
class PoliticsMediaAlbumAdapter(context: Context, var fromRely: Boolean = false) :
    BaseRecyclerAdapterX<RichMedia>(context) {
    fun setSpanCount(count: Int) {
        spancount = count
    }


    /**
     * Column count of the grid; it stays 0 until setSpanCount runs, and any value other than 1, 2
     * or 3 takes the load(url, true) path.
     */
    var spancount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate(R.layout.politicl_album_griditem, parent)
        return MediaAlbumItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is MediaAlbumItemHolder) {
            var item = getItem(position)
            var type = item.mediaType
            // mediaType 1 marks a video; null or any other value counts as an image and hides the
            // three video overlays.
            if (type == null || type != 1) {
                holder.videoIcon.visibility = View.GONE
                holder.videoIconlb.visibility = View.GONE
                holder.tvVideoTime.visibility = View.GONE
            } else {
                holder.tvVideoTime.visibility = View.VISIBLE
                holder.tvVideoTime.text = "0:00"
            }
            val paddingSmallDim =
                holder.image.context.resources.getDimension(R.dimen.dimen4)
            val url = getItem(position).logo
            // The four numeric slots follow cell position: the first is for the top row's first
            // cell, the second for its last cell, the third for the bottom row's first cell and
            // the fourth for its last cell.
            if (spancount == 3) {
                // With a single row of up to three, position 0 gets slots one and three, position
                // 2 gets slots two and four, and the middle cell gets none.
                if (data.size <= 3) {
                    when (position) {
                        0 -> holder.image.load(url, paddingSmallDim, 0f, paddingSmallDim, 0f)
                        1 -> holder.image.load(url, 0f, 0f, 0f, 0f)
                        2 -> holder.image.load(url, 0f, paddingSmallDim, 0f, paddingSmallDim)
                    }
                } else if (data.size <= 6) {
                    when (position) {
                        0 -> holder.image.load(url, paddingSmallDim, 0f, 0f, 0f)
                        1 -> holder.image.load(url, 0f, 0f, 0f, 0f)
                        2 -> holder.image.load(url, 0f, paddingSmallDim, 0f, 0f)
                        3 -> holder.image.load(url, 0f, 0f, paddingSmallDim, 0f)
                        4 -> holder.image.load(url, 0f, 0f, 0f, 0f)
                        5 -> holder.image.load(url, 0f, 0f, 0f, paddingSmallDim)
                    }
                } else {
                    when (position) {
                        0 -> holder.image.load(url, paddingSmallDim, 0f, 0f, 0f)
                        1 -> holder.image.load(url, 0f, 0f, 0f, 0f)
                        2 -> holder.image.load(url, 0f, paddingSmallDim, 0f, 0f)
                        6 -> holder.image.load(url, 0f, 0f, paddingSmallDim, 0f)
                        7 -> holder.image.load(url, 0f, 0f, 0f, 0f)
                        8 -> holder.image.load(url, 0f, 0f, 0f, paddingSmallDim)
                        else -> holder.image.load(url, 0f, 0f, 0f, 0f)
                    }
                }
            } else if (spancount == 2) {
                if (data.size <= 2) {
                    when (position) {
                        0 -> holder.image.load(url, paddingSmallDim, 0f, paddingSmallDim, 0f)
                        1 -> holder.image.load(url, 0f, paddingSmallDim, 0f, paddingSmallDim)
                    }
                } else if (data.size <= 4) {
                    when (position) {
                        0 -> holder.image.load(url, paddingSmallDim, 0f, 0f, 0f)
                        1 -> holder.image.load(url, 0f, paddingSmallDim, 0f, 0f)
                        2 -> holder.image.load(url, 0f, 0f, paddingSmallDim, 0f)
                        3 -> holder.image.load(url, 0f, 0f, 0f, paddingSmallDim)
                    }
                } else {
                    holder.image.load(url, true)
                }
            } else if (spancount == 1) {
                holder.image.load(url, true)
            } else {
                holder.image.load(url, true)
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // The tapped position is read from the view tag; a missing tag falls back to the first
        // entry.
        var position = v.getTag(R.id.recyclerItemTag)
        if (position == null) {
            position = 0
        }
        var item = getItem(position as Int)
        var type = item.mediaType
        if (type == null || type != 1) {
            var jsonArray = JSONArray()
            var articleItem = ArticleItem()
            articleItem.title = if (fromRely) "" else item.title
            articleItem.type = 2
            var hasVideo = false
            var idicate = 0
            var nowIndex = 0
            var videoCount = 0
            var videosBefore = 0
            // One pass over the list counts videos and leaves them out of the JSON array, adds
            // each image as {info: des, src: logo}, and records the tapped entry's index and the
            // number of videos seen so far; matching uses ==, so a later equal entry overwrites
            // that index.
            for (i in data) {
                if (!(i.mediaType == null || i.mediaType != 1)
                ) {
                    hasVideo = true
                    videoCount++
                } else {
                    var jsonObject = JSONObject()
                    jsonObject.putOpt("info", i.des)
                    jsonObject.putOpt("src", i.logo)
                    jsonArray.put(jsonObject)
                }
                if (i == item) {
                    idicate = nowIndex
                    videosBefore = videoCount
                }
                nowIndex++
            }
            // the video entry is not part of the image list
            if (hasVideo) {
                // Subtracts the videos placed before the clicked image. With a video at 0 and the
                // clicked image at 2, the gallery index becomes 1.
                idicate -= videosBefore
            }
            articleItem.image = jsonArray.toString()
            NewsItemClickUtils.OpenItemNewsHandle(
                context,
                2,
                articleItem,
                CatalogItem(),
                idicate, true
            )
        } else {
            var bundle = Bundle()
            var meta = BaoLiaoMeta()
            var top = JSONObject()
            top.putOpt("poster", item.logo)
            // Only the first content info entry supplies the ANDROID formats; if richData or
            // contentInfoBean is null, the JSON holds only the poster.
            item.richData?.let { richMedia ->

                richMedia.contentInfoBean?.forEachIndexed { index, mediaContent ->
                    if (index == 0) {
                        // fastjson turns formats into text, which the org.json JSONArray
                        // constructor must parse as an array, or it throws JSONException.
                        top.putOpt(
                            "ANDROID",
                            JSONArray(
                                com.alibaba.fastjson.JSON.toJSONString(mediaContent.formats)
                            )
                        )
                    }
                }
            }

            // The meta carries a single JSON string and reaches BaoLiaoVideoDetailActivity as the
            // meta Parcelable extra.
            meta.video = mutableListOf(top.toString())
            bundle.putParcelable("meta", meta)
            var intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(context, BaoLiaoVideoDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
}
