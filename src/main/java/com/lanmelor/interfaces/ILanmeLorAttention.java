/*
 * Callback for attention results: the new state, or failure with optional message.
 */
package com.lanmelor.interfaces;

public interface ILanmeLorAttention {
    void updateAttention(boolean atten);

    void updateAttentionError();

    void updateAttentionError(String msg);
}
