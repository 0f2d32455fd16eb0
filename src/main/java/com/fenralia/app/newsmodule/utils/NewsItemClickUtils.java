/*
 * Routes a tapped news item to the screen that matches its integer type and records the click
 * along the way. OpenItemNewsHandle first drops repeat taps using the shared static lastClickTime.
 * It then logs history and rebuilds a copy of the item from its raw JSON. An if/else chain on
 * newsType picks the target activity, fills the Intent and starts it. Most branches also report
 * the click through onairCollect, and a click statistic is buffered at the end for positive types.
 * The YouZan, pay-link, history and collection helpers below serve that chain, and the image-text
 * branch hands the article body over through static fields of ImageTextDetailFragment2.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.torvarex.collect.AcquisitionManager;
import com.torvarex.project.shanshipin.activity.ShanShiPinMicroLiveActivity;
import com.torvarex.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity;
import com.torvarex.project.shanshipin.activity.TikTokActivity;
import com.torvarex.youzan.IYouZanProvider;
import com.gardavia.HeBeiXMLDetailActivity;
import com.renreria.uap.api.PayApi;
import com.fenralia.app.admode.IAdResults;
import com.fenralia.app.appfactory.utils.AfpStaticsUtils;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.SDKModelParse;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.model.utils.StatisticItemBuilder;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.ActivityDetailPage;
import com.fenralia.app.newsmodule.activity.AlbumAudioActivity;
import com.fenralia.app.newsmodule.activity.AlbumPlayActivity;
import com.fenralia.app.newsmodule.activity.AudioLiveDetailActivity;
import com.fenralia.app.newsmodule.activity.AudioLiveDetailActivityHalf;
import com.fenralia.app.newsmodule.activity.AudioVodDetailActivity;
import com.fenralia.app.newsmodule.activity.AudioVodDetailActivityHalf;
import com.fenralia.app.newsmodule.activity.GroupPhotoNewsDetailActivity;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity2;
import com.fenralia.app.newsmodule.activity.NewAudioLiveActivity;
import com.fenralia.app.newsmodule.activity.PayPayPay;
import com.fenralia.app.newsmodule.activity.PhotoNewsBigStyleDetailActivity;
import com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity;
import com.fenralia.app.newsmodule.activity.VideoLiveVRDetailActivity;
import com.fenralia.app.newsmodule.activity.VideoVodDetailActivity;
import com.fenralia.app.newsmodule.activity.VideoVodVRDetailActivity;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.newsmodule.activity.YouZanWebActivity;
import com.fenralia.app.newsmodule.activity.microlive.x.XMLDetailActivity;
import com.fenralia.app.newsmodule.adaptor.movie.MovieVodDetailActivity;
import com.fenralia.app.newsmodule.drama.DramaDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.fragment.imagetext.ImageTextDetailFragment2;
import com.fenralia.app.newsmodule.fragment.ugc.detail.LiteAvDetailActivity;
import com.fenralia.app.newsmodule.fragment.ugc.detail.LiteAvStartMod;
import com.fenralia.app.newsmodule.model.AddHistoryParamsData;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.StatisticUtil;
import com.fenralia.app.user.model.UserInfo;
import com.dralania.activity.PoliticsItemDetailActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public final class NewsItemClickUtils {


    /**
     * Time of the last accepted click in milliseconds, shared by every caller. Starting at 0 means
     * the first click always passes, because the current epoch time is far more than 1500 ms after
     * 0.
     */
    protected static long lastClickTime = 0;

    public static final String TAG = "NewsItemClickUtils";
    /**
     * One shared history client is used for every history write, and all writes report to the same
     * logging-only callback.
     */
    private static HistoryInvoker historyInvoker = new HistoryInvoker();
    /**
     * Only logs whether the history write succeeded; a failure is neither retried nor shown to the
     * user.
     */
    static HistoryInvoker.AddHistoryCallback historyCallback = new HistoryInvoker.AddHistoryCallback() {
        @Override
        public void onSuccess() {
            Log.w("XXQA", "添加成功");
        }

        @Override
        public void onError() {
            Log.w("XXQA", "添加失败");
        }
    };

    /**
     * @param newsType 新闻类型
     */
    public synchronized static void OpenItemNewsHandle(Context context, int newsType, Parcelable itData, CatalogItem catalog, Object... other) {
        // Convenience overload that supplies a fresh Intent and passes the extra arguments through
        // unchanged. Both overloads are synchronized on the class, so the debounce check and
        // update cannot interleave.
        OpenItemNewsHandle(context, newsType, itData, catalog, new Intent(), other);
    }


    /**
     * @param newsType 新闻类型
     */
    public synchronized static void OpenItemNewsHandle(Context context, int newsType, Parcelable itData, CatalogItem catalog, Intent intent, Object... other) {
        // Debounce rule, for example: if the last accepted click was at 10000 and a tap comes at
        // 11200, the gap of 1200 is within 1500 and the tap is dropped without updating
        // lastClickTime. A tap at 11600 (gap 1600) then passes, because the window is measured
        // from the last accepted click, not from the dropped one.
        long cu = System.currentTimeMillis();
        Log.w(TAG, "delay :" + (cu - lastClickTime) + " lastClickTime:" + lastClickTime + " currentTime:" + cu);

        // 防止重复点击
        if (cu - lastClickTime <= 1500) {
            return;
        } else {
            lastClickTime = cu;
        }


        // itemParcel2 is the caller's own object, while itemParcel is a rebuilt copy that
        // web-style branches send as "data". itemParcel2 stays null when itData is not an
        // ArticleItem.
        ArticleItem itemParcel = null;
        ArticleItem itemParcel2 = null;
        ArticleItem it = null;
        if (itData != null && itData instanceof ArticleItem) {

            itemParcel2 = (ArticleItem) itData;
            // History is written for every accepted ArticleItem click, whatever its type, before
            // the item's type is restamped below.
            addHistory(context, itemParcel2);
            String orginData = itemParcel2.orginData;
            // When raw JSON is available, the copy is parsed from it, and fields that JSON does
            // not carry (source component, show switch) are copied over by hand. Otherwise the
            // item is serialized with fastjson and parsed back to get an independent copy.
            if (!TextUtils.isEmpty(orginData)) {
                itemParcel = ArticleItem.parse(orginData);
                itemParcel.setFromComponent(itemParcel2.getFromComponent());// json中没有的字段要取出来
                // The link flag is only ever forced off here, never on, so a copy parsed as a link
                // stays a link only if the original is one too.
                if (!itemParcel2.isLinkNews()) {
                    itemParcel.setLinkNews(false);
                }
                itemParcel.mShowSwitch = itemParcel2.mShowSwitch;
            } else {
                it = ArticleItem.parse(JSONObject.toJSONString(itemParcel2));
                it.mShowSwitch = itemParcel2.mShowSwitch;
                itemParcel = it;
            }
            // Stamps the clicked type into the copy's JSON object, its JSON string and its type
            // field together, so they agree. A failure is swallowed and the copy keeps its parsed
            // type.
            try {
                itemParcel.orginDataObject.put("type", newsType);
                itemParcel.orginData = itemParcel.orginDataObject + "";
                itemParcel.setType(newsType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The catalog rides on the shared Intent. Branches that launch through their own starters
        // (types 20, 28 and 999919) do not send this Intent; the SDK jump (18) receives it as an
        // argument.
        if (catalog != null) {
            intent.putExtra("catalog", catalog);
        }

        // For image-text items the HTML body and the audio/video lists go through static fields
        // that the fragment reads. The body is blanked on the item before the Intent is sent and
        // restored afterwards. The restore must follow startActivity, because the Parcelable extra
        // is only marshalled when the Intent is sent.
        if (newsType == 1) {
            // 图文，正文通过静态字段传递，Intent 中先清空再恢复
            onairCollect(context, itemParcel2);
            if (itemParcel2.orginDataObject != null) {
                ImageTextDetailFragment2.audio_arr = itemParcel2.orginDataObject.optString("audio_arr");
                ImageTextDetailFragment2.video_arr = itemParcel2.orginDataObject.optString("video_arr");
            }
            String content = itemParcel2.getContent();
            ImageTextDetailFragment2.listHtmlData = content;
            ImageTextDetailFragment2.summaryStr = itemParcel2.getSummary();
            intent.setClass(context, ImageTextDetailActivity2.class);
            if (itData instanceof ArticleItem) {
                ((ArticleItem) itData).setContent("");
            }
            intent.putExtra("type", newsType);
            intent.putExtra("data", itData);
            startActivity(context, intent);
            itemParcel2.setContent(content);
        } else if (newsType == 17) {
            // 点播电影
            onairCollect(context, itemParcel2);
            intent.setClass(context, MovieVodDetailActivity.class);
            intent.putExtra("type", newsType);
            intent.putExtra("data", itData);
            startActivity(context, intent);
        } else if (newsType == 2) {
            // 图集
            onairCollect(context, itemParcel2);
            // Server setting "4" selects the big-picture gallery. However, any extra argument
            // forces the group gallery and turns on image-news jump mode.
            if ("4".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_images())) {
                intent.setClass(context, PhotoNewsBigStyleDetailActivity.class);
            } else {
                intent.setClass(context, GroupPhotoNewsDetailActivity.class);
            }
            intent.putExtra("type", newsType);
            intent.putExtra("data", itData);
            if (other.length > 0) {
                intent.setClass(context, GroupPhotoNewsDetailActivity.class);
                intent.putExtra("isImgNewsJump", true);
                // other[0] is read through its string form, so the integer 3 gives index 3. A
                // non-numeric value such as "abc" throws inside the try, and no index extra is
                // added.
                String text = other[0] + "";
                if (other[0] != null && !TextUtils.isEmpty(text)) {
                    try {
                        intent.putExtra("index", Integer.valueOf(text).intValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (other.length > 1) {
                // other[1] must be a Boolean here; this cast is not inside a try.
                intent.putExtra("hideImageTitle", (boolean) other[1]);
            }
            startActivity(context, intent);

        } else if (newsType == 19) {
            // 报料类型
            intent.setClass(context, BaoLiaoDetailActivity.class);
            // Tip-off items fall back to their own id as the refer target. Only the first
            // comma-separated part is sent, so "123,456" gives id 123. If parsing fails, the
            // screen still starts without an "id" extra.
            if (TextUtils.isEmpty(itemParcel2.getReferTarget())) {
                itemParcel2.setReferTarget("" + itemParcel2.getId());
            }
            try {
                intent.putExtra("id", Long.valueOf(itemParcel2.getReferTarget().split(",")[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(context, intent);
        } else if (newsType == 20) {
            // 互动
            if (TextUtils.isEmpty(itemParcel2.getReferTarget())) {
                itemParcel2.setReferTarget("" + itemParcel2.getId());
            }
            // Interaction items use the same refer-target fallback but open through the politics
            // detail starter, which gets the catalog directly and does not use the prepared
            // Intent.
            PoliticsItemDetailActivity.startActivity(itemParcel2.getReferTargetLong(), context, false, itemParcel2.getUrl(), catalog);
        } else if (newsType == 18) {
            // SDK 跳转
            itemParcel2.setAppCustomParams(itemParcel2.getAppCustomParams());
            // The SDK jump only happens when both the SDK flag and its parameters are non-empty.
            // Otherwise nothing opens, but the click statistic below is still recorded.
            if (itemParcel2 != null && !TextUtils.isEmpty(itemParcel2.getSdkFlag()) && !TextUtils.isEmpty(itemParcel2.sdkPara)) {
                SDKNewsItemJump.jump(itemParcel2.sdkFlag, context, SDKModelParse.parseSDKModel(itemParcel2.sdkFlag, itemParcel2.sdkPara), itemParcel2, intent);
            }
        } else if (newsType == 21) {
            // 剧集
            onairCollect(context, itemParcel2);
            intent.setClass(context, DramaDetailActivity.class);
            intent.putExtra("data", itData);
            intent.putExtra("cdata", catalog);
            intent.putExtra("json", other.toString());
            startActivity(context, intent);
        } else if (newsType == 12) {
            //vr直播
            onairCollect(context, itemParcel2);
            intent.setClass(context, VideoLiveVRDetailActivity.class);
            intent.putExtra("type", newsType);
            intent.putExtra("data", itData);
            startActivity(context, intent);
        } else if (newsType == 13) {
            //vr 点播
            onairCollect(context, itemParcel2);
            intent.setClass(context, VideoVodVRDetailActivity.class);
            intent.putExtra("type", newsType);
            intent.putExtra("data", itData);
            startActivity(context, intent);
        } else if (newsType == 3) {
            //视频直播
            onairCollect(context, itemParcel2);
            intent.setClass(context, VideoLiveDetailActivity.class);
            intent.putExtra("type", newsType);
            intent.putExtra("data", itData);
            startActivity(context, intent);
        } else if (newsType == 11) {
            //音频点播
            onairCollect(context, itemParcel2);
            // other[0] tells whether the audio comes from the floating audio window. A missing
            // argument or one that is not a Boolean leaves it false.
            boolean fromAudioWinUtils = false;
            try {
                if (other.length > 0) {
                    fromAudioWinUtils = (boolean) other[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getAudio_style() == 1) {
                intent.setClass(context, AudioVodDetailActivityHalf.class);
            } else {
                intent.setClass(context, AudioVodDetailActivity.class);
            }
            intent.putExtra("type", newsType);
            intent.putExtra("data", itData);
            intent.putExtra("fromAudioWinUtils", fromAudioWinUtils);
            startActivity(context, intent);
        } else if (newsType == 10) {
            //音频直播
            onairCollect(context, itemParcel2);
            boolean fromAudioWinUtils = false;
            try {
                if (other.length > 0) {
                    fromAudioWinUtils = (boolean) other[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean finalFromAudioWinUtils = fromAudioWinUtils;
            // Audio live first fetches the article asynchronously, and the screen is chosen in the
            // callback. The captured Intent is therefore started later, after this synchronized
            // method has returned and the click statistic is already buffered.
            NewsDetailInvoker invoker = new NewsDetailInvoker(new DataInvokeCallBack<ArticleItemReciver>() {
                @Override
                public void success(ArticleItemReciver o) {

                    // ChatRoomOpen is only set when the response state is true and the room is
                    // open. If the room is open but the user is not logged in, a login prompt is
                    // shown and no screen opens.
                    if (o.state && o.chatRoom != null && o.chatRoom.isOpen) {
                        intent.putExtra("ChatRoomOpen", true);
                    }

                    if (o.chatRoom != null && o.chatRoom.isOpen) {
                        if (!UserInfo.isLogin(context)) {
                            // 没登录并且该直播开了聊天室，则弹登录
                            LoginUtils.invokeLogin(context);
                            return;
                        }
                    }
                    // With audio style 1, an open chat room selects the new live screen and a
                    // closed or absent room selects the half-height screen. Any other style always
                    // uses the full screen.
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getAudio_style() == 1) {

                        if (o.chatRoom!=null && o.chatRoom.isOpen ) {
                            intent.setClass(context, NewAudioLiveActivity.class);
                        } else {
                            intent.setClass(context, AudioLiveDetailActivityHalf.class);
                        }
                    } else {
                        intent.setClass(context, AudioLiveDetailActivity.class);
                    }
                    intent.putExtra("type", newsType);
                    intent.putExtra("data", itData);
                    intent.putExtra("fromAudioWinUtils", finalFromAudioWinUtils);
                    startActivity(context, intent);
                }

                @Override
                public void fault(Object o) {
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getAudio_style() == 1) {
                        intent.setClass(context, AudioLiveDetailActivityHalf.class);
                    } else {
                        intent.setClass(context, AudioLiveDetailActivity.class);
                    }
                    intent.putExtra("type", newsType);
                    intent.putExtra("data", itData);
                    intent.putExtra("fromAudioWinUtils", finalFromAudioWinUtils);
                    startActivity(context, intent);
                }
            });
            // The catalog id stays empty when no catalog is given. The two lookups take their user
            // id and catalog id arguments in different positions.
            String catid = "";
            if (catalog != null) {
                catid = catalog.getCatid();
            }
            UserInfo info = UserInfo.getUserInfo(context);
            if (info.isLogin()) {
                invoker.getArticleByIdWithUid("" + itemParcel2.getId(), catid, info.getUserid());
            } else {
                invoker.getArticleById("" + itemParcel2.getId(), info.getUserid(), catid);
            }

        } else if (newsType == 15) {
            //微直播
            onairCollect(context, itemParcel2);
            // Without the ShanShiPin style, the "movie" object inside the app custom params
            // decides the screen. liveStyle 2 opens the live player by class name, in landscape
            // when screenStyleFlag is 1. Missing or invalid params throw and fall back to the XML
            // detail screen.
            if (itemParcel2.isShanShiPinVideoStyle() ) {
                intent.setClass(context, ShanShiPinMicroLiveActivity.class);
            } else {
                try {
                    String appCustomParams = itemParcel2.getAppCustomParams();
                    org.json.JSONObject jsonObject = new org.json.JSONObject(appCustomParams);
                    org.json.JSONObject optObject = jsonObject.optJSONObject("movie");
                    if (optObject.optInt("liveStyle", 0) == 2) {
                        boolean isLandscape = optObject.optInt("screenStyleFlag") == 1 ? true : false;
                        intent.setClassName(context, "com.torvarex.moudle_live.LivePlayActivity");
                        intent.putExtra("IS_LANDSCAPE", isLandscape);
                    } else {
                        intent.setClass(context, HeBeiXMLDetailActivity.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    intent.setClass(context, HeBeiXMLDetailActivity.class);
                }
            }

            intent.putExtra("type", newsType);
            intent.putExtra("data", itData);
            startActivity(context, intent);
            // When the tap came from inside one of these two micro-live screens, that screen is
            // finished after the new one starts. This relies on both screens being
            // BaseBackActivity subclasses.
            if ((context instanceof ShanShiPinMicroLiveActivity) || (context instanceof XMLDetailActivity)) {
                ((BaseBackActivity) context).finish();
            }
        } else if (newsType == 5) {
            //视频
            boolean isshow = false;
            onairCollect(context, itemParcel2);
            // With video style 1, a portrait video opens the TikTok-style list holding only this
            // item at index 0, and isshow stops the prepared Intent from also being started. For
            // example, a 720x1280 video goes to the TikTok list. A landscape video, missing size
            // info, or a missing "video" object (caught as an exception) opens the horizontal
            // player instead.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).video_style == 1) {
                ArrayList<ArticleItem> dataList = new ArrayList<ArticleItem>();
                try {
                    org.json.JSONObject videoJSonObject = itemParcel2.orginDataObject.optJSONObject("video");
                    org.json.JSONObject videoInfoJsonObject = videoJSonObject.optJSONObject("video_info");
                    if (videoInfoJsonObject != null) {
                        if ((videoInfoJsonObject.optInt("width") < videoInfoJsonObject.optInt("height"))) {
                            // 竖屏视频跳转抖音样式的点播列表
                            dataList.add(itemParcel2);
                            TikTokActivity.startActivity(context, dataList, 0, "", 1, 0);
                            isshow = true;
                        } else {
                            intent.setClass(context, ShanShiPinVideoVodHorizontalStyleActivity.class);
                        }
                    } else {
                        intent.setClass(context, ShanShiPinVideoVodHorizontalStyleActivity.class);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    intent.setClass(context, ShanShiPinVideoVodHorizontalStyleActivity.class);
                }
            } else {
                intent.setClass(context, VideoVodDetailActivity.class);
            }
            intent.putExtra("type", newsType);
            intent.putExtra("data", itData);
            if (!isshow) {
                startActivity(context, intent);
            }
        } else if (newsType == 100001) {
            //音频专辑
            onairCollect(context, itemParcel2);
            // The two album types differ only in the target screen; both send just the item, with
            // no type extra.
            intent.setClass(context, AlbumPlayActivity.class);
            intent.putExtra("data", itData);
            startActivity(context, intent);
        } else if (newsType == 100002) {
            //音频专辑
            onairCollect(context, itemParcel2);
            intent.setClass(context, AlbumAudioActivity.class);
            intent.putExtra("data", itData);
            startActivity(context, intent);
        } else if (newsType == 100) {
            // 支付
            intent.putExtra("data", itData);
            intent.setClass(context, PayPayPay.class);
            startActivity(context, intent);
        } else if (newsType == 28) {
            //短视频
            ArrayList<ArticleItem> dataList = new ArrayList<ArticleItem>();
            dataList.add(itemParcel2);
            LiteAvDetailActivity.startActivity(context, new LiteAvStartMod(dataList, 0, 0, 0, null, null));
        } else if (4 == newsType || 16 == newsType || 100861 == newsType || 100862 == newsType || 8 == newsType || 115 == newsType) {
            //网页类详情
            onairCollect(context, itemParcel2);

            // Web-style types share the web view path. Sharing is on by default, and other[2] can
            // switch it off later.
            intent.putExtra("share", true);
            if (100862 == newsType) {
                // Activity pages load their HTML URL and use the list picture as the logo. Both
                // the original and the copy are updated so that the stored data and the "url"
                // extra match. The tag is taken from the item only if it is an Integer, otherwise
                // it is 0.
                String url = itemParcel2.getHtmlUrl();
                if (itemParcel != null) {
                    itemParcel.setUrl(url);
                    itemParcel.setLogo(itemParcel2.getListPic());
                    itemParcel.setLinkNews(true);
                }

                itemParcel2.setLogo(itemParcel2.getListPic());
                itemParcel2.setUrl(url);
                intent.setClass(context, ActivityDetailPage.class);
                int tmp = 0;
                if (itemParcel2.getTag() != null && itemParcel2.getTag() instanceof Integer) {
                    tmp = (int) itemParcel2.getTag();
                }
                intent.putExtra("tag", tmp);
                intent.putExtra("collection", true);
                intent.putExtra("LinkType", 100862);

            } else if (100861 == newsType) {
                IAdResults adResults = null;
                if (itemParcel2 != null && itemParcel2.getExtendField() != null && itemParcel2.getExtendField() instanceof IAdResults) {
                    adResults = (IAdResults) itemParcel2.getExtendField();

                }
                // An ad click without at least one ad result returns at once, so nothing opens and
                // no click statistic is buffered. Otherwise the title is replaced with a resource
                // string, the logo is cleared, and the click is reported to the ad statistics
                // before the web view opens.
                if (adResults == null || adResults.getAdResults() == null || adResults.getAdResults().size() == 0) {
                    return;
                }
                itemParcel.setTitle(context.getResources().getString(R.string.adtitile));
                itemParcel.setLogo("");
                if (adResults != null) {
                    AfpStaticsUtils.clickStatics(adResults.getAdResults());
                }

                intent.putExtra("fromUserCenter", itemParcel2.isFromUsetCenter());
                intent.putExtra("newsType", "" + 100861);
                intent.setClass(context, WebViewPageActivity.class);
                intent.putExtra("collection", false);
            } else {
                // YouZan, Wi-Fi and pay URL schemes bypass the web view. Each records its own
                // click statistic, because its early return skips the common one at the end of the
                // method.
                if (isYouZan(itemParcel2.getUrl())) {
                    jump2YouZan(context, itemParcel, catalog);
                    StatisticUtil.addClickBuffer(context, StatisticItemBuilder.build(context, itemParcel2, catalog));
                    return;
                } else if (ZhsdWifiUtil.isWifiItem(itemParcel2.getUrl())) {
                    ZhsdWifiUtil.wifiSomething(context, itemParcel2.getUrl());
                    StatisticUtil.addClickBuffer(context, StatisticItemBuilder.build(context, itemParcel2, catalog));
                    return;
                } else if (isPayUrl(itemParcel2.getUrl())) {
                    openUrl(context, itemParcel2.getUrl());
                    StatisticUtil.addClickBuffer(context, StatisticItemBuilder.build(context, itemParcel2, catalog));
                    return;
                } else {
                    intent.putExtra("fromUserCenter", itemParcel2.isFromUsetCenter());
                    intent.setClass(context, WebViewPageActivity.class);
                    if (newsType != 15) {
                        intent.putExtra("collection", true);
                    }
                }

                // Type 8 ignores the caller's extras and uses tag 0, collection on and share on.
                if (8 == newsType) {
                    other = new Object[]{0, true, true};
                }

                // Type 16 always gets tag 2. Otherwise other[0] is the tag, other[1] the
                // collection flag and other[2] the share flag. Each is cast separately, so one bad
                // value only drops its own extra.
                if (other != null) {
                    if (newsType == 16 || newsType == 15) {  //视频直播跳转新闻详情ui
                        intent.putExtra("tag", 2);
                    } else if (other.length > 0) {
                        try {
                            intent.putExtra("tag", (int) other[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (other.length > 1 && newsType != 15) {
                        try {
                            intent.putExtra("collection", (boolean) other[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (other.length > 2) {
                        try {
                            intent.putExtra("share", (boolean) other[2]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            // The web screen receives the rebuilt copy as "data", not the original. The extra is
            // absent when no copy was built.
            if (itemParcel != null) {
                intent.putExtra("data", itemParcel);
            }
            // The fixed title and tag 1 depend on the original item's own type, not on newsType.
            // Tag 1 overrides any tag set from the extra arguments.
            intent.putExtra("title", itemParcel2.getType() == 115 ? "积分商城" : itemParcel2.getTitle());
            if (itemParcel2.getType() == 115) {
                intent.putExtra("tag", 1);
            }
            intent.putExtra("url", itemParcel2.getUrl());
            startActivity(context, intent);
        } else if (999919 == newsType) {

            ArticleItem item = itemParcel2;

            // Component items carry their ComponentItem in extendField; without one, the click
            // only logs and returns, and no statistic is recorded.
            ComponentItem componentItem = (ComponentItem) item.extendField;

            if (componentItem == null) {
                Log.w("APPTAG", "componentItem is null");
                return;
            }
            // Resets the debounce so that a call arriving within 1500 ms of this one is not
            // dropped. The first entry of the component's "element" array, or null if there is
            // none, is passed to the component opener.
            lastClickTime = 0;
            JSONArray jsonArray = componentItem.orginDataObject.optJSONArray("element");
            org.json.JSONObject elementObject = null;
            if (jsonArray != null && jsonArray.length() > 0) {
                elementObject = jsonArray.optJSONObject(0);
            }
            ComponentClickUtils.OpenItemComponent(context, componentItem, elementObject);
        }

        // Buffers the click statistic for every positive type that reaches this point. Early
        // returns inside branches skip it.
        if (newsType > 0) {
            StatisticUtil.addClickBuffer(context, StatisticItemBuilder.build(context, itemParcel2, catalog));
        }
    }

    /**
     * Only logged-in users get history. source_id comes from the refer target when it is
     * non-empty; if that does not parse as a long, the parse error is swallowed. Otherwise the
     * item id is used, and the item's own type is sent as both source and type.
     */
    public static void addHistory(Context context, ArticleItem itemParcel2) {
        if (itemParcel2 == null) {
            return;
        }
        UserInfo info = UserInfo.getUserInfo(context);
        if (info.isLogin()) {
            AddHistoryParamsData data = new AddHistoryParamsData();
            data.source = itemParcel2.getType();
            if (!TextUtils.isEmpty(itemParcel2.getReferTarget())) {
                try {
                    data.source_id = Long.parseLong(itemParcel2.getReferTarget());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                data.source_id = itemParcel2.getId();
            }
            data.summary = itemParcel2.getSummary();
            data.title = itemParcel2.getTitle();
            data.type = itemParcel2.getType() + "";
            data.url = itemParcel2.getUrl();
            data.logo = itemParcel2.getLogo();
            historyInvoker.addHistory(UserInfo.getUserInfo(context).getUserid(), data, historyCallback);
        }

    }

    /**
     * Every plain Intent launch in this class goes through here, so it is the single place where
     * launching can be changed.
     */
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }


    /**
     * A link counts as YouZan only when it starts with the exact scheme prefix; null or empty URLs
     * return false.
     */
    public static boolean isYouZan(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("youzan_sdk://");
    }

    public static void jump2YouZan(Context context, ArticleItem itemParcel, CatalogItem catalog) {

        // The YouZan provider is found through ARouter. Without one, a toast says the mall is not
        // enabled and nothing opens.
        IYouZanProvider provider = ARouter.getInstance().navigation(IYouZanProvider.class);

        if (provider == null) {
            Toast.makeText(context, "没有开启有赞商城功能", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // Strips the scheme prefix from the passed item in place. The caller's copy therefore
        // keeps the plain URL, which is sent both in "data" and in "url".
        itemParcel.setUrl(itemParcel.getUrl().replace("youzan_sdk://", ""));
        intent.setClass(context, YouZanWebActivity.class);
        intent.putExtra("catalog", catalog);
        intent.putExtra("data", itemParcel);
        intent.putExtra("title", itemParcel.getTitle());
        intent.putExtra("url", itemParcel.getUrl());
        context.startActivity(intent);
    }

    /**
     * Pay links are recognized only by their exact scheme prefix at the start of a non-empty URL.
     */
    public static boolean isPayUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("kp_pay://");
    }

    public static void openUrl(Context context, String url) {
        url = url.replace("kp_pay://", "");
        if (!UserInfo.isLogin(context)) {
            LoginUtils.invokeLogin(context);
        } else {
            PayApi.openUrl(context, url + "&userid=" + UserInfo.getUserInfo(context).getUserid());
        }
    }

    /**
     * 点击事件采集：文章id、标题、详情
     */
    private static void onairCollect(Context context, ArticleItem articleItem) {

        if (articleItem == null) {
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(context);
        AcquisitionManager.getInstance().click(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
    }
}
