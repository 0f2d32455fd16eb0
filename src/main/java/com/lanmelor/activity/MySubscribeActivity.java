/*
 * Shows the signed-in user's subscribed public numbers in a paged list with pull-to-refresh and
 * load-more, using the access token from UserInfo. Each fetch goes through
 * LanmeLorDetailController, and the activity is the callback: refresh results replace the adapter
 * data behind a leading type-0 "more" row, while load-more results are appended after it. The
 * shared currentPage is reset to 1 by refresh, onResume and onRestart, and rolled back when
 * load-more fails. A map snapshot of the local PublicNumberDao lets onRestart tell whether
 * subscriptions changed while the page was stopped.
 */
package com.lanmelor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanmelor.adapter.MySubscribeAdapter;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.interfaces.ISubscribeData;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.model.attentionlist.PublicNumberDao;
import com.lanmelor.model.attentionlist.PublicNumberList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySubscribeActivity extends BaseBackActivity implements OnRefreshListener, OnLoadMoreListener, IGetSpecialNumberTypeCallback<PublicNumberList> {

    private RecyclerView recyclerView;
    private XSmartRefreshLayout ptrLayout;
    private MySubscribeAdapter adapter;
    private String title;
    private LanmeLorDetailController lanmeLorDetailController;
    private View mEmptyLayout;
    private PublicNumberDao publicNumberDao;

    /**
     * Snapshot of the DAO's queryAll() result, taken in onCreate and refreshed in onRestart
     * whenever the stored map no longer equals it.
     */
    private Map<String, PublicNumber> old = new HashMap<>();
    /**
     * Read from the launching intent; when true, the title bar and status bar are drawn white.
     */
    private boolean fromUserCenter;
    private TextView go_guanzhu;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_subscribe;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first because it reads the title extra and creates the controller that the
        // lifecycle callbacks use.
        initView();
        fromUserCenter = getIntent().getBooleanExtra("fromUserCenter", false);
        publicNumberDao = PublicNumberDao.getInstance();
        Map<String, PublicNumber> temp = publicNumberDao.queryAll();
        old.putAll(temp);
    }


    /**
     * Reloads the list when the locally stored subscriptions changed while this page was stopped.
     */
    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart");
        super.onRestart();
        if (!old.equals(publicNumberDao.queryAll())) {
            old.clear();
            Map<String, PublicNumber> temp = publicNumberDao.queryAll();
            old.putAll(temp);
            UserInfo userInfo = UserInfo.getUserInfo(this);
            currentPage = 1;
            lanmeLorDetailController.getMyAttentionPublicNumberList(userInfo.getAccess_token(), currentPage, replyCount, this);
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        currentPage = 1;
        lanmeLorDetailController.getMyAttentionPublicNumberList(userInfo.getAccess_token(), currentPage, replyCount, this);
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // With no item animator, the full notifyDataSetChanged calls below redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        ptrLayout = (XSmartRefreshLayout) findViewById(R.id.ptrLayout);
        ptrLayout.setEnableRefresh(true);
        ptrLayout.setEnableLoadMore(true);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        // A missing or empty "title" extra falls back to the my_subscribe string.
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.my_subscribe);
        }
        setTitle(title);

        adapter = new MySubscribeAdapter(this);
        DividerItemDecoration decor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decor.setDrawable(getResources().getDrawable(R.drawable.subscribe_recyclerview_line));
        recyclerView.addItemDecoration(decor);

        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setAdapter(adapter);

        lanmeLorDetailController = new LanmeLorDetailController();
        mEmptyLayout = findViewById(R.id.my_subscribe_page_image_empty_layout);

        // Opens XSubscribeMoreActivity with fromMySubscribe set to true.
        go_guanzhu = (TextView) findViewById(R.id.go_guanzhu);

        go_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MySubscribeActivity.this, XSubscribeMoreActivity.class);
                intent.putExtra("fromMySubscribe", true);
                startActivity(intent);
            }
        });
        UserInfo.getUserInfo(this);
    }


    /**
     * 1-based page index sent with each request; replyCount is the page size, so page 2 asks for
     * items 21 to 40.
     */
    private int currentPage = 1;
    private int replyCount = 20;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        currentPage = 1;
        lanmeLorDetailController.getMyAttentionPublicNumberList(userInfo.getAccess_token(), currentPage, replyCount, this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // The index is advanced before the response arrives and is rolled back in
        // onLoadMoreFailed.
        currentPage++;
        lanmeLorDetailController.getMyAttentionPublicNumberList(userInfo.getAccess_token(), currentPage, replyCount, this);
    }

    @Override
    public void onLoadMoreSuccess(PublicNumberList result, Object obj) {
        // New rows are appended after the existing ones, which keeps the header row from the last
        // refresh at index 0.
        ptrLayout.finishLoadMore();
        List data = result.getData().getMeta();
        // Each fetched entry is tagged type 1 so the adapter can tell it from the type-0 header
        // row.
        for (ISubscribeData item : (List<ISubscribeData>) data) {
            item.setType(1);
        }
        adapter.getData().addAll(data);
        adapter.notifyDataSetChanged();
        showMore(currentPage, result.getData().getPaging().getLastPage());
        adapter.notifyDataSetChanged();
        // A size of 1 or less means at most the header row remains, so the empty layout is shown.
        if (adapter.getData().size() <= 1) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshSuccess(PublicNumberList result, Object obj) {
        ptrLayout.finishRefresh();
        // The raw List lets a type-0 header object be inserted into the list of fetched entries.
        List data = result.getData().getMeta();
        for (ISubscribeData item : (List<ISubscribeData>) data) {
            item.setType(1);
        }
        // Header row whose getDate returns the attention_more_public_number string and not a date.
        ISubscribeData<String> more = new ISubscribeData<String>() {
            private int type = 0;

            @Override
            public int getType() {
                return type;
            }

            @Override
            public String getDate() {
                return getResources().getString(R.string.attention_more_public_number);
            }

            @Override
            public void setType(int type) {
                this.type = type;
            }
        };
        // With n fetched subscriptions the adapter holds n + 1 rows; for n = 0 that is 1 row,
        // which shows the empty layout.
        data.add(0, more);
        adapter.setData(data);
        // Refresh always asks for page 1, so a one-page result with lastPage 1 disables load-more
        // at once.
        showMore(currentPage, result.getData().getPaging().getLastPage());
        if (data.size() <= 1) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshFailed(Object obj) {
        // On failure the list is reset to the header row alone, so the size check below always
        // shows the empty layout.
        ptrLayout.finishRefresh();
        List<ISubscribeData> mData = new ArrayList<>();
        ISubscribeData<String> more = new ISubscribeData<String>() {
            private int type = 0;

            @Override
            public int getType() {
                return type;
            }

            @Override
            public String getDate() {
                return getResources().getString(R.string.attention_more_public_number);
            }

            @Override
            public void setType(int type) {
                this.type = type;
            }
        };
        mData.add(more);
        adapter.setData(mData);
        adapter.notifyDataSetChanged();
        if (adapter.getData() != null && adapter.getData().size() <= 1) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreFailed(Object obj) {
        ptrLayout.finishLoadMore();
        // The guard keeps the index at 1 or above; for example, a failed request for page 3 sets
        // it back to 2, so the next load-more asks for page 3 again.
        if (currentPage > 1) currentPage--;
        if (adapter.getData() != null && adapter.getData().size() <= 1) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Turns load-more off only when the page just loaded equals the server's last page, for
     * example 3 of 3; for 2 of 3 it stays on.
     */
    private void showMore(int pageIndex, int totalPage) {
        boolean noMore;
        if (pageIndex == totalPage) {
            noMore = true;
        } else {
            noMore = false;
        }
        ptrLayout.setNoMoreData(noMore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lanmeLorDetailController != null) {
            // Releases the controller through its destory method once the page is destroyed.
            lanmeLorDetailController.destory();
        }
    }

    @Override
    protected String getContent_show_top_color() {
        if (fromUserCenter) {
            // When opened from the user centre, the title bar is painted white and the dark
            // "#333333" is returned as the content colour.
            mTitileBar.setBackgroundColor(getResources().getColor(R.color.white));
            return "#333333";
        }
        return super.getContent_show_top_color();
    }

    @Override
    public int getStatusBarColor() {
        if (fromUserCenter) {
            return Color.WHITE;
        }
        return super.getStatusBarColor();
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }
}
