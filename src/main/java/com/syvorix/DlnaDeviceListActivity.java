/*
 * Lets the user pick a DLNA renderer to cast a video to. onCreate reads the playUrl extra and
 * binds DLNAPlayService; once the binder arrives, serviceConnection treats it as the IDLNAManager,
 * fills the list, registers for device changes, starts a search and fetches the player controller.
 * Tapping a device selects it in the manager, hands the URL to the controller and finishes with
 * RESULT_OK and selectDevice set to true. onRefresh empties the list and searches again, and
 * onDestroy unbinds the service.
 */
package com.syvorix;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quaroTo.ReportManager;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.dlna.callback.ActionCallback;
import com.fenralia.dlna.controller.play.IDLNAPlayerActionEventListener;
import com.fenralia.dlna.controller.play.IDLNAPlayerController;
import com.fenralia.dlna.manager.IDLNAManager;
import com.fenralia.dlna.manager.IDeviceManager;
import com.fenralia.dlna.service.DLNAPlayService;

import java.util.List;

import org.fourthline.cling.model.meta.Device;

/**
 * 选择dlna设备的Activity
 */
public class DlnaDeviceListActivity extends BaseBackActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ListView mDeviceListView;
    /**
     * This and mPlayerController both come from the bound service in onServiceConnected and stay
     * null until the binding completes.
     */
    private IDLNAManager mDlnaManager;
    private IDLNAPlayerController mPlayerController;
    /**
     * Each update either starts from an empty adapter or clears it first, then adds the manager's
     * device list.
     */
    private ArrayAdapter<Device> mDevicesAdapter;

    /**
     * Never null after onCreate: a missing or empty extra becomes the empty string.
     */
    private String playUrl;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_dlna_device_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        playUrl = getIntent().getStringExtra("playUrl");
        if (TextUtils.isEmpty(playUrl)) {
            playUrl = "";
        }

        setTitle("投屏");
        ReportManager.getInstance().projection_play_video(playUrl, "投屏", "拿不到数据", "没得");//视频投屏


        initView();
        initListener();

        // BIND_AUTO_CREATE starts the service if needed; the connection is delivered later on the
        // main thread, so mDlnaManager is not yet set when onCreate returns.
        Intent dlnaServiceIntent = new Intent(this, DLNAPlayService.class);
        bindService(dlnaServiceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);

    }

    private void initView() {
        mDeviceListView = findViewById(R.id.lv_devices);
        mDevicesAdapter = new DevicesAdapter(this);
        mDeviceListView.setAdapter(mDevicesAdapter);

    }

    private void initListener() {
        mDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    View view,
                    int position,
                    long id) {
                // A click relies on onServiceConnected having already run, because the manager and
                // controller are read from fields it fills.
                Device device = mDevicesAdapter.getItem(position);
                mDlnaManager.setSelectDevice(device);

                // Only the URL is handed to the controller here; the selection goes back to the
                // caller through setResult, and this screen closes.
                mPlayerController.setPlayUrl(playUrl);

                Intent intent = new Intent();
                intent.putExtra("selectDevice", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service's binder is cast straight to the manager interface; a binder of another
            // type would throw ClassCastException.
            mDlnaManager = (IDLNAManager) service;
            // Shows the devices the manager already holds before the new search starts.
            mDevicesAdapter.addAll(mDlnaManager.getDeviceList());
            mDevicesAdapter.notifyDataSetChanged();

            // Layout is requested again on the scroll container so it remeasures for the new list
            // height.
            findViewById(R.id.nested_scroll_view).requestLayout();
            mDlnaManager.setDeviceChangeListener(
                    new IDeviceManager.OnDeviceChangeListener() {

                        @Override
                        public void onDeviceChange(
                                final List<Device> deviceList,
                                Device selectDevice) {
                            // runOnUiThread makes the update run on the UI thread, which
                            // ArrayAdapter and ListView need, whatever thread reports the change.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // Clearing first makes the new list replace the old one, so a
                                    // device that disappeared drops out and none shows twice.
                                    mDevicesAdapter.clear();
                                    mDevicesAdapter.addAll(deviceList);
                                    mDevicesAdapter.notifyDataSetChanged();
                                    findViewById(R.id.nested_scroll_view).requestLayout();

                                    // Logs the list height 300 ms later, after the relayout has
                                    // had time to happen.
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

            // The search starts only after the change listener is registered, so devices it finds
            // reach the list through onDeviceChange.
            mDlnaManager.searchDevices();
            mPlayerController = mDlnaManager.getDLNAPlayerController();
            Log.d(TAG, "onServiceConnected");


        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    /**
     * Reacts to controller results: a URL accepted by the renderer triggers play, set-URL and play
     * outcomes show a toast, and the other callbacks do nothing.
     */
    class DLNAPlayerActionEventListener
            implements IDLNAPlayerActionEventListener {

        @Override
        public void onSetPlayUrlSuccess(ActionCallback actionCallback) {
            // Playback is requested only after the renderer has accepted the URL, keeping the two
            // actions in order.
            mPlayerController.play();
        }

        @Override
        public void onSetPlayUrlFailed(ActionCallback actionCallback) {
            Log.d(TAG, "onSetPlayUrlFailed");
            Toast.makeText(DlnaDeviceListActivity.this, "投屏失败", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onPlaySuccess(ActionCallback actionCallback) {
            Log.d(TAG, "onPlaySuccess");
            Toast.makeText(DlnaDeviceListActivity.this, "投屏成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPlayFailed(ActionCallback actionCallback) {
            Log.d(TAG, "onPlayFailed");
            Toast.makeText(DlnaDeviceListActivity.this, "投屏失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStopSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onStopFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onPauseSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onPauseFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onGetPositionInfoSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onGetPositionInfoFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onGetPositionInfoReceived(ActionCallback actionCallback) {

        }

        @Override
        public void onSeekSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onSeekFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onGetVolumeSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onGetVolumeFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onGetVolumeReceived(ActionCallback actionCallback) {

        }

        @Override
        public void onSetVolumeSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onSetVolumeFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onSetMuteSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onSetMuteFailed(ActionCallback actionCallback) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayerController != null) {
            mPlayerController = null;
        }
        // Pairs with the bindService call in onCreate.
        unbindService(serviceConnection);
    }

    @Override
    public void onRefresh() {
        // The list is disabled while its contents are rebuilt so no item can be tapped mid-change.
        mDeviceListView.setEnabled(false);
        mDevicesAdapter.clear();
        // Before the service is bound, only the adapter is emptied and no search runs.
        if (mDlnaManager != null) {
            // Clears the list obtained from the manager, adds what it then holds, and starts a new
            // search whose results come back through onDeviceChange.
            mDlnaManager.getDeviceList().clear();
            mDevicesAdapter.addAll(mDlnaManager.getDeviceList());
            mDevicesAdapter.notifyDataSetChanged();
            mDlnaManager.searchDevices();
        }
        // Re-enabled at once; the search goes on after this method returns.
        mDeviceListView.setEnabled(true);
    }
}
