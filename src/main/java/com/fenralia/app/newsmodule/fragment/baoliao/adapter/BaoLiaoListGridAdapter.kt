/*
 * Binds a list of media items into a grid of image tiles sized from the screen width and the span
 * count given at construction. Each holder sets its tile height, shows the video tag only for
 * video items, and loads the image. The corner arguments passed to load depend on the tile's
 * position and on the size of the adapter's whole list, so only the outer tiles of the grid get
 * non-zero values. Span counts other than 2 or 3 lay each item out as a full-width 16:9 tile.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoMedia
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class BaoLiaoListGridAdapter : BaseRecyclerAdapterX<BaoNiaoMedia> {

    constructor(context: Context) : super(context)
    constructor(context: Context, spanCount: Int) : super(context) {
        spancount = spanCount
    }

    /**
     * The -1 initializer runs before the two-argument constructor's body, so a span count passed
     * there is kept; any value other than 1, 2 or 3 falls to the full-width branch below.
     */
    var spancount = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.baoniao_list_inner_recycerview_item, parent, false)
        return BaoLiaoGridItemHolder(view)
    }

    inner class BaoLiaoGridItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var baoniaotupian: CornerBlurView
        var videoTag: TextView

        private val defaultLoading: Drawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()

        /**
         * Corner radius in pixels, read from a dimension resource once per holder and passed to
         * load only for outer tiles.
         */
        var round = itemView.resources.getDimension(R.dimen.defaultloading_roundradius)

        init {
            baoniaotupian = itemView.findViewById(R.id.baoniaotupian)
            videoTag = itemView.findViewById(R.id.videoTag);
        }

        fun setItemData(position: Int, baoNiaoMedia: BaoNiaoMedia) {
            // Denominator of the height ratio; the 2- and 3-column branches replace it, and the
            // full-width branches keep 16 for a 9/16 ratio.
            var fixAspectRatio = 16f

            // Each branch yields tile width times the ratio's numerator, and dividing by
            // fixAspectRatio gives the height: with 660 px left after subtracting dimen26, two
            // columns give 330 * 108 / 165 = 216 px and three give 220 * 84 / 109 ≈ 169 px.
            val imageHeight = when (spancount) {
                2 -> {
                    fixAspectRatio = 165f
                    (Utility.getScreenSize(itemView.context)[0] - context.resources.getDimension(R.dimen.dimen26)) / 2 * 108f
                }

                3 -> {
                    fixAspectRatio = 109f
                    (Utility.getScreenSize(itemView.context)[0] - context.resources.getDimension(R.dimen.dimen26)) / 3 * 84f
                }

                1 -> {
                    // A 1080 px wide screen gives 1080 * 9 / 16 = 607.5, truncated to 607 px
                    // below.
                    Utility.getScreenSize(itemView.context)[0] * 9f
                }

                else -> {
                    Utility.getScreenSize(itemView.context)[0] * 9f
                }
            }
            // This value is the tile height; only the height is written to the layout params, and
            // the width comes from the item layout.
            val imageWidth = imageHeight / fixAspectRatio
            val layoutParams = baoniaotupian.layoutParams
            layoutParams.height = imageWidth.toInt()
            baoniaotupian.layoutParams = layoutParams

            videoTag.visibility = if (baoNiaoMedia.isVideo) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val img = baoNiaoMedia.img
            // data is the outer adapter's whole list, so the corner pattern depends on how many
            // rows the full grid has, not on this item alone.
            if (spancount == 3) {
                // One row: the first tile gets round in the first and third corner arguments, the
                // last tile in the second and fourth, and the middle tile none.
                if (data.size <= 3) {
                    when (position) {
                        0 -> baoniaotupian.load(img, round, 0f, round, 0f)
                        1 -> baoniaotupian.load(img, 0f, 0f, 0f, 0f)
                        2 -> baoniaotupian.load(img, 0f, round, 0f, round)
                        else -> {}
                    }
                } else if (data.size <= 6) {
                    when (position) {
                        0 -> baoniaotupian.load(img, round, 0f, 0f, 0f)
                        1 -> baoniaotupian.load(img, 0f, 0f, 0f, 0f)
                        2 -> baoniaotupian.load(img, 0f, round, 0f, 0f)
                        3 -> baoniaotupian.load(img, 0f, 0f, round, 0f)
                        4 -> baoniaotupian.load(img, 0f, 0f, 0f, 0f)
                        5 -> baoniaotupian.load(img, 0f, 0f, 0f, round)
                        else -> {}
                    }
                } else {
                    // Three or more rows: positions 6 to 8 get the bottom-row pattern, and every
                    // other position, including those after 8, gets no rounding.
                    when (position) {
                        0 -> baoniaotupian.load(img, round, 0f, 0f, 0f)
                        1 -> baoniaotupian.load(img, 0f, 0f, 0f, 0f)
                        2 -> baoniaotupian.load(img, 0f, round, 0f, 0f)
                        6 -> baoniaotupian.load(img, 0f, 0f, round, 0f)
                        7 -> baoniaotupian.load(img, 0f, 0f, 0f, 0f)
                        8 -> baoniaotupian.load(img, 0f, 0f, 0f, round)
                        else -> {
                            baoniaotupian.load(img, 0f, 0f, 0f, 0f)
                        }
                    }
                }

            } else if (spancount == 2) {
                // With two columns, the same row-count rules apply to one row of 2 and two rows of
                // 4.
                if (data.size <= 2) {
                    when (position) {
                        0 -> baoniaotupian.load(img, round, 0f, round, 0f)
                        1 -> baoniaotupian.load(img, 0f, round, 0f, round)
                        else -> {}
                    }
                } else if (data.size <= 4) {
                    when (position) {
                        0 -> baoniaotupian.load(img, round, 0f, 0f, 0f)
                        1 -> baoniaotupian.load(img, 0f, round, 0f, 0f)
                        2 -> baoniaotupian.load(img, 0f, 0f, round, 0f)
                        3 -> baoniaotupian.load(img, 0f, 0f, 0f, round)
                        else -> {}
                    }
                } else {
                    // More than two rows use the boolean load overload instead of separate corner
                    // values.
                    baoniaotupian.load(img, true)
                }

            } else {
                baoniaotupian.load(img, true)
            }

        }


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base class binding runs first, and only holders of this adapter's own type receive
        // item data.
        super.onBindViewHolder(holder, position)
        if (holder is BaoLiaoGridItemHolder) {
            holder.setItemData(position, getItem(position))
        }
    }

}
