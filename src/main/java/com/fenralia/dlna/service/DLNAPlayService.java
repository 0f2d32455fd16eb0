package com.fenralia.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenralia.dlna.manager.DLNAManager;

import org.fourthline.cling.controlpoint.ControlPoint;

/**
 * Runs the UPnP control point while players and the device list use it; binding returns the
 * IDLNAManager.
 */
public class DLNAPlayService extends Service {
    private ControlPoint controlPoint;
    private DLNAManager manager;

    @Override
    public void onCreate() {
        super.onCreate();
        // One control point per service instance, made before the manager that registers on it.
        controlPoint = new ControlPoint();
        manager = new DLNAManager(controlPoint);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return manager;
    }

    @Override
    public void onDestroy() {
        // The manager stops listening before the control point shuts down, so it takes no device
        // events during shutdown.
        manager.destroy();
        controlPoint.shutdown();
        super.onDestroy();
    }
}
