package com.fenralia.app.appfactory.dexapplication;

import android.app.Application;
import android.content.res.Configuration;

import com.fenralia.app.assembly.app.AppDoSomething;

/**
 * The application: AbstractHomeActivity and the list cache look for it by this name. It runs the start-up that
 * AppInit and AppDoSomething hold and hands the configuration and terminate calls on to AppDoSomething.
 */
public class MultipleDexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, service or receiver of this process is
        // created, so everything set up in initMust is ready when the first screen starts.
        AppInit.initMust(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppDoSomething.doSomething.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppDoSomething.doSomething.onTerminate();
    }
}
