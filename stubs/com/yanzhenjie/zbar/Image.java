/*
 * Stand-in for ZBar's Image (served as com.yanzhenjie.zbar:zbar, but its scanner is native code built only for
 * Android ABIs, which cannot load on the JVM that runs the Robolectric tests). Same class name, so it replaces the
 * AAR's class: the size and luminance bytes (format "Y800", the one its caller gives) of a picture for ImageScanner.
 */
package com.yanzhenjie.zbar;

public class Image {

    final int width;
    final int height;
    byte[] data;

    /**
     * The format is ignored and data is always read as luminance bytes, unlike ZBar, which keeps
     * it.
     */
    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
