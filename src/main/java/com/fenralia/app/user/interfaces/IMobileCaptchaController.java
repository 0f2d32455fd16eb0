/*
 * Contract for a disposable controller that requests a code for a mobile number. The captchaType
 * must be an AppfacUserSDK.MobileCaptchaType value, and the outcome goes to a
 * MobileCaptchaResultHandler.
 */
package com.fenralia.app.user.interfaces;

import com.fenralia.app.user.controller.IDispose;
import com.fenralia.app.user.net.AppfacUserSDK;

public interface IMobileCaptchaController extends IDispose {
    public void getMobileCaptcha(String mobile,
                                 @AppfacUserSDK.MobileCaptchaType String captchaType, MobileCaptchaResultHandler resultHandler);
}
