/*
 * Single-method contract for releasing the subscriptions a controller holds.
 */
package com.fenralia.app.user.controller;

public interface IDispose {
    void destory();
}
