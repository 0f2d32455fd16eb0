/*
 * Process-wide holder for the user's membership info, plus a loader for VIP goods. getInstance
 * keeps one instance and reloads the info when given a different non-empty user id. Member info is
 * fetched with getPayAssets; each JSON response becomes a BaseMessageReciver in
 * handleAttentionList, goes through RxUtils.schedulersTransformer, and its data.meta object is
 * parsed with Gson into MemberInfo, after which registered observers are notified. getMemberInfo
 * serves the cached value unless asked to refresh, and loginOut clears the cache and every
 * observer.
 */
package com.fenralia.app.newsmodule.pay;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class MemberUtils extends BaseController {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static MemberUtils memberUtils;
    private static final String TAG = MemberUtils.class.getSimpleName();
    /**
     * Written only by a refreshing getMemberInfo (from MemberInfo.getIs_vip), and set to false on
     * its failures and by loginOut; initMemberInfo leaves it as it was.
     */
    private boolean member = false;
    private MemberInfo memberInfo;
    private String userId;
    /**
     * Compared with System.currentTimeMillis(); it stays 0 until initMemberInfo parses a response,
     * so any check before then sees it as expired.
     */
    private float vip_time;
    private MemberInfoObservable memberInfoObservable = new MemberInfoObservable();

    private MemberUtils(String userId) {
        this.userId = userId;
        initMemberInfo(userId);
    }

    /**
     * Example: getInstance("a") creates the instance and loads "a"; a later getInstance("b")
     * reloads for "b", while getInstance("") or getInstance("b") again returns it without a
     * request.
     */
    public static synchronized MemberUtils getInstance(String userId) {
        if (memberUtils == null)
            memberUtils = new MemberUtils(userId);
        if (!TextUtils.isEmpty(userId) && !userId.equals(memberUtils.userId))
            memberUtils.initMemberInfo(userId);
        return memberUtils;
    }

    /**
     * No-op until an instance exists; no callback is given, so only registered observers hear the
     * result.
     */
    public static void refreshMemberInfo() {
        if (memberUtils != null)
            memberUtils.getMemberInfo(null, true);
    }

    /**
     * When vip_time has passed, which includes the initial 0, this starts a reload and never calls
     * the callback; otherwise it answers with the cached flag at once.
     */
    public void isMember(MemberCallback memberCallback) {
        if (vip_time < System.currentTimeMillis()) {
            initMemberInfo(userId);
        } else {
            memberCallback.isMember(member);
        }
    }

    /**
     * android.database.Observable rejects a null observer and one already registered by throwing,
     * and unregistering one that is not registered also throws.
     */
    public void registerMemberInfoObserver(MemberInfoObserver observer) {
        memberInfoObservable.registerObserver(observer);
    }

    public void unregisterMemberInfoObserver(MemberInfoObserver observer) {
        memberInfoObservable.unregisterObserver(observer);
    }

    /**
     * The callback always runs right away with the flag held at call time; a reload is started
     * only when vip_time has passed and userID is non-empty and differs from the stored id, and it
     * does not call the callback again.
     */
    public void isMember(MemberCallback memberCallback, String userID) {
        if (vip_time < System.currentTimeMillis() && !TextUtils.isEmpty(userID) && !userID.equals(userId))
            initMemberInfo(userID);
        memberCallback.isMember(member);
    }

    private void initMemberInfo(String userId) {
        // The id is stored before the request so later getInstance and isMember calls compare
        // against it.
        this.userId = userId;
        BaseObserver baseObserver = new BaseObserver<BaseMessageReciver>() {
            @Override
            public void onNext(BaseMessageReciver dataReciver) {
                Log.d(TAG, "jsonObject  " + dataReciver);
                // A false state is ignored and parse errors are only printed; onError is empty, so
                // a failed load leaves the earlier memberInfo and vip_time in place.
                if (!dataReciver.state)
                    return;
                try {
                    String data = dataReciver.orginData.getJSONObject("data").optString("meta");
                    Gson gson = new Gson();
                    memberInfo = gson.fromJson(data, MemberInfo.class);
                    // Observers are notified before vip_time is updated, so during onChanged
                    // vip_time still holds the previous value.
                    memberInfoObservable.notifyChanged();
                    vip_time = memberInfo.getVip_time();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };
        DataInvokeUtil.getLanmeLorApi().getPayAssets(userId)
                .compose(handleAttentionList())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(baseObserver);
    }

    /**
     * Shared by all three requests: each JSONObject is read into a new BaseMessageReciver; an
     * exception thrown by readFromJson inside map reaches the observer's onError.
     */
    private ObservableTransformer<JSONObject, BaseMessageReciver> handleAttentionList() {
        return new ObservableTransformer<JSONObject, BaseMessageReciver>() {
            @Override
            public ObservableSource<BaseMessageReciver> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, BaseMessageReciver>() {
                    @Override
                    public BaseMessageReciver apply(JSONObject jsonObject) throws Exception {
                        BaseMessageReciver orgin = new BaseMessageReciver();
                        orgin.readFromJson(jsonObject);
                        return orgin;
                    }
                });
            }
        };
    }

    /**
     * Serves the cached value only; no request is made.
     */
    public void getMemberInfo(MemberInfoCallback memberInfoCallback) {
        getMemberInfo(memberInfoCallback, false);
    }

    /**
     * The instance survives, but with userId empty any later getInstance with a non-empty id
     * reloads, and vip_time 0 makes the next isMember reload too; observers must register again.
     */
    public void loginOut() {
        this.memberInfo = null;
        this.member = false;
        this.userId = "";
        this.vip_time = 0;
        memberInfoObservable.unregisterAll();
    }

    /**
     * The synchronized lock covers only starting the request, not its asynchronous callbacks. A
     * refresh reports a false state or a parse error through onFailed, sets member to false on
     * parse errors and network errors, and leaves vip_time untouched. Without refresh, a null
     * callback returns at once and a missing cache is reported as onFailed with a message.
     */
    public synchronized void getMemberInfo(MemberInfoCallback memberInfoCallback, boolean refresh) {
        if (refresh) {
            BaseObserver baseObserver = new BaseObserver<BaseMessageReciver>() {
                @Override
                public void onNext(BaseMessageReciver dataReciver) {
                    Log.d(TAG, "getMemberInfo onNext ");
                    if (!dataReciver.state) {
                        if (memberInfoCallback != null)
                            memberInfoCallback.onFailed(dataReciver);
                        return;
                    }
                    try {
                        String data = dataReciver.orginData.getJSONObject("data").optString("meta");
                        Gson gson = new Gson();
                        memberInfo = gson.fromJson(data, MemberInfo.class);
                        memberInfoObservable.notifyChanged();
                        member = memberInfo.getIs_vip();
                        if (memberInfoCallback != null)
                            memberInfoCallback.onSuccess(memberInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        member = false;
                        if (memberInfoCallback != null)
                            memberInfoCallback.onFailed(dataReciver);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    member = false;
                    if (memberInfoCallback != null)
                        memberInfoCallback.onFailed(e);
                }
            };
            DataInvokeUtil.getLanmeLorApi().getPayAssets(userId)
                    .compose(handleAttentionList())
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(baseObserver);
        } else {
            if (memberInfoCallback == null)
                return;
            if (memberInfo == null)
                memberInfoCallback.onFailed("memberInfo is null");
            else
                memberInfoCallback.onSuccess(memberInfo);
        }
    }

    public void getVipGoods(VipGoodsCallback vipGoodsCallback) {
        // An empty cps_id is passed through to getVipGoods unchanged.
        getVipGoods(vipGoodsCallback, "");
    }

    /**
     * The whole data field, not data.meta, is parsed into VipGoods. A false state fails with the
     * server message, a parse error with an empty string, and a transport error with the exception
     * message; with a null callback the request still runs and its result is dropped. Cached
     * member state is not changed.
     */
    public void getVipGoods(VipGoodsCallback vipGoodsCallback, String cps_id) {
        BaseObserver baseObserver = new BaseObserver<BaseMessageReciver>() {
            @Override
            public void onNext(BaseMessageReciver dataReciver) {
                Log.e(TAG, "jsonObject  " + dataReciver);
                if (vipGoodsCallback != null) {
                    try {
                        if (dataReciver.state) {
                            String data = dataReciver.orginData.optString("data");
                            Gson gson = new Gson();
                            VipGoods messageReceiver = gson.fromJson(data, VipGoods.class);
                            vipGoodsCallback.onSuccess(messageReceiver);
                        } else {
                            vipGoodsCallback.onFailed(dataReciver.message);
                            Log.d(TAG, "getVipGoods state is false");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        vipGoodsCallback.onFailed("");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "getVipGoods onError");
                if (vipGoodsCallback != null)
                    vipGoodsCallback.onFailed(e.getMessage());
                e.printStackTrace();
            }
        };
        DataInvokeUtil.getLanmeLorApi().getVipGoods(cps_id)
                .compose(handleAttentionList())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(baseObserver);
    }

    public interface MemberCallback {
        void isMember(boolean member);
    }

    public interface MemberInfoObserver {
        void onChanged(MemberInfo memberInfo);
    }

    /**
     * Iterates from the end so an observer that unregisters itself inside onChanged does not shift
     * the ones still to be called; each receives the current memberInfo.
     */
    private class MemberInfoObservable extends android.database.Observable<MemberInfoObserver> {
        public void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged(memberInfo);
            }
        }
    }


    public interface MemberInfoCallback {
        void onSuccess(MemberInfo memberInfo);

        void onFailed(Object o);
    }

    public interface VipGoodsCallback {
        void onSuccess(VipGoods messageReceiver);

        void onFailed(Object o);
    }
}
