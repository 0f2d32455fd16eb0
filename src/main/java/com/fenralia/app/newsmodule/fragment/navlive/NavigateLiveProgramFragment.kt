/*
 * Shows one day's program guide for a live channel in a RecyclerView. Tapping a row either plays a
 * replay or live program through the parent NavigateLiveFragment, books a program that has not
 * started, or cancels a booking. updateDate is the central path and stores its arguments for
 * reuse. initOther calls it from the fragment arguments, and the login and JSONObject EventBus
 * events call it again with the stored values. Each run loads the program list and, when the user
 * is logged in, the user's bookings. chooseIndexMap keeps the selected row per channel and day,
 * isClick blocks overlapping booking requests, and a repeating timer keeps redrawing the rows.
 */
package com.fenralia.app.newsmodule.fragment.navlive

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaroTo.ReportManager
import com.fenralia.app.assembly.util.DateParse
import com.fenralia.app.assembly.util.toastCenter
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.LiveProgramListReciver
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 导播台 -- 节目单列表
 */
class NavigateLiveProgramFragment : BaseFragment() {
    /**
     * Argument keys read in initOther; callers must put values under these same names.
     */
    companion object {
        const val ContentID = "ContentID"
        const val ChannelName = "ChannelName"
        const val VideoID = "VideoId"
        const val Date = "Date"
        const val Item = "ArticleItem"
    }

    @JvmField
    var programList: RecyclerView? = null
    @JvmField
    var adapter: NavLiveProgramListAdapter? = null
    var currentDate: String? = null
    var contentID: String? = null
    var channelName: String? = null
    private var disposeAble: Disposable? = null
    private val requestDisposables = CompositeDisposable()
    var needScrollToPosition = false

    /**
     * Maps currentDate (videoId concatenated with date) to the selected row, with -1 meaning none;
     * for example, videoId "v1" and date "d" give the key "v1d".
     */
    private val chooseIndexMap: MutableMap<String, Int> = HashMap()
    private var programListInvoker: VideoLiveProgramListInvoker? = null

    /**
     * Stays true until the user taps a replay or live row or setPlay runs; setPlay only
     * auto-selects while it is true.
     */
    var isFirstPlay = true

    /**
     * Seconds between adapter redraws in timerUpdateProgramList.
     */
    private val interval = 10L
    var videoId = ""
    var date = ""
    var item: ArticleItem? = null
    var appointmentMap = mutableMapOf<Int, Int>() // <playbill_id, id>
    /**
     * Set true when a booking or cancel request starts and reset on its response, on its error, or
     * in onDestroyView.
     */
    var isClick = false
    override fun getLayoutResID(): Int {
        return R.layout.navigate_liveprogram
    }

    /**
     * Registers with EventBus here, and onDestroy unregisters, so loginState and update receive
     * events only between those two calls.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        programList = findViewById(R.id.programList) as RecyclerView?
        noProgram = findViewById(R.id.noProgram) as TextView?
        programList?.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(activity, true)
        adapter = NavLiveProgramListAdapter(activity)

        programList?.adapter = adapter
        adapter?.setItemClickListener { position, t, oj ->
            var programListItem = adapter!!.getItem(position)
            // The REPLAY and LIVE branches both pass the tapped item to this same handler, and
            // only when the parent is a NavigateLiveFragment.
            val handleReplay: (NavigateLiveFragment, ProgramListItem) -> Unit = NavigateLiveProgramFragmentReplayHandler
            when (ProgramListItem.getItemState(programListItem)) {
                ProgramListItem.GuideItemState.REPLAY ->{
                    //回看
                    ReportManager.getInstance().watch_live_tvshow(programListItem.channelid, programListItem.name, programListItem.name)
                    // Tapping the row that is already selected does nothing, so the same program
                    // is not handed to the parent twice; the saved index lets updateDate restore
                    // this row when the same channel and day are shown again.
                    if (position != adapter!!.chooseIndex) {
                        isFirstPlay = false
                        adapter!!.chooseIndex = position
                        chooseIndexMap[currentDate!!] = position

                        parentFragment.run {
                            if(this is NavigateLiveFragment){
                                handleReplay(this, programListItem)
                            }
                        }
                    }
                }
                ProgramListItem.GuideItemState.LIVE -> {
                    //直播
                    ReportManager.getInstance().watch_live_tvshow(programListItem.channelid, programListItem.name, programListItem.name)
                    if (position != adapter!!.chooseIndex) {
                        isFirstPlay = false
                        adapter!!.chooseIndex = position
                        chooseIndexMap[currentDate!!] = position
                        parentFragment.run {
                            if(this is NavigateLiveFragment){
                                handleReplay(this, programListItem)
                            }
                        }
                    }
                }
                ProgramListItem.GuideItemState.COMING_SOON -> {
                    // 预约
                    if (!UserInfo.isLogin(context)) {
                        LoginUtils.invokeLogin(activity, Intent(), 119)
                        return@setItemClickListener
                    }
                    val startTime = DateParse.parseDate(programListItem.starttime, null).time
                    val currentTime = java.util.Date(System.currentTimeMillis()).time
                    val pushAppointmentTime = AppFactoryGlobalConfig.getAppServerConfigInfo(context).otherFunction.push_appointment_time
                    // With push_appointment_time set to 5, the limit is 300000 ms. A program
                    // starting in 4 minutes is refused, and so is one that has already started,
                    // because its difference is negative.
                    if (startTime - currentTime < pushAppointmentTime * 60 * 1000) {
                        //距离开始不足配置的分钟数时无法预约，给出提示
                        val view = LayoutInflater.from(context).inflate(R.layout.toast_view, null)
                        view.findViewById<TextView>(R.id.tv_content).text = "精彩内容即将开始\n距离直播开始${pushAppointmentTime}分钟内\n无法预约"
                        toastCenter(requireActivity(), view)
                    } else {
                        // isClick stays true until a response or an error arrives, so repeated
                        // taps send no duplicate booking or cancel requests.
                        if (isClick) return@setItemClickListener
                        appointment(programListItem, position)
                    }
                    // Runs straight away, before any booking response; the row that was booked is
                    // redrawn later by notifyItemChanged in appointment.
                    adapter!!.notifyDataSetChanged()
                    return@setItemClickListener
                }
                ProgramListItem.GuideItemState.APPOINTMENTED -> {
                    //取消预约
                    if (isClick) return@setItemClickListener
                    cancelAppointment(programListItem, position)
                    return@setItemClickListener
                }
                else -> {}
            }
        }
    }

    private var noProgram: TextView? = null
    /**
     * Shows the progress bar and sends the booking. On a true "state" it marks the item as booked
     * and keeps data.id as its appointmentId, which cancelAppointment later sends back.
     */
    private fun appointment(programItem: ProgramListItem, index: Int) {
        isClick = true
        view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        val map =  LinkedHashMap<String, Any>()
        map["user_id"] = UserInfo.userinfo.userid
        channelName?.let {
            map["title"] = it
        }
        
        map["type"] = 3
        contentID?.let {
            map["content_id"] = it
        }
        map["start_time"] = programItem.starttime
        map["end_time"] = programItem.endtime
        // 节目单id
        map["playbill_id"] = programItem.id
        map["name"] = programItem.name
        DataInvokeUtil.getLanmeLorApi().appointment(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<JSONObject> {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                    isClick = false
                    toastCenter(requireActivity(), "预约失败")
                }

                override fun onNext(t: JSONObject) {
                    view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    isClick = false
                    if (t.optBoolean("state")) {
                        programItem.setAppointment(true)
                        toastCenter(requireActivity(), "预约成功")
                        adapter!!.notifyItemChanged(index)
                        // Set on the same object that the adapter holds, so a later cancel on this
                        // row sends this id even though the row was redrawn just before.
                        programItem.setAppointmentId(t.optJSONObject("data").optInt("id"))
                    } else {
                        toastCenter(requireActivity(), "预约失败")
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    // Holding the subscription lets onDestroyView clear it, so a late response
                    // does not touch a view that is gone.
                    requestDisposables.add(d)
                }

            })
    }

    /**
     * Sends the item's stored booking id; on a true "state" it unmarks the item and redraws only
     * that row.
     */
    private fun cancelAppointment(programItem: ProgramListItem, index: Int) {
        view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        isClick = true
        val map =  LinkedHashMap<String, Any>()
        // An item appointed in an earlier session only has this id once getAppointmentList has
        // filled appointmentMap and the program list was marked from it.
        map["id"] = programItem.appointmentId

        DataInvokeUtil.getLanmeLorApi().cancelAppointment(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<JSONObject> {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                    isClick = false
                    toastCenter(requireActivity(), "取消预约失败")
                }

                override fun onNext(t: JSONObject) {
                    view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    isClick = false
                    if (t.optBoolean("state")) {
                        programItem.setAppointment(false)
                        toastCenter(requireActivity(), "取消预约成功")
                        adapter!!.notifyItemChanged(index)
                    } else toastCenter(requireActivity(), "取消预约失败")
                }

                override fun onSubscribe(d: Disposable) {
                    requestDisposables.add(d)
                }

            })
    }

    /**
     * Without a videoId or a date, it only shows the empty-list text and loads nothing, so item,
     * videoId and date keep their defaults.
     */
    override fun initOther() {
        super.initOther()
        val videoId = fragmentArguments.getString(VideoID)
        val date = fragmentArguments.getString(Date)
        val item: ArticleItem? = fragmentArguments.getParcelable(Item)
        contentID = fragmentArguments.getString(ContentID)
        channelName = fragmentArguments.getString(ChannelName)
        if (videoId.isNullOrEmpty() || date.isNullOrEmpty()) {
            setNoProgramListVisible(View.VISIBLE)
        } else {
            updateDate(item!!, videoId, date, false, contentID, channelName)
        }

        ReportManager.getInstance().view_tvshow_page(contentID, channelName, channelName)
    }

    @JvmOverloads
    fun updateDate(item: ArticleItem, videoId: String, date: String, isChangeChannel: Boolean = false, contentID: String?, channelName: String?, playTime: Long = 0L) {
        this.contentID = contentID
        this.channelName = channelName
        this.videoId = videoId
        this.date = date
        this.item = item
        // Appointments load in parallel with the program list. Items are marked from
        // appointmentMap when the list arrives, and again when the appointments arrive, so the
        // order of the two responses does not matter.
        if(UserInfo.isLogin(context)){
            getAppointmentList(contentID)
        }
        needScrollToPosition = false
        // Key for chooseIndexMap; it must be set before the selection rules below read it.
        currentDate = videoId + date
        // Destroys the previous invoker before a new one is created for this channel and date.
        programListInvoker?.destory()
        // A channel change drops every saved selection. Otherwise a saved index above -1 is
        // restored, and any other case starts with no selection.
        if (isChangeChannel) {
            adapter!!.chooseIndex = -1
            chooseIndexMap.clear()
            chooseIndexMap[currentDate!!] = -1
        } else if (chooseIndexMap.containsKey(currentDate) && chooseIndexMap[currentDate]!! > -1) adapter!!.chooseIndex = chooseIndexMap[currentDate!!]!!
        else {
            chooseIndexMap[currentDate!!] = -1
            adapter!!.chooseIndex = -1
        }
        // Empties the rows and stops the refresh timer until the new list arrives;
        // timerUpdateProgramList restarts the timer only after a non-empty day is shown.
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
        clearTimer()
        programListInvoker = VideoLiveProgramListInvoker(object : DataInvokeCallBack<LiveProgramListReciver> {
            // Applied to every row through forEachIndexed after the list is drawn.
            var findLive: (Int, ProgramListItem) -> Unit = NavigateLiveProgramFragmentLiveRowScroller(this@NavigateLiveProgramFragment)

            override fun fault(data: Any?) {
                println(data)
                setNoProgramListVisible(View.VISIBLE)
            }
            override fun success(reciver: LiveProgramListReciver) {
                if (reciver.state) {
                    if (reciver.programListItems?.size!! > 0) {
                        for (i in reciver.programListItems.indices){
                            // Only the entry whose date equals the requested date fills the
                            // adapter; a matching day with no programs shows the empty-list text
                            // instead.
                            if (date == reciver.programListItems[i].date){
                                val list = reciver.programListItems[i].programList
                                if (list.size == 0) {
                                    setNoProgramListVisible(View.VISIBLE)
                                } else {
                                    // A row is marked as booked only if appointmentMap already
                                    // holds its id. If the bookings arrive later,
                                    // getAppointmentList marks the rows again.
                                    for (item in list){
                                        if(appointmentMap.containsKey(item.id)){
                                            item.setAppointment(true)
                                            item.setAppointmentId(appointmentMap[item.id]!!)
                                        }else{
                                            item.setAppointment(false)
                                        }
                                    }
                                    adapter!!.data.addAll(list)
                                    // If start times are 100, 200 and 300 and playTime is 250, the
                                    // loop sets findIndex to 0, then 1, and stops at 300, so
                                    // chooseIndex becomes 1 and a scroll is requested. If the
                                    // first start is already at or after playTime, chooseIndex
                                    // becomes 0 and no scroll is requested. This selection
                                    // replaces the one restored earlier.
                                    if(playTime!=0L) {
                                        var findIndex = 0
                                        for (index in list.indices) {
                                            if (list[index].startLong >= playTime) break
                                            needScrollToPosition = true
                                            findIndex = index
                                        }
                                        adapter!!.chooseIndex = findIndex
                                    }
                                    adapter!!.notifyDataSetChanged()
                                    adapter!!.data.forEachIndexed(findLive)
                                    timerUpdateProgramList()
                                    setNoProgramListVisible(View.GONE)
                                }
                            }
                        }
                        // 所有节目交给父页面
                        val programs = mutableListOf<ProgramListItem>()
                        // Programs from every returned day go to the parent, not just the
                        // displayed date.
                        val projlist = reciver?.programListItems
                        projlist?.forEach {
                            programs.addAll(it.programList)
                        }
                        parentFragment.run {
                            if(this is NavigateLiveFragment){
                                setPrograms(programs)
                            }
                        }
                        return
                    }
                }
                // Reached when "state" is false or the response holds no days.
                setNoProgramListVisible(View.VISIBLE)
            }
        })
        programListInvoker?.getLiveVideoProgramList(item, date)
    }

    /**
     * Clears appointmentMap, then fills it as playbill_id to booking id. It only sets rows that
     * are present in the map to booked, and it leaves the other rows as they are. Errors are
     * ignored, so the rows simply keep their current state.
     */
    private fun getAppointmentList(contentID: String?) {
        appointmentMap.clear()
        DataInvokeUtil.getLanmeLorApi().getAppointmentList(UserInfo.getUserInfo(context).userid, 1, contentID, 1, 50)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<JSONObject> {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(t: JSONObject) {
                    if(t.optBoolean("state")){
                        val data = t.optJSONObject("data") ?: return
                        val meta = data.optJSONArray("meta") ?: return
                        for (i in 0 until meta.length()){
                            val id = meta.getJSONObject(i).optInt("playbill_id")
                            appointmentMap[id] = meta.getJSONObject(i).optInt("id")  // 预约保存的id
                        }
                        adapter?.data?.forEach {
                            if (appointmentMap.containsKey(it.id)) {
                                it.setAppointment(true)
                                it.setAppointmentId(appointmentMap[it.id]!!)
                            }
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

            })
    }

    private fun setNoProgramListVisible(visible: Int) {
        noProgram?.visibility = visible
    }


    /**
     * Resetting isClick here means a request cut off with the view does not leave booking taps
     * blocked when the view is created again.
     */
    override fun onDestroyView() {
        requestDisposables.clear()
        isClick = false
        super.onDestroyView()
    }

    /**
     * Stops the timer and the invoker and empties the rows, in addition to unregistering from
     * EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        ReportManager.getInstance().quit_play_live_tvshow(contentID,channelName,channelName)
        EventBus.getDefault().unregister(this)
        programListInvoker?.destory()
        adapter?.data?.clear()
        clearTimer()
    }

    /**
     * The interval emits at once and then every 10 seconds. Each tick redraws all rows, so the
     * adapter reads every item again. clearTimer runs first so that only one timer is ever active.
     */
    private fun timerUpdateProgramList() {
        clearTimer()
        disposeAble = Observable.interval(0, interval, TimeUnit.SECONDS)
                .compose(RxUtils.schedulersTransformer())
                .subscribe {
                    adapter?.notifyDataSetChanged()
                }
    }

    private fun clearTimer() {
        disposeAble?.run {
            if (!isDisposed) dispose()
        }
    }

    /**
     * Acts once per request, because the flag is cleared. The 400 ms delay gives the list time to
     * lay out before it scrolls to chooseIndex.
     */
    fun scrollToPosition() {
        if (needScrollToPosition) {
            needScrollToPosition = false
            programList?.postDelayed({
                programList?.scrollToPosition(adapter!!.chooseIndex)
            }, 400)
        }
    }

    /**
     * Reloads only when the login event leaves the user logged in, so the bookings are fetched
     * along with the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(event: LoginEvent) {
        if(UserInfo.isLogin(context)) updateDate(item!!, videoId, date, false, contentID, channelName)
    }

    /**
     * Any JSONObject posted on the default EventBus triggers a full reload with the stored values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(result: JSONObject){
        updateDate(item!!, videoId, date, false, contentID, channelName)
    }

    /**
     * 首次播放时选中正在直播的节目并交给父页面播放
     */
    fun setPlay(){
        // Runs at most once per isFirstPlay period, and only if the adapter holds a living row;
        // livingIndex is reset to -1 once it has been used.
        if(!isFirstPlay) return
        isFirstPlay = false
        adapter?.let {
            if(it.livingIndex == -1) return
            it.chooseIndex = it.livingIndex
            it.livingIndex = -1
            it.notifyDataSetChanged()
            if(it.getItem(it.chooseIndex) == null) return
            val handleLive: (NavigateLiveFragment, ProgramListItem) -> Unit = NavigateLiveProgramFragmentLiveHandler
            val programListItem = it.getItem(it.chooseIndex) as ProgramListItem
            parentFragment.run {
                if(this is NavigateLiveFragment){
                    handleLive(this, programListItem)
                }
            }
        }
    }

    /**
     * Selects the row whose id matches item2 and saves that choice for the current day. return@run
     * leaves only the search, so the redraw still runs. If no row matches, chooseIndex stays
     * unchanged, and the list still scrolls to it.
     */
    fun freshAdapter(item2: ProgramListItem) {
        adapter?.let {
            run {
                for (i in 0 until it.data.size) {
                    if (it.data[i].id == item2.id) {
                        it.chooseIndex = i
                        chooseIndexMap[currentDate!!] = i
                        return@run
                    }
                }
            }

            it.notifyDataSetChanged()
        }
        needScrollToPosition = true
        scrollToPosition()
    }

}
