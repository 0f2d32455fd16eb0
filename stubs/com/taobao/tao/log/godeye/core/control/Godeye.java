/*
 * Stand-in for Alibaba godeye's Godeye (not served; the remote diagnosis client of EMAS TLog).
 * Holds the application and the command store given to init, and the joint point registry.
 * Commands come from the TLog server, which is not rebuilt.
 */
package com.taobao.tao.log.godeye.core.control;

import android.app.Application;

import com.taobao.tao.log.godeye.api.command.CommandStore;
import com.taobao.tao.log.godeye.api.control.GodeyeContext;

public class Godeye implements GodeyeContext {
    private static final Godeye INSTANCE = new Godeye();

    private final JointPointCenter jointPointCenter = new JointPointCenter();
    private Application application;
    private CommandStore commandStore;

    public static Godeye sharedInstance() {
        return INSTANCE;
    }

    /** store: where command results are kept, e.g. the tree's SharedPreferencesCommandStore. */
    public synchronized void init(Application application, CommandStore store) {
        this.application = application;
        this.commandStore = store;
    }

    public synchronized Application getApplication() {
        return application;
    }

    /** The command store; null until init. */
    public synchronized CommandStore defaultCommandManager() {
        return commandStore;
    }

    public JointPointCenter defaultJointPointCenter() {
        return jointPointCenter;
    }
}
