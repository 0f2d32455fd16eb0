/*
 * Password login screen. The phone and password fields drive canLogin, which requires a valid
 * mobile number and a password of at least six characters. The server config's code_method value
 * "zgjh" switches between a custom-keyboard password field and a plain EditText, and every read of
 * the password checks the same flag. A login tap checks the agreement checkbox and counts failures
 * per phone number; after three failures the user goes through AuthenticationActivity first. login
 * RSA-encrypts phone and password before handing them to loginController, and the onLoginFailed
 * and onLoginSuccess overrides keep the failure counter.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaroTo.ReportManager;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.dialog.EncounterProblemsBottomSheetDialog;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.view.KeyBoardEditText;
import com.fenralia.app.view.MyKeyboardView;
import com.fenralia.app.user.utils.RSAUtils;

public class LoginByPasswordActivity extends BaseLoginActivity {

    /**
     * Applies to both password fields.
     */
    private final int PASSWORD_MIN_LENGTH = 6;
    /**
     * Failed attempts for lastPhoneNumber; reset when the number changes or a login succeeds.
     */
    private int passwordErrorCount = 0;
    /**
     * Set true before each direct login and after an abandoned authentication, and false only when
     * authentication reports success.
     */
    boolean shouldCheck = true;
    String lastPhoneNumber;
    protected LinearLayout noticeLayout;

    private TextView tvEncounterProblems;//遇到问题

    private EditText etPhoneNum;
    private KeyBoardEditText etPassword;
    private EditText etPasswordNomal;
    private int height = 0;
    private ConstraintLayout mKeyboardLayout;
    private ImageView mClose;
    private MyKeyboardView mKeyboard;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_login_by_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();

        initView();
    }

    private void initView() {
        mKeyboardLayout = findViewById(R.id.keyboard_layout);
        mClose = findViewById(R.id.close);
        mKeyboard = findViewById(R.id.keyboard);
        Intent intent = getIntent();
        String phoneNum = intent.getStringExtra("phoneNum");

        topRightText.setText(getResources().getString(R.string.login_by_sms));
        topRightText.setVisibility(View.VISIBLE);
        // Switches to SMS login and carries the phone number typed so far.
        topRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginByPasswordActivity.this, LoginBySMSActivity.class);
                intent.putExtra("phoneNum", etPhoneNum.getText().toString());
                startActivity(intent);
                finish();
            }
        });

        // Same label as the top-right action, but moreClicked opens SMS login without passing the
        // phone number.
        mMoreText.setVisibility(View.VISIBLE);
        mMoreText.setText(getResources().getString(R.string.login_by_sms));

        etPhoneNum = (EditText) findViewById(R.id.et_login_phone_number);
        if(!TextUtils.isEmpty(phoneNum))
        etPhoneNum.setText(phoneNum);
        etPassword = (KeyBoardEditText) findViewById(R.id.ed_password);
        etPasswordNomal = (EditText) findViewById(R.id.ed_password_nomal);
        checkBox = (CheckBox) findViewById(R.id.cb_check_box);
        tvEncounterProblems = findViewById(R.id.tv_encounter_problems);
        tvEncounterProblems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EncounterProblemsBottomSheetDialog encounterProblemsBottomSheetDialog = new EncounterProblemsBottomSheetDialog
                        (LoginByPasswordActivity.this, R.style.bottom_sheet_fully_transparent);
                encounterProblemsBottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_encounter_problems);
                encounterProblemsBottomSheetDialog.show();
            }
        });

        // The activity itself is the watcher, so phone edits re-run the same checks as password
        // edits.
        etPhoneNum.addTextChangedListener(this);

        OtherFunctionBean functionBean = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
        noticeLayout = (LinearLayout) findViewById(R.id.layout_other_notice);
        //是否显示其他方式登录
        if(null != functionBean && null != functionBean.getLogin() && functionBean.getLogin().getQq() > 0) {
            noticeLayout.setVisibility(View.VISIBLE);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }

        // In "zgjh" mode the password is typed on the in-app MyKeyboardView, not the system
        // keyboard.
        if ("zgjh".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(LoginByPasswordActivity.this).code_method)) {
            etPassword.setVisibility(View.VISIBLE);
            etPasswordNomal.setVisibility(View.GONE);
            // 设置键盘显示输入框
            etPassword.setKeyboardType(mKeyboardLayout, mKeyboard, false);
            etPassword.addTextChangedListener(this);
            etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On focus the custom keyboard is shown and the system soft input is hidden,
                    // so only one keyboard is visible. Losing focus closes the custom keyboard
                    // through onFinishClick.
                    if (hasFocus) {
                        Log.e("requestFocus","true");
                        mKeyboardLayout.setVisibility(View.VISIBLE);
                        mKeyboard.setVisibility(View.VISIBLE);
                        if(etPassword.mListener!=null){
                            etPassword.mListener.show();
                        }
                        hideSoftInput(etPassword);
                    } else {
                        Log.e("requestFocus","false");
                        etPassword.onFinishClick();
                    }
                }
            });

            mClose.setOnClickListener(view -> etPassword.onFinishClick());
            etPassword.setShowSoftInput(false);
            // The keyboard's login key calls performClick on the login button, so it goes through
            // the same onLoginButtonClick checks.
            etPassword.mListener = new KeyBoardEditText.OnKeyboardStateChangeListener() {
                @Override
                public void show() {
                    etPhoneNum.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }

                @Override
                public void hide() {
                }

                @Override
                public void login ()
                {
                    loginButton.performClick();
                }
            };

        } else {
            etPassword.setVisibility(View.GONE);
            etPasswordNomal.setVisibility(View.VISIBLE);
            etPasswordNomal.addTextChangedListener(this);
        }
    }

    public void hideSoftInput(View editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onLoginButtonClick(View view) {
        if (canLogin()) {
            hideInputWindow();
            Log.d(TAG, "passwordErrorCount = " + passwordErrorCount + " shouldCheck: " + shouldCheck );
            // The counter is tied to the number: after three failures for number A, typing number
            // B resets it to 0, and switching back to A resets it again.
            if(!etPhoneNum.getText().toString().equals(lastPhoneNumber)){
                lastPhoneNumber = etPhoneNum.getText().toString();
                passwordErrorCount=0;
            }
            // From the third failure on, a tap opens authentication instead of logging in; the
            // checkbox is not checked on this path.
            if (passwordErrorCount >=3 ) {
                startActivityForResult(new Intent(this, AuthenticationActivity.class), AuthenticationActivityKt.REQUEST_CODE);
            } else {
                if (!checkBox.isChecked()) {
                    ToastUtil.show(this,getString(R.string.please_check_proxy));
                } else {
                    shouldCheck = true;
                    login();
                }
            }
        } else {
            Utility.showToast(this, getResources().getString(R.string.login_pass_error_notice));
        }
    }

    @Override
    protected boolean canLogin() {
        boolean canLogin = true;
        if (!Utility.isMobileNO(etPhoneNum.getText().toString())) {
            canLogin = false;
        } else if (("zgjh".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(LoginByPasswordActivity.this).code_method))) {
            if (TextUtils.isEmpty(etPassword.getText().toString()) || etPassword.getText().toString().length() < PASSWORD_MIN_LENGTH) {
                canLogin = false;
            }
        } else {
            if (TextUtils.isEmpty(etPasswordNomal.getText().toString()) || etPasswordNomal.getText().toString().length() < PASSWORD_MIN_LENGTH) {
                canLogin = false;
            }
        }
        return canLogin;
    }

    @Override
    protected void login() {
        // The button is made unclickable and the progress dialog shown before the request, to
        // block repeated taps.
        loginButton.setClickable(false);

        progressDialog.updateText(R.string.islogin_wait);
        progressDialog.show();

        String platform = getResources().getString(R.string.platform_appfactory);
        loginCallBack.setSocialLogin(false);
        loginCallBack.setPlatform(platform);
        // Phone and password are both encrypted with the rsa_public_key resource. Any exception
        // from encryption or the request is only printed.
        try {
            String password;
            if (("zgjh".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(LoginByPasswordActivity.this).code_method))) {
                password = RSAUtils.encrypt(etPassword.getText().toString(), getResources().getString(R.string.rsa_public_key));
            } else {
                password = RSAUtils.encrypt(etPasswordNomal.getText().toString(), getResources().getString(R.string.rsa_public_key));
            }
            String phoneNum = RSAUtils.encrypt(etPhoneNum.getText().toString(), getResources().getString(R.string.rsa_public_key));
            loginController.login(phoneNum, platform, password, null, null, loginCallBack);
            //点击事件上报
            ReportManager.getInstance().login_in_with_phone("loginbypsw", "loginbypsw", etPhoneNum.getText().toString(),"", "","");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean loginButtonCanClick() {//添加验证条件
        return canLogin();
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        startActivity(new Intent(this, LoginBySMSActivity.class));
        finish();
    }

    @Override
    protected void onLoginFailed() {
        // Hitting 3 sends the next tap to authentication.
        passwordErrorCount++;
    }

    @Override
    protected void onLoginSuccess() {
        passwordErrorCount = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result means the user left authentication: nothing is sent. A true REQUEST_KEY
        // logs in directly, without the checkbox or counter checks. The counter stays at 3 or
        // more, so the next tap asks for authentication again unless this login succeeds.
        if (requestCode == AuthenticationActivityKt.REQUEST_CODE) {
            if (data == null) {  //手动退出验证
                shouldCheck = true;
            } else {
                shouldCheck = !data.getBooleanExtra(AuthenticationActivityKt.REQUEST_KEY, false);
                if (!shouldCheck) {
                    login();
                }
            }
        }
    }

    /**
     * Uses whatever view currently has focus; when nothing is focused, no call is made.
     */
    public void hideInputWindow(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if(imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
