/*
 * Shows an ArticleItem's HTML content in a WebView as the intro page of an audio live column.
 * newInstance stores the item under "data", and initArgs reads it back. initView configures the
 * WebView. initOther passes the stored item to updateUI, which fills two placeholders with JS
 * strings cached in MMKV and loads the result. The lifecycle overrides pause and resume the
 * WebView, and the cache is cleared when the view is destroyed.
 */
package com.fenralia.app.newsmodule.fragment.audio.live

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.util.WebViewUtils
import com.tencent.mmkv.MMKV

/**
 * 音频直播-栏目主页简介
 *
 */
class AudioLiveColumnHomeIntroFragment : HqyNavFragment() {
    /**
     * Replaced on every updateUI call; if it is null or has no content, an empty page is loaded.
     */
    private var programArticleItem: ArticleItem? = null

    override fun getLayoutResID(): Int {
        return R.layout.fragment_program_home_intro
    }

    override fun initArgs() {
        super.initArgs()
        // The key must match the one newInstance writes; with no arguments this stays null.
        programArticleItem = arguments?.getParcelable("data")
    }

    override fun initView() {
        loadingView = requireView().findViewById(R.id.mLoadingView)
        initStateView()

        initWebView()
    }

    /**
     * Needs a created view, because requireView throws otherwise; it sets up the settings first
     * and then gives the same WebView to WebViewUtils.setCache.
     */
    fun initWebView() {
        requireView().findViewById<WebView>(R.id.webView).settings.apply {
            javaScriptEnabled = true//js
            textSize = WebSettings.TextSize.NORMAL//缩放
            // 支持通过JS打开新窗口
            javaScriptCanOpenWindowsAutomatically = true

            setSupportZoom(true)//支持缩放
            builtInZoomControls = true//支持缩放
            displayZoomControls = false//不显示webView缩放按钮

            useWideViewPort = true           // 设置此属性，可任意比例缩放
            loadWithOverviewMode = true // 缩放至屏幕的大小

            savePassword = false
            saveFormData = true

            databaseEnabled = true
            loadsImagesAutomatically = true  // 支持自动加载图片
            defaultTextEncodingName = "utf-8"//设置编码格式
            defaultFontSize = 16
            minimumFontSize = 8
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Accepts third-party cookies for this WebView only; the call exists from API 21,
                // hence the guard.
                CookieManager.getInstance().setAcceptThirdPartyCookies(
                    requireView().findViewById<WebView>(
                        R.id.webView
                    ), true
                )
            }
            setGeolocationEnabled(true)
            setPluginState(WebSettings.PluginState.ON_DEMAND); //支持插件
            setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Lets page media start playing without a tap.
                this.mediaPlaybackRequiresUserGesture = false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                allowUniversalAccessFromFileURLs = false
                allowFileAccessFromFileURLs = false
                allowContentAccess = true
                setAppCacheEnabled(true)
            }
        }

        WebViewUtils.setCache(
            requireContext(),
            requireView().findViewById<WebView>(R.id.webView)
        )

    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebView>(R.id.webView).onResume()
        requireView().findViewById<WebView>(R.id.webView).resumeTimers()//恢复webview执行
    }

    override fun onPause() {
        super.onPause()
        // pauseTimers acts on all WebViews in the process, not just this one, so it must stay
        // paired with resumeTimers in onResume.
        requireView().findViewById<WebView>(R.id.webView).pauseTimers() // 全局停止，不是指exoplayer等
        requireView().findViewById<WebView>(R.id.webView).onPause()
    }

    override fun onDestroyView() {
        // Uses the nullable view so nothing throws if the view is already gone; the cache is
        // cleared before super tears the view down.
        view?.findViewById<WebView>(R.id.webView)?.let { WebViewUtils.clearCache(it) }
        super.onDestroyView()
    }

    override fun initOther() {
        super.initOther()
        initListener()

        updateUI(programArticleItem)
    }

    fun updateUI(articleItem: ArticleItem?) {
        // Skips rendering when detached or when the activity is finishing; later steps still need
        // the view through requireView.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        this.programArticleItem = articleItem

        var html = if (!programArticleItem?.content.isNullOrEmpty()) {
            programArticleItem?.content
        } else {
            ""
        }

        // 将缓存的基础JS注入到正文占位符中
        try {
            // Both stored strings default to "", so a missing key swaps its placeholder for
            // nothing. The two placeholders never overlap, because "#appfactoryContentJS#" ends in
            // "#" right after "JS". For example, "<head>#appfactoryContentJSHead#</head>" gets
            // only the head string.
            MMKV.defaultMMKV().getString("BASE_JS_STRING", "")?.let { BASE_JS_STRING ->
                MMKV.defaultMMKV().getString("BASE_JS_STRING_HEAD", "")
                    ?.let { BASE_JS_STRING_HEAD ->
                        html = html?.replace(
                            "#appfactoryContentJS#",
                            BASE_JS_STRING,
                            false
                        )?.replace(
                            "#appfactoryContentJSHead#",
                            BASE_JS_STRING_HEAD,
                            false
                        )
                    }
            }
        } catch (e: Exception) {
            // On failure, the html keeps its placeholders and is still loaded below.
            e.printStackTrace()
        }

        // With a null base URL, relative paths in the content have nothing to resolve against.
        requireView().findViewById<WebView>(R.id.webView)
            .loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)

        // Runs after the queued work, then hides the loading state and shows the WebView if it was
        // GONE.
        requireView().findViewById<WebView>(R.id.webView).post {
            closeStateView()
            if (requireView().findViewById<WebView>(R.id.webView).visibility == View.GONE) {
                requireView().findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
            }
        }
    }

    private fun initListener() {

    }

    companion object {
        /**
         * Puts the item under "data", which initArgs reads back, and the title under "title".
         */
        fun newInstance(
            title: String? = "",
            articleItem: ArticleItem?
        ): AudioLiveColumnHomeIntroFragment {
            val fragment = AudioLiveColumnHomeIntroFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putParcelable("data", articleItem)
            fragment.arguments = args
            return fragment
        }
    }

}
