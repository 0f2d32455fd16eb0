/*
 * Completes a forgotten-password reset. It takes the mobile number and verification code from the
 * launching intent, then has the user enter a new password twice. The activity is its own text
 * watcher and click listener, and it is the FindpswDate callback. On submit, both password
 * entries, the mobile and the code are RSA-encrypted with the resource public key and passed to
 * Findpsw. The response counts as success only if its raw JSON holds a "data" object. In that case
 * the activity opens ReSetPasswordSuccessActivity and finishes.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.FindpswDate;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.user.utils.RSAUtils;

import org.json.JSONObject;

public class ResetPasswordWithForgetActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReciver>, View.OnClickListener, TextWatcher {


    private EditText etPassword;
    private EditText etConfirmPassword;
    private Button btConfirmChange;

    FindpswDate findpswDate;
    /**
     * Both values come from the intent extras and are kept in plain form. Each submit encrypts
     * copies of them.
     */
    String mobile;
    String verify;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_reset_password_no_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        findpswDate = new FindpswDate(this);
        etPassword = findViewById(R.id.et_reset_password);
        etPassword.addTextChangedListener(this);
        etConfirmPassword = findViewById(R.id.et_reset_password_confirm);
        etConfirmPassword.addTextChangedListener(this);
        btConfirmChange = findViewById(R.id.bt_confirm_change);
        btConfirmChange.setOnClickListener(this);
        // The button starts in its disabled colour and unclickable until afterTextChanged enables
        // it.
        resetButtonState(false);
        Intent data = getIntent();
        // getStringExtra returns null when the launching intent did not supply the extra.
        mobile = data.getStringExtra("mobile");
        verify = data.getStringExtra("verify");
    }

    @Override
    public void success(BaseMessageReciver data) {
        Log.d(TAG, data.message);
        // optJSONObject returns null if "data" is missing or is not an object. That presence check
        // alone decides success; data.message is only logged.
        JSONObject jsonObject = data.orginData.optJSONObject("data");
        if (jsonObject != null) {
            Utility.showToast(this, R.string.modify_success);
            Intent intent = new Intent(this, ReSetPasswordSuccessActivity.class);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.show(this, R.string.modify_faield);
            Log.d(TAG, data.orginData.toString());
        }
    }

    @Override
    public void fault(Object reason) {
        Utility.showToast(this, R.string.modify_faield);
    }

    @Override
    public void onClick(View view) {
        String s_password = etPassword.getText().toString();
        String s_confirm_password = etConfirmPassword.getText().toString();
        // The length limits come from integer resources. afterTextChanged reads the same two
        // values.
        int minSize = getResources().getInteger(R.integer.min_password_len);
        int maxSize = getResources().getInteger(R.integer.max_password_len);
        // If either field is empty, a click does nothing at all, not even a toast.
        if (!TextUtils.isEmpty(s_password) && !TextUtils.isEmpty(s_confirm_password)) {
            // One toast covers both failures: a password length outside [minSize, maxSize] and
            // confirmation text that differs. Only the first entry's length is checked here,
            // because equality implies the same length for the second.
            if (s_password.length() < minSize || s_password.length() > maxSize ||
                    !s_password.equals(s_confirm_password)) {
                ToastUtil.show(this, R.string.password_not_equals);
                return;
            }

            try {
                s_password = RSAUtils.encrypt(s_password,getResources().getString(R.string.rsa_public_key));
                s_confirm_password = RSAUtils.encrypt(s_confirm_password,getResources().getString(R.string.rsa_public_key));
            }catch (Exception e){
                e.printStackTrace();
            }

            String mobiles = mobile;
            // encrypt a copy so a repeated click does not encrypt the code twice
            String verifys = verify;
            try{
                mobiles = RSAUtils.encrypt(mobiles,getResources().getString(R.string.rsa_public_key));
                verifys = RSAUtils.encrypt(verifys,getResources().getString(R.string.rsa_public_key));
            }catch (Exception e){
                e.printStackTrace();
            }
            // This activity is passed as the callback, so the success and fault methods above
            // receive the outcome.
            findpswDate.Findpsw(mobiles, s_password, s_confirm_password, verifys, this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Called after an edit to either password field. The button is enabled when both entries are
     * non-empty and both lengths fall within the resource limits. If either field is empty, the
     * button is disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String s_password = etPassword.getText().toString();
        String s_confirm_password = etConfirmPassword.getText().toString();
        int minSize = getResources().getInteger(R.integer.min_password_len);
        int maxSize = getResources().getInteger(R.integer.max_password_len);
        if (!TextUtils.isEmpty(s_password) && !TextUtils.isEmpty(s_confirm_password)) {
            if (s_password.length() >= minSize && s_password.length() <= maxSize &&
                    s_confirm_password.length() >= minSize && s_confirm_password.length() <= maxSize) {
                resetButtonState(true);
            }
        } else {
            resetButtonState(false);
        }
    }

    /**
     * Loads login_button_bg and casts it to GradientDrawable. It sets one of two fill colours
     * according to the flag and makes the button's clickability match.
     */
    protected void resetButtonState(boolean enabled) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.login_button_bg);
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        if (!enabled) {
            gradientDrawable.setColor(0xFFF2989B);
        } else {
            gradientDrawable.setColor(0xFFEE4147);
        }
        btConfirmChange.setBackground(gradientDrawable);
        btConfirmChange.setClickable(enabled);

    }

}
