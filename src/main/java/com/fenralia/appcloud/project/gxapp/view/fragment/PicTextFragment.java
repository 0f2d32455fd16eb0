/*
 * Shows a live picture-and-text feed for a content id read from the fragment arguments. initView
 * sends the first request with code 1, and a pull-down sends it again. dataBack ends the refresh
 * and parses a LiveResponse. When livesType3 is non-empty, it re-arms the refresh timer and
 * rebuilds the adapter from the lives list. load arms a one-shot Rx timer that puts the scroll
 * view into its refreshing state and then re-arms itself. onDestroy cancels the timer chain.
 */
package com.fenralia.appcloud.project.gxapp.view.fragment;

import android.view.View;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.LiveResponse;
import com.fenralia.appcloud.project.gxapp.view.adapter.PicTextAdapter;
import com.fenralia.appcloud.project.gxapp.view.base.BaseFragment;
import com.fenralia.appcloud.project.gxapp.view.defindview.AllListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class PicTextFragment extends BaseFragment {
    AllListView listView;
    PullToRefreshScrollView pl_pic;
    private PicTextAdapter picTextAdapter;
    /**
     * Content id reused by every reload request.
     */
    private int id_2;
    /**
     * The currently pending timer; each load call replaces it.
     */
    Subscription subscribe;
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected int getLayout() {
        return R.layout.fragment_pic_text;
    }

    @Override
    protected void initView(View view) {
        listView = (AllListView) view.findViewById(R.id.listView);
        pl_pic = (PullToRefreshScrollView) view.findViewById(R.id.pl_pic);
        // getArguments must be non-null here, or initView throws.
        id_2 = getArguments().getInt("", 0);
        httpCent.contentLive(id_2, this, 1);
        // Only pull-down is handled; the pull-up callback does nothing.
        pl_pic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loading();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });


    }

    // 每隔 time 秒触发一次刷新，并重新计时
    private void load(final long time) {
        if (subscribe != null) {
            // In RxJava 1, CompositeSubscription.remove also unsubscribes the removed timer, so at
            // most one timer is pending.
            mCompositeSubscription.remove(subscribe);
        }
        // timer emits once after the given seconds and completes; the work is done in onCompleted
        // on the main thread. With refresh_time 30, a refresh happens at 30 s, then load(30)
        // schedules the next one 30 s later.
        subscribe = Observable.timer(time, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        pl_pic.setRefreshing();
                        // Re-arming from inside onCompleted keeps a fixed interval until dataBack
                        // or onDestroy replaces or cancels the chain.
                        load(time);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    private void loading() {
        httpCent.contentLive(id_2, this, 1);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dataBack(Object o, int what) {
        super.dataBack(o, what);
        if (what == 1) {
            if (pl_pic != null) {
                // The refresh indicator is stopped before parsing, so it ends even when nothing
                // below changes.
                pl_pic.onRefreshComplete();
            }
            LiveResponse liveResponse = JSONObject.parseObject((String) o, LiveResponse.class);
            if (liveResponse.getMeta() != null) {
                // With null meta or an empty livesType3, no timer is started and the current
                // adapter stays in place.
                if (liveResponse.getMeta().getLivesType3().size() != 0) {
                    // Every successful load restarts the timer chain, replacing any pending timer.
                    load(liveResponse.getRefresh_time());
                    if (liveResponse.getMeta().getLives() == null || liveResponse.getMeta().getLives().size() == 0) {
                        mToast("暂无图文直播");
                    }
                    // A fresh adapter is created on every qualifying response, replacing the
                    // displayed list wholesale.
                    picTextAdapter = new PicTextAdapter(getActivity(), liveResponse.getMeta().getLives());
                    listView.setAdapter(picTextAdapter);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playing videos are released whenever the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        // Once unsubscribed, the composite also unsubscribes any timer added to it afterwards.
        mCompositeSubscription.unsubscribe();
    }
}
