/*
 * Test screen that sets up the payment helper and WeChat payment in onCreate, then starts a
 * payment through payByZhiFuBaoApp when the button is tapped. A progress dialog is shown just
 * before the call. Each of the three callbacks (success, failure, cancel) dismisses it, so the
 * dialog stays up until the payment flow reports back.
 */
package com.fenralia.app.appfactory.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import veldano.pay.IPayCallback;
import veldano.utils.PayUtils;

import cn.beecloud.entity.BCPayResult;

import com.fenralia.app.appfactory.R;

public class TestPay extends AppCompatActivity implements View.OnClickListener {
    PayUtils payUtils;
    Button payTestButton;
    ProgressDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_pay);
        payUtils = PayUtils.getInstance();
        payUtils.initPaySdk("YOUR_PAY_APP_ID","YOUR_PAY_APP_SECRET",false);
        payUtils.initWeChatPay(this,"YOUR_WECHAT_APP_ID");

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        // Being cancelable lets the back key close the dialog even if no callback arrives.
        loadingDialog.setCancelable(true);

        payTestButton = findViewById(R.id.test_pay_button);
        payTestButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This must be shown before the call, because any callback may dismiss it.
        loadingDialog.show();
        payUtils.payByZhiFuBaoApp(this,"测试付费",10,"CPS20190125121209ALAPP111361F876",null,
                new IPayCallback() {
            @Override
            public void onSuccess(BCPayResult bcPayResult) {

                loadingDialog.dismiss();
            }

            @Override
            public void onFailed(BCPayResult bcPayResult) {

                loadingDialog.dismiss();
            }

            @Override
            public void onCancel(BCPayResult bcPayResult) {
                loadingDialog.dismiss();
            }
        });
    }
}
