/*
 * Starts, pauses, resumes and stops live audio by sending Intents to AudioLivePlayService, each
 * with an "Action" extra. playBackgroundLiveAudio parses the JSON payload and takes the first
 * address entry. If that entry's url is a network URL, it stops on-demand audio, stops live audio
 * for a different article, and after 500 ms calls playLiveAudio and sends the float-window
 * message. The playing article's id is kept in default MMKV under AudioID: playLiveAudio writes
 * it, stopPlayLiveAudio resets it to -1, and playBackgroundLiveAudio compares against it.
 */
package com.fenralia.app.newsmodule.utils

import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.URLUtil

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.service.AudioConst
import com.fenralia.app.newsmodule.service.AudioLivePlayService
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.tencent.mmkv.MMKV

import org.json.JSONObject

/**
 * MMKV key for the id of the article whose live audio was last started; -1 means none.
 */
const val AudioID = "Audio_ID"

fun Context.playBackgroundLiveAudio(
    articleItem: ArticleItem,
    audioJson: String,
    catalogItem: CatalogItem
) {
    try {

        JSONObject(audioJson).let{
            // Read from the top-level object, not the address entry, and forwarded unchanged as
            // the service's cdnEncrypt extra.
            var encrypt = it.optString("cdnConfigEncrypt")
            // If getAddress returns null, nothing is played; otherwise only the entry at index 0
            // is used.
            VideoAddressGet.getAddress(it)?.apply {

                optJSONObject(0).let { vod ->
                    vod.optString("title")
                    val url = vod.optString("url")
                    // Anything that is not an http or https URL is ignored and nothing is stopped
                    // or started.
                    if (URLUtil.isNetworkUrl(url)) {
                        KillMusicUtils.stopAudioVod(this@playBackgroundLiveAudio)
                        // Live audio keeps running only when the same article is requested again:
                        // stored 42 and article 42 skips the stop, while article 43 (or stored -1
                        // after a stop) stops it first.
                        if(articleItem.id!= MMKV.defaultMMKV().decodeLong(AudioID,-1))
                        {
                            KillMusicUtils.stopAudioLive(this@playBackgroundLiveAudio)
                        }
                        // The play request and float-window message go out 500 ms after the stop
                        // requests, posted on the host Activity's decor view.
                        ViewUtils.searchTintContextHostActivity(this@playBackgroundLiveAudio).window.decorView.postDelayed({
                            this@playBackgroundLiveAudio.playLiveAudio(url, articleItem, encrypt,catalogItem)
                            KillMusicUtils.sendShowFloatWinMsg(this@playBackgroundLiveAudio, articleItem, catalogItem, false)
                        }, 500)
                    }

                }
            }
        }

    } catch (e: Exception) {
        // Any exception here, such as malformed JSON, is logged and swallowed, so the caller gets
        // no signal and nothing plays.
        e.printStackTrace()
        Log.e("APPFac", "" + e.message)
    }
}

fun Context.playLiveAudio(
    url: String,
    articleItem: ArticleItem,
    cdnEncrypt: String,
    catalogItem: CatalogItem,
    isReplay: Boolean = false
) {
    val intent = Intent()
    // The framework constant ACTION_ATTACH_DATA is used only as the extra key for the replay flag.
    intent.putExtra(Intent.ACTION_ATTACH_DATA, isReplay)//replay
    intent.putExtra("Action", AudioConst.PlayLive)//实时
    intent.putExtra("url", url)
    intent.putExtra("data", articleItem)
    intent.putExtra("cdnEncrypt", cdnEncrypt)
    // IV and key are read from the global server config at call time, not cached here.
    intent.putExtra("cdn_iv", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)
    intent.putExtra("cdn_key", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key)
    intent.putExtra("catalog", catalogItem)
    intent.setClass(this, AudioLivePlayService::class.java)
    // The id is stored before the service starts, so later playBackgroundLiveAudio calls compare
    // against this article.
    MMKV.defaultMMKV().encode(AudioID,articleItem.id)
    startService(intent)
}

/**
 * Pause and resume send only the Action, with no url or article, and leave AudioID unchanged.
 */
fun Context.pauseLiveAudio() {
    val intent = Intent()
    intent.setClass(this, AudioLivePlayService::class.java)
    intent.putExtra("Action", AudioConst.Pause)//暂停
    this.startService(intent)
}

fun Context.resumeLiveAudio() {
    val intent = Intent()
    intent.setClass(this, AudioLivePlayService::class.java)
    intent.putExtra("Action", AudioConst.OnResume)//继续
    this.startService(intent)
}

fun Context.stopPlayLiveAudio() {
    KillMusicUtils.stopAudioPlay(this)
    // Resetting to -1 means the next playBackgroundLiveAudio call, for any article, also stops
    // live audio first.
    MMKV.defaultMMKV().encode(AudioID,-1L)
}
