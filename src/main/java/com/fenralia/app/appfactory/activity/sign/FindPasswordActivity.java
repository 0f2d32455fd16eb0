/*
 * First step of password recovery. It checks the phone number, encrypts it with the RSA public key
 * from resources and requests a type "2" SMS code. On success it opens VerificationActivity with
 * the number as typed. The invoker reports to this activity's success or fault, both of which
 * dismiss the dialog and enable the button again, and finish releases the invoker.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.utils.RSAUtils;

import org.json.JSONObject;

/**
 * 忘记密码第一步：输入手机号获取验证码（type 2），成功后到 VerificationActivity 输入验证码
 */
public class FindPasswordActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReciver> {
    private EditText etPhoneNum;
    private Button btNextStep;
    private SimpleDialog progressDialog;
    private GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new SimpleDialog(this);
        // Built with this activity as its callback, so results arrive in success and fault below.
        getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(this);
        etPhoneNum = findViewById(R.id.et_login_phone_number);
        btNextStep = findViewById(R.id.bt_next_step);
        btNextStep.setOnClickListener(v -> {
            String phone = etPhoneNum.getText().toString();
            if (!Utility.isMobileNO(phone)) {
                ToastUtil.show(this, getResources().getString(R.string.uninvalidata_phonenumber));
                return;
            }
            // Disabled before the request so repeated taps cannot send duplicates. Each callback
            // enables it again.
            btNextStep.setClickable(false);
            progressDialog.updateText(R.string.isgetinvalidatanum_wait);
            progressDialog.show();
            try {
                phone = RSAUtils.encrypt(phone, getResources().getString(R.string.rsa_public_key));
            } catch (Exception e) {
                e.printStackTrace();
            }
            getMobileCaptchaDataInvoker.getMobileCaptcha(phone, "2");
        });
    }

    @Override
    public void success(BaseMessageReciver result) {
        progressDialog.dismiss();
        btNextStep.setClickable(true);
        if (result.state) {
            Intent intent = new Intent(this, VerificationActivity.class);
            // The number is read from the field again, so the next screen gets it unencrypted.
            intent.putExtra("mobile", etPhoneNum.getText().toString());
            startActivity(intent);
            finish();
        } else {
            String failInfo = getString(R.string.getinvalidatanum_failed);
            // Uses the server's error.description when present. A missing error object or key
            // keeps the default text.
            JSONObject error = result.orginData.optJSONObject("error");
            if (error != null) {
                failInfo = error.optString("description", failInfo);
            }
            Utility.showToast(this, failInfo);
        }
    }

    @Override
    public void fault(Object o) {
        progressDialog.dismiss();
        btNextStep.setClickable(true);
        ToastUtil.show(this, R.string.getinvalidatanum_failed);
    }

    /**
     * Releases the invoker on every close path: a success, the back button or any other call to
     * finish.
     */
    @Override
    public void finish() {
        if (getMobileCaptchaDataInvoker != null) {
            getMobileCaptchaDataInvoker.destory();
        }
        super.finish();
    }
}
