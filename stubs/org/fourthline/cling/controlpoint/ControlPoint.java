// Stand-in for Cling's UPnP control point (org.fourthline.cling.controlpoint.ControlPoint with the
// registry it fills; Cling is not served by any registry here). There is no network: the renderers
// on the LAN are the devices announced with announce() (none on a machine without a UPnP stack), a
// search registers them and an action addressed to a renderer is not sent anywhere: it succeeds
// while that renderer is on the LAN (a renderer keeps the address SetAVTransportURI gave it) and
// fails once it has left.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlPoint {
    /** Told when a renderer enters or leaves this control point's registry. */
    public interface RegistryListener {
        void deviceAdded(Device device);

        void deviceRemoved(Device device);
    }

    /** The end of an action: success, or failure with a message. */
    public interface ActionListener {
        void success();

        void failure(String message);
    }

    private static final List<Device> lan = new CopyOnWriteArrayList<>();
    private static final List<ControlPoint> running = new CopyOnWriteArrayList<>();

    private final List<Device> registry = new CopyOnWriteArrayList<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    public ControlPoint() {
        running.add(this);
    }

    /** A renderer joins the LAN (its ssdp:alive): running control points register it. */
    public static void announce(Device device) {
        if (!lan.contains(device)) lan.add(device);
        for (ControlPoint controlPoint : running) controlPoint.register(device);
    }

    /** A renderer leaves the LAN (its ssdp:byebye): running control points drop it. */
    public static void byebye(Device device) {
        lan.remove(device);
        for (ControlPoint controlPoint : running) controlPoint.unregister(device);
    }

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public List<Device> getDevices() {
        return new ArrayList<>(registry);
    }

    /** Registers every renderer that answers on the LAN; listeners hear each one again. */
    public void search() {
        for (Device device : lan) {
            if (!registry.contains(device)) registry.add(device);
            // Listeners hear every device on every search. Cling's registry reports a device as
            // added only the first time it sees it.
            for (RegistryListener listener : listeners) listener.deviceAdded(device);
        }
    }

    /** Runs a UPnP action (such as AVTransport's SetAVTransportURI, Play, Pause, Stop) on a renderer. */
    public void execute(Device device, String action, Map<String, String> arguments, ActionListener listener) {
        if (device != null && running.contains(this) && lan.contains(device)) {
            if ("SetAVTransportURI".equals(action)) device.setAVTransportURI(arguments.get("CurrentURI"));
            // The listener runs at once on the calling thread. Cling runs action callbacks on its
            // own executor.
            listener.success();
        } else {
            listener.failure(action + ": device " + device + " is not reachable");
        }
    }

    public void shutdown() {
        running.remove(this);
        registry.clear();
        listeners.clear();
    }

    private void register(Device device) {
        if (registry.contains(device)) return;
        registry.add(device);
        for (RegistryListener listener : listeners) listener.deviceAdded(device);
    }

    private void unregister(Device device) {
        if (!registry.remove(device)) return;
        for (RegistryListener listener : listeners) listener.deviceRemoved(device);
    }
}
