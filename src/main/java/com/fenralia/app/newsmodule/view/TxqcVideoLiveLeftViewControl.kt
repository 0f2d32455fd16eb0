/*
 * Drives a live-video panel: it pages items from TxqcLiveNavVM into TxqcVideoLiveAdapter through a
 * SmartRefresh layout and plays the selected item in a ContainerPlayerUtil. Requests go out
 * through getNavContentList with the current pageIndex, and replies arrive later in onChanged,
 * which uses pageIndex to choose between replacing and appending rows. A fresh first page starts
 * playing row 0, and a row click moves currentPlayIndex and restarts the player. The hosting
 * screen calls readyVideoData or the resume methods when the panel is shown, and hidePause or
 * unchoosedHandle when it is left.
 */
package com.fenralia.app.newsmodule.view

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveLeftviewLayoutBinding
import com.fenralia.app.newsmodule.fragment.navlive.TxqcLiveNavVM
import com.fenralia.app.newsmodule.fragment.videomonitor.vod.ContainerPlayerUtil
import com.fenralia.app.newsmodule.utils.KillMusicUtils
import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.json.JSONObject

class TxqcVideoLiveLeftViewControl(lifeOwner: LifecycleOwner, private var binding: TxqcVideoliveLeftviewLayoutBinding, private var txqcLiveNavVm: TxqcLiveNavVM, var catalogId: String?) : Observer<ArticleListData?>, OnRefreshLoadMoreListener {
    var playerUtils = ContainerPlayerUtil(binding.root.context)
    var adapter: TxqcVideoLiveAdapter = TxqcVideoLiveAdapter(binding.root.context)
    /**
     * Page of the pending or last request. A value of 1 makes the reply replace the list, and
     * higher values append.
     */
    private var pageIndex = 0
    var loadingView: LibRequestLoadingLayoutBinding? = DataBindingUtil.bind(binding.root.findViewById(R.id.loading));

    fun readyVideoData(){
        binding.root.visibility=View.VISIBLE;
        adapter.data.clear()
        adapter.currentPlayIndex=-1;
        adapter.notifyDataSetChanged()
        // The data was just cleared, so itemCount is 0 here and the first-page request is the path
        // taken.
        if(adapter.itemCount==0){
            pageIndex=1
            txqcLiveNavVm.getNavContentList(catalogId+"",pageIndex,2)
        }else{
            adapter.currentPlayIndex=-1;

            onRefresh(binding.refresh)
        }



    }

    /**
     * A null value means the request failed. A load-more page is rolled back so the next
     * onLoadMore asks for it again: page 3 fails, pageIndex goes back to 2, and the next load-more
     * requests 3.
     */
    override fun onChanged(t: ArticleListData?) {
        loadingView?.closeLoading()
        binding.refresh.finishRefresh()
        binding.refresh.finishLoadMore()
        if (t == null) {
            if (pageIndex > 1) pageIndex--
            if (adapter.itemCount == 0) {
                loadingView?.showNetError()
            }
            return
        }
        // The more flag both enables paging and marks the footer as finished when no pages remain.
        binding.refresh.setEnableLoadMore(t.more)
        binding.refresh.setNoMoreData(!t.more)
        val items = t.articleList
        if (items != null) {
            if (pageIndex == 1) adapter.data.clear()
            adapter.data.addAll(items)
            // Only a first page with nothing selected auto-plays row 0. A click made earlier keeps
            // its selection.
            if(pageIndex == 1&&adapter.currentPlayIndex==-1){
                adapter.currentPlayIndex=0
                setupPlayer()
            }
            adapter.notifyDataSetChanged()
        }
        if (adapter.itemCount == 0) {
            loadingView?.showNoContent()
        }
    }

    /**
     * Refresh and load-more start disabled. Only a reply with more set turns load-more on.
     */
    init {
        txqcLiveNavVm.videoLiveContentList.observe(lifeOwner, this);
        binding.recyclerview.adapter = adapter
        binding.refresh.setEnableLoadMore(false)

        binding.refresh.setEnableRefresh(false)
        binding.refresh.setOnRefreshLoadMoreListener(this)

        adapter.setItemClickListener { position, _, _ ->
            adapter.currentPlayIndex=position;
            adapter.notifyDataSetChanged()
            setupPlayer()

        }
        pageIndex = 1;
    }

    /**
     * Halts the current playback, attaches the player to the container and mutes other audio. It
     * then parses the selected item's video field as JSON. A parse error is only logged, so
     * setVideoData is skipped.
     */
    private fun setupPlayer() {
        playerUtils.setAutoPlay()
        playerUtils.stopPlay()
        playerUtils.setPlayerContainer(binding.playerContainer, binding.playerContainer as View)

        playerUtils.player.showLoadingView()
        try {
            KillMusicUtils.stopAudioPlay(binding.root.context)
            var dataObject = JSONObject(adapter.getItem(adapter.currentPlayIndex).video)
            playerUtils.setVideoData(dataObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        txqcLiveNavVm.getNavContentList(catalogId+"",pageIndex,2)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        txqcLiveNavVm.getNavContentList(catalogId+"",pageIndex,2)

    }

     /**
      * Reloads from page 1, so row 0 starts playing again once the reply arrives.
      */
     fun resumePlay() {
         playerUtils.stopPlay()
         binding.root.visibility = View.VISIBLE


         readyVideoData();
    }
    /**
     * Continues the existing player without reloading the list.
     */
    fun resumePlay2() {
        binding.root.visibility = View.VISIBLE
       playerUtils.player?.let { it.resume() };
    }

    /**
     * Pauses rather than stops, so resumePlay2 can continue the same stream.
     */
    fun hidePause() {
        playerUtils.pausePlay()
        binding.root.visibility = View.GONE
    }

    fun unchoosedHandle() {
        playerUtils.pausePlay()
    }


}
