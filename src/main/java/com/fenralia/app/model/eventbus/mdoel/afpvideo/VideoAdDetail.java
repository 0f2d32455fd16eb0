/*
 * Wraps the parsed VAST root and offers haveAd, which reports whether any ad carries at least one
 * creative.
 */
package com.fenralia.app.model.eventbus.mdoel.afpvideo;

import java.util.ArrayList;

public class VideoAdDetail {
    private VAST VAST;

    public VAST getVAST() {
        return VAST;
    }

    public void setVAST(VAST VAST) {
        this.VAST = VAST;
    }

    /**
     * 是否有可用的AD
     * */
    public static boolean haveAd(VideoAdDetail videoAd){
        boolean res = false;
        try {
            for (Ad ad: videoAd.getVAST().getAdList()) {
                try {
                    // A null InLine or Creatives throws here and skips only that ad, so [ad
                    // without InLine, ad with one creative] still returns true.
                    ArrayList<Creative> creatives =  ad.getInLine().getCreatives().getAdCreativeList();
                    if(creatives !=null && creatives.size() > 0){
                        return true;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  res;
    }

}
