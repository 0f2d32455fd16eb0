/*
 * Loads the splash-screen ad for HomeActivity through extension functions that share its fields.
 * prepareAdInfo reads the server config and then does one of three things: it requests an SSP ad
 * through getAFPAdInfo, requests the older start ad through getOldAdInfo, or marks adIsPrePared at
 * once when no request applies. Each request callback fills startAdItem, prepares the audio player
 * and sets adIsPrePared. It moves on only when nextShowAd is already true: to loadStartImage when
 * there is an ad, otherwise to decideLauncher. loadStartImage starts the image load and an
 * eight-second timeout that also ends in decideLauncher.
 */
package com.ralrevo.app

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import com.fenralia.app.admode.ssp.bean.SSPAdModel
import com.fenralia.app.assembly.common.MD5Encoder
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.widget.media.AndroidKernel
import com.fenralia.app.assembly.widget.media.IMediaStateListener
import com.fenralia.app.assembly.widget.media.MediaProxy
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.AdApiUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import org.json.JSONObject
import retrofit2.Call
import java.util.concurrent.TimeUnit

fun HomeActivity.prepareAdInfo() {
    splashLog.d("SPLASH_PAGE", "prepareAdInfo() 准备广告数据")
    // Each branch below either starts one request, whose callbacks all set adIsPrePared, or sets
    // the flag directly.
    if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).is_ad == 1) {
        when (AppFactoryGlobalConfig.getAppServerConfigInfo(this).ad_type) {
            2 -> {
                splashLog.d("SPLASH_PAGE", "prepareAdInfo() 走AFP的广告")
                // A position_id of 0 or less means there is no SSP slot, so the ad counts as
                // prepared with nothing to show.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).position_id > 0) {
                    getAFPAdInfo()
                } else {
                    adIsPrePared = true
                }
            }
            1 -> {
                splashLog.d("SPLASH_PAGE", "prepareAdInfo() 走老版本的广告")
                getOldAdInfo(this)
            }
            else -> {
                // If is_ad is on but the type is unknown and position_id is 0 or less,
                // adIsPrePared is set without a request.
                if (DataInvokeUtil.OpenAfpAdv) {
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).position_id > 0) {
                        getAFPAdInfo()
                    } else {
                        adIsPrePared = true
                    }
                } else {
                    adIsPrePared = true
                }
            }
        }
    } else {
        Log.d("SPLASH_PAGE", "prepareAdInfo 后台没有开启广告功能")
        adIsPrePared = true
    }
}

fun HomeActivity.getAFPAdInfo()  {

    var posId = AppFactoryGlobalConfig.getAppServerConfigInfo(this).position_id

    // The position id is sent as text together with AdApiUtils.SSP_ID, and the callback parses the
    // body into SSPAdModel.
    AdApiUtils.getAdApi().getImgAdData(AdApiUtils.parseSSPParam(posId.toString(), AdApiUtils.SSP_ID)).enqueue(object : AdApiUtils.SimpleAdCallBack<SSPAdModel>(
        SSPAdModel::class.java){
        // A failure counts as prepared with no ad; the launch goes on here only if the activity is
        // already waiting.
        override fun onFailure(call: Call<JSONObject>, t: Throwable) {
            this@getAFPAdInfo.adIsPrePared = true
            splashLog.d("SPLASH_PAGE", "getAFPAdInfo() 获取新版本广告数据失败")
            if (nextShowAd) {
                decideLauncher()
            }
        }

        override fun onResponse(result: SSPAdModel?) {

            // Only the first result is used, and its showTime becomes the countdown stored in
            // count.
            if (result != null && result.adResults.isNotEmpty()) {
                splashLog.d("SPLASH_PAGE", "getAFPAdInfo() 获取新版本广告数据成功")
                startAdItem = StartAdItem()
                startAdItem!!.type = 2
                startAdItem!!.setUrl(result.adResults[0].clickJumpUrl)
                startAdItem!!.setAdvertImg(result.adResults[0].srcUrl)
                startAdItem!!.count = result.adResults[0].showTime
                // SSP ads carry no audio here, so the player is set up with an empty source.
                initAudioPlayer("")
                startAdItem!!.setAdvertAudio("")
                if (!TextUtils.isEmpty("")){ }
                if (nextShowAd) {
                    loadStartImage()
                }
            } else if (nextShowAd) {
                this@getAFPAdInfo.adIsPrePared = true
                decideLauncher()
            }
            // On the success path this runs after loadStartImage has already been called, and it
            // also covers the empty-result case when nothing is waiting.
            this@getAFPAdInfo.adIsPrePared = true
        }

    })
}

fun HomeActivity.getOldAdInfo(context: Context) {

    DataInvokeUtil.getStartAdInfo(object : LoadNetworkBack<BaseMessageReciver> {
        override fun Success(result: BaseMessageReciver?) {
            // hasAd records whether loadStartImage took over; without an ad, decideLauncher is
            // called instead.
            var hasAd = false
            if (result != null && result.state) {
                splashLog.d("SPLASH_PAGE", "getOldAdInfo() 获取旧版广告数据成功")
                val obj = result.orginData.optJSONObject("data")
                if (obj != null) {
                    hasAd = true
                    startAdItem = StartAdItem()
                    startAdItem!!.type = 1
                    startAdItem!!.url = obj.optString("url")
                    startAdItem!!.advertImg = obj.optString("img")
                    // Missing fields fall back to a 1-second display and tag 2.
                    startAdItem!!.count = obj.optInt("seconds",1)
                    startAdItem!!.tag = obj.optInt("tag",2)
                    val audio = obj.optString("audio")
                    startAdItem!!.setAdvertAudio(audio)
                    initAudioPlayer(audio)
                    if (!TextUtils.isEmpty(audio)) {
                    }
                    // When an imgs object is present, the config may pick a replacement image URL;
                    // an empty result keeps the img value.
                    val imgObj = obj.optJSONObject("imgs")
                    if (imgObj != null) {
                        val imgUrl = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
                            .getImagesNewApi(imgObj, context) as String
                        if (!TextUtils.isEmpty(imgUrl)) {
                            startAdItem!!.advertImg = imgUrl
                        }
                    }
                    if (nextShowAd) {
                        loadStartImage()
                    }
                }
            }
            this@getOldAdInfo.adIsPrePared = true
            if (!hasAd && nextShowAd) {
                decideLauncher()
            }
        }

        // Failure and otherData are handled the same way: prepared, with no ad.
        override fun Failure(failuer: Any?) {
            this@getOldAdInfo.adIsPrePared = true
            splashLog.d("SPLASH_PAGE", "getOldAdInfo Failure() 获取旧版广告数据失败")
            if (nextShowAd) {
                decideLauncher()
            }
        }

        override fun otherData(result: String?) {
            this@getOldAdInfo.adIsPrePared = true
            splashLog.d("SPLASH_PAGE", "getOldAdInfo otherData() 获取旧版广告数据失败")
            if (nextShowAd) {
                decideLauncher()
            }
        }
    }, BaseMessageReciver())
}

fun HomeActivity.loadStartImage() {
    if (startAdItem != null) {
        splashLog.d("SPLASH_PAGE", "loadStartImage()  有广告数据")
        // The listener receives the countdown, click URL and audio before the load starts, so it
        // is attached in time for the load result.
        val complete = this.AdImgLoadComplete(startAdItem!!.count,startAdItem!!.url,startAdItem!!.advertAudio,null)
        complete.tag = startAdItem!!.tag
        adImageView.setLoadingListener(complete)
        adImageView.load(startAdItem!!.advertImg)
        val color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).color
        splash_adv_ship.setCricleProgressColor(Color.parseColor(color))
        splash_adv_ship.setTextContnet(getString(R.string.start_ad_shap))

        // After 8 seconds, unless mAdTimeOutDisposable is disposed first, the timer sets
        // isAdTimeOut and calls decideLauncher. Observable.timer emits on RxJava's computation
        // scheduler by default.
        mAdTimeOutDisposable = Observable.timer(8, TimeUnit.SECONDS)
            .subscribe {
                isAdTimeOut = true
                splashLog.d("SPLASH_PAGE", "loadStartImage() 广告图片加载超时进首页")
                decideLauncher()
            }
    } else {
        splashLog.d("SPLASH_PAGE", "loadStartImage()  没有广告数据")
        decideLauncher()
    }
}

fun HomeActivity.initAudioPlayer(url: String) {
    splashLog.d("SPLASH_PAGE", "initAudioPlayer()  初始化音频播放器")
    // Each call creates a new looping player that replaces any earlier one held in musicPlayer.
    musicPlayer = MediaProxy(AndroidKernel())
    musicPlayer.setLooping(true)
    musicPlayer.addMediaStateListener(object : IMediaStateListener {
        override fun onPlayerStateChanged(playbackState: Int) {
            super.onPlayerStateChanged(playbackState)
            // 3: player is ready
            if (playbackState == 3) {

                isAudioPrepared = true
            }
        }
    })
    // A cached file is played only when the stored name equals the encoded url plus .mp3 and
    // getAudioFilePath resolves it to a non-empty path; otherwise the url itself is the source.
    val md5 = MMKV.defaultMMKV().getString("ADVERT_AUDIO_MD5_NAME", "")
    val filePath = getAudioFilePath(md5)
    if (!TextUtils.isEmpty(filePath) && md5 == MD5Encoder.encode(url) + ".mp3") {
        musicPlayer.setDataSource(filePath)
    } else {
        musicPlayer.setDataSource(url)
    }
}
