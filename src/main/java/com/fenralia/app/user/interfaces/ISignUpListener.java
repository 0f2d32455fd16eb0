/*
 * Sign-up callback that delivers a user of type T on success or a message on error.
 */
package com.fenralia.app.user.interfaces;

public interface ISignUpListener<T> {
    void signUpSuccess(T user);
    void signUpError(String msg);
}
