/*
 * Loads the server configuration and enriches its navigation entries with second-level navigation,
 * using RxJava. loadServerConfig fetches the base config, caches it in MMKV, then fetches
 * sub-navigation and passes the merged result to AppFactoryGlobalConfig. loadAllSecondNav does the
 * same enrichment for a config object the caller already holds. Both methods write fetched
 * children into the same JSONArray they read. Each subscription is kept so that dispose() can
 * cancel it, and dispose() also sets a flag that stops further work and mutes the callbacks.
 */
package com.fenralia.app.appfactory.utils;

import android.util.Log;

import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Nav2ParserKt;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerConfigRx {
    /**
     * Volatile, so a dispose() call becomes visible to the checks inside the operator lambdas,
     * which may run on another thread than the caller.
     */
    volatile boolean isDisposed = false;

    /**
     * Subscriptions from both load methods collect here. The list is only emptied by dispose().
     */
    List<io.reactivex.disposables.Disposable> disposableList = new ArrayList<>();

    /**
     * The method only runs once; later calls return at once. A load started after disposal still
     * subscribes, but its callbacks stay silent because they test isDisposed.
     */
    public void dispose() {
        if (isDisposed) return;

        for (io.reactivex.disposables.Disposable disposable : disposableList) {
            if (!disposable.isDisposed()) disposable.dispose();
        }

        disposableList.clear();
        this.isDisposed = true;
    }

    public boolean isDisposed() {
        return isDisposed;
    }

    /**
     * Read only in loadServerConfig's final step, where true skips initServerConfig. The cache is
     * still written. loadAllSecondNav ignores this flag.
     */
    public boolean isLoadCachedData = false;

    public ServerConfigRx loadServerConfig(ConfigSecondNavCallBack callback, final boolean loadAllSecondNav) {
        Log.d("SPLASH_PAGE", "loadServerConfig() start ");

        // The API client is created on demand from the application object before its first use.
        if (DataInvokeUtil.getLanmeLorApi() == null) {
            DataInvokeUtil.initVariable(AppDoSomething.doSomething.getApp());
        }

        DataInvokeUtil.getLanmeLorApi().getConfiguration()
                .map(response -> response.body())
                .flatMap(object -> {
                    // onBaseReady receives the raw config before any second-level navigation is
                    // fetched. Unlike the later callbacks, it is not gated by isDisposed.
                    if (callback != null) {
                        callback.onBaseReady(object);
                    }

                    // A successful body is cached at once, so a copy exists even if the
                    // sub-navigation requests fail later.
                    if (object.optBoolean("state")) {
                        Log.d("SPLASH_PAGE", "loadServerConfig  先存一波再说 " + object.toString());
                        MMKV.defaultMMKV().putString("CACHE_CONFIGURATION", object.toString());
                    } else {
                        Log.d("SPLASH_PAGE", "loadServerConfig  Configuration 获取 false " + object.toString());
                    }

                    JSONArray navigates = (object != null && object.optJSONObject("data") != null) ? object.optJSONObject("data").optJSONArray("navigate") : null;
                    // With no navigation entries, or after disposal, the unchanged body is emitted
                    // as the only item and no sub-requests are made.
                    if (navigates == null || navigates.length() == 0 || isDisposed) {
                        return Observable.<JSONObject>create(emitter -> emitter.onNext(object));
                    }

                    List<Navigate> list = handleNavigate(navigates);
                    // 需要拉取二级导航的请求
                    List<ObservableSource<?>> tasks = new ArrayList<>();

                    // Maps a task's position to the index of its navigate entry, because only
                    // entries that have a second level get a task. Example: three entries where
                    // only 0 and 2 qualify give tasks [nav0, nav2] and the map {0→0, 1→2}. Result
                    // 1 is then written into navigates[2].
                    Map<Integer, Integer> notFound = new HashMap<>();
                    // When loadAllSecondNav is false, only the first parsed entry is checked.
                    for (int i = 0; (loadAllSecondNav ? i < list.size() : i < 1); i++) {
                        Navigate nav = list.get(i);
                        if (Nav2ParserKt.haveSecondNavigate(nav)) {
                            Log.d("SPLASH_PAGE", "loadServerConfig 二级导航 name:" + nav.name + " id:" + nav.getId());
                            notFound.put(tasks.size(), i);
                            tasks.add(DataInvokeUtil.getLanmeLorApi().getSecondNav(nav.id, 0));
                        }
                    }

                    int size = tasks.size();

                    ObservableSource<?>[] arrays = new ObservableSource[size];
                    tasks.toArray(arrays);
                    // The parsed Navigate objects are only needed to choose the requests. The JSON
                    // array itself is what gets updated.
                    list.clear();

                    if (size == 0) {
                        return Observable.<JSONObject>create(emitter -> emitter.onNext(object));
                    }

                    JSONArray nav = navigates;
                    // zipArray waits for one result from every request and passes them in task
                    // order. Any failing request ends the chain in onError, and so in onFailed.
                    // The buffer size equals the number of sources.
                    Observable<JSONObject> observable = Observable.zipArray((Object[] result) -> {
                        if (isDisposed) return object;
                        Log.d("SPLASH_PAGE", "loadServerConfig 二级导航 result " + result.length);

                        for (int i = 0; i < result.length; i++) {
                            JSONObject secondResult = (JSONObject) result[i];
                            // A missing result, or one with no data array, leaves its entry
                            // unchanged.
                            if (secondResult == null || secondResult.optJSONArray("data") == null) {
                                continue;
                            }

                            // Each entry is updated on its own; an exception is printed and skips
                            // only that entry.
                            try {
                                int index = notFound.get(i);
                                // The first child's three_navigate is copied onto the parent, and
                                // the whole data array becomes its children. An empty array still
                                // sets empty children.
                                if (secondResult.optJSONArray("data").length() > 0) {
                                    JSONObject jsonObject = secondResult.optJSONArray("data").optJSONObject(0).optJSONObject("three_navigate");
                                    nav.optJSONObject(index).put("three_navigate", jsonObject);
                                }
                                nav.optJSONObject(index).put("children", secondResult.optJSONArray("data"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Returning object carries the changes, because nav is the same array held
                        // inside object.
                        return object;
                    }, true, size, arrays);

                    return observable;
                }).map(new Function<JSONObject, JSONObject>() {
            @Override
            public JSONObject apply(JSONObject object) throws Exception {
                // Failed configs pass through untouched: nothing is cached and global config is
                // not initialised.
                if (object.optBoolean("state", false)) {
                    if (isDisposed) return object;

                    JSONObject data = object.optJSONObject("data");
                    if (object.optBoolean("state")) {
                        Log.d("SPLASH_PAGE", "loadServerConfig  再存一波再说 " + object.toString());
                        // Overwrites the earlier cached copy with the version that now includes
                        // children.
                        MMKV.defaultMMKV().putString("CACHE_CONFIGURATION", object.toString());
                    } else {
                        Log.d("SPLASH_PAGE", "loadServerConfig  Configuration2 获取 false " + object.toString());
                    }

                    //isLoadCachedData  true 表示 此前已经 加载过 这份数据，就不需要再第二次去 处理了
                    if (!isLoadCachedData) {
                        Log.d("SPLASH_PAGE", "开始去解析网络配置项数据");
                        AppFactoryGlobalConfig.initServerConfig(data, AppDoSomething.doSomething.getApp());
                    }
                }
                return object;
            }
        }).compose(RxUtils.schedulersTransformer())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the Disposable lets dispose() cancel this in-flight chain.
                        disposableList.add(d);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (callback != null && !isDisposed) {
                            callback.onAllReady(jsonObject);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null && !isDisposed) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Returning this lets the caller keep the instance in order to call dispose() later.
        return this;
    }


    /**
     * Takes a config object the caller already holds, such as a cached one, and only fetches its
     * sub-navigation. Nothing is written to MMKV here.
     */
    public ServerConfigRx loadAllSecondNav(JSONObject result, ConfigSecondNavCallBack callback, final boolean loadAllSecondNav) {
        Log.d("SPLASH_PAGE", "loadAllSecondNav start");

        JSONArray dataNavigates = result.optJSONObject("data") != null ? result.optJSONObject("data").optJSONArray("navigate") : new JSONArray();

        // With nothing to fetch, onAllReady is called synchronously on the caller's thread before
        // the method returns.
        if (dataNavigates == null || dataNavigates.length() == 0) {
            if (callback != null) {
                callback.onAllReady(result);
            }
            return this;
        }

        List<Navigate> list = handleNavigate(dataNavigates);
        List<ObservableSource<?>> tasks = new ArrayList<>();

        // 把所有要去的 全都 做一下
        Map<Integer, Integer> notFound = new HashMap<>();

        for (int i = 0; (loadAllSecondNav ? i < list.size() : i < 1); i++) {
            Navigate nav = list.get(i);
            String navId = nav.id;

            if (Nav2ParserKt.haveSecondNavigate(nav)) {
                Log.d("SPLASH_PAGE", "loadAllSecondNav 去取二级导航数据 name:" + nav.name + " id:" + nav.getId());

                // This is the same task-to-entry mapping as in loadServerConfig.
                notFound.put(tasks.size(), i);
                tasks.add(DataInvokeUtil.getLanmeLorApi().getSecondNav(navId, 0));
            }
        }

        int size = tasks.size();
        ObservableSource<?>[] arrays = new ObservableSource[size];
        tasks.toArray(arrays);
        list.clear();

        // Entries exist but none have a second level, so the config is reported unchanged, also
        // synchronously.
        if (size == 0) {
            if (callback != null) {
                callback.onAllReady(result);
            }

            return this;
        }

        JSONArray nav = dataNavigates;
        Observable.zipArray(new Function<Object[], JSONObject>() {
            @Override
            public JSONObject apply(Object[] secondResults) throws Exception {
                Log.d("SPLASH_PAGE", "loadAllSecondNav result" + secondResults.length);

                for (int i = 0; secondResults != null && i < secondResults.length; i++) {
                    JSONObject secondResult = (JSONObject) secondResults[i];
                    if (secondResult == null || secondResult.optJSONArray("data") == null) {
                        continue;
                    }

                    try {
                        int index = notFound.get(i);

                        if (secondResult.optJSONArray("data").length() > 0) {
                            JSONObject jsonObject = secondResult.optJSONArray("data").optJSONObject(0).optJSONObject("three_navigate");
                            nav.optJSONObject(index).put("three_navigate", jsonObject);
                        }
                        nav.optJSONObject(index).put("children", secondResult.optJSONArray("data"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // result is returned because the children were written into its own navigate
                // array.
                return result;
            }
        }, true, size, arrays).map(new Function<JSONObject, JSONObject>() {
            @Override
            public JSONObject apply(JSONObject object) throws Exception {
                if (isDisposed) {
                    return object;
                }

                JSONObject data = object.optJSONObject("data");
                if (object.optBoolean("state", false)) {
                    // Every space in the JSON text is removed before parsing, including spaces
                    // inside string values; a name "Top News" becomes "TopNews". isLoadCachedData
                    // is not consulted here.
                    AppFactoryGlobalConfig.initServerConfig(new JSONObject(data.toString().replaceAll(" ", "")), AppDoSomething.doSomething.getApp());
                }

                return object;
            }
        }).compose(RxUtils.schedulersTransformer())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposableList.add(d);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (callback != null && !isDisposed) {
                            callback.onAllReady(jsonObject);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null && !isDisposed) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return this;
    }

    /**
     * Turns each JSON object in the array into a Navigate. A null array yields an empty list.
     * Non-object entries are skipped, so list positions fall out of step with array positions
     * after any skip.
     */
    public static List<Navigate> handleNavigate(JSONArray navigates) {
        List<Navigate> list = new ArrayList<>();

        for (int i = 0; (navigates != null && i < navigates.length()); i++) {
            JSONObject obj = navigates.optJSONObject(i);
            if (obj == null) continue;

            Navigate navigate = new Navigate();
            navigate.name = obj.optString("name");
            navigate.catid = obj.optString("catid");
            // sname defaults to an empty string, while name, catid and id use optString's own
            // default. Nav2ParserKt.parse then fills the remaining fields from the same object.
            navigate.sname = obj.optString("sname", "");
            navigate.id = obj.optString("id");

            Nav2ParserKt.parse(navigate, obj);
            list.add(navigate);
        }

        return list;
    }

    /**
     * onBaseReady is called only by loadServerConfig. onAllReady receives the config after
     * merging, and onFailed is called on any error in the chain.
     */
    public interface ConfigSecondNavCallBack {
        void onBaseReady(JSONObject object);


        void onAllReady(JSONObject object);

        void onFailed();
    }
}
