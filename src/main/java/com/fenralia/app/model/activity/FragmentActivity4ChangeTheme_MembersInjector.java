/*
 * Sets the Dagger fragment injector field on a FragmentActivity4ChangeTheme instance. create wraps
 * a provider, and each injectMembers call pulls a value from it and hands it to the static helper.
 * The helper writes the package-private field directly, so that field must stay visible to this
 * package.
 */
package com.fenralia.app.model.activity;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FragmentActivity4ChangeTheme_MembersInjector implements MembersInjector<FragmentActivity4ChangeTheme> {
    private final Provider<DispatchingAndroidInjector<Fragment>>
            fragmentDispatchingAndroidInjectorProvider;

    public FragmentActivity4ChangeTheme_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>>
                    fragmentDispatchingAndroidInjectorProvider) {
        this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
    }

    public static MembersInjector<FragmentActivity4ChangeTheme> create(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
        return new FragmentActivity4ChangeTheme_MembersInjector(fragmentDispatchingAndroidInjectorProvider);
    }

    @Override
    public void injectMembers(FragmentActivity4ChangeTheme instance) {
        // Provider.get runs on every injection, so the provider decides whether instances are
        // shared.
        injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider.get());
    }

    public static void injectFragmentDispatchingAndroidInjector(FragmentActivity4ChangeTheme instance, DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector) {
        // Callers may use this directly to set an injector without going through a provider.
        instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
    }}
