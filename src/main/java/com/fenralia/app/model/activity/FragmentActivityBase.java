/*
 * Base activity that installs a custom layout inflater factory, forces the app locale, display
 * metrics and day mode, and routes activity and permission results down the whole fragment tree.
 * onCreate reads the is_leader flag first because getResources, the theming path and the Oreo
 * orientation workaround all branch on it; it then calls setActivityContentView, which subclasses
 * may replace. EventBus registration in onStart pairs with unregistering in finish and onDestroy,
 * and the subscribers refresh inflated views when font size or mark settings change. Start, finish
 * and back navigation play slide animations whose direction depends on the language config.
 */
package com.fenralia.app.model.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.android.factory2.app.Factory2Activity;
import com.google.android.factory2.view.layoutInflate.InflateFactory2;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.AndroidDisplayScaleUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.reslib.util.infalte.AppByMarkView;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;
import com.fenralia.app.reslib.util.infalte.InflateFactory2Impl;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 如果含有fragment 其有类 需要继承 该类  ，所有应该继承的地方  需要改  来继承 该类
 * 实现了 xml中起作用  有利于 换肤的工作   后续  开发的工程  也推荐  继承或者 自己 实现 工厂类 用来 一次性解决 xml的背景 等设置问题
 */
public abstract class FragmentActivityBase extends Factory2Activity {
    ContextWrapperExt contextWrapperExt;
    /**
     * Set by finish; once true, dispatchKeyEvent swallows every key.
     */
    boolean isFinish = false;

    public final String TAG = getClass().getName();
    public boolean isLeader;

    public boolean useRxPermissions = false;
    /**
     * Decides whether startActivityForResult plays the slide animation; the three-argument form
     * resets it to true afterwards.
     */
    boolean showStartAnimation = true;

    long appfac_mokey_interval;
    long downTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Until this assignment isLeader is false, so this very getResources call takes the
        // non-leader path and only later calls build the cached ResourcesWrapper.
        isLeader = "1".equals(getResources().getString(R.string.is_leader));
        try {
            Log.i(this.getClass().getCanonicalName().toString(), "onCreate fmg");
            // Copies the default display's live metrics into the Resources metrics; any failure is
            // only logged.
            DisplayMetrics display = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(display);
            getResources().getDisplayMetrics().setTo(display);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isLeader) {
            // Leader builds set their theme here, before super.onCreate runs.
            SdkActivityExtKt.setThemeExt(this);
            // On API 26 only, translucent or floating windows get their declared orientation
            // cleared; setRequestedOrientation below drops requests for the same case.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
                Log.w("AppFactorySDK", "fixOrientation:" + fixOrientation());
            }
        }
        super.onCreate(savedInstanceState);
        // Forces day resources regardless of the system night setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        appfac_mokey_interval = getResources().getInteger(R.integer.appfac_mokey_interval);
        // A can_screen_shot value of "0" sets FLAG_SECURE, which keeps the window content out of
        // screenshots and non-secure displays.
        if ("0".equals(getResources().getString(R.string.can_screen_shot))) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Subclasses may override this; the default sets getLayoutResID as the content view.
        setActivityContentView();

        // Only pages that opt in through whenOfflineFinishPage close on a LoginOut event; the
        // observer is bound to this activity's lifecycle.
        if (whenOfflineFinishPage()) {
            LiveEventBus.get(com.fenralia.app.model.eventbus.event.LoginEvent.LoginOut, com.fenralia.app.model.eventbus.event.LoginEvent.class).observe(this, new Observer<com.fenralia.app.model.eventbus.event.LoginEvent>() {
                @Override
                public void onChanged(com.fenralia.app.model.eventbus.event.LoginEvent loginEvent) {
                    finish();
                }
            });
        }

        getWindow().getDecorView().setContentDescription(getClass().getSimpleName());

        // An is_grey value of 1 renders the whole window in grayscale.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).is_grey == 1) {
            useMoAi();
        }
    }

    /**
     * Draws the decor view through a hardware layer whose paint carries a zero-saturation color
     * matrix, so every child view appears in grayscale.
     */
    protected void useMoAi() {
        Paint paint = new Paint();
        //设置色彩饱和度为0
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(matrix);
        paint.setColorFilter(colorMatrixColorFilter);
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * Reads the framework's internal Window styleable array by reflection and asks
     * ActivityInfo.isTranslucentOrFloating about this theme; any reflection failure yields false.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
            ta.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Sets the private mActivityInfo.screenOrientation to -1, the unspecified orientation, by
     * reflection and reports whether that succeeded.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // For API 26 translucent or floating activities the request is dropped with a warning and
        // never reaches the framework.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            Log.w("AppFactorySDK", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Hook for subclasses; returning true makes onCreate finish the page on LoginOut.
     */
    protected boolean whenOfflineFinishPage() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // After finish has run, every key is consumed.
        if (isFinish) return true;
        // All D-pad directions, diagonals and the center key are consumed here, so focused views
        // never receive them.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because onStart runs on every return to the foreground. Unregistering happens in
        // finish and onDestroy, not onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    public abstract int getLayoutResID();

    /**
     * FragmentActivityCustomSystemBar replaces this with an empty final version and builds its own
     * content view.
     */
    protected void setActivityContentView() {
        setContentView(getLayoutResID());
    }

    /**
     * Stores the flag before starting; doOverridePendingTransition then plays the slide pair or,
     * with false, no animation at all.
     */
    public void startActivity(Intent intent, boolean showStartAnimation) {
        this.showStartAnimation = showStartAnimation;
        super.startActivity(intent);
        doOverridePendingTransition(showStartAnimation);
    }

    @Override
    public void startActivity(Intent intent) {
        // Always plays the slide pair, whatever showStartAnimation holds.
        super.startActivity(intent);
        overridePendingTransition(getActivityInResId(), getActivityOutResId());
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        doOverridePendingTransition(showStartAnimation);
    }

    /**
     * Passing 0, 0 disables both the enter and the exit animation.
     */
    private void doOverridePendingTransition(boolean showStartAnimation) {
        if (showStartAnimation) {
            overridePendingTransition(getActivityInResId(), getActivityOutResId());
        } else {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        doOverridePendingTransition(showStartAnimation);
        // Resets the flag so a one-off false from startActivity(Intent, boolean) does not carry
        // over to later launches.
        showStartAnimation = true;
    }

    @Override
    public void finish() {
        // Launches carrying ISPUSH_TAG report RESULT_OK to the caller before finishing.
        if (getIntent().getBooleanExtra("ISPUSH_TAG", false)) {
            setResult(RESULT_OK);
        }

        isFinish = true;
        // Clears focus from the currently focused view, if any, before the activity finishes.
        View view = getWindow().getDecorView().findFocus();
        if (view != null && view.hasFocus()) {
            view.clearFocus();
        }
        super.finish();
        // Unregistering happens here and again in onDestroy; the isRegistered guard makes the
        // second call a no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back navigation plays only the exit slide, with no enter animation.
        overridePendingTransition(0, getActivityOutResId());
    }

    /**
     * When Utility.isBirdLanguageConfig is true the left slide is used, otherwise the right slide;
     * getActivityInResId follows the same rule.
     */
    protected int getActivityOutResId() {
        if (Utility.isBirdLanguageConfig(this))
            return R.anim.base_slide_left_out;
        else
            return R.anim.base_slide_right_out;
    }

    protected int getActivityInResId() {
        if (Utility.isBirdLanguageConfig(this))
            return R.anim.base_slide_left_in;
        else
            return R.anim.base_slide_right_in;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // UMShareAPI receives every result before any fragment does.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        FragmentManager frgMgr = getSupportFragmentManager();
        List<Fragment> fragments = null;
        try {
            fragments = frgMgr.getFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the fragment list is unavailable, neither the fragments nor the tenant hook below
        // receive the result.
        if (fragments == null) return;


        // Results of requests made by the activity itself are forwarded to every fragment manually,
        // recursing into child fragments; fragment requests are already delivered by super. Each
        // fragment must filter by its own request code.
        for (Fragment fragment : fragments) {
            // Example: request code 0x0007 passes the mask and reaches fragments as 7, while
            // 0x00010007 has upper bits set and is skipped here.
            if (fragment != null && (requestCode & 0xFFFF0000) == 0) {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }

        // For JiNanTenant.isParty builds the result is also passed to a static onActivityResult on
        // a class loaded by name; a missing class or method is only logged.
        if (JiNanTenant.isParty(this)) {
            try {
                Utility.invokeStaticMethod(getClassLoader().loadClass("com.fenralia.app.project.jinanaar.JiNanLightTowerSDK"), "onActivityResult", new Object[]{this, requestCode, resultCode, data}, new Class[]{Context.class, int.class, int.class, Intent.class});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delivers the low 16 bits of requestCode to an attached fragment, then recurses into its
     * child fragments; a detached child is skipped together with its whole subtree.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        if (fragment.getActivity() != null) fragment.onActivityResult(requestCode & 0xFFFF, resultCode, data);
        List<Fragment> fragments = null;

        try {
            fragments = fragment.getChildFragmentManager().getFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragments != null) {
            for (Fragment fragment1 : fragments) {
                if (fragment1 != null && fragment1.getActivity() != null) {
                    handleResult(fragment1, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
//		获取fragment管理器  给下层fragment分发到这里的数据响应事件
        if (useRxPermissions) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            FragmentManager manager = getSupportFragmentManager();
            List<Fragment> fragments = null;
            try {
                fragments = manager.getFragments();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragments == null) return;
            for (Fragment fragment : fragments) {
                if (fragment != null)
                    handlePermissonsResult(fragment, requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * The fragment passed in is called even when detached; only children need an attached activity
     * before the recursion reaches them.
     */
    private void handlePermissonsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = null;
        try {
            fragments = fragment.getChildFragmentManager().getFragments();
        } catch (Exception e) {
        }
        if (fragments != null) {
            for (Fragment fragment1 : fragments) {
                if (fragment1 != null && fragment1.getActivity() != null) {
                    handlePermissonsResult(fragment1, requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // current_language must hold an underscore, as in "zh_CN", which gives key "zh" and value
        // "CN"; without one, index 1 throws.
        String lang = newBase.getResources().getString(R.string.current_language);
        String countryKey = lang.split("_")[0];
        String countryValue = lang.split("_")[1];

        AppConfig appConfig = new AppConfig(newBase);
        // A stored app language overrides the resource default only when it is non-empty and
        // contains an underscore.
        if (!TextUtils.isEmpty(appConfig.getAppLanguage()) && appConfig.getAppLanguage().contains("_")) {
            String[] params = appConfig.getAppLanguage().split("_");
            countryKey = params[0];
            countryValue = params[1];
        }
        // API 24 and above attach a new configuration context; older versions change the existing
        // Resources configuration in place.
        if (Build.VERSION.SDK_INT >= 24) {
            super.attachBaseContext(updateResources(newBase, countryKey, countryValue));
        } else {
            changeAppLanguage(newBase, countryKey, countryValue);
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Example: key "en" with value "us" gives Locale("en", "US"), and an empty value gives a
     * locale with no country.
     */
    public static void changeAppLanguage(Context context, String conutryKey, String cuontryValue) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
//        1、设置应用语言类型
        configuration.setLocale(new Locale(conutryKey, TextUtils.isEmpty(cuontryValue) ? "" : cuontryValue.toUpperCase()));
        //2、更新配置
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }

    /**
     * Sets both the primary locale and a one-entry LocaleList, then builds a context from that
     * configuration; the change only takes effect once the caller attaches the returned context.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String countryKey, String cuontryValue) {
        Resources resources = context.getResources();
        Locale locale = new Locale(countryKey, TextUtils.isEmpty(cuontryValue) ? "" : cuontryValue.toUpperCase());

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        Context updatedContext = context.createConfigurationContext(configuration);
        return updatedContext;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A font size change re-runs the inflater factory's view update for this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAppFontSize(ImgTxtNewsFontControl.TYPE type) {
        if (getFactory2() != null) {
            getFactory2().updateView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateappfacBuyMarkView(AppByMarkView.AppByMarkViewUpdate appByMark) {
        // Mark updates apply only when the event's context resolves to this activity, and only if
        // the factory is an InflateFactory2Impl.
        if (ViewUtils.searchTintContextHostActivity(appByMark.context) != this) return;
        if (getFactory2() != null && getFactory2() instanceof InflateFactory2Impl) {
            ((InflateFactory2Impl) getFactory2()).updateappfacBuyMark(appByMark.enable);
        }
    }

    @Override
    protected InflateFactory2 getFactory2Impl() {
        // Each call creates a new InflateFactory2Impl bound to this activity.
        return new InflateFactory2Impl(this);
    }

    public boolean isHigh = false;
    private OnKeyListener mKeyListener;

    public interface OnKeyListener {
        public boolean onKey(int keyCode, KeyEvent event);
    }

    /**
     * A listener returning true consumes the key; false falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mKeyListener != null) {
            if (!mKeyListener.onKey(keyCode, event))
                return super.onKeyDown(keyCode, event);
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Replaces any previous listener; passing null restores the default handling.
     */
    public void setOnKeyCodeListener(OnKeyListener listener, boolean isHigh) {
        this.mKeyListener = listener;
        this.isHigh = isHigh;
    }

    @Override
    public void onLowMemory() {
        MMKV mmkv = MMKV.defaultMMKV();
        boolean b = mmkv.getBoolean("user", true);


        super.onLowMemory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    private void onVideoPause() {
    }

    private ResourcesWrapper resourcesWrapper;

    /**
     * Leader builds create the wrapper once and reuse it, while other builds rewrap
     * super.getResources on every call.
     */
    @Override
    public Resources getResources() {
        if (isLeader) {
            if (resourcesWrapper == null) {
                Resources res = super.getResources();
                res = AndroidDisplayScaleUtils.disabledDisplayDpiChange(res);
                resourcesWrapper = new ResourcesWrapper(res);
            }
            return resourcesWrapper;
        }
        return AndroidDisplayScaleUtils.disabledDisplayDpiChange(super.getResources());
    }

}
