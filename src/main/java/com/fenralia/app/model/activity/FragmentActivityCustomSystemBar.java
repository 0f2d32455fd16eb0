/*
 * Wraps the inflated layout in a ContentFrameLayout that becomes the content view, marks it and
 * all its ancestors to fit system windows, and colors the status bar. The parent onCreate would
 * set the content view, but setActivityContentView is overridden here as an empty final method, so
 * this onCreate owns the view tree. Subclasses supply getStatusBarColor, getBarTextColorIsDefault
 * and setBarTextColor, which are reapplied whenever system UI visibility changes. Disposables
 * added to mCompositeDisposable are released in onDestroy.
 */
package com.fenralia.app.model.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.ContentFrameLayout;

import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.interfaces.IStatusBarColor;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 基类activity，这里开始  唯一化  xml对象的 根节点view
 */
public abstract class FragmentActivityCustomSystemBar extends FragmentActivityBase implements IStatusBarColor {
    protected final String TAG = getClass().getSimpleName();
    public View mRootView;
    /**
     * Separate from FragmentActivityBase's own isFinish field; this one is set by this class's
     * finish and read by isFinish().
     */
    protected boolean isFinish = false;
    public boolean keepRefresh = true;

    public final int getStatusbar_height() {
        return statusbar_height;
    }

    public boolean isFinish() {
        return isFinish;
    }


    protected View contentFrameView;
    protected ContentFrameLayout contentFrameLayout;
    int statusbar_height = 0;
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getView inflates without a parent, so the root view gets the MATCH_PARENT params added
        // below.
        mRootView = getView();
        ContentFrameLayout mContentView = new ContentFrameLayout(this);
        ContentFrameLayout.LayoutParams params =
                new ContentFrameLayout.LayoutParams(ContentFrameLayout.LayoutParams.MATCH_PARENT,
                        ContentFrameLayout.LayoutParams.MATCH_PARENT);
        mContentView.addView(mRootView, params);
        setRootViewBackground();

        mContentView.setFitsSystemWindows(getFitSystemWindow());

        setContentView(mContentView);

        contentFrameView = mContentView;
        mRootView.setFitsSystemWindows(getFitSystemWindow());
        mContentView.setContentDescription(getClass().getSimpleName());
        getWindow().getDecorView().setContentDescription("DecorView");


        contentFrameLayout = mContentView;
        // The wrapper must already be in the window, because setFit climbs parents until it
        // reaches the decor view.
        setFit(mContentView);//层级过深getView进来一般都是Linearlayout等布局，所以在这里需要设置下
        statusbar_height = ViewUtils.getStatusBarHeight(getResources());
        if (Build.VERSION.SDK_INT >= 19) {
            if (needStatusBarBgImg()) {
                String bar_background_img = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBar_background_img();
                // The configured image is loaded only when needStatusBarBgImg finds an http or
                // https URL.
                FunKt.otherLoad(this, bar_background_img, null);
            }
            color(mContentView);
            // Reapplies the bar color and text style after each system UI visibility change.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    color(mContentView);
                }
            });
        }
    }

    /**
     * Walks up from the given view to the child of the decor view, setting fitsSystemWindows on
     * each ancestor but not on the starting view.
     */
    void setFit(View view) {
        while (true) {
            if (view.getParent() != getWindow().getDecorView()) {
                view = ((View) view.getParent());
                view.setFitsSystemWindows(getFitSystemWindow());
            } else {
                return;
            }
        }
    }

    /**
     * The view argument is ignored; only the activity-wide bar state is refreshed.
     */
    void color(View view) {
        refreshStatusBarColor();
        setBarTextColor();
    }

    protected boolean needStatusBarBgImg() {
        String bar_background_img = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBar_background_img();
        return URLUtil.isNetworkUrl(bar_background_img) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @Override
    public void refreshStatusBarColor() {
        int statusBarColor = getStatusBarColor();
        // A pure white bar switches to light mode so the icons stay visible, and the color is then
        // applied without translucency.
        if (statusBarColor == Color.WHITE) {
            StatusBarUtil.setLightMode(this);
        }
        StatusBarUtil.setColorNoTranslucent(this, statusBarColor);

    }

    @Override
    public void refreshStatusBarColor(@ColorInt int color) {
        StatusBarUtil.setColor(this, color);
    }

    /**
     * 设置状态栏文字颜色
     */
    abstract void setBarTextColor();

    public boolean getBarTextColorIsDefault() {
        return false;
    }

    protected boolean getFitSystemWindow() {
        return true;

    }

    public int getStatusBarColor() {
        return 0;
    }

    protected View getView() {
        return LayoutInflater.from(this).inflate(getLayoutResID(), null);
    }

    @Override
    final protected void setActivityContentView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposed after super.onDestroy; anything added to a disposed CompositeDisposable is
        // disposed at once.
        mCompositeDisposable.dispose();
    }

    @Override
    public void finish() {
        // Hides the keyboard before the parent finish, which also unregisters from EventBus.
        isFinish = true;
        hideKeyBroad();
        super.finish();
    }

    protected void hideKeyBroad() {
        // peekDecorView does not create the decor, and the keyboard is hidden only when a window
        // token exists.
        View view = getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void setRootViewBackground() {
        // Default white background that subclasses can override.
        mRootView.setBackgroundColor(Color.WHITE);
    }
}
