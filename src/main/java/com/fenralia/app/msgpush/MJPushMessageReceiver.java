/*
 * Handles JPush callbacks: custom messages and arriving notifications are only logged. When a
 * notification is opened, its extras JSON is parsed, the click is reported, and an explicit intent
 * is built for a detail activity. That activity is chosen first by "category" and then by "type",
 * with some choices read from MMKV settings. If the app is not in front, app configuration is
 * loaded before routing. Any exception in parsing or routing falls into one fallback that brings
 * the app's task forward or launches its launcher activity. openNotification builds a local
 * notification through CustomPushBuilder instead.
 */
package com.fenralia.app.msgpush;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.CustomPushBuilder;
import com.fenralia.app.model.utils.OtherConfigUtil;
import com.fenralia.app.newsmodule.activity.BaseAudioActivityHalf;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.tencent.mmkv.MMKV;
import com.utils.PushKit;

import java.util.List;

import org.json.JSONObject;

public class MJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * Custom (non-notification) messages are only passed to the superclass and logged; nothing is
     * shown or opened.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.d("MJPushMessageReceiver", "onMessage " + customMessage.toString());
    }

    /**
     * Arrival alone opens nothing; routing only happens when the user taps the notification.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);

        Log.d("MJPushMessageReceiver", "onNotifyMessageArrived " + notificationMessage.toString());
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // 点击通知
        super.onNotifyMessageOpened(context, notificationMessage);
        Log.d("MJPushMessageReceiver", "onNotifyMessageOpened " + notificationMessage.toString());
        // The extras string drives the routing; the notification's title and content are passed
        // through as intent extras.
        openActivity(context, notificationMessage.notificationExtras, notificationMessage.notificationTitle, notificationMessage.notificationContent);

    }

    /**
     * 打开详情
     *
     * @param extras
     */

    private void openActivity(Context context, String extras, String title, String content) {

        // Declared outside the try and never reassigned, so the audio callback further down can
        // capture it and start it later.
        Intent intent = new Intent();
        try {
            //应用未在前台时先初始化配置
            if (!CustomPushBuilder.isRunFrontApp(context)) {
                // These loaders only run when the app is not in front, so the detail screen does
                // not start before the app's configuration is loaded.
                FileUtil.initPackage(context);
                SocialShareControl.initAppKey(context);
                AppFactoryGlobalConfig.initilizeAppGlobalConfig4Local(context);
                OtherConfigUtil.readBuffer(context);

            }
            // A null or malformed extras string throws here and goes straight to the catch
            // fallback, so no click is reported.
            JSONObject jo = new JSONObject(extras);
            //上报点击数
            String uniqueKey = jo.optString("unique_key");
            // The click is reported before any routing, so it is counted even when routing later
            // fails and the fallback opens the app.
            PushKit.INSTANCE.pushClickCallBack(context, uniqueKey);

            Log.e("PushClickReceiver", extras);
            String navigateId = jo.optString("navigate_id");
            // A missing "type" gives 0, which matches no case in the type switch; outside
            // categories 7 and 16 it ends in the default throw and the fallback.
            int type = jo.optInt("type");
            String url = jo.optString("url");
            String ReferSourceID = jo.optString("ReferSourceID");
            // Without a "summary" key, the notification title is used as the summary.
            String summary = jo.optString("summary", title);
            String id = jo.optString("article_id");
            String referTarget = jo.optString("ReferTarget");
            String isComment = jo.optString("isComment", "0");
            int isAdvertisement = jo.optInt("isAdvertisement", 0);
            int isBarrage = jo.optInt("isBarrage", 0);
            // optString returns "" for a missing key, never null, so the string switch below
            // cannot throw on an absent category.
            String category = jo.optString("category");
            CatalogItem catalogItem = new CatalogItem();
            catalogItem.setCatid(navigateId);
            catalogItem.setCatalog_type(category);
            intent.putExtra("category", category);
            intent.putExtra("navigate_id", navigateId);

            ArticleItem articleItem = new ArticleItem();

            // Stays 0 when "article_id" is missing or not numeric; the empty string also fails
            // Long.parseLong, the error is swallowed, and the ArticleItem id is left unset.
            long articleId = 0L;
            try {
                articleId = Long.parseLong(id);
                articleItem.setId(articleId);
            } catch (Exception e) {
            }

            // Without ReferTarget this falls back to the article id, or 0 when that is not numeric.
            long referTarget2 = jo.optLong("ReferTarget", articleId);

            articleItem.setSummary(summary);
            articleItem.setTitle(title);
            articleItem.setUrl(url);
            articleItem.setIsAdvertisement(isAdvertisement);
            articleItem.setIsBarrage(isBarrage);
            articleItem.setReferSourceID(ReferSourceID);
            articleItem.setIsComment(isComment);
            articleItem.setType(type);

            // The raw id string is passed, not the parsed long, so a non-numeric id still reaches
            // the target screen.
            intent.putExtra("article_id", id);
            intent.putExtra("summary", summary);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("isAdvertisement", isAdvertisement);
            intent.putExtra("isBarrage", isBarrage);
            intent.putExtra("ReferSourceID", ReferSourceID);
            intent.putExtra("isComment", isComment);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("type", type);

            // Adds the push marker and NEW_TASK before any branch, so every route below starts
            // with them.
            this.setIntentFlag(context, intent);
            // Set only on the asynchronous audio route, where the callback starts the activity
            // itself; this keeps the start at the end from firing a second time.
            boolean handleFinished = false;
            // Category is checked before type: categories "7" and "16" pick their screen no matter
            // what "type" holds.
            switch (category) {
                case "7":
                    intent.putExtra("url", url);
                    intent.putExtra("share", true);
                    // Category 7 defaults the "tag" extra to 1, while the web-view route below
                    // uses 2 for type 16.
                    intent.putExtra("tag", jo.optInt("tag", 1));
                    articleItem.setType(100862);
                    articleItem.setLinkNews(false);
                    intent.setClassName(context, "com.fenralia.app.newsmodule.activity.ActivityDetailPage");
                    break;
                case "16":
                    String catName = jo.optString("catname", "");
                    String catId = jo.optString("catid", "");
                    catalogItem.setCatname(catName);

                    // The second CatalogItem is named after the notification title. Its style is
                    // 100002 for type 11 and 100001 for any other type; for example, type 5 gives
                    // 100001.
                    CatalogItem catalogItem1 = new CatalogItem();
                    catalogItem1.setCatname(title);
                    catalogItem1.setCatid(catId);

                    if (type == 11) {
                        catalogItem1.setCatalogStyle(100002);
                    } else {
                        catalogItem1.setCatalogStyle(100001);
                    }
                    intent.putExtra("data", catalogItem1);
                    intent.putExtra("catalog", catalogItem);
                    intent.setClassName(context, "com.fenralia.app.newsmodule.activity.AlbumItemDetailFragmentActivity");
                    break;
                default:
                    switch (type) {
                        case 1:
                            intent.setClassName(context, "com.fenralia.app.newsmodule.activity.ImageTextDetailActivity2");
                            break;
                        case 2:
                            intent.setClassName(context, "com.fenralia.app.newsmodule.activity.GroupPhotoNewsDetailActivity");
                            break;
                        case 3:
                            intent.setClassName(context, "com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity");
                            break;
                        case 4:
                        // Types 4, 8 and 16 all open the web view page with the URL and sharing
                        // enabled.
                        case 8:
                        case 16:
                        {
                            intent.putExtra("url", url);
                            intent.putExtra("share", true);
                            // Inside this case type can only be 4, 8 or 16, so "collection" is
                            // always set here and tag 2 is added only for type 16.
                            if (type != 15) {
                                intent.putExtra("collection", true);
                            }
                            if (type == 16 || type == 15) {
                                intent.putExtra("tag", 2);
                            }

                            if (type == 8) {
                                articleItem.setType(8);
                                intent.putExtra("url", url);
                                intent.putExtra("collection", true);
                                intent.putExtra("share", true);
                            }
                            intent.setClassName(context, "com.fenralia.app.newsmodule.activity.WebViewPageActivity");
                            break;
                        }
                        case 15:
                            // CONTENT_LIST_MICRO_LIVE defaults to 1; only the value 4 selects the
                            // other activity, which also receives the ArticleItem as "data".
                            if (MMKV.defaultMMKV().getInt("CONTENT_LIST_MICRO_LIVE", 1) == 4) {
                                intent.setClassName(context, "com.torvarex.project.shanshipin.activity.ShanShiPinMicroLiveActivity");
                                intent.putExtra("data", articleItem);
                            } else {
                                intent.setClassName(context, "com.gardavia.HeBeiXMLDetailActivity");
                            }
                            break;
                        case 5:
                            if (MMKV.defaultMMKV().getInt("CONTENT_LIST_MICRO_LIVE", 1) == 4) {
                                intent.setClassName(context, "com.torvarex.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity");
                                intent.putExtra("data", articleItem);
                            } else {
                                intent.setClassName(context, "com.fenralia.app.newsmodule.activity.VideoVodDetailActivity");
                            }

                            break;

                        case 10:
                            // AUDIO_STYLE defaults to 0; only 1 switches to the half-screen
                            // layouts and the chat-room check.
                            if (MMKV.defaultMMKV().getInt("AUDIO_STYLE", 0) == 1) {

                                // The target depends on the chat-room lookup for this id, so the
                                // activity is started inside the callback. An exception thrown
                                // there only reaches this method's catch if the callback runs
                                // before isChartRoom returns.
                                BaseAudioActivityHalf.isChartRoom(context, id, (aBoolean, racSAdmin) -> {
                                    if (aBoolean) {
                                        intent.setClassName(context, "com.fenralia.app.newsmodule.activity.NewAudioLiveActivity");
                                        intent.putExtra("AUTHOR", racSAdmin);
                                    } else {
                                        intent.setClassName(context, "com.fenralia.app.newsmodule.activity.AudioLiveDetailActivityHalf");
                                    }
                                    context.startActivity(intent);

                                });
                                handleFinished = true;
                                break;
                            }
                            intent.setClassName(context, "com.fenralia.app.newsmodule.activity.AudioLiveDetailActivity");
                            break;
                        case 11:
                            // Type 11 uses the half-screen on-demand audio activity under the same
                            // AUDIO_STYLE setting, without any lookup.
                            if (MMKV.defaultMMKV().getInt("AUDIO_STYLE", 0) == 1) {
                                intent.setClassName(context, "com.fenralia.app.newsmodule.activity.AudioVodDetailActivityHalf");
                                break;
                            }
                            intent.setClassName(context, "com.fenralia.app.newsmodule.activity.AudioVodDetailActivity");
                            break;
                        case 12:
                            intent.setClassName(context, "com.fenralia.app.newsmodule.activity.VideoLiveVRDetailActivity");
                            break;
                        case 13:
                            intent.setClassName(context, "com.fenralia.app.newsmodule.activity.VideoVodVRDetailActivity");
                            break;
                        case 21:
                            intent.putExtra("cdata", catalogItem);
                            intent.setClassName(context, "com.fenralia.app.newsmodule.drama.DramaDetailActivity");
                            break;
                        case 28:
                            intent.setClassName(context, "com.fenralia.app.newsmodule.fragment.ugc.detail.LiteAvDetailActivity");
                            break;
                        case 17:
                            intent.setClassName(context, "com.fenralia.app.newsmodule.adaptor.movie.MovieVodDetailActivity");
                            break;

                        case 18:
                            // optJSONObject returns null when "sdkInfo" is absent; the optString
                            // call then throws and the catch fallback opens the app.
                            JSONObject sdkInfo = jo.optJSONObject("sdkInfo");
                            String flag = sdkInfo.optString("sdkFlag", "");
                            // Only the flag "bst_sdk" gets a target class; for any other flag this
                            // case sets no class name before the shared start below.
                            if ("bst_sdk".equals(flag)) {
                                articleItem.sdkPara = sdkInfo.optString("sdkPara", "");
                                intent.setClassName(context, "com.jiangxi.movie.PlayerActivity");
                                intent.putExtra("data", articleItem);
                            }
                            break;

                        case 19:
                            intent.setClassName(context, "com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity");
                            // An empty or non-numeric "ReferTarget" is logged and leaves the id
                            // extra at 0.
                            long referTarget3 = 0L;
                            try {
                                referTarget3 = Long.parseLong(referTarget);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("CustomPushBuilder", "build  type is bao liao but referTarget deal error");
                            }
                            //携带id以打开报料详情
                            intent.putExtra("id", referTarget3);
                            intent.putExtra("url", url);
                            break;
                        case 20:
                            intent.setClassName(context, "com.dralania.activity.PoliticsItemDetailActivity");
                            // Uses the value computed above, so a push without "ReferTarget" but
                            // with article_id 123 passes id 123.
                            intent.putExtra("id", referTarget2);
                            intent.putExtra("share_url", url);
                            break;
                        default:
                            // An unknown type throws on purpose, so the catch block opens the app
                            // instead of starting an intent with no target.
                            throw new Exception("abc");
                    }

            }


            // Every synchronous route ends here; only the AUDIO_STYLE 1 audio route has already
            // handed the start to its callback.
            if (!handleFinished) {
                context.startActivity(intent);
            }

        } catch (Exception exception) {
            //开启app
            exception.printStackTrace();
            // Fallback when the app is in front: the first of up to 100 running tasks whose top
            // activity belongs to this package is brought forward. If none matches, nothing opens.
            if (CustomPushBuilder.isRunFrontApp(context)) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
                for (ActivityManager.RunningTaskInfo info : list) {
                    if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                        am.moveTaskToFront(info.id, 0);
                        return;
                    }
                }
            } else {
                // Fallback when the app is not in front: its launch intent is started as a
                // MAIN/LAUNCHER entry, which opens the app's start screen.
                Intent intent2 = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                intent2.setAction(Intent.ACTION_MAIN);
                intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(intent2);
            }
        }
    }

    /**
     * Builds a local notification through CustomPushBuilder instead of opening a screen; any
     * failure is only printed.
     */
    private void openNotification(Context context, int id, String title, String content, String link) {
        try {
            CustomPushBuilder.build(title, content, link, id, context, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Marks the intent as coming from push; NEW_TASK lets the receiver start it whether or not the app is in front.
     */
    protected static void setIntentFlag(Context context, Intent intent) {
        // Target screens can read ISPUSH_TAG to tell a push launch apart; NEW_TASK is needed
        // because a receiver context is not an activity.
        intent.putExtra("ISPUSH_TAG", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }


}
