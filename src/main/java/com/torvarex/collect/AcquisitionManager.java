/*
 * Fans each user-behaviour event out to every enabled acquisition processor. The eager singleton
 * is set up by initialize. It registers itself with SinkProtocols as the supplier of a shared
 * SHWAnalyticsConfig, then adds an SHWAcquisitionProcessor and an OnairAcquisitionProcessor when
 * their string resources read "1". Every event method first re-runs initialize whenever
 * AppDoSomething.doSomething can supply an Application, then forwards its arguments unchanged, in
 * list order, to each registered processor. The processor list is the only shared state and holds
 * at most one instance per processor class.
 */
package com.torvarex.collect;

import android.app.Application;

import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.shuwen.analytics.SHWAnalyticsConfig;
import com.shuwen.analytics.SinkProtocols;
import com.shuwen.analytics.util.Supplier;

import java.util.ArrayList;

public class AcquisitionManager implements Supplier<SHWAnalyticsConfig> {

    /**
     * Built when the class loads, so getInstance never returns null and every caller shares one
     * processor list.
     */
    private static AcquisitionManager INSTANCE = new AcquisitionManager();

    private AcquisitionManager() {

    }

    public static AcquisitionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Active processors in registration order; with two possible classes and the one-per-class
     * rule it holds at most two entries. While it is empty, event methods forward to nobody.
     */
    private ArrayList<AcquisitionProcessor> processors = new ArrayList<>(1);

    /**
     * Returned by get() to whatever SinkProtocols asks; the SHW processor builds its own config
     * with the same log server.
     */
    SHWAnalyticsConfig config = new SHWAnalyticsConfig.Builder()
            .logServer("dot.wts.xinwen.cn")
            .build();

    public void initialize(Application application) {

        // Runs on every initialize call, including those each event method triggers, passing this
        // manager as the Supplier of the config.
        SinkProtocols.create(application, this);

        // Only the exact text "1" enables a processor: "0", "true" or an empty resource all skip
        // it.
        if ("1".equals(application.getResources().getString(R.string.shw_acquisition_enabled))) {
            AcquisitionProcessor processor = new SHWAcquisitionProcessor();
            processor.initialize(application);
            // The new instance is initialized before this check, so its SDK setup runs on every
            // call. Only the first instance of each class stays in the list and receives events;
            // later ones are dropped.
            if (!hasProcessor(processor.getClass())) {
                processors.add(processor);
            }
        }
        if ("1".equals(application.getResources().getString(R.string.xinaotesdk_enabled))) {
            AcquisitionProcessor processor = new OnairAcquisitionProcessor();
            processor.initialize(application);
            if (!hasProcessor(processor.getClass())) {
                processors.add(processor);
            }
        }
    }

    // 每种采集器只保留一个实例
    private boolean hasProcessor(Class<? extends AcquisitionProcessor> type) {
        for (AcquisitionProcessor processor : processors) {
            // Exact class match, so a subclass instance would count as a different kind.
            if (processor.getClass() == type) {
                return true;
            }
        }
        return false;
    }

    public void readEnter(UserInfo userinfo, String targetId, String ip, String organization, String applicationId, String additional) {
        // When the application object is available, initialize is re-run before each event, so
        // processors are picked up even if nobody called initialize. Otherwise events go only to
        // processors already registered.
        if (AppDoSomething.doSomething != null && AppDoSomething.doSomething.getApp() != null) {
            initialize(AppDoSomething.doSomething.getApp());
        }
        // SHW is registered before Onair, so when both flags are "1" it sees each event first.
        for (AcquisitionProcessor processor : processors) {
            processor.readEnter(userinfo, targetId, ip, organization, applicationId, additional);
        }
    }

    public void readExit(UserInfo userinfo, String targetId, String ip, String organization, String applicationId, String additional) {
        if (AppDoSomething.doSomething != null && AppDoSomething.doSomething.getApp() != null) {
            initialize(AppDoSomething.doSomething.getApp());
        }
        for (AcquisitionProcessor processor : processors) {
            processor.readExit(userinfo, targetId, ip, organization, applicationId, additional);
        }
    }

    public void favor(UserInfo userinfo, String targetId, String ip, String organization, String applicationId, String additional) {
        if (AppDoSomething.doSomething != null && AppDoSomething.doSomething.getApp() != null) {
            initialize(AppDoSomething.doSomething.getApp());
        }
        for (AcquisitionProcessor processor : processors) {
            processor.favor(userinfo, targetId, ip, organization, applicationId, additional);
        }
    }

    public void share(UserInfo userinfo, String targetId, String ip, String organization, String applicationId, String additional, String shareDest) {
        if (AppDoSomething.doSomething != null && AppDoSomething.doSomething.getApp() != null) {
            initialize(AppDoSomething.doSomething.getApp());
        }
        for (AcquisitionProcessor processor : processors) {
            // shareDest is passed to every processor; only the Onair one puts it into its payload.
            processor.share(userinfo, targetId, ip, organization, applicationId, additional, shareDest);
        }
    }

    public void comment(UserInfo userinfo, String targetId, String ip, String organization, String applicationId, String additional, String comment) {
        if (AppDoSomething.doSomething != null && AppDoSomething.doSomething.getApp() != null) {
            initialize(AppDoSomething.doSomething.getApp());
        }
        for (AcquisitionProcessor processor : processors) {
            processor.comment(userinfo, targetId, ip, organization, applicationId, additional, comment);
        }
    }

    public void login(UserInfo userinfo) {
        if (AppDoSomething.doSomething != null && AppDoSomething.doSomething.getApp() != null) {
            initialize(AppDoSomething.doSomething.getApp());
        }
        for (AcquisitionProcessor processor : processors) {
            processor.login(userinfo);
        }
    }

    public void sign(UserInfo userInfo) {
        if (AppDoSomething.doSomething != null && AppDoSomething.doSomething.getApp() != null) {
            initialize(AppDoSomething.doSomething.getApp());
        }
        for (AcquisitionProcessor processor : processors) {
            processor.sign(userInfo);
        }
    }

    public void collect(UserInfo userInfo, String domain, String url, String title, String content) {
        if (AppDoSomething.doSomething != null && AppDoSomething.doSomething.getApp() != null) {
            initialize(AppDoSomething.doSomething.getApp());
        }
        for (AcquisitionProcessor processor : processors) {
            processor.collect(userInfo, domain, url, title, content);
        }
    }

    public void click(UserInfo userInfo, String targetId, String domain, String url, String title, String content) {
        if (AppDoSomething.doSomething != null && AppDoSomething.doSomething.getApp() != null) {
            initialize(AppDoSomething.doSomething.getApp());
        }
        for (AcquisitionProcessor processor : processors) {
            processor.click(userInfo, targetId, domain, url, title, content);
        }
    }

    public void playVideo(UserInfo userInfo, String targetId, String ip, String organization, String applicationId, String additional, String videoUrl) {
        if (AppDoSomething.doSomething != null && AppDoSomething.doSomething.getApp() != null) {
            initialize(AppDoSomething.doSomething.getApp());
        }
        for (AcquisitionProcessor processor : processors) {
            processor.playVideo(userInfo, targetId, ip, organization, applicationId, additional, videoUrl);
        }
    }

    /**
     * Always the config instance built at construction; nothing here changes it.
     */
    @Override
    public SHWAnalyticsConfig get() {
        return config;
    }
}
