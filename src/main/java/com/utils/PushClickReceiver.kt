/*
 * Handles a tap on a push notification. It reads the intent extras, reports the click through
 * PushKit, parses the CUSTOM_CONTENT JSON and builds an explicit intent whose target activity is
 * chosen first by category and then by type, copying payload fields into extras and into an
 * ArticleItem. Most branches end at the single startActivity call near the bottom of onReceive.
 * The audio-live branch with AUDIO_STYLE 1 instead starts the activity from a callback and sets
 * isBreak so that call is skipped. Any exception raised inside the try, including malformed JSON
 * or an unlisted type, lands in the catch block, which reopens the app through isRunFrontApp's
 * check.
 */
package com.utils

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.Log
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.activity.BaseAudioActivityHalf
import com.fenralia.app.reslib.util.HomePageEntrance
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/**
 * Keeps no fields; all state lives in onReceive locals, and isRunFrontApp is used only by the
 * fallback path.
 */
class PushClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or missing extras ends the call silently, with no click report and no
        // navigation.
        if(intent == null)return
        val bundle = intent.extras ?: return
        // The NEW_TASK flag is required because the activity is started from a receiver Context
        // rather than an Activity; the variable is a var because the fallback replaces it with the
        // launcher intent.
        var backIntent = Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val CUSTOM_CONTENT = bundle.getString("CUSTOM_CONTENT")
        val unique_key = bundle.getString("unique_key")
        // The click is reported before any parsing, so it is sent even when the payload later
        // fails; a missing unique_key becomes the text "null" through the + "" concatenation.
        PushKit.pushClickCallBack(context, unique_key + "")


        try {
            // The same concatenation turns a missing CUSTOM_CONTENT into "null", which is not a
            // JSON object, so JSONObject throws and control goes straight to the fallback.
            val jsonObject = JSONObject("" + CUSTOM_CONTENT)
            Log.e("PushClickReceiver", "$CUSTOM_CONTENT")
            // 自定义消息的内容
            val CONTENT = bundle.getString("CONTENT")
            // message内容
            val TITLE = bundle.getString("TITLE")

            // 键值对

            val navigate_id = jsonObject.optString("navigate_id")

            // optInt gives 0 when the key is absent or not numeric; outside categories 7 and 16 a
            // 0 matches no branch and ends in the fallback.
            val type = jsonObject.optInt("type")

            // type不同，url字段的含义也不同
            val url = jsonObject.optString("url")

            val refer_id = jsonObject.optString("ReferSourceID")

            // type不同，可能没有
            val summary = jsonObject.optString("summary", TITLE)
            // type不同，可能没有
            val article_id = jsonObject.optString("article_id")
            // typea不同，可能没有
            val referTarget = jsonObject.optString("ReferTarget")
            // id类型必须为String, type不同，可能没有
            val isComment = jsonObject.optString("isComment", "0")
            // type不同，可能没有
            val isAdvertisement = jsonObject.optInt("isAdvertisement", 0)
            // type不同，可能没有
            val isBarrage = jsonObject.optInt("isBarrage", 0)

            // catItem is built for every message but is attached to the intent only by the
            // category 16 and type 21 branches.
            val category = jsonObject.optString("category")
            val catItem = CatalogItem()
            catItem.catid = navigate_id
            catItem.catalog_type = category

            backIntent.putExtra("category", category)
            backIntent.putExtra("navigate_id", navigate_id)

            val articleItem = ArticleItem()

            // A non-numeric or empty article_id leaves articleItem.id at its default; the raw
            // string is still sent as the article_id extra below.
            try {
                articleItem.id = article_id.toLong()
            } catch (e: Exception) {
            }
            // Without ReferTarget this falls back to the article id, or 0 when that is not numeric.
            val articleId = jsonObject.optLong("ReferTarget", article_id.toLongOrNull() ?: 0L)
            articleItem.summary = summary
            articleItem.title = TITLE
            articleItem.url = url
            articleItem.setIsAdvertisement(isAdvertisement)
            articleItem.setIsBarrage(isBarrage)
            articleItem.referSourceID = refer_id
            articleItem.setIsComment(isComment)
            articleItem.type = type

            // These extras mirror the ArticleItem fields as plain values; the ArticleItem itself
            // is attached only by the branches that put it under "data".
            backIntent.putExtra("article_id", article_id)
            backIntent.putExtra("summary", summary)
            backIntent.putExtra("title", TITLE)
            backIntent.putExtra("url", url)
            backIntent.putExtra("isAdvertisement", isAdvertisement)
            backIntent.putExtra("isBarrage", isBarrage)
            backIntent.putExtra("ReferSourceID", refer_id)
            backIntent.putExtra("isComment", isComment)
            backIntent.putExtra("title", TITLE)
            backIntent.putExtra("content", CONTENT)
            backIntent.putExtra("type", type)


            // Set only when the activity is started from a callback, so the shared startActivity
            // at the end must not run a second time.
            var isBreak = false

            // Category is checked before type, so categories 7 and 16 win over any type value in
            // the payload.
            if ("7" == category) {
                backIntent.putExtra("url", url)
                backIntent.putExtra("share", true)
                val tag = jsonObject.optInt("tag", 1)
                backIntent.putExtra("tag", tag)
                articleItem.type = 100862
                articleItem.setLinkNews(false)
                backIntent
                        .setClassName(
                                context,
                                "com.fenralia.app.newsmodule.activity.ActivityDetailPage"
                        )
            }else if ("16" == category){
                // The payload's catname is stored on the parent catalog, while catid and the
                // notification TITLE make up the sub-catalog sent as "data".
                val subCategoryId = jsonObject.optString("catname","")
                val subCategory = jsonObject.optString("catid","")
                catItem.catname = subCategoryId
                val subCatalog = CatalogItem()
                subCatalog.catname = TITLE
                subCatalog.catid = subCategory
                // Type 11 selects one catalogStyle and every other type selects the other, e.g.
                // type 2 gives 100001.
                if(type == 11){
                    subCatalog.catalogStyle = 100002
                }else{
                    subCatalog.catalogStyle = 100001
                }
                // The casts select the Parcelable overload of putExtra.
                backIntent.putExtra("data",subCatalog as Parcelable)
                backIntent.putExtra("catalog",catItem as Parcelable)
                backIntent.setClassName(context,"com.fenralia.app.newsmodule.activity.AlbumItemDetailFragmentActivity")
            } else {

                // A type with no branch reaches else and throws, which the outer catch turns into
                // the bring-to-front or launcher fallback.
                when (type) {

                    // 图文新闻详情 : 1
                    1 -> backIntent.setClassName(context,
                            "com.fenralia.app.newsmodule.activity.ImageTextDetailActivity2")

                    // 组图新闻详情 : 2
                    2 -> backIntent.setClassName(context,
                            "com.fenralia.app.newsmodule.activity.GroupPhotoNewsDetailActivity")

                    // 视频图文直播详情 : 3
                    3 -> backIntent.setClassName(context,
                            "com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity")

                    // 网页详情 : 4 or 16
                    4, 16 -> {
                        backIntent.putExtra("url", url)
                        backIntent.putExtra("share", true)
                        if (type != 15) {
                            backIntent.putExtra("collection", true)
                        }
                        if (type == 15 || type==16) {
                            backIntent
                                    .putExtra("tag", 2)
                        }
                        backIntent.setClassName(context,
                                "com.fenralia.app.newsmodule.activity.WebViewPageActivity")
                    }

                    // 视频点播详情 : 5
                    5 -> {

                        // With the key unset the read gives 1, so the standard video detail screen
                        // opens; only a stored 4 opens the alternative player, which also receives
                        // the whole ArticleItem.
                        if (MMKV.defaultMMKV()!!.getInt("CONTENT_LIST_MICRO_LIVE", 1) == 4) {
                            val shanshipinVideoVod = "com.torvarex.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity"
                            backIntent.setClassName(context, shanshipinVideoVod)
                            backIntent.putExtra("data", articleItem as Parcelable)
                        } else {
                            backIntent
                                    .setClassName(context,
                                            "com.fenralia.app.newsmodule.activity.VideoVodDetailActivity")
                        }
                    }

                    // 网页详情 : 8
                    8 -> {
                        articleItem.type = 8
                        backIntent.putExtra("url", url)
                        backIntent.putExtra("collection", true)
                        backIntent.putExtra("share", true)
                        backIntent.setClassName(context,
                                "com.fenralia.app.newsmodule.activity.WebViewPageActivity")
                    }

                    15 -> {
                        // Reads the same setting as type 5, so both video branches switch
                        // together.
                        if (MMKV.defaultMMKV()!!.getInt("CONTENT_LIST_MICRO_LIVE", 1) == 4) {
                            val shanshipinVideoVod = "com.torvarex.project.shanshipin.activity.ShanShiPinMicroLiveActivity"
                            backIntent.setClassName(context, shanshipinVideoVod)
                            backIntent.putExtra("data", articleItem as Parcelable)
                        } else {
                            backIntent
                                    .setClassName(context, "com.gardavia.HeBeiXMLDetailActivity")
                        }
                    }

                    // 视频VR点播详情 : 13
                    13 -> backIntent.setClassName(context,
                            "com.fenralia.app.newsmodule.activity.VideoVodVRDetailActivity")

                    // 音频直播 : 10
                    10 -> {

                        // With AUDIO_STYLE unset the read gives 0 and the plain audio-live screen
                        // is opened synchronously.
                        if (MMKV.defaultMMKV()!!.getInt("AUDIO_STYLE", 0) == 1) {
                            // 页面由回调启动
                            BaseAudioActivityHalf.isChartRoom(context, article_id) { isChart, authorId ->

                                if (isChart) {
                                    backIntent.setClassName(context, "com.fenralia.app.newsmodule.activity.NewAudioLiveActivity")
                                    backIntent.putExtra("AUTHOR", authorId)

                                } else {
                                    backIntent.setClassName(context, "com.fenralia.app.newsmodule.activity.AudioLiveDetailActivityHalf")
                                }
                                context.startActivity(backIntent)

                            }

                            // Set after the callback is registered, so onReceive returns without
                            // starting anything; if the callback never runs, no screen opens.
                            isBreak = true

                        } else {
                            backIntent.setClassName(context,
                                    "com.fenralia.app.newsmodule.activity.AudioLiveDetailActivity")
                        }
                    }

                    // 音频点播 : 11
                    11 -> if (MMKV.defaultMMKV()!!
                                    .getInt("AUDIO_STYLE", 0) == 1) {
                        backIntent.setClassName(context,
                                "com.fenralia.app.newsmodule.activity.AudioVodDetailActivityHalf")
                    } else {
                        backIntent.setClassName(context,
                                "com.fenralia.app.newsmodule.activity.AudioVodDetailActivity")
                    }

                    // 互动长微 : 28
                    28 -> backIntent.setClassName(
                            context,
                            "com.fenralia.app.newsmodule.fragment.ugc.detail.LiteAvDetailActivity"
                    )

                    18 -> {
                        val sdkinfo = jsonObject.optJSONObject("sdkInfo")
                        // Comparing with == is null-safe, so a missing sdkInfo or another sdkFlag
                        // just skips the block and leaves no target class set on the intent.
                        if ("bst_sdk" == sdkinfo?.optString("sdkFlag")) {
                            articleItem.sdkPara = sdkinfo?.optString("sdkPara")
                            backIntent.setClassName(
                                    context,
                                    "com.jiangxi.movie.PlayerActivity"
                            )
                            backIntent.putExtra("data", articleItem as Parcelable)
                        }
                    }

                    // 影视点播 : 17
                    17 -> backIntent.setClassName(
                            context,
                            "com.fenralia.app.newsmodule.adaptor.movie.MovieVodDetailActivity"
                    )

                    // 爆料 : 19
                    19 -> {
                        backIntent.setClassName(
                                context,
                                "com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity"
                        )
                        // 爆料referTarget为id
                        var id: Long = 0
                        // A non-numeric referTarget such as "" is logged and leaves id at 0, which
                        // is still sent.
                        try {
                            id = referTarget.toLong()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e(
                                    "CustomPushBuilder",
                                    "build  type is bao liao but referTarget deal error"
                            )
                        }
                        backIntent.putExtra("id", id)
                        backIntent.putExtra("url", url)
                    }

                    // 时政 : 20
                    20 -> {
                        backIntent.setClassName(context,
                                "com.dralania.activity.PoliticsItemDetailActivity")
                        // articleId comes from ReferTarget, or from article_id when ReferTarget is
                        // absent; e.g. only article_id "42" sends 42.
                        backIntent.putExtra("id", articleId)
                        backIntent.putExtra("share_url", url)
                    }

                    // 剧集 : 21
                    21 -> {
                        // The catalog carries navigate_id as catid and category as catalog_type.
                        backIntent.putExtra("cdata",catItem as Parcelable)
                        backIntent.setClassName(context,"com.fenralia.app.newsmodule.drama.DramaDetailActivity")
                    }

                    else -> throw Exception("abc")
                }
            }

            if (isBreak)
                return

            context.startActivity(backIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            // Chooses between reviving an existing task and cold-starting the app, depending on
            // whether a home activity is found at the root of a task.
            if (isRunFrontApp(context)) {
                val am = context
                        .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // The first task whose top activity belongs to this package is moved to the front;
                // if none matches, nothing is opened.
                for (task in am.getRunningTasks(100)) {
                    if (task.topActivity!!.packageName == context.packageName) {
                        am.moveTaskToFront(task.id, 0)
                        break
                    }
                }
            } else {
                // The launcher intent replaces the routed intent entirely, so none of the payload
                // extras reach the started activity.
                val launch = context.packageManager
                        .getLaunchIntentForPackage(context.packageName)
                backIntent = launch!!
                backIntent.action = Intent.ACTION_MAIN
                backIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                context.startActivity(backIntent)
            }
        }
    }


    /**
     * 判断应用是否前台运行
     */
    @Synchronized
    fun isRunFrontApp(context: Context): Boolean {
        // The result reflects whether any of up to 30 running tasks has a base activity whose
        // class name is listed in HomePageEntrance.HomeActivityClasses, not whether that task is
        // visible; @Synchronized locks on the receiver instance.
        val mActivityManager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val list = mActivityManager.getRunningTasks(30)
        for (task in list) {
            val activityName = task.baseActivity!!.className
            if (HomePageEntrance.HomeActivityClasses.contains(activityName))
                return true
        }
        return false
    }
}
