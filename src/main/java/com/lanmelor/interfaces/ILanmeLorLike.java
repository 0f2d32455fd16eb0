/*
 * Callback reporting the new like state, or that updating it failed.
 */
package com.lanmelor.interfaces;

public interface ILanmeLorLike {
    void updateLike(boolean atten);

    void updateLikeError();
}
