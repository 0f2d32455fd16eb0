/*
 * Shows a set of live channels as a horizontal pager of video cards beside a vertical channel
 * list, with one VideoPlayer moved into whichever card is selected. On the first bind it parses
 * channels from the component JSON's "element" array and options from "other_field", requests each
 * channel's schedule, and after 100 ms walks up the view tree to find the navigation hosts.
 * Choosing a page or channel calls play(position), which sets selectPos, swaps in that channel's
 * schedule and starts its stream. handleItem then picks live or replay for a program and queues a
 * handler message at the program's end that moves on to the next program. EventBus events and the
 * second nav's ViewPager pause and resume the player, and destroy undoes the player, invokers,
 * pending messages and subscriptions.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvarex.project.qinghai.data.Cpt23SwitchData
import com.torvarex.project.shanshipin.activity.PopActivity
import com.torvarex.project.shanshipin.bean.OnVideoPause
import com.torvarex.project.shanshipin.bean.OnVideoPlayerPause
import com.torvarex.project.shanshipin.bean.OnVideoResume
import com.torvarex.project.shanshipin.bean.ProgramClick
import com.torvarex.project.shanshipin.widget.CenterLayoutManager
import com.torvarex.project.shanshipin.widget.OnViewPagerListener
import com.torvarex.project.shanshipin.widget.PagesnapLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.fenralia.app.assembly.util.DateParse
import com.fenralia.app.assembly.util.dp2px
import com.fenralia.app.assembly.util.otherLoad
import com.fenralia.app.assembly.views.BlurTransformation
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer
import com.fenralia.app.controller.live.IProgram
import com.fenralia.app.controller.live.OnLookBackTimeStampChangedListener
import com.fenralia.app.controller.live.ProgramMod
import com.fenralia.app.fbnavsk.SecondNav
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.news.LiveProgramListReciver
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder
import com.fenralia.app.newsmodule.adaptor.component.IEvent
import com.fenralia.app.newsmodule.fragment.navigate.HammerNavigateSub
import com.fenralia.app.newsmodule.model.VideoPlayObj
import com.fenralia.app.newsmodule.utils.KillMusicUtils
import com.fenralia.app.newsmodule.utils.LiveMediaPlayBackInvoker
import com.fenralia.app.newsmodule.utils.VideoAddressGet
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.qmuiteam.qmui.kotlin.wrapContent

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The holder registers with EventBus in init, becomes the player's look-back listener, and becomes
 * a page-change listener in findLayerWrapper; destroy removes the subscription and the page
 * listener.
 */
class Component29HolderX(itemView: View) : BaseViewHolder(itemView), ViewPager.OnPageChangeListener, IEvent, OnLookBackTimeStampChangedListener {
    /**
     * The one player for all channels; play(position, auto) removes it from its old parent and
     * adds it to the selected card's videoContainer.
     */
    var player: VideoPlayer
    /**
     * Channels in the order of "element"; this index is shared by both adapters, selectPos and the
     * keys of channelProgramLists.
     */
    var mChannels: ArrayList<ArticleItem>
    val liveAdapter: LiveAdapterNew
    val liveRecyclerView: RecyclerView
    /**
     * Stays -1 while there are no channels; setChanelAdaapter sets it to 0 when at least one
     * channel exists.
     */
    var selectPos = -1
    val layoutContent: LinearLayout
    val nameTv: TextView
    val programListTv: TextView
    val channelRecyclerView: RecyclerView
    val channelAdapter: ChannelAdapter
    /**
     * This holder's identity hash, sent to PopActivity so that programChanged acts only on
     * ProgramClick events carrying the same value.
     */
    val haseCode: Int
    var centerLayoutManager: CenterLayoutManager? = null
    var liveImgUrl = ""
    var componentItem: ComponentItem? = null
    var secondNav: SecondNav? = null
    var topLevelNav: HqyNavFragment? = null
    var thirdNav: HammerNavigateSub? = null
    var secondNAvRootView: View? = null
    var thirdNavRootView: View? = null
    /**
     * Guard so the ancestor walk in findLayerWrapper runs once per holder.
     */
    var runFind = false
    /**
     * True until the first bind; later binds skip parsing and only post OnVideoResume.
     */
    var isFirst = true
    /**
     * Carries the mute state across channel and URL switches: read from the player before stop and
     * applied again after playVideobj.
     */
    var mute = true
    /**
     * cdnConfigEncrypt of the selected channel, fed to URLAuth.EncrptMode when a replay URL is
     * requested.
     */
    var cdn = ""
    var reviewUrl = ""
    var liveUrl = ""
    /**
     * Set from a ProgramClick and played directly for a replay when playerStart is 0; the
     * end-of-program handler clears it.
     */
    var backUrl = ""
    /**
     * While true, handleItem hides the player controls for a program whose isPlaying is 0.
     */
    var isFirstPinbi = true
    /**
     * Poster view of the selected card, looked up in play(position, auto); play(url) shows it and
     * a non-playing program hides it.
     */
    var posterContainer: View? = null
    var fragmentIsSelect = true
    /**
     * Set by destroy; setViewHolderData and the schedule callbacks check it and call destroy
     * again.
     */
    var isDestroy = false
    var programListCallBack: ProgramListCallBack
    var liveProgramListInvoker: VideoLiveProgramListInvoker
    // The schedule requests of the channels after the first, one invoker each (see getProgramList).
    val otherProgramListInvokers = ArrayList<VideoLiveProgramListInvoker>()
    // The selected channel's schedule; channelProgramLists keeps each channel's by its place in mChannels.
    var programListItems: ArrayList<ProgramListItem> = ArrayList()
    val channelProgramLists = HashMap<Int, ArrayList<ProgramListItem>>()
    /**
     * Message what 2 means "current program ended"; arg1 carries its index in programListItems so
     * the handler can move to the next one.
     */
    private val updateHandle: Handler

    /**
     * Set when the program-list button is tapped; onVideoPause consumes it and skips pausing
     * exactly once.
     */
    var openProgramList = false
    /**
     * Walks ancestors up to the activity's decor view reading view tags. secondNav and thirdNav
     * are overwritten by each further tagged ancestor, so the outermost wins, while topLevelNav
     * keeps the nearest. Every secondNav found gets this holder as a ViewPager listener and is
     * flagged with isContainsShanshiping.
     */
    fun findLayerWrapper() {
        if (runFind) {
            return
        }
        runFind = true
        val activity = ViewUtils.searchTintContextHostActivity(itemView.context)
        var parent = itemView.parent
        while (parent != null && parent != activity.window.decorView) {
            val parentView = parent as View
            if (parentView.getTag(R.id.secondNavTag) != null) {
                secondNav = parentView.getTag(R.id.secondNavTag) as SecondNav?
                secondNAvRootView = secondNav?.view
                if (secondNav != null) {
                    val viewPager = secondNav!!.viewPager
                    viewPager?.addOnPageChangeListener(this)
                }
                if (secondNav != null) {
                    secondNav!!.isContainsShanshiping = true
                }
            }
            if (parentView.getTag(R.id.thirdNavTag) != null) {
                thirdNav = parentView.getTag(R.id.thirdNavTag) as HammerNavigateSub?
                thirdNavRootView = thirdNav?.view
            }
            if (parentView.getTag(R.id.topLevelNav) != null && topLevelNav == null) {
                topLevelNav = parentView.getTag(R.id.topLevelNav) as HqyNavFragment?
            }
            parent = parentView.parent
        }
    }

    override fun setViewHolderData(componentItem: ComponentItem) {
        // A destroyed holder releases once more before any rebinding; isFirst is not reset, so a
        // later bind takes the else branch.
        if (isDestroy) {
            destroy()
        }
        if (isFirst) {
            isFirst = false
            this.componentItem = componentItem
            navigateId = componentItem.navigate_id
            try {
                val jsonObject = componentItem.orginDataObject
                // Each non-null object in "element" becomes one ArticleItem channel; null entries
                // are skipped.
                val jsonArray = jsonObject.optJSONArray("element")
                if (jsonArray != null) {
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject1 = jsonArray.optJSONObject(i)
                        if (jsonObject1 != null) {
                            val articleItem = ArticleItem.parse(jsonObject1)
                            mChannels!!.add(articleItem)
                        }
                    }
                }
                // The program-list button stays hidden unless other_field.is_playbill is exactly
                // 1.
                programListTv!!.visibility = View.GONE
                val otherField = jsonObject.optJSONObject("other_field")
                if (otherField != null) {
                    liveImgUrl = otherField.optString("live_bitmap")
                    // before_days and next_days set the schedule range, both for the requests and
                    // for PopActivity.
                    before_days = otherField.optInt("before_days")
                    next_days = otherField.optInt("next_days")
                    if (otherField.optInt("is_playbill", 0) == 1) {
                        programListTv!!.visibility = View.VISIBLE
                    } else {
                        programListTv!!.visibility = View.GONE
                    }
                }
                // Inside the try, so an exception while parsing skips the schedule requests, but
                // the adapters below are still set.
                getProgramList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setChanelAdaapter()
            setLiveAdapter()
            // Delayed 100 ms so the item is attached before the walk; with no parent the loop ends
            // at once, and runFind keeps it from being tried again.
            itemView.postDelayed({ findLayerWrapper() }, 100)
        } else {
            // Handled by onVideoResume in every registered holder, which asks the second nav's
            // current page whether to resume.
            EventBus.getDefault().post(OnVideoResume())
        }
    }

    private fun setLiveAdapter() {
        // Pages one card at a time; its onPageSelected drives play for swipes.
        val pagerSnap = PagesnapLayoutManager(context, RecyclerView.HORIZONTAL, false)
        liveRecyclerView!!.layoutManager = pagerSnap
        liveAdapter!!.live_bitmap = liveImgUrl
        liveAdapter!!.setNewData(mChannels)
        liveAdapter!!.navigateId = navigateId
        liveRecyclerView!!.adapter = liveAdapter
        // setBackGround and setRecycler need the adapter in place and componentItem already
        // stored.
        setBackGround()
        setRecycler()
        pagerSnap.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {}
            override fun onPageRelease(isNext: Boolean, position: Int) {}
            override fun onPageSelected(position: Int, isBottom: Boolean) {
                // Ignore page selections within 500 ms of exitTime
                if (System.currentTimeMillis() - exitTime > 500) {
                    // Reselecting the current page does nothing, which also absorbs the page event
                    // that follows a channel-list click.
                    if (position == selectPos) return
                    play(position, true)
                }
            }
        })
    }

    /**
     * Order matters: show the old card's poster, move the isPlayNow flag, take the new channel's
     * schedule, stop the player, move it into the new card, load the first address from the
     * channel JSON, start playback, restore mute, center the channel list, then hand the live
     * program to handleItem.
     */
    private fun play(position: Int, auto: Boolean) {
        val frameLayout = liveAdapter!!.getViewByPosition(liveRecyclerView!!, position, R.id.videoContainer) as FrameLayout
        // Cancels the old channel's pending program advance so it cannot fire against the new
        // schedule.
        updateHandle.removeMessages(2)
        var viewByPosition: View?
        viewByPosition = liveAdapter!!.getViewByPosition(liveRecyclerView!!, selectPos, R.id.posterContainer)
        if (viewByPosition != null) {
            viewByPosition.visibility = View.VISIBLE
        }
        mChannels!![selectPos].isPlayNow = false
        selectPos = position
        mChannels!![position].isPlayNow = true
        channelAdapter!!.notifyDataSetChanged()
        // The schedule may not have arrived yet; the empty list is replaced when
        // ProgramListCallBack succeeds for this channel.
        programListItems = channelProgramLists[position] ?: ArrayList()
        if (programListTv!!.visibility == View.VISIBLE) player?.setProgramList(programListItems.map { ProgramMod(it.name, it.starttime) })

        player!!.setAutoPlay(auto)
        player!!.pause()
        // Mute is read before stop so the new stream keeps the user's choice.
        mute = player!!.isMute
        player!!.stop(false)
        Log.e("QWEQQQ", ">>> $position")
        val articleItem = mChannels!![position]
        val parent = player!!.parent
        // A View can only have one parent, so addView below would throw if the player were still
        // attached to the previous card.
        if (parent != null) {
            (parent as ViewGroup).removeView(player)
        }
        frameLayout.addView(player, 0, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val src: String
        // Type 10 channels take their address JSON from audio, others from video.
        src = (if (articleItem.type == 10) articleItem.audio else articleItem.video)
        try {
            val jsonObject2 = JSONObject(src)
            cdn = jsonObject2.optString("cdnConfigEncrypt")
            val jsonArray = VideoAddressGet.getAddress(jsonObject2)
            // Only the first address entry is used; its url becomes liveUrl and its reviewUrl is
            // kept for replay requests.
            if (jsonArray != null && jsonArray.length() != 0) {
                val json = jsonArray.optJSONObject(0)
                val item = VideoPlayObj.VideoLineItem()
                reviewUrl = json.optString("reviewUrl")
                item.address = json.optString("url")
                liveUrl = json.optString("url")
                item.quality = ""
                val videoPlayObj = VideoPlayObj()
                videoPlayObj.title = ""
                videoPlayObj.mediaItem.add(item)
                player!!.mediaObjs.clear()
                player!!.addMediaObjs(videoPlayObj)
            }
            val imgUrl = jsonObject2.optString("poster")
            posterContainer = liveAdapter!!.getViewByPosition(liveRecyclerView!!, selectPos, R.id.posterContainer)
            // The loading view is shown on the new card unless this is a non-auto start of channel
            // 0, where the poster is hidden instead; play(0, false) hides the poster, play(0,
            // true) shows loading.
            if (position != 0 || auto) {
                viewByPosition = liveAdapter!!.getViewByPosition(liveRecyclerView!!, selectPos, R.id.loading)
                if (viewByPosition != null) {
                    viewByPosition.visibility = View.VISIBLE
                }
            } else {
                if (posterContainer != null) {
                    posterContainer!!.visibility = View.GONE
                }
            }
            player!!.setPoster(imgUrl, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut)
            player!!.playVideobj(0)
            player!!.setPlayerMute(mute)
            // Scrolls the channel list so the selected channel is centered.
            if (centerLayoutManager != null) centerLayoutManager!!.smoothScrollToPosition(channelRecyclerView, RecyclerView.State(), selectPos)
            // Only the first program whose state is LIVE goes to handleItem, which starts it and
            // schedules the advance.
            for (j in programListItems!!.indices) {
                if (ProgramListItem.getItemState(programListItems!![j]) == ProgramListItem.GuideItemState.LIVE) {
                    handleItem(programListItems!![j])
                    break
                }
            }
            // Widget 999933 also tells a linked component which catalog to show for this channel.
            if (componentItem != null && componentItem!!.widget == 999933) {
                xxqhSwitch(position)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reads live_bitmap again from other_field and loads it blurred at 300x300 into
     * layout_content's background, falling back to the default drawable on failure.
     */
    private fun setBackGround() {
        var jsonObject = componentItem?.orginDataObject
        var other_field: JSONObject? = null
        if (jsonObject != null) {
            other_field = jsonObject.optJSONObject("other_field")
            if (other_field != null) {
                liveImgUrl = other_field.optString("live_bitmap")
            }
        }

        var options = RequestOptions()
            .transform(BlurTransformation(context))
            .placeholder(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
            .override(300, 300)
        otherLoad(context, liveImgUrl, options, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), object : RequestListener<Drawable> {
            // false.apply runs the block and returns false, so Glide still delivers the result to
            // its target as usual.
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false.apply {
                layoutContent!!.background = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean = false.apply {
                layoutContent!!.background = resource
            }
        })
    }

    /**
     * Selects channel 0 when any channel exists, marks it playing and wires the vertical channel
     * list.
     */
    private fun setChanelAdaapter() {
        if (mChannels!!.size != 0) {
            selectPos = 0
        } else {
            selectPos = -1
        }
        if (selectPos != -1) {
            mChannels!![selectPos].isPlayNow = true
        }
        channelAdapter!!.setNewData(mChannels)
        centerLayoutManager = CenterLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        channelRecyclerView!!.layoutManager = centerLayoutManager
        channelRecyclerView!!.adapter = channelAdapter
        val channelLayParams = channelRecyclerView!!.layoutParams
        val channelLayParamsRel = channelLayParams as RelativeLayout.LayoutParams
        // More than three channels get a fixed 216 dp list that scrolls; three or fewer wrap their
        // content.
        if (mChannels!!.size > 3) {
            channelLayParamsRel.height = dp2px(context, 216)!!
        } else {
            channelLayParamsRel.height = wrapContent
        }
        channelRecyclerView!!.layoutParams = channelLayParamsRel
        // A tap on the selected channel is ignored; any other scrolls the pager and plays that
        // channel at once.
        channelAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int ->
            if (selectPos == i) return@setOnItemClickListener
            try {
                liveRecyclerView!!.smoothScrollToPosition(i)
                play(i, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the "element" object at the same position and posts its id, show_default_news and
     * get_list_catalog_id to LiveEventBus under the component's fragmentNavName, defaulting to
     * "0", "1" and "0".
     */
    private fun xxqhSwitch(position: Int) {
        if (componentItem != null) {
            componentItem!!.let {
                val orginData = it.orginDataObject
                val jsonArray = orginData.optJSONArray("element")
                val jsonObject = jsonArray.optJSONObject(position)
                if (jsonObject != null) {
                    val id = jsonObject.optString("id", "0")
                    val get_list_catalog_id = jsonObject.optString("get_list_catalog_id", "0")
                    val show_default_news =jsonObject.optString("show_default_news", "1")
                    val scrollTo: Observable<Cpt23SwitchData> = LiveEventBus.get(it.fragmentNavName, Cpt23SwitchData::class.java)
                    scrollTo.post(Cpt23SwitchData(id, show_default_news,get_list_catalog_id))
                }
            }
        }
    }

    /**
     * With the initial 0 the 500 ms check in the pager listener always passes.
     */
    var exitTime: Long = 0
    var navigateId = 0

    /**
     * Only events whose hashCode matches this holder's haseCode are handled; the URL becomes
     * backUrl for handleItem's replay path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun programChanged(programClick: ProgramClick) {
        if (haseCode != programClick.hashCode) {
            return
        }
        backUrl = programClick.url
        handleItem(programClick.programListItem)
    }

    var index = 0
    /**
     * Finds the program's index, schedules the switch at its end, posts it on EventBus, then shows
     * its placeholder or plays it live or as replay.
     */
    private fun handleItem(program: ProgramListItem?) {
        updateHandle.removeMessages(2)
        // If program is null or not in the list, index keeps its previous value.
        for (i in programListItems!!.indices) {
            if (program != null) {
                if (programListItems!![i].id == program.id) {
                    index = i
                    break
                }
            }
        }
        // Posted with zero delay, so the timing runs after the rest of handleItem has finished.
        updateHandle.postDelayed({
            val currentTime = System.currentTimeMillis()
            val startTime = DateParse.parseDate(program?.starttime, null)
            val endTime = DateParse.parseDate(program?.endtime, null)
            var delay = 0L
            // Time until this program ends; schedules the switch to the next one
            delay = when {
                currentTime > endTime.time -> {
                    endTime.time-startTime.time
                }
                // For a 10:00 to 11:00 program at 10:40 the delay is 20 minutes; an ended or
                // future program gets its full length.
                currentTime > startTime.time -> {
                    endTime.time-currentTime
                }
                else -> {
                    endTime.time-startTime.time
                }
            }
            // A delay of zero or less schedules nothing, so automatic advancing stops there.
            if (delay>0){
                val msg= Message()
                msg.what=2
                msg.arg1=index
                updateHandle .sendMessageDelayed(msg,delay)
            }
            Log.e("mwl",("component29--index:"+index+",delay:"+delay+",programListItems.size:"+programListItems!!.size+",isPlaying:"+program?.isPlaying))
        },0)
        EventBus.getDefault().post(program)
        player!!.isLive = true
        // isPlaying 0 means no stream: playback stops and the placeholder is shown (0 is
        // View.VISIBLE).
        if(program != null && program.isPlaying == 0){
            player!!.stop()
            if (isFirstPinbi) {
                player!!.hideControl()
            }
            if (posterContainer != null) {
                posterContainer!!.visibility = View.GONE
            }
            player!!.setLiveIvPoser(program?.placeholder,0)
        }else{
            player!!.setLiveIvPoser(program?.placeholder,View.GONE)
            // A positive playerStart in the past means replay, a future one live, -1 live, and 0
            // falls back to the schedule's own state.
            val playerStart:Long  = program?.playerStart!!

            //回看能力
            var itemState: ProgramListItem.GuideItemState
            itemState = if (playerStart > 0) { //说明是回看
                if (System.currentTimeMillis() > playerStart) {
                    ProgramListItem.GuideItemState.REPLAY
                } else {
                    ProgramListItem.GuideItemState.LIVE
                }
            } else if (program?.playerStart == -1L) {
                ProgramListItem.GuideItemState.LIVE
            } else ProgramListItem.getItemState(program)
            if (itemState == ProgramListItem.GuideItemState.LIVE) {
                //开始直播
                play(liveUrl)
                // Only when playerStart is 0 is the player's look-back marker changed: cleared for
                // live, set to the start time for replay.
                if (program?.playerStart == 0L ) {
                    player!!.setProgramComponentLookBack(null)
                }
                player!!.onLookBackResult(true)
            } else if (itemState == ProgramListItem.GuideItemState.REPLAY) {
                // Without a backUrl, or when the time came from the player, a signed playback URL
                // is requested for the program's window and LivePlayBackUrlReciver plays it.
                if (TextUtils.isEmpty(backUrl) || program?.playerStart != 0L ) {
                    val startTime = DateParse.parseDate(program?.starttime, null)
                    val endTime = DateParse.parseDate(program?.endtime, null)
                    // The mode's code is passed, or an empty string when EncrptMode returns null.
                    val mode = URLAuth.EncrptMode(cdn,
                                                        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key,
                                                        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)
                    liveMediaPlayBackInvoker!!.getLiveUrlPlayBackUrl(reviewUrl, mode?.code ?: "", startTime.time, endTime.time)
                } else {
                    play(backUrl)
                }
                if (program?.playerStart == 0L ) {
                    player!!.setProgramComponentLookBack(program?.starttime)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPause(onVideoPause: OnVideoPause) {
        // Skips exactly one pause after the program list was opened, then clears the flag.
        if (openProgramList){
            openProgramList=false
            return
        }
        if (player!!.isPlay) {
            player!!.pause()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoResume(onVideoResume: OnVideoResume) {
        // Re-runs onPageSelected with the second nav's current page, so the player resumes only
        // when that page holds topLevelNav.
        if (selectPos != -1 && secondNav != null) {
            val viewPager = secondNav!!.viewPager
            if (viewPager != null) {
                onPageSelected(viewPager.currentItem)
            }
        }
    }

    private fun openProgramList() {

        val intent = Intent(itemView.context, PopActivity::class.java)
        intent.putExtra("vid", mChannels!![selectPos].vid)
        intent.putExtra("before_days", before_days)
        intent.putExtra("next_days", next_days)
        intent.putExtra("articleItem", mChannels!![selectPos])
        intent.putExtra("channelName", nameTv!!.text.toString())
        // livingItem is only added when the list is non-empty and index is not 0.
        if (programListItems!!.size>0 && index!=0){
            intent.putExtra("livingItem",programListItems!![(index)])
        }
        intent.putExtra("hashCode", haseCode)
        itemView.context.startActivity(intent)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /**
     * The page at topLevelNav's place in the second nav's fragment list resumes the player; any
     * other page pauses it. Without a secondNav nothing happens.
     */
    override fun onPageSelected(position: Int) {
        if (secondNav != null) {
            if (topLevelNav != null) {
                val fragmentAdapter = secondNav!!.contentFragmentAdapter
                val list = fragmentAdapter?.list
                if (fragmentAdapter != null && list != null && position == list.indexOf(topLevelNav)) {
                    player!!.resume()
                    fragmentIsSelect = true
                    return
                }
            }
            try {
                fragmentIsSelect = false
                player!!.pause()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    init {
        player = VideoPlayer(itemView.context)
        mChannels = ArrayList()
        liveRecyclerView = itemView.findViewById(R.id.recycler_live)
        layoutContent = itemView.findViewById(R.id.layout_content)
        nameTv = itemView.findViewById(R.id.text_name)
        programListTv = itemView.findViewById(R.id.text_program_list)
        programListTv!!.setOnClickListener {
            openProgramList = true
            openProgramList()
        }
        channelRecyclerView = itemView.findViewById(R.id.recycler_channel)
        channelAdapter = ChannelAdapter(R.layout.item_channel)
        liveAdapter = LiveAdapterNew(R.layout.item_live_shanshipin_new)
        selectPos = -1
        // Captured once so the value sent to PopActivity matches the one programChanged compares.
        haseCode = hashCode()
        // Needed for the @Subscribe methods to receive events; destroy unregisters.
        EventBus.getDefault().register(this)
        player!!.setAutoPlay(false)
        player!!.bgBr.visibility = View.GONE
        player!!.setPlayControllerType(2)
        player!!.showMute()
        player!!.setSmallView(View.GONE)
        player!!.isLive = true
        player!!.showShare = false
        player!!.fullScreenAdd2WindowContentLayer = true
        // The player reports look-back times to onLookBackTimeStampChanged.
        player!!.iPlayerProgramLookBack = this
        player!!.setBackgroundColor(Color.BLACK)
        player!!.setPlayerMute(true)
        player!!.setOnPlayerListener(Component29HolderXPlayerListener(itemView, this))
        liveImgUrl = ""
        isFirst = true
        mute = true
        cdn = ""
        reviewUrl = ""
        liveUrl = ""
        backUrl = ""
        isFirstPinbi = true
        fragmentIsSelect = true
        programListCallBack = ProgramListCallBack()
        liveProgramListInvoker = VideoLiveProgramListInvoker(programListCallBack)
        programListItems = ArrayList()
        // The no-argument Handler uses the Looper of the creating thread. On what 2, with arg1 3
        // and five programs, item 4 is handled; with arg1 4, the last one, nothing follows and
        // pending messages are removed.
        updateHandle= object :Handler(){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what==2){
                    backUrl=""
                    //说明发过来消息的时候还有后续列表 需要运行后续播放
                    if (programListItems!= null && programListItems!!.size > 0){
                        if (msg.arg1 < programListItems!!.size-1){
                        handleItem(programListItems!![msg.arg1+1])
                        }else{
                            removeMessages(2)
                        }
                    }
                }
            }
        }

    }

    /**
     * Stops and releases the player, the schedule invokers and pending advances, and drops the
     * EventBus and ViewPager registrations.
     */
    override fun destroy() {
        Log.e("MNMXXX", "destroy")
        isDestroy = true
        player!!.stop(true)
        player!!.release()
        liveProgramListInvoker!!.destory()
        otherProgramListInvokers.forEach { it.destory() }
        updateHandle.removeMessages(2)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        secondNav?.viewPager?.removeOnPageChangeListener(this)


    }

    var livePlayBackUrlReciver: LivePlayBackUrlReciver? = null
    var liveMediaPlayBackInvoker: LiveMediaPlayBackInvoker?=null
    fun setRecycler() {
        // The scroll listener is added on each call, so it is only called once, from the first
        // bind.
        liveRecyclerView!!.addOnScrollListener(Component29HolderXCardScaleScrollListener())
    }

    /**
     * One schedule request is sent per channel: the first channel's through liveProgramListInvoker,
     * each other one's through an invoker of its own, so every reply reaches its channel's callback.
     */
    fun getProgramList() {
        // The playback-URL invoker exists only after this runs, and handleItem's replay request
        // goes through it.
        livePlayBackUrlReciver = LivePlayBackUrlReciver()
        liveMediaPlayBackInvoker = LiveMediaPlayBackInvoker(livePlayBackUrlReciver)
        for (i in 0 until mChannels!!.size) {
            val invoker = if (i == 0) liveProgramListInvoker!! else VideoLiveProgramListInvoker(ProgramListCallBack(i)).also { otherProgramListInvokers.add(it) }
            invoker.getLiveVideoProgramListByDays(mChannels!![i], before_days, next_days)
        }
    }

    /** Takes the schedule reply of the channel at this place in mChannels. */
    inner class ProgramListCallBack(val channel: Int = 0) : DataInvokeCallBack<LiveProgramListReciver> {
        override fun success(data: LiveProgramListReciver) {
            // Flattens the per-day lists into the channel's ordered list, which handleItem walks by
            // index; another channel's list waits until play picks that channel.
            val channelList = channelProgramLists.getOrPut(channel) { ArrayList() }
            channelList.clear()
            for (i in data.programListItems!!.indices) {
                channelList.addAll(data.programListItems!![i].programList!!)
            }
            if (channel != selectPos) return
            // The same list object as the map entry, so a later reply for this channel also
            // updates programListItems.
            programListItems = channelList
            if (programListItems == null) {
                programListItems = ArrayList()
            }
            // Program marks are passed to the player only when the program-list button is shown.
            if (programListTv!!.visibility == View.VISIBLE) {
                val iPrograms: MutableList<IProgram> = ArrayList()
                for (item in programListItems!!) {
                    iPrograms.add(ProgramMod(item.name, item.starttime))
                }
                player?.setProgramList(iPrograms)
            }

            if (programListItems!!.isEmpty()) {
                return
            }
            // Channel 0 starts playing only once its schedule reply arrives, with entries here or
            // via fault.
            if (selectPos == 0 && mChannels!!.size > 0) {
                Log.e("MNMXXX", "1111")
                if (isDestroy) {
                    destroy()
                    return
                }
                try {
                    play(0, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * A failed schedule for the selected channel still starts channel 0, just without
         * programs.
         */
        override fun fault(data: Any) {
            if (channel != selectPos) return
            if (programListItems == null) {
                programListItems = ArrayList()
            }

            if (selectPos == 0 && mChannels!!.size > 0) {
                Log.e("MNMXXX", "1111")
                if (isDestroy) {
                    destroy()
                    return
                }
                try {
                    play(0, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    inner class LivePlayBackUrlReciver : DataInvokeCallBack<BaseMessageReciver> {
        /**
         * Plays data.url only when the reply state is true and the URL is non-empty; failures are
         * ignored.
         */
        override fun success(data: BaseMessageReciver) {
            Log.d("TAG", "LivePlayBackUrlReciver success")
            if (data.state) {
                val jsonObject = data.orginData.optJSONObject("data")
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("url"))) {
                    val url = jsonObject.optString("url")
                    play(url)
                }
            }
        }

        override fun fault(data: Any) {}
    }

    /**
     * Replaces the player's media with this URL, auto-plays it, restores mute, posts
     * OnVideoPlayerPause and stops audio playback.
     */
    private fun play(url: String) {
        if (posterContainer != null) {
            posterContainer!!.visibility = View.VISIBLE
        }
        val item = VideoPlayObj.VideoLineItem()
        item.address = url
        item.quality = ""
        val videoPlayObj = VideoPlayObj()
        videoPlayObj.title = ""
        videoPlayObj.mediaItem.add(item)
        player!!.pause()
        player!!.stop(false)
        player!!.mediaObjs.clear()
        player!!.setAutoPlay(true)
        player!!.addMediaObjs(videoPlayObj)
        player!!.playVideobj(0)
        player!!.setPlayerMute(mute)
        EventBus.getDefault().post(OnVideoPlayerPause())
        KillMusicUtils.stopAudioPlay(context)
    }

    var before_days = 0
    var next_days = 0
    /**
     * Time -1 picks the first LIVE program; any other time picks the first program with startLong
     * ≤ time ≤ endLong. Its playerStart is set to time, so handleItem treats a past time as replay
     * and requests that window, and -1 as live.
     */
    override fun onLookBackTimeStampChanged(time: Long) {
        if (player != null && player!!.loadingViewControl != null) {
            player!!.loadingViewControl!!.hidePoster()
        }
        var programListItem: ProgramListItem? = null
        if (programListItems != null) {
            for (i in programListItems!!.indices) {
                if (time == -1L && ProgramListItem.getItemState(programListItems!![i]) == ProgramListItem.GuideItemState.LIVE) {
                    programListItem = programListItems!![i]
                    break
                }
                if (programListItems!![i].startLong!! <= time && programListItems!![i]
                        .endLong!! >= time
                ) {
                    programListItem = programListItems!![i]
                    break
                }
            }
        }
        if (programListItem != null) {
            //设置为当前播放
            programListItem.playerStart = time
            handleItem(programListItem)
        }
    }

}
