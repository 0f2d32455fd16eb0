package com.lanmelor.fragment;

import com.fenralia.app.newsmodule.fragment.webview.WebViewFragment;

/**
 * Link tab of an author's page: the web page given by the "URL" argument.
 */
public class LanmeLorLinkFragment extends WebViewFragment {

    @Override
    public void initView() {
        // The web fragment reads its address from "url".
        getFragmentArguments().putString("url", getFragmentArguments().getString("URL"));
        super.initView();
    }
}
