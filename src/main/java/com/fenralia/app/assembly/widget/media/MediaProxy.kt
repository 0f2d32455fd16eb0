/*
 * Wraps an IMediaKernel in a numeric state machine that guards each playback call and reports
 * every transition to the registered IMediaStateListener objects. setUrl goes through
 * setDataSource and prepareAsync, moving the state from 0 through 1 to 2. The kernel's onPrepared
 * callback then sets 3 and, when autoPlay or a pending retry is set, calls start(). While playing,
 * a Handler loop reports progress every 200 ms until pause, stop, reset, release or completion
 * removes it. Exceptions from kernel calls are caught and usually turn into state 9.
 */
package com.fenralia.app.assembly.widget.media

import android.os.Handler
import android.os.Message
import android.util.Log

open class MediaProxy(private var iPlayer: IMediaKernel) : IMediaPlayer, IMediaPlayerListener,
    Handler.Callback {

    companion object {
        /**
         * Message code for the progress tick that keeps rescheduling itself.
         */
        const val UPDATE_POSITION = 100
    }

    var sourceUrl: String? = null
    /**
     * Set by retry() and by start() in state 6. onPrepared consumes it once to start playback even
     * when autoPlay is false.
     */
    var isRetry = false
    var autoPlay = false
    // 状态码：0 初始，1 已设置数据源，2 准备中，3 已准备，4 播放中，5 暂停，6 停止，7 完成，8 已释放，9 错误
    var state = 0
    /**
     * Handler(Callback) binds to the looper of the constructing thread, so the proxy must be
     * created on a looper thread, and progress ticks run there.
     */
    val handler = Handler(this)
    var stateListeners: MutableList<IMediaStateListener> = mutableListOf()

    /**
     * Registers the proxy as the kernel's listener, so kernel callbacks arrive in the onXxx
     * methods below.
     */
    init {
        iPlayer.setMediaPlayerListener(this)
    }

    override val currentState: Int
        get() = state

    fun addMediaStateListener(listener: IMediaStateListener) {
        stateListeners.add(listener)
    }

    /**
     * Each tick reports position and duration, then queues the next tick 200 ms later, so the loop
     * runs until removeMessages is called. Outside states 3 to 7, the reported duration is -1.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            UPDATE_POSITION -> {
                stateListeners.forEach {
                    it.onProgress(currentPosition, duration)
                }
                handler.sendEmptyMessageDelayed(UPDATE_POSITION, 200)
            }
        }
        return true
    }

    override fun start() {
        Log.d("PlayerProxy", "start()");
        // In state 1 the proxy prepares instead, and playback begins only through onPrepared when
        // autoPlay or isRetry is set. States 3, 5 and 7 start directly. State 6 sets isRetry so
        // that preparing is followed by a start. Any other state is logged and ignored.
        when (state) {
            1 -> prepareAsync()
            3, 5, 7 -> {
                // The tick is only queued here, so handleMessage runs later on the handler's
                // thread, after the kernel start.
                handler.sendEmptyMessage(UPDATE_POSITION)
                state = try {
                    iPlayer.start()
                    4
                } catch (e: Exception) {
                    e.printStackTrace()
                    9
                }
                stateListeners.forEach {
                    it.onPlayerStateChanged(state)
                }
            }
            6 -> {
                isRetry = true
                prepareAsync()
            }
            else -> {
                Log.e("FUN_ERROR", "fun start() -> LPState.CODE:${this.state}")
            }
        }
    }

    override fun pause() {
        Log.d("PlayerProxy", "pause()");
        when (state) {
            // A pause in state 5 is accepted again and notifies listeners with 5 once more.
            4, 5 -> {
                handler.removeMessages(UPDATE_POSITION)
                state = try {
                    iPlayer.pause()
                    5
                } catch (e: Exception) {
                    e.printStackTrace()
                    9
                }
                stateListeners.forEach {
                    it.onPlayerStateChanged(state)
                }
            }

            else -> {
                Log.e("FUN_ERROR", "fun pause() -> LPState.CODE:${this.state}")
            }
        }
    }

    override fun stop() {
        Log.d("PlayerProxy", "stop()");
        when (state) {
            // A stop in state 6 is accepted again. States 0, 1, 2, 8 and 9 are rejected.
            3, 4, 5, 6, 7 -> {
                handler.removeMessages(UPDATE_POSITION)
                state = try {
                    iPlayer.stop()
                    6
                } catch (e: Exception) {
                    e.printStackTrace()
                    9
                }
                stateListeners.forEach {
                    it.onPlayerStateChanged(state)
                }
            }

            else -> {
                Log.e("FUN_ERROR", "fun stop() -> LPState.CODE:${this.state}")
            }
        }
    }

    /**
     * Resets the kernel before releasing it. If either call throws, the state stays unchanged and
     * listeners are not notified.
     */
    override fun release() {
        Log.d("PlayerProxy", "release()");
        try {
            handler.removeMessages(UPDATE_POSITION)
            iPlayer.reset()
            iPlayer.release()
            state = 8
            stateListeners.forEach {
                it.onPlayerStateChanged(state)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * reset() returns the state to 0 so that setDataSource passes its guard. It then prepares, and
     * isRetry makes onPrepared start playback.
     */
    override fun retry() {
        Log.d("PlayerProxy", "retry()");
        isRetry = true
        reset()
        setDataSource(sourceUrl)
    }

    /**
     * Unlike release(), this notifies listeners even on failure, passing state 9.
     */
    override fun reset() {
        handler.removeMessages(UPDATE_POSITION)
        state = try {
            Log.d("PlayerProxy", "reset()");
            iPlayer.reset()
            0
        } catch (e: Exception) {
            e.printStackTrace()
            9
        }
        stateListeners.forEach {
            it.onPlayerStateChanged(state)
        }
    }

    override fun seekTo(msec: Long) {
        when (state) {
            // Seeks are forwarded only when prepared, playing, paused or completed. After a stop
            // (6) they are logged and dropped.
            3, 4, 5, 7 -> {
                iPlayer.seekTo(msec)
            }

            else -> {
                Log.e("FUN_ERROR", "fun seek() -> LPState.CODE:${this.state}")
            }
        }
    }

    override fun setDataSource(url: String?) {
        Log.d("PlayerProxy", "setDataSource: $url")
        // Accepted only in state 0. setUrl and retry call reset() first to get there.
        if (state != 0) {
            Log.e("FUN_ERROR", "fun setDataSource() -> LPState.CODE:$state")
            return
        }
        try {
            iPlayer.setDataSource(url)
            state = 1
            stateListeners.forEach {
                it.onPlayerStateChanged(state)
            }
            // Listeners see 1 and then, at once, 2 or 9 from prepareAsync.
            prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            state = 9
            stateListeners.forEach {
                it.onPlayerStateChanged(state)
            }
        }
    }

    override fun prepareAsync() {
        Log.d("PlayerProxy", "prepareAsync");
        // This method has no state guard, so any call sets state 2 on success. onPrepared later
        // sets 3.
        state = try {
            iPlayer.prepareAsync()
            2
        } catch (e: Exception) {
            e.printStackTrace()
            9
        }
        stateListeners.forEach {
            it.onPlayerStateChanged(state)
        }
    }

    override fun setUrl(url: String?) {
        Log.d("PlayerProxy", "setUrl");
        // Stored before any state change, so retry() can reuse it even if setDataSource fails.
        sourceUrl = url
        if (state != 0) {
            reset()
        }
        setDataSource(url)
    }

    override fun setLooping(looping: Boolean) {
        if (state != 9) {
            iPlayer.setLooping(looping)
        }
    }

    /**
     * For example, while preparing (2) this returns -1 without asking the kernel.
     */
    override val duration: Long
        get() = if (state != 3 && state != 4 && state != 5 && state != 6 && state != 7) {
            -1
        }else{
            iPlayer.duration
        }

    override fun setEnableMediaCodec(isEnable: Boolean) {
        iPlayer.setEnableMediaCodec(isEnable)
    }

    /**
     * Unlike duration, this is read from the kernel in every state.
     */
    override val currentPosition: Long
        get() = iPlayer.currentPosition

    override fun onPrepared() {
        Log.d("PlayerProxy", "onPrepared()");
        state = 3
        stateListeners.forEach {
            it.onPlayerStateChanged(state)
        }
        // isRetry is cleared before start(), so a later onPrepared does not start playback again
        // unless autoPlay is set.
        if (autoPlay || isRetry) {
            isRetry = false
            start()
        }
    }

    override fun onSeekComplete() {
        Log.d("PlayerProxy", "onSeekComplete()");
        // Progress reporting starts again after a seek, only while playing, and replaces any
        // update loop that is already running.
        handler.removeMessages(UPDATE_POSITION)
        if (state == 4) {
            handler.sendEmptyMessage(UPDATE_POSITION)
        }
        stateListeners.forEach {
            it.onSeekComplete()
        }
    }

    override fun onCompletion() {
        Log.d("PlayerProxy", "onCompletion()");
        // After this, start() in state 7 calls the kernel's start directly, without preparing
        // again.
        state = 7
        handler.removeMessages(UPDATE_POSITION)
        stateListeners.forEach {
            it.onPlayerStateChanged(state)
        }
    }

    override fun onError(what: Int, extra: Int): Boolean {
        Log.d("PlayerProxy", "onError() what:$what extra:$extra");
        state = 9
        stateListeners.forEach {
            it.onPlayerStateChanged(state)
        }
        // Returns true to the kernel as the result of its error listener.
        return true
    }

    override fun onBufferingUpdate(percent: Int) {
        Log.d("PlayerProxy", "onBufferingUpdate $percent")
        // Buffering progress is forwarded in every state.
        stateListeners.forEach {
            it.onBufferingUpdate(percent)
        }
    }

}
