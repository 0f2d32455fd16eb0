/*
 * Wraps the list of Tracking entries for a creative; the list is null until set.
 */
package com.fenralia.app.model.eventbus.mdoel.afpvideo;

import java.util.ArrayList;

public class TrackingEvents {
    private ArrayList<Tracking> Tracking;

    public ArrayList<Tracking> getTracking() {
        return Tracking;
    }

    public void setTracking(ArrayList<Tracking> tracking) {
        Tracking = tracking;
    }
}
