/*
 * Keeps a registry of commands keyed by opcode and runs the ones whose opcode matches an incoming
 * GodeyeInfo. Dispatch wraps the info in a fresh CommandResult and hands it to runCommand. Within
 * runCommand a command either goes to its own handler, or its result is saved and a joint point is
 * registered with the shared Godeye instance.
 */
package com.taobao.tao.log.godeye.core.command;

import com.taobao.android.tlog.protocol.model.GodeyeInfo;
import com.taobao.tao.log.godeye.common.util.tuple.KeyedCommand;
import com.taobao.tao.log.godeye.api.command.CommandResult;
import com.taobao.tao.log.godeye.api.control.GodeyeCommand;
import com.taobao.tao.log.godeye.core.loader.CommandDispatchHelper;
import com.taobao.tao.log.godeye.core.control.Godeye;

import java.util.HashSet;
import java.util.Set;

public class CommandManager {

    /**
     * Several commands may be registered under the same opcode; dispatch runs every one that
     * matches.
     */
    private Set<KeyedCommand<GodeyeCommand>> commands = new HashSet<>();

    public void register(String opCode, GodeyeCommand command) {
        commands.add(KeyedCommand.of(opCode, command));
    }

    public void dispatch(GodeyeInfo godeyeInfo) {
        try {
            // A failure while preparing is only logged, and dispatch still goes on to match
            // commands.
            CommandDispatchHelper.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (KeyedCommand<GodeyeCommand> command : commands) {
            if (command.getKey().equals(godeyeInfo.commandInfo.opCode)) {
                try {
                    CommandResult commandResult = new CommandResult();
                    commandResult.setInfo(godeyeInfo);
                    // Commands reached through dispatch always run with js set to false.
                    runCommand(command.getValue(), commandResult,false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void runCommand(GodeyeCommand command, CommandResult commandResult,boolean js) {
        // A null command or result makes this call do nothing.
        if (command != null && commandResult != null) {
            // 设置来源的id
            command.requestId = commandResult.requestId;
            // A handler takes priority. The joint-point path runs only when there is no handler
            // and both name and data are set; otherwise nothing happens.
            if (command.getHandler() != null) {
                command.getHandler().handle(commandResult, js);
            } else if (command.getJointPointName() != null && command.getJointPointData() != null) {
                try {
                    Godeye.sharedInstance().defaultCommandManager()
                            .saveCommand(command, commandResult);
                    // The joint point spans the result's start and stop values and carries the
                    // command's data and js flag.
                    Godeye.sharedInstance().defaultJointPointCenter().addJointPoint(commandResult.start,
                            command.getJointPointName(), commandResult.stop, command.getJointPointData(),js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Set<KeyedCommand<GodeyeCommand>> getCommands() {
        return commands;
    }
}
