/*
 * Lets the user choose a DLNA device for a URL passed in the launching intent. It binds to the
 * DLNA play service; the connection callback loads the manager's known devices, registers a
 * listener that rebuilds the list on the UI thread, starts a search and keeps the player
 * controller. Tapping a row stores that device and URL through the manager and controller, then
 * returns RESULT_OK. onRefresh clears both lists and searches again.
 */
package com.talberio.assistantwrite.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talberio.assistantwrite.R;
import com.talberio.assistantwrite.adapter.DevicesAdapter;
import com.talberio.common.Utils;
import com.fenralia.dlna.controller.play.IDLNAPlayerController;
import com.fenralia.dlna.manager.IDLNAManager;
import com.fenralia.dlna.manager.IDeviceManager;
import com.fenralia.dlna.service.DLNAPlayService;

import java.util.List;

import org.fourthline.cling.model.meta.Device;

/**
 * @Package: com.talberio.assistantwrite.ui
 * @Description: DLNA设备列表，选择投屏设备
 */
public class DlnaDeviceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public String TAG = this.getClass().getCanonicalName();
    /**
     * Null until onServiceConnected runs; the item-click handler dereferences it, which holds
     * because rows only appear after that callback fills the adapter.
     */
    private IDLNAManager mDlnaManager;

    private ListView mDeviceListView;

    private IDLNAPlayerController mPlayerController;
    private ArrayAdapter<Device> mDevicesAdapter;
    /**
     * Never null after initBundleData, since a missing or empty extra becomes an empty string.
     */
    private String playUrl;

    @Override
    public int setLayoutResId() {
        return R.layout.activity_dlna_device_list;
    }

    @Override
    public void initBundleData() {
        playUrl = getIntent().getStringExtra("playUrl");
        if(TextUtils.isEmpty(playUrl)){
            playUrl = "";
        }
    }

    @Override
    public void initViewData() {
        //找到标题栏布局
        View backgroundLayout = findViewById(R.id.titleBarLayout);
        backgroundLayout.setBackgroundColor(getColor());

        ImageView backImageView = findViewById(R.id.back);
        backImageView.setImageTintList(Utils.Companion.getColorStateList(getTopBarTextColor()));

        TextView textView = findViewById(R.id.materialTitle);
        textView.setText("选择设备");
        textView.setTextColor(getTopBarTextColor());

        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View moreView = findViewById(R.id.materialMore);
        moreView.setVisibility(View.GONE);

        mDeviceListView = findViewById(R.id.lv_devices);

        mDevicesAdapter = new DevicesAdapter(this);
        mDeviceListView.setAdapter(mDevicesAdapter);

        // Attached before binding, so the click handler is in place by the time the connection
        // adds rows.
        initListener();

        //绑定Dlna服务
        Intent intent = new Intent(this, DLNAPlayService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later in
        // serviceConnection, and the unbindService in onDestroy pairs with this call.
        bindService(intent,serviceConnection,BIND_AUTO_CREATE);
    }

    private void initListener(){
        // 点击子项选择设备并设置播放地址
        mDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Device device = mDevicesAdapter.getItem(position);
                mDlnaManager.setSelectDevice(device);
                // The result intent carries only a true flag, not the device; the choice itself is
                // held by the manager and controller.
                mPlayerController.setPlayUrl(playUrl);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("selectDevice",true);
                setResult(RESULT_OK,resultIntent);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPlayerController != null){
            mPlayerController = null;
        }
        unbindService(serviceConnection);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mDlnaManager = (IDLNAManager) service;
            // Seeds the adapter with the devices the manager already knows, before any new search.
            mDevicesAdapter.addAll(mDlnaManager.getDeviceList());
            mDevicesAdapter.notifyDataSetChanged();

            findViewById(R.id.nested_scroll_view).requestLayout();

            mDlnaManager.setDeviceChangeListener(new IDeviceManager.OnDeviceChangeListener() {

                @Override
                //设备列表有更新
                public void onDeviceChange(List<Device> deviceList, Device rootDevice) {
                    // runOnUiThread puts the adapter rebuild on the main thread, whichever thread
                    // delivers the change.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDevicesAdapter.clear();
                            mDevicesAdapter.addAll(deviceList);
                            mDevicesAdapter.notifyDataSetChanged();
                            findViewById(R.id.nested_scroll_view).requestLayout();
                            // Logs the list height 300 ms later, after the requested relayout has
                            // had time to run.
                            mDeviceListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "mDeviceListView " + mDeviceListView.getHeight());
                                }
                            }, 300);
                        }
                    });
                }
            });

            // Searching starts only after the change listener is registered, so changes reported
            // during the search have a listener to reach.
            mDlnaManager.searchDevices();
            // Assigned in the same main-thread callback as the adapter fill, so it is set before
            // any row can be tapped.
            mPlayerController = mDlnaManager.getDLNAPlayerController();
            Log.d(TAG,"onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG,"onServiceDisconnected");
        }
    };

    @Override
    public void onRefresh() {
        mDeviceListView.setEnabled(false);
        mDevicesAdapter.clear();
        // Before the service connects, only the adapter is cleared and no search is started.
        if (mDlnaManager != null) {
            // Empties the list the manager returns, reloads the adapter from the manager, then
            // starts a fresh search.
            mDlnaManager.getDeviceList().clear();
            mDevicesAdapter.addAll(mDlnaManager.getDeviceList());
            mDevicesAdapter.notifyDataSetChanged();
            mDlnaManager.searchDevices();
        }
        mDeviceListView.setEnabled(true);
    }

    @Override
    public void initTheme() {

    }

}
