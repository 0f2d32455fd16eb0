/*
 * Base home activity that runs app-wide startup work around a sliding-menu screen whose content
 * subclasses build in init(). onCreate registers with EventBus, starts the location service,
 * requests a location and syncs login-dependent caches. The first onResume then calls showView,
 * which runs init() and initMenu() once (guarded by flag); 1.5 s later delayCall registers the
 * general, Home-key, network, audio and update receivers, starts statistics and, for
 * MultipleDexApplication, checks for updates. Location fixes and login changes arrive as EventBus
 * events and feed global config and shared singletons. Back presses go through onKeyDown either to
 * closing the menu or to the two-press exit in exitBy2Click.
 */
package com.fenralia.app.appfactory.activity.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.SharedPreferencesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.torvarex.project.shanshipin.bean.OnVideoPause;
import com.torvarex.project.shanshipin.bean.OnVideoResume;
import com.torvarex.sydst.ISydstProvider;
import com.quaroTo.ReportManager;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenralia.app.SdkRun;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.dexapplication.AppInit;
import com.fenralia.app.appfactory.dialog.DialogUtils;
import com.fenralia.app.appfactory.fragment.home.NewUserCenterHomeFragment;
import com.fenralia.app.appfactory.model.RedEnvelopeListData;
import com.fenralia.app.appfactory.utils.UpdateConfigs;
import com.fenralia.app.appfactory.utils.UserAgreementUtils;
import com.fenralia.app.assembly.broadcast.NetStatusBroadcast;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils;
import com.fenralia.app.collection.CollectionManager;
import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.interactsdk.model.AmbushDetail;
import com.fenralia.app.interactsdk.ui.iview.InteractDataIView;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.eventbus.mdoel.WeatherRefreshEvent;
import com.fenralia.app.model.interfaces.IInteractTrigger;
import com.fenralia.app.model.interfaces.ILocation;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.KunMingXinHuaSDK;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.broadcast.AudioBackgroundBroad;
import com.fenralia.app.newsmodule.broadcast.AudioVodBroadcast;
import com.fenralia.app.newsmodule.fragment.ugc.CameraToolsKt;
import com.fenralia.app.newsmodule.fragment.ugc.publish.LiveAvPublishActivity;
import com.fenralia.app.newsmodule.utils.AudioFloatWinUtils;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.location.LocationService;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.broadcast.GeneralBroadcast;
import com.fenralia.app.reslib.broadcast.HomeBtnReciver;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.GlobalSwitch;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.StatisticUtil;
import com.fenralia.app.spider.SpiderCollection;
import com.fenralia.app.support.SupportManager;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.datacollect.collect.config.DataCollectConfig;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the handle for both GeneralBroadcast and NetStatusBroadcast, whose receivers call back
 * into broadcastRecivehandle and netstatusChange once delayCall has registered them.
 */
public abstract class AbstractHomeActivity extends SlidingFragmentActivity4ChangeTheme implements
        GeneralBroadcast.BroadcastReciveHandle, NetStatusBroadcast.NetStatusHandle, IInteractTrigger, InteractDataIView {

    static {
        // Runs once when the class is loaded, before any home instance exists, so FloatButtonGroup
        // already has ComponentClickUtils as its click class when the first screen is built.
        FloatButtonGroup.ComponentClickClass = ComponentClickUtils.class;
    }

    /**
     * Created in initBroadcaseReciver and unregistered in finish(); it stays null until delayCall
     * has run.
     */
    protected GeneralBroadcast broadcast;
    /**
     * Registered with the system context, not the local broadcast manager, in
     * initHomeBtnBroadCast.
     */
    protected HomeBtnReciver homeBtnReciver;

    /**
     * System-registered receiver for connectivity changes and the custom NetStatusCheck action;
     * its handle is this activity.
     */
    NetStatusBroadcast netStatusBroadcast;


    /**
     * Local receiver for ShowAction and HideAction. It stays null until initAudioFloatWin runs,
     * which is why onDestroy checks it before unregistering.
     */
    AudioBackgroundBroad audioActionBroad;

    /**
     * Float-window helper shared by the audio receivers and onWindowFocusChanged; the focus
     * handler skips its work while this is still null.
     */
    AudioFloatWinUtils audioFloatWinUtils;

    /**
     * Builds the subclass's content; called from showView, whose flag limits it to one run per
     * instance, and always before initMenu.
     */
    abstract void init();

    /**
     * The same listener instances are attached for both the open and close phases in initMenu.
     */
    MenuOpenListener openedListener = new MenuOpenListener();
    MenuCloseListener closeListener = new MenuCloseListener();
    /**
     * Registered on the local broadcast manager for the updateapps action in initUpdateReciver and
     * removed in onDestroy; each broadcast re-runs the post-update info step.
     */
    BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.i("test", "update brodcast onReceive:l?");
            new UpdateConfigs(AbstractHomeActivity.this).updateInfoAfter(AbstractHomeActivity.this);
        }
    };

    /**
     * Handles both the start and the end of a menu open, so the mask is shown and checkUser may
     * run twice for one open.
     */
    class MenuOpenListener implements SlidingMenu.OnOpenListener, SlidingMenu.OnOpenedListener {

        @Override
        public void onOpened() {
            mSliding.showMask();
            checkUser();
        }

        @Override
        public void onOpen() {
            mSliding.showMask();
            checkUser();
        }
    }

    /**
     * Mirrors MenuOpenListener: the mask is hidden at both the start and the end of a close.
     */
    class MenuCloseListener implements SlidingMenu.OnClosedListener, SlidingMenu.OnCloseListener {

        @Override
        public void onClose() {
            mSliding.hideMask();
        }

        @Override
        public void onClosed() {
            mSliding.hideMask();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps registration
        // to one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // ARouter returns null when no provider is registered; addShunYiOpenApp and
        // AddShunYiFinish both skip their calls in that case.
        iSydstProvider = ARouter.getInstance().navigation(ISydstProvider.class);
        // the location service posts its fixes to onLocation while the home runs
        startService(new Intent(this, LocationService.class).putExtra(LocationService.LOCATION_SWITCH_KEY, true));

        // Passes no callback, so nothing in this method reacts to the result of this request.
        PermissionUtil.INSTANCE.getLocation(this, null);
        // Posted on the root view's queue 500 ms later; the statistic reads longitude, latitude
        // and address from AppFactoryGlobalConfig at that moment, so it carries whatever location
        // has been stored by then.
        mRootView.postDelayed(() -> addShunYiOpenApp(), 500);
        // Called directly with null to sync caches with the current login state at startup; the
        // handler never reads its argument, so null is accepted.
        onLoginEvent(null);
    }

    /**
     * When posted from the main thread EventBus delivers this on a background thread. Only GPS or
     * network fixes are kept; any other location type leaves the stored location and the collected
     * coordinates unchanged.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLocation(BDLocation bdLocation) {
        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
            AppFactoryGlobalConfig.location = bdLocation;
            // 添加 经纬度数据
            DataCollectConfig.getConfig().setLatitude(bdLocation.getLatitude()+"");
            DataCollectConfig.getConfig().setLongitude(bdLocation.getLongitude()+"");
        }
    }

    /**
     * Logged in: reloads the followed list and the user's collection. Logged out: resets the
     * collection, clears the support and status maps and marks SpiderKit as not initialised.
     * Called from onCreate it runs on the main thread; posted from the main thread EventBus moves
     * it to a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLoginEvent(LoginEvent event) {
        if (UserInfo.isLogin(this)) {
            SpiderKit.INSTANCE.getMyAttentionList(this);
            CollectionManager.INSTANCE.getMyCollection(this);
        } else {
            CollectionManager.INSTANCE.reset(); // 重置收藏
            SpiderKit.INSTANCE.setInit(false);
            SupportManager.INSTANCE.getSupportsMap().clear();
            SpiderCollection.INSTANCE.getStatusMap().clear();
        }
    }

    //app运行过程中检查用户协议更新
    private void checkUserAgreementRead() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (userInfo.isLogin()) {
            DataInvokeUtil.getLanmeLorApi().getPrivacyPolicy().compose(RxUtils.schedulersTransformer()).subscribe(new Observer<JSONObject>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JSONObject jsonObject) {
                    Log.d(TAG, "checkUserAgreementRead success");
                    boolean state = jsonObject.optBoolean("state");
                    if (state) {
                        // Catches failures from the JSON reads and date formatting, such as data
                        // without a meta object, so a bad response only prints a stack trace.
                        try {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                JSONObject meta = data.optJSONObject("meta");
                                String privacyContent = meta.optString("privacy");
                                String extime = meta.optString("extime");
                                if (TextUtils.isEmpty(privacyContent) || TextUtils.isEmpty(extime)) {
                                    Log.e(TAG, "checkUserAgreementRead success but privacy or privacy is null");
                                    return;
                                }
                                //保存的已读的用户协议时间
                                String agreeTimeStr = UserAgreementUtils.getInstance(getApplication()).getAgreeTime() + "";
                                // Gives the saved agree time and the current time one shared
                                // format before they are compared with extime.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                if (!TextUtils.isEmpty(agreeTimeStr)) {
                                    // The stored agree time is read as epoch milliseconds; if it
                                    // does not parse as a long, agreeTimeStr keeps the raw text
                                    // produced above.
                                    try {
                                        agreeTimeStr = formatter.format(Long.valueOf(UserAgreementUtils.getInstance(getApplication()).getAgreeTime()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                String nowTimeStr = formatter.format(new Date());
                                Log.d(TAG, "checkUserAgreementRead success extime:: " + extime + "  nowTime:: " + nowTimeStr + "  agreeTime:: " + agreeTimeStr);

                                // The new policy text is stored with saveData before the dialog is
                                // shown, whether or not the user then accepts.
                                if (UserAgreementUtils.compareDate(agreeTimeStr, extime) < 0
                                        && UserAgreementUtils.compareDate(extime, nowTimeStr) < 0) {
                                    UserAgreementUtils.getInstance(getApplication()).saveData(privacyContent);
                                    DialogUtils.showUserAgreementDialog(AbstractHomeActivity.this, privacyContent);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Log.e(TAG, "checkUserAgreementRead onError " + e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Only for logged-in users. Fetches the user's red-packet list and shows the dialog only when
     * the parsed data has a non-empty meta list; a null or empty result returns silently and a
     * Gson failure is only logged.
     */
    private void checkRedEnvelope() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (userInfo.isLogin()) {
            DataInvokeUtil.getLanmeLorApi().redPacketList(userInfo.getUserid(), 0, 1, 10).compose(RxUtils.schedulersTransformer()).subscribe(new Observer<JSONObject>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JSONObject jsonObject) {
                    boolean state = jsonObject.optBoolean("state");
                    if (state) {
                        String dataStr = jsonObject.optString("data");
                        try {
                            RedEnvelopeListData redEnvelopeListData = new Gson().fromJson(dataStr, RedEnvelopeListData.class);
                            if (redEnvelopeListData == null || redEnvelopeListData.getMeta() == null || redEnvelopeListData.getMeta().size() == 0) {
                                return;
                            }
                            DialogUtils.showRedEnvelopeDialog(AbstractHomeActivity.this, redEnvelopeListData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "checkRedEnvelope onNext error");
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Log.d(TAG, "checkRedEnvelope onError  " + e);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Runs 1.5 s after the first showView. Each display switch is on when its server config value
     * is above 0, so 0 or a negative value turns it off. Receivers are registered only here, so
     * broadcasts sent before this point are not received by them.
     */
    void delayCall() {

        GlobalSwitch.allowShowHitCount = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getShow_hit_count() > 0;
        GlobalSwitch.allowShowInteractionCount = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getShow_interaction_count() > 0;
        GlobalSwitch.allowShowPublishDate = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getShow_publish_date() > 0;
        GlobalSwitch.allowShowSource = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getShow_source() > 0;
        GlobalSwitch.allowShowComment = AppFactoryGlobalConfig.getAppServerConfigInfo(this).isAllowShowComment();
        initBroadcaseReciver();
        initHomeBtnBroadCast();
        initNetStatusBroad();
        initAudioFloatWin();
        initStatistic();

        // Update checks apply only when the application class's simple name is
        // MultipleDexApplication; the same test gates the two-press exit in onKeyDown.
        if ("MultipleDexApplication".equals(this.getApplication().getClass().getSimpleName())) {
            checkIsNeedUpdate();
        }
        initUpdateReciver();
        // The prompt is scheduled only while notifications are disabled, and showOpenPushDialog
        // then applies its own first-open and interval rules.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showOpenPushDialog();
                }
            }, 3000); // 3秒后显示 开启推送权限的提示框
        }
        // 初始化昆明新华社 SDK
        if (KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKApplication() != null) {
            KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKApplication().init(getApplication());
        }
    }

    /**
     * Local registration, so this receiver hears only broadcasts sent through
     * LocalBroadcastManager in this process.
     */
    final void initUpdateReciver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenralia.app.chinalmcloud.updateapps");
        LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateReceiver,
                intentFilter);
    }

    /**
     * is_force equal to 1 shows the forced update regardless of version; any other value shows the
     * non-forced update only if isNeedUpdate returns true for the configured Android version.
     */
    final void checkIsNeedUpdate() {
        UpdateConfigs updateConfigs = new UpdateConfigs(this);
        AppFactoryGlobalConfig.ServerAppConfigInfo appConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
        if (appConfigInfo.getIs_force() == 1) {
            updateConfigs.forceUpdateInfo(this, true);
        } else {
            if (updateConfigs.isNeedUpdate(appConfigInfo.getAndroid_update_versio())) {
                updateConfigs.forceUpdateInfo(this, false);
            }
        }
    }

    protected final void initStatistic() {
        StatisticUtil.callStartStatistic(getApplicationContext());
        StatisticUtil.callFirstOpenStatistic(this.getApplicationContext());
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when system dialogs close,
     * including on Home and recent-apps key presses.
     */
    void initHomeBtnBroadCast() {
        homeBtnReciver = new HomeBtnReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.registerReceiver(homeBtnReciver, filter);
    }

    protected final void initXGPush() {


    }

    /**
     * True for 1 s after a back press has left fullscreen video; while set, exitBy2Click ignores
     * further presses.
     */
    boolean isOutFull = false;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with a menu open only closes the menu. With the menu closed and the
        // MultipleDexApplication class, the press goes to exitBy2Click and false is returned
        // without calling super, so the superclass's back handling is skipped; every other case
        // goes to super.
        if (!isHigh && keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSliding.isMenuShowing()) {
                mSliding.showContent();
                return true;
            } else {
                if ("MultipleDexApplication".equals(this.getApplication().getClass().getSimpleName())) {
                    this.exitBy2Click();
                    return false;
                } else return super.onKeyDown(keyCode, event);
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Set by the first back press and cleared by a timer 2 s later; a second press while it is set
     * exits the app.
     */
    private boolean isExit;

    /**
     * 双击退出程序
     */
    protected final void exitBy2Click() {
        // Example: during fullscreen video a press sends the exit-fullscreen broadcast and ignores
        // presses for 1000 ms. Otherwise presses at 0 s and 1.5 s exit the app, while presses at 0
        // s and 2.5 s each just show the toast.
        if (isOutFull) return;
        if (MultiUtils.isFull) {
            isOutFull = true;
            sendOutFull();
            new Timer().schedule(new TimerTask() {

                @Override
                public void run() {
                    isOutFull = false;
                }
            }, 1000);
            return;
        }
        // When the launching intent has HOME_ARGS_FROM_BENXI set to true, one press finishes the
        // activity with no toast and no process kill.
        if (this.getIntent().getBooleanExtra("HOME_ARGS_FROM_BENXI", false)) {
            finish();
            return;
        }
        Timer tExit = null;
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();


            tExit = new Timer();
            // The TimerTask runs on the timer's own thread and only resets the flag.
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);

        } else {
            // The activity finishes first; 100 ms later the task reports the kill through
            // AnalysisUtils and ends the process with killProcess.
            finish();
            TimerTask killTask = new TimerTask() {
                @Override
                public void run() {
                    AnalysisUtils.killAppAnalysis(AbstractHomeActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    AddShunYiFinish();
                    ReportManager.getInstance().app_closed("退出app", AbstractHomeActivity.this.getLocalClassName());
                    System.exit(0);

                }
            };
            Timer timer = new Timer();
            timer.schedule(killTask, 100);

        }
    }

    // 添加顺意开启应用
    private ISydstProvider iSydstProvider;

    /**
     * Identifies the session by the user id when logged in and by the device IMEI otherwise, and
     * queues the statistic call through SdkRun.addTask.
     */
    private void addShunYiOpenApp() {
        if (iSydstProvider != null) {
            UserInfo info = UserInfo.getUserInfo(this);
            SdkRun.addTask(() -> {
                iSydstProvider.statisticsLogin(info.isLogin() ? info.getUserid() : DeviceInfo.getDeviceInfo(this).getMobileIMEI(), AppFactoryGlobalConfig.getLongitude(), AppFactoryGlobalConfig.getLatitude(), AppFactoryGlobalConfig.getAddressStr());
            });
        }
    }

    private void AddShunYiFinish() {
        if (iSydstProvider != null) {
            iSydstProvider.statisticsLogout();
        }
    }

    /**
     * Local broadcast of the MultiUtils.outFullbord action, sent by exitBy2Click while video is
     * fullscreen.
     */
    protected final void sendOutFull() {
        Intent intent = new Intent();
        intent.setAction(MultiUtils.outFullbord);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void broadcastRecivehandle(Intent intent) {
        if (mSliding == null) return;
        if ("CloseLeftMenu".equals(intent.getAction())) {
            if (mSliding.isMenuShowing()) {
                mSliding.toggle();
            }
        } else if ("CloseRightMenu".equals(intent.getAction())) {
            if (mSliding.isMenuShowing()) {
                mSliding.toggle();
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * For a logged-in user whose left menu is a NewUserCenterHomeFragment, refreshes the shown
     * user info and sets its menu state to true each time the menu opens.
     */
    private void checkUser() {
        if (UserInfo.getUserInfo(this).isLogin()) {
            if (leftMenu instanceof NewUserCenterHomeFragment) {
                if (leftMenu != null) {
                    NewUserCenterHomeFragment fragment = (NewUserCenterHomeFragment) leftMenu;
                    fragment.refreshUserInfo();
                    fragment.setMenu(true);
                }
            }
        }
    }

    public void changedTheme(int currentTheme, int fontSize) {

    }

    @Override
    public void finish() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcast);
        super.finish();
    }

    /**
     * Called from showView after init(), and returns early while mSliding is null. Frames 2, 3, 5
     * and 22 let the menu be dragged open from the edge (TOUCHMODE_MARGIN); every other frame
     * turns swipe-to-open off (TOUCHMODE_NONE).
     */
    protected void initMenu() {
        if (mSliding == null) return;
        mSliding.setOnOpenedListener(openedListener);
        mSliding.setSecondaryOnOpenListner(openedListener);
        mSliding.setOnCloseListener(closeListener);
        mSliding.setOnClosedListener(closeListener);

        String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getFrame();
        boolean isMagazine = "3".equals(frame) || "2".equals(frame) || "5".equals(frame) || "22".equals(frame);
        if (isMagazine) {//杂志，图片
            mSliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        } else {
            mSliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
        int offsetRes = R.dimen.slidingmenu_offset;
        mSliding.setBehindOffsetRes(offsetRes);
        mSliding.setFadeDegree(0.35f);
        mSliding.setFitsSystemWindows(getFitSystemWindow());
        mSliding.setFadeEnabled(false);
        // Fitting of system windows and the attach call both follow getFitSystemWindow, and
        // attachToActivity receives its inverse.
        mSliding.attachToActivity(this, SlidingMenu.SLIDING_CONTENT, !getFitSystemWindow());
        mSliding.setMenu(R.layout.sliding_frameleft);
        float params = AppFactoryGlobalConfig.oldStyle ? 0.25f : 0.25f;
        //偏移量
        mSliding.setBehindOffset(params);

    }

    protected final boolean isArable() {
        Configuration newConfig = this.getResources().getConfiguration();//获得设置对象
        String language = this.getResources().getString(R.string.language_arabic);//获得res资源对象

        return Utility.isBirdLanguageConfig(this);
    }

    /**
     * Registers on the local manager for the menu and weather actions; deliveries come back
     * through broadcastRecivehandle via the handle field.
     */
    protected void initBroadcaseReciver() {
        broadcast = new GeneralBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("OpenLeftMenu");
        filter.addAction("OpenRightMenu");
        filter.addAction("CloseLeftMenu");
        filter.addAction("CloseRightMenu");
        filter.addAction("OpenWeather");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcast, filter);
        broadcast.handle = this;


    }

    /**
     * Wires two receivers to one float window: the local ShowAction/HideAction receiver opens or
     * closes it, and the system-registered AudioVodComplete receiver closes it when playback ends.
     */
    protected final void initAudioFloatWin() {
        audioFloatWinUtils = new AudioFloatWinUtils(this);
        IntentFilter filterAction = new IntentFilter();
        filterAction.addAction("ShowAction");
        filterAction.addAction("HideAction");
        audioActionBroad = new AudioBackgroundBroad();

        audioActionBroad.handle = new AudioBackgroundBroad.AudioBackgroudHandle() {

            @Override
            public void handleAudioAction(final Intent intent) {
                // ShowAction work is posted to the UI thread because it touches the float window;
                // the catch also covers a missing data extra, where getLogo would throw.
                if ("ShowAction".equals(intent.getAction())) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                audioFloatWinUtils.showFloatWin();
                                ArticleItem articleItem = (ArticleItem) intent.getParcelableExtra("data");
                                CatalogItem catalogItem = intent.getParcelableExtra("catalog");
                                boolean isAlbum = intent.getBooleanExtra("isAlbum", false);
                                audioFloatWinUtils.articleItem = articleItem;
                                audioFloatWinUtils.catalogItem = catalogItem;
                                audioFloatWinUtils.isAlbum = isAlbum;
                                audioFloatWinUtils.showImg(articleItem.getLogo());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Given the filter, the only other action is HideAction, which closes the
                    // window.
                    audioFloatWinUtils.closeDesk();
                }

            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(audioActionBroad, filterAction);
        AudioVodBroadcast broadCast = new AudioVodBroadcast();
        broadCast.audioLiveBroadHanlder = new AudioVodBroadcast.AudioVodBroad() {

            @Override
            public void updateCurrentTime(Intent intent) {

            }

            @Override
            public void togglePauseAudio(Intent intent) {

            }

            @Override
            public void seekComplete() {

            }

            @Override
            public void audioComplete(Intent intent) {
                audioFloatWinUtils.closeDesk();
            }
        };
        // Registered with the system context rather than the local manager, so AudioVodComplete
        // must be sent as a normal broadcast.
        registerReceiver(broadCast, new IntentFilter("AudioVodComplete"));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (audioFloatWinUtils != null) {
            Rect outRect = new Rect();
            //获取Window的DecorView
            Window w = getWindow();
            View v = w.getDecorView();
            //从DecorView中获取visible部分矩形
            v.getWindowVisibleDisplayFrame(outRect);
            audioFloatWinUtils.top = outRect.top;
        }
    }


    /**
     * Combines the system connectivity change with the custom NetStatusCheck action on one
     * receiver, which reports back to netstatusChange.
     */
    protected final void initNetStatusBroad() {
        netStatusBroadcast = new NetStatusBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("NetStatusCheck");
        this.registerReceiver(netStatusBroadcast, filter);
        netStatusBroadcast.handle = this;

    }

    @Override
    public final void netstatusChange(boolean netstate) {
        if (netstate) {
            Utility.dismissAllDialog();
        } else {
            Utility.showMessage(this, getResources().getString(R.string.home_tishi), getResources().getString(R.string.network_checktips), new DialogInterface.OnClickListener() {
                Intent intent;

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // 判断手机系统的版本 即API大于10 就是3.0或以上版本
                    if (android.os.Build.VERSION.SDK_INT > 10) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    startActivity(intent);
                }
            }, true);
        }

    }

    @Override
    public void clearLastAction() {

    }

    protected final void initTriggerAction(Ambush ambush) {

    }

    @Override
    public void showInteractData(AmbushDetail detail) {

    }

    @Override
    public void triggerAmbushAction(Ambush ambush) {
        initTriggerAction(ambush);
    }

    @Override
    public void noInteract() {
    }

    @Override
    public void triggerAmbushAction(Bundle bundle) {

    }

    /**
     * When the intent carries fromAPP set to true, super is skipped, so no instance state is saved
     * for that launch.
     */
    protected void onSaveInstanceState(Bundle outState) {
        if (!getIntent().getBooleanExtra("fromAPP", false)) {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onResume() {
        // The MMKV user flag triggers a full re-initialisation before super.onResume and is
        // cleared right after, so the re-initialisation happens once per set.
        if (MMKV.defaultMMKV().getBoolean("user", false)) {
            Log.w("APPTAG", "重新初始化======");
            AppInit.initMust(getApplication());
            AppInit.initNormal(this);
            MMKV.defaultMMKV().putBoolean("user", false);
        }
        super.onResume();
        // One-shot flag cleared before the request, so the refresh runs once per set; a fix posts
        // WeatherRefreshEvent and a failure does nothing.
        if (MMKV.defaultMMKV().getBoolean("REFRESH_LOCATION", false)) {
            MMKV.defaultMMKV().putBoolean("REFRESH_LOCATION", false);
            PermissionUtil.INSTANCE.getLocation(this, new ILocation() {
                @Override
                public void onLocation(BDLocation bdLocation) {
                    // 通知 天气 刷新
                    EventBus.getDefault().post(new WeatherRefreshEvent());
                }

                @Override
                public void onFail() {

                }
            });
        }
        showView();
        // Paired with the OnVideoPause post in onPause, so subscribers see resume and pause in
        // lifecycle order.
        EventBus.getDefault().post(new OnVideoResume());
    }

    boolean flag = false;

    /**
     * Guarded by flag so only the first onResume builds the screen; later resumes return at once.
     */
    protected void showView() {
        if (flag) return;
        flag = true;
        init();
        initMenu();
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayCall();
            }
        }, 1500);

        UserAgreementUtils.getInstance(getApplication());  //首次调用时初始化参数
        // When the is_leader string resource is "1", both the agreement check and the red-packet
        // check are skipped.
        if (!"1".equals(getResources().getString(R.string.is_leader))) {
            checkUserAgreementRead();
            checkRedEnvelope();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateReceiver);
        if (audioActionBroad != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(audioActionBroad);
        }
        UserAgreementUtils.getInstance(getApplication()).destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123023) {
            File it = CameraToolsKt.INSTANCE.getFile();
            if (it != null && it.exists()) {
                Intent intent = new Intent(this, LiveAvPublishActivity.class);
                intent.putExtra("key_video_editer_path", it.getAbsolutePath());
                intent.putExtra("local_camera", true);
                startActivity(intent);
            }
        } else if (requestCode == 1) {
            if (data != null) {
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                if (medias != null && medias.size() > 0) {
                    Intent intent = new Intent(this, LiveAvPublishActivity.class);
                    intent.putExtra("key_video_editer_path", medias.get(0).getRealPath());
                    intent.putExtra("local_camera", true);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Shows the prompt on first open, or when openPush is on and more than push_day days have
     * passed since the last prompt. Example: push_day 7 gives 604,800,000 ms. With no stored time
     * lastMillis stays 0, so the gap is the whole current epoch time and exceeds any such
     * interval.
     */
    protected void showOpenPushDialog() {
        SharedPreferences push = getSharedPreferences("PUSH_PERMISSION_CHECKINTERVAL", MODE_PRIVATE);
        boolean isFirstOpen = push.getBoolean("FIRST_OPEN_PUSH", true);
        long nowMillis = System.currentTimeMillis();
        long lastMillis = 0;
        if (push.contains("PUSH_PERMISSION_CHECKINTERVAL")) {
            lastMillis = push.getLong("PUSH_PERMISSION_CHECKINTERVAL", 0);
        }

        long days = nowMillis - lastMillis;
        long day = 60L * 60 * 24 * 1000 * AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.push_day;
        // push.xml 添加一个标志字段FIRST_OPEN_PUSH ,主要是记录第一次打开时好弹窗
        // 需要后台返回服务配置一个开关字段，决定是否弹窗
        if (isFirstOpen || (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.openPush && (days > day))) {
            // The timestamp and first-open flag are saved before the dialog is shown, so the
            // interval restarts whether or not the user accepts.
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor edit = push.edit();
            edit.putLong("PUSH_PERMISSION_CHECKINTERVAL", nowMillis);
            edit.putBoolean("FIRST_OPEN_PUSH", false);
            SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
            Utility.showMessage(this, getResources().getString(R.string.open_push_permission_title),
                    getResources().getString(R.string.open_push_permission_msg),
                    getString(R.string.open_push_ok), getString(R.string.open_push_no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utility.jumpNotificationSetting(AbstractHomeActivity.this);
                        }
                    }, false);

        }

    }

    @Override
    public int getStatusBarColor() {
        int flag = getWindow().getAttributes().flags;
        if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024) {
            return 0;
        } else {
            return super.getStatusBarColor();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().post(new OnVideoPause());
    }
}
