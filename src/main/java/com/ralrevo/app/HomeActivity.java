/*
 * Drives the launch screen. It passes a privacy-consent gate and an optional system lock, then
 * shows a timed slideshow of cached splash images while the server configuration loads alongside
 * it. After that it shows a start ad with a skip countdown and finally opens either the guide
 * screen or the home screen. Shared flags (netConfigResult, netConfigSuccess, isWaitNetConfig,
 * adIsPrePared, nextShowAd, adPageOpen, isJumpMofun) let whichever finishes last, the slideshow or
 * the config callback, move the flow on. Settings and caches live in the default MMKV store, and
 * decideLauncher is the common exit into the next screen.
 */
package com.ralrevo.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.ha.adapter.service.tlog.TLogService;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.torvarex.jgpush.IUmPushSdk;
import com.torvarex.sydst.ISydstProvider;
import com.torvarex.youzan.IYouZanProvider;
import com.quaroTo.ReportManager;
import com.google.gson.Gson;
import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.appfactory.StartAdInfoActivity;
import com.fenralia.app.appfactory.activity.home.GuideActivity;
import com.fenralia.app.appfactory.activity.home.theme.ThemeMeta;
import com.fenralia.app.appfactory.dexapplication.AppInit;
import com.fenralia.app.appfactory.dexapplication.SDKKitKt;
import com.fenralia.app.appfactory.dialog.DialogUtils;
import com.fenralia.app.appfactory.dialog.UserPrivacyDialog;
import com.fenralia.app.appfactory.utils.AfpStaticsUtils;
import com.fenralia.app.appfactory.utils.ServerConfigRx;
import com.fenralia.app.appfactory.view.FaceBookImage;
import com.fenralia.app.appfactory.view.FaceBookImgLoadingListener;
import com.fenralia.app.assembly.util.AndroidDisplayScaleUtils;
import com.fenralia.app.assembly.util.AssetsManager;
import com.fenralia.app.assembly.util.CountDownTimerUtil;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.SystemFingerUnLock;
import com.fenralia.app.assembly.util.SystemPassWordUnLock;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.RoundProgressBar;
import com.fenralia.app.assembly.widget.media.MediaProxy;
import com.fenralia.app.model.interfaces.ILocation;
import com.fenralia.app.model.interfaces.IPermissionsAction;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.newsmodule.fragment.cebian.ApiInvoker;
import com.fenralia.app.newsmodule.fragment.cebian.NavigateTagBean;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.broadcast.AppGlobalBroadcast;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.SplashListImgData;
import com.fenralia.app.reslib.service.global.AppGlobalService;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.HomePageEntrance;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.alveto.appfactnet.basic.AppfacNetSDK;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IPermissionsAction so the permission helpers can ask which permissions to request and
 * report a denial; several steps are protected so a subclass can change the layout or parts of the
 * flow.
 */
public class HomeActivity extends AppCompatActivity implements IPermissionsAction {
    /**
     * Ad skip countdown; it is created only in AdImgLoadComplete.onComplete, so the click handlers
     * that cancel it are attached only after an ad image has loaded.
     */
    protected CountDown countDownTimer;
    /**
     * Set first thing in finish() so dispatchKeyEvent swallows every key once finishing has begun.
     */
    private boolean isFinish;
    /** The start ad's page is open: the flow goes on only when it returns (onActivityResult 10086). */
    private volatile boolean adPageOpen;
    /**
     * 标记是否加载广告素材完毕
     */
    protected boolean isAdLoadFinish = false;
    /**
     * 标记启动时间是否完成
     */
    protected boolean isAdTimeOut = false;
    /**
     * Last configuration JSON parsed from the MMKV cache or the assets file; getSecondNav hands it
     * to ServerConfigRx.loadAllSecondNav, so one of the two loaders must have run before it.
     */
    JSONObject jsonObject;
    protected RoundProgressBar splash_adv_ship;
    protected ImageView splash_imageView;
    FaceBookImage adImageView;
    /**
     * Both onAllReady and onFailed set this true, so it only means the server request has ended;
     * netConfigSuccess tells the two outcomes apart.
     */
    private boolean netConfigResult = false; //网络配置结果 失败或者成功
    private boolean netConfigSuccess = false; //网络配置是否成功
    /**
     * Set only in the first-start branch of afterSplashImages; while it is false the
     * loadServerConfig callbacks just record the outcome and afterSplashImages reads it later.
     */
    private boolean isWaitNetConfig = false; //是否仍然在等待网络配置

    final String TAG = "APPTAG HomeActivity123";
    protected MediaProxy musicPlayer;
    protected Disposable mAdTimeOutDisposable;
    protected StartAdItem startAdItem;
    private int imageIndex = 0;
    /**
     * Per-slide display time in milliseconds, replaced in afterCreateView by the stored
     * starting_img_time seconds times 1000; it is also the delay before each next slide and the
     * period of the no-image timer.
     */
    private int splashImageShowDuration = 1000;
    /**
     * Per-slide time times the number of cached slides: three images at 2000 ms give 6000, and no
     * cached images give 0.
     */
    public long totalSplashImageShowDuration = 3000L;
    /**
     * Cached splash image URLs, filled once in afterCreateView and walked through by imageIndex in
     * intSplashImageSlide.
     */
    private final ArrayList<String> splashImages = new ArrayList<>();
    /**
     * Not final because finish() disposes it and then sets it to null, so no method that uses
     * serverRx may run after finish.
     */
    private ServerConfigRx serverRx = new ServerConfigRx();

    /**
     * True once ad data is ready; showStartAd continues to HomeExtKt.loadStartImage only when it
     * is set, and onAllReady resets it before preparing the ad again from fresh config.
     */
    protected boolean adIsPrePared = false;

    /**
     * True when the is_leader string resource equals "1"; in that case afterCreateView and onStop
     * skip the JPluginPlatformInterface push hooks.
     */
    boolean isLeader;
    /**
     * Set when an ad click hands off through SDKNewsItemJump.jumpMoFunSDK; onResume then calls
     * decideLauncher so coming back to this screen moves the flow on.
     */
    boolean isJumpMofun;

    /**
     * The inflated fingerprint lock view, kept so a successful result for request code 12 can hide
     * it.
     */
    private View sysLockView;
    /**
     * 是否已到展示广告的步骤
     */
    protected boolean nextShowAd = false;
    /**
     * Guide image JSON stored by an earlier run, read in afterCreateView before the new config is
     * fetched, for compareGuideImageIsNew.
     */
    private String oldGuidImages;

    /**
     * One java.util.Timer for the whole slideshow. Its tasks run on the timer thread and switch to
     * the UI thread with runOnUiThread. Once cancelled, a Timer rejects new tasks with
     * IllegalStateException, so the slideshow can run only once per instance.
     */
    private final Timer kaiPingTimer = new Timer();

    /**
     * Created in afterCreateView only when isLeader is false, so it stays null otherwise.
     */
    private JPluginPlatformInterface pHuaweiPushInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else because afterCreateView and onStop branch on it; getResources
        // is overridden, so even this lookup goes through AndroidDisplayScaleUtils.
        isLeader = "1".equals(getResources().getString(R.string.is_leader));
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        AppfacNetSDK.init(getApplication(), true);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means the launch only brought an existing task forward,
        // so this instance closes at once without building its layout; finish() copes with
        // splashLog still being null here.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Lets content draw into the display cutout on API 28 and above and makes the navigation
        // bar translucent, both before the layout is set.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(attrs);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(getLayoutResID());
        //初始化推送
        boolean hasNotFirstOpen = MMKV.defaultMMKV().getBoolean("PRIVACY_POLICY_KEY", false);
        if (hasNotFirstOpen) {
            //加载推送SDK 第一次安装应用合规需求
            IUmPushSdk pushSdk = ARouter.getInstance().navigation(IUmPushSdk.class);
            if (pushSdk != null) {
                pushSdk.onAppStart(this);
            }
        }
        // The API host must be set before initLanmeLorApi, and both before checkIsFirstIn, because
        // afterCreateView sends requests through DataInvokeUtil.getLanmeLorApi.
        DataInvokeUtil.ServerURL = getResources().getString(R.string.apihost);
        DataInvokeUtil.initLanmeLorApi(this);
        checkIsFirstIn();
    }

    /**
     * Gates all startup work on privacy consent. If consent was given earlier, initParams runs
     * directly. Otherwise the dialog's agree button first initializes the SDKs through SDKKitKt
     * and then calls initParams, while disagree closes the screen.
     */
    private void checkIsFirstIn() {
        boolean hasNotFirstOpen = MMKV.defaultMMKV().getBoolean("PRIVACY_POLICY_KEY", false);
        if (hasNotFirstOpen) {
            initParams();
        } else {
            DialogUtils.showUserAgreeAndPrivacyDialog(this, new UserPrivacyDialog.ClickListener() {
                @Override
                public void onClick() {
                    SDKKitKt.initUmengSDK(getApplicationContext());
                    SDKKitKt.initHa(HomeActivity.this.getApplication());
                    initParams();
                }

                @Override
                public void onDisagreeClick() {
                    HomeActivity.this.finish();
                }
            });
        }
    }

    /**
     * Order matters: afterCreateView creates splashLog, finds the views and fills splashImages,
     * and initView and directInto rely on all three.
     */
    protected void initParams() {
        TLogService.positiveUploadTlog("启动上报测试");
        TLogService.logd("DEBUG", "TAG", "start HomeActivity");
        afterCreateView();
        initView();
    }


    @Override
    public void finish() {
        //打了一个标志位 当我们finish的时候不可以继续分发按键事件，否则会出现多个主页面的情况
        isFinish = true;
        // splashLog is created only in afterCreateView, so it is still null when finish runs from
        // onCreate or from the dialog's disagree path.
        if (splashLog != null) {
            splashLog.d("SPLASH_PAGE", "home page finish");
            splashLog.destroy();
        }
        super.finish();
        if (serverRx != null && !serverRx.isDisposed()) {
            serverRx.dispose();
        }
        serverRx = null;
        // 关闭过渡动画
        overridePendingTransition(0, 0);
    }

    //禁止掉所有会分发事件的键盘  如果当前的页面已经结束不能再进行分发操作了
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isFinish) {
            return true;
        }
        //拦截当前的某些事件
        if (event.getKeyCode() == 268 || event.getKeyCode() == 269 || event.getKeyCode() == 270 || event.getKeyCode() == 271 || event.getKeyCode() == 19 || event.getKeyCode() == 20 || event.getKeyCode() == 21 || event.getKeyCode() == 22 || event.getKeyCode() == 23) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Posts killP to run after super.onBackPressed has started finishing, so back ends the
        // whole process and not only this screen.
        getWindow().getDecorView().post(this::killP);
        super.onBackPressed();
    }

    /**
     * Finishes the screen and then ends the process with killProcess and System.exit; it is
     * synchronized, so back press, a denied permission, a failed config load and a failed unlock
     * run it one at a time.
     */
    protected final synchronized void killP() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        AnalysisUtils.killAppAnalysis(getApplicationContext());
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (!isLeader) {
            if (null != pHuaweiPushInterface) {
                pHuaweiPushInterface.onStop(this);
            }
        }
    }

    /**
     * 不同的客户端可能针对初始化有差别
     */
    @Override
    public void afterCreateView() {
        // If no IYouZanProvider is registered with ARouter, module reference "25" is pointed at
        // the YouZanNavigateWebFragmentNull class name so that entry still resolves to a class.
        if (ARouter.getInstance().navigation(IYouZanProvider.class) == null) {
            ModuleReferenceConfig.moduleRefence.put("25", "com.fenralia.app.newsmodule.fragment.youzan.YouZanNavigateWebFragmentNull");
        }

        TypeX.INSTANCE.initTypes();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppInit.initNormal(this);

        // splashLog must exist before startGlobalService, loadServerConfig and the slideshow
        // start, because all of them log through it.
        this.splashLog = new SplashLog(this);
        splashLog.d("SPLASH_PAGE", "afterCreateView()方法开始");

        startGlobalService();

        if (!isLeader) {
            //推送SDK
            pHuaweiPushInterface = new JPluginPlatformInterface(getApplicationContext());
            pHuaweiPushInterface.onStart(this);
        }

        SDKKitKt.initThreadSDK(getApplicationContext());
        SDKKitKt.initBDStatistic(getApplicationContext());

        // is_grey equal to 1 in the server app config turns the whole window gray through useMoAi.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).is_grey == 1) {
            useMoAi();
        }
        splash_adv_ship = Utility.findViewById(getWindow().getDecorView(), R.id.splash_adv_ship);
        splash_imageView = Utility.findViewById(getWindow().getDecorView(), R.id.splash_imageView);
        adImageView = Utility.findViewById(getWindow().getDecorView(), R.id.adImageView);

        // Read before loadServerConfig runs, so it holds the guide images from the previous run
        // rather than the ones about to be fetched.
        oldGuidImages = MMKV.defaultMMKV().getString("CACHE_GUID_IMAGES", "");
        String lastStartDate = MMKV.defaultMMKV().getString("IS_TODAY_FIRST_START", "");
        // Compares today's yyyyMMdd string with the one stored at the last start. A different or
        // missing value marks the first start of the day and stores today, so a second launch on
        // the same day sees false.
        String todayStr = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        boolean isTodayFirst = !todayStr.equals(lastStartDate);
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst = isTodayFirst;
        if (isTodayFirst) MMKV.defaultMMKV().putString("IS_TODAY_FIRST_START", todayStr);
        // Stored seconds per slide, default 1; a stored 3 gives 3000 ms.
        splashImageShowDuration = MMKV.defaultMMKV().getInt("starting_img_time", 1) * 1000;
        SplashListImgData splashListImgData = null;
        // A decoding failure is only logged and then handled like having no cached slideshow.
        try {
            splashListImgData = MMKV.defaultMMKV().decodeParcelable("START_IMAGE_ARR", SplashListImgData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These three requests start before any slide is shown and run alongside the slideshow;
        // afterSplashImages and the waiting state depend on the callbacks of loadServerConfig.
        getBaseJsString();
        getThemeShow();
        loadServerConfig();
        adImageView.setFadeDuration(450);
        // Placeholder for the first slide; each slide that loads replaces it, so the next
        // crossfade starts from the previous image.
        lastDrawable = ContextCompat.getDrawable(this, R.drawable.sbapp_homeimg);
        boolean isFirstStart = MMKV.defaultMMKV().getBoolean("IS_FIRST_START", true);
        // On the very first start, or with no cached list, only the bundled splash_image is shown
        // and splashImages stays empty, so directInto takes the no-image timer path.
        if (isFirstStart || splashListImgData == null || splashListImgData.getDatss() == null || splashListImgData.getDatss().size() == 0) {
            splashLog.d("SPLASH_PAGE", "没有取到上次包里面的开屏图");
            Glide.with(this).load(com.ralrevo.app.R.drawable.splash_image).into(splash_imageView);
        } else {
            splashImages.addAll(splashListImgData.getDatss());
        }
        // An int product widened to long: 1000 ms times 4 images gives 4000.
        totalSplashImageShowDuration = splashImageShowDuration * splashImages.size();

        ReportManager.getInstance().open_app();
    }

    Drawable lastDrawable = null;

    public int getLayoutResID() {
        return R.layout.activity_splash_4jinan;
    }

    @Override
    public void initView() {
        //是否开启了系统锁屏
        if (MMKV.defaultMMKV().getBoolean("USE_SYS_LOCK", false)) {
            //系统锁屏展示
            //默认锁屏利用指纹
            if (MMKV.defaultMMKV().getBoolean("USER_FINGER", false)) {
                // Fingerprint lock: the ViewStub is inflated to show the user's nickname and
                // avatar. On success the view is hidden and startup continues. On failure the
                // password screen is offered only if the callback allows it, USE_PSW is on and the
                // device runs API 21 or above.
                ViewStub stub = findViewById(R.id.fingerappfac);
                View inflate = stub.inflate();
                sysLockView = inflate;
                TextView tips = inflate.findViewById(R.id.tips);
                TextView nickName = inflate.findViewById(R.id.nickName);
                UserInfo userInfo = UserInfo.getUserInfo(this);
                nickName.setText(userInfo.getNickname());
                ImageView head = inflate.findViewById(R.id.head);
                FunKt.load(head, userInfo.getAvatar(), ContextCompat.getDrawable(this, R.drawable.new_user_logo_login));
                SystemFingerUnLock.instance(this).authenticate(new SystemFingerUnLock.FingerListener() {
                    @Override
                    public void onResult(boolean success, CharSequence msg, boolean canUsePassword) {
                        tips.setText(msg);
                        if (success) {
                            inflate.setVisibility(View.GONE);
                            directInto();
                        } else {
                            if (canUsePassword) {
                                if (MMKV.defaultMMKV().getBoolean("USE_PSW", false)) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        SystemPassWordUnLock unLock = new SystemPassWordUnLock(HomeActivity.this);
                                        unLock.showAuthenticationScreen(HomeActivity.this);
                                    }
                                }
                            }
                        }
                    }
                });
            } else if (MMKV.defaultMMKV().getBoolean("USE_PSW", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Password-only lock: if showAuthenticationScreen returns false, startup continues
                // at once; otherwise this method does not call directInto itself.
                SystemPassWordUnLock systemUnlock = new SystemPassWordUnLock(this);
                if (!systemUnlock.showAuthenticationScreen(this)) directInto();
            } else {
                directInto();
            }
        } else {
            directInto();
        }
    }

    /**
     * Shows splashImages[imageIndex] and schedules itself for the next index after
     * splashImageShowDuration. With three images at 1000 ms, slides appear at 0, 1000 and 2000 ms.
     * At 3000 ms index 3 fails the bounds check, so the timer is cancelled and afterSplashImages
     * runs.
     */
    private void intSplashImageSlide() {
        if (imageIndex < splashImages.size()) {
            String s = splashImages.get(imageIndex);
            splashLog.d("SPLASH_PAGE", "splashImages " + s);
            RequestOptions requestOptions = new RequestOptions();
            if (lastDrawable != null) {
                requestOptions.placeholder(lastDrawable);
            }
            // Glide.with rejects a destroyed activity, so the load is skipped then, but the timer
            // below still advances the index.
            if (!isDestroyed()) {
                Glide.with(this).load(s).transition(DrawableTransitionOptions.withCrossFade(400)).apply(requestOptions).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Returning false lets Glide apply its usual failure handling; the slide
                        // timer moves on whether or not the image loaded.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        //记住当前图片 作为下一张的占位图
                        lastDrawable = resource;
                        return false;
                    }
                }).into(splash_imageView);
            }
            kaiPingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The index change and the next load run on the UI thread, because the timer
                    // thread must not touch views.
                    runOnUiThread(() -> {
                        imageIndex++;
                        intSplashImageSlide();
                    });
                }
            }, splashImageShowDuration);
        } else {
            kaiPingTimer.cancel();
            afterSplashImages();
        }
    }

    /**
     * Continues startup once any lock screen has been passed. It starts ad preparation, the
     * location lookup and the slideshow, and refreshes the cached channel list. Ad preparation
     * starts first so it can run while the slides show.
     */
    private void directInto() {

        HomeExtKt.prepareAdInfo(this);

        getNativeLocation();
        splashLog.d("SPLASH_PAGE", "directInto splashImageShowDuration()单张图片时长:" + splashImageShowDuration);
        // With no cached slides the timer fires immediately, cancels itself and goes straight to
        // afterSplashImages.
        if (splashImages.size() == 0) {
            kaiPingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        kaiPingTimer.cancel();
                        afterSplashImages();
                    });
                }
            }, 0, splashImageShowDuration);
        } else {
            intSplashImageSlide();
        }
        new ApiInvoker().getNavigateTag(new ApiInvoker.OnNavigateTagCallback() {


            @Override
            public void onSuccess(NavigateTagBean bean) {
                // Stores the navigation tag meta as Gson JSON under CHANNEL_LIST only when state
                // is true and the list is non-empty; an error leaves the earlier cached list in
                // place.
                if (bean.state && bean.data.meta != null && bean.data.meta.size() != 0) {

                    final Gson gson = new Gson();
                    final String s = gson.toJson(bean.data.meta);
                    MMKV.defaultMMKV().encode("CHANNEL_LIST", s);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 开屏图刷完之后这里去实现各种问题
     */
    private void afterSplashImages() {
        // Decides the next step when the slides end. On a first start: success leads to
        // showStartAd, failure to the cached config plus getSecondNav(true), and no answer yet
        // sets isWaitNetConfig so the loadServerConfig callback continues later. Later starts
        // never wait: a finished request, successful or not, goes to showStartAd, and an
        // unfinished one falls back to the cache.
        boolean isFirstStart = MMKV.defaultMMKV().getBoolean("IS_FIRST_START", true);
        if (isFirstStart) {
            //首次启动去等待网络数据
            if (netConfigResult) {
                if (netConfigSuccess) {
                    splashLog.d("SPLASH_PAGE", "afterSplashImages() 第一次启动APP 使用网络数据");
                    showStartAd();
                } else {
                    splashLog.d("SPLASH_PAGE", "afterSplashImages() 第一次启动APP 使用缓存数据");
                    loadNativeServerCacheConfig();
                    getSecondNav(true);
                }
            } else {
                isWaitNetConfig = true;
                splashLog.d("SPLASH_PAGE", "afterSplashImages() 第一次启动APP 等待网络数据");
            }
        } else {
            //非首次启动去执行以往的方案
            if (netConfigResult) {
                splashLog.d("SPLASH_PAGE", "afterSplashImages() 使用网络数据");
                showStartAd();
            } else {
                splashLog.d("SPLASH_PAGE", "afterSplashImages() 使用缓存数据");
                loadNativeServerCacheConfig();
                getSecondNav(true);
            }
        }
    }

    protected SplashLog splashLog;

    /**
     * The location result itself is not used here; success and failure both report the app open
     * through addShunYiOpenApp.
     */
    protected void getNativeLocation() {
        PermissionUtil.INSTANCE.getLocation(this, new ILocation() {
            @Override
            public void onLocation(BDLocation location) {
                addShunYiOpenApp();
            }

            @Override
            public void onFail() {
                addShunYiOpenApp();
            }
        });
    }

    /**
     * Runs only when an ISydstProvider is registered with ARouter. The id sent is the user id when
     * logged in and otherwise the device IMEI from DeviceInfo, together with the coordinates and
     * address held in AppFactoryGlobalConfig.
     */
    private void addShunYiOpenApp() {
        ISydstProvider navigation = ARouter.getInstance().navigation(ISydstProvider.class);
        if (navigation != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            String userId;
            if (userInfo.isLogin()) {
                userId = userInfo.getUserid();
            } else {
                userId = DeviceInfo.getDeviceInfo(this).getMobileIMEI();
            }
            navigation.statisticsLogin(userId, AppFactoryGlobalConfig.getLongitude(), AppFactoryGlobalConfig.getLatitude(), AppFactoryGlobalConfig.getAddressStr());
        } else {
            splashLog.d("SPLASH_PAGE", "addShunYiOpenApp " + (navigation != null));
        }
    }

    //获取注入到网页的js字符串
    private void getBaseJsString() {
        // The request runs on a computation thread and is handled on the main thread. With state
        // true, the two script strings are stored in MMKV, and a missing field is stored as an
        // empty string. Errors are ignored, so the values stored earlier remain.
        DataInvokeUtil.getLanmeLorApi().getBaseJsString().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                boolean state = jsonObject.optBoolean("state");
                if (state) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        MMKV.defaultMMKV().putString("BASE_JS_STRING", data.optString("base_js_string", ""));
                        MMKV.defaultMMKV().putString("BASE_JS_STRING_HEAD", data.optString("base_js_string_head", ""));

                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //获取主题
    private void getThemeShow() {
        // Sends today's yyyy-MM-dd date and the id of the theme in use, or an empty id if there is
        // none.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String format = simpleDateFormat.format(System.currentTimeMillis());
        String id = "";
        ThemeMeta inUseTheme = MMKV.defaultMMKV().decodeParcelable("IN_USE_THEME", ThemeMeta.class);
        if (inUseTheme != null) {
            id = inUseTheme.getId();
        }
        String finalId = id;
        DataInvokeUtil.getLanmeLorApi().getThemeShow("" + format, id).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                boolean state = jsonObject.optBoolean("state");
                JSONObject data;
                ThemeMeta serverShow;
                ThemeMeta clientIdShow;
                if (state) {
                    data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        try {
                            JSONObject server_show = data.optJSONObject("server_show");
                            if (server_show != null && server_show.has("id")) {
                                Gson gson = new Gson();
                                serverShow = gson.fromJson(server_show.toString(), ThemeMeta.class);
                            } else {
                                serverShow = null;
                            }
                            JSONObject client_id_show = data.optJSONObject("client_id_show");
                            if (client_id_show != null && client_id_show.has("id")) {
                                Gson gson = new Gson();
                                clientIdShow = gson.fromJson(client_id_show.toString(), ThemeMeta.class);
                            } else {
                                clientIdShow = null;
                            }
                            // ASK_THEME is cleared on every successful response that has data, so
                            // a pending prompt survives only if this response sets it again.
                            MMKV.defaultMMKV().removeValueForKey("ASK_THEME");
                            if (serverShow == null && clientIdShow == null) {
                                //如果都为null认为是没有切换
                                MMKV.defaultMMKV().removeValueForKey("IN_USE_THEME");
                                return;
                            }
                            // Server theme only: use_type 1 is applied at once as IN_USE_THEME.
                            // Any other type is offered through ASK_THEME unless the MMKV flag
                            // named start_end_id is true (A_B_7 for start A, end B, id 7) or the
                            // theme is already in use.
                            if (clientIdShow == null && serverShow != null) {
                                if (serverShow.getUse_type() == 1) {
                                    //1 为强制生效 不需要弹窗 直接替换
                                    MMKV.defaultMMKV().encode("IN_USE_THEME", serverShow);
                                } else {
                                    //2 为非强制生效 需要弹窗确认
                                    boolean b = MMKV.defaultMMKV().getBoolean(serverShow.getUse_start_time() + "_" + serverShow.getUse_end_time() + "_" + serverShow.getId(), false);
                                    if (!b) {
                                        if (!serverShow.getId().equals(finalId)) {
                                            MMKV.defaultMMKV().encode("ASK_THEME", serverShow);
                                        }
                                    }
                                }
                            } else if (serverShow == null && clientIdShow != null) {
                                // Client theme only: applied directly, with no prompt.
                                MMKV.defaultMMKV().encode("IN_USE_THEME", clientIdShow);
                            } else if (serverShow != null && clientIdShow != null) {
                                // Both themes present: a forced server theme wins. Otherwise the
                                // server theme is offered only when its id differs from the client
                                // theme's, using the same flag and in-use checks; matching ids
                                // change nothing.
                                if (serverShow.getUse_type() == 1) {
                                    //1 为强制生效 不需要弹窗 直接替换
                                    MMKV.defaultMMKV().encode("IN_USE_THEME", serverShow);
                                } else if (!serverShow.getId().equals(clientIdShow.getId())) {
                                    //2 为非强制生效 需要弹窗确认
                                    boolean b = MMKV.defaultMMKV().getBoolean(serverShow.getUse_start_time() + "_" + serverShow.getUse_end_time() + "_" + serverShow.getId(), false);
                                    if (!b) {
                                        if (!serverShow.getId().equals(finalId)) {
                                            MMKV.defaultMMKV().encode("ASK_THEME", serverShow);
                                        }
                                    }
                                }
                            }


                        } catch (Exception e) {
                            // A failure part-way through leaves any MMKV writes that already
                            // happened in place.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Starts the server config fetch. onBaseReady refreshes the loading image when the base config
     * succeeds. onAllReady and onFailed record the outcome and act further only when
     * afterSplashImages has already set isWaitNetConfig.
     */
    protected void loadServerConfig() {
        splashLog.d("SPLASH_PAGE", "loadServerConfig() 异步准备配置项数据");
        serverRx.loadServerConfig(new ServerConfigRx.ConfigSecondNavCallBack() {
            @Override
            public void onAllReady(JSONObject jsonData) {
                netConfigResult = true;
                netConfigSuccess = jsonData.optBoolean("state", false);
                splashLog.d("SPLASH_PAGE", "loadServerConfig onAllReady() netConfigSuccess=" + netConfigSuccess);
                if (isWaitNetConfig) {
                    if (netConfigSuccess) {
                        // Ad data prepared from the cached config is dropped and prepared again
                        // from the fresh config. IS_FIRST_START is cleared only here, so a first
                        // start that never gets a successful answer is treated as a first start
                        // again next time.
                        adIsPrePared = false;
                        splashLog.d("SPLASH_PAGE", "prepareAdInfo() 更新广告数据-准备 ");
                        HomeExtKt.prepareAdInfo(HomeActivity.this);
                        // 去掉首次启动标志
                        MMKV.defaultMMKV().putBoolean("IS_FIRST_START", false);
                        runOnUiThread(() -> showStartAd());
                    } else {
                        splashLog.d("SPLASH_PAGE", " loadServerConfig onAllReady 使用缓存数据");
                        loadNativeServerCacheConfig();
                        getSecondNav(true);
                    }

                }


            }

            @Override
            public void onBaseReady(JSONObject jsonData) {
                if (jsonData.optBoolean("state", false)) {
                    splashLog.d("SPLASH_PAGE", "loadServerConfig onBaseReady() true");
                    loadDefaultLoadingImg();
                } else {
                    splashLog.d("SPLASH_PAGE", "loadServerConfig onBaseReady() false");
                }
            }

            @Override
            public void onFailed() {
                // A failed fetch counts as a finished request with netConfigSuccess false, so on a
                // first start afterSplashImages later takes the cache path.
                netConfigResult = true;
                netConfigSuccess = false;
                if (isWaitNetConfig) {
                    splashLog.d("SPLASH_PAGE", "loadServerConfig onFailed() 拉取数据就失败了 使用缓存数据");
                    loadNativeServerCacheConfig();
                    getSecondNav(true);
                }
            }
        }, true);
    }

    /**
     * 如果上次缓存config文件存在，那么优先用上次缓存的config文件
     */
    protected void loadNativeServerCacheConfig() {
        splashLog.d("SPLASH_PAGE", "loadNativeServerCacheConfig()");
        // Prefers the configuration cached under CACHE_CONFIGURATION; empty or unparseable data
        // falls back to the assets copy in loadNativePackageConfig.
        String datafromFile = MMKV.defaultMMKV().getString("CACHE_CONFIGURATION", null);
        if (TextUtils.isEmpty(datafromFile)) {
            loadNativePackageConfig();
        } else {
            try {
                splashLog.d("SPLASH_PAGE", "loadNativeServerCacheConfig() 使用上次缓存的配置项");
                // Every space is removed before parsing, including spaces inside JSON string
                // values.
                jsonObject = new JSONObject(datafromFile.replaceAll(" ", ""));
                // The config must be applied to AppFactoryGlobalConfig before
                // loadDefaultLoadingImg, which reads the loading image and the ad host from it.
                AppFactoryGlobalConfig.initServerConfig(jsonObject.optJSONObject("data"), this);
                Log.w("sb", "app配置初始化成功");
                if (!loadDefaultLoadingImg()) {
                    AppInit.loadServerDefaultLoadingImage(this);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                splashLog.d("SPLASH_PAGE", "loadNativeServerCacheConfig() 使用上次缓存的配置项失败");
                loadNativePackageConfig();
            }
        }
    }


    /**
     * 如果上次缓存config文件不存在，那么使用包内默认的config文件
     */
    protected void loadNativePackageConfig() {
        splashLog.d("SPLASH_PAGE", "loadNativePackageConfig() 使用Assets下的配置文件");
        // Last resort: the config file named by app_global_configpath in the assets. Any failure
        // here shows an error toast and kills the process, because startup cannot go on without a
        // config.
        String datafromFile = AssetsManager.getTextFromAssetsFile(this, getString(R.string.app_global_configpath));
        try {
            jsonObject = new JSONObject(datafromFile);
            AppFactoryGlobalConfig.initServerConfig(jsonObject.optJSONObject("data"), this);
            if (!loadDefaultLoadingImg()) {
                AppInit.loadServerDefaultLoadingImage(this);
            }
            Log.w("sb", "app配置缓存不存在 用包内默认");
        } catch (Exception e) {
            // 连包内默认配置文件都出差 不用玩了
            e.printStackTrace();
            splashLog.d("SPLASH_PAGE", "loadNativePackageConfig() 使用Assets下的配置文件出差关闭应用");
            Utility.showToast(this, R.string.getappconfig_error);
            killP();
        }
    }

    /**
     * Sends an explicit broadcast to AppGlobalBroadcast in this package; the receiver tells the
     * requests apart by the code extra (1 here, 3 in updateAdvertAudioService) and receives the
     * url with it.
     */
    protected void updateSplashService(String url) {
        Intent intent = new Intent();
        intent.setAction("AppGlobalBroadcast");
        intent.setComponent(new ComponentName(this, AppGlobalBroadcast.class));
        intent.putExtra("pkg", getPackageName());
        intent.putExtra("code", 1);
        intent.putExtra("url", url);
        sendBroadcast(intent);
    }

    protected void updateAdvertAudioService(String url) {
        Intent intent = new Intent();
        intent.putExtra("pkg", getPackageName());
        intent.setAction("AppGlobalBroadcast");
        intent.setComponent(new ComponentName(this, AppGlobalBroadcast.class));
        intent.putExtra("code", 3);
        intent.putExtra("url", url);
        sendBroadcast(intent);
    }

    /**
     * 启动AppGlobalService
     */
    protected void startGlobalService() {
        // Started through the application context; a failure to start is only logged, so startup
        // continues without the service.
        try {
            Intent glober = new Intent();
            glober.setClass(this, AppGlobalService.class);
            getApplicationContext().startService(glober);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
        }
    }


    /**
     * Copies the ad host from the app config into DataInvokeUtil. It then looks up the configured
     * loading_img, passed through Utility.getFileNameNoSuffix, as a drawable resource by name,
     * using default_loading when getResId gives 0 or less. The result is stored as the global
     * default loading drawable. Returns true on every path.
     */
    protected boolean loadDefaultLoadingImg() {
        DataInvokeUtil.BMS_ADHOPST = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAd_host();

        String imgName = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getLoading_img();
        imgName = Utility.getFileNameNoSuffix(imgName);
        int resId = Utility.getResId(this, imgName, "drawable");
        if (resId <= 0) {
            resId = R.drawable.default_loading;
        }
        Drawable drawable = getResources().getDrawable(resId);
        AppFactoryGlobalConfig.defaultImageLoadDrawable = drawable != null ? drawable : getResources().getDrawable(R.drawable.default_loading);
        AppInit.loadServerDefaultLoadingImage(this);
        return true;
    }

    /**
     * Records that the flow has reached the ad step; it continues only when adIsPrePared is set,
     * and otherwise it just logs, with nothing else in this class continuing from here.
     */
    protected void showStartAd() {
        nextShowAd = true;
        if (adIsPrePared) {
            splashLog.d("SPLASH_PAGE", "showStartAd() 广告数据准备好 直接下一步");
            HomeExtKt.loadStartImage(this);
        } else {
            splashLog.d("SPLASH_PAGE", "showStartAd() 广告没准备好 等待广告准备好后下一步");
        }
    }

    /**
     * 从缓存中获取二级导航
     */
    public void getSecondNav(boolean isNormalStart) {
        splashLog.d("SPLASH_PAGE", "getSecondNav() 获取缓存的配置的二级导航数据");
        try {
            serverRx.isLoadCachedData = true;
            serverRx.loadAllSecondNav(jsonObject, new ServerConfigRx.ConfigSecondNavCallBack() {
                @Override
                public void onAllReady(JSONObject jsonData) {
                    if (isNormalStart) {
                        showStartAd();
                    } else {
                        decideLauncher();
                    }
                }

                @Override
                public void onFailed() {
                    if (isNormalStart) {
                        showStartAd();
                    } else {
                        decideLauncher();
                    }
                }

                @Override
                public void onBaseReady(JSONObject jsonData) {
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (isNormalStart) {
                showStartAd();
            } else {
                decideLauncher();
            }
        }

    }

    /**
     * Many paths call this: the countdown end, skip, a failed ad image, the ad page returning,
     * onResume after an SDK jump and getSecondNav(false). Being synchronized and checking
     * isFinishing keeps a second caller from opening another screen.
     */
    protected synchronized void decideLauncher() {
        // A later ad timer must not open the next screen again, nor open it while the ad page is open.
        if (isFinishing() || adPageOpen) return;
        splashLog.d("SPLASH_PAGE", "decideLauncher() 判断去引导页面还是主页?");
        String needGuideImgFlag = getResources().getString(R.string.need_guideimg);
        //判断是否用了引导页面 为空或1时用
        if (!TextUtils.isEmpty(needGuideImgFlag) && !"1".equals(needGuideImgFlag)) {
            initHomeActivity();
            return;
        }
        boolean hasShow = MMKV.defaultMMKV().decodeBool("GUIDE_PAGE_TAG", false);
        boolean noGuide = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getGuide_img().size() == 0;
        // The guide shows only when GUIDE_PAGE_TAG is false and the config lists at least one
        // guide image. A run with the flag unset and two guide images opens GuideActivity; a run
        // with the flag stored true goes home.
        if (!hasShow && !noGuide) {// 没有展示过引导页，跳引导页
            splashLog.d("SPLASH_PAGE", "decideLauncher() 引导页面");
            initGuideActivity();
        } else {
            splashLog.d("SPLASH_PAGE", "decideLauncher() 进主页");
            initHomeActivity();
        }
    }

    /**
     * 对比缓存的配置信息和服务器下发的配置信息是否一致
     **/
    protected boolean compareGuideImageIsNew() {
        // 服务器下发更新的配置 但是缓存内没有数据  说明是首次更新的
        if (!TextUtils.isEmpty(oldGuidImages)) {
            //对比缓存内和新的配置是否一样 否就是有新东西了  是就是没新东西了
            String guideImageJson;
            try {
                guideImageJson = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getGuide_img_json().toString();
                boolean compareGuideImage = GuideActivity.compareGuideImage(oldGuidImages, guideImageJson);
                return !compareGuideImage;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return true;
    }

    /**
     * Both launchers finish this screen right after starting the next one, which makes isFinishing
     * true and stops later decideLauncher calls.
     */
    protected void initGuideActivity() {
        Intent it = new Intent();
        it.setClass(HomeActivity.this, GuideActivity.class);
        startActivity(it);
        finish();
    }

    @Override
    public String[] getNormalPermissions() {
        // Splash permissions come from PermissionUtil, and none are mandatory.
        return PermissionUtil.INSTANCE.getSplashNormalPermissions();
    }

    @Override
    public String[] getMustPermissions() {
        return new String[0];
    }

    @Override
    public void someOnePermissionDenied() {
        // A denied permission ends the process after a 500 ms delay posted on the decor view.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeActivity.this.killP();
            }
        }, 500);
    }

    /**
     * 获取启动页广告音频路径
     */
    protected String getAudioFilePath(String fileName) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File sdcardDir = Environment.getExternalStorageDirectory();

            String path = sdcardDir.getPath() + "/advertAudio/" + fileName;

            File path1 = new File(path);

            if (path1.exists()) {
                if (path.endsWith(".mp3")) {
                    path = "file:///" + path;
                    return path;
                }
            }
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10086 is the start-ad page opened by an ad click; adPageOpen must be cleared first, or
        // decideLauncher would return without doing anything.
        if (requestCode == 10086) {
            adPageOpen = false;
            decideLauncher();
        } else if (requestCode == 10001) {
            // 10001 is passed on to the push interface.
            pHuaweiPushInterface.onActivityResult(this, requestCode, resultCode, data);//推送onActivityResult 需要回调一下
        } else if (requestCode == 12) {
            // Request 12: RESULT_OK hides any lock view and continues startup; any other result
            // ends the process.
            if (resultCode == RESULT_OK) {
                if (sysLockView != null) {
                    sysLockView.setVisibility(View.GONE);
                }
                directInto();
            } else {
                killP();
            }
        } else {
            // Any other request code reloads the second-level navigation and then decides the
            // launcher.
            getSecondNav(false);
        }
    }

    /**
     * The intent for the home screen comes from HomePageEntrance.
     */
    protected void initHomeActivity() {
        Intent homeActivity = HomePageEntrance.getHomeActivity(this);
        startActivity(homeActivity);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ad timeout and frees the player so neither outlives the screen.
        if (mAdTimeOutDisposable != null && !mAdTimeOutDisposable.isDisposed()) {
            mAdTimeOutDisposable.dispose();
        }
        if (musicPlayer != null) {
            musicPlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w(TAG, "splash resume:" + DateParse.formatDate(System.currentTimeMillis(), null));
        // Audio paused in onPause resumes here. isJumpMofun means the user came back from the SDK
        // jump opened by the ad, so the flow moves on.
        if (musicPlayer != null) {
            musicPlayer.start();
        }
        if (isJumpMofun) {
            decideLauncher();
        }
        Log.w(TAG, "splash fragment onresume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    @Override
    public Resources getResources() {
        // Every resource lookup in this class, including is_leader in onCreate, passes through
        // AndroidDisplayScaleUtils.disabledDisplayDpiChange.
        return AndroidDisplayScaleUtils.disabledDisplayDpiChange(super.getResources());
    }

    /**
     * 使界面全部变为灰色
     */
    protected void useMoAi() {
        Paint paint = new Paint();
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes all color; the paint is applied as a hardware layer on the decor
        // view, so every child view draws gray.
        matrix.setSaturation(0);//饱和度 0为灰色
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /*
    广告加载完成
    * */
    class AdImgLoadComplete implements FaceBookImgLoadingListener {
        /**
         * Ad duration in seconds as received; onComplete converts it to milliseconds in place.
         */
        private int count = 0;
        private String url;
        private String advertAudio;
        IAdResultItem afpAdvResult;
        /**
         * Passed as the tag extra to StartAdInfoActivity.
         */
        int tag = 2;

        AdImgLoadComplete(int count, String url, String advertAudio, IAdResultItem afpAdvResult) {
            this.count = count;
            this.url = url;
            this.advertAudio = advertAudio;
            this.afpAdvResult = afpAdvResult;
        }

        @Override
        public void onComplete() {
            //广告图加载完成
            isAdLoadFinish = true;
            // Runs when the ad image has loaded and always cancels the timeout first. If the
            // timeout has already fired (isAdTimeOut), it stops there and leaves the flow to that
            // path; otherwise it swaps the splash image for the ad.
            if (mAdTimeOutDisposable != null && !mAdTimeOutDisposable.isDisposed()) {
                mAdTimeOutDisposable.dispose();
            }
            if (isAdTimeOut) return;
            splash_imageView.setVisibility(View.GONE);
            splashLog.d("SPLASH_PAGE", "AdImgLoadComplete onComplete() 广告图片加载成功");

            // Starts the ad audio only if it is already prepared; otherwise the ad shows without
            // sound.
            if (isAudioPrepared) {
                musicPlayer.start();
            }

            splash_adv_ship.setVisibility(View.VISIBLE);
            // Skip: stops the countdown, pauses the audio when the player state is 4, and moves
            // on.
            splash_adv_ship.setOnClickListener(v -> {
                countDownTimer.cancel();
                if (musicPlayer != null) {
                    if (musicPlayer.getState() == 4) {
                        musicPlayer.pause();
                    }
                }
                decideLauncher();
            });

            if (!TextUtils.isEmpty(url)) {
                // Ad click, wired only when the ad has a url. The countdown is cancelled first so
                // onFinish cannot fire meanwhile. An SDK url sets isJumpMofun so onResume
                // continues later; any other url opens StartAdInfoActivity for request 10086 with
                // adPageOpen set, which holds back decideLauncher while that page is open.
                adImageView.setOnClickListener(v -> {
                    countDownTimer.cancel();
                    if (musicPlayer != null) {
                        musicPlayer.release();
                    }
                    AfpStaticsUtils.clickStatics(afpAdvResult);
                    if (SDKNewsItemJump.isMoreFunSDK(url)) {
                        isJumpMofun = true;
                        SDKNewsItemJump.jumpMoFunSDK(HomeActivity.this, url);
                    } else {
                        final ArticleItem item = new ArticleItem();
                        item.setType(100861);
                        item.setContent("95599");
                        item.setLinkNews(false);
                        item.setTitle(getResources().getString(R.string.adtitile));
                        item.setUrl(url);
                        CatalogItem catalog = new CatalogItem();
                        catalog.setCatname(getResources().getString(R.string.adtitile));
                        Intent it = new Intent(HomeActivity.this, StartAdInfoActivity.class);
                        it.putExtra("data", item);
                        it.putExtra("catalog", catalog);
                        it.putExtra("url", url);
                        it.putExtra("tag", tag);
                        it.putExtra("title", getResources().getString(R.string.adtitile));
                        it.putExtra("share", true);
                        it.putExtra("newsType", "100861");
                        adPageOpen = true;
                        startActivityForResult(it, 10086);
                        splash_adv_ship.setVisibility(View.GONE);
                    }
                });
            }

            // Converts seconds to milliseconds: 5 becomes 5000, and 0 becomes 1000, a one-second
            // minimum when no duration is given.
            if (count != 0) {
                count = count * 1000;
            } else {
                count = 1000;
            }
            splash_adv_ship.setMax(count);
            countDownTimer = new CountDown(count);
            splashLog.d("SPLASH_PAGE", "AdImgLoadComplete onComplete()" + "开始广告计广告倒计时");
            countDownTimer.start();
        }

        @Override
        public void loadFailed() {
            //广告图片加载失败
            //通知主页面切换
            if (!isAdTimeOut) {
                if (mAdTimeOutDisposable != null && !mAdTimeOutDisposable.isDisposed()) {
                    mAdTimeOutDisposable.dispose();
                }
                decideLauncher();
            }
        }

    }

    /**
     * Countdown that ticks every 10 ms and drives the skip progress bar.
     */
    class CountDown extends CountDownTimerUtil {
        private long millisInFuture;

        public CountDown(long millisInFuture) {
            super(millisInFuture, 10);
            this.millisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Progress is the elapsed time: with 5000 ms in total and 3200 left it shows 1800 out
            // of a max of 5000.
            splash_adv_ship.setProgress((int) (millisInFuture - millisUntilFinished));
        }

        @Override
        public void onFinish() {
            //倒计时完毕
            splashLog.d("SPLASH_PAGE", "CountDown onFinish() 广告计时结束");
            // When the time runs out, the audio is released and the flow moves on.
            if (musicPlayer != null) {
                musicPlayer.release();
            }
            decideLauncher();
        }
    }

    /**
     * Read in AdImgLoadComplete.onComplete; while false, the ad shows without starting
     * musicPlayer.
     */
    protected boolean isAudioPrepared = false;

}
