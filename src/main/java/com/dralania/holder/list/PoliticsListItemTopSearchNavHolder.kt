/*
 * Holds the search bar and top navigation row at the head of the politics list. The constructor
 * builds a search view into frame_content and reshapes its search area. Only the search-submit
 * event does anything: it forwards the text to the TopSearchItemData from the latest updateData.
 * setTopNav switches between showing the top navigation block and a divider line.
 */
package com.dralania.holder.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.dralania.fragment.PoliticsListFragment
import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem
import com.utils.OnSearchViewEventListener
import com.utils.SearchViewUtils
import net.lucode.hackware.magicindicator.MagicIndicator

class PoliticsListItemTopSearchNavHolder(itemView: View) : RecyclerView.ViewHolder(itemView) , IPoliticsItemHolder {

    companion object {
        /**
         * Inflates without attaching to the parent, so the RecyclerView can add the view itself.
         */
        fun newInstance(parent: ViewGroup): PoliticsListItemTopSearchNavHolder {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.politics_list_picitem_top_search_nav, parent, false)
            return PoliticsListItemTopSearchNavHolder(inflate)
        }
    }

    /**
     * Target for submitted searches; it is null until the first bind with TopSearchItemData, and
     * searches made before then are dropped.
     */
    private var topSearchItemData: PoliticsListFragment.TopSearchItemData? = null

    var type = 0

    private var searchViewUtils: SearchViewUtils? = null

    init {
        val frame_content = itemView.findViewById<FrameLayout>(R.id.frame_content)
        if(type==1){
            itemView.findViewById<LinearLayout>(R.id.topNav).visibility = View.GONE
        }else{
            itemView.findViewById<LinearLayout>(R.id.topNav).visibility = View.VISIBLE
        }
        // needSuspensionView receives the item context cast to Activity, so this holder must be
        // inflated from an Activity context or construction throws.
        searchViewUtils = SearchViewUtils.SearchViewBuilder(itemView.context).setSearchParent(frame_content)
            .setSearchViewEventListener(object : OnSearchViewEventListener {
                override fun onStartImageClick() {

                }

                override fun onCloseImageClick() {

                }

                override fun onShowSearchRelativeView() {

                }

                override fun onCloseSearchRelativeView() {

                }

                override fun onTextChange(text: String) {

                }

                // This is the only handled event; the other callbacks are left empty.
                override fun onSearch(searchText: String) {
                    topSearchItemData?.doSearch(searchText)
                }

            }).needSuspensionView(itemView.context as Activity, true).build()

        searchViewUtils?.searchEdit?.hint = itemView.resources.getString(R.string.input_keyword_search_text)

        searchViewUtils?.imageStart?.visibility = View.GONE

        // The built search view is added to frame_content only after its hint and start icon are
        // set up.
        frame_content.addView(searchViewUtils?.searchView)

        //取消搜索框左间距
        val search_area = itemView.findViewById<View>(R.id.linear_search_area)
        // The cast assumes linear_search_area sits in a LinearLayout; the params are assigned back
        // so the zero margin takes effect.
        val layoutParams = search_area.layoutParams as LinearLayout.LayoutParams
        layoutParams.marginStart = 0
        search_area.layoutParams = layoutParams

        search_area.setBackgroundResource(R.drawable.edtextbiankuang_15dp)
    }

    fun setTopNav(type:Int,){
        // Type 1 hides topNav and shows the divider line; any other value does the reverse.
        if(type==1){
            itemView.findViewById<LinearLayout>(R.id.topNav).visibility = View.GONE
            itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
            val layoutParams = itemView.findViewById<MagicIndicator>(R.id.table).layoutParams as LinearLayout.LayoutParams
            itemView.findViewById<MagicIndicator>(R.id.table).layoutParams = layoutParams
        }else{
            itemView.findViewById<View>(R.id.line).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.topNav).visibility = View.VISIBLE
            val layoutParams = itemView.findViewById<MagicIndicator>(R.id.table).layoutParams as LinearLayout.LayoutParams
            itemView.findViewById<MagicIndicator>(R.id.table).layoutParams = layoutParams
        }

    }
    override fun updateData(data: IPoliticsListItem, navigate: ICatalogNav) {
        // An empty listener makes the row clickable, so taps on it are consumed and do nothing.
        itemView.setOnClickListener { }

        // Other item types leave the previous search target in place.
        if (data is PoliticsListFragment.TopSearchItemData) {
            data.initEvent(itemView)
            topSearchItemData = data
        }
    }
}
