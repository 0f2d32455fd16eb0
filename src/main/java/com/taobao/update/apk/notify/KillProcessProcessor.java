/*
 * Ends the app after an update when the task asks for it, posting the work to run later on the
 * main thread so execute itself returns at once.
 */
package com.taobao.update.apk.notify;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.update.apk.ApkUpdateTask;
import com.taobao.update.common.framework.Processor;
import com.taobao.update.common.utils.UpdateUtils;

/**
 * 需要时延迟1秒杀死子进程及当前进程
 */
public class KillProcessProcessor implements  Processor<ApkUpdateTask > {
    @Override
    public void execute(final ApkUpdateTask task) {
        if(task.needKillProcess()){
            // Main-looper handler, so the runnable runs on the main thread whatever thread calls
            // execute.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Child processes go first, because nothing runs after this process kills
                    // itself.
                    UpdateUtils.killChildProcesses(task.context);
                    int pid = android.os.Process.myPid();
                    Log.d("Updater","atlas killprocess:"+pid);
                    android.os.Process.killProcess(pid);
                }
            },1000);
        }
    }
}
