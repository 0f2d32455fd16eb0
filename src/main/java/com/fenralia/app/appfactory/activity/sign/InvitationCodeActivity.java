/*
 * Post-registration screen where the user can enter an invitation code or skip it. onCreate reads
 * token, userid and platform from the intent, wires the views and reports a "register" event. The
 * TextWatcher callbacks and onResume enable or disable the confirm button depending on whether the
 * code field is empty. Confirming sends token, userid and code through InvitationCodeDataInvoker,
 * whose result comes back to success or fault. Both a verified code and the skip button go through
 * setNextPage, which chooses a follow-up screen by tenant and server config, and then this
 * activity finishes.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.InvitationCodeDataInvoker;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.assembly.util.StringUtils;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.login.SubUserDataInvokeCallBack;
import com.fenralia.app.model.login.SubUserInvoker;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.fenralia.datacollect.collect.DataCollectRequest;

import java.util.HashMap;
import java.util.Map;

public class InvitationCodeActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReciver>, TextWatcher {
    private Button btJump;
    private Button btSure;
    private EditText edVerificationCode;
    /**
     * Created at the end of initView, after the confirm listener is registered; the listener reads
     * it only when tapped, so by then it is set.
     */
    InvitationCodeDataInvoker invitationCodeDataInvoker;

    //判断注册来源
    private String platform;
    /**
     * Taken from intent extras and left null when an extra is absent; passed unchanged to the
     * invitation-code request.
     */
    private String token;
    private String userid;

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        collect();
    }
    /**
     * Builds the register event from the stored UserInfo and the device id. The channel comes from
     * UserInfo's platform, not from the platform intent extra.
     */
    void collect(){
        UserInfo userInfo = UserInfo.getUserInfo(this);
        Map<String, String> map = new HashMap<>();

        map.put("type", "register");
        //设备号
        DeviceInfo info = DeviceInfo.getDeviceInfo(this);

        String mMsg = info.getMobileIMEI();
        map.put("deviceId", mMsg);
        map.put("registerId", userInfo.getUserid());
        map.put("registerName", userInfo.getNickname());
        map.put("registerChannel", StringUtils.getRegisterChannel(userInfo.getPlatform()));
        DataCollectRequest.onRegistEvent(map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume so the button's colour and clickability match whatever text
        // the field holds when the screen returns to the foreground.
        resetLoginButtonState(!TextUtils.isEmpty(edVerificationCode.getText().toString()) );
    }


    private void initView() {
        // A failure reading extras is only logged; the fields stay null and the screen still
        // builds.
        try {
            Intent intent = getIntent();
            token = intent.getStringExtra("token");
            userid = intent.getStringExtra("userid");
            platform = intent.getStringExtra("platform");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "get intent params error");
        }

        edVerificationCode = findViewById(R.id.ed_fill_in_verification_code);
        edVerificationCode.addTextChangedListener(this);
        btSure = (Button) findViewById(R.id.bt_login);
        // The button starts in the disabled look. setOnClickListener just below makes the view
        // clickable again, so until afterTextChanged or onResume runs, a tap is possible and the
        // empty check in onClick still matters.
        resetLoginButtonState(false);
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String invitationCode = edVerificationCode.getText().toString();

                // An empty code never reaches the server; the user gets a toast instead.
                if (!TextUtils.isEmpty(invitationCode)){
                    invitationCodeDataInvoker.invitationCode(token,userid, invitationCode);
                }else {
                    ToastUtil.show(InvitationCodeActivity.this, R.string.invitation_code_is_not_null);
                }
            }
        });

        // Skipping takes the same route as a successful verification: next page, then finish.
        btJump = (Button) findViewById(R.id.bt_jump);
        btJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //邀请码跳过跳转到下一页
                setNextPage();
                finish();
            }
        });

        invitationCodeDataInvoker = new InvitationCodeDataInvoker(this);
    }


    @Override
    public void success(BaseMessageReciver data) {
        if (!data.state) {
            Toast.makeText(this,data.message, Toast.LENGTH_SHORT).show();
        } else {
            // 验证邀请码后跳转到下一页
            setNextPage();
            finish();
        }
    }

    /**
     * Request failures are ignored, so the user stays on this screen and can retry or skip.
     */
    @Override
    public void fault(Object errorMsg) {
    }

    /**
     * Recolours the shared login_button_bg drawable, using the paler red for disabled and the
     * stronger red for enabled, and sets clickability to match.
     */
    protected void resetLoginButtonState(boolean enable) {
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg);
        if (!enable) {
            drawable.setColor(0xfff2989b);
        } else {
            drawable.setColor(0xffee4147);
        }
        btSure.setBackground(drawable);
        btSure.setClickable(enable);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptiness matters; for example, typing "A" enables the button and deleting it
        // disables the button again.
        resetLoginButtonState(!TextUtils.isEmpty(edVerificationCode.getText().toString()) );
    }

    /**
     * Tenant takes precedence: when the tenantid resource equals tenant_benxi, the sub-panel path
     * runs even if interest labels are configured. When neither case matches, nothing is opened
     * and the caller simply finishes.
     */
    private void setNextPage() {
        String tenantid = getResources().getString(R.string.tenantid);
        if (tenantid.equals(getResources().getString(R.string.tenant_benxi))) {
            setSubPanelActivity();
        } else if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels) {
            setFollowActivity();
        }
    }

    /**
     * Runs only for a logged-in user whose per-user "SUB_<userid>" preference is still false. It
     * requests page 1 of the sub find page with that user's id and token, and
     * SubUserDataInvokeCallBack handles the reply.
     */
    public void setSubPanelActivity() {
        if (UserInfo.isLogin(this)) {
            UserInfo mUserInfo = UserInfo.getUserInfo(this);
            boolean subPanelFlag = new ConfiguRation(this).getShardBoolean("SUB_" + mUserInfo.getUserid(), false);
            if (!subPanelFlag) {
                SubUserDataInvokeCallBack callback = new SubUserDataInvokeCallBack(this);
                SubUserInvoker subUserInvoker = new SubUserInvoker(callback);
                subUserInvoker.getSubFindPage(mUserInfo.getUserid(), mUserInfo.getToken(), 1, null);

            }
        }
    }

    /**
     * Same guard pattern with the "FOLLOW_<userid>" preference. The activity is started by class
     * name from the application context, which requires FLAG_ACTIVITY_NEW_TASK and keeps the
     * launch independent of this activity, which finishes right after.
     */
    public void setFollowActivity() {
        if (UserInfo.isLogin(this)) {
            UserInfo mUserInfo = UserInfo.getUserInfo(this);
            boolean isFollow = new ConfiguRation(this).getShardBoolean("FOLLOW_" + mUserInfo.getUserid(), false);
            if (!isFollow) {
                Intent intent = new Intent();
                intent.setClassName(getApplicationContext(), "com.fenralia.app.newsmodule.activity.FollowActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        }
    }
}
