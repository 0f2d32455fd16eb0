/*
 * Stand-in for the Baidu location SDK's listener base class (not served). LocationClient calls
 * onReceiveLocation on the main thread with each fix.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
