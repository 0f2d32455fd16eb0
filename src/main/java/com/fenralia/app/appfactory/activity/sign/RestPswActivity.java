/*
 * Lets a signed-in user change their password. The save text is enabled only while both fields
 * have lengths within the configured bounds. On tap, both entries are RSA-encrypted and sent
 * through RestPswDate together with the stored user id and token. RestPswDataCallback handles the
 * reply: when the response carries a "data" object, it saves the returned user info, then logs the
 * user out, clears cookies and opens login. Otherwise it toasts the server's error description or
 * a generic failure. A progress dialog and the save control's clickability bracket each request.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.model.TextWatcherImpl;
import com.fenralia.app.appfactory.utils.RestPswDate;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.EffButton;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RSAUtils;

import org.json.JSONObject;

public class RestPswActivity extends BaseEditUserInfoActivity implements TextWatcher
{

    protected EditText currentpsw;
    protected EditText password;
    protected EffButton submitbtn;
    protected View pswgap;
    protected View validataegap;
    SimpleDialog progressDialog;
    RestPswDate restPswDate;
    RestPswDataCallback restPswDataCallback;
    private TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();

    }

    protected void initView()
    {
        setTitle(R.string.resetpsw);
        mTitileBar.setVisibility(View.GONE);
        progressDialog = new SimpleDialog(this);
        restPswDataCallback = new RestPswDataCallback();
        restPswDate = new RestPswDate(restPswDataCallback);

        currentpsw = (EditText) Utility.findViewById(mRootView, R.id.currentpsw);
        password = (EditText) Utility.findViewById(mRootView, R.id.password);
        pswgap = findViewById(R.id.pswgap);
        validataegap = Utility.findViewById(mRootView, R.id.validataegap);

        restPswDataCallback = new RestPswDataCallback();
        restPswDate = new RestPswDate(restPswDataCallback);
        // Both gap views are tinted with the main color from the app's server configuration.
        Utility.setViewBackGroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor(), pswgap, validataegap);
        password.addTextChangedListener(new TextWatcherImpl());
        // The length check below runs on edits to the new-password field; TextWatcherImpl is
        // attached alongside it.
        password.addTextChangedListener(this);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

    }

    @Override
    public int getLayoutResID()
    {
        return R.layout.activity_resetpsw;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int min = getResources().getInteger(R.integer.min_password_len);
        int max = getResources().getInteger(R.integer.max_password_len);
        // Both fields must lie within the same inclusive bounds; with bounds of 6 and 16, for
        // example, a 5-character current password keeps save disabled however long the new one is.
        if (password.getText().length() >= min && currentpsw.getText().length() >= min && password.getText().length() <= max && currentpsw.getText().length() <= max)
        {
            tvSave.setEnabled(true);
        }else {
            tvSave.setEnabled(false);
        }
    }

    protected void login()
    {
        // Clickability is turned off until success or fault turns it back on, so repeated taps
        // don't send parallel requests.
        tvSave.setClickable(false);
        progressDialog.updateText(R.string.resetpsw);
        progressDialog.show();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        Log.i("msg", "sdasdsadsa =++     " + userInfo.getUserid());
        String currenpsw = currentpsw.getText().toString();
        String passworda = password.getText().toString();
        // both passwords are sent RSA-encrypted with the app's public key
        try {
            currenpsw = RSAUtils.encrypt(currenpsw, this.getResources().getString(R.string.rsa_public_key));
            passworda = RSAUtils.encrypt(passworda, this.getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The new password fills both of the last two password arguments, and "put" is passed as
        // given alongside the stored id and token.
        restPswDate.restpsw(userInfo.getUserid(), "put", currenpsw,
                userInfo.getToken(), passworda, passworda, this);

    }

    protected void intoLogin()
    {
        UserInfo.loginOut(this);
        WebBrowserCookie.clearCookie(this);
        ToastUtil.show(RestPswActivity.this, R.string.update_userinfo_relogin);
        LoginUtils.invokeLogin(RestPswActivity.this);
        RestPswActivity.this.finish();
    }

    /**
     * Receives the RestPswDate reply on this activity's behalf and touches its dialog, save
     * control and result.
     */
    class RestPswDataCallback implements DataInvokeCallBack<BaseMessageReciver>
    {

        @Override
        public void success(BaseMessageReciver result)
        {
            progressDialog.dismiss();
            Log.i("msg", "=================================");
            Log.i("msg", result.message);
            tvSave.setClickable(true);
            JSONObject objecta = result.orginData;
            objecta = objecta.optJSONObject("data");
            // Success is decided only by whether the raw JSON has a "data" object, overwriting any
            // state the receiver already held.
            result.state = objecta != null;
            if (result.state) {
                JSONObject descptionO = objecta.optJSONObject("description");
                // The RongYun and YouZan tokens and the user info are all taken from the
                // "description" object nested in "data".
                UserInfo.putRongYunToken(objecta, descptionO);
                UserInfo.putYouZanToken(objecta, descptionO);
                UserInfo.saveUserInfo(descptionO, RestPswActivity.this);
                Utility.showToast(RestPswActivity.this, R.string.modify_success);
                // RESULT_OK is set before finishing so a caller waiting on this screen sees the
                // change went through.
                setResult(Activity.RESULT_OK);
                RestPswActivity.this.finish();
                intoLogin();
            } else {
                objecta = result.orginData;
                objecta = objecta.optJSONObject("error");
                String msg = getString(R.string.modify_faield);
                if (objecta != null) {
                    // An "error.description" string from the server replaces the generic failure
                    // text; without an "error" object the generic text stays.
                    msg = objecta.optString("description", msg);
                }
                Utility.showToast(RestPswActivity.this, msg);
                return;
            }
        }

        @Override
        public void fault(Object result)
        {
            // A transport failure restores the save control and dismisses the dialog, then shows
            // only the generic failure message.
            tvSave.setClickable(true);
            progressDialog.dismiss();
            Utility.showToast(RestPswActivity.this, R.string.modify_faield);
        }

    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }
}
