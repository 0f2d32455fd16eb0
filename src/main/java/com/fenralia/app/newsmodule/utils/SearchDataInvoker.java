/*
 * Wraps the news module's search requests and a locally stored history of search keywords. The
 * history is a JSON object holding a "data" array, kept under one MMKV key. saveSeachData appends
 * new keywords to it, getSearchHistory reads back the last ten, and clearSearchHistory empties it.
 * search and getSearchHot deliver their results through the SearchDataReciver stored in
 * dataReciver. The other searches build API observables, apply the threading transformer and
 * report to a callback passed in each call. Each of those, except getPublicNumber, overwrites the
 * shared disposable field that destory disposes.
 */
package com.fenralia.app.newsmodule.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.SparseArrayCompat;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.SearchUserItemResult;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.model.HotSearchMsgReciver;
import com.fenralia.app.newsmodule.model.SearchAppResult;
import com.fenralia.app.newsmodule.model.SearchByesItemResult;
import com.fenralia.app.newsmodule.model.SearchHistoryItem;
import com.fenralia.app.newsmodule.model.SearchMsgReciver;
import com.fenralia.app.newsmodule.model.SearchSpiderArticleResult;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;
import com.alveto.appfactnet.utils.RxTransformerUtils;
import com.tencent.mmkv.MMKV;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.model.attentionlist.SearchPublicNumber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class SearchDataInvoker extends BaseDataInvoker {
    /**
     * Single MMKV key shared by all three history methods; changing it orphans any history already
     * saved under the old key.
     */
    protected final String SearchData = "SEARCH_HISTORY_KEY";
    private String mobile;

    /**
     * The callback is wrapped in a SearchDataReciver and stored in the inherited dataReciver,
     * which search and getSearchHot later hand to DataInvokeUtil. userId is kept as mobile.
     */
    public SearchDataInvoker(DataInvokeCallBack<SearchMsgReciver> callback, String userId) {
        this.dataReciver = new SearchDataReciver(callback);
        this.mobile = userId;
    }

    /**
     * Holds the Disposables that AttentionOrLikeObserver receives in onSubscribe, keyed 0, 1, 2…
     * in subscription order. destory disposes only the disposable field, not these entries.
     */
    SparseArrayCompat<Disposable> cancelableSparseArrayCompat = new SparseArrayCompat<>();


    /**
     * Returns at most the last ten stored keywords, oldest first, skipping empty entries. Any
     * parse failure is caught and yields whatever was collected so far. That includes a stored
     * object without a "data" array, where optJSONArray returns null and length() throws.
     */
    public List<SearchHistoryItem> getSearchHistory() {
        List<SearchHistoryItem> list = new ArrayList<>();
        try {
            String str = MMKV.defaultMMKV().getString(SearchData, "");
            if (!TextUtils.isEmpty(str)) {
                JSONObject jsonObject = new JSONObject(str);
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (!TextUtils.isEmpty(jsonArray.optString(i))) {
                        list.add(new SearchHistoryItem(jsonArray.optString(i)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Trims to the tail because saveSeachData appends, so the newest entries are at the end.
        // For example, 14 stored keywords give subList(4, 14), which holds entries 5 to 14.
        // subList returns a view backed by the original list.
        if (list.size() > 10) {
            list = list.subList(list.size() - 10, list.size());
        }
        return list;
    }

    /**
     * Appends keyword to the end of the stored array unless it is already there. A repeat returns
     * early without moving it to the end, so its position in the history stays where it was first
     * saved. Exceptions are printed and swallowed, leaving the stored value unchanged.
     */
    public void saveSeachData(String keyword) {
        try {
            String str = MMKV.defaultMMKV().getString(SearchData, "");
            if (!TextUtils.isEmpty(str)) {
                JSONObject jsonObject = new JSONObject(str);
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (keyword.equals(jsonArray.optString(i))) {
                        return;
                    }
                }
                jsonArray.put(keyword);
                MMKV.defaultMMKV().putString(SearchData, jsonObject.toString());
            } else {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(keyword);
                jsonObject.put("data", jsonArray);
                MMKV.defaultMMKV().putString(SearchData, jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes an empty string rather than removing the key. getSearchHistory then returns an empty
     * list, and saveSeachData takes its fresh-object branch.
     */
    public void clearSearchHistory() {
        MMKV.defaultMMKV().putString(SearchData, "");
    }


    /**
     * Adds nothing to BaseDataReciverHandler; it exists to bind the handler to SearchMsgReciver
     * and the constructor's callback.
     */
    class SearchDataReciver extends BaseDataReciverHandler<SearchMsgReciver> {
        public SearchDataReciver(DataInvokeCallBack<SearchMsgReciver> invokeCallBack) {
            super(invokeCallBack);
        }
    }

    /**
     * Results go to the constructor's callback through dataReciver, not to a per-call listener; a
     * new SearchMsgReciver is passed in for the response.
     */
    public void search(String keyword, int page, int pagesize) {
        DataInvokeUtil.searchNews(keyword, page, pagesize, dataReciver, new SearchMsgReciver());
    }

    /**
     * Selectors for getSearchHot, mapped there to the request's type string.
     */
    public static final int HOT_WORDS = 1;
    public static final int HOT_NEWS = 2;
    public static final int HOT_BOTH = -1;


    /**
     * Turns the selector into the type parameter: HOT_WORDS gives "1", HOT_NEWS gives "2", and
     * HOT_BOTH gives "". Any other value also leaves "", so it requests the same as HOT_BOTH. The
     * result reaches the constructor's callback via dataReciver.
     */
    public void getSearchHot(int hotFileds) {
        String type = "";
        switch (hotFileds) {
            case HOT_BOTH:
                type = "";
                break;
            case HOT_WORDS:
                type = "1";
                break;
            case HOT_NEWS:
                type = "2";
                break;
        }

        DataInvokeUtil.hotSearch(type, dataReciver, new HotSearchMsgReciver());
    }

    /**
     * Holds only the most recent subscription from the callback-based searches; a new call
     * replaces it without disposing the previous one.
     */
    Disposable disposable;

    /**
     * resultData receives null for whichever part searchNewsAndApp did not request; fault is
     * called on any error from either request.
     */
    public interface SearchCallBack {
        void resultData(SearchMsgReciver newsData, SearchAppResult appData);

        void fault();

    }

    public interface SearchSpiderCallback {
        void onSuccess(SearchSpiderArticleResult appData);

        void onError();

    }

    public interface SearchByesCallback {
        void onSuccess(SearchByesItemResult appData);

        void onError();

    }

    public interface SearchUserCallback {
        void onSuccess(SearchUserItemResult userData);

        void onError();

    }


    /**
     * Same as the full overload with catalogId null, so the news search uses the call without a
     * catalog.
     */
    public void searchNewsAndApp(String key_word, int page, int pagesize, boolean isFlagTag, boolean showApp, SearchCallBack callBack) {

        searchNewsAndApp(key_word, page, pagesize, isFlagTag, showApp, callBack, null);
    }


    /**
     * Builds up to two requests and picks how to combine them from which ones exist. If neither
     * isFlagTag nor showApp is set, nothing is subscribed and the callback is never called.
     */
    public void searchNewsAndApp(String key_word, int page, int pagesize, boolean isFlagTag, boolean showApp, SearchCallBack searchCallBack, String catalogId) {

        Observable<JSONObject> searchMsgObservable = null;
        if (isFlagTag) {

            // With a catalog the API result goes straight to the scheduler transformer. Without
            // one it first passes through RxTransformerUtils.rsj2j, so the two branches take
            // different raw response forms to the same JSONObject type.
            if (catalogId != null) {

                searchMsgObservable = DataInvokeUtil.getLanmeLorApi().searchNews(key_word, page, pagesize, catalogId).compose(RxUtils.schedulersTransformer());

            } else {

                searchMsgObservable = DataInvokeUtil.getLanmeLorApi().searchNews(key_word, page, pagesize).compose(RxTransformerUtils.rsj2j()).compose(RxUtils.schedulersTransformer());

            }

        }

        Observable<SearchAppResult> searchAppObservable = null;
        if (showApp) {//是否查询应用
            // The app search always asks for page 1 with three results, whatever page and pagesize
            // were passed.
            searchAppObservable = DataInvokeUtil.getLanmeLorApi().searchApp(key_word, 1, 3).compose(TransUtils.fastJSonTransform(SearchAppResult.class)).compose(RxUtils.schedulersTransformer());
        }

        Consumer errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.fault();
                }
            }
        };

        // zipWith emits only after both requests have produced a value, pairing the first news
        // result with the first app result. An error from either one goes to errorConsumer and
        // cancels the other.
        if (searchMsgObservable != null && searchAppObservable != null) {

            disposable = searchMsgObservable.zipWith(searchAppObservable, new BiFunction<JSONObject, SearchAppResult, Pair<SearchMsgReciver, SearchAppResult>>() {
                @Override
                public Pair<SearchMsgReciver, SearchAppResult> apply(JSONObject jsonObject, SearchAppResult result) throws Exception {
                    Log.w("APPTAG", "" + jsonObject);
                    SearchMsgReciver data = new SearchMsgReciver();
                    data.readFromJson(jsonObject);
                    return Pair.create(data, result);
                }
            }).subscribe(new Consumer<Pair<SearchMsgReciver, SearchAppResult>>() {
                @Override
                public void accept(Pair<SearchMsgReciver, SearchAppResult> dataSearchAppResultPair) throws Exception {
                    Log.w("APPTAG", "" + dataSearchAppResultPair);
                    if (searchCallBack != null) {
                        searchCallBack.resultData(dataSearchAppResultPair.first, dataSearchAppResultPair.second);
                    }
                }
            }, errorConsumer);

        } else if (searchMsgObservable != null) {

            // The raw JSON is parsed into a SearchMsgReciver here, and the scheduler transformer
            // is applied a second time after the map.
            disposable = searchMsgObservable.map(new Function<JSONObject, SearchMsgReciver>() {
                @Override
                public SearchMsgReciver apply(JSONObject jsonObject) throws Exception {
                    SearchMsgReciver data = new SearchMsgReciver();
                    data.readFromJson(jsonObject);
                    return data;
                }
            }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<SearchMsgReciver>() {
                @Override
                public void accept(SearchMsgReciver newsData) throws Exception {
                    Log.w("APPTAG", "" + newsData);
                    if (searchCallBack != null) {
                        searchCallBack.resultData(newsData, null);
                    }
                }
            }, errorConsumer);

        } else if (searchAppObservable != null) {

            // App-only search: the news slot of resultData is null.
            disposable = searchAppObservable.subscribe(new Consumer<SearchAppResult>() {
                @Override
                public void accept(SearchAppResult searchAppResult) throws Exception {
                    Log.w("APPTAG", "" + searchAppResult);
                    if (searchCallBack != null) {
                        searchCallBack.resultData(null, searchAppResult);
                    }

                }
            }, errorConsumer);

        }

    }

    /**
     * Sends keyword, perPage and page to the spider article endpoint; spider_userid is added only
     * when spider_id is non-empty. The response is parsed into SearchSpiderArticleResult, and
     * success or failure is reported through searchCallBack.
     */
    public void searchArticleListNew(String key_word, String spider_id, int currentPage, int pagesize, SearchSpiderCallback searchCallBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("keyword", key_word);
        if (!TextUtils.isEmpty(spider_id)) {
            param.put("spider_userid", spider_id);
        }
        param.put("perPage", pagesize);
        param.put("page", currentPage);

        Observable<SearchSpiderArticleResult> articleObservable;
        articleObservable = DataInvokeUtil.getLanmeLorApi().getSpiderArticle(param)
                .compose(TransUtils.fastJSonTransform(SearchSpiderArticleResult.class))
                .compose(RxUtils.schedulersTransformer());

        Consumer errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onError();
                }
            }
        };
        if (articleObservable != null) {
            Log.e("articleObj", articleObservable.toString());
            disposable = articleObservable.subscribe(new Consumer<SearchSpiderArticleResult>() {
                @Override
                public void accept(SearchSpiderArticleResult searchAppResult) throws Exception {
                    Log.w("APPTAG", "" + searchAppResult);
                    if (searchCallBack != null) {
                        searchCallBack.onSuccess(searchAppResult);
                    }

                }
            }, errorConsumer);

        }

    }


    /**
     * Sends perPage and page as integers plus a fixed statue of 0; search_type is included only
     * when non-empty.
     */
    public void searchByesList(String key_word, String search_type, int currentPage, int pagesize, SearchByesCallback searchCallBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("keyword", key_word);
        if (!TextUtils.isEmpty(search_type)) {
            param.put("search_type", search_type);
        }
        param.put("perPage", pagesize);
        param.put("page", currentPage);
        param.put("statue", 0);

        Observable<SearchByesItemResult> articleObservable;
        articleObservable = DataInvokeUtil.getLanmeLorApi().getSearchByes(param)
                .compose(TransUtils.fastJSonTransform(SearchByesItemResult.class))
                .compose(RxUtils.schedulersTransformer());

        Consumer errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onError();
                }
            }
        };
        if (articleObservable != null) {
            Log.e("articleObj", articleObservable.toString());
            disposable = articleObservable.subscribe(new Consumer<SearchByesItemResult>() {
                @Override
                public void accept(SearchByesItemResult searchAppResult) throws Exception {
                    Log.w("APPTAG", "" + searchAppResult);
                    if (searchCallBack != null) {
                        searchCallBack.onSuccess(searchAppResult);
                    }

                }
            }, errorConsumer);

        }

    }


    /**
     * Unlike the previous overload, this one sends page, orderDirection (from invokeTpye) and
     * isFilterUrlType (from urlType) as strings. For example, currentPage 2 becomes "2". No statue
     * field is sent.
     */
    public void searchByesList(String key_word, String search_type, int currentPage, int pagesize, int invokeTpye, int urlType, SearchByesCallback searchCallBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("keyword", key_word);
        if (!TextUtils.isEmpty(search_type)) {
            param.put("search_type", search_type);
        }
        param.put("page", "" + currentPage);
        param.put("orderDirection", "" + invokeTpye);
        param.put("isFilterUrlType", "" + urlType);

        Observable<SearchByesItemResult> articleObservable;
        articleObservable = DataInvokeUtil.getLanmeLorApi().getSearchByes(param)
                .compose(TransUtils.fastJSonTransform(SearchByesItemResult.class))
                .compose(RxUtils.schedulersTransformer());

        Consumer errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onError();
                }
            }
        };
        if (articleObservable != null) {
            Log.e("articleObj", articleObservable.toString());
            disposable = articleObservable.subscribe(new Consumer<SearchByesItemResult>() {
                @Override
                public void accept(SearchByesItemResult searchAppResult) throws Exception {
                    Log.w("APPTAG", "" + searchAppResult);
                    if (searchCallBack != null) {
                        searchCallBack.onSuccess(searchAppResult);
                    }

                }
            }, errorConsumer);

        }

    }


    /**
     * Here the urlType argument is sent as search_type. releaseYear and seriesTag are added only
     * when non-empty, and page and orderDirection are sent as strings, as in the previous
     * overload.
     */
    public void searchByesList(String key_word, String urlType, int currentPage, int pagesize, int invokeTpye, String seriesTag, String releaseYear, SearchByesCallback searchCallBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("keyword", key_word);
        if (!TextUtils.isEmpty(urlType)) {
            param.put("search_type", urlType);
        }

        param.put("page", "" + currentPage);
        param.put("orderDirection", "" + invokeTpye);

        if (!TextUtils.isEmpty(releaseYear)) {
            param.put("releaseYear", "" + releaseYear);
        }
        if (!TextUtils.isEmpty(seriesTag)) {
            param.put("seriesTag", "" + seriesTag);
        }


        Observable<SearchByesItemResult> articleObservable;
        articleObservable = DataInvokeUtil.getLanmeLorApi().getSearchByes(param)
                .compose(TransUtils.fastJSonTransform(SearchByesItemResult.class))
                .compose(RxUtils.schedulersTransformer());

        Consumer errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onError();
                }
            }
        };
        if (articleObservable != null) {
            Log.e("articleObj", articleObservable.toString());
            disposable = articleObservable.subscribe(new Consumer<SearchByesItemResult>() {
                @Override
                public void accept(SearchByesItemResult searchAppResult) throws Exception {
                    Log.w("APPTAG", "" + searchAppResult);
                    if (searchCallBack != null) {
                        searchCallBack.onSuccess(searchAppResult);
                    }

                }
            }, errorConsumer);

        }

    }


    /**
     * Despite the parameter name, key_word is sent as catalog_id; the result is parsed into
     * SearchByesItemResult like the search overloads.
     */
    public void getArticleCmsList(String key_word, int currentPage, int pagesize, SearchByesCallback searchCallBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("catalog_id", key_word);
        param.put("perPage", pagesize);
        param.put("page", currentPage);

        Observable<SearchByesItemResult> articleObservable;
        articleObservable = DataInvokeUtil.getLanmeLorApi().getArticleCmsList(param)
                .compose(TransUtils.fastJSonTransform(SearchByesItemResult.class))
                .compose(RxUtils.schedulersTransformer());

        Consumer errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onError();
                }
            }
        };
        if (articleObservable != null) {
            Log.e("articleObj", articleObservable.toString());
            disposable = articleObservable.subscribe(new Consumer<SearchByesItemResult>() {
                @Override
                public void accept(SearchByesItemResult searchAppResult) throws Exception {
                    Log.w("APPTAG", "" + searchAppResult);
                    if (searchCallBack != null) {
                        searchCallBack.onSuccess(searchAppResult);
                    }

                }
            }, errorConsumer);

        }

    }


    /**
     * Runs the request synchronously with execute(), so it blocks the calling thread;
     * getPublicNumber calls it from inside Observable.create. access_token is sent whenever it is
     * non-null, even when empty; the other fields are sent only when non-empty. The body's
     * toString() is parsed by Gson into clazz, and a null body throws to the caller.
     */
    public <T> T searchPublicNumberType(String access_token, String page,
                                        String perPage, String username, Class<T> clazz) throws Throwable {
        Map<String, String> param = new HashMap<>();
        if (access_token != null)
            param.put("access_token", access_token);

        if (!TextUtils.isEmpty(page)) {
            param.put("page", page);
        }
        if (!TextUtils.isEmpty(perPage)) {
            param.put("perPage", perPage);
        }
        if (!TextUtils.isEmpty(username)) {
            param.put("username", username);
        }

        Response response = DataInvokeUtil.getLanmeLorApi().searchPublicNumberType(param).execute();
        return new Gson().fromJson(response.body().toString(), clazz);
    }


    /**
     * tag_id is "tag" plus userName, so "abc" gives "tagabc" and a null name gives "tagnull". It
     * is passed back to every callback method so the caller can match responses. Page 1 is treated
     * as a refresh and any other page as load-more.
     */
    public void getPublicNumber(final String access_token, final int currentPage, final int pagesize, final String userName, final IGetSpecialNumberTypeCallback<SearchPublicNumber> callback) {

        final String tag_id = "tag" + userName;

        AttentionOrLikeObserver<SearchPublicNumber> mObserver = new AttentionOrLikeObserver<SearchPublicNumber>() {

            @Override
            public void onNext(SearchPublicNumber interestPublicNumber) {
                // A response whose isState() is false is reported through the same failure path as
                // a thrown error.
                if (!interestPublicNumber.isState() && callback != null) {
                    loadFailed();
                    return;
                }
                if (currentPage == 1) {
                    callback.onRefreshSuccess(interestPublicNumber, tag_id);
                } else {
                    callback.onLoadMoreSuccess(interestPublicNumber, tag_id);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadFailed();
            }

            void loadFailed() {
                if (currentPage == 1) {
                    callback.onRefreshFailed(tag_id);
                } else {
                    callback.onLoadMoreFailed(tag_id);
                }
            }

        };

        // The blocking call is wrapped in an Observable so the scheduler transformer decides its
        // thread. The emitter sends one value or one error and never calls onComplete.
        Observable.create(new ObservableOnSubscribe<SearchPublicNumber>() {
            @Override
            public void subscribe(ObservableEmitter<SearchPublicNumber> emitter) {
                try {
                    SearchPublicNumber response = searchPublicNumberType(access_token, currentPage + "", pagesize + "", userName, SearchPublicNumber.class);
                    emitter.onNext(response);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    emitter.onError(throwable);
                }
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(mObserver);
    }


    /**
     * Runs the base cleanup first, then disposes only the last subscription stored in disposable.
     */
    @Override
    public void destory() {
        super.destory();
        if (disposable != null) {
            disposable.dispose();
        }

    }


    /**
     * key_word is sent under both search_name and search_nDataResultModelame. user_id is added
     * only when userId is non-null, so an empty string is still sent.
     */
    public void searchUserList(String key_word, String userId, int currentPage, int pagesize, SearchUserCallback searchCallBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("search_nDataResultModelame", key_word);

        param.put("perPage", pagesize);
        param.put("page", currentPage);
        param.put("search_name", key_word);

        if (userId != null) {
            param.put("user_id", userId);
        }

        Observable<SearchUserItemResult> articleObservable;

        articleObservable = DataInvokeUtil.getLanmeLorApi().getSearchUser(param)
                .compose(TransUtils.fastJSonTransform(SearchUserItemResult.class))
                .compose(RxUtils.schedulersTransformer());

        Consumer errorConsumer = (Consumer<Throwable>) throwable -> {
            if (searchCallBack != null) {
                searchCallBack.onError();
            }
        };
        if (articleObservable != null) {
            Log.e("articleObj", articleObservable.toString());
            disposable = articleObservable.subscribe(new Consumer<SearchUserItemResult>() {
                @Override
                public void accept(SearchUserItemResult searchUserItemResult) throws Exception {
                    Log.w("APPTAG", "" + searchUserItemResult);
                    if (searchCallBack != null) {
                        searchCallBack.onSuccess(searchUserItemResult);
                    }

                }
            }, errorConsumer);

        }
    }

    /**
     * Sends tapyId as type only when non-empty, always sets videoInfoFlag to "Y", and parses the
     * result into SearchByesItemResult.
     */
    public void searchCMSNew(String key_word, String tapyId, String search_type, int currentPage, int page_cout, SearchByesCallback searchCallBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("keyword", key_word);
        if (!TextUtils.isEmpty(tapyId)) {
            param.put("type", tapyId);
        }
        param.put("perPage", page_cout);
        param.put("page", currentPage);
        param.put("videoInfoFlag", "Y");

        Observable<SearchByesItemResult> articleObservable;
        articleObservable = DataInvokeUtil.getLanmeLorApi().getSearchCMS(param)
                .compose(TransUtils.fastJSonTransform(SearchByesItemResult.class))
                .compose(RxUtils.schedulersTransformer());

        Consumer errorConsumer = (Consumer<Throwable>) throwable -> {
            if (searchCallBack != null) {
                searchCallBack.onError();
            }
        };
        if (articleObservable != null) {
            Log.e("articleObj", articleObservable.toString());
            disposable = articleObservable.subscribe(searchByesItemResult -> {
                Log.w("APPTAG", "" + searchByesItemResult);
                if (searchCallBack != null) {
                    searchCallBack.onSuccess(searchByesItemResult);
                }
            }, errorConsumer);

        }
    }

    /**
     * Inner, non-static class, so each instance can reach the enclosing invoker's
     * cancelableSparseArrayCompat. Subclasses supply onNext and onError; onComplete does nothing.
     */
    abstract class AttentionOrLikeObserver<T> implements Observer<T> {

        public boolean actionStatus;

        public AttentionOrLikeObserver() {
            actionStatus = false;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Using the current size as the key gives sequential keys, so append always adds at
            // the end: the first subscription is stored at 0, the next at 1.
            cancelableSparseArrayCompat.append(cancelableSparseArrayCompat.size(), d);
        }

        @Override
        public void onComplete() {
        }
    }


}
