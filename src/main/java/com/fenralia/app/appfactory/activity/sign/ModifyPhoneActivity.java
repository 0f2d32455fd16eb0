/*
 * Lets a signed-in user replace their stored mobile number: they type a new number, request a
 * verification code for it, enter the code and submit. Before either value goes to the network
 * helpers, it is RSA-encrypted with the public key from resources. The activity is the text
 * watcher for both fields. On each edit it enables or disables the code and submit controls and
 * restyles the code button. Requesting a code starts a 60-second countdown that relabels the
 * button and keeps it unclickable. A failed request cancels the countdown and restores the button
 * early. A successful change returns RESULT_OK and closes the screen.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.appfactory.utils.ModifyPhoneDate;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.EffButton;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RSAUtils;

public class ModifyPhoneActivity extends BaseBackActivity implements TextWatcher {
    protected EditText phoneNum;
    protected EditText validatenum;
    protected View phoneNumgap;
    protected EffButton submitbtn;
    protected View validataegap;
    /**
     * Set to true when a code request starts, and back to false by resetGetInvalidataBtn.
     */
    protected boolean invokeGetMobileCaptcha = false;
    /**
     * One timer serves the whole activity: 60 * 1000 = 60000 ms with one-second ticks, so each
     * request locks the code button for about a minute. The same instance is restarted on every
     * request and cancelled on a failed one.
     */
    protected CountDown countDownTimer = new CountDown(60 * 1000);
    private TextView getInvalidataNum;

    private ModifyPhoneCallBack modifyPhoneCallBack;
    private ModifyPhoneDate modifyPhoneDate;
    GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;
    GetMobileCaptchaCallBack getMobileCaptchaCallBack;
    SimpleDialog progressDialog;
    private TextView tvSave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }


    protected void initView() {
        setTitle(R.string.modifyphone);
        // Each callback is created before its invoker because the invoker receives the callback in
        // its constructor.
        progressDialog = new SimpleDialog(this);
        getMobileCaptchaCallBack = new GetMobileCaptchaCallBack();
        getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(getMobileCaptchaCallBack);
        modifyPhoneCallBack = new ModifyPhoneCallBack();
        modifyPhoneDate = new ModifyPhoneDate(modifyPhoneCallBack);

        phoneNum = (EditText) Utility.findViewById(this.mRootView, R.id.phoneNum);
        validatenum = (EditText) Utility.findViewById(this.mRootView, R.id.validatenum);
        phoneNumgap = findViewById(R.id.phoneNumgap);
        submitbtn = findViewById(R.id.submitbtn);
        validataegap = Utility.findViewById(this.mRootView, R.id.validataegap);
        getInvalidataNum = (TextView) Utility.findViewById(this.mRootView, R.id.getInvalidataNum);


        // The server-configured main colour tints both underline gaps and the submit button.
        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        Utility.setViewBackGroundColor(color, phoneNumgap, validataegap);

        // The same drawable is used for the normal and pressed states. Both are assigned before
        // updateEffDrawable and setTint are called.
        Drawable enabledDrawable = getResources().getDrawable(R.drawable.submit_text_rectbg_enable);
        submitbtn.normalDrawable = enabledDrawable;
        submitbtn.pressDrawable = enabledDrawable;
        submitbtn.updateEffDrawable();
        submitbtn.setTint(color, color);

        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit button calls inttag only when FunKt.isFastClick() returns true. The
                // save view below calls inttag with no such check.
                if (FunKt.isFastClick()) {
                    inttag();
                }
            }
        });


        // The user record is read once, here, so the check at 103 compares against the mobile
        // number loaded at setup.
        final UserInfo userInfo = UserInfo.getUserInfo(this);

        getInvalidataNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exact text match with the current number shows a toast saying the numbers are
                // the same, and stops before the format check or any request.
                if (phoneNum.getText().toString().equals(userInfo.getMobile())) {
                    Toast.makeText(ModifyPhoneActivity.this, "与原手机号一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utility.isMobileNO(phoneNum.getText().toString())) {
                    invokeGetInvalidataNum();
                } else {
                    ToastUtil.show(ModifyPhoneActivity.this, R.string.uninvalidata_phonenumber);
                }
            }
        });

        // Both fields share this watcher, so afterTextChanged re-checks both fields whichever one
        // was edited.
        phoneNum.addTextChangedListener(this);
        validatenum.addTextChangedListener(this);

        tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inttag();
            }
        });


        // Styles the code button for the initial field contents before any typing happens.
        setInvalidataNumViewState();
    }

    /**
     * Shows the progress dialog, then encrypts the new number and the code separately with the
     * same key. It sends them together with the user id, the token, "put" and this activity. If
     * either encryption throws, the stack trace is printed and modifyphone is not called.
     */
    public void inttag() {
        progressDialog.updateText(R.string.restpsw_wait);
        progressDialog.show();
        submitbtn.setClickable(true);
        tvSave.setClickable(true);
        UserInfo userInfo = UserInfo.getUserInfo(this);
        String newPhoneNum = phoneNum.getText().toString();
        String code = validatenum.getText().toString();
        try {
            newPhoneNum = RSAUtils.encrypt(newPhoneNum, getResources().getString(R.string.rsa_public_key));
            code = RSAUtils.encrypt(code, getResources().getString(R.string.rsa_public_key));
            modifyPhoneDate.modifyphone(userInfo.getUserid(), newPhoneNum, code, userInfo.getToken(), "put", this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_modify_phone;
    }

    /**
     * Handles the phone-change response. A true state counts as success; any other state, or a
     * fault, shows the failure toast.
     */
    class ModifyPhoneCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver data) {
            Log.i("msg", "*********************");
            Log.i("msg", data.message);
            progressDialog.dismiss();
            if (data.state) {
                ToastUtil.show(ModifyPhoneActivity.this, R.string.modify_success);
                // Setting RESULT_OK before finish() lets the launching screen know that the number
                // changed.
                ModifyPhoneActivity.this.setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastUtil.show(ModifyPhoneActivity.this, R.string.modify_faield);
                Log.d(TAG, data.orginData.toString());
            }
        }

        @Override
        public void fault(Object reason) {
            progressDialog.dismiss();
            submitbtn.setClickable(true);
            tvSave.setClickable(true);
            ToastUtil.show(ModifyPhoneActivity.this, R.string.modify_faield);
        }

    }

    /**
     * Handles the code-request response. Both failure paths cancel the countdown and reset the
     * button, so the user can ask again at once instead of waiting out the 60 seconds.
     */
    class GetMobileCaptchaCallBack implements DataInvokeCallBack<BaseMessageReciver> {


        @Override
        public void success(BaseMessageReciver data) {
            progressDialog.dismiss();
            if (data.state) {//如果获取验证码成功
                ToastUtil.show(ModifyPhoneActivity.this, R.string.getinvalidatanum_success);
            } else {
                ToastUtil.show(ModifyPhoneActivity.this, R.string.getinvalidatanum_failed);
                // The cancel must come before the reset. Otherwise a later onTick would overwrite
                // the restored label with countdown text.
                countDownTimer.cancel();
                resetGetInvalidataBtn();
                Log.d(TAG, data.orginData.toString());
            }

        }

        @Override
        public void fault(Object reason) {
            progressDialog.dismiss();
            ToastUtil.show(ModifyPhoneActivity.this, R.string.getinvalidatanum_failed);
            countDownTimer.cancel();
            resetGetInvalidataBtn();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after an edit to either field. The code button depends only on the number field being
     * non-empty. Submit and save need both fields non-empty. Example: number "138" with an empty
     * code enables the code button but disables both submit controls.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (phoneNum.getText().length() > 0) {
            getInvalidataNum.setEnabled(true);
        } else {
            getInvalidataNum.setEnabled(false);
        }
        if (phoneNum.getText().length() > 0 && validatenum.getText().length() > 0) {
            submitbtn.setEnabled(true);
            tvSave.setEnabled(true);
        } else {
            submitbtn.setEnabled(false);
            tvSave.setEnabled(false);
        }
        setInvalidataNumViewState();
    }

    /**
     * Restores the button label, clears the request flag and makes the button clickable again. It
     * re-enables the button only if the number field has text. It is called from onFinish and from
     * both failure paths of the code callback.
     */
    protected void resetGetInvalidataBtn() {
        getInvalidataNum.setText(R.string.getvalidatenum);
        invokeGetMobileCaptcha = false;
        if (phoneNum.getText().length() > 0) {
            getInvalidataNum.setEnabled(true);
        }
        getInvalidataNum.setClickable(true);
    }

    /**
     * The button is made unclickable and the countdown starts before the network call, so taps are
     * blocked while the request is in flight. The plain number is assigned first and then replaced
     * by its encrypted form.
     */
    protected void invokeGetInvalidataNum() {
        invokeGetMobileCaptcha = true;

        getInvalidataNum.setClickable(false);
        countDownTimer.start();
        progressDialog.updateText(R.string.isgetinvalidatanum_wait);
        progressDialog.show();
        String mobilenum = phoneNum.getText().toString();
        try {
            mobilenum = RSAUtils.encrypt(phoneNum.getText().toString(), getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getMobileCaptchaDataInvoker.getMobileCaptcha(mobilenum, "3");
    }

    protected class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates toward zero: 59400 ms gives 59, so the button reads "59"
            // followed by the reget string.
            int second = (int) (millisUntilFinished / 1000);
            String re = getResources().getString(R.string.reget);
            getInvalidataNum.setText(second + re);
        }

        @Override
        public void onFinish() {
            resetGetInvalidataBtn();
        }

    }

    @Override
    protected String getContent_show_top_color() {
        // As a side effect, this paints the title bar white whenever the base class asks for the
        // top colour. It then returns a dark grey hex colour string.
        mTitileBar.setBackgroundColor(getResources().getColor(com.fenralia.app.newsmodule.R.color.white));
        return "#333333";
    }

    /**
     * Casts the button's background to GradientDrawable, so the layout must give it that drawable
     * type or a ClassCastException follows. A number that passes isMobileNO gets an opaque white
     * fill and stroke and text colours with a higher alpha byte. Any other input keeps the same
     * RGB values at lower alpha, with a fill alpha of 0x00, which is fully transparent.
     */
    private void setInvalidataNumViewState() {
        GradientDrawable drawable = (GradientDrawable) getInvalidataNum.getBackground();

        int backgroundColor = Utility.isMobileNO(phoneNum.getText().toString()) ? 0xFFFFFFFF : 0x00ffffff;
        int strokeColor = Utility.isMobileNO(phoneNum.getText().toString()) ? 0x59CCCCCC : 0x0DCCCCCC;
        int textColor = Utility.isMobileNO(phoneNum.getText().toString()) ? 0xFF999999 : 0x4D999999;

        drawable.setColor(backgroundColor);
        drawable.setStroke((int) getResources().getDimension(R.dimen.dimen1), strokeColor);
        getInvalidataNum.setBackground(drawable);
        getInvalidataNum.setTextColor(textColor);
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }
}
