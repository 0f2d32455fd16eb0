/*
 * Holds one creative from a parsed ad: a Linear part for video ads, a NonLinearAds part for
 * non-video ads, and a numeric id; either part stays null when unset.
 */
package com.fenralia.app.model.eventbus.mdoel.afpvideo;

public class Creative{
    private Linear Linear;
    private NonLinearAds NonLinearAds;
    private int id;

    public Linear getLinear() {
        return Linear;
    }

    public void setLinear(Linear linear) {
        this.Linear = linear;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public NonLinearAds getNonLinearAds() {
        return NonLinearAds;
    }

    public void setNonLinearAds(NonLinearAds nonLinearAds) {
        NonLinearAds = nonLinearAds;
    }
}
