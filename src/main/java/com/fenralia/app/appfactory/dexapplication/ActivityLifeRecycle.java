/*
 * Lifecycle callbacks that log each activity creation, report video playback state for
 * HeBeiXMLDetailActivity over the default EventBus, and release inflater factories when activities
 * are destroyed. Pausing that activity posts a MicroLiveDetailItemVideoPlayEvent carrying false,
 * and destroying it posts one carrying true, so subscribers receive one event for each of those
 * two transitions. The started, resumed, stopped and save-state callbacks do nothing.
 */
package com.fenralia.app.appfactory.dexapplication;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.factory2.app.Factory2Activity;
import com.gardavia.HeBeiXMLDetailActivity;
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveDetailItemVideoPlayEvent;
import com.fenralia.app.reslib.util.infalte.InflateFactory2Impl;

import org.greenrobot.eventbus.EventBus;

public class ActivityLifeRecycle implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.w("APPTAG", "activity:" + activity + " onCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity != null && activity instanceof HeBeiXMLDetailActivity) {
            MicroLiveDetailItemVideoPlayEvent playEvent = new MicroLiveDetailItemVideoPlayEvent();
            playEvent.setData(false);
            EventBus.getDefault().post(playEvent);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only a Factory2 that is an InflateFactory2Impl gets destory called, and Factory2Activity
        // instances are skipped entirely; the null checks cover activities with no inflater or no
        // factory set.
        if (!(activity instanceof Factory2Activity) && activity.getLayoutInflater() != null && activity.getLayoutInflater().getFactory2() != null && activity.getLayoutInflater().getFactory2() instanceof InflateFactory2Impl) {
            ((InflateFactory2Impl) activity.getLayoutInflater().getFactory2()).destory();
        }
        // Posted after the factory cleanup, so subscribers run once that activity's inflater
        // factory has been released.
        if (activity != null && activity instanceof HeBeiXMLDetailActivity) {
            MicroLiveDetailItemVideoPlayEvent playEvent = new MicroLiveDetailItemVideoPlayEvent();
            playEvent.setData(true);
            EventBus.getDefault().post(playEvent);
        }
    }
}
