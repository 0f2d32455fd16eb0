/*
 * Loads the class named in the config and runs it as an initializer.
 */
package com.taobao.tao.log.godeye.core.task;

public class ClassNameTask extends Task {
    public ClassNameTask(TaskConfig config) {
        super(config);
    }

    @Override
    public void execute() throws Exception{
        // An unknown class name makes ClassNotFoundException propagate out of execute.
        Class clazz = Class.forName(config.getClassName());
        initialize(clazz);
    }
}
