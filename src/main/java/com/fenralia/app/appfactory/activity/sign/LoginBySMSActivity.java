/*
 * Logs in with a phone number and an SMS code. Requesting a code (type "4") starts a 60-second
 * countdown on the button, and logging in sends the number and code, both RSA-encrypted, through
 * the base class's loginDataInvoker. Code requests report to GetMobileCaptchaCallBack, which stops
 * the countdown on failure. A top-right link or moreClicked switches to password login and carries
 * the typed number, and finish stops the timer and releases the invoker.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaroTo.ReportManager;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.dialog.EncounterProblemsBottomSheetDialog;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.user.utils.RSAUtils;

import org.json.JSONObject;

/**
 * 手机号 + 短信验证码登录（ModuleReferenceConfig.LoginActivity 指向的登录页）
 */
public class LoginBySMSActivity extends BaseLoginActivity {
    /** 获取登录验证码的类型 */
    private static final String CAPTCHA_TYPE_LOGIN = "4";

    private EditText etPhoneNum;
    private EditText etVerificationCode;
    private TextView tvGetVerificationCode;
    private GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;
    /**
     * Counts 60 000 ms in 1000 ms ticks. It is created with the activity and reused for each code
     * request.
     */
    private final CountDown countDownTimer = new CountDown(60 * 1000);

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login_by_sms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        topRightText.setText(getResources().getString(R.string.login_by_password));
        topRightText.setVisibility(View.VISIBLE);
        topRightText.setOnClickListener(v -> toPasswordLogin());

        etPhoneNum = findViewById(R.id.et_login_phone_number);
        // Prefills the number when the opening intent carries "phoneNum". toPasswordLogin hands
        // the number over in the same way.
        String phoneNum = getIntent().getStringExtra("phoneNum");
        if (!TextUtils.isEmpty(phoneNum))
            etPhoneNum.setText(phoneNum);
        // The TextWatcher callbacks come from BaseLoginActivity, which reacts to edits in both
        // fields.
        etPhoneNum.addTextChangedListener(this);
        etVerificationCode = findViewById(R.id.et_verification_code);
        etVerificationCode.addTextChangedListener(this);
        // checkBox is a base-class field assigned here. onLoginButtonClick reads it, so it must be
        // set before any click.
        checkBox = findViewById(R.id.cb_check_box);

        tvGetVerificationCode = findViewById(R.id.tv_get_verification_code);
        tvGetVerificationCode.setOnClickListener(v -> {
            if (Utility.isMobileNO(etPhoneNum.getText().toString())) {
                invokeGetVerificationCode();
            } else {
                ToastUtil.show(this, getResources().getString(R.string.uninvalidata_phonenumber));
            }
        });
        // A separate callback object keeps code-request results apart from the activity's login
        // handling.
        getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(new GetMobileCaptchaCallBack());

        findViewById(R.id.tv_encounter_problems).setOnClickListener(v -> {
            EncounterProblemsBottomSheetDialog dialog = new EncounterProblemsBottomSheetDialog(this, R.style.bottom_sheet_fully_transparent);
            dialog.setContentView(R.layout.bottom_sheet_dialog_encounter_problems);
            dialog.show();
        });

        OtherFunctionBean functionBean = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
        // The other-login notice shows only when the server config has a login section with qq
        // above 0. A missing config or section hides it.
        LinearLayout noticeLayout = findViewById(R.id.layout_other_notice);
        //是否显示其他方式登录
        noticeLayout.setVisibility(null != functionBean && null != functionBean.getLogin() && functionBean.getLogin().getQq() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Finishing here keeps Back from returning to this screen. finish also cancels the countdown.
     */
    private void toPasswordLogin() {
        Intent intent = new Intent(this, LoginByPasswordActivity.class);
        intent.putExtra("phoneNum", etPhoneNum.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        toPasswordLogin();
    }

    /**
     * 倒计时先开始再发请求，失败时取消倒计时并恢复按钮
     */
    private void invokeGetVerificationCode() {
        // Ignores taps while counting down. resetGetVerificationCode enables it again.
        tvGetVerificationCode.setClickable(false);
        countDownTimer.start();
        progressDialog.updateText(R.string.isgetinvalidatanum_wait);
        progressDialog.show();
        String phone = etPhoneNum.getText().toString();
        try {
            phone = RSAUtils.encrypt(phone, getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getMobileCaptchaDataInvoker.getMobileCaptcha(phone, CAPTCHA_TYPE_LOGIN);
    }

    @Override
    protected void onLoginButtonClick(View view) {
        // The checks run in order. An invalid number or an empty code both give the phone-number
        // toast. The agreement checkbox is checked only after that.
        if (!canLogin()) {
            ToastUtil.show(this, getResources().getString(R.string.uninvalidata_phonenumber));
        } else if (!checkBox.isChecked()) {
            ToastUtil.show(this, getString(R.string.please_check_proxy));
        } else {
            login();
        }
    }

    @Override
    protected boolean canLogin() {
        // Only the phone format is checked. The code just has to be non-empty, with no length or
        // digit rule.
        return Utility.isMobileNO(etPhoneNum.getText().toString()) && etVerificationCode.getText().length() > 0;
    }

    @Override
    protected boolean loginButtonCanClick() {
        // The null checks cover calls that arrive before initView has assigned the fields.
        return etPhoneNum != null && etVerificationCode != null && canLogin();
    }

    @Override
    protected void login() {
        loginButton.setClickable(false);
        progressDialog.updateText(R.string.islogin_wait);
        progressDialog.show();
        String platform = getResources().getString(R.string.platform_appfactory);
        // Sets up the shared loginCallBack for a non-social login under the app platform string
        // before the request goes out.
        loginCallBack.setSocialLogin(false);
        loginCallBack.setPlatform(platform);
        String mobile = etPhoneNum.getText().toString();
        String code = etVerificationCode.getText().toString();
        try {
            // The number and the code are encrypted separately with the same public key from
            // resources.
            mobile = RSAUtils.encrypt(mobile, getResources().getString(R.string.rsa_public_key));
            code = RSAUtils.encrypt(code, getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginDataInvoker.loginBySmsVerificationCode(this, mobile, platform, code);
        // The report gets the unencrypted number read from the field, not the encrypted copy sent
        // to the server.
        ReportManager.getInstance().login_in_with_phone("loginbysms", "loginbysms", etPhoneNum.getText().toString(), "", "", "");
    }

    @Override
    public void finish() {
        // Cancelling stops onTick and onFinish from touching this screen's views after it closes.
        countDownTimer.cancel();
        if (getMobileCaptchaDataInvoker != null) {
            getMobileCaptchaDataInvoker.destory();
        }
        super.finish();
    }

    /**
     * Puts back the label and enables the button. Both onFinish and the failure paths call it.
     */
    private void resetGetVerificationCode() {
        tvGetVerificationCode.setText(R.string.getvalidatenum);
        tvGetVerificationCode.setClickable(true);
    }

    class CountDown extends CountDownTimer {
        CountDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder. For 59 400 ms left it shows "59" followed by
            // the reget text.
            tvGetVerificationCode.setText((int) (millisUntilFinished / 1000) + getResources().getString(R.string.reget));
        }

        @Override
        public void onFinish() {
            resetGetVerificationCode();
        }
    }

    class GetMobileCaptchaCallBack implements DataInvokeCallBack<BaseMessageReciver> {
        @Override
        public void success(BaseMessageReciver o) {
            // A successful request leaves the button disabled. It is enabled again only when the
            // countdown finishes.
            progressDialog.dismiss();
            if (o.state) {
                ToastUtil.show(LoginBySMSActivity.this, R.string.getinvalidatanum_success);
            } else {
                String failInfo = getString(R.string.getinvalidatanum_failed);
                // Takes the server's error.description when it is given, otherwise the default
                // failure text.
                JSONObject error = o.orginData.optJSONObject("error");
                if (error != null) {
                    failInfo = error.optString("description", failInfo);
                }
                Utility.showToast(LoginBySMSActivity.this, failInfo);
                countDownTimer.cancel();
                resetGetVerificationCode();
            }
        }

        @Override
        public void fault(Object o) {
            progressDialog.dismiss();
            ToastUtil.show(LoginBySMSActivity.this, R.string.getinvalidatanum_failed);
            // Cancels first so no later tick overwrites the label that reset just restored.
            countDownTimer.cancel();
            resetGetVerificationCode();
        }
    }
}
