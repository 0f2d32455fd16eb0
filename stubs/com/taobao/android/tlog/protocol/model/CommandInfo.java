/* Stand-in for Alibaba TLog's command description (not served): which command to run. */
package com.taobao.android.tlog.protocol.model;

public class CommandInfo {
    public String opCode;
}
