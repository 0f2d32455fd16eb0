/*
 * Stand-in for Alibaba godeye's GodeyeCommand (not served): a diagnosis command, run either by
 * its handler or, without one, by recording a joint point (see the tree's CommandManager).
 */
package com.taobao.tao.log.godeye.api.control;

import com.taobao.tao.log.godeye.api.command.CommandResult;

import java.util.Map;

public abstract class GodeyeCommand {

    public interface Handler {
        void handle(CommandResult result, boolean fromJs);
    }

    public final String opCode;
    /** Id of the server request being answered. */
    public String requestId;

    protected GodeyeCommand(String opCode) {
        this.opCode = opCode;
    }

    public Handler getHandler() {
        return null;
    }

    public String getJointPointName() {
        return null;
    }

    public Map<String, String> getJointPointData() {
        return null;
    }
}
