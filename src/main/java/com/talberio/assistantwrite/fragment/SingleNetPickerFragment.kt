/*
 * Shows network images or videos in a three-column grid that loads page by page, and lets the user
 * pick from them. The fragment passes itself to HttpUtil as the OkHttp callback for each request.
 * Pull-to-refresh resets to the first page and load-more moves to the next one. Responses are
 * parsed on the UI thread: the first page replaces the list and applies the preselected items,
 * while later pages are appended. The adapter reports selection counts back to this fragment,
 * which forwards them to the host activity.
 */
package com.talberio.assistantwrite.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.utils.HttpUtil
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.zalsatia.photo.manager.adapter.assistant.AssistantNetMediaAdapter
import com.zalsatia.photo.manager.adapter.assistant.SpaceItemDecoration
import com.zalsatia.photo.manager.bean.Media
import com.zalsatia.photo.manager.bean.NetMaterialResponse
import com.zalsatia.photo.manager.bean.NetMediaMeta
import com.zalsatia.photo.manager.interfaces.SelectListener
import com.zalsatia.photo.manager.interfaces.SelectedFragment
import com.zalsatia.photo.manager.utils.Utils

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SingleNetPickerFragment : androidx.fragment.app.Fragment(), SelectListener, SelectedFragment, com.scwang.smartrefresh.layout.listener.OnRefreshListener,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, Callback {

    private lateinit var adapter: AssistantNetMediaAdapter

    /**
     * Last count reported by the adapter through onSelectNumber; onSelectedNumb returns this
     * cached value rather than asking the adapter.
     */
    private var selectedNumb = 0
    private var mRootView: View? = null
    var recyclerView: androidx.recyclerview.widget.RecyclerView? = null
    var refreshLayout: com.scwang.smartrefresh.layout.SmartRefreshLayout? = null
    private var media_type: Int = 0
    private var selectListener: SelectListener? = null

    private var selectedMediaList: ArrayList<NetMediaMeta>? = null

    /**
     * The adapter gets this fragment as its listener in init, so counts flow from the adapter to
     * here and then on to the activity, if it listens.
     */
    override fun onSelectNumber(numb: Int) {
        selectedNumb = numb
        selectListener?.onSelectNumber(selectedNumb)
    }

    override fun onSelectedNumb(): Int {
        return selectedNumb
    }

    /**
     * Wraps each selected NetMediaMeta in a new Media. This needs init to have run first, because
     * reading the lateinit adapter before then throws.
     */
    override fun onSelectedMedias(): ArrayList<Media> {
        var medias = ArrayList<Media>()
        adapter.selectedMedias.forEach {
            medias.add(Media(it))
        }
        return medias
    }

    /**
     * One-based page index sent with every request; the response handler uses page == 1 to choose
     * between replacing the list and appending to it.
     */
    private var page = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        // The host only becomes the upstream listener if it implements SelectListener; otherwise
        // counts are just kept here.
        if (activity is SelectListener) {
            selectListener = activity
        }
    }

    /**
     * Eighteen items per request fill six rows of the three-column grid.
     */
    private val perPage = 18

    private var max = 1

    companion object {
        /**
         * A null list is never stored, so getParcelableArrayList later returns null and the first
         * page shows nothing preselected.
         */
        fun newInstance(media_type: Int, max: Int, selectedMediaList: ArrayList<NetMediaMeta>?): androidx.fragment.app.Fragment {
            val fragment = SingleNetPickerFragment()
            val bundle = Bundle()
            bundle.putInt("media_type", media_type)
            bundle.putInt("max", max)
            if (selectedMediaList!=null){
                bundle.putParcelableArrayList("selectedMediaList", selectedMediaList)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val arguments = arguments
        if (arguments != null) {
            // Arguments must be read before init, because the adapter is built from media_type and
            // max.
            media_type = arguments.getInt("media_type")
            max = arguments.getInt("max", 1)
            selectedMediaList = arguments.getParcelableArrayList("selectedMediaList")
        }
        mRootView = inflater.inflate(R.layout.assistant_net_picker_fragment_layout, null)
        init()
        return mRootView
    }

    private fun init() {
        refreshLayout = mRootView?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) as SmartRefreshLayout
        refreshLayout!!.setRefreshHeader(com.scwang.smartrefresh.layout.header.ClassicsHeader(
                activity))
        refreshLayout!!.setRefreshFooter(ClassicsFooter(activity))

        refreshLayout!!.setOnRefreshListener(this)
        refreshLayout!!.setOnLoadMoreListener(this)
        recyclerView = mRootView?.findViewById<RecyclerView>(R.id.recyclerView) as RecyclerView
        // The span count of 3 matches the column count given to the adapter and to the spacing
        // decoration.
        val gridLayoutManager = androidx.recyclerview.widget.GridLayoutManager(activity, 3)
        adapter = AssistantNetMediaAdapter(activity, media_type, 3, max, this)
        recyclerView!!.layoutManager = gridLayoutManager
        recyclerView!!.addItemDecoration(SpaceItemDecoration(3, Utils.dip2px(activity, 1f)))
        recyclerView!!.adapter = adapter
        // The first page is requested as soon as the views exist.
        setDate()
    }

    private fun setDate() {
        // Any other media_type sends no request, so no callback arrives to finish the refresh
        // indicators.
        if (media_type == Media.IMAGE) {
            HttpUtil.getMaterialImageList(activity?.application, page, perPage, null, this)
        } else if (media_type == Media.VIDEO) {
            HttpUtil.getMaterialVideoList(activity?.application, page, perPage, null, this)
        }
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        // This runs on an OkHttp worker thread. The body is read to a string here, off the UI
        // thread, and only the parsing and list updates are posted to it.
        if (activity != null) {
            val responseBody = response.body()
            if (responseBody != null) {
                val json = responseBody.string()
                requireActivity().runOnUiThread {
                    // The indicators are stopped before parsing, so malformed JSON still ends the
                    // spinner.
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    var netMaterialResponse: NetMaterialResponse? = null
                    try {
                        netMaterialResponse = Gson().fromJson(json, NetMaterialResponse::class.java)
                    } catch (e: Exception) {
                        Log.e("onResponse", json)
                        e.printStackTrace()
                    }
                    // If the response is false, or data or meta is missing, the current list is
                    // left unchanged.
                    if (netMaterialResponse != null && netMaterialResponse.isState) {
                        if (netMaterialResponse.data!=null) {
                            if (netMaterialResponse.data.meta!=null) {
                                // For example, a refresh sets page to 1 and setMediaList replaces
                                // everything and reapplies selectedMediaList, while a load-more
                                // that reaches page 3 only appends.
                                if (page == 1) {
                                    adapter.setMediaList(netMaterialResponse.data.meta, selectedMediaList)
                                } else {
                                    adapter.addMediaList(netMaterialResponse.data.meta)
                                }

                                netMaterialResponse.data.paging?.let {
                                    // When the current page equals the last page, say both are 4,
                                    // the footer switches to no more data and stops offering
                                    // load-more.
                                    if (it.lastPage == it.currentPage) {
                                        refreshLayout?.finishLoadMoreWithNoMoreData()
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // The page is advanced before the request and is rolled back in onFailure, so a failed
        // load-more asks for that page again on the next attempt.
        page++
        setDate()
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // Refreshing starts over from the first page, and its response replaces the whole list.
        page = 1
        setDate()
    }

    override fun onFailure(call: Call, e: IOException) {
        activity?.runOnUiThread {
            refreshLayout?.finishLoadMore()
            refreshLayout?.finishRefresh()
            // The rollback only happens above 1, so a failed first-page refresh stays on page 1
            // instead of going to 0.
            if (page > 1) page--
        }
    }
}
