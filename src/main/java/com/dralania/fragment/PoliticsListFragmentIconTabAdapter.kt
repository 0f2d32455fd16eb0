/*
 * Supplies the title views and the line indicator for a MagicIndicator navigator over the politics
 * list tabs. There is one title per entry of politics_table_names, using the selected colour and,
 * in style 1, icons for each tab. A tap does one of two things. On the last tab inside a media
 * author screen it launches NeedToAskingPoliticsActivity. On any other tab it writes that tab's
 * sort field, selection index and page 1 into the fragment, then calls refresh, so the reload
 * reads those fields. getCount and the click handlers read the same list, so its entries and the
 * tab positions must stay in step.
 */
package com.dralania.fragment

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.fenralia.app.fbnavsk.ImageColorTransitionPagerTitleView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.util.setTextViewFont
import com.dralania.activity.NeedToAskingPoliticsActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * The list is kept by reference, and the last-tab test in the click handler reads its size when
 * tapped, not when the view was made.
 */
class PoliticsListFragmentIconTabAdapter(private val fragment: PoliticsListFragment, private val politics_table_names: MutableList<String>) : CommonNavigatorAdapter() {



    /**
     * Each entry of politics_table_names is "title|orderField"; the title part may hold a format
     * slot filled with politics_identification.
     */
    override fun getTitleView(context: Context, position: Int): IPagerTitleView {
        // A fresh title view is made on each call, and each gets its own click handler bound to
        // that position.
        val colorTransitionPagerTitleView = ImageColorTransitionPagerTitleView(context)

        colorTransitionPagerTitleView.setTextViewFont();

        colorTransitionPagerTitleView.apply {
            // These negative hex values are ARGB colours written as signed ints.
            selectedColor = -0x15bec4

            // Read as unsigned ARGB, -0x99999a is 0xFF666666 and -0x15bec4 is 0xFFEA413C, so both
            // colours are fully opaque.
            normalColor = -0x99999a

            // Only style 1 adds icons; positions 0 to 2 get their own pairs, and any later
            // position shows the reply selected icon in both states.
            if (fragment.style == 1) {
                when (position) {
                    0 -> {
                        onDrawable = fragment.resources.getDrawable(R.drawable.politics_fabu_selected)
                        unDrawable =
                            fragment.resources.getDrawable(R.drawable.politics_fabu_unselected)
                    }
                    1 -> {
                        onDrawable = fragment.resources.getDrawable(R.drawable.politics_hot_selected)
                        unDrawable =
                            fragment.resources.getDrawable(R.drawable.politics_hot_unselected)
                    }
                    2 -> {
                        onDrawable =
                            fragment.resources.getDrawable(R.drawable.politics_reply_selected)
                        unDrawable =
                            fragment.resources.getDrawable(R.drawable.politics_reply_unselected)
                    }
                    else -> {
                        onDrawable =
                            fragment.resources.getDrawable(R.drawable.politics_reply_selected)
                        unDrawable =
                            fragment.resources.getDrawable(R.drawable.politics_reply_selected)
                    }
                }
            }
        }
        // With an empty list no text or click handler is set, though getCount then returns 0
        // anyway.
        if (politics_table_names.isNotEmpty()) {
            // position indexes the same list whose size getCount reports, so it stays in range as
            // long as the list does not change.
            val title = politics_table_names[position]
            colorTransitionPagerTitleView.apply {
                // Example: "%s hot|hot_field" shows the identification followed by " hot".
                text = title.split("|")[0].format(fragment.catalogItem?.politics_identification)
                setOnClickListener {
                    // In a media author screen the last tab opens the asking screen for that
                    // author instead of switching lists.
                    if (
                        fragment.isInMediaAuthorActivity() && position + 1 == politics_table_names.size
                    ) {
                        // fragment.activity!! and catalogItem!! throw a NullPointerException if
                        // the fragment is detached or has no catalog item at tap time.
                        NeedToAskingPoliticsActivity.startActivity(
                            fragment.activity!!, fragment.authorName,
                            fragment.authorName,
                            fragment.mediaAuthorId.toString(), false, fragment.catalogItem!!
                        )
                        return@setOnClickListener
                    }
                    // helper is optional; when it is null this step is skipped and the reload
                    // below still runs.
                    fragment.helper?.handlePageSelected(position)
                    // Index 1 of the split is required; an entry without "|" throws here.
                    fragment.orderField = politics_table_names[position].split("|")[1]
                    fragment.topSearchItemDataSelectIndex = position
                    // Order matters: the selected tab, order field and page are reset to 1 before
                    // refresh, so the reload starts from the first page with the new sort.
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
        val indicator = LinePagerIndicator(context)
        indicator.apply {
            // MODE_EXACTLY draws the line at lineWidth rather than at the title's width.
            mode = LinePagerIndicator.MODE_EXACTLY
            // Line height and width both come from dimen0, so this line indicator is sized by that
            // resource.
            lineHeight = context.resources.getDimensionPixelOffset(R.dimen.dimen0).toFloat()
            lineWidth = context.resources.getDimensionPixelOffset(R.dimen.dimen0).toFloat()
            roundRadius = context.resources.getDimensionPixelOffset(R.dimen.dimen3).toFloat()
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
            // Uses the same colour as selectedColor in getTitleView, so the line matches the
            // selected title text.
            setColors(-0x15bec4)
        }
        return indicator
    }
}
