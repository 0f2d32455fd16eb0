/*
 * Lets a user finish registering with a phone number and an SMS code. The code button requests a
 * code for the number and starts a 60-second countdown that keeps the button disabled. The
 * register button submits the number and code together with the group key, account and password
 * passed in through the starting Intent. Every exit path, whether success, failure or back, sets
 * RESULT_OK and puts the outcome in the register_result and register_result_msg extras, so the
 * caller must read those extras and not the result code.
 */
package com.dorvimex.flive.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.dorvimex.flive.R;
import com.dorvimex.flive.base.BaseCallBack;
import com.dorvimex.flive.base.BaseMain;
import com.dorvimex.flive.dialog.LoadingDialog;
import com.dorvimex.flive.manager.FLApiManager;
import com.dorvimex.flive.model.UserLogin;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    private Button codeButton, registerButton;
    private AppCompatEditText registerNumberEdit, registerCodeEdit;

    /**
     * These must be declared before countDownTimer, whose field initializer reads them. Java runs
     * field initializers in declaration order.
     */
    private long totalMillis = 60 * 1000;
    private long intervalMillis = 1000;
    FLApiManager apiManager;
    String groupKey;
    String account;
    String password;

    public LoadingDialog loadingDialog;

    @Override
    public void onClick(View view) {
        // 验证码
        if (view.getId() == R.id.btn_verification_code) {
            requestVerificationCode();
        } else if (view.getId() == R.id.btn_fllive_register) {
            // 注册
            submitRegistration();
        } else if (view.getId() == R.id.btn_back) {
            finishWithResult(false, "返回");
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerificationCode() {
        // An empty number returns silently with no toast. Any length other than 11 shows the
        // length message.
        String phoneNumber = registerNumberEdit.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        } else if (phoneNumber.length() != 11) {
            showToast(R.string.phone_number_length);
            return;
        }

        // The button is disabled and the timer started before the request, which blocks a second
        // tap while the request is pending. handleVerifyResult re-enables the button early if the
        // request fails.
        codeButton.setClickable(false);
        codeButton.setEnabled(false);
        countDownTimer.start();//开启计时器
        // 验证码
        apiManager.getMobileVerify(phoneNumber, 2, new BaseCallBack<BaseMain<String>>() {

            @Override
            public void onSuccess(BaseMain<String> data) {
                registerButton.setEnabled(true);

            }

            @Override
            public void onError(String error) {
                handleVerifyResult(error);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void tips(int code, String msg) {

                handleVerifyResult(msg);

            }
        });

    }

    /**
     * 提交注册
     */
    private void submitRegistration() {
        showLoading();

        // The literal arguments in the middle are fixed. Only the group key, account, phone
        // number, code and password vary between calls.
        apiManager.registerOtherAccount(groupKey, account, getPhoneNumber(), getVerificationCode(), "2", "咔咔生产", "2", "2", password, new BaseCallBack<BaseMain<UserLogin>>() {
            @Override
            public void onSuccess(BaseMain<UserLogin> data) {
                hideLoading();
                finishWithResult(true, "");
            }

            @Override
            public void onError(String error) {
                Log.e("zhenggang", error);
                hideLoading();
                finishWithResult(false, error);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void tips(int code, String msg) {
                finishWithResult(false, msg);
            }
        });
    }

    CountDownTimer countDownTimer = new CountDownTimer(totalMillis, intervalMillis) {
        @Override
        public void onTick(long l) {
            // l is the remaining time in milliseconds. Integer division turns, for example, 42500
            // into 42 for the label.
            codeButton.setText("获取" + "(" + l / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            codeButton.setEnabled(true);
            codeButton.setText(R.string.hint_code_get);
            codeButton.setClickable(true);

        }
    };

    public void showLoading() {
        loadingDialog.show();
    }

    public void hideLoading() {
        loadingDialog.hide();
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * RESULT_OK is set even on failure. result tells whether registration succeeded, and message
     * carries the reason, or is empty on success.
     */
    private void finishWithResult(boolean result, String message) {
        Intent intent = new Intent();
        intent.putExtra("register_result", result);
        intent.putExtra("register_result_msg", message);
        setResult(RESULT_OK, intent);
        finish();
    }

    private String getPhoneNumber() {
        return registerNumberEdit.getText().toString();
    }

    private String getVerificationCode() {
        return registerCodeEdit.getText().toString();

    }

    private void showToast(int resId) {
        Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void handleVerifyResult(String testResult) {
        // Splits the message on '/'. Only a message of exactly four parts whose first part is
        // codemobile, such as codemobile/a/b/text, shows its fourth part. Any other message shows
        // the generic failure string.
        String[] result = testResult.split("/");
        if (null != result && result[0].equals("codemobile") && result.length == 4) {
            showMessage(result[3]);
        }else{
            showToast(R.string.mobileVerify_fail);
        }
        // Cancelling and then calling onFinish directly restores the code button's text and
        // enabled state at once, instead of waiting out the 60 seconds.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fllive_register);

        apiManager = FLApiManager.getInstance(this);

        registerButton = (Button) findViewById(R.id.btn_fllive_register);
        codeButton = (Button) findViewById(R.id.btn_verification_code);

        registerNumberEdit = (AppCompatEditText) findViewById(R.id.edit_register_number);
        registerCodeEdit = (AppCompatEditText) findViewById(R.id.edit_register_verification);
        findViewById(R.id.btn_back).setOnClickListener(this);
        codeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);//加载条

        // The starting Intent must carry an extras bundle. A missing key leaves its field null,
        // and that null is passed to registerOtherAccount unchanged.
        Bundle bundle = getIntent().getExtras();
        groupKey = bundle.getString("register_group_key");
        account = bundle.getString("register_account");
        password = bundle.getString("register_password");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would write to the button after the screen is gone.
        // unSubscribe is then called on the API manager.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        apiManager.unSubscribe();
    }
}
