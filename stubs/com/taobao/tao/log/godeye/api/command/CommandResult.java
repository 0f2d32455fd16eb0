/*
 * Stand-in for Alibaba godeye's CommandResult (not served): the outcome of one diagnosis command,
 * stored as JSON by the tree's SharedPreferencesCommandStore, so fields are public.
 */
package com.taobao.tao.log.godeye.api.command;

import com.taobao.android.tlog.protocol.model.GodeyeInfo;

public class CommandResult {
    public String requestId;
    /** Name of the joint point (app event) where the command's work starts. */
    public String start;
    /** Name of the joint point where it stops. */
    public String stop;
    public GodeyeInfo info;

    /** Takes the command from the server and its request id. */
    public void setInfo(GodeyeInfo info) {
        this.info = info;
        this.requestId = info == null ? null : info.requestId;
    }
}
