/*
 * Mutable MediaVideoItem whose getters return the public fields unchanged; quality starts as an
 * empty string and the other fields as null.
 */
package com.fenralia.app.cloud.ijkplayersdk.obj;

public class VideoMedia implements MediaVideoItem {
   public String address;
   public String quality="";
    public String cndEncypt;

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getQuality() {
        return quality;
    }

    @Override
    public String cdnEncypt() {
        return cndEncypt;
    }
}
