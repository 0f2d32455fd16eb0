/*
 * Registers itself with the control point when created and keeps a list of the devices the control
 * point reports, ignoring repeats and removals of unknown devices. Each real change sends the
 * listener a copy of the list along with the current selection. It also creates the
 * DLNAPlayerController with itself as the device manager, so player actions go to the device
 * selected here.
 */
package com.fenralia.dlna.manager;

import android.os.Binder;

import com.fenralia.dlna.controller.play.DLNAPlayerController;
import com.fenralia.dlna.controller.play.IDLNAPlayerController;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the devices the control point reports and the selected one; DLNAPlayService returns it
 * as its binder. A selected device that leaves the network is deselected.
 */
public class DLNAManager extends Binder implements IDLNAManager, ControlPoint.RegistryListener {
    private final ControlPoint controlPoint;
    private final List<Device> deviceList = new ArrayList<>();
    private final DLNAPlayerController playerController;
    private Device selectDevice;
    private OnDeviceChangeListener deviceChangeListener;

    public DLNAManager(ControlPoint controlPoint) {
        this.controlPoint = controlPoint;
        this.playerController = new DLNAPlayerController(controlPoint, this);
        controlPoint.addListener(this);
    }

    @Override
    public IDLNAPlayerController getDLNAPlayerController() {
        return playerController;
    }

    @Override
    public List<Device> getDeviceList() {
        // This is the live list, which deviceAdded and deviceRemoved change while holding its
        // lock.
        return deviceList;
    }

    @Override
    public Device getSelectDevice() {
        return selectDevice;
    }

    @Override
    public void setSelectDevice(Device device) {
        selectDevice = device;
    }

    @Override
    public void setDeviceChangeListener(OnDeviceChangeListener listener) {
        deviceChangeListener = listener;
    }

    @Override
    public void searchDevices() {
        controlPoint.search();
    }

    @Override
    public void deviceAdded(Device device) {
        synchronized (deviceList) {
            // A device reported twice is kept only once and triggers no second notice.
            if (deviceList.contains(device)) return;
            deviceList.add(device);
        }
        notifyChange();
    }

    @Override
    public void deviceRemoved(Device device) {
        synchronized (deviceList) {
            if (!deviceList.remove(device)) return;
        }
        // The comparison is by reference. Clearing the selection makes later player actions report
        // that no device is selected.
        if (device == selectDevice) selectDevice = null;
        notifyChange();
    }

    /** Stops listening to the control point. */
    public void destroy() {
        controlPoint.removeListener(this);
        deviceChangeListener = null;
    }

    private void notifyChange() {
        OnDeviceChangeListener listener = deviceChangeListener;
        if (listener == null) return;
        List<Device> copy;
        synchronized (deviceList) {
            // Copying under the lock lets the listener keep its list while the control point goes
            // on changing the original.
            copy = new ArrayList<>(deviceList);
        }
        listener.onDeviceChange(copy, selectDevice);
    }
}
