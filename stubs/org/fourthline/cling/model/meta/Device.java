// Stand-in for Cling's org.fourthline.cling.model.meta.Device (UPnP/DLNA stack, not served by any registry
// here). A found renderer (TV) is not rebuilt: a device is its unique device name and the friendly name
// that the device lists show.
package org.fourthline.cling.model.meta;

public class Device {
    private final String udn;
    private final String friendlyName;
    private volatile String avTransportUri;

    public Device(String udn, String friendlyName) {
        this.udn = udn;
        this.friendlyName = friendlyName;
    }

    public String getUdn() {
        return udn;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    /** The address this renderer was last told to play (AVTransport's CurrentURI), or null. */
    public String getAVTransportURI() {
        return avTransportUri;
    }

    public void setAVTransportURI(String uri) {
        avTransportUri = uri;
    }

    /** The name a device list shows. */
    @Override
    public String toString() {
        return friendlyName != null && !friendlyName.isEmpty() ? friendlyName : udn;
    }
}
