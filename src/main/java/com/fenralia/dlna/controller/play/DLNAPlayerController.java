/*
 * Turns each player call into a UPnP AVTransport action with its argument map. The control point
 * runs the action on whatever device the device manager has selected at that moment. Every
 * outcome, including having no selected device, is wrapped in an ActionCallback and routed by
 * action name to the matching success or failure method of the listener. The listener is read when
 * the result is reported, so setting or clearing it later still affects pending results.
 */
package com.fenralia.dlna.controller.play;

import com.fenralia.dlna.callback.ActionCallback;
import com.fenralia.dlna.manager.IDeviceManager;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the AVTransport actions through the control point to the selected device.
 */
public class DLNAPlayerController implements IDLNAPlayerController {
    /**
     * These constants are sent as the UPnP action names and are also the keys that report switches
     * on.
     */
    static final String SET_URI = "SetAVTransportURI";
    static final String PLAY = "Play";
    static final String PAUSE = "Pause";
    static final String STOP = "Stop";

    private final ControlPoint controlPoint;
    private final IDeviceManager deviceManager;
    private IDLNAPlayerActionEventListener listener;

    public DLNAPlayerController(ControlPoint controlPoint, IDeviceManager deviceManager) {
        this.controlPoint = controlPoint;
        this.deviceManager = deviceManager;
    }

    @Override
    public void setDlnaPlayerEventListener(IDLNAPlayerActionEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPlayUrl(String url) {
        Map<String, String> arguments = new HashMap<>();
        // Every action here addresses transport instance 0.
        arguments.put("InstanceID", "0");
        arguments.put("CurrentURI", url);
        // Empty metadata means only the address is sent.
        arguments.put("CurrentURIMetaData", "");
        send(SET_URI, arguments);
    }

    @Override
    public void play() {
        Map<String, String> arguments = new HashMap<>();
        arguments.put("InstanceID", "0");
        // A speed of 1 requests normal playback.
        arguments.put("Speed", "1");
        send(PLAY, arguments);
    }

    @Override
    public void pause() {
        send(PAUSE, instance());
    }

    @Override
    public void stop() {
        send(STOP, instance());
    }

    private static Map<String, String> instance() {
        Map<String, String> arguments = new HashMap<>();
        arguments.put("InstanceID", "0");
        return arguments;
    }

    private void send(final String action, Map<String, String> arguments) {
        // The device is looked up for each action, so changing the selection sends later actions
        // to the new device.
        final Device device = deviceManager.getSelectDevice();
        if (device == null) {
            // This is reported at once on the calling thread, with a null device and a fixed
            // failure text.
            report(action, new ActionCallback(action, null, "no device selected"));
            return;
        }
        controlPoint.execute(device, action, arguments, new ControlPoint.ActionListener() {
            @Override
            public void success() {
                report(action, new ActionCallback(action, device, null));
            }

            @Override
            public void failure(String message) {
                report(action, new ActionCallback(action, device, message));
            }
        });
    }

    private void report(String action, ActionCallback callback) {
        IDLNAPlayerActionEventListener l = listener;
        if (l == null) return;
        // Success is read from the failure text being null.
        boolean ok = callback.getFailure() == null;
        switch (action) {
            case SET_URI:
                if (ok) l.onSetPlayUrlSuccess(callback); else l.onSetPlayUrlFailed(callback);
                break;
            case PLAY:
                if (ok) l.onPlaySuccess(callback); else l.onPlayFailed(callback);
                break;
            case PAUSE:
                if (ok) l.onPauseSuccess(callback); else l.onPauseFailed(callback);
                break;
            // Any other action, which here can only be Stop, goes to the stop callbacks.
            default:
                if (ok) l.onStopSuccess(callback); else l.onStopFailed(callback);
                break;
        }
    }
}
