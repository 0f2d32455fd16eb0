/*
 * Runs as a foreground service. Once it is started with an Intent whose "type" extra is 0, it
 * spawns a thread that sends a fixed broadcast every three seconds. The shared stopped flag ends
 * that loop: a type 1 start, onDestroy, onTaskRemoved and stopService set it, and each new type 0
 * start clears it. A new start first interrupts any running thread and then launches a fresh one.
 */
package com.dorvimex.flive.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

public class HeartService extends Service {

    private HeartBinder binder = new HeartBinder();
    private boolean stopped = false;
    HeartBeatThread heartThread;


    public void sendHeartBeat() {
        // Holds a partial wake lock so the CPU stays awake for the broadcast. The finally block
        // releases the lock even if sendBroadcast throws.
        PowerManager pmManager = (PowerManager) getApplication().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pmManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "heartBeat_wakelock");
        wl.acquire();
        Log.e("", "sendHeartBeatPacket========11===" + Thread.currentThread().getId());
        try {
            Intent intent = new Intent("com.dorvimex.imservice.broadcast");
            getApplication().sendBroadcast(intent);
        } finally {
            wl.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("heart_service", "Heartbeat", NotificationManager.IMPORTANCE_LOW));
            notification = new Notification.Builder(this, "heart_service")
                    .setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        } else {
            notification = new Notification();
        }
        // Calling startForeground in onCreate puts the service in the foreground as soon as it
        // exists, before onStartCommand runs. The notification id is the current time in
        // milliseconds truncated to int.
        startForeground((int) System.currentTimeMillis(), notification);
    }

    @Override
    public void onDestroy() {
        stopped = true;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent arrives when the system restarts a sticky service. No thread is started in
        // that case, and START_STICKY keeps the restart behaviour.
        if (intent == null) {
            return START_STICKY;
        }
        //0: start, 1: stop
        int type = intent.getIntExtra("type", 0);

        if (type == 0) {

            try {
                // An older thread is interrupted before a new one starts. The interrupted thread
                // leaves its loop, even though the next line sets stopped back to false.
                if (heartThread != null && !heartThread.isInterrupted()) {
                    heartThread.interrupt();
                }
            } catch (Exception e) {
            }

            stopped = false;
            heartThread = new HeartBeatThread();
            heartThread.start();

        } else if (type == 1) {

            // Only the flag is set here. The running thread sees it at the top of its next loop
            // pass, after its current sleep ends.
            stopped = true;
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopped = true;
        stopSelf();
    }

    @Override
    public boolean stopService(Intent name) {
        stopped = true;
        return super.stopService(name);
    }

    class HeartBeatThread extends Thread {

        @Override
        public void run() {
            // The loop ends when stopped is true at the top of a pass, or by returning when the
            // sleep is interrupted.
            while (!stopped) {
                sendHeartBeat();
                try {
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    public class HeartBinder extends Binder {
    }


}
