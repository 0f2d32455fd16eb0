/*
 * Base for startup tasks built from a TaskConfig. Subclasses resolve a class, and initialize then
 * runs it as an Initializer with Godeye's shared application and instance.
 */
package com.taobao.tao.log.godeye.core.task;

import com.taobao.tao.log.godeye.api.init.Initializer;
import com.taobao.tao.log.godeye.core.control.Godeye;

import java.io.Serializable;

public abstract class Task {

    protected TaskConfig config;

    public Task(TaskConfig taskConfig) {
        this.config = taskConfig;
    }

    protected void initialize(Class<?> clazz)
            throws NoSuchMethodException, IllegalAccessException, InstantiationException {
        if (clazz != null) {
            // A null class, or one that does not implement Initializer, is skipped silently.
            if (Initializer.class.isAssignableFrom(clazz)) {
                // Needs an accessible no-argument constructor; otherwise the reflection exceptions
                // propagate to the caller.
                Initializer initializer = (Initializer) clazz.newInstance();
                initializer.init(Godeye.sharedInstance().getApplication(), Godeye.sharedInstance());
            }
        }
    }

    public abstract void execute() throws Exception;

    /**
     * Holds only the fully qualified class name a task should load.
     */
    public static class TaskConfig implements Serializable {

        private String className;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
