/*
 * MediaVideoObj backed by public fields for the stream list, ids, and CDN key and IV; title, ad
 * flag, duration and link are fixed at "", false, 0 and null.
 */
package com.fenralia.app.cloud.ijkplayersdk.obj;

import java.util.List;

public class Videoobj implements MediaVideoObj {
    public List<MediaVideoItem> list;
    public String jsonfile;
    public String sId;
    public String vId;
    public String cdn_iv;
    public String cdn_key;

    public boolean getisAd() {
        return false;
    }

    public String getTitle() {
        return "";
    }

    /**
     * The list is cast, not copied, so callers see later changes to it. If a caller asks for a T
     * narrower than the stored elements, a ClassCastException is thrown only when an element is
     * read.
     */
    @SuppressWarnings(value = "unchecked")
    public <T extends MediaVideoItem> List<T> getMediaItem() {
        return (List<T>) list;
    }

   public String getJsonfile(){
        return jsonfile;
  }

    public String getSId(){
        return sId;
    }

    public String getVId(){
        return vId;
    }

    public String getCDN_IV(){
        return cdn_iv;
    }

    public String getCDN_KEY(){
        return cdn_key;
    }

    public void setCdn_iv(String cdn_iv) {
        this.cdn_iv = cdn_iv;
    }

    public void setCdn_key(String cdn_key) {
        this.cdn_key = cdn_key;
    }

    public int getDuration() {
        return 0;
    }

    public String getLinkUrl() {
        return null;
    }
}
