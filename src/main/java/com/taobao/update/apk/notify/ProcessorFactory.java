/*
 * Builds processors by class, letting a registered implementation stand in for the requested one;
 * create falls back to the requested class itself and calls its no-argument constructor.
 */
package com.taobao.update.apk.notify;

import com.taobao.update.apk.ApkUpdateTask;
import com.taobao.update.common.framework.Processor;

import java.util.HashMap;
import java.util.Map;

public class ProcessorFactory {
    private static Map<Class<? extends Processor>,Class<? extends Processor>> registry = new HashMap<>();
    public static void register(Class<? extends Processor> this_,Class<? extends Processor> impl){
        // A later call for the same key replaces the earlier mapping.
        registry.put(this_, impl);
    }
    public static Processor<ApkUpdateTask> create(Class<? extends Processor> this_){
       try {
            Class<? extends Processor> this__=registry.get(this_);
            if(this__ == null){
                this__ = this_;
            }
            return (Processor<ApkUpdateTask>)this__.newInstance();
       }catch (Throwable e){
           // Any lookup or construction failure is rethrown unchecked, wrapping the cause.
           throw new RuntimeException(e);
       }
    }
}
