/*
 * Shared log tag whose value is the simple name "InteractTAG".
 */
package com.fenralia.app.interactsdk.utils;

public interface InteractTAG {
    public String TAG = InteractTAG.class.getSimpleName();
}
