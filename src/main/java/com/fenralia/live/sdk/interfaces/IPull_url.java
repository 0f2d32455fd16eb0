/*
 * Holds one stream's pull addresses in three formats, rtmp, flv and m3u8, each with a getter and
 * setter.
 */
package com.fenralia.live.sdk.interfaces;

public interface IPull_url {

    String getRtmp();

    void setRtmp(String rtmp);

    String getFlv();

    void setFlv(String flv);

    String getM3u8();

    void setM3u8(String m3u8);

}
