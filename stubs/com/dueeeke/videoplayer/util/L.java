// Stand-in for DKPlayer 3.2's com.dueeeke.videoplayer.util.L (not served): hands on to the log of the
// served DKPlayer 3.3.7.
package com.dueeeke.videoplayer.util;

public final class L {
    private L() {
    }

    public static void i(String msg) {
        xyz.doikki.videoplayer.util.L.i(msg);
    }
}
