/*
 * Plain bean for a non-linear ad, filled through setters with no checks, so any of its three
 * fields may be null.
 */
package com.fenralia.app.model.eventbus.mdoel.afpvideo;

/**
 * Non-video ad: its static resource plus click-through and click-tracking addresses.
 */
public class NonLinear {
    /**
     * The field shares its type's name; in expressions such as the setter's assignment the name
     * resolves to the field, not the type.
     */
    private StaticResource StaticResource;
    private String NonLinearClickThrough;
    private String NonLinearClickTracking;

    public StaticResource getStaticResource() {
        return StaticResource;
    }

    public void setStaticResource(StaticResource staticResource) {
        StaticResource = staticResource;
    }

    public String getNonLinearClickThrough() {
        return NonLinearClickThrough;
    }

    public void setNonLinearClickThrough(String nonLinearClickThrough) {
        NonLinearClickThrough = nonLinearClickThrough;
    }

    public String getNonLinearClickTracking() {
        return NonLinearClickTracking;
    }

    public void setNonLinearClickTracking(String nonLinearClickTracking) {
        NonLinearClickTracking = nonLinearClickTracking;
    }
}
