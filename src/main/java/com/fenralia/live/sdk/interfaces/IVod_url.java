/*
 * Declares no members; it serves as the upper bound of ILiveRoomDetail's Vod type parameter.
 */
package com.fenralia.live.sdk.interfaces;

public interface IVod_url {

}
