/*
 * Shows a YouZan web page inside YouZanWebFragmentStub. onCreate reads the catalog and article
 * extras, sets the title, attaches the fragment synchronously and reveals the more button. The
 * hardware back key and the title-bar back both go back in the page history first, and leave the
 * activity only when the page cannot go back. The stub keeps a reference to its activity so that
 * loading a new URL shows the close button and page titles update the activity title; the
 * reference is cleared when the fragment is destroyed.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.youzan.YouZanWebFragment;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.youzan.androidsdk.basic.web.plugin.ChromeClientWrapper;

public class YouZanWebActivity extends BaseBackActivity {
    YouZanWebFragmentStub fragment;
    /**
     * Static, so every instance shares it, and each onCreate overwrites it with that intent's
     * catalog or null.
     */
    static CatalogItem catalogItem;
    protected ArticleItem articleItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catalogItem = getIntent().getParcelableExtra("catalog");
        articleItem = getIntent().getParcelableExtra("data");
        setNewsTitle();
        initFragment();
        initShare();
    }

    /**
     * Only shows the more container; moreClicked then asks the fragment to show sharing, and any
     * exception is printed.
     */
    protected void initShare() {
        if (mTitlebar_MoreContainer != null) {
            mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed only when the web page can go back.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null && fragment.youZanBrowser != null && fragment.youZanBrowser.pageCanGoBack()) {
            fragment.youZanBrowser.pageGoBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        if (fragment != null) {
            try {
                fragment.showShare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * commitNow attaches the fragment before onCreate continues. The fragment gets the article and
     * the intent's url string.
     */
    protected void initFragment() {
        fragment = new YouZanWebFragmentStub().setActivity(this);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", articleItem);
        bundle.putString("url", getIntent().getStringExtra("url"));
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.webFragment, fragment);
        transaction.show(fragment);
        transaction.commitNowAllowingStateLoss();

    }

    @Override
    public int getLayoutResID() {
        return R.layout.youzan_webactivity;
    }

    /**
     * Does nothing when the second top background skin applies. Otherwise the server title comes
     * first, then the catalog name for navigate titles, then the article title.
     */
    protected void setNewsTitle() {
        if (needLoadTopSecondBgSkin()) {
            return;
        }
        if (!TextUtils.isEmpty(getServerConfigTitle())) {
            setTitle(getServerConfigTitle());
        } else if (isNavigateTitle() && catalogItem != null) {
            setTitle(catalogItem.getCatname());
        } else if (articleItem != null) {
            setTitle(articleItem.getTitle());
        }
    }

    @Override
    protected void backHandle() {
        // canGoBack already performs the page step back when it returns true.
        if (!canGoBack()) {
            super.backHandle();
        }
    }

    protected boolean canGoBack() {
        if (fragment != null && fragment.youZanBrowser != null && fragment.youZanBrowser.pageCanGoBack()) {
            fragment.youZanBrowser.pageGoBack();
            return true;
        }
        return false;
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        // A missing article or a link article gets the server's link-news bar style; any other
        // article returns null.
        if (articleItem == null || articleItem.isLinkNews()) {
            AppFactoryGlobalConfig.ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
            return info.getLinkNewsBar();
        }
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        if (fragment != null) {
            // Removed synchronously so the fragment is gone before the activity finishes.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * Exposes the browser's URL and title, and keeps a back reference to the activity.
     */
    public static class YouZanWebFragmentStub extends YouZanWebFragment {
        YouZanWebActivity activity;

        public YouZanWebFragmentStub setActivity(YouZanWebActivity activity) {
            this.activity = activity;
            return this;
        }

        public String getUrl() {
            return youZanBrowser.getUrl();
        }

        public String getTitle() {
            return youZanBrowser.getTitle();
        }

        /**
         * Replaces the web client so every URL load the browser is asked to override shows the
         * activity's close container. webChrome is wrapped in ChromeClientWrapper before being
         * installed.
         */
        @Override
        protected void initOther() {
            super.initOther();
            youZanBrowser.setWebViewClient(new WebBrowser.WebClient(getActivity(), youZanBrowser) {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    YouZanWebFragmentStub.this.activity.mTop_CloseContainer.setVisibility(View.VISIBLE);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            ChromeClientWrapper chromeClientWrapper = new ChromeClientWrapper(youZanBrowser);
            chromeClientWrapper.setDelegate(webChrome);
            youZanBrowser.setWebChromeClient(chromeClientWrapper);
        }

        /**
         * Forwards page titles to the activity while it is attached.
         */
        @Override
        protected void setTitle(String title) {
            super.setTitle(title);
            if (activity != null) {
                activity.setTitle(title);
            }

        }

        /**
         * Clears the back reference so the destroyed fragment no longer holds the activity.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            activity = null;
        }
    }
}
