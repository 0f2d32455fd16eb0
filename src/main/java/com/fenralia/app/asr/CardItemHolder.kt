/*
 * Binds one voice-assistant card row. updateData stores the HelperDataItem as the tag of
 * moreSearchView and openNavTitle, then chooses which of the nav row, title, result list and two
 * empty views are visible. The click listeners are set once in init and read those tags back, so
 * each click acts on the item bound most recently. This matters because RecyclerView reuses
 * holders. moreSearchView opens a search screen with the item's searchText, and openNavTitle picks
 * a destination from navigate.domain.
 */
package com.fenralia.app.asr

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.asr.model.HelperDataItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.AppModuleUtils
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.NavigateActivity
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoActivity
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.Navigate
import com.dralania.activity.NeedToAskingPoliticsActivity
import com.dralania.activity.PoliticsObjectListActivity

class CardItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Views are looked up once per holder and reused on every later bind.
     */
    var searchResultList: RecyclerView = itemView.findViewById(R.id.searchResultList)
    var navView: View = itemView.findViewById(R.id.navView)
    var titleView: View = itemView.findViewById(R.id.titleView)
    var searchEmptyView: View = itemView.findViewById(R.id.searchEmptyView)
    var recgonEmptyView: View = itemView.findViewById(R.id.recgonEmptyView)
    var moreSearchView: View = itemView.findViewById(R.id.moreSearchView)
    var openNavTitle: TextView = itemView.findViewById(R.id.openNavTitle)

    /**
     * Nested adapter for the search results; its data list is replaced on each updateData call.
     */
    var searchItemAdapter: AsrSearchAdapter = AsrSearchAdapter(itemView.context)
    var cardTitle: TextView = itemView.findViewById(R.id.cardTitle)
    var searchText: String? = ""

    init {
        searchResultList.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(itemView.context, true)
        searchResultList.adapter = searchItemAdapter

        moreSearchView.setOnClickListener {
            // The tag stays null until updateData has run, and the type check also guards the cast
            // below.
            if (moreSearchView.tag != null && moreSearchView.tag is HelperDataItem) {
                val helperDataItem = moreSearchView.tag as HelperDataItem
                val intent = Intent()
                // The target is named by a class-name string, so an explicit intent is built
                // without a compile-time reference; if no component with that name exists,
                // startActivity throws ActivityNotFoundException.
                val cls = "com.fenralia.app.appfactory.activity.search.SearchActivity"
                intent.setClassName(it.context, cls)
                // The search text travels under the Intent.ACTION_ATTACH_DATA extra key, and the
                // receiving screen has to read the same key.
                intent.putExtra(Intent.ACTION_ATTACH_DATA, helperDataItem.searchText)
                it.context.startActivity(intent)
            }
        }

        openNavTitle.setOnClickListener {
            if (openNavTitle.tag != null) {
                if (openNavTitle.tag is HelperDataItem) {
                    val helperDataItem = openNavTitle.tag as HelperDataItem
                    val navigate = helperDataItem.navigate
                    if (navigate != null) {
                        val intent = Intent()
                        // Builds a URI with query parameters only. For domain "navigation" and
                        // intent "12", the title is read from object under key "navigation12",
                        // giving "?id=12&showSecond=true&title=…".
                        if (navigate.domain == "navigation") {
                            intent.setClass(it.context, NavigateActivity::class.java)
                            val builder = Uri.Builder()
                            builder.appendQueryParameter("id", navigate.intent)
                            builder.appendQueryParameter("showSecond", "true")
                            var s = ""
                            val key = "${navigate.domain}${navigate.intent}"
                            // If object is null or has no such key, the title stays an empty
                            // string.
                            navigate.`object`?.optString(key, "")?.let {
                                s = it
                            }
                            builder.appendQueryParameter("title", s)
                            intent.data = builder.build()
                        } else if (navigate.domain == "wenzheng") {
                            // A fresh Navigate is built here instead of passing the clicked one:
                            // politics_type 1 with a fixed identification label.
                            val politicsNavigate = Navigate()
                            politicsNavigate.politics_type = 1
                            politicsNavigate.politics_identification = "问政"

                            // When the flag equals 1, the user first picks an object from a list;
                            // any other value opens the asking screen directly with a null
                            // argument and an empty CatalogItem.
                            if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isStep1Choose == 1) {
                                // The cast requires the context lookup to yield an Activity.
                                val hostActivity = ViewUtils.searchTintContextHostActivity(it.context) as Activity
                                val args = AppModuleUtils.getNavigateArgs(politicsNavigate)
                                PoliticsObjectListActivity.startChoosePoliticsObject(hostActivity, args, true)
                            } else {
                                val catalogItem = CatalogItem()
                                NeedToAskingPoliticsActivity.startActivityWithObjectPolitics(it.context, null, catalogItem)
                            }

                        } else if (navigate.domain == "baoliao") {
                            // Uses the same domain+intent key lookup as the navigation branch; the
                            // resulting title and navigate.intent are handed to BaoLiaoActivity.
                            var s = ""
                            val key = "${navigate.domain}${navigate.intent}"
                            navigate.`object`?.optString(key, "")?.let {
                                s = it
                            }
                            BaoLiaoActivity.startActivity(it.context, s, navigate.intent)
                        }

                        // Only the navigation branch targets a component; the others start their own screens
                        val className = intent.component?.className
                        // An unrecognised domain leaves the intent without a component, so that
                        // click starts nothing.
                        if (!className.isNullOrEmpty()) {
                            it.context.startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateData(data: HelperDataItem) {
        // The tags are set first so that the click listeners in init see this item even after the
        // holder has been recycled.
        moreSearchView.tag = data
        openNavTitle.tag = data
        val navigate = data.navigate
        if (navigate != null) {

            navView.visibility = View.VISIBLE
            titleView.visibility = View.GONE

            val objName = navigate.`object`
            var result = ""
            // The label text comes from the same domain+intent key used in the click handler and
            // is formatted into asr_search_click_opennav_title.
            objName?.optString("${navigate.domain}${navigate.intent}", "")?.let {
                result = it
            }

            openNavTitle.text = itemView.resources.getString(R.string.asr_search_click_opennav_title, result)
        } else {
            // titleView is left untouched here; every path of the results block below sets it.
            navView.visibility = View.GONE
        }

        // Hidden by default and shown again only when there are search results.
        moreSearchView.visibility = View.GONE

        val searchNewsItems = data.searchNewsItems
        // With results, the list is shown, both empty views are hidden, and the title appears only
        // when there is no nav row.
        if (!searchNewsItems.isNullOrEmpty()) {
            cardTitle.setText(R.string.asr_search_result_title)
            if (data.navigate == null) {
                titleView.visibility = View.VISIBLE
            } else {
                titleView.visibility = View.GONE
            }
            searchResultList.visibility = View.VISIBLE
            searchEmptyView.visibility = View.GONE
            // Swaps in the new list and redraws the nested list completely.
            searchItemAdapter.data = data.searchNewsItems
            searchItemAdapter.notifyDataSetChanged()
            recgonEmptyView.visibility = View.GONE

            moreSearchView.visibility = View.VISIBLE
        } else {
            // Without results, an item with navigate shows searchEmptyView under the nav row; an
            // item without navigate shows recgonEmptyView with the no-result title.
            if (data.navigate != null) {
                titleView.visibility = View.GONE

                recgonEmptyView.visibility = View.GONE
                searchResultList.visibility = View.GONE
                searchEmptyView.visibility = View.VISIBLE
            } else {
                titleView.visibility = View.VISIBLE

                cardTitle.setText(R.string.asr_search_noresult)
                recgonEmptyView.visibility = View.VISIBLE
                searchResultList.visibility = View.GONE
                searchEmptyView.visibility = View.GONE
            }
        }
    }
}
