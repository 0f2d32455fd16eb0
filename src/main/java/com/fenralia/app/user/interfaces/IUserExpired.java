/*
 * A single callback carrying a message, inherited by both sign-in result interfaces.
 */
package com.fenralia.app.user.interfaces;

public interface IUserExpired {
    void userExpired(String msg);
}
