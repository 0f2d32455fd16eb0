/*
 * Shows the statement page as a web-view page. It swaps in a DeclareFragment built with the
 * inherited articleItem under "data" and the intent's "catalog" extra. The title comes from the
 * server config's statement_name when that is set, and otherwise from the local declare string.
 * Back simply finishes the activity.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.setting.DeclareFragment;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.newsmodule.fragment.webview.WebViewFragment;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class DeclareActivity extends WebViewPageActivity {
    @Override
    protected void initPage(String url) {
        // The fragment gets only the arguments built below.
        WebViewFragment newsWebViewFragment = new DeclareFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", articleItem);
        bundle.putParcelable("catalog", getIntent().getParcelableExtra("catalog"));
        newsWebViewFragment.setArguments(bundle);
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.webFragment, newsWebViewFragment);
        fragmentTransaction.show(newsWebViewFragment);
        // A synchronous commit, so the fragment is attached when initPage returns, even if state
        // was already saved.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void setNewsTitle() {
        // statement_name is read from static config. A null or empty name selects
        // R.string.declare.
        String name = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name;
        setTitle(TextUtils.isEmpty(name) ? getResources().getString(R.string.declare) : name);
    }

    @Override
    protected void backHandle() {
        finish();
    }

    @Override
    protected void addIntegral() {

    }
}
