/*
 * Drives the radio live list of a navigation page. Pages of ArticleListData arrive through the
 * view model's radioLiveListObs, which this object observes, and fill a
 * TxqcLiveNavRadioLiveAdapter. Icon taps come back through playRadio, which starts, pauses or
 * resumes background live audio and keeps the adapter's currentIndex on the row shown as playing.
 * A broadcast receiver moves that highlight to whichever list item the player reports. show()
 * loads or refreshes the list, hide() stops playback, and destory() unregisters the receiver
 * registered in init.
 */
package com.fenralia.app.newsmodule.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.TxqcAudioliveNavlayoutBinding
import com.fenralia.app.newsmodule.fragment.navlive.TxqcLiveNavVM
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.pauseLiveAudio
import com.fenralia.app.newsmodule.utils.playBackgroundLiveAudio
import com.fenralia.app.newsmodule.utils.resumeLiveAudio
import com.fenralia.app.newsmodule.utils.stopPlayLiveAudio
import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class TxqcLiveNavRadioControl(lifeOwner: LifecycleOwner, var binding: TxqcAudioliveNavlayoutBinding, private var txqcLiveNavVm: TxqcLiveNavVM, var catalogId: String?) : Observer<ArticleListData>,
    OnRefreshLoadMoreListener {
    /**
     * Passing ::playRadio down to every RadioHolder means a tap on the icon calls back here with
     * the row position.
     */
    var adapter = TxqcLiveNavRadioLiveAdapter(binding.root.context, ::playRadio)

    /**
     * Bound to the included loading layout; it may be null, so every use is null-safe.
     */
    var loadingView = DataBindingUtil.bind<LibRequestLoadingLayoutBinding?>(binding.root.findViewById(R.id.radioLoading))
    private var pageIndex = 1
    private var reciver = AudioTimeUpdateReciver()
    /**
     * A catalog that carries only catalogId, handed both to item opening and to playback.
     */
    private var catalog = CatalogItem().apply { catid=catalogId }
    /**
     * Set by the first loadData; show() uses it to choose between a first load and a refresh.
     */
    var callFlag=false


    init {
        txqcLiveNavVm.radioLiveListObs.observe(lifeOwner, this)

        binding.recyclerview.adapter = adapter

        // Pull-to-refresh is off, so only load-more reaches onLoadMore; onRefresh is called from
        // show().
        binding.refresh.setEnableRefresh(false)
        binding.refresh.setOnRefreshLoadMoreListener(this)

        // A row click opens the item through NewsItemClickUtils with an empty Intent; the play
        // icon has its own handler in RadioHolder.
        adapter.setItemClickListener { i, _, _ ->
            val intent = Intent()
            NewsItemClickUtils.OpenItemNewsHandle(binding.root.context, adapter.getItem(i).type, adapter.getItem(i), catalog, intent)
        }

        var filter = IntentFilter()
        filter.addAction("AudioLive_UpdateTime");
        filter.addAction("AudioLiveComplete");
        filter.addAction("AudioVod_UpdateTime")
        filter.addAction("AudioVodComplete")
        // Registered on the root view's context, which destory() also uses to unregister.
        binding.root.context.registerReceiver(reciver, filter);
    }

    fun destory() {
        binding.root.context.unregisterReceiver(reciver);
    }

    fun show() {
        binding.root.visibility = View.VISIBLE

        if (!callFlag){
            // Resetting playIndex makes the next playRadio call treat any row as new, so it starts
            // playback instead of toggling.
            playIndex=-1
            pageIndex=1
            loadData()
        }else{
            playIndex=-1
            // Clearing currentIndex lets onChanged auto-play the first row again once page 1
            // arrives.
            adapter.currentIndex=-1
            onRefresh(binding.refresh)
        }


    }

    fun hide() {
        binding.root.visibility = View.GONE
        binding.root.context.stopPlayLiveAudio()
    }

    private fun loadData() {
        callFlag=true
        // Asks for four items per page; the result arrives later in onChanged.
        txqcLiveNavVm.getNavContentList(catalogId.toString(), pageIndex, 4)
    }


    override fun onChanged(t: ArticleListData?) {

        loadingView?.closeLoading()

        // A null result counts as a failure. The page number is rolled back so the next load-more
        // asks for the same page: a failed page 3 leaves pageIndex at 2. The error view shows only
        // when the list is empty.
        if (t == null) {
            binding.refresh.finishRefresh();
            binding.refresh.finishLoadMore();
            if (pageIndex > 1) {
                --pageIndex
            }
            if (adapter.getItemCount() === 0) {
                loadingView?.showNetError()
            }
            return
        }

        binding.refresh.finishRefresh();
        binding.refresh.finishLoadMore();

        // t.more both enables load-more and, when false, shows the no-more-data state.
        binding.refresh.setEnableLoadMore(t.more)

        binding.refresh.setNoMoreData(!t.more)

        var articles = t.articleList
        if (articles != null) {

            // Page 1 replaces the data; later pages append to it.
            if (pageIndex == 1) {
                adapter.getData().clear()
            }
            adapter.getData().addAll(articles);

            // 首页加载且未选中时自动播放第一项
            if (pageIndex == 1 && adapter.currentIndex == -1) {
                adapter.currentIndex = 0
                playRadio(0)
            }

            adapter.notifyDataSetChanged();
        }
        // Also checked after a successful load, so an empty first page shows the no-content view.
        if (adapter.getItemCount() === 0) {
            loadingView?.showNoContent()
        }
    }

    /**
     * playIndex is the last row passed to playRadio or reported by the receiver. isPlay and
     * isPause say whether that row is playing or paused, and together they decide whether a repeat
     * tap pauses or resumes it.
     */
    var playIndex = -1
    var isPlay = false
    var isPause = false

    /**
     * 音频播放调用
     * @param index
     */
    fun playRadio(index: Int) {
        // Out-of-range indexes are ignored; this covers an empty first page when onChanged calls
        // playRadio(0).
        if (index >= adapter.getItemCount()) {
            return
        }
        // On a different row, the highlight and playIndex move even when the item has no audio;
        // playback starts only when it has audio.
        if (playIndex != index) {
            isPlay = true
            adapter.currentIndex = index
            if (adapter.getItem(index).getAudio() != null) binding.root.context.playBackgroundLiveAudio(
                adapter.getItem(index), adapter.getItem(index).getAudio(),
                catalog
            )

        } else {
            // On the same row, playing leads to a pause and a cleared highlight, and paused leads
            // to a resume and the row highlighted again. With neither flag set, only the redraw
            // happens.
            if (isPlay) {
                isPlay = false
                adapter.currentIndex = -1
                binding.root.context.pauseLiveAudio()
                isPause = true
            } else if (isPause) {
                isPause = false
                isPlay = true
                adapter.currentIndex = index
                binding.root.context.resumeLiveAudio()
            }
        }
        playIndex = index
        adapter.notifyDataSetChanged()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        ++pageIndex
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData()
    }

    inner class AudioTimeUpdateReciver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Items are matched by the Long in EXTRA_LOCUS_ID; a broadcast without it is ignored,
            // and only the two update-time actions change the list.
            val newsId = intent.getLongExtra(Intent.EXTRA_LOCUS_ID, -1)
            if (newsId == -1L) return;
            Log.w("AppfacRadio", "当前播放的音频id:$newsId")
            if (intent.action == "AudioLive_UpdateTime"
                || intent.action == "AudioVod_UpdateTime"
            ) {
                var position = -1
                // If ids repeat, the last matching index wins.
                adapter.getData().forEachIndexed { index, articleItem ->
                    if (articleItem.id == newsId) {
                        position = index
                    }
                }
                // An id not in the list clears the highlight. A new position moves both the
                // highlight and playIndex, so a later tap on that row toggles rather than
                // restarting.
                if (position == -1) {
                    adapter.currentIndex = -1
                    adapter.notifyDataSetChanged()
                } else if (adapter.currentIndex != position) {
                    adapter.currentIndex = position
                    playIndex = position
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
