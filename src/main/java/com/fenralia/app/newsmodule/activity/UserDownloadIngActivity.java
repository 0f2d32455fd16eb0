/*
 * Shows the downloads still in progress from the bound DownloadManagers service and lets the user
 * pause or resume them and delete them, by swipe or through an edit mode with multi-select. When
 * the service connects, its queue is copied into mCompleteDownLoad, which backs the list adapter,
 * and a progress listener and a pause listener are registered with the service. After each delete
 * the list is copied again from getQueues() rather than edited in place. The adapter keeps the
 * first row's progress bar and status text in mProgressBar and mKibTx, which the listeners and the
 * one-second mKibHandler tick write to. The tick turns the difference between successive
 * downloaded-size reports, kibA and kibB, into a speed label.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.DownLoad;
import com.fenralia.app.newsmodule.model.OnDownloadProcessListener;
import com.fenralia.app.newsmodule.service.DownloadManagers;
import com.fenralia.app.newsmodule.utils.DownloadDB;
import com.fenralia.app.newsmodule.utils.MathTool;

import java.util.ArrayList;

public class UserDownloadIngActivity extends BaseBackActivity4NoDetail implements View.OnClickListener {
    /**
     * Set from the binder in onServiceConnected and cleared in onServiceDisconnected; it is null
     * until the asynchronous bind from onCreate completes.
     */
    DownloadManagers mDownloadManager;

    SwipeMenuListView mDownLoadList;
    DownLoadListAdapter mDownLoadListAdapter;
    RelativeLayout bottoms;
    ArrayList<DownLoad> mCompleteDownLoad = new ArrayList<>();
    TextView tx_delet,tx_pause,tx_select_all;
    DownloadDB mDownLoadDb;
    ConfiguRation mConfiguRation;
    /**
     * True while edit mode is on: every row shows its selection icon and the bottom bar is
     * visible.
     */
    boolean isEdit = false;

    @Override
    protected void moreClicked() {
        super.moreClicked();
        // Leaving edit mode also clears every row's selection and resets the select-all label; the
        // final notifyDataSetChanged makes rows show or hide their icons.
        if (isEdit) {
            mMoreText.setText(R.string.edit);
            isEdit = false;
            tx_select_all.setText(R.string.select_all);
            bottoms.setVisibility(View.GONE);
            selectAll(false);
        } else {
            isEdit = true;
            mMoreText.setText(R.string.cancel);
            bottoms.setVisibility(View.VISIBLE);
        }
        mDownLoadListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_down_ing;
    }

    /**
     * 删除选中的缓存文章
     */
    private void deletSelect() {
        boolean isDownLingDelete = false;
        boolean isDownFirst = false;
        for (int i = 0; i < mCompleteDownLoad.size(); i++) {
            if (mCompleteDownLoad.get(i).isChoce) {

                if (i == 0) {
                    isDownFirst = true;
                }
                mDownloadManager.deleteIngDown(mCompleteDownLoad.get(i));

                isDownLingDelete = true;
            }
        }
        if (isDownLingDelete) {
            // The list is rebuilt from the service queue instead of removing rows locally, so it
            // matches whatever the service kept.
            mCompleteDownLoad.clear();
            mCompleteDownLoad.addAll(mDownloadManager.getQueues());
            mDownLoadListAdapter.notifyDataSetChanged();
        }
        if (isDownFirst) {
            mDownloadManager.toDownLoad();
        }
        // Recounts the selection so the delete label drops its count once the chosen rows are
        // gone.
        totalSelect();
    }

    /**
     * 统计总数选中的视频文章
     */
    private int totalSelect() {
        // Counts chosen rows and reflects the count on the delete button. For example, 3 chosen
        // gives the highlight colour and the text delete + "(3)"; 0 chosen restores gray and the
        // plain label.
        int total = 0;
        for (int i = 0; i < mCompleteDownLoad.size(); i++) {
            if (mCompleteDownLoad.get(i).isChoce) {
                total++;
            }
        }

        if (total > 0) {
            tx_delet.setTextColor(0xfff88b38);
            tx_delet.setText(getResources().getString(R.string.delete) + "(" + total + ")");
        } else {
            tx_delet.setTextColor(getResources().getColor(R.color.libs_gray_999));
            tx_delet.setText(R.string.delete);
        }
        return total;
    }

    /**
     * 全选或者取消全选文章
     */
    private void selectAll(boolean isSelect) {
        // Sets or clears isChoce on every row, then refreshes the delete label and redraws the
        // list.
        for (int i = 0; i < mCompleteDownLoad.size(); i++) {
            mCompleteDownLoad.get(i).isChoce = isSelect;
        }
        totalSelect();
        mDownLoadListAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.dowload_ingcatch);
        setMoreText(R.string.edit);
        mDownLoadDb = new DownloadDB(this);
        mConfiguRation = new ConfiguRation(this);
        // Restores the pause state saved under "isPause", so rows can show the paused label before
        // the service reports anything.
        isPause = mConfiguRation.getShardBoolean("isPause", false);
        Intent intent2 = new Intent(this,
                DownloadManagers.class);
        // The bind completes asynchronously; the list is filled in onServiceConnected, not here.
        bindService(intent2, conn, Context.BIND_AUTO_CREATE);
        initView();

        // The tick redraws the list every second. It is stopped while a swipe menu is open and
        // restarted one second after the menu closes.
        mDownLoadList.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
                mKibHandler.removeMessages(GET_KIB_SPC_MSG);

            }

            @Override
            public void onMenuClose(int position) {
                mKibHandler.sendEmptyMessageDelayed(GET_KIB_SPC_MSG, 1000);

            }
        });

    }

    /**
     * Registers the service's pause callbacks and syncs the pause button label. OnPause saves the
     * paused state and shows the service's errInfo in row 0's status text when one is set; OnResum
     * saves the running state. Both callbacks clear isPauseIng, which onClick uses to ignore taps
     * until the service answers.
     */
    public void setTopState() {
        mDownloadManager.setOnPauseListner(new DownloadManagers.OnPauseListner() {
            @Override
            public void OnPause() {
                tx_pause.setText(R.string.resume_download);
                isPauseIng = false;
                mConfiguRation.shardBoolean("isPause", true);
                isPause = true;
                if (mKibTx != null && !mDownloadManager.errInfo.equals("")) {
                    mKibTx.setText(mDownloadManager.errInfo);
                }

            }

            @Override
            public void OnResum() {
                tx_pause.setText(R.string.pause_all);
                isPause = false;
                isPauseIng = false;
                mConfiguRation.shardBoolean("isPause", false);
            }
        });
        //设置按钮的状态功能的状态

        if (mCompleteDownLoad.size() > 0 ) {
            // The label is chosen only when there are rows and the service has a download handler;
            // otherwise the button keeps its current text.
            if (mDownloadManager != null && mDownloadManager.handler != null) {
                if (isPause) {
                    tx_pause.setText(R.string.resume_all);
                } else {
                    tx_pause.setText(R.string.pause_all);
                }

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause unbinds and clears isConnect, so coming back rebinds. The null check skips this
        // while no service instance has been received yet, such as right after onCreate's own
        // bind.
        if (!isConnect && mDownloadManager != null)
            bindService(new Intent(this, DownloadManagers.class), conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Progress bar of the view currently showing row 0, captured in getView; cleared when that
     * view is recycled for another row.
     */
    ProgressBar mProgressBar;

    private void downItem() {
        // Registers the listener that receives per-document progress from the service, then starts
        // the one-second speed tick.
        mDownloadManager.setOnDownloadProcessListener(new OnDownloadProcessListener() {

            @Override
            public void onProcess(String docID, long allKb, long downLoadedK, String errInfo) {
                // Runs when a row-0 bar exists, or on a "-1" event, which must reload the list
                // even when no row is bound. A "-1" event re-copies the queue and refreshes the
                // pause label once it is empty; a "-2" event sets row 0's text to the ready label.
                if (mProgressBar != null || docID.equals("-1")) {
                    if (docID.equals("-1")) {
                        mCompleteDownLoad.clear();
                        mCompleteDownLoad.addAll(mDownloadManager.getQueues());
                        mDownLoadListAdapter.notifyDataSetChanged();
                        if(mCompleteDownLoad.size()==0){
                            setTopState();
                        }
                    } else {
                        if (docID.equals("-2")) {
                            mKibTx.setText(R.string.ready_download);
                        }
                    }
                    // The percentage is downLoadedK / allKb * 100; for example, 512 of 2048 gives
                    // 25. Only non-negative results are applied.
                    if (mProgressBar != null && (int) (downLoadedK * 1.0f / (allKb * 1.0f) * 100f) >= 0)
                        mProgressBar.setProgress((int) (downLoadedK * 1.0f / (allKb * 1.0f) * 100f));
                }
                // Every report updates kibA, which the tick compares with kibB to compute speed.
                kibA = downLoadedK;
            }
        });
        mKibHandler.sendEmptyMessageDelayed(GET_KIB_SPC_MSG, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks were already removed in onPause, which runs before onDestroy.
        mKibHandler = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the one-second tick before the handler reference is dropped.
        mKibHandler.removeMessages(GET_KIB_SPC_MSG);
        mKibHandler = null;
    }

    /**
     * Renders mCompleteDownLoad directly. getItem and getItemId return placeholders, so click
     * handlers index the list by position instead.
     */
    class DownLoadListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCompleteDownLoad.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DownLoad downLoad = mCompleteDownLoad.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_ing, null);
                viewHolder.img_isSelect = (ImageView) convertView.findViewById(R.id.img_isSelect);
                viewHolder.tx_names = (TextView) convertView.findViewById(R.id.tx_names);
                viewHolder.tx_video_num = (TextView) convertView.findViewById(R.id.tx_video_num);
                viewHolder.tx_video_size = (TextView) convertView.findViewById(R.id.tx_video_size);
                viewHolder.process_jindu = (ProgressBar) convertView.findViewById(R.id.process_jindu);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tx_names.setText(downLoad.getNames());

            if (isEdit) {
                viewHolder.img_isSelect.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_isSelect.setVisibility(View.GONE);
            }

            if (downLoad.isChoce) {
                viewHolder.img_isSelect.setImageResource(R.drawable.download_select);
            } else {
                viewHolder.img_isSelect.setImageResource(R.drawable.download_no_select);
            }

            // Binds the shared progress fields to whichever view now shows row 0. If a recycled
            // view that used to show row 0 now shows another row, the fields are cleared so
            // progress is not drawn into the wrong row.
            if (position == 0) {
                mProgressBar = viewHolder.process_jindu;
                mKibTx = viewHolder.tx_video_num;

            } else if (mProgressBar == viewHolder.process_jindu) {
                mProgressBar = null;
                mKibTx = null;
            }
            // The paused state overrides every row. Otherwise row 0's status is left to the tick
            // and the listeners, and the other rows show the waiting label.
            if (isPause) {
                viewHolder.tx_video_num.setText(R.string.pause);
            } else {
                if (position != 0) {
                    viewHolder.tx_video_num.setText(R.string.wait_cache);
                }
            }
            return convertView;
        }

        class ViewHolder {
            ImageView img_isSelect;
            TextView tx_names;
            TextView tx_video_num;
            TextView tx_video_size;
            ProgressBar process_jindu;
        }
    }

    /**
     * Looks up the views and routes their clicks to onClick; the bottom bar starts hidden because
     * edit mode starts off.
     */
    private void initView() {
        mDownLoadList = (SwipeMenuListView) findViewById(R.id.download_list);
        bottoms = (RelativeLayout) findViewById(R.id.bottoms);

        tx_delet = (TextView) findViewById(R.id.tx_delet);
        tx_pause = (TextView) findViewById(R.id.tx_pause);
        tx_pause.setOnClickListener(this);
        tx_select_all = (TextView) findViewById(R.id.tx_select_all);
        tx_select_all.setOnClickListener(this);

        tx_delet.setOnClickListener(this);
        initListBuild();
        bottoms.setVisibility(View.GONE);
        mMoreText.setOnClickListener(moreClickListener);

    }

    private void initListBuild() {

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xff, 0,
                        0)));
                openItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dimen90));
                openItem.setTitle(R.string.delete);
                openItem.setTitleSize(Utility.px2DP(UserDownloadIngActivity.this,getResources().getDimensionPixelSize(R.dimen.dimen18)));
                openItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(openItem);

            }
        };
        // Sets the swipe direction from the language config: right when isBirdLanguageConfig
        // holds, left otherwise.
        if (Utility.isBirdLanguageConfig(this)) {
            mDownLoadList.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
        } else {
            mDownLoadList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        }
        mDownLoadList.setMenuCreator(creator);
        mDownLoadList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        mDownloadManager.deleteIngDown(mCompleteDownLoad.get(position));
                        mCompleteDownLoad.clear();
                        mCompleteDownLoad.addAll(mDownloadManager.getQueues());
                        mDownLoadListAdapter.notifyDataSetChanged();
                        setTopState();
                        if (position == 0) {
                            mDownloadManager.toDownLoad();

                        }
                        totalSelect();
                        Toast.makeText(UserDownloadIngActivity.this, R.string.delete_success, Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning false tells the swipe menu library to close the menu after the click.
                return false;
            }
        });

        mDownLoadListAdapter = new DownLoadListAdapter();
        mDownLoadList.setAdapter(mDownLoadListAdapter);

        // Tapping a row toggles its selection even outside edit mode, where the icons are hidden.
        mDownLoadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DownLoad downLoad = mCompleteDownLoad.get(position);
                if (downLoad.isChoce) {
                    downLoad.isChoce = false;
                } else {
                    downLoad.isChoce = true;
                }
                totalSelect();
                mDownLoadListAdapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 3 dp at density 1.5 gives
     * (int)(4.5 + 0.5) = 5.
     */
    public int dip2px(float value) {
        return (int) (value * (getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Unbinds only when connected, because unbinding a connection that is not registered
            // throws. isConnect is cleared so onResume binds again.
            if (isConnect) {
                isConnect = false;
                unbindService(conn);
            }
            if (mKibHandler != null)
                mKibHandler.removeMessages(GET_KIB_SPC_MSG);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Status text of row 0, captured together with mProgressBar. It shows the speed, the
     * downloading or ready label, or the service's error text.
     */
    TextView mKibTx = null;
    ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mDownloadManager = null;

        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            // The queue is copied before the listeners are registered and before setTopState,
            // whose non-empty check reads this list.
            mDownloadManager = ((DownloadManagers.DownLoadServiceBinder) service)
                    .getService();
            mCompleteDownLoad.clear();
            mCompleteDownLoad.addAll(mDownloadManager.getQueues());
            mDownloadManager.checkIsDownLoad();
            downItem();
            mDownLoadListAdapter.notifyDataSetChanged();
            isConnect = true;
            setTopState();
        }
    };

    /**
     * kibA is the latest downloaded size from the progress listener and kibB the size at the
     * previous tick; their difference over one tick is shown as the speed.
     */
    private long kibA = 0, kibB = 0;
    /**
     * Message what-code for the one-second speed tick, used both to post and to remove it.
     */
    int GET_KIB_SPC_MSG = 10086;
    Handler mKibHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick re-posts itself first, so the loop runs until its messages are removed.
            mKibHandler.sendEmptyMessageDelayed(GET_KIB_SPC_MSG, 1000);//定时刷新速度
            if (mKibTx != null) {

                // The first nonzero report only primes kibB and shows the downloading label,
                // because there is no previous sample to subtract yet.
                if (kibA != 0 && kibB == 0) {
                    kibB = kibA;
                    mKibTx.setText(R.string.is_downloading);
                    return;
                }
                if (kibA == 0 && kibB == 0) {
                    return;
                }
                // For example, kibA 300 after kibB 200 gives 100, which is formatted by
                // MathTool.getNetKib. A negative difference leaves the text unchanged, but kibB
                // still moves forward.
                long chaka = kibA - kibB;
                if (chaka == 0) {
                    mKibTx.setText("0k/s");
                }
                if (chaka > 0) {
                    mKibTx.setText(MathTool.getNetKib(chaka * 1.0f));
                }
                kibB = kibA;


            }
            // The list is redrawn every tick, even when row 0 is not bound.
            mDownLoadListAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Last known paused state, restored from preferences and updated by the pause callbacks; it
     * makes every row show the paused label.
     */
    boolean isPause = false;
    /**
     * True from onServiceConnected until onPause unbinds.
     */
    boolean isConnect = false;
    /**
     * Set when a pause or resume request is sent and cleared by either pause callback; repeated
     * taps are ignored while it is set.
     */
    boolean isPauseIng = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tx_delet) {
            deletSelect();
        } else if (id == R.id.tx_select_all) {
            isSelectAll = !isSelectAll;
            tx_select_all.setText(isSelectAll ? R.string.cancel_select_all : R.string.select_all);
            selectAll(isSelectAll);
        } else if (id == R.id.tx_pause) {
            // Pause toggling needs the service's download handler. If isCancelled() is true,
            // downloading is resumed; otherwise it is paused. An in-progress label shows until the
            // callback sets the final one.
            if (mDownloadManager.handler != null) {

                if(isPauseIng){
                    return;
                }
                isPauseIng = true;
                if (mDownloadManager.handler.isCancelled()) {
                    tx_pause.setText(R.string.resume_downloading);
                    mDownloadManager.onDownloadResum();
                } else {
                    tx_pause.setText(R.string.ispausing);
                    mDownloadManager.onDownloadPause();
                }
            }
        }

    }

    /**
     * Select-all toggle state, flipped on each tap of the select-all button.
     */
    boolean isSelectAll = false;
}
