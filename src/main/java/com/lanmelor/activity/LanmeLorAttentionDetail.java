package com.lanmelor.activity;

import android.os.Bundle;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.model.listitem.LanmeLorListItem;

/**
 * Detail page of one self-media dynamic (the "data" extra): the dynamic as a header over its
 * comments, in LanmeLorListItemDetailFragment.
 */
public class LanmeLorAttentionDetail extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanmeLorListItem item = getIntent().getParcelableExtra("data");
        if (item == null) {
            finish();
            return;
        }
        setTitle(item.getUserNickName());
        if (savedInstanceState == null) {
            // Comments of a dynamic are spider comments keyed by the dynamic id, as on the video
            // detail page.
            ArticleItem articleItem = new ArticleItem();
            articleItem.setId(Long.parseLong(item.getDynamicId()));
            articleItem.setUrl(item.getDynamicDetailShareUrl());
            articleItem.setTitle(item.getUserNickName());
            Bundle args = new Bundle();
            args.putParcelable("content", item);
            args.putParcelable("data", articleItem);
            args.putBoolean("isSpider", true);
            args.putString("access_token", UserInfo.getUserInfo(this).getAccess_token());
            LanmeLorListItemDetailFragment fragment = new LanmeLorListItemDetailFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.commentContent, fragment).commitNowAllowingStateLoss();
        }
    }
}
