/* Stand-in for Alibaba EMAS update's UpdateGlobals (not served): the update log, if one is set. */
package com.taobao.update.apk;

public class UpdateGlobals {

    public interface Logger {
        void d(String msg);
    }

    /** Null: no update log. */
    public static Logger log;

    private UpdateGlobals() {
    }
}
