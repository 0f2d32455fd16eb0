/*
 * Base sign-in screen that wires the login button, the agreement links and the QQ, WeChat, Sina
 * and third_login entries, and sends every login outcome to one LoginCallBack. A social click
 * checks the agreement box, registers this activity with SocialLoginControl and starts OAuth. The
 * profile reaches getSocialUserInfoComplete, either through that listener or from a request 17
 * result that rebuilds a SocialUserInfo from JSON. That method then binds a phone through
 * socialloginInvoker or logs in through loginController, as the server config decides. finish
 * releases the helpers, syncs the IM session and login state, and posts a sticky login event.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quaroTo.ReportManager;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.home.UserKit;
import com.fenralia.app.appfactory.utils.LoginDataInvoker;
import com.fenralia.app.appfactory.utils.LoginStateReresh;
import com.fenralia.app.appfactory.utils.SDPackageUtil;
import com.fenralia.app.appfactory.utils.SocialloginInvoker;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.login.AbsLoginCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.share.SocialLoginControl;
import com.fenralia.app.share.socialuserinfo.SocialUserInfo;
import com.fenralia.app.user.controller.SignInController;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.im.sdk.TXImManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanmelor.event.LanmeLorNoteLogin;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class BaseLoginActivity extends BaseSignActivity
        implements View.OnClickListener, SocialLoginControl.SocialLoginListener, TextWatcher {
    /**
     * Shown or hidden by initSocialView from the server login flags; clicks on each go to onClick.
     */
    protected View socialWeiXinLogin;
    protected View socialQQLogin;
    protected View socialSinaLogin;
    protected SimpleDialog progressDialog;
    protected SignInController loginController;
    /**
     * One callback shared by the controller and both invokers, so every login route ends in the
     * same LoginCallBack handlers.
     */
    protected AbsLoginCallBack loginCallBack;
    protected LoginDataInvoker loginDataInvoker;
    protected SocialloginInvoker socialloginInvoker;
    public CheckBox checkBox;
    protected TextView tvUserAgreement, tvPrivacyPolicy;
    protected Button loginButton;
    /**
     * Comes only from the request 17 result. Both login paths read the unionid from the
     * SocialUserInfo.
     */
    String unionid;
    /**
     * Set only by a successful request 1 result and null otherwise.
     */
    private Intent resultData;

    /**
     * Entry for the third_login option: initSocialView shows it and loads the configured icon into
     * zczczc only when third_login.is_open is above zero, and a click opens third_login.link.
     */
    protected View zczczczc;
    protected ImageView zczczc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        zczczczc = findViewById(R.id.zczczczc);
        zczczc = findViewById(R.id.zczczc);

        progressDialog = new SimpleDialog(this);
        progressDialog.setCancelable(true);
        // Built before the invokers because both take it in their constructors.
        loginCallBack = new LoginCallBack(this);
        loginController = new SignInController();
        loginDataInvoker = new LoginDataInvoker(loginCallBack);
        socialloginInvoker = new SocialloginInvoker(loginCallBack);
        initView();
        initSocialView();
    }

    private void initView() {
        loginButton = findViewById(R.id.bt_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoginButtonClick(view);
            }
        });

        // Starts disabled; afterTextChanged and each LoginCallBack outcome recompute it from
        // loginButtonCanClick.
        resetLoginButtonState(false);

        tvUserAgreement = findViewById(R.id.tv_user_agreement);
        // TextUtils.isEmpty covers both null and "", so only a real configured name replaces the
        // default; e.g. a name of 服务条款 becomes 《服务条款》.
        String statement = TextUtils.isEmpty(AppFactoryGlobalConfig.ServerAppConfigInfo.
                OtherConfig.statement_name) ? "《用户服务协议》" : String.format("《%s》", AppFactoryGlobalConfig
                .ServerAppConfigInfo.OtherConfig.statement_name);
        tvUserAgreement.setText(statement);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        tvPrivacyPolicy.setOnClickListener(this);
    }

    protected abstract void onLoginButtonClick(View view);

    /**
     * 登陆前需要检查的东西
     */
    protected abstract boolean canLogin();

    @Override
    public void onClick(View view) {
        // Removed on every click; each social branch adds it back just before starting OAuth, so
        // non-social clicks and refused agreement checks leave it unregistered.
        SocialLoginControl.removeSocialLoginListener(this);
        int id = view.getId();
        if (id == R.id.socialQQLogin) {//qq登录

            // A null checkBox skips the agreement check; an unchecked box stops the social login
            // with a toast and starts no OAuth.
            if (checkBox != null) {
                if (!checkBox.isChecked()) {
                    ToastUtil.show(this, getString(R.string.please_check_proxy));
                    return;
                }
            }

            // Only the QQ branch checks that its app is installed; WeChat and Sina start OAuth
            // without such a check.
            if (SDPackageUtil.isQQInstalled(this)) {
                SocialLoginControl.addSocialLoginListener(this);
                SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.QQ, this);
            } else {
                Utility.showToast(this, "您未安装QQ,请先安装在进行尝试！");
            }
        } else if (id == R.id.socialWeiXinLogin) {//微信登录

            if (checkBox != null) {
                if (!checkBox.isChecked()) {
                    ToastUtil.show(this, getString(R.string.please_check_proxy));
                    return;
                }
            }

            SocialLoginControl.addSocialLoginListener(this);
            SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.WEIXIN, this);
        } else if (id == R.id.socialSinaLogin) {//新浪微博登录

            if (checkBox != null) {
                if (!checkBox.isChecked()) {
                    ToastUtil.show(this, getString(R.string.please_check_proxy));
                    return;
                }
            }

            SocialLoginControl.addSocialLoginListener(this);
            SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.SINA, this);
        } else if (id == R.id.tv_user_agreement) {
            UserAgreementDetailActivity.startActivity(this, 0, UserAgreementDetailActivity.class);
        } else if (id == R.id.tv_privacy_policy) {
            UserAgreementDetailActivity.startActivity(this, 1, UserAgreementDetailActivity.class);
        } else if (id == R.id.zczczczc) {
            // initSocialView attaches this listener only when third_login is open, so the link is
            // read only in that case.
            WebViewPageActivity.start("", AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getLogin().third_login.link, this);
        }
    }

    @Override
    public void loginError(String errorMessage, SHARE_MEDIA platform) {
        ReportManager.getInstance().report_login_problem();
    }

    @Override
    public void loginComplete(Map<String, String> authInfo, SHARE_MEDIA platform) {
    }

    @Override
    public void getSocialuserInfoError() {
    }

    @Override
    public void getSocialUserInfoComplete(SocialUserInfo info) {
        // Shown before the request starts; each LoginCallBack outcome dismisses it.
        progressDialog.updateText(R.string.islogin_wait);
        progressDialog.show();
        loginCallBack.setSocialLogin(true);
        // Stored with an appfactory_ prefix, e.g. platform qq becomes appfactory_qq; socialLogin
        // sends this prefixed value while signUpBind gets the raw platform.
        loginCallBack.setPlatform("appfactory_" + info.getPlatform());
        loginCallBack.setOpenid(info.getUID());
        // When the server config asks for phone binding (bind_mobile > 0), the bind flow runs with
        // the unionid from the user info. Otherwise the controller logs in directly.
        boolean isBindModel = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null &&
                AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getBind_mobile() > 0;
        if (isBindModel) {
            socialloginInvoker.signUpBind(info.getHeadURL(), info.getPlatform(), info.getUID(), info.getNickName(), info.getUnionid());
        } else {
            loginController.socialLogin(info.getHeadURL(), loginCallBack.getPlatform(), info.getUID(), info.getNickName(), info.getUnionid(), loginCallBack);
        }
        ReportManager.getInstance().login_with_third_party_account("WEIXIN", info.getUnionid(), "login", "",
                "", info.getUID());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed to SocialLoginControl first, for every request code, so the social login flow
        // sees each result before the checks below.
        SocialLoginControl.onActivityResult(requestCode, resultCode, data);

        // A successful request 1 result closes this screen and hands the same data back to the
        // caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            resultData = data;
            finish();
        }
        // Request 17 returns the profile as a JSON string in the ATTACH_DATA extra; it is turned
        // into a SocialUserInfo and fed to the same handler as the SDK path.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            // Any failure here, from null data or a missing extra to malformed JSON, is caught and
            // only shown as a toast with the exception message.
            try {
                String content = data.getStringExtra("android.intent.action.ATTACH_DATA");
                JSONObject authInfo = new JSONObject(content);
                SocialUserInfo socialUserInfo = new SocialUserInfo();
                // Stripping the prefix lets getSocialUserInfoComplete add it back exactly once:
                // appfactory_qq becomes qq, then appfactory_qq again. optString gives "" for
                // absent keys, so missing fields arrive as empty values rather than errors.
                socialUserInfo.platform = authInfo.optString("platform").replace("appfactory_", "");
                socialUserInfo.headURL = authInfo.optString("avatar");
                socialUserInfo.nickName = authInfo.optString("nickname");
                socialUserInfo.sex = authInfo.optString("sex");
                socialUserInfo.uid = authInfo.optString("openid");
                unionid = authInfo.optString("unionid");
                socialUserInfo.unionid = unionid;
                getSocialUserInfoComplete(socialUserInfo);
            } catch (Exception e) {
                ToastUtil.showCustomView(this, e.getMessage());
            }
        }
    }

    @Override
    public void finish() {
        UserKit.INSTANCE.refreshJHUserInfo(this);
        // Always reports RESULT_OK, carrying the data kept by the request 1 branch, if any.
        setResult(RESULT_OK, resultData);
        if (loginCallBack != null) {
            loginCallBack.dispose();
        }
        if (loginDataInvoker != null) {
            loginDataInvoker.destory();
        }
        if (loginController != null) {
            loginController.destory();
        }
        progressDialog.dismiss();
        SocialLoginControl.deleteSocialLoginSession(this);
        SocialLoginControl.removeSocialLoginListener(this);


        //登录成功刷新交流信息
        UserInfo userInfo = UserInfo.getUserInfo(AppfacUserSDK.application);
        // Runs whether or not login succeeded: a logged-in user gets the IM manager reset and
        // logged in, anyone else is logged out of IM.
        if (userInfo.isLogin()) {
            TXImManager.getInstance().setInit(false);
            TXImManager.getInstance().login(getApplication());

        } else {
            TXImManager.getInstance().loginOut(null);
        }
        LoginStateReresh.refresh(userInfo, AppfacUserSDK.application);

        // Sticky, so subscribers that register after this screen closes still receive the event.
        EventBus.getDefault().postSticky(new LanmeLorNoteLogin());

        super.finish();
    }

    protected abstract void login();

    protected void onLoginSuccess() {
    }

    protected void onLoginFailed() {
    }

    /**
     * Every handler calls super first, then recomputes the button from loginButtonCanClick and
     * dismisses the progress dialog. The success paths check the nickname, loginFailed and
     * userExpired call onLoginFailed, and fault shows a failure toast.
     */
    class LoginCallBack extends AbsLoginCallBack {

        public LoginCallBack(Activity activity) {
            super(activity);
        }

        @Override
        public void loginSuccess(UserInfo userInfo) {
            super.loginSuccess(userInfo);
            resetLoginButtonState(loginButtonCanClick());
            BaseLoginActivity.this.progressDialog.dismiss();
            onLoginSuccess();
            checkUserNickName(UserInfo.getUserInfo(BaseLoginActivity.this));
        }

        @Override
        public void loginFailed(String msg) {
            super.loginFailed(msg);
            resetLoginButtonState(loginButtonCanClick());
            BaseLoginActivity.this.progressDialog.dismiss();
            onLoginFailed();
        }

        @Override
        public void userExpired(String msg) {
            // An expired user is treated like a failed login for the subclass hook.
            super.userExpired(msg);
            resetLoginButtonState(loginButtonCanClick());
            BaseLoginActivity.this.progressDialog.dismiss();
            onLoginFailed();
        }

        @Override
        public void success(BaseMessageReciver messageReciver) {
            super.success(messageReciver);
            resetLoginButtonState(loginButtonCanClick());
            BaseLoginActivity.this.progressDialog.dismiss();
            checkUserNickName(UserInfo.getUserInfo(BaseLoginActivity.this));
        }

        @Override
        public void fault(Object error) {
            super.fault(error);
            resetLoginButtonState(loginButtonCanClick());
            BaseLoginActivity.this.progressDialog.dismiss();
            ToastUtil.show(BaseLoginActivity.this, BaseLoginActivity.this.getResources().getString(R.string.login_faield));
        }

        @Override
        protected void finishCurrentPage() {
            BaseLoginActivity.this.finish();
        }
    }

    /**
     * Subclass rule for enabling the login button, rechecked after each watched edit and each
     * callback outcome.
     */
    protected abstract boolean loginButtonCanClick();

    protected void initSocialView() {

        OtherFunctionBean otherFunction = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
        // Each button is visible only when the login config exists and its own flag is above zero;
        // e.g. wechat 1 and qq 0 shows WeChat and hides QQ. Listeners are attached even to hidden
        // buttons.
        boolean isLoginEnable = otherFunction != null && otherFunction.getLogin() != null;
        boolean isQQEable = isLoginEnable && otherFunction.getLogin().getQq() > 0;
        boolean isWXEable = isLoginEnable && otherFunction.getLogin().getWechat() > 0;
        boolean isSinaEable = isLoginEnable && otherFunction.getLogin().getWeibo() > 0;
        socialWeiXinLogin = findViewById(R.id.socialWeiXinLogin);
        socialWeiXinLogin.setVisibility(isWXEable ? View.VISIBLE : View.GONE);
        socialWeiXinLogin.setOnClickListener(this);
        socialQQLogin = findViewById(R.id.socialQQLogin);
        socialQQLogin.setVisibility(isQQEable ? View.VISIBLE : View.GONE);
        socialQQLogin.setOnClickListener(this);
        socialSinaLogin = findViewById(R.id.socialSinaLogin);
        socialSinaLogin.setVisibility(isSinaEable ? View.VISIBLE : View.GONE);
        socialSinaLogin.setOnClickListener(this);

        boolean node = otherFunction != null && otherFunction.getLogin() != null && otherFunction.getLogin().third_login != null && otherFunction.getLogin().third_login.is_open > 0;
        if (node) {
            // The null check lets layouts without zczczczc skip this option.
            if (zczczczc != null) {
                zczczczc.setVisibility(View.VISIBLE);
                zczczczc.setOnClickListener(this);

                FunKt.load(zczczc, otherFunction.getLogin().third_login.icon);
            }
        } else {
            if (zczczczc != null) {
                zczczczc.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        resetLoginButtonState(loginButtonCanClick());
    }

    protected void resetLoginButtonState(boolean enable) {
        // Enabled uses opaque 0xFF7095F7, disabled the same RGB at alpha 0x66; clickability
        // follows the same flag, so a disabled button ignores taps.
        GradientDrawable loginDrawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg);
        if (!enable) {
            loginDrawable.setColor(0x667095F7);

        } else {
            loginDrawable.setColor(0xFF7095F7);
        }
        loginButton.setBackground(loginDrawable);
        loginButton.setClickable(enable);
    }
}
