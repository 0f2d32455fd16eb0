/*
 * Declares a single no-argument dispose() operation with no return value.
 */
package com.fenralia.live.sdk.interfaces;

public interface IDispose {

    void dispose();

}
