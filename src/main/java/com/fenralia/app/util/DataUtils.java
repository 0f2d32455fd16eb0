/*
 * Treats two floats as equal when they differ by under 0.000001.
 */
package com.fenralia.app.util;

public class DataUtils {
    public static boolean isFloatEquals(float f1, float f2) {
        return Math.abs(f1 - f2) < 0.000001;
    }
}
