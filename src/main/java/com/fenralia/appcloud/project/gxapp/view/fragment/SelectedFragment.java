/*
 * Loads an HTML detail for the content id taken from the fragment arguments and shows it in a
 * WebView. dataBack maps a stored size preference to GXConfig.size and removes external script
 * tags with REGEX_SCRIPT. It then runs the HTML through getNewContent, which strips the text
 * "createPlayer" and stretches images to full width, before loading it. setWebviewSetting
 * configures a WebSettings and applies GXConfig.size, so settings configured after dataBack pick
 * up the stored preference.
 */
package com.fenralia.appcloud.project.gxapp.view.fragment;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.GXConfig;
import com.fenralia.appcloud.project.gxapp.model.beans.DetailBean;
import com.fenralia.appcloud.project.gxapp.view.base.BaseFragment;

import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SelectedFragment extends BaseFragment {
    TextView tvChoose;
    WebView webView;
    /**
     * Matches an opening script tag with a src value in single or double quotes; only the opening
     * tag is removed, so `<script src='a.js'></script>` leaves `</script>`.
     */
    private static final String REGEX_SCRIPT = "<script[^>]+src\\s*=\\s*['\\\"]([^'\\\"]+)['\\\"][^>]*>";

    @Override
    protected int getLayout() {
        return R.layout.fragment_selected;
    }

    @Override
    protected void initView(View view) {
        tvChoose = (TextView) view.findViewById(R.id.tv_choose);
        webView = (WebView) view.findViewById(R.id.webView);
        int id_2 = getArguments().getInt("", 0);
        httpCent.contentShow(id_2, this, 1);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dataBack(Object o, int what) {
        super.dataBack(o, what);
        if (what == 1) {
            // Default 2 maps to NORMAL; a stored value outside 0 to 3 leaves GXConfig.size
            // unchanged.
            int size = getActivity().getSharedPreferences("setting_name", Context.MODE_PRIVATE).getInt("size", 2);
            switch (size) {
                case 0:
                    GXConfig.size = WebSettings.TextSize.LARGEST;
                    break;
                case 1:
                    GXConfig.size = WebSettings.TextSize.LARGER;
                    break;
                case 2:
                    GXConfig.size = WebSettings.TextSize.NORMAL;
                    break;
                case 3:
                    GXConfig.size = WebSettings.TextSize.SMALLER;
                    break;
            }
            // Zero alpha makes the WebView background transparent.
            webView.getBackground().setAlpha(0);
            DetailBean showWebContent = JSONObject.parseObject((String) o, DetailBean.class);
            String content2 = Pattern.compile(REGEX_SCRIPT, Pattern.CASE_INSENSITIVE).matcher(showWebContent.getMeta().getContent()).replaceAll("");
            // With a null base URL, the HTML is loaded as UTF-8 text/html content.
            webView.loadDataWithBaseURL(null, getNewContent(content2), "text/html", "UTF-8", null);
        }
    }


    public static String getNewContent(String htmltext) {
        try {
            // Every occurrence of that text is removed, including inside inline scripts, before
            // Jsoup parses the document.
            htmltext = htmltext.replace("createPlayer", "");
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                // Each img gets width 100% and height auto so images scale to the view width.
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {

        }
        // When parsing fails, the text already stripped of "createPlayer" is returned.
        return htmltext;
    }

    public static void setWebviewSetting(WebSettings settings, String cacheName) {
        // Zoom is fixed at 100 so sizing comes only from setTextSize below.
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE ignores the HTTP cache for loads, even though cache paths are set below.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);

        settings.setTextSize(GXConfig.size);
        settings.setDatabaseEnabled(true);
        // cacheName serves as both the database path and the app cache path.
        settings.setDatabasePath(cacheName);
        settings.setAppCachePath(cacheName);
        settings.setAppCacheEnabled(true);

        //设置是否允许webview使用File协议
        settings.setAllowFileAccess(true);

        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
