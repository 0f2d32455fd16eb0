/*
 * An activity that collects a nickname and a password for the account named by the incoming user
 * id and token, and sends both through SocialloginInvoker. Field lengths are checked when a field
 * loses focus and again on submit. On success, ModifyCallBack saves the returned meta as the
 * stored user info. If the server config holds an ambush of type "login", the presenter then loads
 * its detail; otherwise setSurprisedCard runs directly. The presenter's callbacks,
 * showInteractData and noInteract, also end in setSurprisedCard, which either shows an invite
 * dialog or closes the page with RESULT_OK.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.ConcernUtil;
import com.fenralia.app.appfactory.utils.LoginStateReresh;
import com.fenralia.app.appfactory.utils.SocialloginInvoker;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.EffButton;
import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.interactsdk.model.AmbushDetail;
import com.fenralia.app.interactsdk.presenter.InteractDataPresenter;
import com.fenralia.app.interactsdk.ui.iview.InteractDataIView;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own focus listener, its own click listener and the presenter's view, so all three
 * kinds of callbacks land in this one instance.
 */
public class TelNumberBindSettingActivity extends BaseBackActivity4NoDetail implements View.OnFocusChangeListener, View.OnClickListener, InteractDataIView {

    private EditText mName, mPassWord;
    private ImageView mShowPswView;
    private TextView mNameError, mPassWordError;
    private EffButton mSubmitButton;
    private SimpleDialog mDialog;
    /**
     * All three come from intent extras in onCreate. Token and userid go to changeUserInfo, and
     * platform is written into the saved meta.
     */
    private String userid, token, platform;
    private ModifyCallBack callBack;
    private SocialloginInvoker invoker;
    private InteractDataPresenter presenter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_tel_number_bind_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves its field null, and that null is passed along unchecked.
        userid = getIntent().getStringExtra("userid");
        token = getIntent().getStringExtra("token");
        platform = getIntent().getStringExtra("platform");
        initViews();
        initInvoker();

    }

    private void initInvoker() {
        callBack = new ModifyCallBack();
        invoker = new SocialloginInvoker(callBack);
        presenter = new InteractDataPresenter(this, this);
    }

    protected void initViews() {
        setTitle("");
        mShowPswView = (ImageView) Utility.findViewById(mRootView, R.id.showPswView);
        mName = (EditText) Utility.findViewById(mRootView, R.id.bindNickName);
        mPassWord = (EditText) Utility.findViewById(mRootView, R.id.bindPassWord);
        mSubmitButton = (EffButton) Utility.findViewById(mRootView, R.id.submitbtn);
        mNameError = (TextView) Utility.findViewById(mRootView, R.id.nikName_error);
        mPassWordError = (TextView) Utility.findViewById(mRootView, R.id.password_error);
        mName.setOnFocusChangeListener(this);
        mPassWord.setOnFocusChangeListener(this);
        mShowPswView.setOnClickListener(this);
        mDialog = new SimpleDialog(this);
        mDialog.setCancelable(true);

        // The same drawable and the same main colour are given for both the normal and the pressed
        // state.
        int clor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        Drawable drawable = getResources().getDrawable(R.drawable.submit_text_rectbg_enable);
        mSubmitButton.normalDrawable = drawable;
        mSubmitButton.pressDrawable = drawable;
        mSubmitButton.updateEffDrawable();
        mSubmitButton.setTint(clor, clor);
        mSubmitButton.getPaint().setFakeBoldText(true);

        mSubmitButton.setEnabled(true);
        mSubmitButton.setOnClickListener(this);
    }

    @Override
    public void showInteractData(AmbushDetail data) {
        // The detail is stored on this activity's own intent under "ambushData". noInteract takes
        // the same path to setSurprisedCard without storing anything.
        getIntent().putExtra("ambushData", data);
        setSurprisedCard();
    }

    @Override
    public void noInteract() {
        setSurprisedCard();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.bindNickName) {
            if (!hasFocus) {
                // The nickname must be 4 to 20 characters inclusive: 3 characters shows the error
                // and 20 hides it. This check runs only when focus leaves the field.
                if (mName.getText().length() >= 4 && mName.getText().length() <= 20) {
                    mNameError.setVisibility(View.INVISIBLE);
                } else {
                    mNameError.setVisibility(View.VISIBLE);
                }
            }
        } else if (v.getId() == R.id.bindPassWord) {
            if (!hasFocus) {
                // The password needs at least 6 characters and has no upper limit.
                if (mPassWord.getText().length() >= 6) {
                    mPassWordError.setVisibility(View.INVISIBLE);
                } else {
                    mPassWordError.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.showPswView) {
            // The check is against that exact flag value, so any other input type, including the
            // starting one, switches the field to visible.
            if (mPassWord.getInputType() != (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                mPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mShowPswView.setImageResource(R.drawable.psw_right_icon);
            } else {
                mPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mShowPswView.setImageResource(R.drawable.show_psw_eye);
            }
            Editable etext = mPassWord.getText();
            // Puts the caret back after the last character once the input type has changed.
            mPassWord.setSelection(etext.length());
        } else if (v.getId() == R.id.submitbtn) {
            // Both checks run again so that a field the user never focused still gets validated.
            // Both errors can show at once, and Submit runs only if both pass.
            boolean flag = true;
            if (mName.getText().length() >= 4 && mName.getText().length() <= 20) {
                mNameError.setVisibility(View.INVISIBLE);
            } else {
                mNameError.setVisibility(View.VISIBLE);
                flag = false;
            }
            if (mPassWord.getText().length() >= 6) {
                mPassWordError.setVisibility(View.INVISIBLE);
            } else {
                mPassWordError.setVisibility(View.VISIBLE);
                flag = false;
            }
            if (flag) {
                Submit();
            }
        }
    }

    private void Submit() {
        // The wait dialog stays up until a callback or setSurprisedCard dismisses it.
        mDialog.updateText(R.string.bind_tel_submit_wait);
        mDialog.show();
        invoker.changeUserInfo(mName.getText().toString(), mPassWord.getText().toString(), token, userid);
    }


    /**
     * Returns the first configured ambush whose type is "login". It returns null for a null or
     * empty list, or when nothing matches.
     */
    final protected Ambush havaAmbush() {
        AppFactoryGlobalConfig.ServerAppConfigInfo configInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
        List<Ambush> ambushList = configInfo.getMemberAmbush();
        if (ambushList != null && ambushList.size() != 0) {
            for (Ambush ambushs : ambushList) {
                if ("login".equals(ambushs.getType())) {
                    return ambushs;
                }
            }
        }
        return null;
    }

    /**
     * 修改完成后为用户设置惊喜卡片
     */
    protected void setSurprisedCard() {
        // Closes the wait dialog opened by Submit.
        mDialog.dismiss();
        ToastUtil.show(this, R.string.modify_success);
        UserInfo userInfo = UserInfo.getUserInfo(this);
        String invite_code = userInfo.getInvitationCode();
        List<Integer> taskList = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.tasks;
        // With task code 6 configured and a non-empty invitation code, the fields are cleared and
        // the invite dialog is shown while the activity stays open. In every other case the
        // activity reports RESULT_OK and finishes.
        if (taskList != null && taskList.contains(6)
                && invite_code != null && !TextUtils.isEmpty(invite_code)) {
            mName.setText("");
            mPassWord.setText("");
            InviteDialog inviteDialog = new InviteDialog(this);
            inviteDialog.setData(this, invite_code, null);
            inviteDialog.show();
        } else {
            ConcernUtil.judgeSubPanelOrFollowActivity(this);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Handles the result of changeUserInfo. Only a result that has state true, a data object and a
     * meta object inside it counts as success.
     */
    class ModifyCallBack implements DataInvokeCallBack<BaseMessageReciver> {
        @Override
        public void success(BaseMessageReciver result) {
            String failInfo = getResources().getString(R.string.bind_fail_info);
            JSONObject data = result.orginData.optJSONObject("data");
            JSONObject errorInfo = result.orginData.optJSONObject("error");
            // If state is true but data has no meta, only the dialog is dismissed. If state is
            // false and an error object is present, its description is shown, falling back to
            // bind_fail_info when the description is absent.
            if (result.state && data != null) {
                JSONObject meta = data.optJSONObject("meta");
                if (meta != null) {
                    UserInfo.putRongYunToken(data,meta);
                    //有赞客户登陆
                    UserInfo.putYouZanToken(data,meta);


                    try {
                        // Adds platform to meta before saving so the stored user info carries it.
                        // A JSONException is only logged, and saving goes ahead anyway.
                        meta.put("platform", platform);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UserInfo.saveUserInfo(meta, TelNumberBindSettingActivity.this);
                    //注册分析
                    AnalysisUtils.registAnalysis(TelNumberBindSettingActivity.this);
                    Ambush ambush = havaAmbush();
                    // When an ambush exists the load is asynchronous, and the dialog stays up
                    // until showInteractData or noInteract reaches setSurprisedCard.
                    if (ambush != null) {
                        presenter.loadAmbushDetailData(ambush.getId());
                    } else {
                        setSurprisedCard();
                    }
                    // Returning here skips the dismiss below, because setSurprisedCard handles the
                    // dialog on this path.
                    return;
                }
            } else if (errorInfo != null) {
                failInfo = errorInfo.optString("description", failInfo);
                Utility.showToast(TelNumberBindSettingActivity.this, failInfo);
            }
            mDialog.dismiss();
        }

        @Override
        public void fault(Object error) {
            mDialog.dismiss();
            Utility.showToast(TelNumberBindSettingActivity.this, R.string.bind_fail_info);
        }
    }

    @Override
    public void finish() {
        // Login state is refreshed on every finish, including the one from setSurprisedCard and a
        // back press.
        LoginStateReresh.refresh(this);
        super.finish();
    }

}
