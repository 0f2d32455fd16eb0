/*
 * Stand-in for Alibaba godeye's CommandDispatchHelper (not served). It would load the command
 * plug-ins before a dispatch; the stand-in has no plug-ins to load.
 */
package com.taobao.tao.log.godeye.core.loader;

public class CommandDispatchHelper {
    private CommandDispatchHelper() {
    }

    public static void prepare() {
    }
}
