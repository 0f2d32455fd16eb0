/*
 * Implemented by reflectively loaded classes, which receive the application and Godeye context.
 */
package com.taobao.tao.log.godeye.api.init;

import android.app.Application;

import com.taobao.tao.log.godeye.api.control.GodeyeContext;

public interface Initializer {

    void init(Application application, GodeyeContext context);
}
