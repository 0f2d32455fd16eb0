/*
 * Detail screen for one BaoLiao item. onCreate reads the id and status either from a deep-link Uri
 * or from intent extras. It hosts a BaoLiaoDetailFragment with those values and registers itself
 * as that fragment's consumer. Through accept the fragment pushes back status, share URL and logo;
 * setArticleItem copies the loaded BaoLiaoMeta into articleItem. Status 2 is the value that shows
 * the bottom bar and title-bar extras and lets setCommentData run. onStart and onStop report read
 * enter and exit to AcquisitionManager.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.StyleSetActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoDetailFragment;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.support.SupportManager;
import com.fenralia.app.user.model.UserInfo;

import io.reactivex.functions.Consumer;

public class BaoLiaoDetailActivity extends StyleSetActivity implements Consumer<Pair<Integer, BaoLiaoMeta>> {

    private long articleId;
    BaoLiaoDetailFragment fragment;
    /**
     * Defaults to 1 whenever the status is missing or unparseable, and is later overwritten by
     * accept.
     */
    int status;

    public ArticleItem getArticleItem() {
        return articleItem;
    }

    @Override
    protected void setCommentData() {
        // Comment data loads only for status 2; appfacSB is true for every other value.
        if (appfacSB())
            return;
        super.setCommentData();


    }

    @Override
    public void getLikeStatus() {

        try {

            if(likeBadgeView == null){
                Log.e("CCCXXX","1111111111111111111");
            }

            // The type code 5 matches the one passed to refreshBottomStyle. The callback stores
            // the returned support state on articleItem, and any exception is printed and
            // swallowed.
            SupportManager.INSTANCE.initSupportViewState(this, 5, "" + articleItem.getId(), (sid, supportState) -> {
                articleItem.setIsSupport(supportState);
            }, likeBadgeView);

        } catch (Exception e) {

            e.printStackTrace();

        }


    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_bao_liao_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creating articleItem first means every later setter and the onStart null check always
        // find an object.
        articleItem = new ArticleItem();

        Uri uri = getIntent().getData();

        // In the deep-link path the catalog type is always "36".
        if (uri != null) {

            catalogItem = new CatalogItem();
            catalogItem.setCatalog_type("36");

            try {

                // A missing, non-numeric or beyond-int id makes Integer.valueOf throw, leaving
                // articleId 0.
                articleId = Integer.valueOf(uri.getQueryParameter("id"));

            } catch (Exception e) {

                articleId = 0;

            }

            try {

                // For example, "?id=12&status=2" yields articleId 12 and status 2, while "?id=12"
                // yields status 1.
                status = Integer.valueOf(uri.getQueryParameter("status"));

            } catch (Exception e) {

                status = 1;
            }

            // In this path articleItem's id is not set here; setArticleItem fills it in later.
            articleItem.setUrl(uri.getQueryParameter("share_url"));

        } else {


            articleId = getIntent().getLongExtra("id", 0);

            String stringStatus = "1";
            status = 1;

            try {

                // The status must be a String extra. A missing one gives null, which parseInt
                // rejects, so status stays 1.
                stringStatus = getIntent().getStringExtra("status");
                status = Integer.parseInt(stringStatus);

            } catch (Exception E) {

                E.printStackTrace();

                status = 1;
            }


            // A missing catalog parcel is replaced by a fresh CatalogItem of type "36".
            catalogItem = getIntent().getParcelableExtra("catalog");

            //为免出错，用构造函数创建的话，保证字段不为空
            if (catalogItem == null) {

                catalogItem = new CatalogItem();
                catalogItem.setCatalog_type("36");

            }


            articleItem.setId(articleId);
            articleItem.setUrl(getIntent().getStringExtra("url"));
        }


        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        fragment = (BaoLiaoDetailFragment) manager.findFragmentById(R.id.baoliao_container);
        if (fragment == null) {
            fragment = new BaoLiaoDetailFragment();

            Bundle bundle = new Bundle();

            bundle.putLong("id", articleId);
            bundle.putInt("status", status);

            fragment.setArguments(bundle);

            transaction.add(R.id.baoliao_container, fragment);
        }
        // The consumer is assigned for both new and restored fragments, so either one reports back
        // to this instance.
        fragment.consumer = this;

        // This commit is asynchronous, so the fragment attaches after onCreate returns. When the
        // fragment was restored, the transaction carries nothing.
        transaction.commitAllowingStateLoss();

        init();

        onPageStart();
        showPageTransition();

    }


    public void setArticleItem(BaoLiaoMeta meta) {

        // Only status 2 shows the title-bar container and the bottom bar; every other status hides
        // both.
        if (meta.getStatus() == 2) {

            mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.VISIBLE);

        } else {

            mTitlebar_MoreContainer.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);

        }


        articleItem.setSummary(meta.getSummary());
        articleItem.setId(meta.getId());
        articleItem.setTitle(meta.getTitle());

        articleItem.setSupportCount(meta.getFavorCount());
        articleItem.setIsComment(meta.getIsComment());
        articleItem.setIsSupport(meta.getIsSupport());
        articleItem.setLogo(meta.getLogo());
        // Type 19 and support code 5 mark the item for refreshBottomStyle.
        articleItem.setType(19);
        articleItem.setCommentCount(meta.getCommentCount());
        articleItem.setCatalogId(meta.getCatalogId());

        refreshBottomStyle(articleItem, 5);

        UserInfo userInfo = UserInfo.getUserInfo(this);
        // Reports a read exit right after the metadata is filled in.
        AcquisitionManager.getInstance().readExit(
                userInfo, articleItem.getId() + "",
                DomainUtil.getDomain(articleItem.getUrl()),
                articleItem.getUrl(), articleItem.getTitle(),
                articleItem.getContent()
        );
    }

    void init() {

        loadingView = findViewById(R.id.mLoadingView);
        mTitlebar_name = findViewById(R.id.mTitlebar_name);


    }


    boolean appfacSB() {

        return status != 2;
    }

    @Override
    public void accept(Pair<Integer, BaoLiaoMeta> pair) throws Exception {

        // Later appfacSB checks follow the fragment's status rather than the launch value. The URL
        // is replaced by the share HTML.
        status = pair.first;

        articleItem.setUrl(pair.second.getShareHtml());

        articleItem.setLogo(pair.second.getLogo());
    }

    @Override
    protected void onStart() {
        super.onStart();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (this.articleItem != null) {
            // articleItem's id can still be 0 here, before setArticleItem has run.
            AcquisitionManager.getInstance().readEnter(
                    userInfo, this.articleItem.getId() + "",
                    DomainUtil.getDomain(this.articleItem.getUrl()),
                    this.articleItem.getUrl(), this.articleItem.getTitle(),
                    this.articleItem.getContent()
            );
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(
                    userInfo, this.articleItem.getId() + "",
                    DomainUtil.getDomain(this.articleItem.getUrl()),
                    this.articleItem.getUrl(), this.articleItem.getTitle(),
                    this.articleItem.getContent()
            );
        }
    }
}
