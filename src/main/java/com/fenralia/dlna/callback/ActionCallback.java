package com.fenralia.dlna.callback;

import org.fourthline.cling.model.meta.Device;

/**
 * An action sent to the casting device and how it ended, as handed to the
 * IDLNAPlayerActionEventListener: the UPnP action name, the device, and on failure the reason.
 */
public class ActionCallback {
    private final String action;
    private final Device device;
    /**
     * DLNAPlayerController treats null here as success, so this value alone picks the success or
     * failed listener method.
     */
    private final String failure;

    /**
     * device is null when the action failed because no device was selected.
     */
    public ActionCallback(String action, Device device, String failure) {
        this.action = action;
        this.device = device;
        this.failure = failure;
    }

    public String getAction() {
        return action;
    }

    public Device getDevice() {
        return device;
    }

    /** Null when the action succeeded. */
    public String getFailure() {
        return failure;
    }
}
