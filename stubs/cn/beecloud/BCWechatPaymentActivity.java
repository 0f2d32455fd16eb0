/*
 * Stand-in for the BeeCloud pay SDK's WeChat pay result screen (not served). WeChat would start
 * it with the result of a WeChat payment; the stand-in BCPay never starts one, so the screen
 * closes at once.
 */
package cn.beecloud;

import android.app.Activity;
import android.os.Bundle;

public class BCWechatPaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
