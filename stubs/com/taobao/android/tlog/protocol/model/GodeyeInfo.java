/* Stand-in for Alibaba TLog's GodeyeInfo (not served): a diagnosis command from the log server. */
package com.taobao.android.tlog.protocol.model;

public class GodeyeInfo {
    /** Id of the server request the command answers. */
    public String requestId;
    public CommandInfo commandInfo;
}
