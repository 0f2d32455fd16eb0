/*
 * Extension functions on XMLDetailActivity that drive a micro-live detail screen: they stop other
 * audio, load article and micro-live data, fetch a replay address for the header player, and book
 * or cancel an appointment. getData starts two requests at once, and initMicroType starts from
 * whichever success callback finds the other result already in place, with the inited flag keeping
 * that to a single start. The appointment functions share the top-level appointmentMap:
 * getAppointmentList rebuilds it, appointment adds to it, and cancelAppointment reads from it. All
 * results are observed on the main thread, so callbacks touch views and activity fields directly.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenralia.app.assembly.util.toastCenter
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData
import com.fenralia.app.newsmodule.model.VideoPlayObj
import com.fenralia.app.newsmodule.service.AudioConst
import com.fenralia.app.newsmodule.service.AudioVodPlayService
import com.fenralia.app.newsmodule.utils.KillMusicUtils
import com.fenralia.app.newsmodule.utils.LiveMediaPlayBackInvoker
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import retrofit2.Response

/**
 * Maps a content id to the appointment record id returned by the server; it is top-level, so every
 * activity instance in the process shares it.
 */
var appointmentMap = mutableMapOf<Long?,Int>()

/**
 * Sends the ChangeLine action to AudioVodPlayService, stops live audio through KillMusicUtils,
 * then broadcasts HideAction.
 */
internal fun XMLDetailActivity.stopAudio(){
    val intent = Intent()
    intent.putExtra("Action", AudioConst.ChangeLine)
    intent.setClass(this, AudioVodPlayService::class.java)
    startService(intent)

    // 关闭所有音频
    KillMusicUtils.stopAudioLive(this)
    // A LocalBroadcastManager broadcast only reaches receivers registered in this app process.
    val intent3 = Intent()
    intent3.action = "HideAction"
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent3)
}

/**
 * Both requests run in parallel and either may finish first; because both callbacks run on the
 * main thread, the checks and updates of inited cannot interleave.
 */
internal fun XMLDetailActivity.getData(){

    DataInvokeUtil.getLanmeLorApi().getArticleById(articleItem.id.toString(), "android", "0", 1, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Response<JSONObject?>> {
                override fun onError(e: Throwable) {
                    // A failed article request still sets isArticle, so a later micro-live success
                    // does not wait for it forever.
                    if (isDestroyed || isFinish) return
                    isArticle = true
                    // Starts initMicroType here only if the micro-live response has already been
                    // parsed and nothing has started it yet.
                    if (null == microLiveData || inited) return
                    inited = true
                    initMicroType()
                }

                override fun onSubscribe(d: Disposable) {}

                override fun onComplete() {}

                override fun onNext(t: Response<JSONObject?>) {
                    if (isDestroyed || isFinish) return
                    try {
                        mArticleItemReciver.readFromJson(t.body())
                        articleItem = mArticleItemReciver.articleItem
                        isArticle = true

                        // The bottom style is refreshed before the movie fields are read, so it
                        // updates even when the nested path below is missing.
                        refreshBottomStyle(articleItem,1)

                        // A missing data, meta, AppCustomParams or movie object returns early,
                        // leaving microState, startTime, endTime and cdnEncrypt untouched and not
                        // calling initMicroType from this callback.
                        val detailObj = t.body()?.optJSONObject("data") ?: return
                        val metaObj = detailObj.optJSONObject("meta") ?: return
                        val movieObj = metaObj.optJSONObject("AppCustomParams")?.optJSONObject("movie") ?: return
                        microState = movieObj.optInt("liveStatus")
                        startTime = movieObj.optString("startTime")
                        endTime = movieObj.optString("endTime")
                        cdnEncrypt = movieObj.optString("cdnConfigEncrypt")
                        if (null == microLiveData || inited) return
                        inited = true
                        initMicroType()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

    DataInvokeUtil.getMicroLiveData(false, "", articleItem.id.toString() + "", null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<JSONObject?>> {
                override fun onSubscribe(d: Disposable) {}

                // Calls initMicroType directly, without setting inited and with microLiveData
                // possibly still null.
                override fun onError(e: Throwable) {
                    initMicroType()
                }

                override fun onComplete() {}

                override fun onNext(t: Response<JSONObject?>) {
                    if (isDestroyed || isFinish) return
                    try {
                        // The body is turned back into a string and re-parsed with fastjson into
                        // MicroLiveDetailData.
                        microLiveData = com.alibaba.fastjson.JSONObject.parseObject(t.body().toString(), MicroLiveDetailData::class.java)
                        microType = microLiveData?.data?.meta?.liveType
                        // Only the first livesType3 entry supplies the image; an empty list leaves
                        // imagePath null.
                        imagePath = microLiveData?.data?.meta?.livesType3?.getOrNull(0)?.imagepath
                        // Waits until the article callback, success or error, has set isArticle.
                        if (!isArticle || inited) return
                        inited = true
                        initMicroType()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
}

/**
 * Requests a replay address for url and time and, on success, replaces the header player's media
 * list with that single address and starts it; the nonce is the current time in milliseconds.
 */
internal fun XMLDetailActivity.handleReplay(time : Long, url : String){
    val nonceStr = System.currentTimeMillis().toString() + ""
    val liveMediaPlayBackInvoker = LiveMediaPlayBackInvoker(object : DataInvokeCallBack<BaseMessageReciver> {
        override fun success(data: BaseMessageReciver) {
            if (data.state) {

                val jobj = data.orginData.optJSONObject("data")
                val address = jobj?.optString("url")
                // optString yields an empty string for a missing key, so an absent or empty url,
                // or no data object, is reported through fault.
                if (address == null || address == "" || jobj == null) {
                    fault(null)
                    return
                }
                val tVal = jobj.optString("url")
                // Hides the error view and stops current playback before the media list is
                // swapped.
                findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.setErrorViewVisible(View.GONE)
                findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.stop()
                val videoPlayObj = VideoPlayObj()
                val videoLineItem = VideoPlayObj.VideoLineItem()
                // The line item carries the cdnEncrypt value read in getData, and the key and iv
                // come from global config, the same values used for the auth code below.
                videoLineItem.setCdnEncypt(cdnEncrypt)
                videoPlayObj.cdn_iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                videoPlayObj.cdn_key = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
                videoLineItem.address = tVal
                videoLineItem.quality = getString(R.string.standard_quility)
                videoPlayObj.mediaItem.add(videoLineItem)

                // Clearing first leaves the replay address as the only entry, so index 0 is
                // played.
                findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.mediaObjs?.clear()
                findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.addMediaObjs(videoPlayObj)
                findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.isAutoPlay = true
                // Exactly one item was just added, so this branch always runs here.
                if (videoPlayObj.mediaItem.size > 0) {
                    findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.setBegin(true)
                    findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.setLoadingViewBgTransparent()
                    findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.playVideobj(0)
                }

                findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.onLookBackResult(true)
            } else {
                fault(null)
            }
        }

        // Handles both a request failure and the cases above with no usable address: shows a toast
        // and reports false to the player.
        override fun fault(data: Any?) {
            Log.d(TAG, "LivePlayBackUrlReciver fault")
            toastCenter(mRootView.context, mRootView.resources.getString(R.string.getplaybackurlerror), false)
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.onLookBackResult(false)
        }
    })
    // The auth mode's code is passed on nullable, so a null mode sends null instead of throwing.
    val authMode = URLAuth.EncrptMode(cdnEncrypt, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)
    liveMediaPlayBackInvoker.getLiveUrlPlayBackUrl(url, authMode?.code, time, nonceStr.toLong())
}

/**
 * Shows progress and sends the record id stored in appointmentMap for this content id, which
 * getAppointmentList or appointment must have stored.
 */
internal fun XMLDetailActivity.cancelAppointment(id : Long){
    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    val map = mutableMapOf<String?, Any>()
    map.put("id", appointmentMap[id].toString())
    // The footer button is disabled while the request is in flight to block repeat taps; both
    // onNext and onError enable it again.
    findViewById<TextView>(R.id.xmFooterPreMake).isClickable = false
    DataInvokeUtil.getLanmeLorApi().cancelAppointment(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<JSONObject> {
                // No toast is shown on a network error.
                override fun onError(e: Throwable) {
                    findViewById<TextView>(R.id.xmFooterPreMake).isClickable = true
                }

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: JSONObject) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<TextView>(R.id.xmFooterPreMake).isClickable = true
                    // A false or missing state shows the failure toast and leaves the button style
                    // unchanged.
                    val suc = t.optBoolean("state")
                    if (suc) {
                        setPreButtonStyle(false)
                        toastCenter(this@cancelAppointment, "取消预约成功")
                    } else {
                        toastCenter(this@cancelAppointment, "取消预约失败")
                    }
                }

                override fun onComplete() {

                }

            })
}

/**
 * Books an appointment of type 15 for the current user and this item; start and end times are
 * included only when getData has set them.
 */
internal fun XMLDetailActivity.appointment(item : ArticleItem){
    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    val map = mutableMapOf<String?, Any?>()
    map.put("user_id", UserInfo.userinfo.userid)
    map.put("title", item.title)
    map.put("type", 15)
    map.put("content_id", item.id)
    startTime?.let {
        map.put("start_time", it)
    }
    endTime?.let {
        map.put("end_time", it)
    }

    // Disabled until the request finishes, as in cancelAppointment.
    findViewById<TextView>(R.id.xmFooterPreMake).isClickable = false
    DataInvokeUtil.getLanmeLorApi().appointment(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<JSONObject> {
                override fun onError(e: Throwable) {
                    findViewById<TextView>(R.id.xmFooterPreMake).isClickable = true
                }

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: JSONObject) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<TextView>(R.id.xmFooterPreMake).isClickable = true
                    val suc = t.optBoolean("state")
                    if (suc) {
                        val data = t.optJSONObject("data")
                        // The new record id is stored under the item's id so cancelAppointment can
                        // send it later.
                        val id = data.optInt("id")
                        appointmentMap[item.id] = id

                        setPreButtonStyle(true)
                        toastCenter(this@appointment, "预约成功")
                    } else {
                        toastCenter(this@appointment, "预约失败")
                    }
                }

                override fun onComplete() {

                }

            })
}

/**
 * Clears the shared map first, then refills it from the current user's appointment list for
 * contentID and sets the button style from whether contentID ended up in the map.
 */
internal fun XMLDetailActivity.getAppointmentList(contentID : Long){
    appointmentMap.clear()
    DataInvokeUtil.getLanmeLorApi().getAppointmentList(
            UserInfo.getUserInfo(this).userid, 1, contentID.toString(), 1, 20
    ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<JSONObject> {
                override fun onError(e: Throwable) {
                    // The map was cleared before the request, so this normally shows the
                    // not-booked style.
                    setPreButtonStyle(appointmentMap.containsKey(contentID))
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: JSONObject) {
                    val suc = t.optBoolean("state")
                    if (suc) {
                        val data = t.optJSONObject("data")
                        val meta = data?.optJSONArray("meta")
                        if (meta != null) {
                            // Each entry maps content_id to id; a repeated content_id keeps its
                            // last id, and a missing content_id becomes key 0.
                            for (index in 0 until meta.length()) {
                                appointmentMap[meta.getJSONObject(index).optLong("content_id")] = meta.getJSONObject(index).optInt("id")
                            }
                        }
                    }
                    // Runs whether state was true or false, so a failed response also shows the
                    // not-booked style.
                    setPreButtonStyle(appointmentMap.containsKey(contentID))
                }

                override fun onComplete() {
                }

            })
}
