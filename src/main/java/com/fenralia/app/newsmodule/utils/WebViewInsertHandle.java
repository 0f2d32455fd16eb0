/*
 * Rewrites an article's parsed HTML so its media play inline, then keeps a native player aligned
 * over the WebView. Callers first run haveVideoArray and haveAudioArray, which cache the arrays,
 * then parseHTMLVideoNode and parseHTMLAudioNode on the jsoup document. After the page renders,
 * resizeNativeControl measures the placeholder through JavaScript, and placePlayer creates or
 * moves the VideoPlayer in floatPlayerContainer. onPause, onResume and destory forward to that
 * player, and isHandModePause keeps a user pause from being undone by onResume.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 正文中的音视频：文章的 video_arr / audio_arr 对应正文里指向这些媒体的 a 标签（没有对应 a 标签的放在正文开头）。
 * 第一个视频的位置放一个占位块，原生播放器放在 WebView 上层的 floatPlayerContainer 里与占位块对齐（resizeNativeControl），
 * 其余视频和音频换成 HTML5 的 video / audio 控件由 WebView 播放。
 */
public class WebViewInsertHandle {

    /**
     * Shared by the placeholder div and the JavaScript lookup in resizeNativeControl, so both must
     * match.
     */
    private static final String NATIVE_VIDEO_ID = "appfac_native_video";

    /**
     * Must be assigned by the page before resizeNativeControl, which otherwise returns early.
     */
    public AbsoluteLayout floatPlayerContainer;
    /**
     * 正文滚动位置，由页面在滚动时更新
     */
    public int scrollY;
    /**
     * 原生播放器在滚动内容中的顶部位置，未放置时为 0
     */
    public int playerTop;
    public VideoPlayer videoPlayer;

    private final Activity activity;
    private final ArticleItem article;
    private final CatalogItem catalogItem;
    private final WebBrowser webView;
    private JSONArray videoArray;
    private JSONArray audioArray;
    /**
     * The first non-null video object, chosen by parseHTMLVideoNode; null means no native player
     * is placed.
     */
    private JSONObject nativeVideo;
    private boolean isHandModePause;

    public WebViewInsertHandle(Activity activity, ArticleItem article, CatalogItem catalogItem, WebBrowser webView) {
        this.activity = activity;
        this.article = article;
        this.catalogItem = catalogItem;
        this.webView = webView;
    }

    public boolean haveVideoArray(ArticleItem item) {
        // Also caches the array for parseHTMLVideoNode, so this must be called before it.
        videoArray = item != null && item.orginDataObject != null ? item.orginDataObject.optJSONArray("video_arr") : null;
        return videoArray != null && videoArray.length() > 0;
    }

    public boolean haveAudioArray(ArticleItem item) {
        audioArray = item != null && item.orginDataObject != null ? item.orginDataObject.optJSONArray("audio_arr") : null;
        return audioArray != null && audioArray.length() > 0;
    }

    public void parseHTMLVideoNode(Document doc) {
        // Reset so a document without valid video objects keeps no native video from an earlier
        // parse.
        nativeVideo = null;
        if (videoArray == null) {
            return;
        }
        for (int i = 0; i < videoArray.length(); i++) {
            JSONObject video = videoArray.optJSONObject(i);
            if (video == null) {
                continue;
            }
            JSONArray addresses = VideoAddressGet.getAddress(video);
            String url = firstUrl(addresses);
            Element node;
            // Only the first video gets the black placeholder, sized 16:9 (56.25vw is 9/16 of the
            // width); later ones become HTML5 video tags using their first address.
            if (nativeVideo == null) {
                nativeVideo = video;
                node = new Element("div").attr("id", NATIVE_VIDEO_ID)
                        .attr("style", "width:100%;height:56.25vw;background:#000;");
            } else {
                node = new Element("video").attr("controls", "controls").attr("src", url)
                        .attr("poster", video.optString("poster")).attr("style", "width:100%;");
            }
            placeNode(doc, addresses, node);
        }
    }

    public void parseHTMLAudioNode(Document doc) {
        if (audioArray == null) {
            return;
        }
        for (int i = 0; i < audioArray.length(); i++) {
            JSONObject audio = audioArray.optJSONObject(i);
            if (audio == null) {
                continue;
            }
            JSONArray addresses = VideoAddressGet.getAddress(audio);
            String url = firstUrl(addresses);
            // Falls back to the object's own url field when the address list yields none.
            if (TextUtils.isEmpty(url)) {
                url = audio.optString("url");
            }
            Element node = new Element("audio").attr("controls", "controls").attr("src", url).attr("style", "width:100%;");
            placeNode(doc, addresses, node);
        }
    }

    /**
     * 替换指向该媒体的 a 标签；没有则放在正文开头
     */
    private void placeNode(Document doc, JSONArray addresses, Element node) {
        // Only the first matching link is replaced; a link matches when any of the media's address
        // urls equals its href exactly.
        for (Element a : doc.getElementsByTag("a")) {
            String href = a.attr("href");
            if (!TextUtils.isEmpty(href) && containsUrl(addresses, href)) {
                a.replaceWith(node);
                return;
            }
        }
        // Each unmatched item goes before the previous one, so several unmatched items end up in
        // reverse order above the text.
        doc.body().prependChild(node);
    }

    private static boolean containsUrl(JSONArray addresses, String href) {
        for (int i = 0; addresses != null && i < addresses.length(); i++) {
            JSONObject address = addresses.optJSONObject(i);
            if (address != null && href.equals(address.optString("url"))) {
                return true;
            }
        }
        return false;
    }

    private static String firstUrl(JSONArray addresses) {
        JSONObject first = addresses != null ? addresses.optJSONObject(0) : null;
        // Returns an empty string for a null or empty array, or when the first entry is not an
        // object.
        return first != null ? first.optString("url") : "";
    }

    /**
     * 按占位块在页面中的位置摆放原生播放器；页面加载完成、字号变化后调用
     */
    public void resizeNativeControl() {
        if (nativeVideo == null || floatPlayerContainer == null || webView == null) {
            return;
        }
        // The script returns the placeholder's page coordinates in CSS pixels as
        // left,top,width,height, or an empty string when the placeholder is absent.
        String js = "(function(){var e=document.getElementById('" + NATIVE_VIDEO_ID + "');"
                + "if(!e)return '';var r=e.getBoundingClientRect();"
                + "return [r.left+window.scrollX,r.top+window.scrollY,r.width,r.height].join(',');})()";
        webView.evaluateJavascript(js, value -> {
            if (activity.isFinishing() || value == null) {
                return;
            }
            // evaluateJavascript delivers the result JSON-encoded, so the quotes are stripped; an
            // empty result splits into one part and is ignored.
            String[] parts = value.replace("\"", "").split(",");
            if (parts.length != 4) {
                return;
            }
            float density = activity.getResources().getDisplayMetrics().density;
            try {
                // CSS pixels times density gives view pixels: at density 3, a top of 120 becomes
                // 360, and then the WebView's top is added to it.
                int x = (int) (Float.parseFloat(parts[0]) * density);
                int y = (int) (Float.parseFloat(parts[1]) * density) + webView.getTop();
                int width = (int) (Float.parseFloat(parts[2]) * density);
                int height = (int) (Float.parseFloat(parts[3]) * density);
                placePlayer(x, y, width, height);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });
    }

    private void placePlayer(int x, int y, int width, int height) {
        // The player is built and given its media only on the first call; later calls only update
        // its position and size.
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayer(activity);
            videoPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getMainColor());
            videoPlayer.fullScreenAdd2WindowContentLayer = true;
            videoPlayer.toggleFullScreenEnable(true);
            videoPlayer.hideButtonBack();
            videoPlayer.hideVideoTitle();
            videoPlayer.setAutoPlay(false);
            videoPlayer.getMediaObjs().clear();
            videoPlayer.addMediaObjs(buildPlayObj(nativeVideo));
        }
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(width, height, x, y);
        if (videoPlayer.getParent() == null) {
            floatPlayerContainer.addView(videoPlayer, params);
        } else {
            videoPlayer.setLayoutParams(params);
        }
        playerTop = y;
    }

    private VideoPlayObj buildPlayObj(JSONObject video) {
        VideoPlayObj playObj = new VideoPlayObj();
        playObj.setTitle(article != null ? article.getTitle() : "");
        playObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
        playObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
        String cdnConfigEncrypt = video.optString("cdnConfigEncrypt");
        JSONArray array = VideoAddressGet.getAddress(video);
        // Each address becomes one playback line, with its title as the quality label; all lines
        // share the video's cdnConfigEncrypt.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject address = array.optJSONObject(i);
            VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
            item.setAddress(address.optString("url"));
            item.setQuality(address.optString("title"));
            item.setCdnEncypt(cdnConfigEncrypt);
            playObj.getMediaItem().add(item);
        }
        return playObj;
    }

    public boolean videoViewPlaying() {
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    public boolean isFullScreen() {
        return videoPlayer != null && videoPlayer.isFullScreen();
    }

    public void toggleFullScreen() {
        if (videoPlayer != null) {
            videoPlayer.toggleFullScreen();
        }
    }

    /**
     * Stored here so onResume can skip resuming after a user pause, and copied to the player if
     * one exists.
     */
    public void setIsHandModePause(boolean isHandModePause) {
        this.isHandModePause = isHandModePause;
        if (videoPlayer != null) {
            videoPlayer.isHandModePause = isHandModePause;
        }
    }

    public boolean isHandModePause() {
        return isHandModePause;
    }

    public void onPause() {
        if (videoPlayer != null) {
            videoPlayer.pagePause = true;
            videoPlayer.pause();
        }
    }

    public void onResume() {
        if (videoPlayer != null && !isHandModePause) {
            videoPlayer.resume();
        }
    }

    /**
     * Stops the player and unregisters its receivers, logging any exception, then detaches it and
     * clears the reference so a later placePlayer builds a new one.
     */
    public void destory() {
        if (videoPlayer != null) {
            try {
                videoPlayer.stop();
                videoPlayer.onUnregisterReceiver();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (videoPlayer.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
            }
            videoPlayer = null;
        }
    }
}
