/*
 * Runs submitted Runnables one at a time, in the order they were queued, on a single background
 * looper thread that is created and started when the class loads. A task that throws an Exception
 * is printed, and the following tasks still run.
 */
package com.fenralia.app;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

/**
 * 把耗时的task放在这个handler的子线程中依次处理。
 */
public class SdkRun {
    static final HandlerThread threadHandler;
    static final Handler handler;

    static {
        threadHandler = new HandlerThread("SdkRun");
        threadHandler.start();
        handler = new Handler(threadHandler.getLooper(), new HandleCallBack());
    }

    /**
     * Wraps the task in a pooled Message. With no delay, the message is queued behind every
     * earlier task.
     */
    public static void addTask(Runnable task) {
        Message obtainMessage = handler.obtainMessage();
        obtainMessage.obj = task;
        handler.sendMessage(obtainMessage);
    }


    static class HandleCallBack implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Messages whose obj is null or not a Runnable are ignored.
            if (msg != null && msg.obj instanceof Runnable) {
                Runnable task = (Runnable) msg.obj;
                try {
                    Log.w("Appfac", "before run");
                    task.run();
                    Log.w("Appfac", "after run");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning true marks the message handled, so Handler's own handleMessage is skipped.
            return true;
        }
    }


}
