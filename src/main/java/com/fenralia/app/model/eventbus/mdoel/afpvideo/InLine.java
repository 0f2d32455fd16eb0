/*
 * Holds the inline part of an ad, named after VAST elements: ad system, impression text, a numeric
 * AdTitle, and the Creatives wrapper that haveAd walks to decide whether an ad is usable.
 */
package com.fenralia.app.model.eventbus.mdoel.afpvideo;

public class InLine {
    private String AdSystem;
    private int AdTitle;
    private Creatives Creatives;
    private String Impression;

    public String getAdSystem() {
        return AdSystem;
    }

    public void setAdSystem(String adSystem) {
        AdSystem = adSystem;
    }

    public String getImpression() {
        return Impression;
    }

    public void setImpression(String impression) {
        Impression = impression;
    }

    public int getAdTitle() {
        return AdTitle;
    }

    public void setAdTitle(int adTitle) {
        AdTitle = adTitle;
    }

    public Creatives getCreatives() {
        return Creatives;
    }

    public void setCreatives(Creatives creatives) {
        Creatives = creatives;
    }
}
