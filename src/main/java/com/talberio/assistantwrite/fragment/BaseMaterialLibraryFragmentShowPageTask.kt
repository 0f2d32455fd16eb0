/*
 * Parses one page of material JSON into a NetMaterialResponse and passes its media to the
 * fragment's adapter. It reads the fragment's page counter to choose between replacing and
 * appending. Every run also ends the refresh and load-more animations and closes the dialog.
 */
package com.talberio.assistantwrite.fragment

import com.google.gson.Gson
import com.zalsatia.photo.manager.bean.NetMaterialResponse

/**
 * Runnable that applies one page of material JSON to the fragment; the loading indicators are
 * stopped first so they end even when the response state is false.
 */
class BaseMaterialLibraryFragmentShowPageTask(private val json: String, private val fragment: BaseMaterialLibraryFragment) :
    Runnable {
    override fun run() {
        fragment.dismissDialog()
        fragment.refreshLayout?.finishLoadMore()
        fragment.refreshLayout?.finishRefresh()
        val response = Gson().fromJson(json, NetMaterialResponse::class.java)
        // When state is false nothing reaches the adapter, and the list keeps its previous items.
        if (response.isState) {
            response.data?.meta?.let {
                // Page 1 replaces the list (a refresh); any later page appends.
                if (fragment.page == 1) {
                    fragment.adapter.setMediaList(it)
                } else {
                    fragment.adapter.addMediaList(it)
                }
            }
            response.data?.paging?.let {
                // When the current page equals the last page, load-more is closed so no further
                // request fires.
                if (it.lastPage == it.currentPage) {
                    fragment.refreshLayout?.finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

}
