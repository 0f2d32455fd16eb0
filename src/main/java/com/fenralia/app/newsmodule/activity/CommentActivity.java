/*
 * Hosts a NewsCommentFragment for the article passed in the intent extra "data". The article is
 * forwarded with the flag "tag" set to true and the "type" extra, which defaults to 1. When the
 * article has a positive id, a browse-comment statistics call is first queued through SdkRun on a
 * provider found via ARouter. If no provider is registered, nothing is reported.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvarex.sydst.ISydstProvider;
import com.fenralia.app.SdkRun;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.comment.NewsCommentFragment;

@Deprecated
public class CommentActivity extends BaseBackActivity {

    private NewsCommentFragment fragment;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        fragment = new NewsCommentFragment();
        Bundle args = new Bundle();
        ArticleItem item = getIntent().getParcelableExtra("data");
        // A missing article or one with id 0 or less skips reporting but still opens the fragment,
        // which then receives a null or zero-id item.
        if (item != null && item.getId() > 0) {
            initShunYiOpen(item);
        }
        args.putParcelable("data", item);
        args.putBoolean("tag", true);
        args.putInt("type", getIntent().getIntExtra("type", 1));
        fragment.setArguments(args);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tx = manager.beginTransaction();
        tx.replace(R.id.commentContent, fragment);
        tx.show(fragment);
        // Commits at once, so the fragment is attached before onCreate returns, and does not throw
        // if state was already saved.
        tx.commitNowAllowingStateLoss();
        setTitle(R.string.comment);
    }

    protected final void initShunYiOpen(ArticleItem articleItem) {

        // ARouter returns null when no implementation is registered, and the whole report is then
        // skipped.
        ISydstProvider iSydstProvider = ARouter.getInstance().navigation(ISydstProvider.class);
        if (iSydstProvider != null) {
            // Fallback order: the "navigate_id" extra, then the article's catalog id as text, then
            // "0"; with no extra and catalog id 12, the value becomes "12".
            String navigateId = getIntent().getStringExtra("navigate_id");
            if (TextUtils.isEmpty(navigateId)) {
                navigateId = "" + articleItem.getCatalogId();
            }
            if (TextUtils.isEmpty(navigateId)) {
                navigateId = "0";
            }
            // The lambda needs an effectively final copy, because navigateId is reassigned above.
            String finalNavigateId = navigateId;
            // The report runs later as an SdkRun task, and the article fields are read at that
            // time.
            SdkRun.addTask(() -> {
                iSydstProvider.statisticsBrowseComment(finalNavigateId,
                        "" + articleItem.getId(), articleItem.getType(),
                        articleItem.getPublishDate_format(),
                        articleItem.getTitle(), articleItem.getUrl());
            });
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_comment;
    }


}
