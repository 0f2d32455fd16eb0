/*
 * Adds network behaviour to HeBeiXMLDetailActivity through extension functions. It loads the
 * micro-live detail and seat list, sends a presence ping, stops other audio, switches the header
 * player to a replay stream, and books or cancels an appointment. getData fires two requests at
 * once and uses the activity's inited flag so that initMicroType runs at most once, whichever
 * answer or failure comes first. The appointment functions share appointmentMap:
 * getAppointmentList refills it, appointment adds to it and cancelAppointment reads the record id
 * from it. All of them redraw the footer button through setPreButtonStyle.
 */
package com.gardavia

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.gardavia.bean.HeartCheckData
import com.gardavia.bean.ListData
import com.gardavia.bean.MircoLiveSeat
import com.fenralia.app.assembly.util.toastCenter
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.model.VideoPlayObj
import com.fenralia.app.newsmodule.service.AudioConst
import com.fenralia.app.newsmodule.service.AudioVodPlayService
import com.fenralia.app.newsmodule.utils.KillMusicUtils
import com.fenralia.app.newsmodule.utils.LiveMediaPlayBackInvoker
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Maps an article id (content_id) to the appointment record id the server returned for it. It is
 * shared across every screen in the process, and getAppointmentList clears it and refills it on
 * each call.
 */
var appointmentMap = mutableMapOf<Long,Int>()


fun HeBeiXMLDetailActivity.getData(){
    // The detail is fetched by articleItem.id and observed on the main thread. Each callback does
    // nothing once the activity is destroyed or finishing.
    DataInvokeUtil.getLanmeLorApi().getMicroDetail(articleItem.id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<JSONObject> {
            override fun onError(e: Throwable) {
                if (isDestroyed || isFinish)
                    return
                // If the detail request fails, the screen is set up now with whatever seat data
                // exists, and a later seat response will not repeat it.
                if (!inited) {
                    inited = true
                    //初始化播放和互动
                    initMicroType()
                }
            }
            override fun onSubscribe(d: Disposable) {}
            override fun onComplete() {}
            override fun onNext(t: JSONObject) {
                if (isDestroyed || isFinish)
                    return
                try {
                    isArticle = true
                    // Sharing is set up from the article and catalog the activity already held,
                    // before the response is checked.
                    shareWrap?.init(articleItem, catalogItem)

                    val data = t.optJSONObject("data")
                    val success = t.optBoolean("state")
                    // When state is false, the views are set up without any detail data and the
                    // rest of the parsing is skipped.
                    if (!success){
                        if (!inited) {
                            inited = true
                            //初始化播放和互动
                            initMicroType()
                        }
                        return
                    }

                    // Gson maps the data object onto ListData, which becomes articleData for the
                    // rest of the screen.
                    val listData = Gson().fromJson<ListData>(data.toString(), ListData::class.java)
                    articleData = listData
                    // The detail item is put first in the seat list unless it is already there.
                    // The seat request on line 97 runs in parallel and does the same, so whichever
                    // response arrives second adds it.
                    if (microLiveData?.contains(articleData) == false)
                        microLiveData?.add(0,articleData!!)
                    changeState(listData)
                    imagePath = articleData?.imagepath
                    // initMicroType must run once, and only after both the seat list and the
                    // detail have arrived. getInited guards against the second callback running it
                    // again. On failure, initMicroType is still called so the player and
                    // interaction views get set up.
                    if (microLiveData != null && !inited) {
                        inited = true
                        initMicroType()
                    }
                    // appCustomParams is a JSON string nested inside the payload, so it needs a
                    // second Gson pass. If it is missing or malformed, the catch below swallows
                    // the error and downCountFlag keeps its previous value.
                    listData.appCustomParamsObject =
                        Gson().fromJson(listData.appCustomParams, ListData.AppCustomParams::class.java)
                    //是否显示虚拟倒计时
                    downCountFlag = listData.appCustomParamsObject?.downCountFlag ?: false
                } catch (e: Exception) {
                    // A null appCustomParams makes Gson return null and leaves downCountFlag
                    // false. Only a malformed value throws and ends up here.
                    e.printStackTrace()
                }
            }
        })

    // The seat list for this article is asked for with liveType 2, sent as a JSON body.
    val map = hashMapOf<String,Any>()
    map["articleId"] = articleItem.id
    map["liveType"] = 2
    val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),Gson().toJson(map))
    // On Android, Retrofit delivers enqueue callbacks on the main thread, so they can touch views
    // directly.
    SpiderCmsApi.getSpiderCmsApi(this).getLiveSeat(body)
        .enqueue(object : Callback<MircoLiveSeat> {
            override fun onResponse(call: Call<MircoLiveSeat>, response: Response<MircoLiveSeat>) {

                if (isDestroyed || isFinish)
                    return

                try {
                    val data = response.body()
                    // Success here is the numeric state 200 in the body, not the HTTP status. Any
                    // other value leaves the seat list and the micro type unchanged.
                    if (data?.state == 200) {//如果是200才是成功
                        microLiveData = data.data.pageRecords.toMutableList()
                        // articleData is still null when the seat list arrives first; the detail
                        // callback then puts it in front.
                        if (microLiveData != null && articleData != null){
                            if (microLiveData?.contains(articleData) == false)
                                microLiveData?.add(0,articleData!!)
                        }
                        // microType is set to "2" only on this success path.
                        microType = "2"
                        // The detail request sets isArticle, so this branch only
                        // initialises once the detail has already arrived.
                        if (isArticle && !inited) {
                            inited = true
                            //初始化播放和互动
                            initMicroType()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A network failure calls initMicroType unless the detail callback has already done so.
            override fun onFailure(call: Call<MircoLiveSeat>, t: Throwable) {
                if (isDestroyed || isFinish)
                    return
                if (!inited) {
                    inited = true
                    //初始化播放和互动
                    initMicroType()
                }
            }
        })


}

/**
 * This is a presence ping. A guest is identified by the Android id and a logged-in user by the
 * user id, never by both. The response is ignored.
 */
fun HeBeiXMLDetailActivity.heartCheck(){
    // articleId is null until the detail has arrived, and Gson leaves out null entries by default,
    // so such a ping carries no articleId.
    val map = hashMapOf<String,Any?>()
    map["articleId"] = articleData?.articleId
    if (!UserInfo.isLogin(this)){
        map["deviceId"] = MyUtils.getAndroidId(this)
    }else{
        map["audienceId"] = UserInfo.userinfo.userid
    }
    val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),Gson().toJson(map))
    SpiderCmsApi.getSpiderCmsApi(this).heartCheck(body).enqueue(object : Callback<HeartCheckData> {
        override fun onResponse(call: Call<HeartCheckData>, response: Response<HeartCheckData>) {
            val data = response.body()
        }

        override fun onFailure(call: Call<HeartCheckData>, t: Throwable) {

        }
    })
}

/**
 * Action 5 is sent to AudioVodPlayService, then live audio is stopped and other screens are told
 * via "HideAction" to hide their audio UI, so no other audio plays alongside the video.
 */
fun HeBeiXMLDetailActivity.stopAudio() {
    val intent = Intent()
    intent.putExtra(AudioConst.Action, AudioConst.ChangeLine)
    intent.setClass(this, AudioVodPlayService::class.java)
    startService(intent)
    KillMusicUtils.stopAudioLive(this)
    val intent3 = Intent()
    intent3.action = "HideAction"
    // LocalBroadcastManager delivers "HideAction" only to receivers registered in this process.
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent3)
}

//处理回放
fun HeBeiXMLDetailActivity.handleReplay(time: Long, url: String){
    //第一个时间：需要时间；第二个时间：当前时间
    val invoker = LiveMediaPlayBackInvoker(object : DataInvokeCallBack<BaseMessageReciver> {
        override fun success(data: BaseMessageReciver) {
            if (data.state) {
                val dataObj = data.orginData.optJSONObject("data")
                // This url shadows the parameter, so the replay address comes from the response
                // and not from the argument.
                var url = dataObj?.optString("url")
                // A missing data object or an empty url is treated the same as a failed state and
                // goes through fault.
                if (dataObj != null && !url.isNullOrEmpty()) {

                    url = dataObj.optString("url")

                    //隐藏错误界面
                    findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.setErrorViewVisible(View.GONE)
                    // The player is stopped and its media list cleared before the new object is
                    // added, so playVideobj(0) plays the replay rather than the previous stream.
                    findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.stop()

                    //实例化一个视频对象
                    val videoObj = VideoPlayObj()
                    //实例化一个视频清晰度对象
                    val lineItem = VideoPlayObj.VideoLineItem()
                    // The cdnEncrypt flag and the global vms_cdn key and iv are copied onto the
                    // line item and the media object for the player.
                    lineItem.setCdnEncypt(cdnEncrypt)
                    videoObj.cdn_iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                    videoObj.cdn_key = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key

                    lineItem.address = url
                    lineItem.quality = getString(R.string.standard_quility)
                    videoObj.mediaItem.add(lineItem)

                    findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.mediaObjs?.clear()
                    findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.addMediaObjs(videoObj)
                    // Auto-play and setBegin(true) are set before playVideobj(0), which is the
                    // index of the only media object.
                    findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.isAutoPlay = true
                    // One line item has just been added, so this is always true here.
                    if (videoObj.mediaItem.size > 0) {
                        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.setBegin(true)
                        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.setLoadingViewBgTransparent()
                        //开始播放
                        findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.playVideobj(0)
                    }

                    // The player is told the look-back succeeded only after playback has been
                    // started.
                    findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.onLookBackResult(true)
                } else {
                    fault(null)
                }
            } else {
                fault(null)
            }
        }

        // Shows the error toast and tells the player the look-back failed, so it can restore its
        // state.
        override fun fault(data: Any?) {
            Log.d(TAG, "LivePlayBackUrlReciver fault")
            toastCenter(mRootView.context, mRootView.resources.getString(R.string.getplaybackurlerror), false)
            findViewById<VideoPlayer>(R.id.xmHeaderVideoPlayer)?.onLookBackResult(false)
        }
    })

    // The auth code is built from cdnEncrypt and the global key and iv; if EncrptMode is null, a
    // null code is passed.
    invoker.getLiveUrlPlayBackUrl(url, URLAuth.EncrptMode(cdnEncrypt, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)?.code, time, System.currentTimeMillis())
}

//取消预约
fun HeBeiXMLDetailActivity.cancelAppointment (id:Long){
    // The progress bar stays up until either onNext or onError hides it, because onComplete does
    // nothing.
    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE

    val map = mutableMapOf<String,Any>()
    // The id sent is the appointment record id, not the article id. If no mapping exists for this
    // article, appointmentMap[id] is null and the string "null" is sent.
    map["id"] = appointmentMap[id].toString()

    // The button is disabled until the request finishes, so repeated taps cannot send duplicate
    // requests. Both onNext and onError re-enable it.
    findViewById<TextView>(R.id.xmFooterPreMake).isClickable = false
    DataInvokeUtil.getLanmeLorApi().cancelAppointment(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<JSONObject> {
            override fun onError(e: Throwable) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<TextView>(R.id.xmFooterPreMake).isClickable = true
            }
            override fun onSubscribe(d: Disposable) {}
            override fun onComplete() {}
            override fun onNext(t: JSONObject) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<TextView>(R.id.xmFooterPreMake).isClickable = true
                if (t.optBoolean("state")){
                   // The button is drawn as not booked, but the appointmentMap entry stays until
                   // getAppointmentList clears the map.
                   setPreButtonStyle(false)
                    toastCenter(this@cancelAppointment, "取消预约成功")
                }else{
                    toastCenter(this@cancelAppointment, "取消预约失败")
                }
            }
        })
}

//预约
fun HeBeiXMLDetailActivity.appointment (item:ListData?){
    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    val map = mutableMapOf<String,Any?>()
    // type 15 and content_id identify the article. start_time and end_time are only sent when
    // known.
    map["user_id"] = UserInfo.userinfo.userid
    // A null item leaves out both the title and the content_id.
    item?.title?.let {
        map["title"] = it
    }
    map["type"] = 15
    if (item != null)
        map["content_id"] = item.articleId
    startTime?.let {
        map["start_time"] = it
    }
    endTime?.let {
        map["end_time"] = it
    }
    // As in cancelAppointment, the button stays disabled until one of the callbacks runs.
    findViewById<TextView>(R.id.xmFooterPreMake).isClickable = false
    DataInvokeUtil.getLanmeLorApi().appointment(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<JSONObject> {
            override fun onError(e: Throwable) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<TextView>(R.id.xmFooterPreMake).isClickable = true
            }
            override fun onSubscribe(d: Disposable) {}
            override fun onComplete() {}
            override fun onNext(t: JSONObject) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<TextView>(R.id.xmFooterPreMake).isClickable = true
                if (t.optBoolean("state")){
                    val data = t.optJSONObject("data")
                    // A missing data object would throw here. The stored id is what
                    // cancelAppointment later sends.
                    val id = data.optInt("id")
                    // If item was null, the request was still sent without a content_id, so
                    // nothing is stored.
                    item?.articleId?.let { appointmentMap[it] = id }
                   setPreButtonStyle(true)
                    toastCenter(this@appointment, "预约成功")
                }else{
                    toastCenter(this@appointment, "预约失败")
                }
            }
        })
}

//预约列表
fun HeBeiXMLDetailActivity.getAppointmentList (contentID:Long){
    // Clearing before the request means that if the call fails, onError sees an empty map, so the
    // button is always drawn as not booked.
    appointmentMap.clear()
    // The query passes the user id from getUserInfo(this), whereas appointment reads the static
    // UserInfo.userinfo.
    DataInvokeUtil.getLanmeLorApi()
        .getAppointmentList(UserInfo.getUserInfo(this).userid, 1, contentID.toString(),1,20)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<JSONObject> {
            override fun onError(e: Throwable) {
                setPreButtonStyle(appointmentMap.contains(contentID))
            }
            override fun onSubscribe(d: Disposable) {}
            override fun onComplete() {}
            override fun onNext(t: JSONObject) {
                // A false state skips parsing, but the button is still redrawn below.
                if (t.optBoolean("state")){
                    val data = t.optJSONObject("data")
                    if (data!=null){
                        val meta = data.optJSONArray("meta")
                        meta?.let {
                            // Only the first page is read (page 1, size 20), so any appointment
                            // beyond the first 20 never reaches the map.
                            for (i in 0 until it.length()){
                                // optLong and optInt give 0 for a missing field, so a record
                                // without content_id is stored under key 0.
                                val id = it.getJSONObject(i).optLong("content_id")
                                val preId = it.getJSONObject(i).optInt("id")
                                appointmentMap[id] = preId
                            }
                        }
                    }

                }
                // This runs whether or not state is true, so a failed response still resets the
                // button from whatever the map now holds.
                setPreButtonStyle(appointmentMap.containsKey(contentID))
            }
        })
}
