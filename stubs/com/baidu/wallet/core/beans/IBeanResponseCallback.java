/*
 * Stand-in for the Baidu wallet SDK's bean result callback (not served; the interface's own name
 * is not known from the callers, which only pass an activity to setResponseCallback).
 */
package com.baidu.wallet.core.beans;

public interface IBeanResponseCallback {
    void handleResponse(int beanId, Object response, String message);

    void handleFailure(int beanId, int errCode, String errMsg);
}
