/*
 * Prepares image-text news detail screens. The three parseHtml variants rewrite article HTML with
 * jsoup on a background dispatcher. Each one adds two helper script tags, numbers the images into
 * the fragment's webImages list with click and resize handlers, and strips native video and audio
 * before calling the insert handler. The result then goes to a main-thread loader. The
 * ImageTextDetailFragment2 helpers fill header and footer views from article and serverInfo flags,
 * each inflating its ViewStub before looking up views inside it, and the private showView applies
 * visibility, text, color and bold for them. initPayView wires the activity's pay views into a
 * NormalPayUtil whose paid-content callback pushes the bought HTML back into the fragment.
 */
package com.fenralia.app.newsmodule.fragment.imagetext

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardavia.HeBeiMicroImageTextDetailFragment
import com.fenralia.app.assembly.util.AssetsManager
import com.fenralia.app.assembly.util.FileUtil
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.model.utils.WebViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity2
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.model.JSImgItem
import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentUtils
import com.fenralia.app.newsmodule.pay.GivenMoneyPeopleListAdapter
import com.fenralia.app.newsmodule.pay.GivenMoneyResult
import com.fenralia.app.newsmodule.pay.NormalPayUtil
import com.fenralia.app.newsmodule.pay.PaidContentListener
import com.fenralia.app.newsmodule.pay.PaidMetas
import com.fenralia.app.newsmodule.view.BaseSpiderView
import com.fenralia.app.newsmodule.view.WeatherSetter
import com.fenralia.app.newsmodule.view.WrapLinearLayout
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.select.Elements

/**
 * Returns the launched Job so callers can cancel it. The scope is a fresh CoroutineScope on
 * Dispatchers.Default, so the work is not tied to the fragment's lifecycle, and only the final
 * withContext step runs on the main thread.
 */
fun ImageTextDetailFragment.parseHtml(html: String): Job = CoroutineScope(Dispatchers.Default)
        .launch {
            // The same steps as the ImageTextDetailFragment2 parser: helper scripts, indexed images
            // with their handlers, and the page's own media replaced by the insert handler's.
            val doc: org.jsoup.nodes.Document = Jsoup.parse(html)
            // Both helper scripts are appended to head before any image attributes are written;
            // every parseHtml variant here adds the same two tags.
            doc.head().append("\n<script src=\"file:///android_asset/web/webnews.txt\"/>")
            doc.head().append("\n<script src=\"file:///android_asset/web/webiframe.txt\"/>")
            for (e in doc.getElementsByTag("img")) {
                // Indexing stops at the first image whose src contains tag=1. That image and every
                // image after it keep their original markup and are not added to webImages.
                if (e.attr("src").contains("tag=1")) break
                val item = JSImgItem()
                item.info = article.title
                item.src = e.attr("src")
                // hasATag records whether the image sits directly inside a link element.
                item.hasATag = (e.parentNode() as org.jsoup.nodes.Element).tagName() == "a"
                // The index is the list size before the add, so it equals the item's position in
                // webImages: with two items already collected, the next image gets
                // android_imgindex 2 and is stored at webImages[2].
                e.attr("android_imgindex", webImages.size.toString())
                webImages.add(item)
                e.attr("onclick", "webImgClick(this);").attr("onload", "resizeNativeControl(this)").attr("onerror", "resizeNativeControl(this)")
            }
            // Native video and audio tags are removed whatever the handler does, so with a null
            // webViewInsertHandle the page keeps no video or audio tags at all.
            doc.getElementsByTag("video").remove()
            doc.getElementsByTag("audio").remove()
            webViewInsertHandle?.parseHTMLVideoNode(doc)
            webViewInsertHandle?.parseHTMLAudioNode(doc)
            // The main-thread block receives the fragment and the finished HTML string; this
            // variant has no iframe handling and no font substitution.
            withContext(Dispatchers.Main, DetailKitImageTextHtmlLoader(this@parseHtml, doc.toString()))
        }

/**
 * Runs the same image and media steps as the variant above, then prepares iframes, caches vote ids
 * and optionally swaps in a custom font. It hands an AtomicReference, not a String, to the
 * main-thread loader.
 */
fun ImageTextDetailFragment2.parseHtml(html: String): Job = CoroutineScope(Dispatchers.Default)
        .launch {
            // The map lives on ImageTextDetailFragment and is rebuilt from this page's iframes.
            // Clearing it first means a parse from this fragment or the HeBei one drops links
            // cached for the previous page.
            ImageTextDetailFragment.iframe_vote_releationship.clear()
            val doc: org.jsoup.nodes.Document = Jsoup.parse(html)
            val head = doc.getElementsByTag("head")
            if (head != null && head.size > 0) {
                head[0].append("\n<script src=\"file:///android_asset/web/webnews.txt\"/>")
                head[0].append("\n<script src=\"file:///android_asset/web/webiframe.txt\"/>")
            }
            val imageElements: org.jsoup.select.Elements = doc.getElementsByTag("img")
            val size: Int = imageElements.size
            var i = 0
            // size is read once from the element list, and i only advances after an image has been
            // handled, since every break ends the scan.
            while (i < size) {
                val e: org.jsoup.nodes.Element = imageElements[i]
                val src: String = e.attr("src")
                if (imageElements == null || imageElements.isEmpty()) {
                    break
                }
                if (src.contains("tag=1")) {
                    break
                }
                val p: org.jsoup.nodes.Element = e.parentNode() as org.jsoup.nodes.Element
                val isATag: Boolean = p.tagName() == "a"
                val item = JSImgItem()
                item.info = article.title
                item.src = src
                item.hasATag = isATag
                // As in the first variant, the index written into the tag matches the item's
                // position in webImages.
                e.attr("android_imgindex", webImages.size.toString())
                webImages.add(item)
                e.attr("onclick", "webImgClick(this);")
                e.attr("onload", "resizeNativeControl(this)")
                e.attr("onerror", "resizeNativeControl(this)")
                i++
            }
            //处理视音频
            //1、将官网的音视频先去掉
            val videoElements: org.jsoup.select.Elements = doc.getElementsByTag("video")
            if (videoElements != null && videoElements.size > 0) {
                videoElements.remove()
            }
            val audioElements: org.jsoup.select.Elements = doc.getElementsByTag("audio")
            if (audioElements != null && audioElements.size > 0) {
                audioElements.remove()
            }
            if (webViewInsertHandle != null) {
                //a标签视频处理
                webViewInsertHandle.parseHTMLVideoNode(doc)
                //a标签音频处理
                webViewInsertHandle.parseHTMLAudioNode(doc)
            }
            //缓存投票关联
            val aElements: Elements = doc.getElementsByTag("iframe")
            //---------------------域名问题-------------------------
            var url: String? = null
            // Only iframes that carry both a morefun attribute and a src are changed; all others
            // stay as published. Each matching iframe gets scrolling and borders turned off, plus
            // resize hooks on load and resize.
            for (element in aElements) {
                if (!(element.hasAttr("morefun") && element.hasAttr("src"))) {
                    continue
                }
                element.attr("scrolling", "no") // 不允许滚屏
                element.attr("frameborder", "no")
                element.attr("border", "0")
                element.attr("onload", "resizeNativeControl(this)")
                element.attr("onresize", "resizeNativeControl(this)")
                val s = element.attr("src")
                val id = element.attr("id")
                //缓存投票关联
                if (URLUtil.isNetworkUrl(s)) {
                    val parms: Map<String?, String?> = WebViewUtils.getUrlParms(s)
                    if (parms.containsKey("act_id") && !TextUtils.isEmpty(parms["act_id"])) {
                        ImageTextDetailFragment.iframe_vote_releationship.put(parms["act_id"], id)
                    }
                }
                element.attr("src", s)
            }
            //js中写入domain,域名
            val SCRIPT: org.jsoup.select.Elements = doc.getElementsByTag("script")
            if (SCRIPT != null && SCRIPT.size > 0 && !TextUtils.isEmpty(url)) {
                val domain = "document.domain = '$url';\r\n"
                SCRIPT[0].append(domain)
            }
            // The finished HTML is held in an AtomicReference so the main-thread loader reads
            // whatever the font step below last stored.
            val htmlPlusJsCss = AtomicReference<String?>(doc.toString())
            // The font step runs only when the use_custom_font string resource equals "1" and
            // getResId returns a positive id for a raw resource named font.
            if ("1" == resources.getString(R.string.use_custom_font)) {
                val fontId: Int = Utility.getResId(getActivity(), "font", "raw")
                if (fontId > 0) {
                    try {
                        // The cache path embeds versionName; for example, version 3.2 gives CACHE
                        // + "3.2font.ttf". A new app version therefore looks for a new file and
                        // copies the font again.
                        val curFontPath: String = FileUtil.CACHE + requireContext().getPackageManager()
                                .getPackageInfo(requireContext().getPackageName(), 0).versionName + "font.ttf"
                        // The copy happens only when no usable file exists at that path; the
                        // placeholder is replaced on every page.
                        if (!FileUtil.isFileEnable(curFontPath)) {
                            AssetsManager.copyRawFile2SDCard(getActivity(), fontId, curFontPath)
                        }
                        htmlPlusJsCss.set(Regex("APPFACTORY_CLIENT_LOCAL_FONT_SRC").replace(htmlPlusJsCss.get() as CharSequence, "file://$curFontPath"))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // The loader gets the reference itself. The font step has finished by this point, so
            // the reference holds either the replaced HTML or the original.
            withContext(Dispatchers.Main, DetailKitImageText2HtmlLoader(this@parseHtml, htmlPlusJsCss))
        }

/**
 * Builds related components only for articles not opened from ShanShiPin or VOD that have at least
 * one component. Call it at most once per root view: after inflation the stub leaves the
 * hierarchy, so a second findViewById for vsRelate returns null.
 */
fun ImageTextDetailFragment2.addComponent() {
    if (!fromShanShiPin && !isFromeVod) {
        // 添加组件
        if (mArticleItemReciver.components != null && mArticleItemReciver.components.size > 0) {
            // mShowSwitch is copied onto article before the list is built, so the article passed
            // below carries the fragment's current switch.
            article.mShowSwitch = this.mShowSwitch
            mRootView.findViewById<ViewStub>(R.id.vsRelate).inflate()
            NewsDetailComponentUtils.addComponentList(mRootView.findViewById(R.id.relateLayout), mArticleItemReciver.components, article,
                    activity, childFragmentManager, 1, this)
        }
    }
}

/**
 * The reward UI is built only when payType is "2". The stub must be inflated before the lookups
 * for giveMoney, giveMoneyPeople and giveMoneyTitle, which live inside it, and
 * refreshGivenMoneyHead needs the adapter set here.
 */
fun ImageTextDetailFragment2.initReward() {
    // 打赏
    if ("2" == article.payType) {
        (mRootView.findViewById<View>(R.id.vsReward) as ViewStub).inflate()
        rewardView = mRootView.findViewById(R.id.giveMoney)
        giveMoneyPeople = mRootView.findViewById(R.id.giveMoneyPeople)
        tvRewardTitle = mRootView.findViewById(R.id.giveMoneyTitle)
        rewardView.setOnClickListener(this)
        // activity!! throws if the fragment is not attached when this runs.
        givenMoneyPeopleListAdapter = GivenMoneyPeopleListAdapter(activity!!)
        giveMoneyPeople.setLayoutManager(ViewUtils.generateRecyclerGridLayoutManager(activity, true, 5))
        giveMoneyPeople.setAdapter(givenMoneyPeopleListAdapter)
        refreshGivenMoneyHead()
    }
}

fun ImageTextDetailFragment2.refreshGivenMoneyHead() {
    // Requests the reward list for article.cps_id, converts the response to GivenMoneyResult and
    // applies the scheduler transformer before subscribing. Both callbacks do nothing once the
    // fragment is detached, disposed or being removed, so a late response cannot touch its views.
    DataInvokeUtil.getLanmeLorApi().getGivenMoneyPeople(0, article.cps_id)
            .compose(TransUtils.fastJSonTransform(GivenMoneyResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                    { givenMoneyResult: GivenMoneyResult ->
                        if (!isDetached && !isDispose() && !isRemoving) {
                            Log.w("111", "" + givenMoneyResult)
                            // A false state, null data or null meta returns silently. An empty
                            // meta list also changes nothing, so the list and title keep whatever
                            // visibility they had.
                            if (!givenMoneyResult.state) {
                                return@subscribe
                            }
                            val data = givenMoneyResult.data ?: return@subscribe
                            val metas = data.meta ?: return@subscribe
                            if (!metas.isEmpty()) {
                                giveMoneyPeople.visibility = View.VISIBLE
                                tvRewardTitle.visibility = View.VISIBLE
                                // The count is embedded as HTML; for example, 3 rewarders gives a
                                // red 3 between grey dashes, and Html.fromHtml turns the font tags
                                // into spans.
                                val info = String.format("<font color=\"#999999\">-</font> 当前已有 <font color=\"#FF0000\">%s</font> 人打赏文章<font color=\"#999999\"> -</font>", metas.size)
                                tvRewardTitle.text = Html.fromHtml(info)
                                // The adapter's list is replaced rather than appended, so repeated
                                // refreshes do not duplicate entries.
                                givenMoneyPeopleListAdapter.data.clear()
                                givenMoneyPeopleListAdapter.data.addAll(metas)
                                givenMoneyPeopleListAdapter.notifyDataSetChanged()
                            }
                        }
                    },
                    { e: Throwable ->
                        if (!isDetached && !isDispose() && !isRemoving) {
                            Log.w("111", "" + e.message)
                        }
                    }
            )

}

/**
 * Keyword items are added only when content_show_keyword is 1 and the article has keywords. Empty
 * strings are skipped, so a list of only blanks still inflates the stub but leaves the container
 * GONE.
 */
fun ImageTextDetailFragment2.setKeyWord() {
    // 关键词功能
    if (serverInfo.content_show_keyword == 1 && article.keyword != null && article.keyword.size > 0) {
        mRootView.findViewById<ViewStub>(R.id.vsKeyWord).inflate()
        val wrapLinearLayout = mRootView.findViewById<WrapLinearLayout>(R.id.keyContainer)
        val it: Iterator<String> = article.keyword.iterator()
        while (it.hasNext()) {
            val text = it.next()
            if (!TextUtils.isEmpty(text)) {
                // The item is inflated without a parent, and only its ktv view is added to the
                // container, which works while ktv has no parent of its own inside keyword_item.
                val view = LayoutInflater.from(activity).inflate(R.layout.keyword_item, null)
                val ktv = view.findViewById<TextView>(R.id.ktv)
                ktv.text = text
                wrapLinearLayout.addView(ktv)
            }
        }
        if (wrapLinearLayout.childCount > 0) {
            wrapLinearLayout.visibility = View.VISIBLE
        } else {
            wrapLinearLayout.visibility = View.GONE
        }
    }

}

/**
 * The alignment flags treat "2" as centered; any other value, including null, gives start
 * alignment.
 */
fun ImageTextDetailFragment2.setNewsTitle() {
    tvNewsTitle.setText(article.title)
    //标题
    if ("2" == AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.title_align) {
        tvNewsTitle.setGravity(Gravity.CENTER)
    } else {
        tvNewsTitle.setGravity(Gravity.START)
    }

    //来源时间样式
    val normalInfoLayout = mRootView.findViewById<View>(R.id.normalInfoLayout)
    if ("2" == AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.source_time_align) {
        // The cast requires normalInfoLayout to sit in a LinearLayout; requestLayout makes the new
        // gravity take effect.
        val lp = normalInfoLayout.layoutParams as LinearLayout.LayoutParams
        lp.gravity = Gravity.CENTER_HORIZONTAL
        normalInfoLayout.requestLayout()
    }

    //新闻源信息
    initNormalReadView()
    // The article's hitCount is written only if no read-count response has already set
    // readResponsed, so an earlier response's number is not overwritten.
    if (!readResponsed) {
        setNormalReadNumber(article.hitCount)
    }
    // Spider articles get BaseSpiderView and hide source and author, after which showView may show
    // the author again. The date always uses non-bold #FF999999 rather than the server's style.
    if (article.spider != null) {
        mRootView.findViewById<ViewStub>(R.id.vsSpiderView).inflate()
        val spiderView: BaseSpiderView = mRootView.findViewById(R.id.spiderView)
        spiderView.call = this
        spiderView.setDate(article)
        tvSource.setVisibility(View.GONE)
        tvAuthor.setVisibility(View.GONE)
        showView(serverInfo.show_author == 1, article.author,
                serverInfo.show_author_bold == 1, serverInfo.show_author_color, tvAuthor)
        showView(serverInfo.content_show_publish_date == 1, article.publishdate_format,
                false, "#FF999999", tvPublishDate)
    } else {
        val isShowSource = serverInfo.content_show_source == 1
        val referName = article.referName
        // An empty referName falls back to the app name, so a shown source line is never blank.
        showView(isShowSource, if (referName.isEmpty()) requireContext().resources.getString(R.string.app_name) else referName,
                serverInfo.show_source_bold == 1, serverInfo.show_source_color, tvSource)
        val isShowAuthor = serverInfo.show_author == 1
        showView(isShowAuthor, article.author,
                serverInfo.show_author_bold == 1, serverInfo.show_author_color, tvAuthor)
        val isShowPublishDate = serverInfo.content_show_publish_date == 1
        showView(isShowPublishDate, article.publishdate_format,
                serverInfo.show_publish_date_bold == 1, serverInfo.show_publish_date_color, tvPublishDate)
        if (!isShowSource && isShowAuthor) { // 没有来源时，发布时间排在作者下方
            val param = tvPublishDate.layoutParams as ConstraintLayout.LayoutParams
            param.topToBottom = R.id.authorName
            tvPublishDate.requestLayout()
        }
        // Without a date, the read count is anchored beside the author, or beside the source if no
        // author is shown. With neither shown, its constraints stay as they are.
        if (!isShowPublishDate) {
            val param = tvReadNumber.layoutParams as ConstraintLayout.LayoutParams
            if (isShowAuthor) {
                param.startToEnd = R.id.authorName
                param.topToTop = R.id.authorName
            } else if (isShowSource) {
                param.startToEnd = R.id.mNewsSource
                param.topToTop = R.id.mNewsSource
            }
            tvReadNumber.requestLayout()
        }
    }
}

/**
 * The read count is visible only when both the article flag and the server flag are 1. Spider
 * articles force non-bold #FF999999, matching their date.
 */
fun ImageTextDetailFragment2.initNormalReadView() {
    // 对于没有阅读量的情况默认设置为0
    if (article.showreadingcountflag == 1 && serverInfo.content_show_hit_count == 1) {
        tvReadNumber.setVisibility(View.VISIBLE)
        var isBlod = serverInfo.show_hit_count_bold == 1
        var color = serverInfo.show_hit_count_color
        if (article.spider != null) {
            isBlod = false
            color = "#FF999999"
        }
        tvReadNumber.setText("0")
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor throws on a malformed string such as a value without the leading #;
            // only an empty or null color is skipped.
            tvReadNumber.setTextColor(Color.parseColor(color))
        }
        if (isBlod) {
            tvReadNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
    } else {
        tvReadNumber.setVisibility(View.GONE)
    }
}

fun ImageTextDetailFragment2.setNormalReadNumber(number: Long) {
    // Spider articles get a prefix label, so 1200 gives "浏览量 1200"; other articles get a suffix,
    // giving "1200浏览".
    tvReadNumber.setText(if (article.spider != null) ("浏览量 $number") else number.toString() + "浏览")
}

fun ImageTextDetailFragment2.setDisclaimer() {
    // 免责声明
    if ((serverInfo.content_show_disclaimer == 1) && (article.disclaimer != null) && !fromMicroLive) {
        var name = article.disclaimer.name
        var value = article.disclaimer.value
        if (!TextUtils.isEmpty(value)) {
            if (TextUtils.isEmpty(name)) {
                name = getString(R.string.disclaimer)
            }
            SpannableStringBuilder(name + ":" + value).setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mRootView.findViewById<TextView>(R.id.mDisclaimer).also { v ->
                with(v) {
                    visibility = View.VISIBLE
                    setText(value)
                }
            }
        }
    }

}

fun ImageTextDetailFragment2.zerenbianji() {
    // 责任编辑
    showView((serverInfo.content_show_responsible_editor == 1) && !fromMicroLive
            && !TextUtils.isEmpty(article.zerenbianji),
            getString(R.string.dutyEdit) + article.zerenbianji, serverInfo.show_responsible_editor_bold == 1,
            serverInfo.show_responsible_editor_color, mRootView.findViewById(R.id.mDuty))
}

fun ImageTextDetailFragment2.initWeatherView() {
    // 处理天气
    if (serverInfo.show_weather == 1) {
        mRootView.findViewById<ViewStub>(R.id.vsWeatherView).inflate()
        // An existing weatherSetter is kept rather than rebuilt around the view.
        if (weatherSetter == null) {
            weatherSetter = WeatherSetter(mRootView.findViewById(R.id.weatherView))
        }
    }
}

/**
 * With show true and non-empty text, the view becomes visible with the text and optional color and
 * bold; otherwise it is hidden. authorName turns INVISIBLE rather than GONE, so views constrained
 * to it keep their anchor; every other view becomes GONE. A null view is ignored. Color and bold
 * are only ever applied, never reset, so a view keeps a bold typeface set by an earlier call.
 */
private fun showView(show: Boolean, text: String?, bold: Boolean
                     , color: String?, view: TextView?) {
    if (show && !TextUtils.isEmpty(text)) {
        if (view != null) {
            view.setVisibility(View.VISIBLE)
        }
        if (view != null) {
            view.setText(text)
        }
        if (!TextUtils.isEmpty(color) && view != null) {
            view.setTextColor(Color.parseColor(color))
        }
        if (bold && view != null) {
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
    } else {
        if (view != null && view.id == R.id.authorName) {
            view.setVisibility(View.INVISIBLE)
        } else if (view != null) {
            view.setVisibility(View.GONE)
        }
    }
}

fun ImageTextDetailActivity2.initPayView() {
    // The stub is inflated and its views cached before NormalPayUtil is built, because the Others
    // callbacks return those fields.
    findViewById<ViewStub>(R.id.vsPayView).inflate()
    tvPayTips = findViewById<TextView?>(R.id.tv_pay_tips)
    paySeeMoreLayout = findViewById<ViewGroup?>(R.id.pay_see_more_layout)
    playHowMuch = findViewById<TextView?>(R.id.pay_how_much)
    tvVipPayHowMuch = findViewById<TextView?>(R.id.tv_vip_pay_how_much)
    normalPayUtil = NormalPayUtil(this, catalogItem, object : NormalPayUtil.Others {
        override fun openView(): TextView {
            // isMember is read on each call, so members get the VIP price view and everyone else
            // gets the plain one.
            return if (isMember) tvVipPayHowMuch else playHowMuch
        }

        override fun payView(): MutableList<View> {
            val paidView = ArrayList<View>()
            // The see-more layout is the only view listed as pay view, and paidView reports no
            // views.
            paidView.add(paySeeMoreLayout)
            return paidView
        }

        override fun paidView(): List<View>? {
            return null
        }

        override fun operation(): String {
            return getString(R.string.pay_buy_article)
        }

        override val vipPayView: TextView
            get() = tvVipPayHowMuch
    }, object : PaidContentListener {
        // After payment, the fragment first records the purchase with updateBuyContent and then
        // reloads its body from meta.content.
        override fun onPaidContent(meta: PaidMetas) {
            imageTextDetailFragment.updateBuyContent(meta)
            imageTextDetailFragment.showHTMLData(meta.content)
        }
    }, false, this)
}

/**
 * 获取activity
 *
 * @return **ImageTextDetailActivity2**，不是该类型时为 null
 */
fun ImageTextDetailFragment2.detailActivity() = requireActivity() as? ImageTextDetailActivity2


/**
 * Mirrors the ImageTextDetailFragment2 parser for the HeBei micro fragment, except that
 * webViewInsertHandle is called directly, without the null check used by the other variants.
 */
fun HeBeiMicroImageTextDetailFragment.parseHtml(html: String): Job = CoroutineScope(Dispatchers.Default)
        .launch {
            // This is the same shared map the ImageTextDetailFragment2 parser fills, so whichever
            // parse ran last owns the cached vote links.
            ImageTextDetailFragment.iframe_vote_releationship.clear()
            val doc: org.jsoup.nodes.Document = Jsoup.parse(html)
            val head = doc.getElementsByTag("head")
            if (head != null && head.size > 0) {
                head[0].append("\n<script src=\"file:///android_asset/web/webnews.txt\"/>")
                head[0].append("\n<script src=\"file:///android_asset/web/webiframe.txt\"/>")
            }
            val imageElements: org.jsoup.select.Elements = doc.getElementsByTag("img")
            val size: Int = imageElements.size
            var i = 0
            // The loop reads the size once and stops entirely at the first image whose src
            // contains tag=1.
            while (i < size) {
                val e: org.jsoup.nodes.Element = imageElements[i]
                val src: String = e.attr("src")
                if (imageElements == null || imageElements.isEmpty()) {
                    break
                }
                if (src.contains("tag=1")) {
                    break
                }
                val p: org.jsoup.nodes.Element = e.parentNode() as org.jsoup.nodes.Element
                val isATag: Boolean = p.tagName() == "a"
                val item = JSImgItem()
                item.info = article.title
                item.src = src
                item.hasATag = isATag
                // The index written into the tag is the item's position in webImages.
                e.attr("android_imgindex", webImages.size.toString())
                webImages.add(item)
                e.attr("onclick", "webImgClick(this);")
                e.attr("onload", "resizeNativeControl(this)")
                e.attr("onerror", "resizeNativeControl(this)")
                i++
            }
            //处理视音频
            //1、将官网的音视频先去掉
            val videoElements: org.jsoup.select.Elements = doc.getElementsByTag("video")
            if (videoElements != null && videoElements.size > 0) {
                videoElements.remove()
            }
            val audioElements: org.jsoup.select.Elements = doc.getElementsByTag("audio")
            if (audioElements != null && audioElements.size > 0) {
                audioElements.remove()
            }
            
            //a标签视频处理
            webViewInsertHandle.parseHTMLVideoNode(doc)
            //a标签音频处理
            webViewInsertHandle.parseHTMLAudioNode(doc)

            //缓存投票关联
            val aElements: Elements = doc.getElementsByTag("iframe")
            //---------------------域名问题-------------------------
            var url: String? = null
            // Only iframes with both morefun and src are given the no-scroll, no-border and resize
            // attributes.
            for (element in aElements) {
                if (!(element.hasAttr("morefun") && element.hasAttr("src"))) {
                    continue
                }
                element.attr("scrolling", "no") // 不允许滚屏
                element.attr("frameborder", "no")
                element.attr("border", "0")
                element.attr("onload", "resizeNativeControl(this)")
                element.attr("onresize", "resizeNativeControl(this)")
                val s = element.attr("src")
                val id = element.attr("id")
                //缓存投票关联
                if (URLUtil.isNetworkUrl(s)) {
                    // A non-empty act_id from an http or https src maps to the iframe's id, and a
                    // repeated act_id keeps the last id seen.
                    val parms: Map<String?, String?> = WebViewUtils.getUrlParms(s)
                    if (parms.containsKey("act_id") && !TextUtils.isEmpty(parms["act_id"])) {
                        ImageTextDetailFragment.iframe_vote_releationship.put(parms["act_id"], id)
                    }
                }
                element.attr("src", s)
            }
            //js中写入domain,域名
            val SCRIPT: org.jsoup.select.Elements = doc.getElementsByTag("script")
            if (SCRIPT != null && SCRIPT.size > 0 && !TextUtils.isEmpty(url)) {
                val domain = "document.domain = '$url';\r\n"
                SCRIPT[0].append(domain)
            }
            val htmlPlusJsCss = AtomicReference<String?>(doc.toString())
            // The font swap needs use_custom_font equal to "1" and a positive raw resource id
            // named font.
            if ("1" == resources.getString(R.string.use_custom_font)) {
                val fontId: Int = Utility.getResId(getActivity(), "font", "raw")
                if (fontId > 0) {
                    try {
                        val curFontPath: String = FileUtil.CACHE + requireContext().getPackageManager()
                                .getPackageInfo(requireContext().getPackageName(), 0).versionName + "font.ttf"
                        // The font is copied into the version-specific cache path only if no
                        // usable file is there, so later pages of the same app version reuse the
                        // copy.
                        if (!FileUtil.isFileEnable(curFontPath)) {
                            AssetsManager.copyRawFile2SDCard(getActivity(), fontId, curFontPath)
                        }
                        htmlPlusJsCss.set(Regex("APPFACTORY_CLIENT_LOCAL_FONT_SRC").replace(htmlPlusJsCss.get() as CharSequence, "file://$curFontPath"))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // The result is handed to the main thread because the loader works with views.
            withContext(Dispatchers.Main, DetailKitHeBeiMicroHtmlLoader(this@parseHtml, htmlPlusJsCss))
        }
