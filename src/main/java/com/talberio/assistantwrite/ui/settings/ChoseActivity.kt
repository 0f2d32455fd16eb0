/*
 * Lets the user pick a single catalog from a list, taken from CatalogTools.catalogList when that
 * holds entries and otherwise fetched from the server. The first id passed in "catalogs_id" is
 * marked as already selected. The adapter reports selection changes through onChose, and
 * refreshStatusView enables the confirm button only while a catalog is selected. Confirming
 * returns that catalog in a one-element "selectedCatalogs" list. When a fetch fails or returns
 * nothing, an empty notice replaces the list and tapping the notice fetches again.
 */
package com.talberio.assistantwrite.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.adapter.CatalogChoseAdapter
import com.talberio.assistantwrite.bean.response.CatalogResponse
import com.talberio.assistantwrite.interfaces.OnChoseListener
import com.talberio.assistantwrite.ui.BaseActivity
import com.talberio.assistantwrite.utils.CatalogTools
import com.talberio.assistantwrite.utils.HttpUtil
import com.talberio.common.Utils
import com.talberio.repository.model.meta.CatalogMeta
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ChoseActivity : BaseActivity(), View.OnClickListener, OnChoseListener {
    /**
     * Only the first id is ever used for preselection.
     */
    var selectedIds: List<String>? = null
    var adapter: CatalogChoseAdapter? = null
    override fun setLayoutResId(): Int {
        return R.layout.catalog_chose_activity
    }

    override fun initBundleData() {
        extras?.let {
            selectedIds = it.getStringArrayList("catalogs_id")
        }
    }

    override fun initTheme() {
        findViewById<TextView>(R.id.titleTextView).text = "栏目选择"
        findViewById<RelativeLayout>(R.id.topBarLayout).setBackgroundColor(color)
        (findViewById(R.id.makeSure) as TextView).setTextColor(getColorStateList())
        (findViewById(R.id.titleTextView) as TextView).setTextColor(topBarTextColor)
        (findViewById(R.id.back) as ImageView).imageTintList = Utils.getColorStateList(topBarTextColor)
    }

    override fun initViewData() {
        findViewById<TextView>(R.id.emptyNotice).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.backLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.makeSure).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // A cached list is used as it is, without a server request.
        if (CatalogTools.catalogList.isNullOrEmpty()) {
            getCatalog()
        } else {
            adapter = CatalogChoseAdapter(this, this, CatalogTools.catalogList!!)
            (findViewById(R.id.recyclerView) as RecyclerView).adapter = adapter
            if (selectedIds != null && selectedIds!!.isNotEmpty()) {
                adapter?.setAlreadySelected(selectedIds!![0])
            }
            // Enables confirm at once when the preselected id matched a catalog.
            refreshStatusView()
        }
    }
    override fun refreshStatusView() {
        // False while no adapter exists, so confirm stays disabled until a list is loaded and an
        // item chosen.
        findViewById<TextView>(R.id.makeSure).isEnabled = adapter?.selectedCatalog != null
    }

    override fun onClick(v: View?) {
        // Dispatch compares the clicked view with each looked-up view.
        when {
            v == findViewById<View>(R.id.backLayout) -> {
                finish()
            }
            v == findViewById<View>(R.id.makeSure) -> {
                val intent = Intent()
                val bundle = Bundle()
                val mutableList = ArrayList<CatalogMeta>()
                // The non-null assertion relies on confirm being enabled only while
                // selectedCatalog is set.
                mutableList.add(adapter?.selectedCatalog!!)
                bundle.putParcelableArrayList("selectedCatalogs", mutableList)
                intent.putExtras(bundle)
                setResult(0, intent)
                finish()
            }
            v == findViewById<View>(R.id.emptyNotice) -> {
                getCatalog()
            }
        }
    }

    private fun getCatalog() {
        showDialog()
        // Resetting visibility first means a retry from the empty notice shows the list area
        // again.
        findViewById<TextView>(R.id.emptyNotice).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE

        HttpUtil.getArticleCatalog(this, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                dismissDialog()
                runOnUiThread {
                    findViewById<TextView>(R.id.emptyNotice).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read on the callback thread before switching to the UI thread.
                val body = response.body()?.string()
                dismissDialog()
                runOnUiThread {
                    body?.let {
                        try {
                            val catalogResponse = Gson().fromJson(body, CatalogResponse::class.java)
                            // A false state or a zero-size meta list shows the empty notice
                            // instead of the list.
                            if (!catalogResponse.isState || catalogResponse.data?.meta?.size == 0) {
                                findViewById<TextView>(R.id.emptyNotice).visibility = View.VISIBLE
                                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                            } else {
                                adapter = CatalogChoseAdapter(this@ChoseActivity, this@ChoseActivity, catalogResponse.data.meta)
                                findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                                selectedIds?.let {
                                    if (it.isNotEmpty()) {
                                        adapter?.setAlreadySelected(it[0])
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // A body that cannot be parsed also falls back to the empty notice.
                            findViewById<TextView>(R.id.emptyNotice).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                        }
                    }
                    // Runs for every outcome, including a null body, so the button matches the
                    // current adapter.
                    refreshStatusView()
                }
            }

        })
    }

    /**
     * The flag is not used; selection is read back from the adapter instead.
     */
    override fun onChose(chose: Boolean) {
        refreshStatusView()
    }
}
