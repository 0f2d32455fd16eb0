/*
 * Stand-in for the Baidu wallet SDK's PayController (not served). The stand-in pay services never
 * report a payment, so a success only closes the pay screens.
 */
package com.baidu.wallet.base.controllers;

import android.content.Context;

import com.baidu.paysdk.PayCallBackManager;
import com.baidu.paysdk.ui.PayResultActivity;

public class PayController {
    private static final PayController INSTANCE = new PayController();

    public static PayController getInstance() {
        return INSTANCE;
    }

    public void paySucess(Context context, PayResultActivity.PayResultContent content, boolean showResult) {
        PayCallBackManager.finish();
    }
}
