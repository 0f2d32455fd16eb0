package com.fenralia.app.newsmodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenralia.app.assembly.common.MD5Encoder;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.newsmodule.drama.DramaItemVideoUtils;
import com.fenralia.app.newsmodule.drama.DramaVideoHelper;
import com.fenralia.app.newsmodule.model.DownLoad;
import com.fenralia.app.newsmodule.model.OnDownloadProcessListener;
import com.fenralia.app.newsmodule.utils.DownloadDB;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The video download queue, started with the app and bound by the download screens. Entries wait
 * in DownloadDB's "downloading" table and are fetched one at a time, first entry first, to
 * appfactory/videocach/MD5(url + names + id).mp4 on external storage (a partial file is resumed).
 * An entry of types "1" holds the mp4 address itself; an entry of types "0" is a drama episode
 * whose url is the article id, resolved to the address of the chosen rate first. A finished entry
 * moves to the "downloadcomplete" table; one whose address cannot be had is moved there with tagId
 * "-1", one the server refuses with tagId "-2". A network failure pauses the queue with errInfo
 * set. The pause state is kept in the "isPause" setting by the downloading screen.
 * Progress goes to the listener as (entry id, total bytes, bytes so far, ""); the id "-1" means
 * the queue changed and "-2" that the next entry is being prepared.
 */
public class DownloadManagers extends Service {
    public HttpHandler<File> handler;
    public String errInfo = "";

    /**
     * Mirrors the "downloading" table. The first entry is the running one, or the next to start.
     */
    private final ArrayList<DownLoad> queues = new ArrayList<>();
    private DownloadDB downloadDB;
    private DownLoad current;
    private OnDownloadProcessListener processListener;
    private OnPauseListner pauseListner;
    private DramaItemVideoUtils dramaItemVideoUtils;

    public class DownLoadServiceBinder extends Binder {
        public DownloadManagers getService() {
            return DownloadManagers.this;
        }
    }

    public interface OnPauseListner {
        void OnPause();

        void OnResum();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadDB = new DownloadDB(this);
        // Entries left waiting by an earlier run resume from where they stopped.
        queues.addAll(downloadDB.getDownLoadData(DownloadDB.ING_TABLE_NAME_));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkIsDownLoad();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownLoadServiceBinder();
    }

    public void setOnDownloadProcessListener(OnDownloadProcessListener listener) {
        processListener = listener;
    }

    public void setOnPauseListner(OnPauseListner listner) {
        pauseListner = listner;
    }

    public ArrayList<DownLoad> getQueues() {
        // A copy, so callers cannot change the queue itself.
        return new ArrayList<>(queues);
    }

    public void addQueue(DownLoad downLoad) {
        // Listed only if the table took it, so list and table stay in step. The "-1" report goes
        // out either way.
        if (downloadDB.saveData(downLoad, DownloadDB.ING_TABLE_NAME_)) {
            queues.add(downLoad);
        }
        report("-1", 0, 0);
        checkIsDownLoad();
    }

    public void addQueues(List<DownLoad> downLoads) {
        for (DownLoad downLoad : downLoads) {
            addQueue(downLoad);
        }
    }

    /**
     * Removes a waiting or running entry and its partial file; the caller starts the next one with
     * toDownLoad when the running entry was removed.
     */
    public void deleteIngDown(DownLoad downLoad) {
        DownLoad found = null;
        for (DownLoad one : queues) {
            // Matched by id. With no break, the last match wins if ids repeat.
            if (TextUtils.equals(one.getId(), downLoad.getId())) {
                found = one;
            }
        }
        if (found == null) {
            return;
        }
        // Compared by reference with the running entry, whose callbacks are then ignored.
        if (found == current) {
            stopCurrent();
        }
        queues.remove(found);
        downloadDB.deleteData(found, DownloadDB.ING_TABLE_NAME_);
        // The path comes from url, names and id, so these must not change while an entry waits.
        new File(filePath(found)).delete();
    }

    /**
     * Starts the first waiting entry unless the user paused the queue or one is running already.
     */
    public void checkIsDownLoad() {
        // The setting is read on every call, so a pause made by the screen takes effect without
        // telling the service.
        if (current == null && !new ConfiguRation(this).getShardBoolean("isPause", false)) {
            toDownLoad();
        }
    }

    /**
     * Starts the first waiting entry, dropping whatever was running.
     */
    public void toDownLoad() {
        stopCurrent();
        errInfo = "";
        if (queues.isEmpty()) {
            return;
        }
        final DownLoad downLoad = queues.get(0);
        // Set before any request. Every callback compares its entry with current and ignores
        // results for an entry that has since been dropped or replaced.
        current = downLoad;
        report("-2", 0, 0);
        if ("0".equals(downLoad.getTypes())) {
            dramaItemVideoUtils = new DramaItemVideoUtils(new DataInvokeCallBack<DramaVideoHelper>() {
                @Override
                public void success(DramaVideoHelper result) {
                    if (current != downLoad) {
                        return;
                    }
                    if (result.state && result.mUrls != null && result.mUrls.mp4Address.size() > 0) {
                        int rate = parseRate(downLoad.getRate());
                        // An unparsable or out-of-range rate falls back to the first address. With
                        // 2 addresses, rate "3" gives index 0.
                        int index = rate >= 0 && rate < result.mUrls.mp4Address.size() ? rate : 0;
                        download(downLoad, result.mUrls.mp4Address.get(index).url);
                    } else {
                        finish(downLoad, "-1");
                    }
                }

                @Override
                public void fault(Object result) {
                    if (current == downLoad) {
                        pauseOnError(String.valueOf(result));
                    }
                }
            });
            // For types "0" the url field holds the article id, not an address.
            dramaItemVideoUtils.getDramaVideoInfo(downLoad.getUrl(), downLoad.getXjID());
        } else if (TextUtils.isEmpty(downLoad.getUrl())) {
            finish(downLoad, "-1");
        } else {
            download(downLoad, downLoad.getUrl());
        }
    }

    public void onDownloadPause() {
        if (handler != null) {
            handler.cancel();
        }
        // The entry stays first in the queue, so a resume starts it again and continues its
        // partial file.
        current = null;
        if (pauseListner != null) {
            pauseListner.OnPause();
        }
    }

    public void onDownloadResum() {
        toDownLoad();
        if (pauseListner != null) {
            pauseListner.OnResum();
        }
    }

    private void download(final DownLoad downLoad, String url) {
        // The first flag resumes a partial file; the second keeps the target name fixed.
        handler = new HttpUtils().download(url, filePath(downLoad), true, false, new RequestCallBack<File>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (DownloadManagers.this.current == downLoad) {
                    report(downLoad.getId(), total, current);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                if (DownloadManagers.this.current == downLoad) {
                    finish(downLoad, downLoad.getTagId());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (DownloadManagers.this.current != downLoad) {
                    return;
                }
                // A positive code is the server's answer, and the entry is set aside as refused.
                // Anything else is a network failure that pauses the queue.
                if (error.getExceptionCode() > 0) {
                    finish(downLoad, "-2");
                } else {
                    pauseOnError(msg);
                }
            }
        });
    }

    /**
     * Moves an entry from the waiting table to the finished one, with the given tag, and goes on
     * with the next entry.
     */
    private void finish(DownLoad downLoad, String tagId) {
        current = null;
        // The entry leaves the waiting table before it is saved to the finished one.
        downloadDB.deleteData(downLoad, DownloadDB.ING_TABLE_NAME_);
        downLoad.setTagId(tagId);
        downloadDB.saveData(downLoad, DownloadDB.Complete_TABLE_NAME_);
        queues.remove(downLoad);
        report("-1", 0, 0);
        toDownLoad();
    }

    private void pauseOnError(String msg) {
        // A null message is kept as "".
        errInfo = msg == null ? "" : msg;
        onDownloadPause();
    }

    private void stopCurrent() {
        current = null;
        // Cancelled only once, whether the download is running or already stopped.
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }
        if (dramaItemVideoUtils != null) {
            dramaItemVideoUtils.destory();
            dramaItemVideoUtils = null;
        }
    }

    private void report(String id, long total, long current) {
        if (processListener != null) {
            processListener.onProcess(id, total, current, "");
        }
    }

    private static int parseRate(String rate) {
        try {
            return Integer.parseInt(rate);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String filePath(DownLoad downLoad) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/appfactory/videocach/"
                + MD5Encoder.encode(downLoad.getUrl() + downLoad.getNames() + downLoad.getId()) + ".mp4";
    }

    @Override
    public void onDestroy() {
        stopCurrent();
        super.onDestroy();
    }
}
