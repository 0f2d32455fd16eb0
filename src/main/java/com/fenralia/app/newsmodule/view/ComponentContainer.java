/*
 * Builds a vertical stack of component views from a list of ComponentItem through
 * ComponentListItemStyleAdaptor and swaps in a fresh stack whenever the item data changes. On an
 * update the current container becomes oldContainer, a new one is built and added at child index
 * 0, and only then is the old one removed, so the stack is never empty in between. It also serves
 * as the adaptor's small-video play listener: one shared MultiVideoPlayer is attached to whichever
 * Component13Holder was tapped, and scroll listeners move it into a floating window when that cell
 * leaves the visible area and back when it returns. EventBus pause events pause the player, and
 * dispose unregisters and tears down the views.
 */
package com.fenralia.app.newsmodule.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.project.shanshipin.bean.OnVideoPause;
import com.torvarex.project.shanshipin.bean.OnVideoPlayerPause;
import com.torvarex.project.shanshipin.bean.OnVideoPlayerPause2;
import com.google.android.factory2.view.layoutInflate.InflateFactory2;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiVideoPlayer;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.nav2.fragment.ICMP26Holder;
import com.fenralia.app.newsmodule.adaptor.component.Component13Holder;
import com.fenralia.app.newsmodule.adaptor.component.ComponentListItemStyleAdaptor;
import com.fenralia.app.newsmodule.interfaces.ComponentParent;
import com.fenralia.app.newsmodule.interfaces.OnSmallVideoPlayListner;
import com.fenralia.app.newsmodule.service.AudioConst;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.appcloud.project.gxapp.model.utils.MD5Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 通用组件视图加载器 */
public class ComponentContainer extends FrameLayout implements ComponentParent, Runnable, OnSmallVideoPlayListner {

    /**
     * Last list passed to updateComponent; refresh feeds it back in, where the MD5 check returns
     * early unless the items' data has changed since.
     */
    ArrayList<ComponentItem> componentItems;
    public ComponentListItemStyleAdaptor componentListItemStyleAdaptor;
    Context context;
    /**
     * Set only by dispose; once true, showView returns without building anything.
     */
    protected boolean isDisposed = false;
    //根据资源文件成员组建视图加载器
    LinearLayoutCompat lastedContainer, oldContainer;
    /**
     * One player instance shared by every small-video cell; onPlays creates it lazily and the
     * onChange listener replaces it with a new instance.
     */
    public MultiVideoPlayer mMultiVideoPlayer;
    /**
     * Keyed in insertion order across batches. Only views built with clear == true are recorded
     * here, so clearInsertComponent can take them out again.
     */
    protected SparseArray<View> insertView = new SparseArray<View>();
    //首次添加
    boolean isFirstAdd = true;
    //屏幕
    int scrennH = 0;
    final String TAG = "ComponentContainer";
    /**
     * Cell currently hosting the player. The window-close listener clears it, which stops the
     * scroll listeners from tracking any cell.
     */
    Component13Holder mSmallVideoHolder;
    /**
     * This container's own record that it moved the player into the floating window; stopWindows
     * and the scroll listeners act only when both this and the player's isWindow are true.
     */
    boolean isWindow = false;
    /**
     * True only while onPlays posts OnVideoPause, so this container's own handler ignores the
     * event it just sent.
     */
    boolean mSelfPause = false;
    String mTitle = "";
    /**
     * MD5 of the item data last applied by updateComponent; only updateComponent reads or writes
     * it.
     */
    String oldMd5="";
    final int delay = 333;
    /**
     * Read by both scroll listeners as the lower edge of the visible area; it must be set before a
     * scroll happens while a player is attached.
     */
    View mRootView;
    public void setRootView(View view){
        mRootView=view;
    }

    @Override
    public boolean isFirstAdd() {
        return isFirstAdd;
    }

    /**
     * Local broadcast, so only receivers registered in this app process for "HideAction" get it.
     */
    protected final void sendHideFloaWinMsg() {
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }


    /**
     * Asks AudioVodPlayService to handle the AudioConst.ChangeLine action; onPlays sends it before
     * video starts.
     */
    protected void stopPlay() {
        Intent intent = new Intent();
        intent.putExtra("Action", AudioConst.ChangeLine);
        intent.setClass(getContext(), AudioVodPlayService.class);
        getContext().startService(intent);
    }

    @Override
    public void onPlays(String url, final Component13Holder smallVideoHolder, String title) {
        sendHideFloaWinMsg();
        stopPlay();
        if (mMultiVideoPlayer == null) {
            mMultiVideoPlayer = new MultiVideoPlayer(getContext());
            mMultiVideoPlayer.setPoster(url, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
            mMultiVideoPlayer.setIsLive(true);
            initPlayer();
        }
        stopWindows();
        stopUpSmallVideoUi();
        MultiVideoMannager.getInstace().setIsPlay(true);
        // The previous cell was already stopped by stopUpSmallVideoUi above; switching to a
        // different cell also refreshes that cell's counter UI.
        if (smallVideoHolder != mSmallVideoHolder && mSmallVideoHolder != null) {
            mSmallVideoHolder.updateNumUi();
        }
        mMultiVideoPlayer.setUrl(url);
        mMultiVideoPlayer.setPoster(url, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
        mTitle = title;
        mMultiVideoPlayer.setTitle(title);
        mSmallVideoHolder = smallVideoHolder;
        smallVideoHolder.startThisPlay(mMultiVideoPlayer);
        mMultiVideoPlayer.playNews();
        // EventBus delivers MAIN-mode subscribers inside post when post runs on the main thread,
        // so the flag is still true when this container's onVideoPause(OnVideoPause) checks it,
        // and it skips the pause.
        mSelfPause = true;
        EventBus.getDefault().post(new OnVideoPause());
        mSelfPause = false;
        EventBus.getDefault().post(new OnVideoPlayerPause2());

    }

    /**
     * Must run on every new player instance, since both listeners are attached to the instance,
     * not to this container.
     */
    private void initPlayer() {
        scrennH = getWindowInfo(false);
        mMultiVideoPlayer.setOnViewChangeListner(new MultiVideoPlayer.OnViewChangeListner() {
            @Override
            public void onRemove() {
                chageView();
            }

            @Override
            public void onChange() {

                // Paused while floating: leave the window and reset the cell. Otherwise the
                // current player view is dropped and a new one with the same title is attached to
                // the same cell, then wired up again by the recursive initPlayer call.
                if (mMultiVideoPlayer.isPause && mMultiVideoPlayer.isWindow) {
                    stopWindows();
                    stopUpSmallVideoUi();
                } else {
                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mMultiVideoPlayer.setVisibility(View.GONE);
                    if (mMultiVideoPlayer.getParent() != null) {
                        ((ViewGroup) mMultiVideoPlayer.getParent()).removeView(mMultiVideoPlayer);
                        mMultiVideoPlayer = null;
                    }
                    mMultiVideoPlayer = new MultiVideoPlayer(getContext());
                    mMultiVideoPlayer.setIsLive(true);
                    mMultiVideoPlayer.setTitle(mTitle);
                    mMultiVideoPlayer.setIsNewView();
                    mSmallVideoHolder.startThisPlay(mMultiVideoPlayer);
                    initPlayer();
                }

            }
        });
        mMultiVideoPlayer.setOnWindowCloseListner(new MultiVideoPlayer.OnWindowCloseListner() {
            @Override
            public void onClose() {
                // Clearing the cell as well as the flag means the scroll listeners skip all checks
                // until onPlays attaches a cell again.
                isWindow = false;
                chageView();
                mSmallVideoHolder = null;
            }
        });
    }




    /**
     * Calls outtWindow, detaches the player from its parent, then calls outWindow; the player must
     * still have a parent when both flags are true.
     */
    public void stopWindows() {
        if (mMultiVideoPlayer != null && mMultiVideoPlayer.isWindow && isWindow) {
            isWindow = false;
            mMultiVideoPlayer.outtWindow();
            ((ViewGroup) mMultiVideoPlayer.getParent()).removeView(mMultiVideoPlayer);
            mMultiVideoPlayer.outWindow();
        }
    }

    /**
     * The player is non-null whenever a cell is set, because onPlays assigns the cell only after
     * the player exists.
     */
    public void stopUpSmallVideoUi() {
        if (mSmallVideoHolder != null) {
            mMultiVideoPlayer.stopPlay();
            mSmallVideoHolder.stopThisPlay();
        }
    }

    /**
     * Resets only the cell's UI and leaves the player running, which is what the scroll listeners
     * need just before moving it into the window.
     */
    private void chageView() {

        if (mSmallVideoHolder != null) {

            mSmallVideoHolder.stopThisPlay();
        }
    }

    /**
     * Adds a listener, so it runs alongside any other scroll listeners already on the
     * RecyclerView.
     */
    public void setRecyclerView(RecyclerView listView) {


        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int[] ints = new int[2];
                recyclerView.getLocationOnScreen(ints);
                if (mSmallVideoHolder != null&&mMultiVideoPlayer!=null) {
                    // No window switching happens while the player is in full screen.
                    if (!mMultiVideoPlayer.isExchangeToFull) {
                        int[] temp = new int[2];
                        mSmallVideoHolder.players.getLocationOnScreen(temp);
                        int x = temp[0];
                        int y = temp[1];
                        int pl=mSmallVideoHolder.players.getHeight();
                        boolean isChange = false;
                        int[] temp2 = new int[2];
                        mRootView.getLocationOnScreen(temp2);
                        // Visible when the player's top y lies between listTop − playerHeight and
                        // rootTop + rootHeight. Example: list top 200, player height 300, root at
                        // 0 with height 1800 gives the range −100 to 1800; y = −150 is off-screen,
                        // y = 500 is visible.
                        if (0-(pl-ints[1])<= y&&y<=temp2[1]+mRootView.getHeight()) {
                            //布局是可见的
                        } else {
                            isChange = true;
                        }

                        // While floating, a cell whose player view reports y 0 also counts as
                        // off-screen.
                        if (mMultiVideoPlayer.isWindow) {
                            if (y == 0) {
                                isChange = true;
                            }
                        }
                        // Off-screen and not yet floating: a paused player is simply stopped, a
                        // playing one leaves the cell and starts the floating window. Idle players
                        // are left alone.
                        if (isChange) {
                            if (!mMultiVideoPlayer.isWindow) {
                                if (mMultiVideoPlayer.isPlaying() || mMultiVideoPlayer.isPause) {
                                    //加入小窗口
                                    if(mMultiVideoPlayer.isPause){
                                        stopUpSmallVideoUi();
                                    }else{
                                        chageView();
                                        mMultiVideoPlayer.startWindow(mMultiVideoPlayer);
                                        isWindow = true;
                                    }
                                }
                            }

                        } else {
                            // 在屏幕范围内，添加到小窗口的播放在回去，去除小窗口

                            if (mMultiVideoPlayer.isWindow) {
                                // Back on screen: the player leaves the window and is reattached
                                // to the same cell, so playback continues in the list.
                                if (isWindow) {
                                    isWindow = false;
                                    mMultiVideoPlayer.outtWindow();
                                    ((ViewGroup) mMultiVideoPlayer.getParent()).removeView(mMultiVideoPlayer);
                                    mMultiVideoPlayer.outWindow();
                                    mSmallVideoHolder.startThisPlay(mMultiVideoPlayer);
                                }
                            }
                        }


                    }

                }

            }
        });
    }

    /**
     * Same visibility rules as setRecyclerView, but AbsListView keeps a single scroll listener, so
     * this replaces any listener set before.
     */
    public void setmListView(AbsListView listView) {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Component13Holder smallVideoHolder = mSmallVideoHolder;
                int[] ints = new int[2];
                listView.getLocationOnScreen(ints);
                if (mSmallVideoHolder != null&&mMultiVideoPlayer!=null) {
                    if (!mMultiVideoPlayer.isExchangeToFull) {
                        int[] temp = new int[2];
                        mSmallVideoHolder.players.getLocationOnScreen(temp);
                        int x = temp[0];
                        int y = temp[1];
                        int pl=mSmallVideoHolder.players.getHeight();
                        boolean isChange = false;
                        int[] temp2 = new int[2];
                        mRootView.getLocationOnScreen(temp2);
                        if (0-(pl-ints[1])<= y&&y<=temp2[1]+mRootView.getHeight()) {
                            //布局是可见的
                        } else {
                            isChange = true;
                        }

                        if (mMultiVideoPlayer.isWindow) {
                            if (y == 0) {
                                isChange = true;
                            }
                        }
                        if (isChange) {
                            if (!mMultiVideoPlayer.isWindow) {
                                if (mMultiVideoPlayer.isPlaying() || mMultiVideoPlayer.isPause) {
                                    //加入小窗口
                                    if(mMultiVideoPlayer.isPause){
                                        stopUpSmallVideoUi();
                                    }else{
                                        chageView();
                                        mMultiVideoPlayer.startWindow(mMultiVideoPlayer);
                                        isWindow = true;
                                    }
                                }
                            }

                        } else {
                            // 在屏幕范围内，添加到小窗口的播放在回去，去除小窗口

                            if (mMultiVideoPlayer.isWindow) {
                                if (isWindow) {
                                    isWindow = false;
                                    mMultiVideoPlayer.outtWindow();
                                    ((ViewGroup) mMultiVideoPlayer.getParent()).removeView(mMultiVideoPlayer);
                                    mMultiVideoPlayer.outWindow();
                                    mSmallVideoHolder.startThisPlay(mMultiVideoPlayer);
                                }
                            }
                        }


                    }

                }


            }
        });
    }

    /**
     * True only when the window's FLAG_FULLSCREEN bit is set; other flags are ignored.
     */
    public static boolean isFullScreen(final Activity activity) {
        int flag = activity.getWindow().getAttributes().flags;
        int fullScreenFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        return (flag & fullScreenFlag) == fullScreenFlag;
    }


    public ComponentContainer(Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ComponentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only this constructor sets icmp26Holder, which updateComponent calls on every changed
     * update.
     */
    public ComponentContainer(Context context, ICMP26Holder icmp26Holder) {
        super(context);
        this.icmp26Holder = icmp26Holder;
        init(context);
    }

    /**
     * Registers with EventBus for the pause events, so the player stops when other media starts.
     * dispose() unregisters.
     */
    protected void init(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
        //init centent view

        componentListItemStyleAdaptor = new ComponentListItemStyleAdaptor(context);
        componentListItemStyleAdaptor.setOnSmallVideoPlayListner(this);
        // Children can never take focus; the container keeps it.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }


    /**
     * Unlike the OnVideoPause handler, this one pauses even during onPlays. isHandPause is set on
     * the manager before the pause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPause(OnVideoPlayerPause t) {
        if (mMultiVideoPlayer != null) {
            MultiVideoMannager.getInstace().isHandPause = true;
            mMultiVideoPlayer.onPause();
            stopWindows();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPause(OnVideoPause t) {
        if (mMultiVideoPlayer != null && !mSelfPause) {
            MultiVideoMannager.getInstace().isHandPause = true;
            mMultiVideoPlayer.onPause();
            stopWindows();
        }
    }


    /**
     * Rebuilds nothing unless the data behind componentItems has changed since the last update.
     */
    public void refresh() {
        if (componentItems != null) {
            updateComponent(componentItems);
        }

    }

    private ICMP26Holder icmp26Holder;


    /**
     * The hash covers each item's getOrginData in list order, so the same data in a new order
     * still counts as a change. The first call only builds; later calls build the new container
     * and then remove the old one.
     */
    public synchronized void updateComponent(ArrayList<ComponentItem> datas) {

        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<datas.size();i++){
            stringBuffer.append(datas.get(i).getOrginData());
        }
        String md5= MD5Util.MD5Encode(stringBuffer.toString(),"UTF-8");


        if(oldMd5.equals(md5)){
            Log.d("ZALSATIA","组件数据没变。不刷新界面");
            return;
        }else{
            oldMd5=md5;
        }

        //清空上次记下的cmp26标示
        icmp26Holder.removeCMP26Flag();
        this.componentItems = datas;
        oldContainer = lastedContainer;
        if (oldContainer != null) {
            // Labels the outgoing container so it can be told apart from the live one, which
            // showView labels "lastedContainer".
            oldContainer.setContentDescription("oldContainer");
        }
        lastedContainer = null;
        if (isFirstAdd) {
            showView(datas, false);
            isFirstAdd = false;
        } else {
            refreshData(datas, false);
        }
    }

    /**
     * With clear false, a new container is built and the old one removed. With clear true, the
     * views are appended to the live container, recorded in insertView for clearInsertComponent,
     * and a relayout is requested through run.
     */
    public void refreshData(final List<ComponentItem> datas, final boolean clear) {
        showView(datas, clear);
        if (clear) {
            Log.w(TAG, "handleMessage addInsert");
        } else {
            Log.w(TAG, "handleMessage update");
        }
        if (!clear) {
            removeOldContainer();
            Log.w(TAG, "send clear all compponent msg");
        } else {
            run();
        }
    }

    /**
     * Empties the old container before detaching it. Every path sets oldContainer to null so later
     * calls do nothing.
     */
    public void removeOldContainer() {
        Log.w(TAG, "clear oldContainer");
        if (oldContainer != null) {
            oldContainer.removeAllViews();
            if (oldContainer.getParent() != null) {
                ((ViewGroup) oldContainer.getParent()).removeView(oldContainer);
            }
        }
        oldContainer = null;
        int childNum = getChildCount();
        Log.w(TAG, "clear all compponent complete ChildCount>>" + childNum);
        if (childNum > 0) {
            Log.w(TAG, "child hashCode>>" + getChildAt(0).hashCode());
        }
    }

    /**
     * Empties the live container but leaves it attached, so the next showView appends to it
     * instead of making a new one.
     */
    public void remove2() {

        if (lastedContainer != null) {
            lastedContainer.removeAllViews();
        }
    }

    /**
     * Removes everything shown; the next showView creates a fresh container. oldMd5 is not reset,
     * so a following updateComponent with unchanged data still returns early.
     */
    public void clearOld() {

        oldContainer = lastedContainer;
        if (oldContainer != null) {
            oldContainer.setContentDescription("oldContainer");
        }
        lastedContainer = null;
        removeOldContainer();
    }

    /**
     * Appends to the current stack instead of replacing it; synchronized like updateComponent.
     */
    public synchronized void insertComponent(final ArrayList<ComponentItem> datas) {
        refreshData(datas, true);
    }

    /**
     * Indices run from 0 up to size and read the stored values by index, so every view recorded
     * by showView is removed.
     */
    public synchronized void clearInsertComponent() {

        Log.w(TAG, "clearInsertComponent:" + insertView.size());
        for (int i = 0; i < insertView.size(); i++) {
            View v = insertView.valueAt(i);
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
        insertView.clear();
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    void removeFactory2() {
        Activity activity = (Activity) getContext();
        if (activity != null) {
            if (activity.getLayoutInflater() != null) {
                if (activity.getLayoutInflater().getFactory2() instanceof InflateFactory2) {
                    ((InflateFactory2) (activity.getLayoutInflater().getFactory2())).removeDestoryView();
                }
            }
        }
    }

    /**
     * Each view is built with a null convertView, so every call inflates fresh views; null results
     * are skipped. The container goes in at index 0, beneath any old container still attached
     * until removeOldContainer runs.
     */
    protected void showView(List<ComponentItem> datas, boolean clear) {
        if (isDisposed) {
            return;
        }

        componentListItemStyleAdaptor.setListContentData(datas);

        if (lastedContainer == null) {
            lastedContainer = new LinearLayoutCompat(getContext());
            lastedContainer.setBackgroundColor(Color.WHITE);
            lastedContainer.setOrientation(LinearLayout.VERTICAL);
            lastedContainer.setContentDescription("lastedContainer");
        }
        // Clears the adaptor's registered events before the new views are built; dispose calls it
        // again.
        componentListItemStyleAdaptor.clearEvent();
        for (int i = 0; i < datas.size(); i++) {
            View contentView = componentListItemStyleAdaptor.getView(i,
                    null, this);
            if (contentView != null) {
                contentView.setContentDescription(datas.get(i).getTitle() + datas.get(i).getName());
                if (clear) {
                    insertView.put(insertView.size(), contentView);
                }
                lastedContainer.addView(contentView);
            }
        }
        // Attached only once; later calls that reuse the live container only add children to it.
        if (lastedContainer.getParent() == null) {
            addView(lastedContainer, 0);
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    /**
     * Message 0 carries a "data" list and treats arg1 > 0 as clear, matching refreshData. Its
     * non-clear path queues message 1, which removes the old container on a later pass of the
     * looper.
     */
    class MsgHandle extends Handler {
        public MsgHandle(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Bundle bundle = msg.getData();
                final ArrayList<ComponentItem> datas = bundle.getParcelableArrayList("data");
                boolean clear = false;
                if (msg.arg1 > 0) {
                    clear = true;
                }
                showView(datas, clear);
                if (clear) {
                    Log.w(TAG, "handleMessage addInsert");
                } else {
                    Log.w(TAG, "handleMessage update");
                }
                if (!clear) {
                    sendEmptyMessage(1);
                    Log.w(TAG, "send clear all compponent msg");
                } else {
                    run();
                }
            } else if (msg.what == 1) {
                Log.w(TAG, "clear oldContainer");
                if (oldContainer != null) {
                    oldContainer.removeAllViews();
                    if (oldContainer.getParent() != null) {
                        ((ViewGroup) oldContainer.getParent()).removeView(oldContainer);
                    }
                }
                oldContainer = null;
                int childNum = getChildCount();
                Log.w(TAG, "clear all compponent complete ChildCount>>" + childNum);
                if (childNum > 0) {
                    Log.w(TAG, "child hashCode>>" + getChildAt(0).hashCode());
                }
            }
        }


    }

    /**
     * The flag is set first so any showView reached during teardown builds nothing.
     * removeCallbacks cancels any posted run of this Runnable.
     */
    public void dispose() {
        isDisposed = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        componentListItemStyleAdaptor.clearEvent();
        removeAllViews();
        removeCallbacks(this);
    }

    /**
     * Called directly after an append in refreshData; as a Runnable it can also be posted, which
     * dispose cancels.
     */
    @Override
    public void run() {
        requestLayout();
        postInvalidate();
    }


    /**
     * Returns the width of the Activity's default display when x is true and the height otherwise.
     */
    private int getWindowInfo(boolean x) {

        WindowManager windowManager = MultiUtils.scanForActivity(getContext()).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        if (x) {
            return w;
        } else {
            return h;
        }


    }
}
