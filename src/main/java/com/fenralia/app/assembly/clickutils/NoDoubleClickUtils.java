package com.fenralia.app.assembly.clickutils;

/**
 * Drops a second tap that follows the first too closely.
 */
public class NoDoubleClickUtils {

    public static final long SPACE_TIME = 500;
    /**
     * Shared across the whole process, so a tap on any button within SPACE_TIME of another is
     * dropped.
     */
    private static long lastClickTime;

    /** True when this call comes within SPACE_TIME of the last one that was let through. */
    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // A dropped tap does not move lastClickTime. With taps every 300 ms, the first passes, the
        // one at 300 ms is dropped and the one at 600 ms passes.
        if (now - lastClickTime < SPACE_TIME) return true;
        lastClickTime = now;
        return false;
    }
}
