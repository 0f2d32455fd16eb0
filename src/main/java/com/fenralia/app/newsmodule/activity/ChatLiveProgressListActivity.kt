/*
 * Shows the program guide of a live audio channel, grouped by date. onCreate reads the article,
 * status-bar colour, play state and a start/end time window from the intent extras, fills the
 * header views and requests the program list. The result arrives in ProgramListCallBack, which
 * fills the date adapter and picks a day. The date adapter holds this activity as its
 * DataInitCall, so onInitSelect receives a day index and loads that day's programs. Tapping a
 * program sends a local "PlayAction" broadcast and closes the screen. The toggle button sends
 * "ToggleAction" and then reads the play state from the bound AudioLivePlayService.
 */
package com.fenralia.app.newsmodule.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.activity.SwipeBackFragmentActivity
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.LiveProgramListReciver
import com.fenralia.app.model.news.LiveProgramListReciver.ProgramWeekItem
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.interfaces.DataInitCall
import com.fenralia.app.newsmodule.service.AbsAudioPlayService.AudioPlayBinder
import com.fenralia.app.newsmodule.service.AudioLivePlayService
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class ChatLiveProgressListActivity : SwipeBackFragmentActivity(), DataInitCall {

    var articleItem: ArticleItem? = null
    var liveProgramListInvoker: VideoLiveProgramListInvoker? = null
    private var proAdapter: ChatLiveProgramListAdapter? = null
    private var dateAdapter: ChatLiveProgramDateAdapter? = null
    var programListCallBack: ProgramListCallBack? = null
    /**
     * Stays empty until a successful response replaces it. Both onInitSelect and the date click
     * index into it by date position.
     */
    var programListItems: List<ProgramWeekItem> = ArrayList()
    /**
     * startLong and endLong come from the extras and are passed on to the program adapter. A
     * startLong above zero also picks which day is selected first; otherwise today is selected.
     */
    var startLong: Long = 0
    var endLong: Long = 0
    /**
     * Only stores or clears the binder, which arrives asynchronously after bindService. The toggle
     * button does nothing while the binder is null.
     */
    private val audioServiceConnect: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            serviceBinder = iBinder as AudioPlayBinder
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            serviceBinder = null
        }
    }
    private var serviceBinder: AudioPlayBinder? = null
    /**
     * Starts from the "isPlay" extra and is refreshed from the binder after each toggle.
     */
    var isPlay = true

    /**
     * position is a date index into programListItems.
     */
    override fun onInitSelect(position: Int) {
        val proList = programListItems[position].programList
        proAdapter?.setData(proList)
        proAdapter?.notifyDataSetChanged()
        if (!proList.isNullOrEmpty()) {
            // scroll to the program that is currently live
            for (i in proList.indices){
                val item = proList[i]
                val state = ProgramListItem.getItemState(item)
                if (state == ProgramListItem.GuideItemState.LIVE) {
                    val programList = findViewById<RecyclerView>(R.id.programList)
                    programList?.smoothScrollToPosition(i)
                }
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.chat_live_progress_activity
    }

    override fun getStatusBarColor(): Int {
        // The !! throws if the activity was started without extras.
        return intent.extras!!.getInt("COLOR")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        articleItem = intent.extras?.getParcelable<Parcelable>("data") as ArticleItem?
        val color: Int = intent.extras!!.getInt("COLOR")
        isPlay = intent.extras!!.getBoolean("isPlay")
        startLong = intent.extras!!.getLong("START_LONG")
        endLong = intent.extras!!.getLong("END_LONG")
        (findViewById<View>(R.id.bgImage) as ImageView).setBackgroundColor(color)
        val logo = findViewById<ImageView>(R.id.logo)
        logo.load(articleItem?.logo, 12)
        val playingLogo = findViewById<ImageView>(R.id.playingLogo)
        playingLogo.load(articleItem?.logo, 12)
        val title: TextView = findViewById(R.id.audioTitle)
        title.text = articleItem?.title
        val titleB: TextView = findViewById(R.id.audioTitleB)
        titleB.text = articleItem?.title
        val anchor: TextView = findViewById(R.id.anchor)
        anchor.text = "主播：" + articleItem?.Author
        val summary: TextView = findViewById(R.id.summary)
        summary.text = articleItem?.summary
        val source: TextView = findViewById(R.id.source)
        source.text = "来源：" + articleItem?.referName
        val sourceB: TextView = findViewById(R.id.sourceB)
        sourceB.text = "来源：" + articleItem?.referName

        // The callback must exist before the invoker is built, because the request goes out
        // immediately and its result comes back through this callback.
        programListCallBack = ProgramListCallBack()
        liveProgramListInvoker = VideoLiveProgramListInvoker(programListCallBack!!)
        liveProgramListInvoker!!.getLiveVideoProgramList(articleItem)
        val activity: Context = this
        findViewById<View>(R.id.backBtn)
            .setOnClickListener { finish() }
        // BIND_AUTO_CREATE creates the service if it is not already running. This bind is paired
        // with the unbind in onDestroy.
        bindService(
            Intent(activity, AudioLivePlayService::class.java),
            audioServiceConnect, BIND_AUTO_CREATE
        )

        val programDateList: RecyclerView = findViewById(R.id.programDateList)
        programDateList.layoutManager =
            ViewUtils.generateRecyclerLinearLayoutManager(activity, false)
        dateAdapter = ChatLiveProgramDateAdapter(activity)
        dateAdapter!!.call = this
        findViewById<RecyclerView>(R.id.programDateList)?.setAdapter(dateAdapter)
        // Tapping the date that is already selected is ignored. Any other date becomes selected,
        // and its programs are shown with the same time window re-applied.
        dateAdapter!!.setItemClickListener { position, view, data ->
            if (position != dateAdapter!!.selectedIndex) {
                dateAdapter!!.selectedIndex = position
                proAdapter?.setData(programListItems[position].programList)
                proAdapter?.startLong = startLong
                proAdapter?.endLong = endLong
                proAdapter?.notifyDataSetChanged()
            }
        }
        val programList: RecyclerView = findViewById(R.id.programList)
        programList.setLayoutManager(LinearLayoutManager(activity))
        // The program adapter is tinted with the main colour from the app server config.
        proAdapter = ChatLiveProgramListAdapter(
            activity,
            AppFactoryGlobalConfig.getAppServerConfigInfo(activity).mainColor
        )
        proAdapter!!.startLong = startLong
        proAdapter!!.endLong = endLong
        findViewById<RecyclerView>(R.id.programList).adapter = proAdapter
        // Programs in the COMING_SOON state only show a toast. Any other program is put into a
        // local broadcast as a Serializable extra, and then the screen finishes.
        proAdapter!!.setItemClickListener { position, view, data ->
            val item = proAdapter!!.getItem(position)
            val itemState = ProgramListItem.getItemState(item)
            if (ProgramListItem.GuideItemState.COMING_SOON == itemState) {
                ToastUtil.show(activity, "还没到播放时间")
                return@setItemClickListener
            }
            val intent = Intent()
            intent.action = "PlayAction"
            intent.putExtra("data", item as Serializable)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
            finish()
        }
        // Shows the play icon when audio is not playing and the pause icon when it is.
        if (!isPlay) {
            findViewById<ImageView>(R.id.image_toggle_audio_play).setImageResource(R.drawable.chat_audio_play)
        } else {
            findViewById<ImageView>(R.id.image_toggle_audio_play).setImageResource(R.drawable.chat_audio_pause)
        }
        // Runs only when the service is bound. Clicks are disabled for 300 ms; after that the
        // binder's isPlay decides the icon, so the icon reflects the service state rather than a
        // local flip.
        findViewById<ImageView>(R.id.image_toggle_audio_play).setOnClickListener {
            if (serviceBinder != null) {
                val intent = Intent()
                intent.action = "ToggleAction"
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                findViewById<ImageView>(R.id.image_toggle_audio_play).isClickable = false
                findViewById<ImageView>(R.id.image_toggle_audio_play).postDelayed({
                    findViewById<ImageView>(R.id.image_toggle_audio_play).isClickable = true
                    isPlay = serviceBinder!!.isPlay
                    if (!isPlay) {
                        findViewById<ImageView>(R.id.image_toggle_audio_play)
                            .setImageResource(R.drawable.chat_audio_play)
                    } else {
                        findViewById<ImageView>(R.id.image_toggle_audio_play)
                            .setImageResource(R.drawable.chat_audio_pause)
                    }
                }, 300)
            }
        }
        // Opens the share popup for the current article with an empty CatalogItem, anchored on the
        // window's decor view.
        findViewById<View>(R.id.shareBtn)
            .setOnClickListener {

                ShareGridPopUtils.show(
                    activity, articleItem,
                    CatalogItem(), false,
                    false, window.decorView
                )
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding made in onCreate.
        unbindService(audioServiceConnect)
    }

    inner class ProgramListCallBack : DataInvokeCallBack<LiveProgramListReciver> {
        /**
         * Replaces the whole list. A null or empty result shows a "no program list" toast and
         * leaves the date list unchanged.
         */
        override fun success(data: LiveProgramListReciver) {
            programListItems = data.programListItems
            if (programListItems.isNullOrEmpty()) {
                ToastUtil.showCustomView(this@ChatLiveProgressListActivity, R.string.no_audioprogramlist)
                return
            }
            dateAdapter?.setData(data.programListItems)
            // The selected day is an eight-digit year-month-day string, formatted in the device's
            // default time zone. It is taken from startLong when that is positive, otherwise from
            // the current time.
            val format: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            val format2: String = if(startLong > 0) {
                format.format(startLong)
            }else{
                format.format(System.currentTimeMillis())
            }
            dateAdapter?.setSelectedDay(format2)
        }

        /**
         * A failure is only logged, so both lists stay as they were.
         */
        override fun fault(data: Any) {
            Log.d(
                this@ChatLiveProgressListActivity.TAG, "get audio live programlist failed:" + data
            )
        }
    }

}
