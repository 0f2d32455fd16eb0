/*
 * Declares the host and guest roles for an interactive live room.
 */
package com.dorvimex.flive.manager;

public class FLInteractiveLiveRoomManager {

    public enum FLinteractive {
        HOST,//主播端
        GUEST,//观众端

    }

    public FLInteractiveLiveRoomManager() {
    }
}
