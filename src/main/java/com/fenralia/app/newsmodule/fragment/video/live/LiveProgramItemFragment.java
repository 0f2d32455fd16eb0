/*
 * Shows one channel's program guide in a list, marks the program on air, and lets the user play
 * live or replay items or book and cancel reminders for upcoming ones. The owner hands data to
 * setListData, which fills the adapter after a one-second delay, finds the first LIVE item and
 * arms a handler timer for that item's end; when it fires the list is refreshed and the timer is
 * re-armed for the next live item. Tapping a playable item sends a local "PlayAction" broadcast
 * with the item and a global "UpdateChoose" broadcast, while timer expiry sends "UpdateState".
 * Both broadcasts carry liveTableIndex, so sibling lists listening for the same actions can tell
 * whose change it was.
 */
package com.fenralia.app.newsmodule.fragment.video.live;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quaroTo.ReportManager;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveProgramAdaptor;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveProgramAdaptor1;
import com.fenralia.app.newsmodule.broadcast.LiveReplayBroadcast;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveListFragment;
import com.fenralia.app.newsmodule.model.SimpleNavigateItem;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LiveProgramItemFragment extends BaseFragment implements LiveReplayBroadcast.UpdateListState {

    public ListView programList;
    public LiveProgramAdaptor liveProgramAdaptor;
    /**
     * Created without an explicit looper, so it runs on the looper of the thread that builds the
     * fragment; it delivers both the delayed list setup and the what == 1 end-of-program timer.
     */
    protected Handler handler = new ProgramListHandle();
    /**
     * Identifies this list in the "UpdateState" and "UpdateChoose" broadcasts; the listener
     * callbacks compare incoming indexes against it to tell other lists' changes from this one's.
     */
    public int liveTableIndex = 0;


    protected LiveReplayBroadcast liveReplayBroadcast;

    /*当前的栏目item*/
    protected SimpleNavigateItem catalogItem;

    private String contentId, channelName;

    private View progressBar;
    /**
     * Set while an appointment or cancel request is in flight and cleared in onNext or onError, so
     * taps on booking items are ignored until the server answers.
     */
    private boolean isClick = false;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_liveprogram_listitem;
    }

    @Override
    public void initView() {
        Bundle argments = getFragmentArguments();
        catalogItem = argments.getParcelable("data");
        programList = (ListView) Utility.findViewById(mRootView, R.id.programList);
        progressBar = Utility.findViewById(mRootView, R.id.progressBar);
        noProgram = Utility.findViewById(mRootView, R.id.noProgram);
        isLoadingProgramList = Utility.findViewById(mRootView, R.id.isLoadingProgramList);
        noProgram.setVisibility(View.GONE);
        isLoadingProgramList.setVisibility(View.VISIBLE);
        // contentId is whatever setArticleIdAndName stored before this point and may still be null
        // here.
        ReportManager.getInstance().view_tvshow_page(contentId, catalogItem.getTitle().toString(), catalogItem.name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReportManager.getInstance().quit_play_live_tvshow(contentId, channelName, channelName);
        // Drops the pending end-of-program timer so the chain started by updateLiveLabelDelay
        // stops with the fragment.
        handler.removeMessages(1);
        getActivity().unregisterReceiver(liveReplayBroadcast);
        // Detaches this fragment as the receiver's listener after unregistering it.
        liveReplayBroadcast.updateListState = null;
    }

    @Override
    protected void initOther() {
        super.initOther();

        // A LiveProgramAdaptor1 is stored in the LiveProgramAdaptor field, so selectedIndex,
        // livingIndex and getItem used below come through the base type.
        liveProgramAdaptor = new LiveProgramAdaptor1(getActivity(), false);
        programList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /*listview有添加header view 所以position是从1 开始*/
                int itemIndex = position - programList.getHeaderViewsCount();
                ProgramListItem selectedItem = liveProgramAdaptor.getItem(itemIndex);
                /*如果是重复点击，则不处理*/
                if (selectedItem == null || liveProgramAdaptor.selectedIndex == itemIndex) {
                    return;
                }
                ProgramListItem.GuideItemState state = ProgramListItem.getItemState(selectedItem);


                if (state == ProgramListItem.GuideItemState.REPLAY
                        || state == ProgramListItem.GuideItemState.LIVE) {
                    /*更改状态为播放*/
                    ReportManager.getInstance().watch_live_tvshow(selectedItem.getChannelid(), selectedItem.getName(), selectedItem.getName());
                    if (state == ProgramListItem.GuideItemState.REPLAY) {
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment != null && parentFragment instanceof ComponentLiveListFragment) {
                            ComponentLiveListFragment f = (ComponentLiveListFragment) parentFragment;
                            // Only a tap on a replay item clears the parent's isFirstPlay flag;
                            // live taps leave it as it is.
                            f.isFirstPlay = false;
                        }
                    }

                    // selectedIndex is set before the broadcasts so the notifyDataSetChanged at
                    // the end of the handler redraws this row as selected.
                    liveProgramAdaptor.selectedIndex = itemIndex;
                    Intent it = new Intent();
                    it.setAction("PlayAction");
                    it.putExtra("data", selectedItem);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(it);
                    sendUpdateChoose();


                } else if (state == ProgramListItem.GuideItemState.APPOINTMENTED) {//预约状态
                    if (!UserInfo.isLogin(getActivity())) {
                        // Not logged in: the login screen opens with request code 119 and nothing
                        // is booked or cancelled.
                        LoginUtils.invokeLogin(getActivity(), new Intent(), 119);
                        return;
                    }
                    //取消预约
                    if (isClick) {
                        return;
                    }
                    cancelAppointment(selectedItem);
                } else if (state == ProgramListItem.GuideItemState.COMING_SOON) {//预约
                    if (!UserInfo.isLogin(getActivity())) {
                        LoginUtils.invokeLogin(getActivity(), new Intent(), 119);
                        return;
                    }
                    //获取节目的开始时间
                    Date eventTime = DateParse.parseDate(selectedItem.getStarttime(), null);
                    //获取当前时间
                    long currentTimeMillis = new Date(System.currentTimeMillis()).getTime();
                    //获取配置中配置的直播预约提醒时间
                    int push_appointment_time = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getOtherFunction().getPush_appointment_time();
                    // The configured value is in minutes. With push_appointment_time = 5 the limit
                    // is 300000 ms, so a program starting in 4 minutes (240000 ms) is refused with
                    // a toast and a program starting in 10 minutes is booked.
                    if (eventTime.getTime() - currentTimeMillis < 60 * 1000 * push_appointment_time) {
                        View root_view = LayoutInflater.from(getActivity()).inflate(R.layout.toast_view, null);
                        TextView tv_content = root_view.findViewById(R.id.tv_content);
                        tv_content.setText("精彩内容即将开始\n" + "距离直播开始" + push_appointment_time + "分钟内\n" + "无法预约");
                        FunKt.toastCenter(requireActivity(), root_view);
                    } else {
                        //预约
                        if (isClick) {
                            return;
                        }
                        appointment(selectedItem);
                    }
                }
                // Runs after every handled tap, including taps that only show a toast or start a
                // request.
                liveProgramAdaptor.notifyDataSetChanged();


            }
        });
        // The receiver is registered on the activity for both actions and given this fragment as
        // its listener, so updateListPlayState and updateChoosePlayIndex are the callbacks for
        // broadcasts from this list and its siblings.
        liveReplayBroadcast = new LiveReplayBroadcast();
        liveReplayBroadcast.updateListState = this;
        IntentFilter itf = new IntentFilter();
        itf.addAction("UpdateState");  //更新状态
        itf.addAction("UpdateChoose"); //更新选中的状态
        getActivity().registerReceiver(liveReplayBroadcast, itf);
    }


    /**
     * Must be called before any booking request, because appointment and cancelAppointment read
     * these fields when they build their parameters.
     */
    public void setArticleIdAndName(String contentId, String channelName) {
        this.contentId = contentId;
        this.channelName = channelName;
    }

    protected View noProgram;
    protected View isLoadingProgramList;

    /**
     * Work is posted one second later on the handler. An empty list only shows the "no program"
     * view, and a null list throws inside the try, which also shows that view. The loading view is
     * hidden in every case.
     */
    public void setListData(final List<ProgramListItem> list) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (list.size() == 0) {
                        noProgram.setVisibility(View.VISIBLE);
                    } else {
                        liveProgramAdaptor.setListContentData(list);
                        final int idx = getLiveItem();
                        ProgramListItem changePlayItem = liveProgramAdaptor.getItem(idx);
                        // getLiveItem returns 0 both when nothing is live and when the first row
                        // is live, so auto-selection and scrolling only happen for a live item at
                        // index 1 or later.
                        if (idx > 0 && ProgramListItem.GuideItemState.LIVE == ProgramListItem.getItemState(changePlayItem)) {
                            //视频自动播放
                            //用户上次选择自动播放，刷新列表时显示播放列表直播节目
                            boolean autoPlay = MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false);
                            if (autoPlay) {
                                liveProgramAdaptor.selectedIndex = idx;
                            } else {
                                //将正在直播的item显示标识为live
                                liveProgramAdaptor.livingIndex = idx;
                            }
                            //让列表滚动到live item
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (idx > 0)
                                        programList.setSelection(idx - 1);
                                    else programList.setSelection(0);
                                    // Starts the end-of-program timer for the live item found
                                    // here.
                                    updateLiveLabelDelay(idx);
                                }
                            }, 150);
                        }
                        // Reached for any non-empty list, whether or not a live item was found.
                        programList.setAdapter(liveProgramAdaptor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (noProgram != null) {
                        noProgram.setVisibility(View.VISIBLE);
                    }
                } finally {
                    if (isLoadingProgramList != null) {
                        isLoadingProgramList.setVisibility(View.GONE);
                    }
                }
            }
        }, 1000);

    }


    /**
     * 更新发播状态，并设置延时通知
     *
     * @param index 节目在列表中的位置
     */
    protected ProgramListItem updateLiveLabelDelay(int index) {
        // Nothing is scheduled when the item at index is not LIVE, and the item is returned either
        // way.
        ProgramListItem curItem = liveProgramAdaptor.getItem(index);
        if (ProgramListItem.GuideItemState.LIVE == ProgramListItem.getItemState(curItem)) {
            Date curTime = new Date(System.currentTimeMillis());//返回当前的时间
            if (curItem != null) {
                Date endTime = DateParse.parseDate(curItem.getEndtime(), null);
                // Fires two seconds after the program's end time. With the end at 20:00:00 and now
                // at 19:58:30, the delay is 90000 + 2000 = 92000 ms.
                long delay = endTime.getTime() - curTime.getTime() + 2000;
                // Message 1 makes ProgramListHandle refresh the list, find the new live item and
                // schedule the next timer, so these timers chain from item to item. A pending
                // timer is replaced, so only one runs.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, delay);
            }
        }
        return curItem;

    }

    class ProgramListHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the end-of-program timer uses what == 1. It redraws the list, re-arms the timer
            // for the current live item and tells sibling lists to refresh.
            if (msg.what == 1) {
                liveProgramAdaptor.notifyDataSetChanged();
                int idx = getLiveItem();
                updateLiveLabelDelay(idx);
                sendUpdateStateBroad();
            }
        }
    }

    protected void sendUpdateStateBroad() {
        Intent it = new Intent();
        it.setAction("UpdateState");
        it.putExtra("index", liveTableIndex);
        if (getActivity() != null) {
            getActivity().sendBroadcast(it);
        }

    }

    protected void sendUpdateChoose() {
        Intent it = new Intent();
        it.setAction("UpdateChoose");
        it.putExtra("index", liveTableIndex);
        if (getActivity() != null) {
            getActivity().sendBroadcast(it);
        }
    }

    /**
     * Linear scan in adapter order that returns the first LIVE index, or 0 when no item is live.
     */
    protected int getLiveItem() {
        for (int i = 0; i < liveProgramAdaptor.getCount(); i++) {
            ProgramListItem item = liveProgramAdaptor.getItem(i);
            ProgramListItem.GuideItemState iState = ProgramListItem.getItemState(item);
            if (iState.equals(ProgramListItem.GuideItemState.LIVE)) {
                return i;
            }
        }
        return 0;
    }

    /*更新正在直播的节目*/
    @Override
    public void updateListPlayState(int index) {
        // Reacts only to "UpdateState" from another list; an index equal to liveTableIndex is
        // ignored.
        if (liveTableIndex != index) {
            liveProgramAdaptor.notifyDataSetChanged();
            updateLiveLabelDelay(getLiveItem());
        }
    }

    @Override
    public void updateChoosePlayIndex(int index) {
        // When another list reports a selection, this list clears its own, so only one list shows
        // a selected program. A broadcast with this list's own index only redraws.
        if (liveTableIndex != index) {
            liveProgramAdaptor.selectedIndex = -1;
        }
        liveProgramAdaptor.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored under "data", the same key initView reads from the fragment arguments.
        outState.putParcelable("data", catalogItem);
        super.onSaveInstanceState(outState);
    }


    /**
     * Both bounds are exclusive. With st = 100 and ed = 200, fd = 150 is true, while fd = 100 and
     * fd = 200 are false.
     */
    public static boolean isInPlay(long st, long ed, long fd) {
        return fd > st && fd < ed;
    }


    /**
     * 预约
     * 直播预约
     */
    private void appointment(ProgramListItem item) {
        progressBar.setVisibility(View.VISIBLE);
        isClick = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", UserInfo.userinfo.getUserid());
        params.put("title", channelName);
        params.put("type", 3);
        params.put("content_id", contentId);
        params.put("start_time", item.getStarttime());
        params.put("end_time", item.getEndtime());
        params.put("playbill_id", item.getId());
        params.put("name", item.getName());
        // The request runs on the io scheduler and its result is handled on the main thread, so
        // the views and the adapter can be touched in the callbacks.
        DataInvokeUtil.getLanmeLorApi().appointment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull JSONObject o) {
                        isClick = false;
                        progressBar.setVisibility(View.GONE);
                        boolean state = o.optBoolean("state");
                        if (state) {
                            // On success the item is flagged as booked so its state reads
                            // APPOINTMENTED. The server's returned id is saved as the appointment
                            // id that cancelAppointment sends later.
                            item.setAppointment(true);
                            // The toast is skipped once the fragment is detached, because
                            // requireActivity would throw then.
                            if (isAdded()) FunKt.toastCenter(requireActivity(), "预约成功", false);
                            liveProgramAdaptor.notifyDataSetChanged();
                            JSONObject data = o.optJSONObject("data");
                            if (data != null) {
                                int id = data.optInt("id");
                                item.setAppointmentId(id);
                            }
                        } else {
                            if (isAdded()) FunKt.toastCenter(requireActivity(), "预约失败", false);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On a failed request the spinner hides and the flag clears, but no toast
                        // is shown and the item keeps its state.
                        isClick = false;
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    /**
     * 取消预约
     * 直播预约
     */
    private void cancelAppointment(ProgramListItem item) {
        progressBar.setVisibility(View.VISIBLE);
        isClick = true;
        HashMap<String, Object> params = new HashMap<>();
        // Uses the appointment id stored by a successful appointment call.
        params.put("id", item.getAppointmentId());
        DataInvokeUtil.getLanmeLorApi().cancelAppointment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JSONObject o) {
                        isClick = false;
                        progressBar.setVisibility(View.GONE);
                        boolean state = o.optBoolean("state");
                        if (state) {
                            // Clearing the flag lets the item return to its not-booked state on
                            // the next redraw.
                            item.setAppointment(false);
                            if (isAdded()) FunKt.toastCenter(requireActivity(), "取消预约成功", false);
                            liveProgramAdaptor.notifyDataSetChanged();
                        } else {
                            if (isAdded()) FunKt.toastCenter(requireActivity(), "取消预约失败", false);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        isClick = false;
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
