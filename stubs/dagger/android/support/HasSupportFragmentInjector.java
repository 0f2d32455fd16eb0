/*
 * Stand-in for dagger-android-support's HasSupportFragmentInjector. The served 2.23.2 declares it
 * over the support library's Fragment, which this AndroidX build does not have; this one (same
 * name, so it replaces the AAR's class) is over androidx.fragment.app.Fragment, as the app's
 * activities implement it.
 */
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
