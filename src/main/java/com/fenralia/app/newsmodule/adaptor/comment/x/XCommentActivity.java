/*
 * Hosts a single XCommentFragment showing the comments for one article. onCreate reads the article
 * and a type from the launching intent and passes them to the fragment as arguments, with the
 * comment icon hidden. It then swaps the fragment into the content container at once and titles
 * the screen. Before that, an article with a positive id triggers initShunYiOpen, which queues a
 * browse-comment report through the provider that ARouter finds.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvarex.sydst.ISydstProvider;
import com.fenralia.app.SdkRun;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

public class XCommentActivity extends BaseBackActivity {

    private XCommentFragment fragment;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new XCommentFragment();
        Bundle bundle = new Bundle();
        ArticleItem data = getIntent().getParcelableExtra("data");
        // An article without a positive id, or no article at all, is still shown but never
        // reported.
        if (data != null && data.getId() > 0) {
            initShunYiOpen(data);
        }
        bundle.putParcelable("data", data);
        bundle.putBoolean("HIDE_COMMENT_ICO", true);
        // Type falls back to 1 when the intent carries none.
        bundle.putInt("type", getIntent().getIntExtra("type", 1));
        fragment.setArguments(bundle);
        FragmentTransaction beginTransaction = getSupportFragmentManager()
                .beginTransaction();
        beginTransaction.replace(R.id.commentContent, fragment);
        beginTransaction.show(fragment);
        // Commits at once and tolerates saved state, so the fragment is attached before setTitle
        // runs and no exception is thrown if the activity has already saved its state.
        beginTransaction.commitNowAllowingStateLoss();
        setTitle(R.string.comment);
    }

    /**
     * 上报浏览评论
     *
     * @param articleItem articleItem
     */
    protected final void initShunYiOpen(ArticleItem articleItem) {
        ISydstProvider provider = ARouter.getInstance().navigation(ISydstProvider.class);
        if (provider != null) {
            //列表栏目id
            String navigate_id = getIntent().getStringExtra("navigate_id");
            // The column id prefers the intent extra, then the article's catalog id, then "0" when
            // both are empty.
            if (TextUtils.isEmpty(navigate_id)) {
                navigate_id = articleItem.getCatalogId() + "";
            }
            if (TextUtils.isEmpty(navigate_id)) {
                navigate_id = "0";
            }
            // The lambda needs an effectively final copy because navigate_id is reassigned above.
            final String navigate_id_final = navigate_id;
            // The report is queued through SdkRun.addTask rather than called inline, and the
            // lambda reads the article fields only when the task runs.
            SdkRun.addTask(() -> provider.statisticsBrowseComment(navigate_id_final, articleItem.getId() + "", articleItem.getType(), articleItem.getPublishDate_format(), articleItem.getTitle(), articleItem.getUrl()));
        }
    }

}
