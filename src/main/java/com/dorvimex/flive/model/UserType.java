/*
 * Lists five connection states a user can have.
 */
package com.dorvimex.flive.model;

public enum UserType {
    USER_TYPE_OFFLINE,
    USER_TYPE_ONLINE,
    USER_TYPE_LINE,
    USER_TYPE_IN_LINE,
    USER_TYPE_DISCONNECT,
}
