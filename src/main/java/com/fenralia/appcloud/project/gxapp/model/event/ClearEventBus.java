/*
 * Empty event class, created with no data to signal a clear.
 */
package com.fenralia.appcloud.project.gxapp.model.event;

public class ClearEventBus {
    public ClearEventBus() {

    }
}
