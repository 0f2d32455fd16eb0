/*
 * Provides a single shared entry point for the app's server calls: templates, channels, login and
 * registration, and live rooms. Each public request method takes the matching Observable from the
 * LiveApi service, applies the shared RxSchedulers transformer, and subscribes a
 * BaseSubscriberCallBack that forwards the result to the caller's BaseCallBack. Every resulting
 * Subscription goes into one shared CompositeSubscription, so unSubscribe() cancels all requests
 * still in flight at once. getInstance must be called first, because it stores the application
 * context that the private constructor hands to LiveApi.
 */
package com.dorvimex.flive.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dorvimex.flive.api.LiveApi;
import com.dorvimex.flive.api.RxSchedulers;
import com.dorvimex.flive.base.BaseCallBack;
import com.dorvimex.flive.base.BaseMain;
import com.dorvimex.flive.base.BaseSubscriberCallBack;
import com.dorvimex.flive.model.ChannelDetail;
import com.dorvimex.flive.model.ChannelInfo;
import com.dorvimex.flive.model.LivingPeopleItem;
import com.dorvimex.flive.model.ResponseList;
import com.dorvimex.flive.model.Room;
import com.dorvimex.flive.model.RoomDetail;
import com.dorvimex.flive.model.RoomId;
import com.dorvimex.flive.model.TemplateItem;
import com.dorvimex.flive.model.UserInfo;
import com.dorvimex.flive.model.UserLogin;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * <h3>FLApiManager</h3>
 * 网络请求管家
 * <p/>
 */

public class FLApiManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FLApiManager instance;
    // ApplicationContext
    private static Context appContext;
    /**
     * Shared by every request made through this instance. It is created lazily and set back to
     * null by unSubscribe, so cancelling affects every caller of the singleton, not just one
     * screen.
     */
    protected CompositeSubscription subscriptions;
    /**
     * Set once in init() from the stored application context and used by every request method.
     */
    private LiveApi apiService;


    private FLApiManager() {
        init();
    }

    /**
     * Reads the static appContext, so it works only after getInstance has assigned that field.
     */
    private void init() {
        apiService = LiveApi.getInstance(appContext);
    }

    /**
     * Only the first call's context is kept, converted to its application context, and later
     * contexts are ignored. The context must be non-null on that first call, because
     * getApplicationContext is called on it before any instance exists.
     */
    public static FLApiManager getInstance(Context context) {
        if (null == appContext) {
            appContext = context.getApplicationContext();
        }
        // First unsynchronized check skips locking once the instance exists; the second check
        // inside the lock stops two racing threads from each building one.
        if (instance == null) {
            synchronized (FLApiManager.class) {
                if (instance == null) {
                    instance = new FLApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the composite on demand, so a request made after unSubscribe() gets a fresh
     * container.
     */
    protected void addSubscription(Subscription subscription) {

        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * 取消订阅
     */
    public void unSubscribe() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            // Dropping the reference matters: in RxJava 1, an unsubscribed CompositeSubscription
            // immediately unsubscribes anything added later. Reusing it would cancel every new
            // request at once.
            subscriptions = null;
        }
    }

    /**
     * Selects which room attribute updateLiveRoom changes; LiveApi receives the constant itself.
     */
    public enum FLEditLiveRoom {
        LIVE_ROOM_NAME,//直播间名称
        LIVE_ROOM_USE_SWITCH//直播间使用开关
    }

    /**
     * Device type passed to editChannel; PHONE (code 1) is the only choice.
     */
    public enum DEVICE_TYPE {
        PHONE(1);//手机

        int value = 1;


        DEVICE_TYPE(int value) {
            this.value = value;
        }

        /**
         * Every input, known or not, yields PHONE, e.g. valueOf(7) returns PHONE.
         */
        public static DEVICE_TYPE valueOf(int value) {
            switch (value) {
                case 1:
                    return PHONE;
                default:
                    return PHONE;
            }
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * 频道管理：
     */

    public void getPrivateTemplateList(BaseCallBack<BaseMain<ResponseList<List<TemplateItem>>>> back) {//获取私有模板列表
        // This chain is the pattern every plain request below repeats: build the call, apply the
        // shared schedulers, wrap the caller's callback, then register the subscription so
        // unSubscribe() can cancel it.
        Subscription subscription = apiService.getPrivateTemplateList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack(back));
        addSubscription(subscription);
    }

    public void getTemplateList(int page, int pagesize, BaseCallBack<BaseMain<ResponseList<List<TemplateItem>>>> back) {//获取预置模板列表
        Subscription subscription = apiService.getTemplateList(page, pagesize)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack(back));
        addSubscription(subscription);
    }

    public void deleteChannel(String channel_no, BaseCallBack<BaseMain<RoomId>> baseCallBack) {//删除频道
        Subscription subscription = apiService.deleteChannel(channel_no)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack(baseCallBack));
        addSubscription(subscription);
    }

    public void editChannel(String channel_no, String channel_name, DEVICE_TYPE device_type, LivingPeopleItem lives, BaseCallBack<BaseMain<RoomId>> baseCallBack) {//修改频道
        // The LiveApi call takes device_type before channel_name, the reverse of this method's
        // parameter order.
        Subscription subscription = apiService.editChannel(channel_no, device_type, channel_name, lives)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack(baseCallBack));
        addSubscription(subscription);
    }

    public void channelDetail(String channel_no, BaseCallBack<BaseMain<ChannelDetail>> baseCallBack) {//频道详情
        Subscription subscription = apiService.channelDetail(channel_no)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack(baseCallBack));
        addSubscription(subscription);
    }

    public void addChannel(String channel_name, BaseCallBack<BaseMain<ChannelInfo>> baseCallBack) {//添加频道
        Subscription subscription = apiService.addChannel(channel_name)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack(baseCallBack));
        addSubscription(subscription);
    }

    /**
     * Unlike the plain requests, the caller's callback is wrapped so the returned user info is
     * saved through LiveApi.saveUserInfo before the caller sees success. The other events are
     * passed on unchanged.
     */
    public void login(String username, String password, final BaseCallBack<BaseMain<UserLogin>> callBack) {
        Subscription subscription = apiService.login(username, password)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack<BaseMain<UserLogin>>(new BaseCallBack<BaseMain<UserLogin>>() {
                    @Override
                    public void onSuccess(BaseMain<UserLogin> userLoginBaseMain) {
                        // The user info is saved only when both the response and its params exist.
                        // onSuccess is still forwarded either way, including with a null response.
                        if (userLoginBaseMain != null && userLoginBaseMain.getParams() != null) {
                            UserInfo userInfo = userLoginBaseMain.getParams().getUser_info();
                            LiveApi.saveUserInfo(userInfo);
                        }
                        callBack.onSuccess(userLoginBaseMain);
                    }

                    @Override
                    public void onBegined() {
                        // Runs the base class's onBegined behaviour before notifying the caller.
                        super.onBegined();
                        callBack.onBegined();
                    }

                    @Override
                    public void onError(String message) {
                        callBack.onError(message);
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }

                    @Override
                    public void tips(int code, String msg) {

                        callBack.tips(code, msg);
                    }
                }));
        addSubscription(subscription);
    }

    public void getMobileVerify(String mobile, int type, BaseCallBack<BaseMain<String>> baseCallBack) {//请求验证码接口
        Subscription subscription = apiService.getMobileVerify(mobile, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack<BaseMain<String>>(baseCallBack));
        addSubscription(subscription);
    }

    /**
     * The server returns params as a JSON string here, so the wrapper parses it with fastjson into
     * a UserLogin and rebuilds a typed BaseMain for the caller. Unlike login, no user info is
     * saved. Every forwarding step checks callBack for null, so passing null just sends the
     * request.
     */
    public void registerOtherAccount(String channel, String unionid, String access_token, String nickname, String headimgurl, String mobile, String pwd, String code, String name, final BaseCallBack<BaseMain<UserLogin>> callBack) {//第三方账号注册
        Subscription subscription = apiService.registerOtherAccount(channel, unionid, access_token, nickname, headimgurl, mobile, pwd, code, name)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack<>(new BaseCallBack<BaseMain<String>>() {
                    @Override
                    public void onSuccess(BaseMain<String> stringBaseMain) {
                        // Only code 10000 reaches the caller's onSuccess. Any other code arriving
                        // through onSuccess is dropped silently, with no error or tips call made
                        // here.
                        if (stringBaseMain.getCode() == 10000) {
                            if (callBack != null) {
                                BaseMain<UserLogin> userLoginBaseMain = new BaseMain<UserLogin>();
                                // Only params and code are copied into the new BaseMain; any other
                                // fields of the raw response are not carried over.
                                userLoginBaseMain.setParams(JSON.parseObject(stringBaseMain.getParams(), UserLogin.class));
                                userLoginBaseMain.setCode(stringBaseMain.getCode());
                                callBack.onSuccess(userLoginBaseMain);
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (callBack != null) {
                            callBack.onError(message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callBack != null) {
                            callBack.onCompleted();
                        }
                    }

                    @Override
                    public void tips(int code, String msg) {
                        if (callBack != null) {
                            callBack.tips(code, msg);
                        }
                    }

                    @Override
                    public void onBegined() {
                        if (callBack != null) {
                            callBack.onBegined();
                        }
                    }
                }));
        addSubscription(subscription);
    }

    /**
     * Works like login, but before saving it also copies the session id and the first group's code
     * and name from the response into the UserInfo.
     */
    public void loginOtherItem(String channel, String unionid, String access_token, String nickname, final BaseCallBack<BaseMain<UserLogin>> callBack) {
        Subscription subscription = apiService.loginOtherItem(channel, unionid, access_token, nickname)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack<BaseMain<UserLogin>>(new BaseCallBack<BaseMain<UserLogin>>() {
                    @Override
                    public void onSuccess(BaseMain<UserLogin> userLoginBaseMain) {
                        if (userLoginBaseMain != null && userLoginBaseMain.getParams() != null) {
                            UserInfo userInfo = userLoginBaseMain.getParams().getUser_info();
                            // If user_info is missing, nothing is saved, but onSuccess is still
                            // forwarded.
                            if (userInfo != null) {
                                // Only index 0 is used. For example, with two groups, the first
                                // group's code and name are stored and the second is ignored; a
                                // null or empty group list leaves those fields untouched.
                                if (userLoginBaseMain.getParams().getGroup_info() != null && !userLoginBaseMain.getParams().getGroup_info().isEmpty()) {
                                    userInfo.setGroup_code(userLoginBaseMain.getParams().getGroup_info().get(0).getGroup_code());
                                    userInfo.setGroup_name(userLoginBaseMain.getParams().getGroup_info().get(0).getGroup_name());
                                }
                                // The session id comes from the login params, not from user_info,
                                // so it has to be copied in before saving.
                                userInfo.setSession_id(userLoginBaseMain.getParams().getSession_id());
                                LiveApi.saveUserInfo(userInfo);
                            }
                        }
                        callBack.onSuccess(userLoginBaseMain);
                    }

                    @Override
                    public void onBegined() {
                        super.onBegined();
                        callBack.onBegined();
                    }

                    @Override
                    public void onError(String message) {
                        callBack.onError(message);
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }

                    @Override
                    public void tips(int code, String msg) {

                        callBack.tips(code, msg);
                    }
                }));
        addSubscription(subscription);
    }

    /**
     * ------------------------------------------------------------------------------------
     * 直播管理
     */

    public void liveRoomList(int pagenum, int pagesize, String channel_no, BaseCallBack<BaseMain<ResponseList<List<Room>>>> baseCallBack) {//直播间列表
        // pagenum and pagesize go to the server unchanged; no range checks are made here.
        Subscription subscription = apiService.liveRoomList(pagenum, pagesize, channel_no)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack(baseCallBack));
        addSubscription(subscription);
    }

    public void myLiveRoomList(int pagenum, int pagesize, String channel_no, BaseCallBack<BaseMain<ResponseList<List<Room>>>> baseCallBack) {//我的直播间列表
        // Takes the same paging and channel arguments as liveRoomList but calls a separate LiveApi
        // endpoint.
        Subscription subscription = apiService.myLiveRoomList(pagenum, pagesize, channel_no)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack(baseCallBack));
        addSubscription(subscription);
    }

    public void deleteRoom(String live_id, BaseCallBack<BaseMain<RoomId>> baseCallBack) {//删除直播间
        Subscription subscription = apiService.deleteRoom(live_id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack(baseCallBack));
        addSubscription(subscription);
    }

    /**
     * The room detail is requested by live_id and delivered as a BaseMain wrapping a RoomDetail.
     */
    public void liveRoomDetail(String live_id, BaseCallBack<BaseMain<RoomDetail>> baseCallBack) {//根据ID请求房间信息
        Subscription subscription = apiService.liveRoomDetail(live_id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack(baseCallBack));
        addSubscription(subscription);

    }

    /**
     * Returns the live staff list for one channel; editChannel accepts one such LivingPeopleItem
     * as its lives argument.
     */
    public void peopleByChannel(String channel_no, BaseCallBack<BaseMain<ResponseList<List<LivingPeopleItem>>>> baseCallBack) {//根据频道请求直播人员列表
        Subscription subscription = apiService.peopleByChannel(channel_no)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack(baseCallBack));
        addSubscription(subscription);
    }

    /**
     * One endpoint covers both edits: editLiveRoomType says whether newText is the room's new name
     * or its use-switch value, and both are passed to LiveApi as given.
     */
    public void updateLiveRoom(FLEditLiveRoom editLiveRoomType, String live_id, String newText, BaseCallBack<BaseMain<String>> baseCallBack) {//修改直播间名称或使用开关
        Subscription subscription = apiService.updateLiveRoom(editLiveRoomType, live_id, newText)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack(baseCallBack));
        addSubscription(subscription);
    }

    /**
     * The new room is built from content_id, and the response carries the new room's RoomId.
     */
    public void createLiveRoom(String content_id, BaseCallBack<BaseMain<RoomId>> baseCallBack) {//创建直播间
        Subscription subscription = apiService.createLiveRoom(content_id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack(baseCallBack));
        addSubscription(subscription);
    }

}
