/*
 * Declares no members, so any class can implement it without adding methods.
 */
package com.fenralia.live.sdk.interfaces;

public interface IGiftData {


}
