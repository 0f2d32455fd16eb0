/*
 * Picks the status bar background and text style from the server config info, falling back to the
 * theme attribute, and exposes the Dagger injector for support fragments. onCreate first runs the
 * parent chain, which already colors the bar, then injects fields and applies the text style
 * again. getStatusBarColor and getBarTextColorIsDefault feed the parent's refreshStatusBarColor
 * and setBarTextColor.
 */
package com.fenralia.app.model.activity;

import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

/**
 * 此类用于 多Fragment时，主色调可以定义在theme上或者全局设置中，每个frag可有单独根据主色调改变呈现不同样子
 */
public abstract class FragmentActivity4ChangeTheme extends FragmentActivityCustomSystemBar implements HasSupportFragmentInjector {

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            AndroidInjection.inject(this);
        } catch (Exception e) {

        }

        // Runs again after super.onCreate, whose color step has already called it once on API 19
        // and above; below 19 this is the only call.
        setBarTextColor();
    }

    @Override
    public boolean getBarTextColorIsDefault() {
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this) != null) {
            // A text_bar_color of 1 turns on light mode in setBarTextColor; any other value, or no
            // config, leaves the text style unchanged.
            return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getText_bar_color() == 1;
        }
        return false;
    }

    protected int statusbar_bgcolor = 0;

    @Override
    public int getStatusBarColor() {
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this) != null) {
            // The server color wins whenever config info exists, and only this branch writes
            // statusbar_bgcolor.
            return statusbar_bgcolor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBar_color();
        }
        // Without config the theme attribute is read; getColor(0, 0) yields 0 when the theme
        // leaves it unset.
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.statusbar_bgcolor});
        if (typedArray != null) {
            int color = typedArray.getColor(0, 0);
            typedArray.recycle();
            return color;
        }
        return 0;
    }

    protected int main_bgcolor = 0;

    public int getMainColor() {
        return main_bgcolor;
    }


    @Override
    final protected void setBarTextColor() {
        if (!getBarTextColorIsDefault())
            return;
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentDispatchingAndroidInjector;
    }
}
