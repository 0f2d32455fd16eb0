/*
 * Shows a paged list of BaoNiaoListItem entries for one catalog and a clock-in dialog on top of
 * it. Refresh and load-more ask NewsListDataInvoker for a page, and the invoker reports back
 * through success or fault; pageIndex decides whether the list is replaced or extended. Items
 * blocked by id or by uid are filtered out while loading, and the item "more" bottom sheet
 * (itemClicked) removes them later. getMissionList opens the dialog when the current time falls
 * inside a mission's window, and clockIn posts the check-in. Both need the views and mDialog that
 * onViewCreated builds.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torvarex.project.shanshipin.bean.OnPauseBaoliaoViedeoList;
import com.lzf.easyfloat.utils.DisplayUtils;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListDataWithAdv;
import com.fenralia.app.model.utils.LogUtil;
import com.fenralia.app.model.utils.TimeUtils;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.api.MemberApi;
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment;
import com.fenralia.app.newsmodule.model.AddHistoryParamsData;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.HistoryInvoker;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.datacollect.cache.SharedPreferencesCache;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoLiaoListFragment extends BaseRecyclerListFragment<BaoLiaoNavListAdapter> implements DataInvokeCallBack<ArticleListDataWithAdv>, BaseRecyclerAdapter.ItemClickListener, SimpleBottomSheetDialog.ItemClickListener {

    /**
     * Set in getRecyclerAdapter so that onRefresh can switch the news style on the adapter it
     * created.
     */
    private BaoLiaoNavListAdapter adapter;
    protected NewsListDataInvoker newsListDataInvoker;
    HistoryInvoker historyInvoker;
    private boolean onlyRefresh = false;

    /**
     * Stays true until the first onResume, so a choosed() call before then leaves the mission
     * check to onResume.
     */
    private boolean isFirst = true;

    @Override
    public BaoLiaoNavListAdapter getRecyclerAdapter() {
        // Each call builds a new adapter and overwrites the field.
        adapter = new BaoLiaoNavListAdapter(getActivity(), recyclerView);
        return adapter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video in the list stops while the fragment is paused; onResume restarts it with
        // playResume.
        recyclerAdapter.pausePlay();
    }

    /**
     * Tracks whether this page is the chosen one. choosed() and unChosoed() switch it, and
     * onResume checks it before asking for missions.
     */
    private boolean choose = false;

    @Override
    public void choosed() {
        super.choosed();
        choose = true;
        // After the first resume, every later selection checks missions again, so switching back
        // to this page can show the dialog again.
        if(!isFirst){
            //打卡
            getMissionList();
        }
    }

    @Override
    public void unChosoed() {
        super.unChosoed();
        choose = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerAdapter.playResume();
        isFirst = false;

        // Only a chosen page checks missions on resume, so a page resumed in the background shows
        // no dialog.
        if(choose)
            getMissionList();

    }

    private AlertDialog mDialog;
    private SharedPreferencesCache mSp;
    /**
     * Only onCreate assigns the player, and only when write-storage permission was already
     * granted; in every other case it stays null.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Dialog text views that getMissionList fills with the matched mission's name and clock-in
     * start time.
     */
    TextView title, time;

    /**
     * Posts memberId and the missionId stored by the last matching getMissionList call (0 if none
     * matched). On success it plays the sound, shows the accumulate and sequence counts, and swaps
     * the clock-in layout for the clocked-in layout. On failure it shows the server description
     * and closes the dialog. Network errors are only logged.
     */
    private void clockIn() {
        UserInfo userinfo = UserInfo.getUserInfo(requireContext());
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("memberId", userinfo.getUserid());
            jsonObject.put("missionId", missionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        MemberApi.getMemberApi().clockIn(requestBody).compose(RxUtils.schedulersTransformer())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with the fragment's composite disposable,
                        // like the one in getMissionList.
                        getCompositeDisposable().add(d);
                    }

                    @Override
                    public void onNext(JSONObject jsonObjectResult) {
                        Log.e(TAG, "" + jsonObjectResult);
                        // The org.json response is turned back into text and parsed with fastjson
                        // into ClockInData.
                        ClockInData clockInData = com.alibaba.fastjson.JSONObject.parseObject(jsonObjectResult.toString(), ClockInData.class);
                        if (clockInData.isSuccess()) {
                            // 未获得存储权限时没有创建播放器
                            if (mMediaPlayer != null) {
                                mMediaPlayer.start();
                            }
                            // Appending "" makes the argument a String, so the text-setting
                            // overload of setText is chosen.
                            clockInDay.setText(clockInData.getData().getAccumulate() + "");
                            clockInRank.setText(clockInData.getData().getSequence() + "");
                            clockInLayout.setVisibility(View.GONE);
                            clockedInLayout.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.show(requireContext(), clockInData.getDescription());
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, "" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private String missionTitle = "";
    private long missionId = 0L;
    /**
     * Asks for missions with searchType 1 and opens the dialog for the first mission whose date
     * range contains today and whose clock-in window contains now. If none matches, nothing is
     * shown and missionId and missionTitle keep their earlier values.
     */
    private void getMissionList() {
        UserInfo userinfo = UserInfo.getUserInfo(requireContext());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", userinfo.getUserid());
            jsonObject.put("searchType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        MemberApi.getMemberApi().clockList(requestBody).compose(RxUtils.schedulersTransformer())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }

                    @Override
                    public void onNext(JSONObject jsonObjectResult) {
                        Log.e(TAG, "" + jsonObjectResult);
                        MissionData missionData = com.alibaba.fastjson.JSONObject.parseObject(jsonObjectResult.toString(), MissionData.class);
                        if (missionData.isSuccess()) {
                            if (missionData.getData().size() > 0) {
                                for(int i = 0 ; i < missionData.getData().size(); i ++) {
                                    MissionData.DataBean mdb = missionData.getData().get(i);
                                    long startTime = TimeUtils.string2Millis(mdb.getStartDate(), "yyyy-MM-dd");
                                    long endTime = TimeUtils.string2Millis(mdb.getEndDate(), "yyyy-MM-dd") + 24 * 60 * 60 * 1000L;
                                    long nowAllMillis = new Date().getTime();
                                    // The time of day is formatted as HH:mm:ss so that getSecond
                                    // measures it in the same units as the mission's clock-in
                                    // times.
                                    String nowTime = TimeUtils.date2String(new Date(),"HH:mm:ss");
                                    // The end date parses to midnight at the start of that day, so
                                    // one day is added to endTime to include the whole end date.
                                    if(startTime <= nowAllMillis&&nowAllMillis < endTime){//年月日在范围内

                                        int startHour = getSecond(mdb.getClockinStartTime());
                                        int endHour = getSecond(mdb.getClockinEndTime());
                                        int nowHour = getSecond(nowTime);
                                        // Both bounds are inclusive and everything is compared as
                                        // seconds since midnight. For example, 08:00:00 to
                                        // 09:30:00 gives 28800 to 34200, and 08:15:00 gives 29700,
                                        // which matches. A window whose start is later than its
                                        // end never matches.
                                        if(startHour <= nowHour&&nowHour <= endHour){//时分秒在范围内
                                            //在显示时间内
                                            missionId = mdb.getId();
                                            missionTitle = mdb.getName();
                                            title.setText(mdb.getName());
                                            time.setText(mdb.getClockinStartTime());
                                            clockInLayout.setVisibility(View.VISIBLE);
                                            clockedInLayout.setVisibility(View.GONE);
                                            mDialog.show();
                                            // Stops at the first match, so when several missions
                                            // overlap, list order decides which one is shown.
                                            break;
                                        }

                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, "" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Adds up the colon-separated fields as hours, minutes and seconds. "08:15:30" gives 28800 +
     * 900 + 30 = 29730, and "08:15" gives 29700. Fields after the third are ignored. A non-numeric
     * field throws NumberFormatException, and a null argument throws NullPointerException.
     */
    private static int getSecond(String time) {
        String[] split = time.split(":");//将时间根据 : 分割开
        int hour = 0;//初始化时
        for (int i = 0; i < split.length; i++) {
            switch (i) {
                case 0:
                    hour += Integer.parseInt(split[0]) * 60 * 60;//将时转化为秒
                    break;
                case 1:
                    hour += Integer.parseInt(split[1]) * 60;//将分转化为秒
                    break;
                case 2:
                    hour += Integer.parseInt(split[2]);//获取秒
                    break;
            }
        }
        return hour;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding the fragment through a transaction stops playback. The null check covers calls
        // made before the adapter exists.
        if(hidden && recyclerAdapter != null) {

            recyclerAdapter.stopPlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Playback stops when the page is no longer the visible one. The hint can arrive before
        // the adapter has been created, hence the null check.
        if(!isVisibleToUser && recyclerAdapter != null) {

            recyclerAdapter.stopPlay();
        }
    }
    /**
     * Views in the clock-in dialog, looked up in onViewCreated and updated by the clockIn and
     * getMissionList callbacks.
     */
    TextView clockInDay, clockInRank;
    ConstraintLayout clockInLayout, clockedInLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is used for the permission. In this branch no player is created, so
            // the clock-in sound stays silent for this instance.
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            try {
                // Any exception while setting up the player is caught, so a failure here does not
                // stop the fragment from being created.
                mMediaPlayer = MediaPlayer.create(requireContext(), R.raw.clock_in_audio);
                mMediaPlayer.setLooping(false);
                mMediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the loading state before the first page arrives.
        showStateView("loading", false);
        // The invoker gets this fragment as its callback, so results come back through success and
        // fault.
        newsListDataInvoker = new NewsListDataInvoker(this);
        recyclerAdapter.itemClickListener = this;
        recyclerAdapter.simpleBtmItemClickListener = this;
        // Starts the refresh animation, which leads to onRefresh and loads page 1.
        refreshLayout.autoRefresh(5);
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap retries page 1 unless a load is already showing. The reload goes straight
                // to the invoker, so unlike onRefresh it does not re-check the news style.
                if (!currentState.equals("loading")) {
                    showStateView("loading", false);
                    pageIndex = 1;
                    newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true);
                }
            }
        });

        mSp = new SharedPreferencesCache(requireContext());
        // The dialog content is inflated without a parent and built once each time the view is
        // created.
        View root = View.inflate(requireContext(), R.layout.clock_in, null);
        ImageView close = root.findViewById(R.id.close);
        close.setOnClickListener((v) -> {
            mDialog.dismiss();
        });
        clockInLayout = root.findViewById(R.id.clock_in_layout);
        clockedInLayout = root.findViewById(R.id.clocked_in_layout);
        ImageView clockIn = root.findViewById(R.id.clock_in);
        title = root.findViewById(R.id.title);
        time = root.findViewById(R.id.time);
        clockInDay = root.findViewById(R.id.clock_in_day);
        clockInRank = root.findViewById(R.id.clock_in_rank);
        ImageView clockInRankList = root.findViewById(R.id.clock_in_rank_list);
        clockIn.setOnClickListener((v) -> {
            // A user who is not logged in gets a toast and the login flow; a later LoginEvent
            // reaches loginState.
            if (UserInfo.isLogin(requireContext())) {
                clockIn();
            } else {
                ToastUtil.show(requireContext(), "请先登录");
                LoginUtils.invokeLogin(requireContext());
            }
        });
        clockInRankList.setOnClickListener((v) -> {
            Intent intent = new Intent(requireContext(), ClockInRankActivity.class);
            // Passes the last matched mission, or 0 and an empty title if getMissionList has not
            // matched one yet.
            intent.putExtra("missionId", missionId);
            intent.putExtra("missionTitle", missionTitle);
            startActivity(intent);
        });
        ConstraintLayout contentLayout = (ConstraintLayout) root.findViewById(R.id.content_layout);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // The dialog content takes 0.762 of the screen width. On a 1080 px screen that is 822.96,
        // which the int cast cuts to 822 px.
        layoutParams.width = (int) (DisplayUtils.INSTANCE.getScreenWidth(requireContext()) * (0.762));
        contentLayout.setLayoutParams(layoutParams);
        // mDialog is created last. The close button, clockIn and getMissionList all use it, so
        // those must not run before onViewCreated.
        mDialog = new AlertDialog.Builder(requireContext(), R.style.MyDialogStyle).setView(root).create();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return ViewUtils.generateRecyclerLinearLayoutManager(getActivity(), true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number goes up before the request, and fault takes it back down if the request
        // fails.
        pageIndex++;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true);
    }

    @Override
    public void onDestroy() {
        // The null check is needed because the invoker only exists after onViewCreated; onDetach
        // releases it the same way.
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }

        super.onDestroy();


    }


    @Override
    public void onDetach() {
        super.onDetach();

        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Catalog style 1 switches the adapter to news style before page 1 is reloaded.
        if (catalogItem != null && catalogItem.getCatalogStyle() == 1) {
            adapter.setNewsStyle(true);
        } else {
            adapter.setNewsStyle(false);
        }

        pageIndex = 1;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true);
    }

    @Override
    public void success(ArticleListDataWithAdv listData) {
        // Only a page-1 load ends the pull-to-refresh; the load-more footer is always finished,
        // and marked as having no more data when more is false.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        }
        if (!listData.more) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        // The float-button config is read from the raw response's data object, and only on page 1.
        JSONObject jsonObject = listData.orginData.optJSONObject("data");
        if (pageIndex == 1) {
            if (FloatButtonGroup.haveFloatField(jsonObject)) {
                initFloatWin(jsonObject);
            } else {
                hideFloatWin();
            }
        }
        //结果回调
        if (pageIndex == 1) {
            // Page 1 replaces the list: the old rows are cleared and the page's component items
            // are added first. A failure while adding components is printed and does not stop the
            // article rows.
            recyclerAdapter.getData().clear();
            try {
                addComponent(listData.componentItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These are the block sets saved by itemClicked: blocked item ids and blocked member uids.
        Set<String> userBlockedList = BaoLiaoBlockListUtils.getUserBlockedList(getActivity());
        Set<String> userBlockedPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());

        // Count taken before the items are added.
        int hemlItemCount = recyclerAdapter.getItemCount();
        for (ArticleItem articleItem : listData.articleList) {
            if (articleItem.orginDataObject != null) {
                try {
                    // Each article's raw JSON is parsed into BaoNiaoListItem. Articles without raw
                    // data, or that fail to parse, are skipped. The id is turned into a string so
                    // it can be matched against the id set.
                    BaoNiaoListItem baoNiaoListItem = JSON.parseObject("" + articleItem.orginDataObject, BaoNiaoListItem.class);
                    if (!userBlockedList.contains("" + baoNiaoListItem.getId())
                            && !userBlockedPeopleList.contains(baoNiaoListItem.getUid())
                    ) {
                        recyclerAdapter.getData().add(baoNiaoListItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The empty state appears only when page 1 produced no rows and no components. A later
        // page that adds nothing keeps the current rows visible.
        if (pageIndex == 1 && recyclerAdapter.getData() != null && recyclerAdapter.getData().size() == 0 && listData.componentItems.size() == 0) {
            showStateView("noContent", false);
        } else {
            closeStateView();
        }
        if (pageIndex == 1) {
            recyclerView.notifyDataSetChanged();
        } else {
            // Later pages announce an inserted range that starts at the count taken before adding.
            // For example, with 20 rows and 10 returned articles it is positions 20 to 29.
            recyclerView.notifyItemRangeInserted(hemlItemCount, listData.articleList.size());
        }
        // Empties the article list inside the listData that was passed in, once its rows have been
        // copied into the adapter.
        listData.articleList.clear();
    }

    @Override
    public void fault(Object reason) {
        // Both loading indicators are finished because the failed request could have come from
        // either refresh or load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Undoes the increment made for the failed page. After a failed page-1 load, pageIndex
        // drops to 0, so the next onLoadMore requests page 1.
        pageIndex--;
        if (recyclerAdapter.getItemCount() == 0) {
            showStateView("noContent", false);
        } else {
            closeStateView();
        }
    }

    /**
     * 处理item点击
     *
     * @param position
     */
    @Override
    public void onItemClick(int position, boolean isHeader, BaseRecyclerAdapter adapter) {
        // Items whose is_display is 0 open nothing and add no history entry.
        if (recyclerAdapter.getItem(position).getIs_display()==0) {

            Log.w("APPTAG", "审核没过的  不能点");
            return;
        }

        Intent intent = new Intent(getActivity(), BaoLiaoDetailActivity.class);
        intent.putExtra("id", recyclerAdapter.getItem(position).getId());
        intent.putExtra("status", recyclerAdapter.getItem(position).getStatus());
        intent.putExtra("url",recyclerAdapter.getItem(position).getShareHtml());
        startActivity(getActivity(), intent);
        // Playback stops before the detail screen takes over.
        if (recyclerAdapter != null) {

            recyclerAdapter.stopPlay();
        }

        /**
         * 往历史记录里面存数据
         */
        if (historyInvoker == null) {
            historyInvoker = new HistoryInvoker();
        }
        // A history entry is written only for a logged-in user, with source and type both set to
        // 19 and an empty summary. A failure is ignored.
        if (UserInfo.getUserInfo(getContext()).isLogin()) {
            BaoNiaoListItem item = recyclerAdapter.getItem(position);
            AddHistoryParamsData addHistoryParamsData = new AddHistoryParamsData();
            addHistoryParamsData.source = 19;
            addHistoryParamsData.source_id = recyclerAdapter.getItem(position).getId();
            addHistoryParamsData.summary = "";
            addHistoryParamsData.title = item.getTitle();
            addHistoryParamsData.type = "19";
            addHistoryParamsData.url = item.getShareHtml();
            addHistoryParamsData.logo = item.getLogo();
            historyInvoker.addHistory(UserInfo.getUserInfo(getContext()).getUserid(), addHistoryParamsData, new HistoryInvoker.AddHistoryCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.e("添加成功");
                }

                @Override
                public void onError() {

                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent e) {
        // A login-state change calls f5() on the main thread.
        f5();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseVideo(OnPauseBaoliaoViedeoList onPauseBaoliaoViedeoList) {

        if (recyclerAdapter != null) {

            recyclerAdapter.stopPlay();
        }
    }


    @Override
    public void itemClicked(int position, Object object) {
        switch (position) {
            case 0: {
                //屏蔽用户
                if (recyclerAdapter.currentClickMorePosition > -1
                        && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                    // The uid is saved as a string, matching the string set checked in success and
                    // removeDataByBlockPeople.
                    String memberId = "" + recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getUid();
                    BaoLiaoBlockListUtils.addBlockPeople(getActivity(), memberId);

                    // 找出来并且删除
                    removeDataByBlockPeople();
                }


            }
            break;

            case 1: {
                //屏蔽内容
                if (recyclerAdapter.currentClickMorePosition > -1
                        && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                    String newsID = "" + recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getId();
                    BaoLiaoBlockListUtils.addUserBlockItem(getActivity(), newsID);

                    // The id was saved before the row is removed, so the row stays filtered out on
                    // later loads.
                    recyclerAdapter.getData().remove(recyclerAdapter.currentClickMorePosition);
                    recyclerView.notifyDataSetChanged();
                }
            }
            break;
            case 2: {
                //举报弹出对话框
                BaoLiaoItemMoreHandler.showReportDialog(getContext(), recyclerAdapter.getItem(recyclerAdapter.currentClickMorePosition).getUid(), getChildFragmentManager());
            }
            break;
        }
    }

    /**
     * Removes every row by a blocked uid, not just the clicked one. It loops over a copy, so
     * removing from the live list during the loop does not throw ConcurrentModificationException.
     */
    private void removeDataByBlockPeople() {

        Set<String> userBlockedPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());
        for (BaoNiaoListItem baoNiaoListItem : new ArrayList<>(recyclerAdapter.getData())
        ) {
            try {
                if (userBlockedPeopleList.contains(baoNiaoListItem.getUid())) {
                    recyclerAdapter.getData().remove(baoNiaoListItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        recyclerView.notifyDataSetChanged();
    }
}
