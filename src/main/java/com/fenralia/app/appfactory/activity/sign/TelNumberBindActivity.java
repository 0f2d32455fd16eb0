/*
 * Lets a user who signed in through a third-party platform bind a mobile number, with openid and
 * platform taken from intent extras. The user requests an SMS captcha through
 * GetMobileCaptchaDataInvoker, whose results land in GetMobileCaptchaCallBack. The user then
 * submits the number and code through SocialloginInvoker, whose results land in
 * BindMobileCallBack. Both requests first encrypt their values with the RSA public key from
 * resources. A 60-second CountDown locks the captcha button between requests and is cancelled on
 * failure or in finish(). onCreate calls initViews before initOther and initCallBack because both
 * of those read the views it assigns.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quaroTo.ReportManager;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.ConcernUtil;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.appfactory.utils.LoginStateReresh;
import com.fenralia.app.appfactory.utils.SocialloginInvoker;
import com.fenralia.app.assembly.util.StringUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.interactsdk.model.AmbushDetail;
import com.fenralia.app.interactsdk.presenter.InteractDataPresenter;
import com.fenralia.app.interactsdk.ui.iview.InteractDataIView;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.fenralia.datacollect.collect.DataCollectRequest;
import com.fenralia.app.user.utils.RSAUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, focus and text listener, so one onClick and one afterTextChanged serve
 * both fields and both buttons.
 */
public class TelNumberBindActivity extends BaseSignActivity implements View.OnClickListener,
		View.OnFocusChangeListener, InteractDataIView,TextWatcher {

	private EditText mPhoneEditText;
	private EditText verificationCodeEditText;
	private TextView mValidateButton;
	private Button mSubmitButton;

	/**
	 * Set true when a captcha request starts; resetValidateButtonState sets it back to false.
	 */
	protected boolean invokeGetMobileCaptcha = false;

	/**
	 * 60 * 1000 ms is 60 seconds, and the constructor fixes a 1000 ms tick, so the label counts
	 * down once per second.
	 */
	protected CountDown mCountDownTimer = new CountDown(60 * 1000);

	SimpleDialog mProgressDialog;

	/**
	 * openid and platform are read once in onCreate and sent unchanged with every bind request;
	 * platform is also written into the saved user meta.
	 */
	String openid;
	String platform;
	View inviteCodeLayout;
	InteractDataPresenter interactDataPresenter;

	@Override
	public int getLayoutResID() {
		return R.layout.activity_tel_number_bind;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openid = getIntent().getStringExtra("openid");
		platform = getIntent().getStringExtra("platform");
		initViews();
		initOther();
		initCallBack();
	}

	protected void initViews() {
		setTitle("");
		mPhoneEditText = (EditText) Utility.findViewById(mRootView, R.id.et_phone_number);
		mPhoneEditText.addTextChangedListener(this);
		verificationCodeEditText = (EditText) Utility.findViewById(mRootView,R.id.ed_fill_in_verification_code);
		verificationCodeEditText.addTextChangedListener(this);
		mValidateButton = (TextView) Utility.findViewById(mRootView, R.id.tv_get_verification_code);
		mSubmitButton = (Button) Utility.findViewById(mRootView, R.id.bt_next_step);

		// The submit button starts in the inactive color and unclickable until afterTextChanged
		// sees a valid number and a 4-character code.
		resetButtonState(false);

		//获取验证码按钮
		mValidateButton.setClickable(false);
	}

	/**
	 * Recolors the login_button_bg drawable and toggles clickability; the cast throws
	 * ClassCastException if that resource is not a shape drawable.
	 */
	protected void resetButtonState(boolean isCanClick){
		Drawable drawable = ContextCompat.getDrawable(this, R.drawable.login_button_bg);
		GradientDrawable gradientDrawable = (GradientDrawable) drawable;
		if (!isCanClick){
			gradientDrawable.setColor(0xfff2989b);
		}else {
			gradientDrawable.setColor(0xffee4147);
		}

		mSubmitButton.setBackground(gradientDrawable);
		mSubmitButton.setClickable(isCanClick);
	}

	protected void initOther() {
		mProgressDialog = new SimpleDialog(this);
		// Cancelable, so the back key can close the wait dialog while a request is pending.
		mProgressDialog.setCancelable(true);

		mSubmitButton.getPaint().setFakeBoldText(true);
		// Enabled stays true, so whether a tap is accepted depends only on the clickable flag set
		// in resetButtonState.
		mSubmitButton.setEnabled(true);
		// setOnClickListener marks a view clickable, which overrides the setClickable(false) from
		// initViews; onClick therefore checks the input again itself.
		mSubmitButton.setOnClickListener(this);

		mValidateButton.setOnClickListener(this);
		mPhoneEditText.setOnFocusChangeListener(this);
	}

	protected void initCallBack() {
		// Each callback is created before the invoker that holds it; finish() later nulls these
		// fields.
		getMobileCaptchaCallBack = new GetMobileCaptchaCallBack();
		getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(getMobileCaptchaCallBack);
		interactDataPresenter = new InteractDataPresenter(this, this);
		bindMobileCallBack = new BindMobileCallBack();
		socialloginInvoker = new SocialloginInvoker(bindMobileCallBack);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_get_verification_code) { // 获取验证码
			// The number must be exactly 11 characters and pass Utility.isMobileNO; a 10-digit
			// entry, for example, only shows the invalid-number toast.
			if (mPhoneEditText.getText().length() == 11 && Utility.isMobileNO(mPhoneEditText.getText().toString())) {
				invokeGetValidateNumber();
			} else {
				ToastUtil.show(this, getResources().getString(R.string.uninvalidata_phonenumber));
			}
		} else if (id == R.id.bt_next_step) { // 提交
			if (mPhoneEditText.getText().length() == 11 && Utility.isMobileNO(mPhoneEditText.getText().toString())) {
				// Only an empty code is rejected here, while afterTextChanged enables the button
				// only for exactly 4 characters.
				if (verificationCodeEditText.getText().length() == 0){
					ToastUtil.show(this,"请输入验证码");
					return;
				}
				String mobile = mPhoneEditText.getText().toString();
				String code = verificationCodeEditText.getText().toString();
				// If RSA encryption throws, mobile and code keep the plain text read just above
				// and are sent as they are.
				try {
					mobile = RSAUtils.encrypt(mPhoneEditText.getText().toString(), getResources().getString(R.string.rsa_public_key));
					code = RSAUtils.encrypt(verificationCodeEditText.getText().toString(), getResources().getString(R.string.rsa_public_key));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// finish() nulls socialloginInvoker, so it is rebuilt here if a tap arrives after
				// that.
				if (socialloginInvoker == null) {
					bindMobileCallBack = new BindMobileCallBack();
					socialloginInvoker = new SocialloginInvoker(bindMobileCallBack);
				}
				socialloginInvoker.outwardBindMobile(mobile, openid, platform,code,"");
				// The report receives the plain number, not the encrypted one.
				ReportManager.getInstance().login_set_phone_number(platform,openid,mPhoneEditText.getText().toString(),"","","");
			} else {
				ToastUtil.show(this, getResources().getString(R.string.uninvalidata_phonenumber));
			}
		}
	}

	/**
	 * Locks the button, starts the countdown and shows the wait dialog before the network call.
	 * GetMobileCaptchaCallBack later dismisses the dialog and, on failure, cancels the countdown
	 * and unlocks the button.
	 */
	protected void invokeGetValidateNumber() {
		invokeGetMobileCaptcha = true;
		mValidateButton.setClickable(false);
		mCountDownTimer.start();
		mProgressDialog.updateText(R.string.isgetinvalidatanum_wait);
		mProgressDialog.show();
		String phone = mPhoneEditText.getText().toString();
		try {
			phone = RSAUtils.encrypt(mPhoneEditText.getText().toString(), getResources().getString(R.string.rsa_public_key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		getMobileCaptchaDataInvoker.getMobileCaptcha(phone,"6");
	}

	@Override
	public void showInteractData(AmbushDetail ambushDetail) {
		// The detail is stored on this activity's own intent, which is returned with result code
		// -1 (RESULT_OK).
		getIntent().putExtra("ambushData", ambushDetail);

		setResult(-1, getIntent());
		finish();
		// finish() only schedules the end of the activity, so this call still runs with this
		// activity as its context.
		ConcernUtil.judgeSubPanelOrFollowActivity(this);
	}

	@Override
	public void noInteract() {

		setResult(-1, getIntent());
		finish();
		ConcernUtil.judgeSubPanelOrFollowActivity(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after edits in either field. A valid 11-character number with a 6-digit code, for
		// example, leaves the button state unchanged.
		if (mPhoneEditText.getText().length() == 11 && Utility.isMobileNO(mPhoneEditText.getText().toString()) && verificationCodeEditText.getText().length() == 4){
			resetButtonState(true);
		}
	}

	protected class CountDown extends CountDownTimer {

		public CountDown(long millisInFuture) {
			super(millisInFuture, 1 * 1000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division rounds down, so 59,400 ms remaining shows as 59.
			int currentTime = (int) (millisUntilFinished / 1000);
			String reget = getResources().getString(R.string.reget);
			// The label is the remaining seconds followed by the reget string, for example 59 plus
			// that text.
			mValidateButton.setText(currentTime+reget);
			mValidateButton.setDrawingCacheBackgroundColor(getResources().getColor(R.color.darkgrey));
		}

		@Override
		public void onFinish() {
			// When the 60 seconds run out, the label and the clickable state are restored.
			resetValidateButtonState();
		}

	}

	/**
	 * Shared by the end of the timer and both captcha failure paths. Enabled is set only when the
	 * phone field has text, but clickable is restored in every case.
	 */
	protected void resetValidateButtonState() {
		mValidateButton.setText(R.string.getvalidatenum);
		invokeGetMobileCaptcha = false;
		if (mPhoneEditText.getText().length() > 0) {
			mValidateButton.setEnabled(true);
		}
		mValidateButton.setClickable(true);
	}

	class GetMobileCaptchaCallBack implements DataInvokeCallBack<BaseMessageReciver> {
		@Override
		public void success(BaseMessageReciver o) {
			mProgressDialog.dismiss();
			// A false state means the server answered with an error, and its error.description
			// replaces the default message when present.
			if (o.state) {
				ToastUtil.show(TelNumberBindActivity.this, R.string.getinvalidatanum_success);
			} else {
				String failInfo;
				JSONObject error = o.orginData.optJSONObject("error");
				failInfo = getString(R.string.getinvalidatanum_failed);
				if (error != null) {
					failInfo = error.optString("description", failInfo);
				}
				Utility.showToast(TelNumberBindActivity.this, failInfo);
				// Cancelling stops further ticks, and the reset that follows unlocks the button at
				// once instead of after the full 60 seconds.
				mCountDownTimer.cancel();

				resetValidateButtonState();

				Log.d(TAG,o.orginData.toString());
			}
		}

		@Override
		public void fault(Object o) {
			mProgressDialog.dismiss();
			ToastUtil.show(TelNumberBindActivity.this, R.string.getinvalidatanum_failed);
			mCountDownTimer.cancel();
			resetValidateButtonState();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	/**
	 * Branches on data.meta.isInsert. "0" saves the tokens and user info and returns RESULT_OK.
	 * "1" saves the user info and opens InvitationCodeActivity with token, userid and platform.
	 * Any other value shows the bind failure toast. If state is false or data is missing,
	 * error.description or the default text is shown. If there is neither data nor error, no
	 * message appears.
	 */
	class BindMobileCallBack implements DataInvokeCallBack<BaseMessageReciver>{
		@Override
		public void success(BaseMessageReciver obj) {
			String failInfo = getResources().getString(R.string.bind_fail_info);
			JSONObject data = obj.orginData.optJSONObject("data");
			JSONObject error = obj.orginData.optJSONObject("error");
			if (obj.state && data != null) {
				JSONObject meta = data.optJSONObject("meta");
				if (meta != null) {
					String isInsert = meta.optString("isInsert");
					// optString returns an empty string for a missing key, so a meta without
					// isInsert falls through to the failure toast.
					if (isInsert != null && isInsert.equals("0")) {
						// 将融云的token和有赞的token放到分享首选项保存
						UserInfo.putRongYunToken(data, meta);
						UserInfo.putYouZanToken(data, meta);
						try {
							// platform is added to meta before saving so that the stored user
							// record carries it.
							meta.put("platform", platform);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						UserInfo.saveUserInfo(meta, TelNumberBindActivity.this);

						setResult(RESULT_OK, getIntent());
						finish();
						// Returning here skips the dialog dismissal at the end of this method.
						return;
					} else if (isInsert != null && isInsert.equals("1")) {
						Intent intent = new Intent(TelNumberBindActivity.this, InvitationCodeActivity.class);
						intent.putExtra("token", meta.optString("token"));
						intent.putExtra("userid", meta.optString("userid"));
						intent.putExtra("platform", platform);
						try {
							meta.put("platform", platform);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						UserInfo.saveUserInfo(meta, TelNumberBindActivity.this);
						startActivity(intent);
						finish();
					} else {
						Utility.showToast(TelNumberBindActivity.this, R.string.bind_fail_info);
					}
				}
			} else if (error != null) {
				failInfo = error.optString("description", failInfo);
				Utility.showToast(TelNumberBindActivity.this, failInfo);
			}
			// Reached on every path except isInsert "0".
			mProgressDialog.dismiss();
		}

		@Override
		public void fault(Object obj) {
			mProgressDialog.dismiss();
			Utility.showToast(TelNumberBindActivity.this, R.string.bind_fail_info);
		}
	}

	SocialloginInvoker socialloginInvoker;
	BindMobileCallBack bindMobileCallBack;

	GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;
	GetMobileCaptchaCallBack getMobileCaptchaCallBack;

	/**
	 * Sends a register event only when the stored UserInfo is not yet registered. The event
	 * carries the device id, user id, nickname and a channel derived from the stored platform.
	 */
	void collect(){
		UserInfo userInfo = UserInfo.getUserInfo(this);
		if (!userInfo.isRegiste()){
			Map<String, String> params = new HashMap<String, String>();
			params.put("type","register");
			params.put("deviceId", DeviceInfo.getDeviceInfo(this).getMobileIMEI());
			params.put("registerId",userInfo.getUserid());
			params.put("registerName",userInfo.getNickname());
			params.put("registerChannel", StringUtils.getRegisterChannel(userInfo.getPlatform()));
			DataCollectRequest.onRegistEvent(params);
		}
	}

	/**
	 * Cancels the countdown so onTick stops touching the views, destroys the captcha invoker and
	 * drops the invoker references. The login state refresh runs on every finish, whatever the
	 * bind outcome.
	 */
	@Override
	public void finish() {
		super.finish();
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}

		if (getMobileCaptchaDataInvoker != null) {
			getMobileCaptchaDataInvoker.destory();
		}

		getMobileCaptchaDataInvoker = null;
		getMobileCaptchaCallBack = null;

		if (socialloginInvoker != null) {
			socialloginInvoker = null;
		}
		LoginStateReresh.refresh(this);

	}

	/**
	 * Confirmation dialog: Cancel only closes it. OK shows the wait dialog and sends the same
	 * encrypted bind request as the submit button, with the result handled by BindMobileCallBack.
	 */
	protected void showNoticePopupWindow(){
		View contentView = View.inflate(this,R.layout.bind_notice,null);
		TextView bind_cancel = (TextView)contentView.findViewById(R.id.bind_cancel);
		TextView bind_ok = (TextView)contentView.findViewById(R.id.bind_ok);
        final Dialog dialog = new Dialog(this,R.style.loadingDialogStyle);
        // Touches outside do not close the dialog, so the user must tap one of its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
		bind_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		bind_ok.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mProgressDialog.updateText(R.string.bind_tel_submit_wait);
				mProgressDialog.show();
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				String mobile = mPhoneEditText.getText().toString();
				String code = verificationCodeEditText.getText().toString();
				try {
					mobile = RSAUtils.encrypt(mPhoneEditText.getText().toString(), getResources().getString(R.string.rsa_public_key));
					code = RSAUtils.encrypt(verificationCodeEditText.getText().toString(), getResources().getString(R.string.rsa_public_key));
				} catch (Exception e) {
					e.printStackTrace();
				}
				socialloginInvoker.outwardBindMobile(mobile, openid, platform,code,"");
			}
		});
        dialog.show();
	}

	/**
	 * Returns the first configured member ambush whose type is "login". It returns null if the
	 * list is null, empty or has no such entry.
	 */
	protected final Ambush havaAmbush() {
		List<Ambush> ambushes = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMemberAmbush();
		if (ambushes == null || ambushes.size() == 0) {
			return null;
		} else {
			for (Ambush am : ambushes) {
				if ("login".equals(am.getType())) {
					return am;
				}
			}
		}
		return null;
	}
}
