/*
 * Builds the tab titles and a pill-shaped indicator for the politics list navigator, colouring the
 * selected state from the app tint through DefaultBgUtil. Taps follow the same path as the icon
 * adapter. The last tab inside a media author screen opens NeedToAskingPoliticsActivity. Any other
 * tab stores its sort field, selection index and page 1 on the fragment, then calls refresh and
 * shows simpleDialog.
 */
package com.dralania.fragment

import android.content.Context
import android.graphics.Color
import com.fenralia.app.fbnavsk.ImageColorTransitionPagerTitleView
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.util.setTextViewFont
import com.dralania.activity.NeedToAskingPoliticsActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator

class PoliticsListFragmentTintTabAdapter(private val fragment: PoliticsListFragment, private val politics_table_names: MutableList<String>) : CommonNavigatorAdapter() {

    /**
     * Same tab rules as the other adapter, but coloured from the app tint colour with no
     * per-position icons.
     */
    override fun getTitleView(context: Context, position: Int): IMeasurablePagerTitleView {
        val colorTransitionPagerTitleView = ImageColorTransitionPagerTitleView(context)

        colorTransitionPagerTitleView.setTextViewFont();

        colorTransitionPagerTitleView.apply {
            // The tint is read once, when the view is made, so a later tint change shows only in
            // titles built after it.
            selectedColor = DefaultBgUtil.getTintColor(fragment.context)

            // A six-digit colour string parses as fully opaque, so unselected titles are solid
            // 0xFF999999.
            normalColor = Color.parseColor("#999999")
        }
        if (politics_table_names.isNotEmpty()) {
            // Each entry must look like "title|orderField"; the same string feeds the visible text
            // and, on tap, the sort field.
            val title = politics_table_names[position]
            colorTransitionPagerTitleView.apply {
                // The part before "|" is the title template, filled with politics_identification.
                text = title.split("|")[0].format(fragment.catalogItem?.politics_identification)
                setOnClickListener {
                    // The last tab in a media author screen launches the asking screen and skips
                    // the list refresh.
                    if (
                        fragment.isInMediaAuthorActivity() && position + 1 == politics_table_names.size
                    ) {
                        // fragment.activity!! and catalogItem!! throw a NullPointerException if
                        // the fragment is detached or has no catalog item when the tab is tapped.
                        NeedToAskingPoliticsActivity.startActivity(
                            fragment.activity!!, fragment.authorName,
                            fragment.authorName,
                            fragment.mediaAuthorId.toString(), false, fragment.catalogItem!!
                        )
                        return@setOnClickListener
                    }
                    // When helper is null this call is skipped, but the sort change and reload
                    // below still happen.
                    fragment.helper?.handlePageSelected(position)
                    // The part after "|" becomes the order field; an entry without "|" throws.
                    fragment.orderField = politics_table_names[position].split("|")[1]
                    fragment.topSearchItemDataSelectIndex = position
                    // Paging restarts at 1 before refresh so the new order is loaded from the
                    // start.
                    fragment.pageIndex = 1
                    fragment.refresh()
                    fragment.simpleDialog.show()
                }
            }
        }
        return colorTransitionPagerTitleView
    }

    override fun getCount(): Int {
        return this.politics_table_names.size
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        // A rounded pill behind the selected title, filled with the tint colour at 10% alpha.
        return WrapPagerIndicator(context).apply {
            // Corner radius and horizontal padding come from the dimen21 and dimen24 resources.
            roundRadius = context.resources.getDimensionPixelOffset(R.dimen.dimen21).toFloat()
            fillColor = DefaultBgUtil.getColorWithAlpha(0.1f, DefaultBgUtil.getTintColor(context))
            horizontalPadding = context.resources.getDimensionPixelOffset(R.dimen.dimen24)
        }
    }
}
