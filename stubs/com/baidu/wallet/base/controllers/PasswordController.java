/*
 * Stand-in for the Baidu wallet SDK's PasswordController (not served). Resetting the wallet
 * password is a service of the wallet servers, which are not rebuilt: the request answers
 * cancelled (RESULT_CANCELED) at once.
 */
package com.baidu.wallet.base.controllers;

import android.content.Context;

public class PasswordController {
    public static final int RESULT_CANCELED = 0;

    private static final PasswordController INSTANCE = new PasswordController();

    public interface PasswordCallback {
        void onPassWordFinished(int resultCode, PasswordResponse response);
    }

    public static class PasswordResponse {
    }

    public static PasswordController getPassWordInstance() {
        return INSTANCE;
    }

    public void fogetPasswd(Context context, PasswordCallback callback) {
        if (callback != null) callback.onPassWordFinished(RESULT_CANCELED, null);
    }
}
