/* Stand-in for Alibaba godeye's CommandStore (not served): where command results are kept. */
package com.taobao.tao.log.godeye.api.command;

import com.taobao.tao.log.godeye.api.control.GodeyeCommand;

public interface CommandStore {
    CommandResult loadCommand(GodeyeCommand command);

    void saveCommand(GodeyeCommand command, CommandResult result);
}
