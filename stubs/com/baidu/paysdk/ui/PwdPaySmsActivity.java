/*
 * Stand-in for the Baidu wallet SDK's SMS-code pay screen (not served). Paying by SMS code is a
 * service of the wallet servers, which are not rebuilt: the screen answers unpaid, that is it
 * closes at once with RESULT_CANCELED.
 */
package com.baidu.paysdk.ui;

import android.os.Bundle;

public class PwdPaySmsActivity extends PayBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
