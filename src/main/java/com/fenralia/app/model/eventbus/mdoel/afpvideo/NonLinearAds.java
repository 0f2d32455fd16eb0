/*
 * Describes a non-video creative: its tracking events and one NonLinear entry, the counterpart of
 * Linear inside Creative.
 */
package com.fenralia.app.model.eventbus.mdoel.afpvideo;

/**
 * 非视频广告
 */
public class NonLinearAds {
    private TrackingEvents TrackingEvents;
    private NonLinear NonLinear;

    public TrackingEvents getTrackingEvents() {
        return TrackingEvents;
    }

    public void setTrackingEvents(TrackingEvents trackingEvents) {
        TrackingEvents = trackingEvents;
    }

    public NonLinear getNonLinear() {
        return NonLinear;
    }

    public void setNonLinear(NonLinear nonLinear) {
        NonLinear = nonLinear;
    }
}
