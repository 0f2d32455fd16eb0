/*
 * Loads micro-live detail pages through DataInvokeUtil and pushes the parsed lives, pinned lives,
 * video stream info and has-more flag to the view. Auto-refresh runs as a chain on the RefreshTask
 * handler: each auto-refresh response, success or error, posts the next message after
 * refreshInterval, and the handler calls getMicroLiveData again with the stored id and the
 * refreshDate field. Responses that arrive after isDispose is set are dropped, and destory removes
 * pending messages.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fenralia.app.newsmodule.microlive.Lives;
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

public class MicroLiveDetailPresenter extends BasePresenter<IMicroLiveDetailView> {

    public MicroLiveDetailPresenter(IMicroLiveDetailView view) {
        super(view);
    }

    /**
     * Delay in milliseconds between auto-refreshes; a positive refresh_time in a successful
     * response replaces it, e.g. 30 becomes 30000.
     */
    int refreshInterval = 50000;
    /**
     * Built with the default Handler constructor at field initialization, so it binds to the
     * looper of the thread that creates the presenter.
     */
    Handler refreshTask = new RefreshTask();

    public void startAutoRefresh() {
        // Only the first message is posted here; later ones are posted from the response
        // callbacks, which keeps the chain running until cancelled.
        if (refreshTask != null)
            refreshTask.sendEmptyMessageDelayed(0, refreshInterval);
    }

    public void cancelAutoRefresh() {
        if (refreshTask != null)
            refreshTask.removeMessages(0);
    }

    /**
     * Auto-refresh reads this field, not the refreshDate argument of the last manual call.
     */
    public String refreshDate;

    public int mOrder; // 0 为降序

    String id;
    /**
     * The refreshDate parameter goes only to the request and the log; it does not update the field
     * of the same name.
     */
    public synchronized void getMicroLiveData(String id, boolean isAutoRefresh, int order, String refreshDate) {
        mOrder = order;
        this.id = id;
        String orderString = order == 0 ? "desc" : "asc";

        DataInvokeUtil.getMicroLiveData(isAutoRefresh, order == 0 ? "desc" : "asc", id, refreshDate).subscribe(new Observer<retrofit2.Response<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<JSONObject> jsonObjectResponse) {

                String string = jsonObjectResponse.body().toString();
                Log.w("APPTAG", "refreshDate:" + refreshDate + "+ 是否自动刷新：" + isAutoRefresh + " 排序方式：" + orderString + "  取微直播数据返回：" + string);
                // Checked after logging, so late responses still appear in the log but never reach
                // the view.
                if (isDispose) return;

                try {
                    MicroLiveDetailData microLiveDetailData = com.alibaba.fastjson.JSONObject.parseObject(string, MicroLiveDetailData.class);
                    // A false state is handled like a failed request: the view gets errorCall and
                    // an auto-refresh is rescheduled.
                    if (microLiveDetailData.getState()) {

                        try {
                            if (microLiveDetailData.getData().getRefresh_time() > 0)
                                refreshInterval = microLiveDetailData.getData().getRefresh_time() * 1000;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any failure reading the stream data, such as a missing data or meta
                        // object, sends null to the view instead.
                        try {
                            getView().updateVideoLiveStream(microLiveDetailData.getData().getMeta().getLivesType3());
                        } catch (Exception e) {
                            getView().updateVideoLiveStream(null);
                        }

                        List<Lives> data = null;
                        List<Lives> liveTops = null;

                        if (microLiveDetailData.getData() != null && microLiveDetailData.getData().getMeta() != null) {
                            data = microLiveDetailData.getData().getMeta().getLives();
                            liveTops = microLiveDetailData.getData().getMeta().getLiveTops();
                        }

                        // The last argument says more pages remain; e.g. currentPage 2 with
                        // last_page 5 gives true, equal values give false.
                        getView().updateLiveItemData(data, liveTops, isAutoRefresh, microLiveDetailData.getData().getPaging().getCurrentPage() != microLiveDetailData.getData().getPaging().getLast_page());
                        // Manual loads never schedule a refresh; only auto-refresh responses keep
                        // the chain alive.
                        if (isAutoRefresh) {
                            refreshTask.sendEmptyMessageDelayed(0, refreshInterval);
                        }
                    } else {
                        onError(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isDispose) return;
                getView().errorCall();
                if (isAutoRefresh) {
                    refreshTask.sendEmptyMessageDelayed(0, refreshInterval);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Override
    public void destory() {
        super.destory();
        cancelAutoRefresh();
        refreshTask = null;
    }

    class RefreshTask extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Stops the chain when the presenter was disposed between posting and delivery.
            if (isDispose) {
                refreshTask.removeMessages(0);
                return;
            }
            Log.w("APPTAG", "自动刷新数据 refreshDate:" + refreshDate);
            // Auto-refresh always requests order 0, descending, whatever mOrder holds.
            getMicroLiveData(id, true, 0, refreshDate);
        }
    }
}
