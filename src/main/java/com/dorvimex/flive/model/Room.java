package com.dorvimex.flive.model;

/**
 * 直播间列表中的一项，字段与 RoomInfo 相同
 */
public class Room extends RoomInfo {
}
