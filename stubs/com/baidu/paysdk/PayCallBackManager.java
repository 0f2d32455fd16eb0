/*
 * Stand-in for the Baidu wallet SDK's PayCallBackManager (not served): ends the pay flow by
 * closing every open pay screen.
 */
package com.baidu.paysdk;

import com.baidu.paysdk.ui.PayBaseActivity;

public class PayCallBackManager {
    private PayCallBackManager() {
    }

    public static void finish() {
        PayBaseActivity.finishAllPayActivities();
    }
}
