/*
 * Drives one feed card for live radio: a horizontal carousel of stations, a program guide for one
 * day, a two-column grid of the selected station's entries and a play/pause button.
 * setViewHolderData parses the component's element JSON into stations and scrolls the carousel to
 * a position past the station count, so handlers reduce positions modulo that count. Settling on a
 * station or tapping one selects it and requests its program list; success then fills the guide
 * and stores the live slot in playPos. Playback runs in AudioLivePlayService through start
 * intents. Live audio uses the station's ANDROID url, while a past program first fetches a replay
 * url through LivePlayBackUrlReceiver. All handlers share isPlaying, replay and playPos, and the
 * ReadNewsObject singleton and EventBus status events keep the button in step with playback
 * started elsewhere.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvarex.project.shanshipin.bean.AudioStatusChanged
import com.torvarex.project.shanshipin.widget.CenterLayoutManager
import com.fenralia.app.assembly.util.DateParse
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.LiveProgramListReciver
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.model.news.kt.AudioListItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.AudioListAdapter
import com.fenralia.app.newsmodule.adaptor.GungboAdapter
import com.fenralia.app.newsmodule.adaptor.ProgramAdapter
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase
import com.fenralia.app.newsmodule.broadcast.AudioVodBroadcast
import com.fenralia.app.newsmodule.service.AudioConst
import com.fenralia.app.newsmodule.service.AudioLivePlayService
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.newsmodule.utils.KillMusicUtils
import com.fenralia.app.newsmodule.utils.LiveMediaPlayBackInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.TopSmoothScroller
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker
import com.fenralia.app.newsmodule.view.ProgramDialog
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.util.TimeUtils
import com.utils.read.ReadNewsObject

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import pl.droidsonroids.gif.GifImageView

/*  音频轮播  */
class Component50Holder(itemView: View) : ViewHolderBase(itemView),View.OnClickListener, AudioVodBroadcast.AudioVodBroad,
      DataInvokeCallBack<LiveProgramListReciver?>, IEvent, ReadNewsObject.OnCloseListener, ReadNewsObject.OnShowListener {
    /**
     * Carousel of stations; its adapter positions run past the station count, so handlers reduce
     * them with % mAdapter.data.size.
     */
    var recyclerView: RecyclerView
    /**
     * Two-column grid holding the list entries of the selected station.
     */
    var audioList: RecyclerView
    var audioListAdpter = AudioListAdapter(R.layout.layout_audio_grid_item)
    var mAdapter: GungboAdapter
    /**
     * Play/pause toggle; its drawable switches between the playing and paused icons wherever
     * isPlaying changes.
     */
    var img_kaiguan: GifImageView
    var text_title: TextView
    var text_desc: TextView
    /**
     * Station currently chosen in the carousel; the toggle, guide clicks and playback-url lookups
     * all read it, and it stays null until a station is selected.
     */
    var selectArticleItem: ArticleItem? = null
    /**
     * Opens the week program dialog; it is disabled while a program list request is pending and
     * re-enabled in success.
     */
    private val layout_jiemudan: LinearLayout
    private val programRecycler: RecyclerView
    private val programAdapter: ProgramAdapter
    private val programDialog: ProgramDialog
    /**
     * Days of programs from the last successful list request, handed to the dialog and indexed by
     * the day picked there.
     */
    var programList = ArrayList<LiveProgramListReciver.ProgramWeekItem>()
    var liveProgramListInvoker = VideoLiveProgramListInvoker(this)
    /**
     * Resolves a replay url for a past program and hands the response to LivePlayBackUrlReceiver.
     */
    var liveMediaPlayBackInvoker = LiveMediaPlayBackInvoker(LivePlayBackUrlReceiver())
    var snapHelper = LinearSnapHelper()
    val smoothScroller = TopSmoothScroller(getContext())
    var horizontalBroadcastManager = CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
    /**
     * True until the carousel first settles; that first settle selects a station and loads its
     * guide but skips filling the grid and auto-playing.
     */
    var start = true
    /**
     * Set by a drag and consumed when scrolling goes idle, so a settle runs the selection logic
     * only after a drag or on the first settle.
     */
    var move = true
    /**
     * CDN encryption config string of the selected station, read from its audio JSON and passed
     * both to the service and to URLAuth.EncrptMode.
     */
    var cdnEncrypt = ""
    var reviewUrl = ""
    var originalUrl = ""
    /**
     * Playback url fetched for a past program; the toggle plays it again while replay is true.
     */
    var replayUrl = ""
    /**
     * Index of today's entry in the program list; every path through success leaves it at 0.
     */
    var leftPos = 0
    private var componentItem: ComponentItem? = null
    /**
     * Makes setViewHolderData take effect only once per holder.
     */
    private var isLoadData = false
    /**
     * False while a program list is loading; the toggle refuses to play until success sets it.
     */
    var isLoaded = false
    /**
     * Local mirror of playback state, written by the play and pause calls, EventBus status events
     * and the floating window callback.
     */
    var isPlaying = false
    /**
     * Index of the selected or live program in the shown guide; a newly loaded guide can be
     * shorter, hence the size checks before it is used.
     */
    var playPos = 0
    var replay = false   //是否为回听

    //轮播图的顺序
    private var currentBroadcastPostion = 0

    override fun onClick(v: View) {}
    /**
     * Registers this holder with the ReadNewsObject listeners and EventBus, which destroy must
     * undo; the listeners below depend on the views found first.
     */
    init {
        recyclerView = itemView.findViewById(R.id.recyclerView)
        audioList = itemView.findViewById(R.id.audio_list)
        mAdapter = GungboAdapter(R.layout.layout_guangbo_item)
        img_kaiguan = itemView.findViewById(R.id.img_kaiguan)
        text_title = itemView.findViewById(R.id.text_title)
        text_desc = itemView.findViewById(R.id.text_desc)
        layout_jiemudan = itemView.findViewById(R.id.layout_jiemudan)
        programRecycler = itemView.findViewById(R.id.program_list)
        programAdapter = ProgramAdapter(R.layout.item_program_58holder)
        programDialog = ProgramDialog(getContext())
        ReadNewsObject.getInstance(getContext()).addCloseListener(this);
        ReadNewsObject.getInstance(getContext()).addShowListener(this);
        EventBus.getDefault().register(this)
        recyclerView.setLayoutManager(LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false))
        // Snaps the nearest station into place so that findSnapView can report which station
        // settled.
        snapHelper!!.attachToRecyclerView(recyclerView)
        mAdapter.bindToRecyclerView(recyclerView)
        // setRecycler replaces the plain layout manager set above with horizontalBroadcastManager,
        // whose smoothScrollToPosition the station tap uses.
        setRecycler()

        //开侧按钮点击事件
        img_kaiguan.setOnClickListener(View.OnClickListener {
            // A program must be known before one can be marked, so playing is refused until a list
            // has loaded.
            if (!isLoaded) {
                ToastUtil.show(getContext(), "数据加载中，请稍后")
                return@OnClickListener
            }
            if (isPlaying) {
                // Clearing every selection on pause leaves no program highlighted while stopped.
                for (i in programAdapter.data) {
                    i.selected = false
                }
                programAdapter.notifyDataSetChanged()
                pauseAudio()
            } else {
                // An empty or shorter guide has no program at playPos to mark.
                if (programAdapter.data.size > playPos) {
                    (programAdapter.data[playPos] as ProgramListItem).selected = true
                    programAdapter.notifyDataSetChanged()
                    text_desc.setText("正在直播：" + (programAdapter.data[playPos] as ProgramListItem).name)
                }
                // Resumes whatever played last: the replay url if a past program was chosen,
                // otherwise the station's live stream.
                if (replay) {
                    startPlay(replayUrl, selectArticleItem, true)
                } else {
                    playAudio(selectArticleItem)
                }
            }
        })

        /* 电台listRecycler */
        audioList.setLayoutManager(GridLayoutManager(getContext(), 2))
        audioListAdpter.bindToRecyclerView(audioList)
        // Shows the week dialog at the current slot; choosing a program switches the guide to that
        // day and plays it live or as a replay.
        layout_jiemudan.setOnClickListener(View.OnClickListener { v: View? ->
            programDialog.show()
            programDialog.isAudio = true
            programDialog.setData(programList, playPos)
            programDialog.onProgramClick = ProgramDialog.OnProgramClick { item: ProgramListItem, select: Int, position: Int ->
                programDialog.dismiss()
                // The guide now shows the chosen day, so position indexes that day's list from
                // here on.
                programAdapter.setNewData(programList.get(select).programList)
                // At 0 there is no earlier item, so both scrolls target 0; otherwise the jump
                // lands one short and the smooth scroll covers the last step, e.g. position 5
                // jumps to 4 and then glides to 5.
                if (position == 0) {
                    programRecycler.scrollToPosition(position)
                    programRecycler.smoothScrollToPosition(position)
                } else {
                    programRecycler.scrollToPosition(position - 1)
                    programRecycler.smoothScrollToPosition(position)
                }
                //回放不可用
                if ((ProgramListItem.getItemState(item)
                            == ProgramListItem.GuideItemState.COMING_SOON) || !item.imageUrl
                            .isNullOrEmpty()
                ) {
                    if (ProgramListItem.getItemState(item) != ProgramListItem.GuideItemState.COMING_SOON) {
                        ToastUtil.show(getContext(), "节目因版权原因暂不提供收听")
                    }
                } else {
                    // Moves the highlight to the chosen slot; the old slot is cleared only if it
                    // still exists in the new day's list.
                    if (programAdapter.data.size > playPos) (programAdapter.data[playPos] as ProgramListItem).selected =
                        false
                    (programAdapter.data[position] as ProgramListItem).selected =
                        true
                    playPos = position
                    text_desc.setText(
                        "正在直播：" + (programAdapter.data[playPos] as ProgramListItem).name
                    )
                    programAdapter.notifyDataSetChanged()
                    // A program on air plays the station's live stream, started 500 ms after the
                    // stop request sent by pauseAudio.
                    if (ProgramListItem.getItemState(item) == ProgramListItem.GuideItemState.LIVE) {
                        pauseAudio()
                        programRecycler.postDelayed(Runnable {
                            playAudio(
                                selectArticleItem
                            )
                        }, 500)
                        return@OnProgramClick
                    }
                    // Past program: its start and end times bound the replay requested below,
                    // along with the station's reviewUrl and a code derived from cdnEncrypt and
                    // the app's CDN key and IV. DateParse must return a date for both times, since
                    // the !! throws otherwise. The answer arrives in LivePlayBackUrlReceiver.
                    val dateStart = DateParse.parseDate(item.starttime, null)
                    val dateEnd = DateParse.parseDate(item.endtime, null)

                    // 加密方式
                    val code = URLAuth.EncrptMode(
                        cdnEncrypt,
                        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key,
                        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                    )
                    pauseAudio()
                    liveMediaPlayBackInvoker!!.getLiveUrlPlayBackUrl(
                        getReviewUrl(selectArticleItem),
                        if (code != null) code.code else "",
                        dateStart!!.time,
                        dateEnd!!.time
                    )
                }
            }
        })
        programRecycler.setLayoutManager(LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false))
        programAdapter.bindToRecyclerView(programRecycler)
        programAdapter.isAudio = true
        // Applies the same rules as the dialog choice to a tap in the visible guide row, where
        // position already indexes the shown day.
        programAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item = adapter.getItem(position) as ProgramListItem
            //回放不可用
            if ((ProgramListItem.getItemState(item)
                        == ProgramListItem.GuideItemState.COMING_SOON) || !item.imageUrl
                        .isNullOrEmpty()
            ) {
                if (ProgramListItem.getItemState(item) != ProgramListItem.GuideItemState.COMING_SOON) {
                    ToastUtil.show(getContext(), "节目因版权原因暂不提供收听")
                }
                return@setOnItemClickListener
            }
            if (programAdapter.data.size > playPos) (programAdapter.data[playPos] as ProgramListItem).selected = false
            (programAdapter.data[position] as ProgramListItem).selected = true
            playPos = position
            text_desc.setText("正在直播：" + (programAdapter.data[playPos] as ProgramListItem).name)
            programAdapter.notifyDataSetChanged()
            if (ProgramListItem.getItemState(item) == ProgramListItem.GuideItemState.LIVE) {
                pauseAudio()
                programRecycler.postDelayed({ playAudio(selectArticleItem) }, 500)
                return@setOnItemClickListener
            }
            val dateStart = DateParse.parseDate(item.starttime, null)
            val dateEnd = DateParse.parseDate(item.endtime, null)

            // 加密方式
            val code = URLAuth.EncrptMode(
                cdnEncrypt,
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key,
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
            )
            pauseAudio()
            liveMediaPlayBackInvoker!!.getLiveUrlPlayBackUrl(
                getReviewUrl(selectArticleItem),
                if (code != null) code.code else "",
                dateStart!!.time,
                dateEnd!!.time
            )
        }
        // -1 until a station is chosen by a tap or by the delayed step in setViewHolderData.
        currentBroadcastPostion = -1
    }

    /**
     * Status posted by the playback side; it is delivered on the main thread, so the icon can be
     * set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioStatusChanged(status: AudioStatusChanged) {
        if (status.playing) {
            isPlaying = true
            img_kaiguan.setImageResource(R.drawable.icon_audio_live_playing)
        } else {
            isPlaying = false
            img_kaiguan.setImageResource(R.drawable.play_zujian)
        }
    }

    /**
     * Stops the live stream through KillMusicUtils and shows the paused icon; replay is left as it
     * is, so the toggle resumes the same kind of stream.
     */
    private fun pauseAudio() {
        Log.e("broadcast", "pauseAudio")
        isPlaying = false
        KillMusicUtils.stopAudioLive(getContext())
        img_kaiguan.setImageResource(R.drawable.play_zujian)
    }

    /**
     * Plays a station's live stream; an item without audio JSON does nothing and leaves all state
     * untouched.
     */
    private fun playAudio(item: ArticleItem?) {
        // Stops on-demand audio before the live stream starts.
        KillMusicUtils.stopAudioVod(getContext())
        val playstr = item?.audio
        if (playstr != null) {
            Log.e("broadcast", "playAudio")
            replay = false
            isPlaying = true
            cdnEncrypt = JSONObject(playstr).optString("cdnConfigEncrypt")
            val intent = Intent()
            // Live starts pass false in this extra, where startPlay passes its isReplay argument.
            intent.putExtra("android.intent.action.ATTACH_DATA", false)
            intent.putExtra("Action", AudioConst.PlayLive)
            intent.putExtra("url", getUrl(item))
            intent.putExtra("data", item as Parcelable?)
            intent.putExtra("cdnEncrypt", cdnEncrypt)
            intent.setClass(getContext(), AudioLivePlayService::class.java)
            getContext().startService(intent)
            img_kaiguan.setImageResource(R.drawable.icon_audio_live_playing)
            // The item is tagged type 10 and published to ReadNewsObject with the playing flag;
            // setViewHolderData reads both back to restore the playing station.
            item?.type = 10
            ReadNewsObject.getInstance(getContext()).article = item
            ReadNewsObject.getInstance(getContext()).isPlaying = isPlaying
        }
    }

    /**
     * Plays a given url, used for program replays; unlike playAudio it always sets replay and also
     * sends the CDN key and IV to the service.
     */
    fun startPlay(url: String?, item: ArticleItem?, isReplay: Boolean) {
        KillMusicUtils.stopAudioVod(getContext())
        isPlaying = true
        replay = true
        val intent = Intent()
        intent.putExtra("android.intent.action.ATTACH_DATA", isReplay)
        intent.putExtra("Action", AudioConst.PlayLive)
        intent.putExtra("url", url)
        intent.putExtra("data", item as Parcelable?)
        intent.putExtra("cdnEncrypt", cdnEncrypt)
        intent.putExtra("cdn_iv", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)
        intent.putExtra("cdn_key", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key)
        intent.setClass(getContext(), AudioLivePlayService::class.java)
        getContext().startService(intent)
        img_kaiguan.setImageResource(R.drawable.icon_audio_live_playing)
        item?.type = 10
        ReadNewsObject.getInstance(getContext()).article = item
        ReadNewsObject.getInstance(getContext()).isPlaying = isPlaying
    }

    /**
     * Returns the url of the first ANDROID entry, or "" when the item has no audio JSON or the
     * array is empty or missing.
     */
    private fun getUrl(item: ArticleItem?): String {
        var audios = ""
        audios = item?.audio ?: return ""
        val `object` = JSONObject(audios)
        var url: String = ""
        try {
            val aos = `object`.optJSONArray("ANDROID")
            if (aos.length() != 0) {
                url = aos.optJSONObject(0).optString("url")
            }
        } catch (e: Exception) {
        }
        return url
    }

    /**
     * Same lookup as getUrl but reads reviewUrl, the address the replay request is built from.
     */
    private fun getReviewUrl(item: ArticleItem?): String {
        var audios = ""
        audios = item?.audio ?: return ""
        val `object` = JSONObject(audios)
        var url: String = ""
        try {
            val aos = `object`.optJSONArray("ANDROID")
            if (aos.length() != 0) {
                url = aos.optJSONObject(0).optString("reviewUrl")
            }
        } catch (e: Exception) {
        }
        return url
    }

    /**
     * Returns an empty string for an item without audio JSON.
     */
    private fun getCdnConfigEncrypt(item: ArticleItem?): String {
        val playstr = item?.audio
        return if (playstr != null) JSONObject(playstr).optString("cdnConfigEncrypt") else ""
    }

    /**
     * Wires the carousel: a drag pauses playback, settling selects a station, and a tap either
     * opens the station or selects it.
     */
    fun setRecycler() {
        recyclerView.setLayoutManager(horizontalBroadcastManager)
        // A drag pauses playback at once and arms move; returning false lets the RecyclerView
        // scroll as usual.
        recyclerView.setOnTouchListener { view, motionEvent ->
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (isPlaying) {
                    pauseAudio()
                }
                move = true
            }
            false
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once motion stops, the snapped child gives the chosen station, e.g. with 3
                // stations a snapped position of 31 gives 31 % 3 = 1, the second station.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (move) {
                        move = false
                        val view = snapHelper.findSnapView(recyclerView.layoutManager)
                        val position: Int
                        val actualPosition: Int
                        // With no snapped view or no stations, index 0 is used.
                        if (view == null || mAdapter.data.size == 0) {
                            actualPosition = 0
                            position = 0
                        } else {
                            position = recyclerView.getChildAdapterPosition(view)
                            actualPosition = position % mAdapter.data.size
                        }
                        Log.e(
                            "broadcast",
                            "position: " + position + "\t\t\t\tactualPosition: " + actualPosition
                        )
                        val item = mAdapter.data[actualPosition] as ArticleItem
                        selectArticleItem = item
                        text_title.setText(item.title)
                        Log.e("holder vid", selectArticleItem?.vid.toString())
                        // Only stations with a vid request a program list; the guide is emptied,
                        // its dialog disabled and isLoaded cleared until success arrives.
                        if (!selectArticleItem!!.vid.isNullOrEmpty()) {
                            layout_jiemudan.setEnabled(false)
                            isLoaded = false
                            programAdapter.setNewData(ArrayList<ProgramListItem>())
                            liveProgramListInvoker!!.getLiveVideoProgramListByDays(
                                selectArticleItem!!, 6, 0
                            )
                        }
                        // On the first settle, return before filling the grid and auto-playing.
                        if (start) {
                            start = false
                            return
                        }
                        audioListAdpter.setNewData(item.list)
                        // When nothing is playing, the urls and encryption config are refreshed
                        // and live playback starts 500 ms later.
                        if (!isPlaying) {
                            pauseAudio()
                            text_title.postDelayed(Runnable {
                                reviewUrl = getReviewUrl(selectArticleItem)
                                originalUrl = getUrl(selectArticleItem)
                                cdnEncrypt = getCdnConfigEncrypt(selectArticleItem)
                                playAudio(selectArticleItem)
                            }, 500)
                        }
                    }
                }
            }
        })
        // Tapping the station already selected opens it; tapping another station selects it,
        // centers it and loads its guide.
        mAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            Log.e("broadcast", "position: $position")
            val item = adapter.getItem(position) as ArticleItem
            // Reduces the adapter position to an index into the element array, e.g. position 32
            // with 3 stations gives 2.
            val i = position % mAdapter.data.size
            if (isPlaying) {
                pauseAudio()
            }
            if (selectArticleItem == item) {
                // The tapped station's entry in the component's original element JSON supplies the
                // title of the catalog passed when opening the item.
                val broadCtrObject = componentItem?.orginDataObject?.optJSONArray("element")?.optJSONObject(i)
                val catalogItem = CatalogItem()
                catalogItem.catname = broadCtrObject?.optString("title", "")
                catalogItem.catid = componentItem?.navigate_id.toString()
                catalogItem.styleOther = componentItem?.style_other

                val catalogItemTmp = CatalogItem()
                catalogItemTmp.catid = broadCtrObject?.optString("catalogId", "")
                catalogItemTmp.catname = broadCtrObject?.optString("title", "")

                NewsItemClickUtils.OpenItemNewsHandle(
                    getContext(),
                    10,
                    item as Parcelable,
                    catalogItem
                )
            } else {
                // Mirrors the settle handler, but this centering scroll does not set move, so the
                // settle that follows is ignored.
                currentBroadcastPostion = position
                selectArticleItem = item
                text_title.setText(item.title)
                horizontalBroadcastManager.smoothScrollToPosition(
                    recyclerView,
                    RecyclerView.State(),
                    position
                )
                audioListAdpter.setNewData(item.list)
                Log.e("holder vid", selectArticleItem?.vid.toString())
                if (!selectArticleItem!!.vid.isNullOrEmpty()) {
                    layout_jiemudan.setEnabled(false)
                    isLoaded = false
                    programAdapter.setNewData(ArrayList<ProgramListItem>())
                    liveProgramListInvoker!!.getLiveVideoProgramListByDays(
                        selectArticleItem!!, 6, 0
                    )
                }
                // pauseAudio above has already cleared isPlaying, so every switch ends with the
                // new station playing live after 500 ms.
                if (!isPlaying) {
                    pauseAudio()
                    text_title.postDelayed(Runnable { playAudio(selectArticleItem) }, 500)
                }
            }
        })
        // A grid tap opens the component target using the element at the same position, rewritten
        // with the entry's id as catalogId and type 123.
        audioListAdpter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            val articleItemTmp = adapter.getItem(position) as AudioListItem

            if (isPlaying) {
                pauseAudio()
            }

            var broadCtrObject : JSONObject? = null
            // A missing componentItem, array or entry leaves broadCtrObject null, and the open
            // call then receives null.
            try {
                broadCtrObject = componentItem!!.orginDataObject.optJSONArray("element").optJSONObject(position)
            }catch (ex : Exception) {ex.printStackTrace()}

            if(broadCtrObject != null) {
                // put changes the JSON held by componentItem itself, so these values stay on that
                // element for later taps.
                broadCtrObject.put("catalogId", articleItemTmp.id)
            }
            if(broadCtrObject != null) {
                broadCtrObject.put("type", 123)
            }
            ComponentClickUtils.OpenItemComponent(getContext(), componentItem, broadCtrObject);
            }
        )

        recyclerView.addOnLayoutChangeListener(View.OnLayoutChangeListener { v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->

        })
    }

    /**
     * Loads the stations once per holder; a null or empty parse result returns before isLoadData
     * is set, so a later call can try again.
     */
    fun setViewHolderData(componentItem: ComponentItem) {
        if (isLoadData) return
        if (this.componentItem == componentItem) return
        this.componentItem = componentItem
        val res = componentItem.element
        val articles =
            JSON.parseArray(res, ArticleItem::class.java) ?: ArrayList()
        if (articles.isEmpty()) return
        mAdapter.setNewData(articles)
        // Starts at ten times the station count, a multiple of it, so the first station shows:
        // with 3 stations, position 30 and 30 % 3 = 0.
        recyclerView.scrollToPosition(articles.size * 10)
        // After 200 ms the playing state is restored: if ReadNewsObject reports a station from
        // this list playing, the target moves to it, e.g. the third of 3 gives 30 + 2 = 32.
        recyclerView!!.postDelayed({
            currentBroadcastPostion = articles.size * 10

            //判断是否在播放
            var isPlay = false
            //获取播放的内容
            val playingItem = ReadNewsObject.getInstance(getContext()).article
            if (playingItem != null && ReadNewsObject.getInstance(getContext()).isPlaying) {
                for (i in articles.indices) {
                    if (playingItem == articles[i]) {
                        currentBroadcastPostion = articles.size * 10 + i
                        isPlay = true
                        break
                    }
                }
            }
            recyclerView.smoothScrollToPosition(currentBroadcastPostion)
            selectArticleItem = mAdapter.getItem(currentBroadcastPostion)
            text_title.setText(selectArticleItem?.title)
            Log.d("APPTAG", "$currentBroadcastPostion  title:${selectArticleItem?.title}")
            audioListAdpter.setNewData(selectArticleItem?.list)
            reviewUrl = getReviewUrl(selectArticleItem)
            originalUrl = getUrl(selectArticleItem)
            cdnEncrypt = getCdnConfigEncrypt(selectArticleItem)
            // For a station already playing, only the flag and icon are set and no start intent is
            // sent; the live program's name is shown after a further 500 ms if the guide holds
            // playPos by then.
            if (isPlay) {
                isPlaying = true
                img_kaiguan.setImageResource(R.drawable.icon_audio_live_playing)
                programRecycler.postDelayed({
                    if (programAdapter.data != null && programAdapter.data.size > playPos) text_desc.setText(
                        "正在直播：" + (programAdapter.data[playPos] as ProgramListItem).name
                    )
                }, 500)
            }
        }, 200)
        // Set as soon as the delayed step is scheduled, so later calls return at once even before
        // that step runs.
        isLoadData = true
    }

    /**
     * 播放控制广播接收者
     */
    override fun audioComplete(intent: Intent?) {}
    override fun updateCurrentTime(intent: Intent?) {}

    /**
     * Flips the play state through the service with Pause or OnResume; the button icon is not
     * changed here.
     */
    override fun togglePauseAudio(intent: Intent?) {
        val mIntent = Intent()
        mIntent.setClass(getContext(), AudioLivePlayService::class.java)
        if (isPlaying) {
            isPlaying = false
            mIntent.putExtra("Action", AudioConst.Pause)
        } else {
            isPlaying = true
            mIntent.putExtra("Action", AudioConst.OnResume)
        }
        getContext().startService(mIntent)
    }

    override fun seekComplete() {}
    /**
     * Fills the week for the dialog and shows one day in the guide row, with playPos on that day's
     * live program.
     */
    override fun success(data: LiveProgramListReciver?) {
        if (data != null) {
            val programListItemList = data.programListItems
            if (programListItemList != null) {
                programList.clear()
                programList.addAll(programListItemList)
                // Finds today's date: e.g. with 7 days and today at index 6, leftPos becomes 6,
                // both lists are reversed and index 0 then holds today.
                if (!programListItemList.isEmpty()) {
                    //当天的时间位于第几位
                    for (i in programListItemList.indices) {
                        if (TimeUtils.isToday(
                                programListItemList[i].date,
                                TimeUtils.YYYYMMDD_2_FORMAT
                            )
                        ) {
                            leftPos = i
                            break
                        }
                    }
                    if (leftPos > 0) {
                        programListItemList.reverse()
                        programList.reverse()
                        leftPos = 0
                    }
                    programAdapter.setNewData(programListItemList[leftPos].programList)
                    val list =
                        programListItemList[leftPos].programList
                    // The last program in LIVE state wins; if none is live, playPos keeps its old
                    // value.
                    for (i in list.indices) {
                        if (ProgramListItem.getItemState(list[i]) == ProgramListItem.GuideItemState.LIVE) {
                            programRecycler.scrollToPosition(i)
                            playPos = i
                        }
                    }
                }
                // Re-enables the dialog and the toggle even when the list came back empty.
                layout_jiemudan.setEnabled(true)
                isLoaded = true
            }
        }
    }

    override fun fault(data: Any?) {}

    /**
     * 易悬浮相关
     */
    override fun destroy() {
        // Undoes the registrations made in init; until it runs, the ReadNewsObject singleton and
        // EventBus keep references to this holder.
        ReadNewsObject.getInstance(getContext()).removeCloseListener(this);
        ReadNewsObject.getInstance(getContext()).removeShowListener(this);
        EventBus.getDefault().unregister(this)
    }

    override fun onEasyFloatClose() {
        if (getContext() == null) return
    }

    /**
     * The floating player reports its play state, and the button mirrors it.
     */
    override fun onEasyFloatShow(isPlay: Boolean) {
        if (isPlay) {
            isPlaying = true
            img_kaiguan.setImageResource(R.drawable.icon_audio_live_playing)
        } else {
            isPlaying = false
            img_kaiguan.setImageResource(R.drawable.play_zujian)
        }
    }

    /**
     * Handles the replay url response: a fault is ignored, and a response without a url shows an
     * error toast.
     */
    inner class LivePlayBackUrlReceiver : DataInvokeCallBack<BaseMessageReciver?> {
        override fun success(data: BaseMessageReciver?) {
            if (data != null && data.state) {
                val playData = data.orginData.optJSONObject("data")
                if (playData == null || TextUtils.isEmpty(
                        playData.optString("url")
                    )
                ) {
                    ToastUtil.show(getContext(), R.string.getplaybackurlerror)
                    return
                }
                replayUrl = playData.optString("url")
                val intent = Intent()
                // ChangeLine goes to the service before startPlay starts the replay url with
                // replay set.
                intent.putExtra("Action", AudioConst.ChangeLine)
                intent.setClass(getContext(), AudioLivePlayService::class.java)
                getContext().startService(intent)
                startPlay(replayUrl, selectArticleItem, true)
            }
        }

        override fun fault(data: Any?) {}
    }
}
