/*
 * Holds the process-wide flag that selects night or day attribute values.
 */
package com.fenralia.app.appfactory.nightmodeattribute;

/**
 * 夜间模式状态
 */

public final class NightModeStatus {
    /**
     * Read by every attribute class when updating; changing it affects only later updates.
     */
    public static boolean isNightMode = false;
}
