/*
 * Turns an incoming push message into an Intent for the matching detail screen and, unless told
 * otherwise, posts a system notification whose tap broadcasts that Intent's extras. handle
 * forwards to build, which calls build2 with notification posting switched on. build2 parses the
 * customContent JSON, handles the delete flag, and skips keys already recorded by read and write
 * in an append-only app file. It then picks the target activity by category and type and hands the
 * result to createNativeNote. The static counter is shared by every call and supplies
 * PendingIntent request codes and notification ids.
 */
package com.fenralia.app.model.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torvarex.jgpush.IUmPushHandler;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.HomePageEntrance;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.datacollect.cache.SharedPreferencesCache;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Registers the class with ARouter under this path so it can be looked up by path at runtime
 * instead of by class reference.
 */
@Route(path = "/chinamclound/pushhandler")
public class CustomPushBuilder implements IUmPushHandler {
    // 唯一的通知id
    static AtomicInteger atomicInteger = new AtomicInteger(0);

    /**
     * Returns true as soon as one of up to 30 running tasks has a base activity listed in
     * HomePageEntrance.HomeActivityClasses, false otherwise; it tells whether a home screen task
     * exists, not whether the app is visible.
     */
    public static synchronized boolean isRunFrontApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressLint("MissingPermission") List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(30);
        for (ActivityManager.RunningTaskInfo ti : recentTasks) {
            String activityName = ti.baseActivity.getClassName();
            if (HomePageEntrance.HomeActivityClasses.contains(activityName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as build2 with createNativeNote set to true, so a notification is posted unless
     * isCenterShow is true.
     */
    public static synchronized Intent build(String title, String content, String customContent, int notificationId, Context context, boolean isCenterShow) {
        return build2(title, content, customContent, notificationId, context, isCenterShow, true);
    }

    public static final String PushlogFileName = "pushdata.txt";

    static {
        // Runs once when the class is first loaded, before any build call.
        FileUtil.createFile(FileUtil.CACHE + File.separator + PushlogFileName);
    }

    /**
     * Returns null when the push is a delete, when it is a repeat and isCenterShow is false, or
     * when an exception is thrown before isPushDeal becomes true. Otherwise it returns the routed
     * intent, or in the catch path a fallback intent.
     */
    public static synchronized Intent build2(String title, String content, String customContent, int notificationId, Context context, boolean isCenterShow, boolean createNativeNote) {
        Intent intent = new Intent();
        String sound = null;
        boolean varibate = false;

        // Starts empty so the fallback intent in the catch block still gets a value when JSON
        // parsing fails.
        String unique_key = "";
        // Default vibration length in milliseconds, also used by the fallback notification if
        // parsing fails early.
        long varibateTime = 1000;
        // 进入类型分发之后即使出错也返回 intent
        boolean isPushDeal = false;
        intent.putExtra("CUSTOM_CONTENT", customContent);
        intent.putExtra("CONTENT", content);
        intent.putExtra("TITLE", title);
        try {
            // When no home task is found, package info, share keys, the global config and other
            // config are initialized here before the branches below read resources and settings.
            boolean isRunFrontApp = isRunFrontApp(context);

            if (!isRunFrontApp) {
                FileUtil.initPackage(context);
                SocialShareControl.initAppKey(context);
                AppFactoryGlobalConfig.initilizeAppGlobalConfig4Local(context);
                OtherConfigUtil.readBuffer(context);
            }

            // Prefixing with "" turns a null customContent into the text "null", which JSONObject
            // rejects. Control then goes to the catch block with isPushDeal still false, so the
            // method returns null after posting the fallback notification.
            JSONObject customContentJson = new JSONObject("" + customContent);
            unique_key = customContentJson.optString("unique_key");

            intent.putExtra("unique_key", unique_key);

            boolean isDelete = customContentJson.optBoolean("isdelete", false);
            String jpush_msg_id = customContentJson.optString("jpush_msg_id");
            // Vibration and sound options are read only for non-delete pushes; a delete leaves
            // them at their defaults.
            if (!isDelete) {
                varibate = customContentJson.optBoolean("varibate", false);
                varibateTime = customContentJson.optLong("varibateTime", 1000);
                // The empty default makes createNativeNote skip the custom sound and fall back to
                // the default notification settings.
                sound = customContentJson.optString("sound", "");
            } else {
                isPushDeal = false;
                // A delete push cancels the notification recorded under its jpush_msg_id and
                // returns before deduplication, so its key is never recorded.
                cancelNotify(jpush_msg_id, context);
                return null;//删除 不做其余处理
            }

            String navigate_id = customContentJson.optString("navigate_id");

            int type = customContentJson.optInt("type");

            String url = customContentJson.optString("url");

            String ReferSourceID = customContentJson.optString("ReferSourceID");

            // The summary falls back to the notification title when the payload has none.
            String summary = customContentJson.optString("summary", title);

            String article_id = customContentJson.optString("article_id");

            String ReferTarget = customContentJson.optString("ReferTarget");

            String isComment = customContentJson.optString("isComment", "0");
            int isAdvertisement = customContentJson.optInt("isAdvertisement", 0);
            int isBarrage = customContentJson.optInt("isBarrage", 0);

            CatalogItem catalog = null;

            // 防止重复处理同一条推送
            String t = read(context);
            // read returns the keys recorded so far, each followed by a dot. For example, "a1.b2."
            // splits to ["a1","b2"], so a push with key "b2" counts as already seen.
            boolean isRead = false;
            if (!android.text.TextUtils.isEmpty(t)) {
                String[] arr = t.split("\\.");
                if (arr != null) {
                    for (int i = 0; i < arr.length; i++) {
                        isRead = unique_key.equals(arr[i]);
                        if (isRead) {
                            break;
                        }
                    }
                }
            }
            // Center-show calls pass even for a key already seen, and the key is appended again on
            // the next line.
            if (isRead && !isCenterShow) {
                return null;
            }
            // The key is recorded before routing, so a push that later fails still counts as seen
            // on redelivery.
            write(unique_key + ".", context);

            String category = customContentJson.optString("category");
            catalog = new CatalogItem();
            catalog.setCatid(navigate_id);
            catalog.setCatalog_type(category);

            intent.putExtra("category", category);
            intent.putExtra("navigate_id", navigate_id);

            ArticleItem article = new ArticleItem();
            try {
                // A missing or non-numeric article_id throws here and is ignored, leaving the
                // article id at its default.
                article.setId(Long.valueOf("" + article_id));
            } catch (Exception e) {
            }

            // Uses ReferTarget when it is numeric and otherwise falls back to the article id; only
            // the type 20 branch reads this value.
            long refId = customContentJson.optLong("ReferTarget", article.getId());
            article.setSummary(summary);
            article.setTitle(title);
            article.setUrl(url);
            article.setIsAdvertisement(isAdvertisement);
            article.setIsBarrage(isBarrage);
            article.setReferSourceID(ReferSourceID);
            article.setIsComment(isComment);

            intent.putExtra("article_id", article_id);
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
            // Marks the intent as coming from a push; NEW_TASK is added only when a home task
            // exists.
            setIntentFlag(context, intent);

            // Category is checked before type: "7" and "16" win over any type, then type 8, then
            // the per-type table below.
            if ("7".equals(category)) {
                intent.putExtra("url", url);
                intent.putExtra("share", true);
                intent.putExtra("tag", customContentJson.optInt("tag", 1));
                article.setType(100862);
                article.setLinkNews(false);

                // Targets are given by class-name strings and are resolved only when the intent is
                // started.
                intent.setClassName(context, "com.fenralia.app.newsmodule.activity.ActivityDetailPage");

            } else if ("16".equals(category)) {
                String categoryname = customContentJson.optString("catname", "");
                String catid = customContentJson.optString("catid", "");
                catalog.setCatname(categoryname);
                CatalogItem cdata = new CatalogItem();
                cdata.setCatname(title);
                cdata.setCatid(catid);
                // Type 11 marks the album as style 100002 and every other type as 100001. For
                // example, category "16" with type 11 gives 100002.
                if (type == 11) {
                    cdata.setCatalogStyle(100002);
                } else {
                    cdata.setCatalogStyle(100001);
                }

                intent.putExtra("data", cdata);
                intent.putExtra("catalog", catalog);

                intent.setClassName(context, "com.fenralia.app.newsmodule.activity.AlbumItemDetailFragmentActivity");

            } else if (type == 8) {
                article.setType(8);
                intent.putExtra("url", url);
                intent.putExtra("collection", true);
                intent.putExtra("share", true);
                intent.setClassName(context, "com.fenralia.app.newsmodule.activity.WebViewPageActivity");
            } else {
                // Set before the per-type branches, so an unknown type still returns an intent
                // after the thrown exception reaches the catch block.
                isPushDeal = true;
                String tenantId = context.getResources().getString(R.string.tenantid);
                article.setType(type);
                if (type == 1) {
                    intent.setClassName(context, "com.fenralia.app.newsmodule.activity.ImageTextDetailActivity2");
                } else if (type == 2) {
                    intent.setClassName(context, "com.fenralia.app.newsmodule.activity.GroupPhotoNewsDetailActivity");
                } else if (type == 3) {
                    intent.setClassName(context, "com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity");
                } else if (type == 5) {
                    // For video type 5, the tenant check comes first; otherwise the MMKV setting
                    // CONTENT_LIST_MICRO_LIVE equal to 4 picks the horizontal player, which also
                    // gets the article.
                    if (tenantId.equals(context.getResources().getString(R.string.tenant_qingdao_lanjing))) {
                        intent.setClassName(context, "com.fenralia.app.newsmodule.activity.VideoVodDetail4LangJing");
                    } else if (MMKV.defaultMMKV().getInt("CONTENT_LIST_MICRO_LIVE", 1) == 4) {
                        intent.setClassName(context, "com.torvarex.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity");
                        intent.putExtra("data", article);
                    } else {
                        intent.setClassName(context, "com.fenralia.app.newsmodule.activity.VideoVodDetailActivity");
                    }

                } else if (type == 13) {
                    intent.setClassName(context, "com.fenralia.app.newsmodule.activity.VideoVodVRDetailActivity");
                } else if (type == 28) {
                    intent.setClassName(context, "com.fenralia.app.newsmodule.fragment.ugc.detail.LiteAvDetailActivity");
                } else if (type == 11) {
                    if (MMKV.defaultMMKV().getInt("AUDIO_STYLE", 0) == 1) {
                        intent.setClassName(context, "com.fenralia.app.newsmodule.activity.AudioVodDetailActivityHalf");
                    } else {
                        intent.setClassName(context, "com.fenralia.app.newsmodule.activity.AudioVodDetailActivity");
                    }
                } else if (type == 10) {
                    if (MMKV.defaultMMKV().getInt("AUDIO_STYLE", 0) == 1) {
                        intent.setClassName(context, "com.fenralia.app.newsmodule.activity.AudioLiveDetailActivityHalf");
                    } else {
                        intent.setClassName(context, "com.fenralia.app.newsmodule.activity.AudioLiveDetailActivity");
                    }
                } else if (type == 15) {
                    if (MMKV.defaultMMKV().getInt("CONTENT_LIST_MICRO_LIVE", 1) == 4) {
                        intent.setClassName(context, "com.torvarex.project.shanshipin.activity.ShanShiPinMicroLiveActivity");
                        intent.putExtra("data", article);
                    } else {
                        intent.setClassName(context, "com.gardavia.HeBeiXMLDetailActivity");
                    }
                } else if (type == 20) {
                    intent.setClassName(context, "com.dralania.activity.PoliticsItemDetailActivity");
                    intent.putExtra("id", refId);
                    intent.putExtra("share_url", url);
                } else if (type == 17) {
                    intent.setClassName(context, "com.fenralia.app.newsmodule.adaptor.movie.MovieVodDetailActivity");
                } else if (type == 21) {
                    intent.putExtra("cdata", catalog);
                    intent.setClassName(context, "com.fenralia.app.newsmodule.drama.DramaDetailActivity");
                } else if (type == 18 || type == 19) {
                    // Only type 18 with sdkInfo.sdkFlag "bst_sdk" or "morefun_sdk" bypasses the
                    // report-detail screen. For "morefun_sdk" no class name is set here.
                    boolean handledBySdk = false;
                    if (type == 18) {
                        // 判断是否是第三方sdk vod视频,sdk点播支持
                        JSONObject sdkInfo = customContentJson.optJSONObject("sdkInfo");
                        String sdkFlag = null;
                        if (sdkInfo != null) {
                            sdkFlag = sdkInfo.optString("sdkFlag");
                        }
                        if ("bst_sdk".equals(sdkFlag)) {
                            article.sdkPara = sdkInfo.optString("sdkPara");// 给article携带一选参数
                            intent.setClassName(context, "com.jiangxi.movie.PlayerActivity");
                            intent.putExtra("data", article);
                            handledBySdk = true;
                        } else if ("morefun_sdk".equals(sdkFlag)) {
                            handledBySdk = true;
                        }
                    }
                    // 其余情况按爆料详情打开
                    if (!handledBySdk) {
                        intent.setClassName(context, "com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity");
                        long referId = 0L;
                        try {
                            // A non-numeric ReferTarget leaves referId at 0, and the intent is
                            // still sent with id 0.
                            referId = Long.parseLong(ReferTarget);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("CustomPushBuilder", "build  type is bao liao but referTarget deal error");
                        }
                        intent.putExtra("id", referId);
                        intent.putExtra("url", url);
                    }

                } else if (type == 4 || type == 16) {
                    String url1 = customContentJson.optString("url");
                    intent.putExtra("url", url1);
                    intent.putExtra("share", true);
                    // Inside this branch type is 4 or 16, so the collection flag is always added,
                    // and tag 2 is set only for type 16.
                    if (type != 15) {
                        intent.putExtra("collection", true);
                    }
                    if (type == 16 || type == 15) {
                        intent.putExtra("tag", 2);
                    }
                    intent.setClassName(context, "com.fenralia.app.newsmodule.activity.WebViewPageActivity");
                } else {
                    // 未知类型，走异常分支直接打开应用
                    throw new Exception("abc");
                }
            }

            isPushDeal = true;
            // Posts a notification only for push-driven calls; center-show calls just receive the
            // intent.
            if (createNativeNote && !isCenterShow) {
                createNativeNote(context, title, content, intent, sound, varibate, varibateTime, notificationId);
            }
            return intent;
        } catch (Exception e) {
            e.printStackTrace();

            if (createNativeNote && !isCenterShow) {
                try {
                    // Fallback: if no home task exists, the app's launcher intent is used;
                    // otherwise a bare intent whose action is the package name. Both carry the raw
                    // title, content and payload.
                    if (!isRunFrontApp(context)) {
                        // If the package has no launch intent this returns null, the next line
                        // throws, and the inner catch drops the notification.
                        intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        intent.putExtra("unique_key", unique_key);
                        intent.putExtra("CUSTOM_CONTENT", customContent);
                        intent.putExtra("CONTENT", content);
                        intent.putExtra("TITLE", title);
                        intent.setAction("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.LAUNCHER");
                        createNativeNote(context, title, content, intent, sound, varibate, varibateTime, notificationId);
                    } else {
                        intent = new Intent();
                        intent.putExtra("unique_key", unique_key);
                        intent.putExtra("CUSTOM_CONTENT", customContent);
                        intent.putExtra("CONTENT", content);
                        intent.putExtra("TITLE", title);
                        intent.setAction(context.getPackageName());
                        createNativeNote(context, title, content, intent, sound, varibate, varibateTime, notificationId);
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // The intent is returned only after routing reached the per-type table or finished; parse
        // failures before that yield null.
        return isPushDeal ? intent : null;
    }

    /**
     * Looks up the notification id stored under the message id and cancels it; -1 is treated as
     * nothing stored.
     */
    private static void cancelNotify(String jpush_msg_id, Context context) {
        SharedPreferencesCache spc = new SharedPreferencesCache(context);
        int notifcationIndex = spc.getInt(jpush_msg_id);
        if (notifcationIndex != -1) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(notifcationIndex);
        }

    }

    static final String IS_BROADCAST = "isBroadcast";

    /**
     * Puts the ISPUSH_TAG extra on every routed intent; FLAG_ACTIVITY_NEW_TASK is added only when
     * isRunFrontApp is true.
     */
    protected static void setIntentFlag(Context ctx, Intent intent) {
        intent.putExtra("ISPUSH_TAG", true);
        if (isRunFrontApp(ctx)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//不在新task栈中的时候新建一个task栈
        }

    }

    /**
     * @param click,点击要触发的 intent
     */
    public static boolean createNativeNote(Context context, String title, String content, Intent click, String sound, boolean byVarible, long varibateTime, int indx) {
        // The notification never starts the target activity itself; a tap sends a broadcast to
        // PushClickReceiver carrying only click's extras, so click's component and action are not
        // passed on.
        Log.i("createNativeNote", "createNativeNote");
        PendingIntent pendingIntent = null;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (click != null) {
            Intent intent = new Intent();
            intent.setClassName(context, "com.utils.PushClickReceiver");
            intent.putExtras(click.getExtras());
            // The request code is the counter before this call's increment, and
            // FLAG_CANCEL_CURRENT replaces any pending intent with the same code. For example,
            // with the counter at 0 the request code is 0 and the auto id becomes 1.
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), atomicInteger.get(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), atomicInteger.get(), new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        }
        Uri uri = null;
        try {
            if (!TextUtils.isEmpty(sound)) {
                if (URLUtil.isNetworkUrl(sound)) {
                    uri = Uri.parse(sound);
                } else {
                    int resId = Utility.getResId(context, sound, "raw");
                    if (resId > 0) {
                        uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NotificationCompat.Builder builder = null;
        // On Android 8 and later the channel is created once with a fixed id, so the first title
        // becomes its name and its vibration pattern stays. Later calls reuse it, and that
        // channel's settings govern sound and vibration there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "aaaa";

            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(notificationChannel);
            }
            builder = new NotificationCompat.Builder(context.getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentIntent(pendingIntent);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setWhen(System.currentTimeMillis());
        } else {
            builder = new NotificationCompat.Builder(context.getApplicationContext());
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentIntent(pendingIntent);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setWhen(System.currentTimeMillis());
        }
        // Vibration is triggered directly and at once, apart from the notification, and only when
        // it is requested with a positive duration and the device has a vibrator.
        if (byVarible) {
            if (varibateTime > 0) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(varibateTime);
                }
            }
        }
        // A resolved custom sound replaces the defaults; otherwise DEFAULT_ALL applies the system
        // sound, vibration and lights.
        if (uri != null) {
            builder.setSound(uri);
        } else {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }

        Notification notification = builder.build();

        // Incremented after building, so with indx -1 each notification gets a new id one above
        // the request code used for its PendingIntent.
        atomicInteger.getAndAdd(1);

        // A caller-supplied id replaces any existing notification with that id; -1 asks for the
        // next counter value instead.
        if (indx == -1) {
            notificationManager.notify(atomicInteger.get(), notification);
        } else {
            notificationManager.notify(indx, notification);
        }

        return true;
    }

    /**
     * Reads the whole key file in 1 KB chunks. It returns null on any error, including the file
     * not existing yet, and the caller treats null as no recorded keys.
     */
    public static String read(Context context) {
        try {
            FileInputStream fis = context.openFileInput("unique_key.txt");
            byte[] buf = new byte[1024];
            StringBuilder builder = new StringBuilder();
            int len = 0;

            while ((len = fis.read(buf)) != -1) {
                builder.append(new String(buf, 0, len));
            }

            fis.close();

            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Appends to the key file rather than overwriting, so every recorded key is kept; a null
     * content is ignored.
     */
    public static void write(String content, Context context) {
        if (content == null) {
            return;
        }

        try {
            FileOutputStream fos = context.openFileOutput("unique_key.txt", Context.MODE_APPEND);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing; no setup is needed because every entry point takes a Context.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Entry point from the push SDK; the returned intent is discarded here, so only the
     * notification matters on this path.
     */
    @Override
    public void handle(String title, String content, String customContent, int notificationId, Context context, boolean isCenterShow) {
        build(title, content, customContent, notificationId, context, isCenterShow);
    }

}
