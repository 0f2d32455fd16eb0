/*
 * Runs one floating audio-reading bar for articles. getInstance keeps a single object on the
 * application context, show builds the EasyFloat window and binds its views, and play or rePlay
 * send start intents with the current article to the playback service. Progress and completion
 * come in through the registered receiver and go out to PlayerStatusListener callbacks, while the
 * check box pauses, resumes or replays. A one-second timer collapses the expanded bar after a few
 * idle seconds. Touches and drags reset that count, and the play icon expands the bar again.
 */
package com.utils.read

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.AudioLiveDetailActivityHalf
import com.fenralia.app.newsmodule.activity.AudioVodDetailActivityHalf
import com.fenralia.app.newsmodule.broadcast.AudioVodBroadcast
import com.fenralia.app.newsmodule.service.AudioLivePlayService
import com.fenralia.app.newsmodule.service.AudioConst
import com.fenralia.app.newsmodule.service.AudioVodPlayService
import com.fenralia.app.newsmodule.service.servicenotification.MediaNotificationManager
import com.fenralia.app.newsmodule.utils.KillMusicUtils
import java.util.Timer
import java.util.TimerTask

/**
 * Implements the check-box, broadcast and click callbacks itself, so bindView and registerReceiver
 * register this same object as the handler.
 */
class ReadNewsObject private constructor(val context: Context) : CompoundButton.OnCheckedChangeListener, AudioVodBroadcast.AudioVodBroad,View.OnClickListener {


    private var mCloseView: ImageView?=null
    private var mContainer:View?=null
    private var mTitleText: TextView?=null
    private var mTimeText: TextView?=null
    /**
     * Visible only while the bar is collapsed: close shows it and open hides it.
     */
    private var playIcon: ReadPlayView4?=null
    // 自动收起倒计时（秒）
    private var time = 5
    /**
     * Raw screen coordinates of the latest touch-down, written by the touch callback in show.
     */
    var downX=0f
    var downY=0f
    /**
     * Both are null while no countdown runs. The task nulls them when it reaches zero, which lets
     * resetTimeTask start a fresh one.
     */
    private var mTimer: Timer?=null
    private var mTimerTask: TimerTask?=null


    /**
     * True while the bar is expanded. close and open flip it, and each acts only when it would
     * change.
     */
    private var openState = true;

    /**
     * Called from the EasyFloat layout callback each time the window is built. It wires the close
     * button, check box, title, time text and play icon to this object, marks the bar expanded and
     * starts or extends the collapse countdown.
     */
    private fun bindView(rootView: View):ReadNewsObject {
        this.rootView = rootView
        trans = rootView.resources.getDimension(R.dimen.dimen181)

        mContainer=rootView.findViewById(R.id.mContainer)

        mTitleText = rootView.findViewById(R.id.mTitleText)
        mTimeText = rootView.findViewById(R.id.mTimeText)
        mPlayCheckBox = rootView.findViewById(R.id.mPlayCheckBox)
        mCloseView = rootView.findViewById(R.id.mCloseView)
        playIcon = rootView.findViewById(R.id.playicon)
        mCloseView?.setOnClickListener(this)
        mPlayCheckBox?.setOnCheckedChangeListener(this)
        mTitleText?.setOnClickListener(this)
        mTimeText?.setOnClickListener(this)
        playIcon?.setOnClickListener(this)
        openState=true
        resetTimeTask()
        return this
    }

    /**
     * Pushes the countdown back to five seconds without touching the timer.
     */
    fun resetCurTime(){
        time =5
    }

    /**
     * Plain lists with no duplicate check, so a listener added twice gets every callback twice.
     */
    var listeners: MutableList<PlayerStatusListener> = ArrayList()
    var closeListeners: MutableList<OnCloseListener> = ArrayList()
    var showListeners: MutableList<OnShowListener> = ArrayList()
    fun addListener(listener: PlayerStatusListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PlayerStatusListener) {
        listeners.remove(listener)
    }

    fun addCloseListener(listener: OnCloseListener) {
        closeListeners.add(listener)
    }

    fun removeCloseListener(listener: OnCloseListener) {
        closeListeners.remove(listener)
    }

    fun addShowListener(listener: OnShowListener) {
        showListeners.add(listener)
    }

    fun removeShowListener(listener: OnShowListener) {
        showListeners.remove(listener)
    }


    private var rootView: View? = null
    private var trans = 0f

    var srcUrl = "http://media.example/plug/down/up2.php/4961961.mp3"
    var article: ArticleItem? = null
    var openArticleId: Long = 0


    /**
     * Updates the title only if the views are already bound. Otherwise show fills the title from
     * article when the layout is inflated.
     */
    fun setArticleItem(article: ArticleItem) {
        this.article = article
        mTitleText?.text = article.title
    }

    var broadcast: AudioVodBroadcast? = null


    /**
     * Listens for the three audio actions on the application context and hands this object to the
     * receiver as its handler. show calls it once per layout build.
     */
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("AudioVod_UpdateTime")
        filter.addAction("AudioVodComplete")
        filter.addAction("toggle_vod_audio")
        broadcast = AudioVodBroadcast()
        context.registerReceiver(broadcast, filter)
        broadcast!!.isRegits = true
        broadcast!!.audioLiveBroadHanlder = this
    }

     /**
      * Nulls the field after unregistering, so a second call, such as one from the dismiss
      * callback, does nothing.
      */
     fun unRegisterReceiver() {
        if (broadcast != null) {
            context.unregisterReceiver(broadcast)
            broadcast = null
        }
    }

    var mPlayCheckBox: CheckBox? = null

    var isPause  = false

    /**
     * Set by audioComplete. While it is true, checking the box replays from the start instead of
     * resuming.
     */
    var isCompleted = false
    /**
     * Length and position in whole seconds from the last progress broadcast. playPosition goes
     * back to 0 on completion.
     */
    var duration = 0
    var playPosition = 0
    var isPlaying = false
    /**
     * The close button acts only while expanded: it clears the article, dismisses the window,
     * stops playback and tells close listeners, then reports completion to status listeners. The
     * play icon expands the bar. The title or time text hides the window and opens a screen chosen
     * by article type.
     */
    override fun onClick(v: View) {
        if (v == mCloseView){
            if(openState) {
                article=null
                isPlaying = false
                EasyFloat.dismissAppFloat(tag = AUDIO_FLOAT_TAG)
                KillMusicUtils.stopAudioPlay(v.context)
                for (listerner in closeListeners){
                    if(listerner!=null)
                        listerner.onEasyFloatClose()
                }
                for (listener in listeners) {
                    if (listener != null)
                        listener.onAudioComplete()
                }
            }
        }else if(v==playIcon){
            open()
        }else {
            EasyFloat.hideAppFloat(AUDIO_FLOAT_TAG)
            if(article!=null&&article!!.type==10){
                var article = this.article
                if(article!=null) {
                    val intent = Intent(context, AudioLiveDetailActivityHalf::class.java)
                    intent.putExtra("type", article!!.type)
                    intent.putExtra("data", article as Parcelable?)
                    intent.putExtra("fromAudioWinUtils", true)
                    // The context is the application context, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }

            }else if(article!=null&&article!!.type==11){
                var article = this.article
                if(article!=null) {
                    val intent = Intent(context, AudioVodDetailActivityHalf::class.java)
                    intent.putExtra("type", article!!.type)
                    intent.putExtra("data", article as Parcelable?)
                    intent.putExtra("fromAudioWinUtils", true)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }

            }else {
                // Reached for types other than 10 and 11 and for a null article, in which case
                // both extras are null.
                val intent = Intent(v.context, ReadNewsActivity::class.java)
                intent.putExtra("NEWS_ID", article?.id)
                intent.putExtra("NEWS_TITLE", article?.title)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                v.context?.startActivity(intent)
            }
        }
    }

    /**
     * Before completion, checking sends OnResume and unchecking sends Pause to the VOD service,
     * with matching listener calls. After completion only a check does anything: it clears
     * isCompleted and replays.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView == mPlayCheckBox) {
            resetCurTime()
            if (!isCompleted) {
                val intent = Intent()
                intent.setClass(buttonView.context, AudioVodPlayService::class.java)
                if (isChecked) {
                    intent.putExtra(AudioConst.Action, AudioConst.OnResume)
                    isPause = false
                    for (listener in listeners) {
                        if (listener != null)
                            listener.onAudioResume()
                    }
                } else {
                    intent.putExtra(AudioConst.Action, AudioConst.Pause)
                    isPause = true
                    isPlaying = false
                    for (listener in listeners) {
                        if (listener != null)
                            listener.onAudioPause()
                    }
                }
                buttonView.context.startService(intent)
            } else {
                if(isChecked) {
                    isCompleted = false
                    rePlay()
                    for (listener in listeners) {
                        if (listener != null)
                            listener.onAudioRePlay()
                    }
                }
            }
        }
    }

    /**
     * 初始化倒计时控件
     */
    private fun initTimerTask(){
        // Runs every second with no initial delay, so the first decrement is immediate: from 5 the
        // count reaches 0 on the fifth run, about four seconds after scheduling. At zero it
        // cancels and nulls the timer and task, then posts close to the view because the task runs
        // on the timer thread.
        mTimer = Timer()
        mTimerTask = object : TimerTask() {
            override fun run() {
                time--
                if(time==0){
                    if(mTimer!=null){
                        mTimer!!.cancel()
                        mTimer = null
                    }
                    if(mTimerTask!=null){
                        mTimerTask!!.cancel()
                        mTimerTask = null
                    }
                    rootView?.post { close() }
                }
            }
        }
        mTimer?.schedule(mTimerTask, 0, 1 * 1000.toLong())
    }

    /**
     * Collapses the window with packUp and swaps the close button and check box for the play icon,
     * calling start on it.
     */
    internal fun close() {
        if(openState) {
            openState=false
            EasyFloat.packUp(AUDIO_FLOAT_TAG)
            mCloseView?.visibility = View.INVISIBLE
            mPlayCheckBox?.visibility = View.INVISIBLE
            playIcon?.visibility = View.VISIBLE
            playIcon?.start()

        }
    }

    /**
     * Reverses close and restarts the countdown, so the expanded bar collapses again after idling.
     */
    private fun open() {
        if(!openState) {
            openState=true
            EasyFloat.open(AUDIO_FLOAT_TAG)
            mCloseView?.visibility = View.VISIBLE
            mPlayCheckBox?.visibility = View.VISIBLE
            playIcon?.pause()
            playIcon?.visibility = View.GONE
            resetTimeTask()

        }
    }
    /**
     * 重置关闭按钮倒计时
     */
     fun resetTimeTask(){
        // Creates a timer only when none exists. If one is already running, resetting time just
        // extends it.
        time =5
        if(mTimer==null){
            initTimerTask()
        }

    }

    /**
     * Formats seconds as two-digit minutes and seconds. For 125, 125 % 3600 / 60 = 2 and 125 % 60
     * = 5, giving "02:05".
     */
    private fun getTime(current: Int): String {
        val sb = StringBuilder()

        //分
        var temp = current % 3600 / 60
        sb.append(if (temp < 10) "0$temp" else "$temp").append(":")

        //秒
        temp = current % 60
        sb.append(if (temp < 10) "0$temp" else "$temp")
        return sb.toString()
    }

    /**
     * The extras are milliseconds cut to whole seconds, so 65400 becomes 65 and shows as "01:05".
     * Missing extras count as 0. Listeners get total first, then current.
     */
    override fun updateCurrentTime(intent: Intent?) {
        if (intent != null) {
            val current = (intent.getLongExtra("time", 0L) / 1000).toInt()
            val total = (intent.getLongExtra("total", 0L) / 1000).toInt()
            duration = total
            playPosition = current
            mTimeText?.text = getTime(current) + "/" + getTime(total)
            for (listener in listeners) {
                if (listener != null)
                    listener.onTimeProgress(total, current)
            }
        }
    }


    /**
     * isCompleted is set before unchecking the box, so onCheckedChanged takes its completed branch
     * and sends no Pause.
     */
    override fun audioComplete(intent: Intent?) {
        playPosition = 0
        isCompleted = true
        mPlayCheckBox?.setChecked(false)
        isPause = false
        for (listener in listeners) {
            if (listener != null)
                listener.onAudioComplete()
        }
    }

    override fun seekComplete() {

    }

    override fun togglePauseAudio(intent: Intent?) {

    }
    fun setIsVideoOrAudio(isVideoOrAudio: Boolean){
        this.isVideoOrAudio = isVideoOrAudio
    }

    private var isVideoOrAudio = false


    /**
     * Notifies show listeners with isPlaying on every call, even when the window exists, and
     * builds a window only if none with this tag is shown. The layout callback registers the
     * receiver and the dismiss callback unregisters it, so the two stay paired per window.
     */
    fun show(){
        for(listener in showListeners){
            if(listener!=null)
                listener.onEasyFloatShow(isPlaying)
        }
        if(EasyFloat.appFloatIsShow(AUDIO_FLOAT_TAG)){
            return
        }
        // Starts at x 0, y 1000, is draggable and attaches to the left side.
        var easy= EasyFloat.with(context).setTag(AUDIO_FLOAT_TAG).setLocation(0, 1000).setLayout(R.layout.layout_read_news_player) { view ->
            bindView(view)
            mTitleText?.text = article?.title
            registerReceiver()
        }.setDragEnable(true).setSidePattern(SidePattern.LEFT).setShowPattern(ShowPattern.FOREGROUND)
        easy.registerCallback {
            touchEvent { _, event ->
                // 按下时记录位置并重置自动收起倒计时
                if (event.action == MotionEvent.ACTION_DOWN) {
                    downX = event.rawX
                    downY = event.rawY
                    resetCurTime()
                }
            }
            dismiss { unRegisterReceiver() }
            // Any drag also pushes back the collapse countdown.
            drag { _, _ -> resetCurTime() }
            dragEnd { resetCurTime() }
        }
        easy.show()
    }


    /**
     * The check-box listener is detached while the box is checked, so no OnResume is sent. Live
     * playback is told to stop, then rePlay sends the play request.
     */
    fun play() {
        KillMusicUtils.hideFloatWin(context)
        isCompleted = false
        this.mPlayCheckBox?.setOnCheckedChangeListener(null)
        this.mPlayCheckBox?.setChecked(true)
        this.mPlayCheckBox?.setOnCheckedChangeListener(this)
        val intent = Intent()
        intent.putExtra(AudioConst.Action, AudioConst.Stop)
        intent.setClass(context, AudioLivePlayService::class.java)
        context.startService(intent)
        rePlay()
    }

    /**
     * Maps article type to the notification audio type (10 live, 11 VOD, otherwise image-text) and
     * sends PlayVod with text_audio_url, which is null when no article is set.
     */
    private fun rePlay() {
        var intent= Intent()
        intent.putExtra(AudioConst.Action, AudioConst.PlayVod)
        var url = this.article?.text_audio_url
        Log.e("MMMMMM","===> "+url)
        intent.putExtra("url", url)
        if(article!=null&&article!!.type==10){
            intent.putExtra("audioType", MediaNotificationManager.TYPE_LIVE)

        }else if(article!=null&&article!!.type==11) {
            intent.putExtra("audioType", MediaNotificationManager.TYPE_VOD)
        }else{
            intent.putExtra("audioType", MediaNotificationManager.TYPE_IMAGE_TEXT)
        }

        // 放入 Intent 前清空原始数据和正文
        this.article?.orginData = null
        this.article?.orginDataObject = null
        this.article?.content = null

        intent.putExtra("data", this.article as Parcelable?)
        intent.setClass(context, AudioVodPlayService::class.java)
        context.startService(intent)
        // Marks the bar as playing as soon as the request is sent and tells show listeners.
        isPlaying = true
        for(listener in showListeners){
            if(listener!=null)
                listener.onEasyFloatShow(isPlaying)
        }
    }

    companion object {
        const val AUDIO_FLOAT_TAG = "AUDIO_READ_NEWS"

        /**
         * Created on the first getInstance call from the argument's application context. Later
         * calls return the same object and ignore their argument.
         */
        private var instance: ReadNewsObject? = null
        fun getInstance(context: Context): ReadNewsObject {
            if (instance == null) {
                val applicationContext = context.applicationContext
                instance =
                    ReadNewsObject(applicationContext)
            }
            return instance!!
        }
    }



    /**
     * Times are in whole seconds. onAudioComplete also fires when the close button is pressed.
     */
    interface PlayerStatusListener {
        fun onTimeProgress(duration: Int, progress: Int)
        fun onAudioComplete()
        fun onAudioPause()
        fun onAudioResume()
        fun onAudioRePlay()
    }


    /**
     * Called from the close button before status listeners get onAudioComplete.
     */
    interface OnCloseListener {
        fun onEasyFloatClose()
    }

    /**
     * Receives isPlaying from show and true from every rePlay.
     */
    interface OnShowListener {
        fun onEasyFloatShow(isPlay: Boolean)
    }
}
