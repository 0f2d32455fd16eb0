/*
 * Shows a tab of live TV and radio channels. It loads a catalog's channel list and a week of
 * dates, fills a horizontal channel strip, a drop-down copy of that strip and a date strip, and
 * embeds a child program-guide fragment. Picking a channel fetches that channel's article detail
 * and plays it either as video in a newly created VideoPlayer or as audio in an AudioLiveView,
 * both placed in the same container. Picking a program, or seeking on the player's look-back
 * timeline, goes through handleReplay, which either restores the live stream or asks
 * LiveMediaPlayBackInvoker for a playback URL, and that callback then swaps the player's media. A
 * Handler then schedules a switch to the next program when the current one ends, and beforeIsPlay
 * carries the playing state across tab switches.
 */
package com.fenralia.app.newsmodule.fragment.navlive

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.quaroTo.ReportManager
import com.fenralia.app.assembly.util.DateParse
import com.fenralia.app.cloud.ijkplayersdk.auth.AuthMode
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaMusicItem
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer
import com.fenralia.app.controller.live.IProgram
import com.fenralia.app.controller.live.OnLookBackTimeStampChangedListener
import com.fenralia.app.controller.live.ProgramMod
import com.fenralia.app.fbnavsk.navPaddingTopMatch
import com.fenralia.app.model.activity.FragmentActivityBase
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.model.view.floatwin.FloatButtonGroup
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.model.VideoPlayObj
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl
import com.fenralia.app.newsmodule.service.AudioItem
import com.fenralia.app.newsmodule.utils.KillMusicUtils
import com.fenralia.app.newsmodule.utils.LiveMediaPlayBackInvoker
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.VideoAddressGet
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.tencent.mmkv.MMKV
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Acts as its own callback for the channel-list request (success/fault with NavLiveData) and as
 * the player's look-back listener, so the player calls onLookBackTimeStampChanged when the user
 * seeks on the program timeline.
 */
class NavigateLiveFragment : HqyNavFragment(), DataInvokeCallBack<NavLiveData>, OnLookBackTimeStampChangedListener {
    /**
     * Starts as the layout's player from initappfacContent, but playVideoLive replaces it with a
     * new instance each time a video channel plays, so settings made on an earlier instance do not
     * carry over.
     */
    private var player: VideoPlayer? = null
    /**
     * Assigned only in playAudioLive and not reset anywhere else, so after a radio channel has
     * played, pause/resume and look-back results also reach this view.
     */
    private var audioPlayer: AudioLiveView? = null
    private var mLoadingView: View? = null
    private var mEmptyContent: View? = null
    /**
     * Holds the main channel/date/player layout; the views looked up in initappfacContent exist
     * only after this stub has been inflated.
     */
    private var appfacContent: ViewStub? = null
    private var programDateList: RecyclerView? = null
    /**
     * Not changed anywhere in this class, so success always treats a response as the first page
     * and runs the float-window check.
     */
    private var pageIndex = 1
    private var perPageSize = 200
    private var moreChannelLayout: View? = null
    private var dropDownChannelView: View? = null
    private var closeChannelList: View? = null
    private var dropDownChannelList: RecyclerView? = null
    private var navLiveDropDownListAdapter: NavLiveDropDownListAdapter? = null
    private var liveChannelTableList: RecyclerView? = null
    /**
     * Internal rather than private, so code in the same module can reach the date adapter.
     */
    internal var dateAdapter: NavLiveProgramDateAdapter? = null
    private var channelTableAdapter: NavLiveChannelTableAdapter? = null
    private var programFragment: NavigateLiveProgramFragment? = null
    private var catalog: CatalogItem? = null
    private var dataInvoker: NewsListDataInvoker? = null
    private var detailInvoker: NewsDetailInvoker? = null
    private var liveMediaPlayBackInvoker: LiveMediaPlayBackInvoker? = null
    private var isAutoPlay = false
    /**
     * Maps each video line's quality title to its reviewUrl. Insertion order is kept, so the first
     * entry read in handleReplay is the first line in the server's array. For example, lines
     * titled HD then SD give {HD→r1, SD→r2}, and look-back uses r1.
     */
    private val lineMap: MutableMap<String, String> = LinkedHashMap()
    /**
     * Taken from the most recently played channel's JSON. It is reused for look-back line items
     * and for the auth mode sent with playback-URL requests.
     */
    private var cdnEncrypt: String? = null
    /**
     * Read from the navigation style data in success, and applied to any AudioLiveView created
     * afterwards.
     */
    private var radioImageUrl: String? = null
    /**
     * Set by setPrograms. It is used to find the current program's index, the next program for the
     * update Handler, and the program covering a look-back timestamp.
     */
    private var programList: List<ProgramListItem>? = null
    /**
     * Records whether video or audio was playing when the tab was last left or paused; choosed
     * resumes playback only when this is true.
     */
    private var beforeIsPlay = false

    override fun getLayoutResID(): Int {
        return R.layout.navigate_livefragment
    }

    /**
     * Sets up only the loading and empty views; tapping the empty view sends the channel-list
     * request again.
     */
    override fun initView() {
        appfacContent = findViewById(R.id.appfacContent)
        mLoadingView = findViewById(R.id.mLoadingView)
        mEmptyContent = findViewById(R.id.mEmptyContent)
        mEmptyContent!!.setOnClickListener(View.OnClickListener { loadData() })
    }

    /**
     * Reads the catalog argument, creates the list invoker with this fragment as its callback, and
     * registers the look-back URL callback before the first load starts.
     */
    override fun initOther() {
        super.initOther()
        val bundle = fragmentArguments
        catalog = if (bundle != null) bundle.getParcelable<CatalogItem>("catalog") else null
        dataInvoker = NewsListDataInvoker(this)
        // Accepts only a response whose state is true and whose data.url is non-empty; every other
        // outcome goes to fault, which shows a snackbar and reports false to the player.
        liveMediaPlayBackInvoker = LiveMediaPlayBackInvoker(object : DataInvokeCallBack<BaseMessageReciver> {
            override fun success(data: BaseMessageReciver) {
                Log.d(TAG, "LivePlayBackUrlReciver success")
                if (data.state) {
                    val reciverData = data.orginData.optJSONObject("data")
                    Log.d(TAG, "LivePlayBackUrlReciver success" + data)
                    if (reciverData != null && reciverData.optString("url") != null && reciverData.optString("url").isNotEmpty()) {
                        val lookBackUrl = reciverData.optString("url")
                        player?.setErrorViewVisible(View.GONE)
                        // Stops the current stream, then replaces the player's media list with a
                        // single standard-quality line pointing at the look-back URL, so that
                        // playVideobj(0) plays that URL.
                        player?.stop()
                        val obj = VideoPlayObj()
                        val item = VideoPlayObj.VideoLineItem()
                        item.setCdnEncypt(cdnEncrypt)
                        // Uses the same global CDN iv/key pair as live playback, together with the
                        // channel's cdnEncrypt.
                        obj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)
                        obj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key)
                        item.address = lookBackUrl
                        item.quality = getString(R.string.standard_quility)
                        obj.mediaItem.add(item)
                        val mediaObjs = player?.mediaObjs
                        mediaObjs?.clear()
                        player?.addMediaObjs(obj)
                        player?.isAutoPlay = true
                        if (obj.mediaItem.size > 0) {
                            player?.setBegin(true)
                            player?.setLoadingViewBgTransparent()
                            player?.playVideobj(0)
                        }
                        // When a radio channel has been shown, the same look-back URL and CDN
                        // settings are also handed to the audio view as a one-item list.
                        if (audioPlayer != null) {
                            val items: MutableList<MediaMusicItem>? = ArrayList(1)
                            val audioItem = AudioItem()
                            audioItem.url = lookBackUrl
                            audioItem.cdnEncrypt = cdnEncrypt
                            audioItem.cdnIv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                            audioItem.cdnKey = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
                            items!!.add(audioItem)
                            audioPlayer!!.setData(items)
                        }
                        // Tells the player the seek succeeded; fault sends false for the same
                        // notification.
                        player?.onLookBackResult(true)
                    } else {
                        fault(null)
                    }
                } else {
                    fault(null)
                }
            }

            override fun fault(data: Any?) {
                Log.d(TAG, "LivePlayBackUrlReciver fault")
                ViewUtils.showSnackBar(mRootView, R.string.getplaybackurlerror)
                player?.onLookBackResult(false)
            }
        })
        loadData()
    }

    /**
     * A null catalog sends an empty catid. The result arrives in this fragment's success or fault,
     * with the NavLiveData instance passed here as the object that gets filled.
     */
    private fun loadData() {
        dataInvoker!!.getArticleListById(catalog?.catid ?: "", pageIndex, perPageSize, false, NavLiveData())
    }

    /**
     * Hides the loading and empty views, inflates the stub, then wires the drop-down list,
     * configures the layout's player and creates the date and channel adapters. It runs from
     * success, so it needs a successful response first.
     */
    private fun initappfacContent() {
        mLoadingView?.visibility = View.GONE
        mEmptyContent?.visibility = View.GONE
        appfacContent?.inflate()

        dropDownChannelView = findViewById(R.id.dropDownChannelView)
        closeChannelList = findViewById(R.id.closeChannelList)
        dropDownChannelList = findViewById(R.id.dropDownChannelList)
        moreChannelLayout = findViewById(R.id.moreChannelLayout)
        navLiveDropDownListAdapter = NavLiveDropDownListAdapter(requireActivity())
        if (moreChannelLayout != null) {
            // Opening the drop-down copies the strip's items and selected index, so both lists
            // hold the same order and positions; the list then scrolls to the current channel.
            moreChannelLayout!!.setOnClickListener{
                if (dropDownChannelView != null) dropDownChannelView!!.visibility = View.VISIBLE
                navLiveDropDownListAdapter!!.data.clear()
                navLiveDropDownListAdapter!!.data.addAll(channelTableAdapter!!.data)
                navLiveDropDownListAdapter!!.selectedIndex = channelTableAdapter!!.selectedIndex
                if (dropDownChannelList != null) dropDownChannelList!!.adapter = navLiveDropDownListAdapter
                if (dropDownChannelList != null) dropDownChannelList!!.scrollToPosition(channelTableAdapter!!.selectedIndex)
            }
        }
        // Hides the panel, empties the copied data and detaches the adapter. Every channel pick
        // also calls this, so the panel closes even when the chosen channel is already selected.
        val closeListener = { _: View? ->
            if (dropDownChannelView != null) dropDownChannelView!!.visibility = View.GONE
            navLiveDropDownListAdapter!!.data.clear()
            if (dropDownChannelList != null) dropDownChannelList!!.adapter = null
        }
        if (closeChannelList != null) {
            closeChannelList!!.setOnClickListener { v: View? -> closeListener(v) }
        }
        if (dropDownChannelList != null) {
            dropDownChannelList!!.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(activity, true)
        }

        player = findViewById(R.id.videoPlayer)
        // Same controller type, progress limit and look-back listener that playVideoLive later
        // applies to each new player.
        player?.setPlayControllerType(2)
        player?.setLiveProgressBarTimeLimit(AppFactoryGlobalConfig.getAppServerConfigInfo(context).otherFunction.live_progress_bar_time_limit)
        player?.iPlayerProgramLookBack = this
        player?.hideButtonBack()
        player?.setSmallView(0)
        if (player != null) player!!.isLive = true
        player?.fullScreenAdd2WindowContentLayer = true
        player?.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(activity).mainColor)
        // The AUTO_PLAY flag is read from the default MMKV store and defaults to false. When it is
        // off, the loading view is hidden because nothing starts on its own.
        isAutoPlay = MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false)
        if (!isAutoPlay) {
            player?.hideLoadingView()
        }
        player?.isAutoPlay = isAutoPlay
        player?.toggleFullScreenEnable(false)
        programDateList = findViewById(R.id.programDateList)
        liveChannelTableList = findViewById(R.id.liveChannelTableList)
        player?.hideButtonBack()

        if (programDateList != null) {
            programDateList!!.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(activity, false)
        }
        if (liveChannelTableList != null) {
            liveChannelTableList!!.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(activity, false)
        }
        dateAdapter = NavLiveProgramDateAdapter(activity)
        if (programDateList != null) programDateList!!.adapter = dateAdapter
        // A tap on the already selected date does nothing. Otherwise the selection moves and the
        // program fragment reloads that date for the currently selected channel, passing false
        // where a channel click passes true. When the channel list is empty, nothing is reloaded.
        dateAdapter!!.setItemClickListener { i, _, _ ->
            if (i != dateAdapter!!.selectedIndex) {
                val item = dateAdapter!!.getItem(i)
                dateAdapter!!.selectedIndex = i
                val articleItem: ArticleItem? = if (channelTableAdapter!!.data.size > 0)
                    channelTableAdapter!!.data[channelTableAdapter!!.selectedIndex]
                else null
                if (articleItem != null) {
                    if (programFragment != null) programFragment!!.updateDate(articleItem, articleItem.vid ?: "", item.date.toString(), false, "" + articleItem.id, articleItem.title ?: "")
                }
            }
        }
        channelTableAdapter = NavLiveChannelTableAdapter(activity)
        if (liveChannelTableList != null) liveChannelTableList!!.adapter = channelTableAdapter
        // Shared by the channel strip and the drop-down. Because the drop-down holds a copy in the
        // same order, index i means the same channel in both, and both selections are set to it.
        val channelClickListener = { i: Int, _: Boolean, adapter: BaseRecyclerAdapter<*> ->
            if (i != channelTableAdapter!!.selectedIndex) {
                channelTableAdapter!!.selectedIndex = i
                navLiveDropDownListAdapter!!.selectedIndex = i
                switchChannel(channelTableAdapter!!.getItem(i))
                val dateItem = dateAdapter!!.getItem(dateAdapter!!.selectedIndex)
                // The program fragment is created lazily on the first channel pick, using the
                // currently selected date. It still receives updateDate just below, because that
                // check runs either way.
                if (programFragment == null) {
                    addProgramListFragment(
                            channelTableAdapter!!.getItem(i).vid,
                            dateItem.date!!,
                            "" + channelTableAdapter!!.getItem(i).id,
                            channelTableAdapter!!.getItem(i).title,
                            channelTableAdapter!!.getItem(i)
                    )
                }
                if (programFragment != null) {
                    programFragment!!.updateDate(channelTableAdapter!!.getItem(i), channelTableAdapter!!.getItem(i).vid, dateItem.date.toString(), true, "" + channelTableAdapter!!.getItem(i).id, channelTableAdapter!!.getItem(i).title)
                }
                // Only picks made in the drop-down scroll the strip, since a tap on the strip
                // already shows the item.
                if (adapter is NavLiveDropDownListAdapter) {
                    if (liveChannelTableList != null) {
                        liveChannelTableList!!.scrollToPosition(i)
                    }
                }
                closeListener(null)
            } else {
                closeListener(null)
            }
        }
        channelTableAdapter!!.setItemClickListener { i, z, adapter -> channelClickListener(i, z, adapter) }
        navLiveDropDownListAdapter!!.setItemClickListener { i, z, adapter -> channelClickListener(i, z, adapter) }
    }

    /**
     * Stops and releases whichever players exist and drops the old channel's review URLs, then
     * fetches the channel's detail with a new invoker. Success routes to doLiveChannelPlayHandle
     * and failure to showErrorView.
     */
    private fun switchChannel(item: ArticleItem) {
        if (player != null) {
            player!!.stop()
            player!!.release()
        }
        if (audioPlayer != null) {
            audioPlayer!!.stop()
            audioPlayer!!.release()
        }
        lineMap.clear()
        detailInvoker = NewsDetailInvoker(object : DataInvokeCallBack<ArticleItemReciver> {
            override fun success(data: ArticleItemReciver) {
                doLiveChannelPlayHandle(data.articleItem)
            }

            override fun fault(data: Any?) {
                showErrorView()
            }
        })
        detailInvoker!!.getArticleById("" + item.id, "", catalog?.catid)
    }

    /**
     * Stops the video player, shows its error view and a snackbar; it uses the player directly, so
     * a player must exist.
     */
    private fun showErrorView() {
        player!!.stop()
        player!!.setErrorViewVisible(View.VISIBLE)
        ViewUtils.showSnackBar(mRootView, R.string.getlivestreamerror)
    }

    /**
     * Live media for the current video channel. playVideoLive rebuilds it, and handleReplay reuses
     * it to return from look-back to live.
     */
    private val videoPlayObj = VideoPlayObj()
    /**
     * Time of the last press handled by exitApp, compared against the 2000 ms window.
     */
    protected var mExitTime: Long = 0
    /**
     * Clears the container and adds a new full-size VideoPlayer configured like the layout's
     * player. It then parses item.video and turns each address entry into one quality line.
     */
    private fun playVideoLive(item: ArticleItem) {
        requireView().findViewById<FrameLayout>(R.id.videoPlayerContainer).removeAllViews()
        player = VideoPlayer(requireContext())
        player?.setPlayControllerType(2)
        player?.setLiveProgressBarTimeLimit(AppFactoryGlobalConfig.getAppServerConfigInfo(context).otherFunction.live_progress_bar_time_limit)
        player?.iPlayerProgramLookBack = this
        player?.isLive = true
        player?.hideButtonBack()
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        requireView().findViewById<FrameLayout>(R.id.videoPlayerContainer).addView(player, layoutParams)
        try {
            setVideoPlayerListener()
            player?.isAutoPlay = false
            player?.showVideoTitleInfo(item.title)
            val article = JSONObject(item.video)
            val videoJSONArray = VideoAddressGet.getAddress(article)
            if (videoJSONArray != null && videoJSONArray.length() > 0) {
                player?.stop()
                videoPlayObj.mediaItem.clear()
                videoPlayObj.title = item.title
                videoPlayObj.VID = item.vid
                val poster = article.optString("poster", "")
                player?.setPoster(poster, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut)
                cdnEncrypt = article.optString("cdnConfigEncrypt")
                videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)
                videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key)
                // When the tenantid and tenant_jiangxi resources are equal, each line's address
                // comes from liveStream; otherwise it comes from url.
                val tenantid = resources.getString(R.string.tenantid)
                val JXtenantid = resources.getString(R.string.tenant_jiangxi)
                val size = videoJSONArray.length()
                for (i in 0 until size) {
                    var jsonObject = videoJSONArray.optJSONObject(i)
                    val title = jsonObject.optString("title")
                    var url = if (tenantid == JXtenantid) jsonObject.optString("liveStream") else jsonObject.optString("url")
                    val qualitys: String = title
                    /**回看地址针对不同码率 单独配置 */
                    lineMap[title] = jsonObject.optString("reviewUrl")
                    val qualityItem = VideoPlayObj.VideoLineItem()
                    qualityItem.address = url
                    qualityItem.quality = qualitys
                    qualityItem.setCdnEncypt(cdnEncrypt)
                    videoPlayObj.mediaItem.add(qualityItem)
                }
                if (programFragment != null) {
                    programFragment!!.isFirstPlay = true
                }
                // Replaces any previous media with this channel's lines and starts the first one;
                // the player's autoplay was set to false above.
                player!!.mediaObjs.clear()
                player!!.addMediaObjs(videoPlayObj)
                if (videoPlayObj.mediaItem.size > 0) {
                    player!!.playVideobj(0)
                }
                isAutoPlay = true
            } else {
                showErrorView()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "" + e.message)
            showErrorView()
        }
    }

    /**
     * Clears the container, stops other audio playback through KillMusicUtils, and shows a new
     * AudioLiveView with the radio image. A null item only shows the play error.
     */
    private fun playAudioLive(item: ArticleItem?) {
        requireView().findViewById<FrameLayout>(R.id.videoPlayerContainer).removeAllViews()
        KillMusicUtils.stopAudioPlay(requireActivity())
        audioPlayer = AudioLiveView(requireContext())
        audioPlayer?.setBackgroundImageUrl(radioImageUrl)
        requireView().findViewById<FrameLayout>(R.id.videoPlayerContainer).addView(audioPlayer)
        if (item == null) {
            audioPlayer?.showPlayError()
            return
        }
        audioPlayer?.setLogo(item.logo)
        try {
            // getJSONArray/getString throw when the ANDROID array, cdnConfigEncrypt or any url is
            // missing. Unlike the video path, which uses optString, that makes the whole channel
            // show a play error.
            val jsonObject = JSONObject(item.audio)
            val audio = jsonObject.getJSONArray("ANDROID")
            cdnEncrypt = jsonObject.getString("cdnConfigEncrypt")
            val items: MutableList<MediaMusicItem> = ArrayList()
            val size = audio.length()
            for (i in 0 until size) {
                val jsonObject1 = audio.getJSONObject(i)
                val audioItem = AudioItem()
                audioItem.url = jsonObject1.getString("url")
                audioItem.cdnEncrypt = cdnEncrypt
                audioItem.cdnIv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                audioItem.cdnKey = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
                items.add(audioItem)
            }
            audioPlayer?.setData(items)
        } catch (e: JSONException) {
            audioPlayer?.showPlayError()
        }
    }

    /**
     * A null item shows the error view. Types other than the two handled leave the container with
     * the player stopped in switchChannel.
     */
    private fun doLiveChannelPlayHandle(item: ArticleItem?) {
        if (item == null) {
            showErrorView()
            return
        }
        // 10 is an audio channel, 3 a video channel
        when (item.type) {
            10 -> playAudioLive(item)
            3 -> playVideoLive(item)
        }
    }

    /**
     * NavigateLiveFragmentTodayMarker is expected to mark today's entry, in yyyyMMdd form, as
     * selected; scrolling is posted so it runs after the list has laid out.
     */
    private fun updateDateList() {
        // Also runs in success before the week list is added; at that point the data list is
        // empty, so only the refresh and a skipped scroll happen.
        val date = Date()
        val dateFormat = SimpleDateFormat("yyyyMMdd")
        val format = dateFormat.format(date)
        val find = NavigateLiveFragmentTodayMarker(format, this)
        dateAdapter!!.data.forEachIndexed(find)
        dateAdapter!!.notifyDataSetChanged()
        programDateList!!.post(Runnable {
            if (dateAdapter!!.data.size > 0) {
                programDateList!!.scrollToPosition(dateAdapter!!.selectedIndex)
            }
        })
    }

    /**
     * Plays item 0 without changing selectedIndex, so the strip keeps whatever selection the
     * adapter already holds. success calls this both before and after filling the channel data.
     */
    private fun updateTableChannel() {
        channelTableAdapter!!.notifyDataSetChanged()
        if (channelTableAdapter!!.data.size > 0) {
            switchChannel(channelTableAdapter!!.getItem(0))
        }
    }

    /**
     * commitNowAllowingStateLoss attaches the fragment synchronously, so an updateDate call made
     * right after reaches an attached fragment, and the commit is still allowed after the state
     * has been saved.
     */
    private fun addProgramListFragment(videoId: String, date: String, contentId: String, channelName: String?, item: ArticleItem) {
        programFragment = NavigateLiveProgramFragment()
        val bundle = Bundle()
        bundle.putString("VideoId", videoId)
        bundle.putParcelable("ArticleItem", item)
        bundle.putString("Date", date)
        bundle.putString("ContentID", contentId)
        bundle.putString("ChannelName", channelName)
        programFragment!!.arguments = bundle
        childFragmentManager.beginTransaction().add(R.id.appfacProgramList, programFragment!!)
                .commitNowAllowingStateLoss()
    }

    /**
     * Resumes only what unChooseHandle found playing, so a paused stream stays paused when the tab
     * is chosen again.
     */
    override fun choosed() {
        super.choosed()
        if (beforeIsPlay) {
            player?.resume()
            audioPlayer?.start()
        }
    }

    /**
     * Leaving the screen is handled like leaving the tab; onResume below re-chooses only when the
     * base class says this tab was chosen.
     */
    override fun onPause() {
        super.onPause()
        unChooseHandle()
    }

    override fun onResume() {
        super.onResume()
        if (hadChoosed) {
            choosed()
        }
    }

    override fun unChosoed() {
        super.unChosoed()
        unChooseHandle()
    }

    /**
     * Checks both players. pagePause is set on the video player before pausing it, so that later
     * code can tell this pause came from leaving the page.
     */
    private fun unChooseHandle() {
        if (player?.isPlaying() == true || audioPlayer?.isPlaying() == true) {
            beforeIsPlay = true
            player?.pagePause = true
            player?.pause()
            audioPlayer?.pause()
        } else {
            beforeIsPlay = false
        }
    }

    /**
     * Removes pending next-program messages so the Handler cannot call handleReplay after
     * destruction; the child fragment is removed with a state-loss-tolerant commit.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (detailInvoker != null) detailInvoker!!.destory()
        if (dataInvoker != null) dataInvoker!!.destory()
        player?.stop()
        audioPlayer?.stop()
        if (programFragment != null) {
            childFragmentManager.beginTransaction().remove(programFragment!!).commitNowAllowingStateLoss()
        }
        if (liveMediaPlayBackInvoker != null) {
            liveMediaPlayBackInvoker!!.destory()
        }
        updateHandle.removeMessages(1)
    }

    /**
     * fragmentIsVisiable is read in onPrepared to decide whether a newly prepared stream resumes
     * or pauses.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            fragmentIsVisiable = false
            unChooseHandle()
        } else {
            fragmentIsVisiable = true
        }
    }

    /**
     * Ignores responses with a false state. For the first page it shows or hides the float window,
     * builds the content, replaces the channel list and plays its first channel, and appends the
     * week list. When both lists are non-empty, it adds the program fragment for the first
     * channel.
     */
    override fun success(data: NavLiveData) {
        if (data.state) {
            val orginData = data.orginData
            val reciverData = orginData?.optJSONObject("data")
            if (pageIndex == 1) {
                if (FloatButtonGroup.haveFloatField(reciverData)) {
                    super.initFloatWin(reciverData)
                } else {
                    super.hideFloatWin()
                }
            }
            initappfacContent()
            updateDateList()
            updateTableChannel()
            // The channel data is replaced rather than appended, so the second updateTableChannel
            // switches to the new list's first channel.
            if (data.articleList!!.size > 0) {
                channelTableAdapter!!.data.clear()
                channelTableAdapter!!.data.addAll(data.articleList)
                updateTableChannel()
            }
            if (!data.weekList.isNullOrEmpty()) {
                dateAdapter!!.data.addAll(data.weekList!!)
                updateDateList()
            }
            if (!data.weekList.isNullOrEmpty() && !data.articleList.isNullOrEmpty()) {
                val videoId = data.articleList[0].vid
                // The selected date index picks the date; the channel is the first one, matching
                // the video id above.
                val date = data.weekList!![dateAdapter!!.selectedIndex].date
                // With a null or empty date, no program fragment is added here; the first channel
                // click creates it instead.
                if (date != null && date.isNotEmpty()) {
                    addProgramListFragment(
                            "" + videoId,
                            date,
                            "" + data.articleList[0].id,
                            data.articleList[0].title,
                            data.articleList[0]
                    )
                }
            }
            //此处获取电台图片
            run {
                // The radio image URL is read from the radio_bitmap key of the navigation's
                // style_other map and pushed to any existing audio view.
                val navigate = data.getNavigate()
                if (navigate != null) {
                    val obj = navigate["style_other"]
                    if (obj != null) {
                        radioImageUrl = (obj as HashMap<String, String>)["radio_bitmap"]
                        audioPlayer?.setBackgroundImageUrl(radioImageUrl)
                    }
                }
            }
        }
        Log.v(TAG, "radioImageUrl" + radioImageUrl)
    }

    /**
     * Hides the loading view and shows the empty view, whose click listener sends the request
     * again.
     */
    override fun fault(data: Any?) {
        println("error" + data?.toString())
        mLoadingView?.visibility = View.GONE
        mEmptyContent?.visibility = View.VISIBLE
    }

    /**
     * Set by onHiddenChanged and read in onPrepared.
     */
    var fragmentIsVisiable = true

    /**
     * Position in programList of the program handleReplay last matched. When no id matches, it
     * keeps its previous value, and that value is sent to the Handler.
     */
    var index = 0

    /**
     * Entry point for playing a program. It highlights the item in the program fragment, schedules
     * the switch to the next program, works out a REPLAY or LIVE state, then either requests a
     * look-back URL or restores the live media. Any exception is only printed.
     */
    internal fun handleReplay(item: ProgramListItem) {
        if (programFragment != null) programFragment!!.freshAdapter(item)
        try {
            updateHandle.removeMessages(1)
            if (programList != null) {
                for (i in programList!!.indices) {
                    if (programList!![i].id == item.id) {
                        index = i
                        break
                    }
                }
            }
            updateHandle.postDelayed({
                val time = System.currentTimeMillis()
                val startDate = DateParse.parseDate(item.starttime, null)
                val endDate = DateParse.parseDate(item.endtime, null)
                // Delay until the next program. When the program is over or not yet started, it is
                // the full duration; when it is running, it is the time remaining. Example: start
                // 10:00, end 11:00, now 10:20 gives 40 minutes. A zero or negative delay schedules
                // nothing.
                val delay = if (time > endDate.time) endDate.time - startDate.time else if (time > startDate.time) endDate.time - time else endDate.time - startDate.time
                if (delay > 0) {
                    val obtain = Message()
                    obtain.what = 1
                    obtain.arg1 = index
                    // arg1 carries the matched index, so the Handler plays programList[index + 1]
                    // when the delay expires.
                    updateHandle.sendMessageDelayed(obtain, delay)
                }
                Log.e("mwl", "navlivefragment--index:" + index + ",delay:" + delay + ",programListItems.size:" + programList?.size + ",isPlaying:" + item.isPlaying)
            }, 0)
            player?.setErrorViewVisible(View.GONE)
            player?.stop()
            var state: ProgramListItem.GuideItemState?
            state = if (item.playerStart > 0) {
                if (System.currentTimeMillis() > item.playerStart) {
                    ProgramListItem.GuideItemState.REPLAY
                } else {
                    ProgramListItem.GuideItemState.LIVE
                }
            } else if (item.playerStart == -1L) {
                ProgramListItem.GuideItemState.LIVE
            } else {
                ProgramListItem.getItemState(item)
            }
            // When isPlaying is 0, no stream is started: the placeholder poster is shown, and only
            // a REPLAY-state item without a seek position moves the timeline marker to the program
            // start.
            if (item.isPlaying == 0) {
                player?.setLiveIvPoser(item.placeholder, View.VISIBLE)
                if (ProgramListItem.GuideItemState.REPLAY == state) {
                    if (item.playerStart == 0L) player?.setProgramComponentLookBack(item.starttime)
                }
            } else {
                player?.isAutoPlay = true
                player?.setLiveIvPoser(item.placeholder, View.GONE)
                val iterator: Iterator<Map.Entry<String, String>> = lineMap.entries.iterator()
                if (ProgramListItem.GuideItemState.REPLAY == state) {
                    if (iterator.hasNext()) {
                        val entry = iterator.next()
                        val el = entry.value
                        val start: Date
                        val end: Date?
                        if (0L != item.playerStart) {
                            start = Date(item.playerStart)
                            end = null
                        } else {
                            start = DateParse.parseDate(item.starttime, null)
                            end = DateParse.parseDate(item.endtime, null)
                        }
                        if (liveMediaPlayBackInvoker != null) {
                            // The auth mode is derived from the channel's cdnEncrypt and the
                            // global key/iv; a null mode sends a null code.
                            val encryptMode: AuthMode? = URLAuth.EncrptMode(cdnEncrypt, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)
                            liveMediaPlayBackInvoker!!.getLiveUrlPlayBackUrl(el, if (encryptMode != null) encryptMode.code else null, start.time, if (end != null) end.time else 0L)
                        }

                        if (item.playerStart == 0L) {
                            player?.setProgramComponentLookBack(item.starttime)
                        }
                    }
                } else if (ProgramListItem.GuideItemState.LIVE == state) {
                    // Going back to live reinstalls the shared live media object and plays its
                    // first line; when there is no seek position, the look-back marker is cleared.
                    player?.mediaObjs?.clear()
                    player?.isAutoPlay = true
                    player?.isLiveReplay = false
                    player?.addMediaObjs(videoPlayObj)
                    if (videoPlayObj.mediaItem.size > 0) {
                        player?.setBegin(true)
                        player?.playVideobj(0)
                    }
                    if (item.playerStart == 0L) {
                        player?.setProgramComponentLookBack(null)
                    }
                    player?.onLookBackResult(true)
                }
                setVideoPlayerListener()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves the player from its container to the activity's content root so it can cover the whole
     * window; exitFullScreen moves it back. Both expect the player to have a ViewGroup parent.
     */
    private fun enterFullScreen() {
        if (player != null) {
            (player!!.parent as ViewGroup).removeView(player as View?)
            val frameLayout = requireActivity().findViewById<ViewGroup>(android.R.id.content)
            frameLayout.addView(player as View?)
        }
    }

    private fun exitFullScreen() {
        if (player != null) {
            (player!!.parent as ViewGroup).removeView(player as View?)
            val blockview = requireView().findViewById<FrameLayout>(R.id.videoPlayerContainer)
            blockview.addView(player as View?)
        }
    }

    /**
     * Full screen stays disabled until onPrepared enables it for a stream that has actually
     * loaded.
     */
    private fun setVideoPlayerListener() {
        if (player != null) {
            player!!.toggleFullScreenEnable(false)
        }
        player?.setOnPlayerListener(playerListener)
    }

    /**
     * Registers this fragment's onKeyDown with activities of type FragmentActivityBase, so the
     * back key can leave full screen first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navPaddingTopMatch()
        val activity = requireActivity()
        if (activity is FragmentActivityBase) {
            activity.setOnKeyCodeListener({ keyCode, keyEvent -> onKeyDown(keyCode, keyEvent) }, true)
        }
    }

    /**
     * Consumes back only while the player is full screen; otherwise it returns false so other
     * handlers can act.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && player != null && player!!.isFullScreen()) {
            player!!.toggleFullScreen()
            return true
        }
        return false
    }

    /**
     * Only a second call within 2000 ms of the previous one finishes the activity. mExitTime is
     * updated on every call, so presses at 0, 1500 and 4000 ms give a toast, a finish, and then a
     * toast again.
     */
    fun exitApp() {
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(requireContext(), R.string.exit_app, Toast.LENGTH_SHORT).show()
        } else {
            requireActivity().finish()
        }
        mExitTime = System.currentTimeMillis()
    }

    /**
     * Keeps the list for index and timestamp lookups and gives the player name/start-time pairs
     * for its timeline; a null list sends an empty timeline.
     */
    fun setPrograms(programList: List<ProgramListItem>?) {
        this.programList = programList
        val programs = ArrayList<IProgram>()
        if (programList != null) {
            for (p in programList) {
                programs.add(ProgramMod(p.name, p.starttime))
            }
        }
        player?.setProgramList(programs)
    }

    /**
     * A timestamp of -1 selects the first program in the LIVE state; any other value selects the
     * first program whose start..end range includes it. Both ends count, so a timestamp equal to
     * one program's end matches that earlier program. The date strip is then synced to the
     * timestamp or to the live program's start.
     */
    override fun onLookBackTimeStampChanged(timestamp: Long) {
        if (player != null && player!!.loadingViewControl != null) player!!.loadingViewControl!!.hidePoster()
        var item: ProgramListItem? = null
        if (programList != null) {
            for (i in programList!!.indices) {
                if (timestamp == -1L && ProgramListItem.getItemState(programList!![i]) == ProgramListItem.GuideItemState.LIVE) {
                    item = programList!![i]
                    break
                }
                if (programList!![i].startLong <= timestamp && programList!![i].endLong >= timestamp) {
                    item = programList!![i]
                    break
                }
            }
        }
        if (item != null) {
            item.playerStart = timestamp
            handleReplay(item)
        }
        //同步状态
        if (timestamp == -1L) {
            if (item != null) {
                setPlayingStartTime(item.startLong)
            }
        } else {
            setPlayingStartTime(timestamp)
        }
    }

    /**
     * Formats the millisecond time as yyyyMMdd and selects the first date entry equal to it, then
     * reloads the program fragment for the current channel; when no entry matches, nothing
     * changes.
     */
    private fun setPlayingStartTime(time: Long) {
        val formatDate = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(time)
        val data = dateAdapter?.data
        if (data != null) {
            for (i in 0 until data.size) {
                if (data[i].date == formatDate) {
                    dateAdapter?.selectedIndex = i
                    programDateList?.scrollToPosition(i)
                    dateAdapter?.notifyDataSetChanged()
                    val channel: ArticleItem? = if (channelTableAdapter!!.data.size > 0)
                        channelTableAdapter!!.data[channelTableAdapter!!.selectedIndex]
                    else null
                    if (channel != null) {
                        programFragment?.updateDate(channel, channel.vid ?: "", formatDate, false, channel.id.toString(), channel.title)
                    }
                    return
                }
            }
        }
    }

    /**
     * Created with no explicit Looper, so it handles messages on the looper of the thread that
     * constructs the fragment. What 1 means "current program ended": it plays the next program, or
     * removes pending messages when arg1 is already the last index.
     */
    private val updateHandle: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val programListItems = programList
            if (msg.what == 1 && programListItems != null) {
                if (programListItems.size > 0) {
                    if (msg.arg1 < programListItems.size - 1) {
                        val programListItem = programListItems[msg.arg1 + 1]
                        handleReplay(programListItem)
                    } else {
                        removeMessages(1)
                    }
                }
            }
        }
    }

    /**
     * Shared by every player created in playVideoLive and attached through setVideoPlayerListener.
     */
    private val playerListener = object : VideoPlayerListenerImpl() {
        // A prepared stream marks the program fragment as playing and enables full screen, then
        // resumes only while the fragment is visible, and pauses otherwise.
        override fun onPrepared(currentMediaIndex: Int) {
            super.onPrepared(currentMediaIndex)
            if (programFragment != null) {
                programFragment?.setPlay()
            }
            if (player != null) {
                player!!.toggleFullScreenEnable(true)
            }
            if (fragmentIsVisiable) {
                if (player != null) {
                    player!!.resume()
                }
            } else {
                if (player != null) {
                    player!!.pause()
                }
            }
        }

        // After the player view is moved, the program fragment is asked to scroll again, since the
        // move changes the layout around it.
        override fun ontoggleFullScreen(OldMediaobjIndex: Int, isFullscreen: Boolean) {
            if (isFullscreen) {
                enterFullScreen()
            } else {
                exitFullScreen()
            }
            if (programFragment != null) programFragment!!.needScrollToPosition = true
            if (programFragment != null) programFragment!!.scrollToPosition()
        }

        // Each playback error sends one report to ReportManager with a fixed label and empty
        // fields.
        override fun onError(currentMediaIndex: Int, arg1: Int, arg2: Int) {
            super.onError(currentMediaIndex, arg1, arg2)
            ReportManager.getInstance().report_tvshow_live_problem("", "", "电视直播异常", "", "", "", "", "", "", "")
        }
    }
}
