/*
 * Plain data holder for one barrage message; isLive defaults to false.
 */
package com.fenralia.app.cloud.ijkplayersdk.obj;

public class BarrageItem {
    public String id;
    public String cl;
    public String time;
    public String val;
    public String sz;
    public String pos;
    public boolean isLive = false;
}
