/*
 * Shows a web page for an article inside a WebView fragment, using either a deep-link URI or
 * intent extras to build the article and catalog models before super.onCreate runs. When the
 * article has a positive id and a type other than 8, 100861 or 100862, details are first fetched
 * through NewsDetailInvoker and the page loads only in DetialCallBack; otherwise it loads at once.
 * The nested MyWebViewFragment routes every navigation itself and talks back through local
 * broadcasts (title, share options) and the activity's topbackHandle. Reading statistics, integral
 * points and enter/exit tracking are reported around these steps.
 */
package com.fenralia.app.newsmodule.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.utils.KunMingXinHuaSDK;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.model.utils.WebViewUtils;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.webview.WebViewFragment;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.WebViewLinkCMSNewsHandle;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.details.MediaAuthorDetailActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.MD5;

/**
 * Relies on the inherited articleItem, catalogItem and title-bar views; onCreate dereferences
 * articleItem right after parsing, so both branches there must leave it non-null.
 */
public class WebViewPageActivity extends StyleSetActivity {
    /**
     * Static copy of the catalog, written in every onCreate, so the static nested fragment can
     * pass it to WebViewLinkCMSNewsHandle; the most recently created page overwrites it.
     */
    static CatalogItem catalogItem2;
    /**
     * Defaults to 2, replaced by the "tag" query parameter or extra, then forwarded in the
     * fragment bundle and used by the delay-login checks in shouldOverrideUrlLoading.
     */
    protected int tokenTag = 2; //链接新闻的 tag 值
    String newsType;      //转码类型 news redian zixun
    /**
     * Read from the "LinkType" extra in both onCreate branches; the value 100862 makes
     * setShareTitleUrl swap in the share title and image.
     */
    protected int linkType = 0; //链接新闻类型
    /**
     * Request code used by start(); results arrive in onActivityResult, which forwards them to
     * SocialShareControl.
     */
    public static final int REQUEST = 17;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_link_webview;
    }

    /**
     * Static flag read by the colour overrides at the end; onCreate overwrites it from the
     * "fromUserCenter" extra, so a value from setFromUserCenter only lasts until the next page is
     * created.
     */
    private static boolean fromUserCenter;

    public static void setFromUserCenter(boolean fromUserCenter) {
        WebViewPageActivity.fromUserCenter = fromUserCenter;
    }

    /**
     * Puts the title and url both in the URI and in a "data" ArticleItem; because the intent
     * carries data, onCreate takes the URI branch and builds a fresh item with no articleid, so id
     * stays 0 and the page loads at once without a server fetch. Needs an Activity because it uses
     * startActivityForResult.
     */
    public static void start(String title, String link, Activity context) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.appendQueryParameter("title", title);
        uriBuilder.appendQueryParameter("url", link);
        Intent intent = new Intent();

        ArticleItem item = new ArticleItem();
        item.setTitle(title);
        item.setUrl(link);
        intent.putExtra("data", item);

        intent.setData(uriBuilder.build());
        intent.setClass(context, WebViewPageActivity.class);
        context.startActivityForResult(intent, REQUEST);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Set only on the server-fetch path in onCreate.
     */
    protected DetialCallBack detialCallBack;

    protected NewsDetailInvoker newsDetailInvoker;
    private View broccoli;
    /**
     * Page URL from the "url" query parameter, the deep-link prefix or the "url" extra; also the
     * fallback page when the fetched detail has no network URL, and the URL setShareTitleUrl
     * writes back.
     */
    String argUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        broccoli = Utility.findViewById(mRootView, com.fenralia.app.newsmodule.R.id.broccoli);

        Uri uri = getIntent().getData();
        // Reset on every creation so an old static value does not leak into this page's colours.
        fromUserCenter = getIntent().getBooleanExtra("fromUserCenter", false);

        if (uri != null) {
            // URI branch: every model field comes from query parameters, and newsType stays null.
            String articleid = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            String token = uri.getQueryParameter("tag");
            argUrl = uri.getQueryParameter("url");
            try {
                String dt = uri.toString();
                Log.w("APPTAG", "gettui:" + dt);
                String used = "gwa" + getPackageName().replaceAll("\\.", "") + "://browser?url=";
                if (dt.contains(used)) {
                    argUrl = URLDecoder.decode(dt.replace(used, ""));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            articleItem = new ArticleItem();
            // A non-numeric articleid or tag throws and is swallowed; the title is already set,
            // but if articleid fails, the tag parse is skipped and tokenTag stays 2.
            try {
                articleItem.setTitle(title);
                if (!TextUtils.isEmpty(articleid)) {
                    articleItem.setId(Long.valueOf(articleid));
                }
                if (!TextUtils.isEmpty(token)) {
                    tokenTag = Integer.valueOf(token);
                }

            } catch (Exception e) {

            }
        } else {
            Intent intent = getIntent();
            newsType = intent.getStringExtra("newsType");
            argUrl = intent.getStringExtra("url");
            tokenTag = intent.getIntExtra("tag", 2);
            catalogItem = intent.getParcelableExtra("catalog");
            articleItem = intent.getParcelableExtra("data");

            // Fallback when no "data" extra was parcelled.
            if (articleItem == null) {
                articleItem = ArticleItem.praseIntentDataToArticleItem(intent, 4);
            }
        }
        catalogItem2 = catalogItem;
        linkType = getIntent().getIntExtra("LinkType", 0);
        // Called only after the models are filled, so the base class sees the parsed article and
        // catalog.
        super.onCreate(savedInstanceState);

        // Picks the load path: an item with id 123 and type 0 is fetched first, and the page is
        // built in DetialCallBack; an item from start() has id 0, so the page loads immediately.
        if (articleItem.getType() != 8 && articleItem.getType() != 100862 && articleItem.getType() != 100861
                && articleItem.getId() > 0L) {//由接口获取信息
            //------------获取新闻相关的内容-----------
            try {

                detialCallBack = new DetialCallBack();
                NewsDetailInvoker invoker = new NewsDetailInvoker(detialCallBack);
                String cid = "";
                if (catalogItem != null) {
                    cid = catalogItem.getCatid();
                }
                // Sends an empty catalog id when there is no catalog; any exception is only
                // logged.
                invoker.getArticleById(articleItem.getId() + "", UserInfo.getUserInfo(this).getUserid(), cid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            initPage(argUrl);
            refreshBottomStyle(articleItem, 1);
        }
        // May open the author page and finish this activity, even after the page started loading.
        checkNative(argUrl);
        initShare();
        setNewsTitle();
        regisBrodCast();
        // Link news and items from a component skip read statistics and share-parameter parsing
        // here.
        if (articleItem != null) {
            if (!articleItem.isLinkNews() && articleItem.getFromComponent() != 1) {
                readStatus();
                getAppLinkUrlCustomParam(articleItem.getUrl());
            }
        }
        showPageTransition();
    }

    /**
     * Checks a URL's query for dyuserid together with appfactory_type=spider, e.g.
     * "...?dyuserid=42&appfactory_type=spider", opens the author detail for that id and closes
     * this page; also run for every URL the fragment intercepts.
     */
    public void checkNative(String url) {

        Map<String, String> map = WebViewUtils.getUrlParms(url);
        if (map.containsKey("dyuserid") && map.containsKey("appfactory_type") && map.get("appfactory_type").equals("spider")) {
            MediaAuthorDetailActivity.start(this, map.get("dyuserid"));
            finish();
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the collected state each time the page returns to the foreground.
        collectionController.checkCollection();
    }

    /**
     * Builds the id sent with read counts: id 0 with a non-empty url gives the MD5 of the url, any
     * other item gives its id as text (123 gives "123", id 0 with an empty url gives "0"), and a
     * null item gives "0".
     */
    private String convertappfacSourceId(ArticleItem articleItem) {
        if (articleItem != null) {
            if (articleItem.getId() == 0 && !TextUtils.isEmpty(articleItem.getUrl())) {
                return MD5.md5(articleItem.getUrl());
            } else {
                return articleItem.getId() + "";
            }
        }
        return "0";
    }

    /**
     * 链接新闻 添加阅读量
     *
     * @param article_id
     */
    private void addReads(final String article_id) {
        // Reports one read for the given id; both callbacks only log, so a failure does not change
        // the page.
        ReadStatusInvoker readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver messageReciver) {
                Log.d(TAG, "readStatusInvoker  article_id  " + article_id + "success");
            }

            @Override
            public void fault(Object o) {
                Log.d(TAG, "readStatusInvoker  article_id  " + article_id + "fault");
            }
        });
        readStatusInvoker.readStatistics(article_id, 1, 0);
    }

    /**
     * Receives the two actions sent by the fragment: ACTION re-applies the share options, and
     * TITLEACTION carries a new page title.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WebViewFragment.ACTION)) {
                // The share flag is read from this activity's own intent, not from the broadcast.
                boolean isShow = getIntent().getBooleanExtra("share", false);
                showShareWithConfig(isShow);
                setShareTitleUrl();
                if (isShow) {
                    // Type 4 items keep the more button hidden even when sharing is on.
                    if (articleItem.getType() != 4) {
                        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
                    }
                }

            } else if (intent.getAction().equals(WebViewFragment.TITLEACTION)) {
                //----设置导航栏的标题---
                String title = intent.getStringExtra("title");
                if (catalogItem != null) {
                    catalogItem.setCatname(title);
                }
                if (articleItem != null) {
                    // A title fixed by link parameters (see getAppLinkUrlCustomParam) is kept for
                    // sharing; only the bar text changes.
                    if (!articleItem.isCustomTitileFlag) {//非自定义标题，设置导航栏的标题
                        articleItem.setTitle(title);
                    }
                }
                setTitle(title);
            }
        }
    };

    /**
     * Registered once in onCreate and removed in onDestroy; local broadcasts only reach receivers
     * in this app process.
     */
    private void regisBrodCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WebViewFragment.ACTION);
        intentFilter.addAction(WebViewFragment.TITLEACTION);

        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    /**
     * The server config's base value chooses the title source: 0 the frame type title, 1 the
     * catalog name, 2 the article title (a fixed title for type 115), 3 blank; any other value
     * leaves the title unchanged.
     */
    protected void setNewsTitle() {
        int base = serverAppConfigInfo.getBase();
        if (base == 0) {
            setFrameTypeTitle();
        } else if (base == 1) {
            String title = "";
            if (catalogItem != null) {
                title = catalogItem.getCatname();
            }
            setTitle(title);
        } else if (base == 2) {
            String title = "";
            if (articleItem != null) {
                if (articleItem.getType() == 115) {
                    title = "积分商城";

                } else {
                    title = articleItem.getTitle();
                }
            }
            setTitle(title);
        } else if (base == 3) {
            setTitle("");
        }
    }

    /**
     * Awards integral only for link news that is not type 100861, whose content is not "95599" and
     * whose movie has a study flag; a flag of "1" sends "1", any other value such as "0" or "2"
     * sends "0". Called after a successful detail fetch.
     */
    protected void addIntegral() {
        if (articleItem != null) {
            if (articleItem.isLinkNews()) {
                if (articleItem.getType() != 100861) {
                    if (!"95599".equals(articleItem.getContent())) {
                        if (articleItem.getMovie() != null) {
                            if (articleItem.getMovie().getIsStudyContent() != null) {
                                Addintegral.addintegral(this, 2, !"1".equals(articleItem.getMovie().getIsStudyContent()) ? "0" : "1");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the handler installed by the fragment, so back first steps through WebView history.
     */
    @Override
    public void onBackPressed() {
        if (topbackHandle != null) {
            topbackHandle.handleBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Releases the read invoker and removes the fragment synchronously before finishing;
     * super.finish sits in finally, so the page closes even if the removal throws.
     */
    @Override
    public void finish() {
        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        try {
            if (fragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
        } finally {
            super.finish();
        }
    }

    /**
     * Static nested, so it holds its activity through an explicit field set by setActivity and
     * cleared in onDestroy; every use of that field is null-checked.
     */
    public static class MyWebViewFragment extends WebViewFragment {
        WebViewPageActivity activity;
        boolean firstPage = true;
        /**
         * Set when this fragment loads a URL itself, and consumed by the next onSetTitle so only
         * one title broadcast follows each such load.
         */
        boolean isLoadUrlRecive = false;
        int count = 0;

        public String getUrl() {
            return mWebBrowser.getUrl();
        }

        /**
         * Ignores any other Activity type and returns this so initPage can chain it.
         */
        public MyWebViewFragment setActivity(Activity activity) {
            if (activity instanceof WebViewPageActivity) {
                this.activity = (WebViewPageActivity) activity;
            }
            return this;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            activity = null;
        }

        @Override
        protected void onSetTitle(String title) {
            super.onSetTitle(title);
            // Every received title goes to the activity bar, and it fills an empty article title;
            // a custom blank title " \t" is not empty, so it survives.
            if (articleItem != null) {
                if (TextUtils.isEmpty(articleItem.getTitle())) {
                    articleItem.setTitle(title);
                }
                if (activity != null)
                    activity.setTitle(title);

            }

            // Until the fragment has loaded at least two URLs itself, only the step above runs.
            if (invokeShouldLoaderUrlTimes < 2) {
                return;
            }
            if (articleItem != null) {
                if (!TextUtils.isEmpty(title)) {
                    // Titles that are network URLs or contain ".htm" are rejected, so an address
                    // or file name never becomes the article title.
                    if (!URLUtil.isNetworkUrl(title) && title.toLowerCase().indexOf(".htm") == -1) {
                        articleItem.setTitle(title);
                    }
                }
            }
            if (!isLoadUrlRecive) {
                return;
            }
            Log.w("APPTAG", "recive title:" + title);
            // A broadcast needs a fragment-initiated load, an attached activity, a type other than
            // 8 and a real title; content equal to "APPTAG" forces it regardless.
            boolean flag = isLoadUrlRecive && (getActivity() != null) && articleItem.getType() != 8;
            if (flag) {
                if (!TextUtils.isEmpty(title)) {
                    if (URLUtil.isNetworkUrl(title)) {
                        flag = false;
                    } else {
                        if (title.toLowerCase().indexOf(".htm") != -1) {
                            flag = false;
                        }
                    }
                } else {
                    flag = false;
                }
            }
            if ("APPTAG".equals(articleItem.getContent()) || flag) {
                Intent intent = new Intent(TITLEACTION);
                try {
                    // The title is URL-decoded first; if decoding fails nothing is sent.
                    intent.putExtra("title", URLDecoder.decode(title, "UTF-8"));
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            isLoadUrlRecive = false;
        }

        @Override
        protected void initWebViewClient() {
            if (activity != null) {
                // Installed before super.initWebViewClient: back goes to the previous page while
                // history exists, otherwise it finishes the activity.
                activity.topbackHandle = new TopbackHandle() {
                    @Override
                    public void handleBack() {
                        if (mWebBrowser != null && mWebBrowser.canGoBack()) {
                            mWebBrowser.goBack(); //返回上一页面
                        } else {
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
                };
            }
            super.initWebViewClient();

            if (activity != null) {
                Intent intent = activity.getIntent();
                // An int EXTRA_REFERRER of 1 marks the browser as opened from the image-text
                // fragment.
                if (intent.getIntExtra(Intent.EXTRA_REFERRER, 0) == 1) {
                    mWebBrowser.isFromImgTxtFrg = true;
                }
            }

            // Replaces the client installed by super.initWebViewClient with one that routes
            // navigation through the app.
            mWebBrowser.setWebViewClient(new WebBrowser.WebClient(getActivity(), mWebBrowser) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    if (KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail() != null) {
                        KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail().onPageFinished(view);
                    }
                    setLoadImageGone();
                    // Once history exists, the close button is shown so the user can leave without
                    // stepping back through every page.
                    firstPage = false;
                    if (mWebBrowser != null && activity != null) {
                        if (mWebBrowser.canGoBack()) {
                            activity.mTop_CloseContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // This override always returns true: every URL is either routed elsewhere or
                    // loaded explicitly below.
                    Log.d(MyWebViewFragment.this.TAG, "shouldOverrideUrlLoading  :::::::: " + url);

                    //---------微梦处理---------------
                    WebBrowser.saveCookie(url, view.getContext());
                    if (checkWeiMeng(url, view)) {
                        return true;
                    }

                    if (activity != null) {
                        activity.checkNative(url);
                    }

                    // The normalised URL is what all later parsing and loading use.
                    String url2 = WebViewUtils.replaceDoubleQuesMark(url);
                    if (activity != null) {
                        if (articleItem != null) {
                            // For items not launched from a component, the share title, summary
                            // and logo are re-read from each new URL so sharing follows
                            // navigation.
                            if (articleItem.getFromComponent() != 1) {
                                String urlnew = "";
                                try {
                                    urlnew = URLDecoder.decode(afterMgSignUrlOrgin, "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        urlnew = URLDecoder.decode(urlnew.replaceAll("%", "%25"), "utf-8");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }


                                try {
                                    URLDecoder.decode(afterMgSignUrlOrgin, "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        urlnew = URLDecoder.decode(urlnew.replaceAll("%", "%25"), "utf-8");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }


                                activity.getAppLinkUrlCustomParam(url2);
                            }
                        }
                    }
                    // After the first intercepted URL, a component-launched item drops its
                    // component flag, so custom share parameters are read from the navigation
                    // after that one.
                    if (!componentFirst && articleItem.getFromComponent() == 1) {
                        articleItem.setFromComponent(0);
                    }
                    componentFirst = false;
                    isComplete = false;
                    Map<String, String> parms = WebViewUtils.getUrlParms(url2);
                    // The query-parameter name for the logo comes from a string resource; a
                    // non-empty value becomes both the item logo and the share logo.
                    String logoUrl = getResources().getString(R.string.logoUrl);
                    if (parms != null) {
                        if (parms.containsKey(logoUrl)) {
                            if (!TextUtils.isEmpty(parms.get(logoUrl))) {
                                if (activity != null) {
                                    if (activity.articleItem != null) {
                                        activity.articleItem.setLogo(parms.get(logoUrl));
                                        if (activity.articleItem.getCustomColumns() != null) {
                                            activity.articleItem.getCustomColumns().setShare_logo(parms.get(logoUrl));
                                        }

                                    }
                                }
                            }
                        }
                    }
                    // Routing order: the CMS-news handler first, then the SDK jump check, then
                    // network URLs loaded in place, and anything else goes to matchDefaultUrl.
                    if (!WebViewLinkCMSNewsHandle.handleCMSNews(url2, activity, articleItem, catalogItem2)) {
                        boolean isJumpApp = SDKNewsItemJump.isMoreFunSDK(activity, url2);

                        if (!isJumpApp) {
                            Log.d(MyWebViewFragment.this.TAG, "shouldOverrideUrlLoading not handle jump ");
                            if (URLUtil.isNetworkUrl(url2)) {

                                firstPage = false;
                                HashMap<String, String> map = WebViewUtils.getUrlParms(url2);
                                // When the URL requires login for this tokenTag, the load is
                                // replaced by a login-info request; the current URL is remembered
                                // if a refresh is needed afterwards.
                                if (WebViewUtils.judgeDelayLoginParam(getActivity(), activity.tokenTag, map)) {
                                    boolean needRefresh = WebViewUtils.judgeDelayLoginParamAndRefresh(getActivity(), activity.tokenTag, map);
                                    if (needRefresh) {
                                        locationUrl = webBrowser.getUrl();
                                    }
                                    MyWebViewFragment.this.delayLoginTag = true;
                                    getLoginInfo();
                                    return true;
                                }
                                // Counts the load and arms the title broadcast in onSetTitle.
                                invokeShouldLoaderUrlTimes++;
                                isLoadUrlRecive = true;
                                this.loadUrl(view, url2);
                            } else {
                                matchDefaultUrl(url2);
                            }
                        }

                    }
                    Log.d(MyWebViewFragment.this.TAG, "shouldOverrideUrlLoading deal by application ");
                    return true;
                }

            });
        }
    }


    /**
     * Applies the share flag from the intent extra at startup; the receiver repeats this when the
     * fragment sends ACTION.
     */
    protected void initShare() {
        boolean isShare = getIntent().getBooleanExtra("share", false);
        showShareWithConfig(isShare);
        setShareTitleUrl();
    }

    /**
     * Writes the URL into the item before parcelling, so the fragment receives both; committed now
     * so the fragment field is attached at once. Each call replaces any earlier fragment.
     */
    protected void initPage(String url) {
        fragment = new MyWebViewFragment().setActivity(this);
        Bundle bundle = new Bundle();
        articleItem.setUrl(url);
        bundle.putParcelable("data", articleItem);
        bundle.putString("url", url);
        if (!TextUtils.isEmpty(newsType)) {
            bundle.putString("newsType", newsType);
        }
        bundle.putParcelable("catalog", catalogItem);
        bundle.putInt("tag", tokenTag);
        fragment.setArguments(bundle);

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.webFragment, fragment);
        t.show(fragment);
        t.commitNowAllowingStateLoss();

    }

    /**
     * 主要针对app的链接新闻【即分享内容可以自定义】
     * <p>
     * 从链接参数中读取自定义的分享标题、概要和图片
     *
     * @param appLinkUrl
     */
    protected void getAppLinkUrlCustomParam(String appLinkUrl) {
        if (!TextUtils.isEmpty(appLinkUrl)) {
            if (articleItem != null) {
                String appLinkUrlNew = appLinkUrl;
                try {
                    // If decoding throws, e.g. on a stray "%", every "%" is escaped to "%25" and
                    // decoded again, which returns the raw text: "50%off" becomes "50%25off" and
                    // then "50%off".
                    appLinkUrlNew = URLDecoder.decode(appLinkUrl, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        appLinkUrlNew = URLDecoder.decode(appLinkUrlNew.replaceAll("%", "%25"), "utf-8");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }


                String title = WebViewUtils.getAppShareTitle(appLinkUrlNew);
                // With a custom title parameter, an empty value becomes " \t", which
                // TextUtils.isEmpty treats as non-empty, so later title updates do not fill it.
                if (WebViewUtils.conatinARG4(appLinkUrlNew)) {  //自定义标题
                    articleItem.isCustomTitileFlag = true;
                    if (TextUtils.isEmpty(title)) {
                        title = " \t";
                    }
                    articleItem.setTitle(title);
                } else {
                    articleItem.isCustomTitileFlag = false;
                }
                String summary = WebViewUtils.getAppShareSummary(appLinkUrlNew);
                // A summary parameter sets the share summary (empty becomes " \t"); without one
                // the summary is cleared.
                if (WebViewUtils.conatinARG5(appLinkUrlNew)) {
                    if (TextUtils.isEmpty(summary)) {
                        summary = " \t";
                    }
                    articleItem.setSummary(summary);

                } else {
                    articleItem.setSummary("");
                }

                String logo = WebViewUtils.getAppShareLogo(appLinkUrlNew);
                // A logo parameter sets both logo fields, then clears them again unless the value
                // is an http or https URL.
                if (WebViewUtils.conatinARG6(appLinkUrlNew)) {

                    articleItem.setLogo(logo);
                    if (articleItem.getCustomColumns() != null) {
                        articleItem.getCustomColumns().setShare_logo(logo);
                    }
                    if (!URLUtil.isNetworkUrl(logo)) {
                        articleItem.setLogo("");
                        if (articleItem.getCustomColumns() != null) {
                            articleItem.getCustomColumns().setShare_logo("");
                        }
                    }
                }

            }
        }
    }

    /**
     * Set by MyWebViewFragment.initWebViewClient and used by both back paths.
     */
    interface TopbackHandle {
        void handleBack();
    }


    public TopbackHandle topbackHandle;

    @Override
    protected void backHandle() {
        if (topbackHandle != null) {
            topbackHandle.handleBack();
        }
    }

    WebViewFragment fragment;

    @Override
    protected boolean needLoadTopSecondBgSkin() {
        return super.subClassgetNeedTopSecondBgSkin();
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        if (articleItem != null && articleItem.getType() == 8) {
            return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getTopicNewsBar();
        }
        if (articleItem != null && !articleItem.isLinkNews()) {
            return null;
        }
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getLinkNewsBar();
    }

    protected void setShareTitleUrl() {
        // Resets the item URL to the launch URL; an exception, e.g. from a null item, is
        // swallowed.
        try {
            String url = argUrl;
            articleItem.setUrl(url);
        } catch (Exception e) {

        }
        // For link type 100862 a non-empty share title and share image replace the title and logo.
        if (linkType == 100862) {
            if (!TextUtils.isEmpty(articleItem.getShareTitle())) {
                articleItem.setTitle(articleItem.getShareTitle());
            }
            if (!TextUtils.isEmpty(articleItem.getShareImage())) {
                articleItem.setLogo(articleItem.getShareImage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so share callbacks reach SocialShareControl.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    ReadStatusInvoker readStatusInvoker;

    /**
     * The read count is always sent for the item id; read analytics run only for link news that is
     * not type 100862 and whose content is not "95599".
     */
    public void readStatus() {

        final boolean canInvoke;
        if (articleItem.getType() != 100862 && articleItem.isLinkNews() && !"95599".equals(articleItem.getContent())) {
            canInvoke = true;
        } else {

            canInvoke = false;
        }
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver reciver) {
                if (canInvoke) {
                    // Success uses the server's virtual increment; a failure counts 1.
                    AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, reciver.virtualIncrement);
                }
            }

            @Override
            public void fault(Object o) {
                if (canInvoke) {
                    AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
                }
            }
        });
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            // An id of 0 is sent as an empty string; the same values are sent on exit in onStop.
            String id = articleItem.getId() == 0 ? "" : (articleItem.getId() + "");
            AcquisitionManager.getInstance().readEnter(userInfo, id, DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            String id = articleItem.getId() == 0 ? "" : (articleItem.getId() + "");
            AcquisitionManager.getInstance().readExit(userInfo, id, DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    /**
     * On a successful fetch the page loads the returned network URL or falls back to argUrl; a
     * failed or unsuccessful fetch still loads argUrl so the page always appears.
     */
    class DetialCallBack implements DataInvokeCallBack<ArticleItemReciver> {
        @Override
        public void success(ArticleItemReciver reciver) {
            if (reciver.state) { //请求成功之后进行页面的赋值，在Reciver中 包含了 url 和 其他显示信息
                //保存详情
                UserRecommend.addItemKeyWord(reciver.articleItem, WebViewPageActivity.this);
                if (reciver.articleItem != null && URLUtil.isNetworkUrl(reciver.articleItem.getUrl())) {
                    initPage(reciver.articleItem.getUrl());//收到消息再初始化页面
                } else {
                    initPage(argUrl);//收到消息再初始化页面
                }

                if (reciver.articleItem != null) {
                    // Type 100862 keeps its own title, summary and bar layout.
                    if (articleItem.getType() != 100862) {
                        if (reciver.articleItem.getTitle() != null) {
                            articleItem.setTitle(reciver.articleItem.getTitle());//设置标题
                        }
                        if (reciver.articleItem.getSummary() != null) {
                            articleItem.setSummary(reciver.articleItem.getSummary());//设置概要
                        }
                        if (articleItem.isLinkNews() && articleItem.getFromComponent() != 1) {
                            setNewsTitle();
                        }
                        // With server details, the bottom bar is shown and the more button is
                        // hidden.
                        findViewById(R.id.linear_news_bottom_back_bar).setVisibility(View.VISIBLE);
                        mTitlebar_MoreContainer.setVisibility(View.GONE);
                        refreshBottomStyle(reciver.articleItem, 1);

                    }
                }
                // Read count and integral are reported only after a successful fetch.
                addReads(convertappfacSourceId(articleItem));
                addIntegral();
            } else {
                //重新加载页面
                initPage(argUrl);
            }
        }

        @Override
        public void fault(Object o) {
            //重新加载页面
            initPage(argUrl);
        }
    }

    @Override
    protected String getContent_show_top_color() {
        // Pages opened from the user center get a white title bar with dark text "#333333".
        if (fromUserCenter) {
            mTitileBar.setBackgroundColor(getResources().getColor(R.color.white));
            return "#333333";
        }
        return super.getContent_show_top_color();
    }

    @Override
    public int getStatusBarColor() {
        // The status bar matches the white title bar for pages opened from the user center.
        if (fromUserCenter) {
            return Color.WHITE;
        }
        return super.getStatusBarColor();
    }
}
