/*
 * Keeps a server-supplied JSON configuration across launches and applies it to app-wide settings.
 * saveBuffer stores the raw JSON in MMKV under CACHE_OTHER_CONFIGURATION, and readBuffer later
 * parses that cached string into an OtherConfigReceiver. It then hands the result to init, which
 * can also be called directly with freshly parsed data. init copies fields into the static
 * ServerAppConfigInfo.OtherConfig holder and the per-context AppFactoryGlobalConfig info, preloads
 * image URLs and decrypts several fields with a key and IV derived from string resources. It also
 * pushes values to the data-collect, payment and write modules, so the cache must be saved before
 * readBuffer can restore anything.
 */
package com.fenralia.app.model.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log

import veldano.utils.net.PayDataInvokeUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.torvarex.write.IWriteProvider
import com.fenralia.app.assembly.common.MD5Encoder
import com.fenralia.app.assembly.util.otherLoad
import com.fenralia.app.cloud.ijkplayersdk.auth.AesCBC
import com.fenralia.app.model.news.OtherConfigReceiver
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo
import com.fenralia.datacollect.collect.config.DataCollectConfig
import com.tencent.mmkv.MMKV

import org.json.JSONObject

import java.util.Locale

object OtherConfigUtil {
    @JvmStatic
    fun readBuffer(context: Context){
        // A null default means a missing key is treated the same as an empty cache.
        val string = MMKV.defaultMMKV().getString("CACHE_OTHER_CONFIGURATION", null)
        Log.w("APPTAG", "初始化其他配置")

        // With nothing cached, the globals keep whatever values they already hold, and a parse
        // failure is only printed.
        if (!string.isNullOrEmpty()){
            try {
                val jsonObject= JSONObject(string)
                val otherConfigReceiver = OtherConfigReceiver()
                otherConfigReceiver.readFromJson(jsonObject)
                init(otherConfigReceiver,context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Empty input is ignored, so a previously cached configuration survives an empty response
     * instead of being cleared.
     */
    @JvmStatic
    fun saveBuffer(json: String){
        if (json.isNotEmpty()){
            Log.w("APPTAG", "存取其他配置")
            MMKV.defaultMMKV().putString("CACHE_OTHER_CONFIGURATION", json)
        }
    }
    @JvmStatic
    fun init(result: OtherConfigReceiver, context: Context){
        // A receiver whose state is false changes nothing at all.
        if (result.state) {
            // All assignments share one try block, so an exception partway through keeps the
            // values already set and skips every later step.
            try {
                // These copies run unconditionally, so a null or empty field in the receiver
                // overwrites the previous global value.
                ServerAppConfigInfo.OtherConfig.wallet_mini_program_id = result.wallet_mini_program_id
                ServerAppConfigInfo.OtherConfig.wallet_mini_program_url = result.wallet_mini_program_url
                ServerAppConfigInfo.OtherConfig.service_key = result.service_key
                ServerAppConfigInfo.OtherConfig.access_key_id = result.access_key_id
                ServerAppConfigInfo.OtherConfig.access_key_secret = result.access_key_secret
                ServerAppConfigInfo.OtherConfig.content_show_open = result.content_show_open
                ServerAppConfigInfo.OtherConfig.search_thirdparty = result.search_thirdparty
                ServerAppConfigInfo.OtherConfig.open_search_category = result.open_search_category
                ServerAppConfigInfo.OtherConfig.open_search_spider = result.open_search_spider
                ServerAppConfigInfo.OtherConfig.search_spider_name = result.search_spider_name
                ServerAppConfigInfo.OtherConfig.open_search_article = result.open_search_article
                ServerAppConfigInfo.OtherConfig.open_search_video = result.open_search_video
                ServerAppConfigInfo.OtherConfig.open_search_spider_member = result.open_search_spider_member
                ServerAppConfigInfo.OtherConfig.spider_member_name = result.spider_member_name
                ServerAppConfigInfo.OtherConfig.img_cut = result.img_cut
                ServerAppConfigInfo.OtherConfig.img_cut_2_param = result.img_cut_2_param
                ServerAppConfigInfo.OtherConfig.video_edit_sdk = result.video_edit_sdk

                //初始化缓存图
                if (!TextUtils.isEmpty(result.getmH5LoadImg())) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).h5LoadImg = result.getmH5LoadImg()
                    otherLoad(context, result.getmH5LoadImg())
                }
                if (!TextUtils.isEmpty(result.loading)) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).loading = result.loading
                    otherLoad(context, result.loading)
                    savePlaceholderPath(context, "loading", result.loading)
                }
                if (!TextUtils.isEmpty(result.network)) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).network = result.network
                    otherLoad(context, result.network)
                    savePlaceholderPath(context, "network", result.network)
                }
                if (!TextUtils.isEmpty(result.noContent)) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).noContent = result.noContent
                    otherLoad(context, result.noContent)
                    savePlaceholderPath(context, "noContent", result.noContent)
                }
                if (!TextUtils.isEmpty(result.audioBgImage)) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).audioBgImage = result.audioBgImage
                    otherLoad(context, result.audioBgImage)
                }
                // Unlike the fields above, hostSpider and member keep their earlier value when the
                // server sends an empty one.
                if (!TextUtils.isEmpty(result.hostSpider)) {
                    ServerAppConfigInfo.OtherConfig.hostSpider = result.hostSpider
                }

                if (!TextUtils.isEmpty(result.member)) {
                    ServerAppConfigInfo.OtherConfig.member = result.member
                }

                // The server's autoplay value is written to AUTO_PLAY only while SET_AUTO_PLAY is
                // false or absent. Once SET_AUTO_PLAY is true, the stored AUTO_PLAY is left as it
                // is.
                if (!MMKV.defaultMMKV().decodeBool("SET_AUTO_PLAY",false)) {
                    MMKV.defaultMMKV().encode("AUTO_PLAY", result.isAutoPlay)
                }

                // The cms, vms, wss and crp addresses each replace the stored value only when
                // non-empty.
                if (!TextUtils.isEmpty(result.cms)) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).cms = result.cms
                }
                if (!TextUtils.isEmpty(result.vms)) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).vms = result.vms
                }
                if (!TextUtils.isEmpty(result.wss)) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).wss = result.wss
                }
                if (!TextUtils.isEmpty(result.crp)) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).crp = result.crp
                }

                ServerAppConfigInfo.OtherConfig.login_play = result.login_play
                ServerAppConfigInfo.OtherConfig.needInterestLabels = result.isNeedInterestLabels
                ServerAppConfigInfo.OtherConfig.needUserBehavior = result.isNeedUserBehavior
                Log.d("OtherConfigUtil", "reset data collect url")
                // The data-collect host is replaced on every successful init, even when haihe is
                // empty.
                DataCollectConfig.getConfig().host = (result.haihe)

                // A null task list keeps the previously assigned tasks.
                if (result.tasks!=null) {
                    ServerAppConfigInfo.OtherConfig.tasks = result.tasks
                }

                ServerAppConfigInfo.OtherConfig.openPush = result.isOpenPush
                ServerAppConfigInfo.OtherConfig.push_day = result.push_day
                ServerAppConfigInfo.OtherConfig.feedbackLogin = result.feedbackLogin
                ServerAppConfigInfo.OtherConfig.weimob_client_id = result.weimob_client_id
                ServerAppConfigInfo.OtherConfig.app_api = result.app_api

                // The AES key and IV come from the lowercased encoder output, using characters 8
                // to 23. For a 32-character hex digest this is the middle 16 characters, which
                // makes a 16-byte key and IV. An output shorter than 24 characters throws here and
                // aborts the rest of init.
                val tenantId = context.resources.getString(R.string.tenantid)
                val key = context.resources.getString(R.string.httprequest_encrypt_key)
                var key_aes: String =
                    MD5Encoder.encode(tenantId!!)!!.lowercase(Locale.getDefault())
                            .substring(8, 24)
                var iv_aes: String =
                    MD5Encoder.encode(key)!!.lowercase(Locale.getDefault())
                            .substring(8, 24)

                //初始化一部分秘钥
                val vms_cdn_iv: String? = AesCBC.getInstance()
                    .decrypt(result.vms_cdn_iv ?: "", "utf-8", key_aes, iv_aes, true)
                val vms_cdn_key: String? = AesCBC.getInstance()
                    .decrypt(result.vms_cdn_key ?: "", "utf-8", key_aes, iv_aes, true)
                val cps_access_key: String? = AesCBC.getInstance()
                    .decrypt(result.cps_access_key ?: "", "utf-8", key_aes, iv_aes, true)
                val cps_access_secret: String? = AesCBC.getInstance()
                    .decrypt(result.cps_access_secret ?: "", "utf-8", key_aes, iv_aes, true)
                val beecloud_app_id: String? = AesCBC.getInstance()
                    .decrypt(result.beecloud_app_id ?: "", "utf-8", key_aes, iv_aes, true)
                val beecloud_app_secret: String? = AesCBC.getInstance()
                    .decrypt(result.beecloud_app_secret ?: "", "utf-8", key_aes, iv_aes, true)
                val pay_weixin_app_id: String? = AesCBC.getInstance()
                    .decrypt(result.pay_weixin_app_id ?: "", "utf-8", key_aes, iv_aes, true)
                val xinzhi_token: String? = AesCBC.getInstance()
                    .decrypt(result.xinzhi_token ?: "", "utf-8", key_aes, iv_aes, true)
                // The cps value is passed trimmed but not decrypted, while the access key and
                // secret are the decrypted values.
                PayDataInvokeUtils.initPublicParams(
                    cps_access_secret?.trim(), cps_access_key?.trim(), result.cps?.trim())

                // morefun_secret is replaced only when its decryption gives a non-empty string.
                // Otherwise the earlier value stays.
                if (!TextUtils.isEmpty(
                        AesCBC.getInstance()
                            .decrypt(result.morefun_secret, "utf-8", key_aes, iv_aes, true)
                    )
                ) {
                    ServerAppConfigInfo.OtherConfig.morefun_secret =
                        AesCBC.getInstance()
                            .decrypt(result.morefun_secret, "utf-8", key_aes, iv_aes, true)
                }

                // The decrypted values are stored trimmed, so a null decryption result stores
                // null.
                ServerAppConfigInfo.OtherConfig.vms_cdn_iv = vms_cdn_iv?.trim()
                ServerAppConfigInfo.OtherConfig.vms_cdn_key = vms_cdn_key?.trim()
                ServerAppConfigInfo.OtherConfig.beecloud_app_id = beecloud_app_id?.trim()
                ServerAppConfigInfo.OtherConfig.beecloud_app_secret = beecloud_app_secret?.trim()
                ServerAppConfigInfo.OtherConfig.pay_weixin_app_id = pay_weixin_app_id?.trim()
                ServerAppConfigInfo.OtherConfig.source_time_align = result.source_time_align
                ServerAppConfigInfo.OtherConfig.title_align = result.title_align
                ServerAppConfigInfo.OtherConfig.statement_name = result.statement_name
                ServerAppConfigInfo.OtherConfig.xinzhi_token = xinzhi_token?.trim()
                ServerAppConfigInfo.OtherConfig.is_hidden_join_spider_idcard =
                    result.isIs_hidden_join_spider_idcard
                ServerAppConfigInfo.OtherConfig.appWriteIsSimple  = result.isAppWriteIsSimple
                // ARouter returns null when no IWriteProvider is registered, and the let block
                // then skips the call. The flag is still stored in OtherConfig on the line above.
                val write = ARouter.getInstance().navigation(IWriteProvider::class.java)
                write?.let {
                    it.appWriteIsSimple(result.isAppWriteIsSimple);
                }
            } catch (e: Exception) {
                // Errors are printed and swallowed, so callers cannot tell a partial apply from a
                // full one.
                e.printStackTrace()
            }
        }
    }
}
