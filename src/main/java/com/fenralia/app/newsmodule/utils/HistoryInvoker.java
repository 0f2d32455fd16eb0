/*
 * Calls the remote history API to add, list, delete and clear a user's history. Each method builds
 * a parameter map, gets an Observable from DataInvokeUtil's API, converts the response into the
 * given result class with TransUtils.fastJSonTransform, applies RxUtils.schedulersTransformer,
 * then subscribes with one consumer for success and one for errors, both forwarding to the
 * caller's callback. Callbacks may be null; the request is still sent and its outcome ignored.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.model.AddHistoryParamsData;
import com.fenralia.app.newsmodule.model.EmptyResult;
import com.fenralia.app.newsmodule.model.HistoryBeanResult;
import com.fenralia.app.newsmodule.model.HistoryListParamsBean;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class HistoryInvoker extends BaseDataInvoker {
    /**
     * Overwritten by every call, so it refers only to the most recent request started by this
     * instance.
     */
    Disposable disposable;
    public HistoryInvoker(){
        super();
    }

    //添加历史记录
    public void addHistory(String userId, AddHistoryParamsData historyBean, final AddHistoryCallback searchCallBack) {
        // The seven fields of historyBean become request parameters; a null field is put into the
        // map as a null value.
        Map<String, Object> map = new HashMap<>();
        map.put("source", historyBean.source);
        map.put("source_id", historyBean.source_id);
        map.put("summary", historyBean.summary);
        map.put("title", historyBean.title);
        map.put("type", historyBean.type);
        map.put("url", historyBean.url);
        map.put("logo", historyBean.logo);
        Observable<EmptyResult> observable = DataInvokeUtil.getLanmeLorApi().addHistory(userId,map)
                .compose(TransUtils.fastJSonTransform(EmptyResult.class))
                .compose(RxUtils.schedulersTransformer());

        // Errors emitted by the chain end here and become onError; the throwable itself is not
        // passed on.
        Consumer<Throwable> consumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onError();
                }
            }
        };
        if (observable != null) {
            // The EmptyResult body is ignored; only onSuccess is signalled.
            disposable = observable.subscribe(new Consumer<EmptyResult>() {
                @Override
                public void accept(EmptyResult bean) throws Exception {
                    if(searchCallBack!=null){
                        searchCallBack.onSuccess();
                    }
                }
            },consumer);
        }

    }
    //获取历史记录列表
    public void getHistoryList(String userId, String type, HistoryListParamsBean paramsBean, final GetHistoryListCallback searchCallBack) {
        Map<String, Object> map = new HashMap<>();
        // The type argument is sent under the "title" key, and prePage under "perPage".
        map.put("title", type);
        map.put("page", paramsBean.page);
        map.put("perPage", paramsBean.prePage);
        Observable<HistoryBeanResult> observable = DataInvokeUtil.getLanmeLorApi().getHistoryList(userId,map)
                .compose(TransUtils.fastJSonTransform(HistoryBeanResult.class))
                .compose(RxUtils.schedulersTransformer());

        Consumer<Throwable> consumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onError();
                }
            }
        };
        if (observable != null) {
            // The parsed HistoryBeanResult is handed to onSuccess as is.
            disposable = observable.subscribe(new Consumer<HistoryBeanResult>() {
                @Override
                public void accept(HistoryBeanResult bean) throws Exception {
                    if(searchCallBack!=null){
                        searchCallBack.onSuccess(bean);
                    }
                }
            },consumer);
        }

    }

    /**
     * Shared by the list, delete and clear calls, each reporting through its own success and error
     * pair, so an implementer must provide all six methods even when using one operation.
     */
    public interface GetHistoryListCallback {
        void onSuccess(HistoryBeanResult result);
        void onError();
        void onDelSuccess();
        void onDelError();
        void onClearSuccess();
        void onClearError();
    }

    public interface AddHistoryCallback {
        void onSuccess();
        void onError();
    }
    //删除
    public void delHistoryList(String userId, String hid, final GetHistoryListCallback searchCallBack) {
        // The history entry id goes in as the request's path argument, while the user id travels
        // in the body map.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        Observable<EmptyResult> observable = DataInvokeUtil.getLanmeLorApi().deleteHistory(hid,map)
                .compose(TransUtils.fastJSonTransform(EmptyResult.class))
                .compose(RxUtils.schedulersTransformer());

        Consumer<Throwable> consumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onDelError();
                }
            }
        };
        if (observable != null) {
            disposable = observable.subscribe(new Consumer<EmptyResult>() {
                @Override
                public void accept(EmptyResult bean) throws Exception {
                    if(searchCallBack!=null){
                        searchCallBack.onDelSuccess();
                    }
                }
            },consumer);
        }

    }
    //清空
    public void clearHistoryList(String userId, final GetHistoryListCallback searchCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        // Clearing sends only the user id; no entry id is needed.
        Observable<EmptyResult> observable = DataInvokeUtil.getLanmeLorApi().cleanHistory(map)
                .compose(TransUtils.fastJSonTransform(EmptyResult.class))
                .compose(RxUtils.schedulersTransformer());

        Consumer<Throwable> consumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onClearError();
                }
            }
        };
        if (observable != null) {
            disposable = observable.subscribe(new Consumer<EmptyResult>() {
                @Override
                public void accept(EmptyResult bean) throws Exception {
                    if(searchCallBack!=null){
                        searchCallBack.onClearSuccess();
                    }
                }
            },consumer);
        }

    }

}
