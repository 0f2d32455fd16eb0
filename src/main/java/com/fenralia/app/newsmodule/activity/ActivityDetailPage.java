/*
 * Activity web-view detail page that hides sharing when the article's share flag is 0 and uses the
 * server's activity navigation bar style.
 */
package com.fenralia.app.newsmodule.activity;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class ActivityDetailPage extends WebViewPageActivity {
    @Override
    protected void initShare() {
        super.initShare();

        // Checked only after the base share setup has run.
        if(articleItem.getIs_share() == 0) {
            showShareWithConfig(false);
        }
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getActivityNewsBar();
    }
}
