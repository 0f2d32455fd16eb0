/*
 * Outcome of a code request, either a success signal with no data or a failure message.
 */
package com.fenralia.app.user.interfaces;

public interface MobileCaptchaResultHandler {
    void getMobileCaptchaSuccess();
    void getMobileCaptchaFault(String msg);
}
