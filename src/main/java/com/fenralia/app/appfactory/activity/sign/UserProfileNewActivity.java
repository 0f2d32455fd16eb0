/*
 * Shows the signed-in user's account settings and routes each row to its editor screen. onCreate
 * registers with EventBus, sets the title and, for a logged-in user, requests the social-account
 * binding list; the reply arrives in success() and is kept for hand-off to
 * SocialAccountBindingActivity. onResume reloads nickname, mobile and avatar from the stored
 * UserInfo each time the screen returns, so edits made in child screens show up here. Picking an
 * image leads into the crop screen, and a confirmed mobile change logs the user out and opens
 * login. Every finish() broadcasts the current login state and posts a LoginEvent, so other
 * screens learn of a logout made here.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvarex.project.shanshipin.bean.OnClosePersonalPage;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.OutwardListDataInvoker;
import com.fenralia.app.appfactory.utils.SimpleTitleUtil;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.model.utils.ActivityGroupUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function 个人信息
 */
public class UserProfileNewActivity extends BaseBackActivity4NoDetail implements View.OnClickListener, DataInvokeCallBack<BaseMessageReciver> {
    public static final int CHOOSE_NATIVE_IMAGE = 1;
    public static final int PHOTO_REQUEST_CUT = 2;
    public static final int ModifyMobile = 3;
    protected View modifyPswLayout,userIconLayout,showAreaLayout,phoneNumLayout,userNameLayout;
    protected TextView phoneNum,userName;
    protected ImageView userIcon;

    private RelativeLayout rvSocialAccountBinding;
    private LinearLayout linearSocialAccountBinding;//社交账号绑定选项
    private OutwardListDataInvoker outwardListDataInvoker;
    /**
     * Stays null until success() parses a successful reply; onClick adds it as an extra only when
     * non-null, so the binding screen can open without it.
     */
    private SocialAccountBindingActivity.OutwardListData outwardListData;

    private TextView tvUserIntroduceNumber;
    private EditText edUserIntroduce;
    /**
     * Used only to build the counter text; e.g. 12 characters typed gives "还可输入48字".
     */
    private int maxIntroduceNumber = 60;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGroupUtils.addActivity(this);
        StatusBarUtil.setLightMode(this);
        // Needed for onFinishSelf to receive OnClosePersonalPage; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        new SimpleTitleUtil(this,"账号设置","", null);
        outwardListDataInvoker = new OutwardListDataInvoker(this);
        UserInfo info = UserInfo.getUserInfo(this);
        // The binding list needs the token and user id, so it is requested only for a logged-in
        // user; otherwise outwardListData stays null.
        if (info.isLogin()){
            outwardListDataInvoker.getOutwardList(info.getToken(), info.getUserid());
        }
        initView();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Read again on each resume rather than once in onCreate, so values saved while a child
        // screen was open are shown on return.
        if(UserInfo.isLogin(this))
        {
            UserInfo userinfo=UserInfo.getUserInfo(this);
            userName.setText(userinfo.getNickname());
            phoneNum.setText(userinfo.getMobile());
            setUserImage();
        }
    }
    protected void setUserImage() {
        UserInfo userinfo=UserInfo.getUserInfo(this);
        // The default logo drawable is passed to FunKt.loadRound alongside the avatar address.
        FunKt.loadRound(userIcon, userinfo.getAvatar(),
            ContextCompat.getDrawable(this, R.drawable.new_user_logo_login),null);
    }
    protected void initView()
    {
        setTitle(R.string.profile_data);
        modifyPswLayout = Utility.findViewById(mRootView,R.id.modifyPswLayout);
        phoneNumLayout = Utility.findViewById(mRootView,R.id.phoneNumLayout);
        userNameLayout = Utility.findViewById(mRootView,R.id.userNameLayout);
        userIconLayout = Utility.findViewById(mRootView,R.id.userIconLayout);
        showAreaLayout = Utility.findViewById(mRootView,R.id.showAreaLayout);

        userNameLayout.setOnClickListener(this);
        modifyPswLayout.setOnClickListener(this);
        userIconLayout.setOnClickListener(this);
        phoneNumLayout.setOnClickListener(this);
        // These two rows have no fields and are matched by view id in onClick.
        findViewById(R.id.biometrics).setOnClickListener(this);
        findViewById(R.id.clearAccount).setOnClickListener(this);

        phoneNum =  (TextView) Utility.findViewById(mRootView,R.id.phoneNum);
        userName =  (TextView) Utility.findViewById(mRootView,R.id.userName);
        userIcon =  (ImageView) Utility.findViewById(mRootView,R.id.userIcon);
        rvSocialAccountBinding =  (RelativeLayout) Utility.findViewById(mRootView,R.id.rv_social_account_binding);
        rvSocialAccountBinding.setOnClickListener(this);
        linearSocialAccountBinding =  (LinearLayout) Utility.findViewById(mRootView,R.id.linear_social_account_binding);
        // The binding section is shown only when the server config has at least one of the QQ,
        // WeChat or Weibo login flags equal to 1. Any exception while reading the config, such as
        // a null login block, hides it as well.
        try {
            OtherFunctionBean otherfunction = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
            if (otherfunction != null && (otherfunction.getLogin().getQq() == 1 || otherfunction.getLogin().getWechat() == 1 || otherfunction.getLogin().getWeibo() == 1)) {
                linearSocialAccountBinding.setVisibility(View.VISIBLE);
            } else {
                linearSocialAccountBinding.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            linearSocialAccountBinding.setVisibility(View.GONE);
        }

        tvUserIntroduceNumber = (TextView) Utility.findViewById(mRootView,R.id.tv_user_introduction_number);
        edUserIntroduce = (EditText) Utility.findViewById(mRootView,R.id.ed_user_introduction);
        edUserIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole text after each edit and subtracts it from the limit; typing
                // past the limit gives a negative number, e.g. 65 characters shows -5.
                int number = edUserIntroduce.getText().toString().length();
                tvUserIntroduceNumber.setText(String.format("还可输入%s字", maxIntroduceNumber - number));
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_profile2;
    }

    @Override
    public void onClick(View v) {
        // A click is handled only when FunKt.isFastClick() returns true; otherwise it is ignored.
        if (FunKt.isFastClick()) {
            // Shared intent for the branches that need only a target class; the password branch
            // builds its own so it can add the TITLE extra.
            Intent it = new Intent();
            if (modifyPswLayout == v) {
                Intent intent = new Intent(this, RestPswActivity.class);
                intent.putExtra("TITLE", "修改密码");
                startActivity(intent);
            } else if (userNameLayout == v) {
                it.setClass(this, ModifyNickNameActivity.class);
                startActivity(it);
            } else if (phoneNumLayout == v) {
                it.setClass(this, ModifyPhoneActivity.class);
                // Started for a result so onActivityResult can force a fresh login after the
                // number is changed.
                startActivityForResult(it, ModifyMobile);
            } else if (userIconLayout == v) {
                chooseNativeImage();
            } else if (rvSocialAccountBinding == v) {
                it.setClass(this, SocialAccountBindingActivity.class);
                if (outwardListData != null) {
                    it.putExtra("outwardListData", outwardListData);
                }
                startActivity(it);
            } else if (v.getId() == R.id.biometrics) {
                it.setClass(this, BiometricsActivity.class);
                startActivity(it);
            } else if (v.getId() == R.id.clearAccount) {
                //展示注销页面
                UserAgreementDetailActivity.startActivity(this,2,UserAgreementDetailActivity.class);
            }
        }
    }

    protected void chooseNativeImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The chooser wraps an ACTION_PICK for any image type; the picked item comes back under
        // CHOOSE_NATIVE_IMAGE.
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.ChoosePhoto)), CHOOSE_NATIVE_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image branch checks for a returned Uri rather than resultCode, so a pick that
        // returns no data is ignored.
        if (requestCode == CHOOSE_NATIVE_IMAGE && data != null && data.getData() != null) {
            gotoCrop(data.getData());
        } else if (requestCode == ModifyMobile && resultCode == RESULT_OK) {
            // A changed mobile ends the session: the stored user info and web cookies are cleared
            // before the login screen opens and this screen closes.
            UserInfo.loginOut(this);
            WebBrowserCookie.clearCookie(this);
            in2login();
            finish();
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishSelf(OnClosePersonalPage  onClosePersonalPage) {
        finish();
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }

    @Override
    protected void onDestroy() {
        refreshUserIntroduce();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    private void refreshUserIntroduce() {
        edUserIntroduce.getText().toString();
    }
    @Override
    public void finish() {
        // Runs for every way this screen closes, including onFinishSelf and the mobile-change
        // path. If the user is no longer logged in, the SDK is logged out too; the broadcast and
        // LoginEvent are sent whether or not anything changed.
        super.finish();
        UserInfo info = UserInfo.getUserInfo(this);
        if (!info.isLogin()) {//退出登录
            SDKUserTransfer.mofunLoginOut();
        }
        LoginBroadcast.sendLoginStatusBorad(info,this,true);
        EventBus.getDefault().post(new LoginEvent());
    }
    @Override
    public boolean showTitleBar() {
        return false;
    }
    protected void in2login() {
        ToastUtil.show(this, R.string.update_userinfo_relogin);
        LoginUtils.invokeLogin(this);
    }
    protected void gotoCrop(Uri data) {
        Intent intent = new Intent();
        // The picked Uri goes to the crop screen under the "data" extra; no result is awaited, and
        // the new avatar is loaded by onResume through setUserImage.
        intent.putExtra("data", data);
        intent.setClass(this, CropUserHeadActivity.class);
        startActivity(intent);
    }

    @Override
    public void success(BaseMessageReciver baseMessageReciver) {
        // Only a successful reply is parsed: the "data" field of the raw JSON is mapped with Gson
        // onto OutwardListData. A failed reply leaves any earlier value in place.
        if (baseMessageReciver.state) {
            String data = baseMessageReciver.orginData.optString("data");
            Gson gson = new Gson();
            outwardListData = gson.fromJson(data, SocialAccountBindingActivity.OutwardListData.class);

        }
    }

    @Override
    public void fault(Object o) {

    }
}
