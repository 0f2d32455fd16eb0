/*
 * Shows an article's HTML intro inside a web view. Once the view exists, it fills in empty catalog
 * and article objects if the caller set none, builds a WebViewInsertHandle around the web view,
 * and reads the "intro" argument. An empty intro shows the "noContent" state. Otherwise the state
 * view is closed and the text goes through showHTMLData, which sets up the web view before passing
 * the text to DetailKitKt.parseHtml. updateIntro runs the same path with new text, and
 * clearWebView detaches the two JavaScript interface names.
 */
package com.gardavia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.imagetext.DetailKitKt;
import com.fenralia.app.newsmodule.model.JSImgItem;
import com.fenralia.app.newsmodule.utils.WebViewInsertHandle;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HeBeiMicroImageTextDetailFragment extends BaseFragment {
    public static final String Js2GroupImage = "Js2GroupImage";
    public static final String ANDROID_IFRAME = "android_iframe";
    public ArticleItem article;
    public ArrayList<ComponentItem> components;
    public CatalogItem catalogItem;
    //新闻内容
    public WebBrowser mWebView;
    public ArrayList<JSImgItem> webImages = new ArrayList<>();
    public WebViewInsertHandle webViewInsertHandle;

    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = findViewById(R.id.mLoadingView);
        initStateView();
        // Article and catalog may be assigned before the view is created; defaults are made here
        // so WebViewInsertHandle gets non-null objects.
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }
        if (article == null) {
            article = new ArticleItem();
        }
        mWebView = (WebBrowser) view.findViewById(R.id.mNewsContentView);
        webViewInsertHandle = new WebViewInsertHandle(getActivity(), article, catalogItem, mWebView);
        // Arguments are required here, since getArguments() is used without a null check.
        String mNewsContentString = getArguments().getString("intro");
        // TextUtils.isEmpty treats null and "" alike, so a missing "intro" key also leads to the
        // no-content state.
        if (TextUtils.isEmpty(mNewsContentString)) {
            showStateView("noContent", false);
        } else {
            closeStateView();
            showHTMLData(mNewsContentString);
        }
    }

    /**
     * Removes the received sticky event from EventBus so it is not delivered again to later
     * subscribers.
     */
    public void setData(ArticleItemReciver data) {
        EventBus.getDefault().removeStickyEvent(data);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.hebei_imagetext_detailfragment;
    }

    public void showHTMLData(String detail) {
        // The settings are applied again on every call, so updateIntro needs mWebView to be set by
        // onViewCreated first.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.requestFocus();
        DetailKitKt.parseHtml(this, detail);
    }

    public void clearWebView() {
        // A null web view skips removal, and any exception thrown while removing the interfaces is
        // ignored.
        if (mWebView != null) {
            try {
                mWebView.removeJavascriptInterface(Js2GroupImage);
                mWebView.removeJavascriptInterface(ANDROID_IFRAME);
            } catch (Exception e) {
            }
        }
    }

    public void updateIntro(String intro) {
        showHTMLData(intro);
    }
}
