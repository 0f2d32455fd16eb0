package com.fenralia.dlna.manager;

import com.fenralia.dlna.controller.play.IDLNAPlayerController;

/**
 * What DLNAPlayService hands to the clients that bind it: the devices and the player controller.
 */
public interface IDLNAManager extends IDeviceManager {
    /**
     * DLNAManager returns the same controller every time, acting on its own selection.
     */
    IDLNAPlayerController getDLNAPlayerController();
}
