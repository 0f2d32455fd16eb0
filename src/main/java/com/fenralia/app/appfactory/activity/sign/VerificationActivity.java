/*
 * Collects a 4-digit code for the mobile number given in the "mobile" extra and sends both,
 * RSA-encrypted with the app's public key, to the captcha check with type "2". A successful reply
 * opens ResetPasswordWithForgetActivity with the mobile and code in plain form and closes this
 * screen. A failed reply or a fault shows the same error toast. The next-step button stays
 * disabled until the input view reports that every digit has been entered.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.CheckMobileCaptchaDataInvoker;
import com.fenralia.app.appfactory.view.VerificationCodeInputView;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.user.utils.RSAUtils;

public class VerificationActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReciver> {
    private String mobile;
    private TextView tvPhoneNumber;
    private VerificationCodeInputView verificationCodeInputView;
    private Button btNextStep;
    private String verify; // 验证码
    /**
     * onClick checks the length again even though the button is enabled only after all digits are
     * entered.
     */
    private final int VERIFICATION_CODE_LENGTH = 4; // 验证码长度 4 位
    private CheckMobileCaptchaDataInvoker checkMobileCaptchaDataInvoker;
    @Override
    public int getLayoutResID ()
    {
        return R.layout.activity_verification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        verificationCodeInputView = findViewById(R.id.VerificationCodeInputView);
        btNextStep = findViewById(R.id.bt_next_step);
        btNextStep.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                String textContent = verificationCodeInputView.getTextContent();
                // e.g. a 3-digit entry shows the toast and sends no request.
                if (textContent.length() != VERIFICATION_CODE_LENGTH) {
                    ToastUtil.show(VerificationActivity.this,"验证码不正确!");
                    return;
                }
                // verify keeps the plain code so success() can pass it on; only the copies sent to
                // the server are encrypted.
                verify = textContent;
                String telephone = mobile;
                String verifycode = verify;
                try {
                    telephone = RSAUtils.encrypt(mobile, getResources().getString(R.string.rsa_public_key));
                    verifycode = RSAUtils.encrypt(verify, getResources().getString(R.string.rsa_public_key));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                checkMobileCaptchaDataInvoker.checkMobileCaptchaData(telephone, "2", verifycode);
            }
        });
        // The button starts disabled, before any input has been made.
        resetButtonState(false);

        verificationCodeInputView.setInputCompleteListener(new VerificationCodeInputView.InputCompleteListener (){
            // Entering a single digit or deleting one keeps the button disabled; only
            // inputCompleteAll enables it.
            @Override
            public void inputComplete() {
                resetButtonState(false);
            }

            @Override
            public void deleteContent() {
                resetButtonState(false);
            }

            @Override
            public void inputCompleteAll() {
                resetButtonState(true);
            }
        });
        checkMobileCaptchaDataInvoker = new CheckMobileCaptchaDataInvoker(this);
        try {
            // If the extra is absent, mobile stays null and string concatenation shows "验证码已发送至
            // null".
            mobile = getIntent().getStringExtra("mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvPhoneNumber = findViewById(R.id.tv_phone_number);
        tvPhoneNumber.setText("验证码已发送至 "+mobile);

    }
    @Override
    public void success(BaseMessageReciver baseMessageReciver) {
        if (baseMessageReciver.state) {
            Intent intent=new Intent(VerificationActivity.this, ResetPasswordWithForgetActivity.class);
            intent.putExtra("mobile", mobile);
            intent.putExtra("verify", verify);
            startActivity(intent);
            finish();
        }else{
            ToastUtil.show(VerificationActivity.this,"验证码不正确!");
        }
    }

    @Override
    public void fault(Object o) {

        ToastUtil.show(VerificationActivity.this,"验证码不正确!");
    }
    protected void resetButtonState(boolean isEnabled) {
        // The same background drawable is recoloured, one colour for disabled and another for
        // enabled, and clickability is set with it so look and behaviour stay in step.
        GradientDrawable buttonBg = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg);
        if (!isEnabled) {
            buttonBg.setColor(0xFFF2989B);
        } else {
            buttonBg.setColor(0xFFEE4147);
        }
        btNextStep.setBackground(buttonBg);
        btNextStep.setClickable(isEnabled);
    }
}
