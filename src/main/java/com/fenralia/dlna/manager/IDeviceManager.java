package com.fenralia.dlna.manager;

import org.fourthline.cling.model.meta.Device;

import java.util.List;

/**
 * The casting devices found on the network and the one selected to play on.
 */
public interface IDeviceManager {
    interface OnDeviceChangeListener {
        /** The whole list after a device came or went; may be called on any thread. */
        void onDeviceChange(List<Device> deviceList, Device selectDevice);
    }

    /** The live list of found devices. */
    List<Device> getDeviceList();

    /**
     * Null when nothing is selected or the selected device has left the network.
     */
    Device getSelectDevice();

    /**
     * Actions use the device set here from their next call on.
     */
    void setSelectDevice(Device device);

    void setDeviceChangeListener(OnDeviceChangeListener listener);

    /** Looks for devices; those found are added through the change listener. */
    void searchDevices();
}
