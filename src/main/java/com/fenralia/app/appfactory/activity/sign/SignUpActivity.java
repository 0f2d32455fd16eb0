/*
 * Runs a phone-number registration form: it checks the phone, nickname, password and SMS-code
 * fields when they lose focus and again on submit, requests an SMS code for an RSA-encrypted phone
 * number, and posts the sign-up. Results come back through the two inner callback classes. A
 * successful sign-up saves the returned meta JSON as the user record. It then either asks the
 * interact presenter for a "register" ambush detail or goes straight to setSurprisedCard.
 * setSurprisedCard either shows an invite dialog or finishes the screen, and finish releases the
 * timer, both invokers and the presenter.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.albumsh.InteractActivity;
import com.fenralia.app.appfactory.model.TextWatcherImpl;
import com.fenralia.app.appfactory.utils.ConcernUtil;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.appfactory.utils.LoginStateReresh;
import com.fenralia.app.appfactory.utils.SignUpDataInvoker;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.EffButton;
import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.interactsdk.model.AmbushDetail;
import com.fenralia.app.interactsdk.presenter.InteractDataPresenter;
import com.fenralia.app.interactsdk.ui.iview.InteractDataIView;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.utils.RSAUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 *
 */
public class SignUpActivity extends BaseBackActivity4NoDetail implements TextWatcher, InteractDataIView {

	/**
	 * Form inputs read by both the focus listener and the submit handler; sign-up sends their text
	 * unencrypted, while the phone number is RSA-encrypted only for the captcha request.
	 */
	protected EditText phoneNum;
	protected EditText password;
	protected EditText validatenum;
	protected EditText nickName;

	// 错误提示text
	protected TextView mPhoneError;
	protected TextView mValidateError;
	protected TextView mNickNameError;
	protected TextView mPassWordError;

	View inviteCodeLayout;
	protected EditText inviteCodeEditText;

	/**
	 * 是否获取了验证码
	 */
	protected boolean invokeGetMobileCaptcha = false;
	protected EffButton getInvalidataNum;
	protected EffButton submitbtn;
	/**
	 * Counts down 60 seconds in 1-second ticks from each captcha request; ticks rewrite the
	 * captcha button label and onFinish makes the button usable again.
	 */
	protected CountDown countDownTimer = new CountDown(60000);
	SignUpDataInvoker signUpDataInvoker;
	GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;

	/**
	 * One progress dialog is reused for both the captcha wait and the sign-up wait; updateText
	 * swaps its message before each show.
	 */
	SimpleDialog progressDialog;
	ImageView showPswView;

	/**
	 * The callbacks are kept in fields so finish can null them together with the invokers that
	 * hold them.
	 */
	SignUpCallBack signUpCallBack;
	GetMobileCaptchaCallBack getMobileCaptchaCallBack;

	/**
	 * Built in initCallBack with this activity as its view, so it answers through showInteractData
	 * or noInteract.
	 */
	InteractDataPresenter interactDataPresenter;
	protected View phoneNumgap, nicknamegap, pswgap, validataegap;
	ScrollView scrollView;
	View scrollContent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView looks up the fields that the listeners below use, so it has to run before they
		// are attached.
		initView();
		initCallBack();
		scrollView = (ScrollView) Utility.findViewById(mRootView, R.id.scrollView);
		scrollContent = Utility.findViewById(mRootView, R.id.scrollContent);
		// One listener serves all four fields: gaining focus schedules a scroll, and losing focus
		// checks only the field that lost it, against the same limits the submit handler uses.
		View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if (b) {
					scrollView.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Scrolls to the bottom of the form: content height minus viewport
							// height, e.g. 1800 - 1200 = 600 px, run 500 ms after focus.
							scrollView.smoothScrollTo(0, scrollContent.getMeasuredHeight() - scrollView.getHeight());

						}
					}, 500);
				}

				// The limits are read from integer resources on every focus change rather than
				// cached.
				int min_nickname_len = getResources().getInteger(R.integer.min_nickname_len);
				int max_nickname_len = getResources().getInteger(R.integer.max_nickname_len);
				int min_password_len = getResources().getInteger(R.integer.min_password_len);

				int id = view.getId();
				if (id == R.id.phoneNum) {

					if (!b) {
						// A phone number must be exactly 11 characters and also pass
						// Utility.isMobileNO; a wrong length short-circuits before the pattern
						// check.
						if (phoneNum.getText().length() != 11 || !Utility.isMobileNO(phoneNum.getText().toString())) {
							mPhoneError.setVisibility(View.VISIBLE);
						} else {
							mPhoneError.setVisibility(View.INVISIBLE);
						}
					}

				} else if (id == R.id.nickName) {

					if (!b) {
						// Both bounds are inclusive: with a minimum of 2 and a maximum of 10,
						// lengths 2 through 10 hide the error.
						if (nickName.getText().length() < min_nickname_len || nickName.getText().length() > max_nickname_len) {
							mNickNameError.setVisibility(View.VISIBLE);
						} else {
							mNickNameError.setVisibility(View.INVISIBLE);
						}
					}
				} else if (id == R.id.password) {
					if (!b) {
						if (password.getText().length() < min_password_len) {
							mPassWordError.setVisibility(View.VISIBLE);
						} else {
							mPassWordError.setVisibility(View.INVISIBLE);
						}
					}
				} else if (id == R.id.validatenum) {
					if (!b) {
						// The code field is only checked for being non-empty; its content is left
						// to the server.
						if (validatenum.getText().length() > 0) {
							mValidateError.setVisibility(View.INVISIBLE);
						} else {
							mValidateError.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		};
		phoneNum.setOnFocusChangeListener(onFocusChangeListener);
		nickName.setOnFocusChangeListener(onFocusChangeListener);
		password.setOnFocusChangeListener(onFocusChangeListener);
		validatenum.setOnFocusChangeListener(onFocusChangeListener);
		// Tapping a field that already has focus fires no focus change, so clicks repeat the same
		// delayed scroll; the phone field gets no click listener.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				scrollView.postDelayed(new Runnable() {
					@Override
					public void run() {
						scrollView.smoothScrollTo(0, scrollContent.getMeasuredHeight() - scrollView.getHeight());

					}
				}, 500);
			}
		};
		nickName.setOnClickListener(onClickListener);
		password.setOnClickListener(onClickListener);
		validatenum.setOnClickListener(onClickListener);
	}

	protected void initCallBack() {
		signUpCallBack = new SignUpCallBack();
		signUpDataInvoker = new SignUpDataInvoker(signUpCallBack);
		getMobileCaptchaCallBack = new GetMobileCaptchaCallBack();
		getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(getMobileCaptchaCallBack);
		interactDataPresenter = new InteractDataPresenter(this, this);
	}

	/**
	 * 初始化控件和变量
	 */
	protected void initView() {
		setTitle(R.string.signup);
		progressDialog = new SimpleDialog(this);
		progressDialog.setCancelable(true);
		phoneNum = (EditText) Utility.findViewById(mRootView, R.id.phoneNum);
		password = (EditText) Utility.findViewById(mRootView, R.id.password);
		validatenum = (EditText) Utility
				.findViewById(mRootView, R.id.validatenum);
		nickName = (EditText) Utility.findViewById(mRootView, R.id.nickName);

		// 错误提示Text
		mPhoneError = (TextView) Utility.findViewById(mRootView,
				R.id.sign_phone_error);
		mValidateError = (TextView) Utility.findViewById(mRootView,
				R.id.sign_validate_error);
		mNickNameError = (TextView) Utility.findViewById(mRootView,
				R.id.sign_nikName_error);
		mPassWordError = (TextView) Utility.findViewById(mRootView,
				R.id.sign_password_error);

		inviteCodeLayout = Utility.findViewById(mRootView, R.id.inviteCodeLayout);
		inviteCodeEditText = (EditText) Utility.findViewById(mRootView, R.id.inviteCodeEditText);

		// The invite-code row is made visible only when the server config's task list contains 6;
		// setSurprisedCard applies the same check before offering the invite dialog.
		List<Integer> tasks = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.tasks;
		if (tasks != null && tasks.contains(6)) {
			inviteCodeLayout.setVisibility(View.VISIBLE);
		}

		// If any character in the inserted text is not a letter or digit, the whole insertion is
		// dropped by returning ""; null keeps it unchanged. Pasting "ab_c" adds nothing, while
		// "abc1" goes through. Character.isLetterOrDigit also accepts CJK ideographs.
		nickName.setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence s, int start, int end, Spanned dest, int dstart, int dend) {
				char c;
				for (int i = start; i < end; i++) {
					c = s.charAt(i);
					if (!Character.isLetterOrDigit(c)) {   //不是字母或数字
						return "";
					}
				}

				return null;
			}
		},

		});

		showPswView = (ImageView) Utility.findViewById(mRootView,
				R.id.showPswView);

		phoneNumgap = findViewById(R.id.phoneNumgap);
		pswgap = findViewById(R.id.pswgap);
		submitbtn = findViewById(R.id.submitbtn);

		validataegap = Utility.findViewById(mRootView, R.id.validataegap);
		getInvalidataNum = (EffButton) Utility.findViewById(mRootView, R.id.getInvalidataNum);

		// Both buttons take the same enabled-background drawable for normal and pressed states,
		// tinted with the main colour from the server config.
		int maincolor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
		Drawable shape = this.getResources().getDrawable(R.drawable.submit_text_rectbg_enable);

		submitbtn.normalDrawable = shape;
		submitbtn.pressDrawable = shape;
		submitbtn.updateEffDrawable();
		submitbtn.setTint(maincolor, maincolor);

		getInvalidataNum.normalDrawable = shape;
		getInvalidataNum.pressDrawable = shape;
		submitbtn.getPaint().setFakeBoldText(true);
		getInvalidataNum.updateEffDrawable();
		getInvalidataNum.setTint(maincolor, maincolor);
		getInvalidataNum.setEnabled(true);
		submitbtn.setEnabled(true);

		password.addTextChangedListener(new TextWatcherImpl());
		// Toggles the password field between input type 144 and 129, swaps the eye icon, and puts
		// the caret back after the last character.
		showPswView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view0) {
				if (password.getInputType() != 144) {
					password.setInputType(144);
					showPswView.setImageResource(R.drawable.psw_right_icon);
				} else {
					showPswView.setImageResource(R.drawable.show_psw_eye);
					password.setInputType(129);
				}
				password.setSelection(password.getText().length());
			}
		});
		// A captcha is requested only when the phone passes the same check the focus listener
		// uses; otherwise only the phone error is shown.
		getInvalidataNum.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view0) {
				if (phoneNum.getText().length() != 11
						|| !Utility.isMobileNO(phoneNum.getText().toString())) {
					mPhoneError.setVisibility(View.VISIBLE);
				} else {
					mPhoneError.setVisibility(View.INVISIBLE);
					invokeGetInvalidataNum();
				}
			}
		});
		submitbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				// Every check runs even after one fails, so all four error labels update in one
				// tap. Only a valid phone sets isGoCommit, and any later failure clears it.
				boolean isGoCommit = false;
				if (phoneNum.getText().length() != 11
						|| !Utility.isMobileNO(phoneNum.getText().toString())) {
					mPhoneError.setVisibility(View.VISIBLE);
				} else {
					mPhoneError.setVisibility(View.INVISIBLE);
					isGoCommit = true;
				}

				int min_nickname_len = getResources().getInteger(R.integer.min_nickname_len);
				int max_nickname_len = getResources().getInteger(R.integer.max_nickname_len);
				int min_password_len = getResources().getInteger(R.integer.min_password_len);
				if (nickName.getText().length() < min_nickname_len || nickName.getText().length() > max_nickname_len) {
					mNickNameError.setVisibility(View.VISIBLE);
					isGoCommit = false;
				} else {
					mNickNameError.setVisibility(View.INVISIBLE);
				}
				if (password.getText().length() < min_password_len) {
					mPassWordError.setVisibility(View.VISIBLE);
					isGoCommit = false;
				} else {
					mPassWordError.setVisibility(View.INVISIBLE);
				}
				if (validatenum.getText().length() > 0) {
					mValidateError.setVisibility(View.INVISIBLE);
				} else {
					mValidateError.setVisibility(View.VISIBLE);
					isGoCommit = false;
				}
				if(isGoCommit)
					submit();

			}
		});
	}

	/**
	 * Sends platform, phone, code, nickname, password and invite code, which may be empty, with
	 * this activity; the reply arrives in SignUpCallBack.
	 */
	protected void submit() {
		progressDialog.updateText(R.string.isregist_wait);
		progressDialog.show();
		submitbtn.setClickable(true);
		String platform = getResources().getString(R.string.platform_appfactory);
		signUpDataInvoker.signUp(platform, phoneNum.getText().toString(),
				validatenum.getText().toString(), nickName.getText()
						.toString(), password.getText().toString(),inviteCodeEditText.getText().toString(), this);
	}

	@Override
	public void showInteractData(AmbushDetail ambushDetail) {
		// Stores the loaded detail on this activity's intent under "ambushData" before continuing
		// the success flow.
		getIntent().putExtra("ambushData", ambushDetail);
		setSurprisedCard(ambushDetail);
	}

	@Override
	public void noInteract() {
		// The presenter found no interaction, so the success flow continues without a detail.
		setSurprisedCard(null);
	}

	/**
	 * 返回配置中的注册奇袭，没有则返回null
	 */

	protected final Ambush havaAmbush() {
		AppFactoryGlobalConfig.ServerAppConfigInfo appConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
		List<Ambush> ambushList = appConfig.getMemberAmbush();

		if (ambushList == null || ambushList.size() == 0)
			return null;

		for (Ambush ambush1 : ambushList) {
			if ("register".equals(ambush1.getType())) {
				return ambush1;
			}
		}
		return null;
	}

	/**
	 * Common end of every successful sign-up, with or without an ambush detail. It dismisses the
	 * progress dialog, shows the success toast and passes the stored user to AcquisitionManager.
	 */
	protected void setSurprisedCard(AmbushDetail ambushDetail) {
		progressDialog.dismiss();
		ToastUtil.show(this, R.string.regist_success);

		UserInfo userInfo = UserInfo.getUserInfo(this);
		AcquisitionManager.getInstance().sign(userInfo);

		// Concatenating with "" turns a null invitation code into the text "null", which the check
		// below rejects in any letter case.
		String inviteCode = userInfo.getInvitationCode() + "";

		List<Integer> tasks = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.tasks;
		// The invite path keeps this screen open, clears every field and hands the code and detail
		// to InviteDialog. Otherwise the screen finishes with RESULT_OK.
		if (tasks != null && tasks.contains(6) && (inviteCode != null && !TextUtils.isEmpty(inviteCode) && !"null".equals(inviteCode.toLowerCase()))) {
			phoneNum.setText("");
			validatenum.setText("");
			nickName.setText("");
			password.setText("");
			inviteCodeEditText.setText("");
			InviteDialog inviteDialog = new InviteDialog(this);
			inviteDialog.setData(this, inviteCode, ambushDetail);
			inviteDialog.show();
		}else {
			ConcernUtil.judgeSubPanelOrFollowActivity(this);
			setResult(RESULT_OK);
			finish();
			// InteractActivity is started from the application context after this activity has
			// finished, which is why FLAG_ACTIVITY_NEW_TASK is added.
			if (ambushDetail != null) {
				Intent intent = new Intent();
				intent.setClass(AppfacUserSDK.application, InteractActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("data", ambushDetail);
				AppfacUserSDK.application.startActivity(intent);
			}
		}

	}

	/**
	 * Cancels the countdown, destroys both invokers and the presenter and nulls them, then
	 * refreshes login state. Reached after success, and after the login choice in the notice
	 * dialog.
	 */
	public void finish() {
		super.finish();
		if (countDownTimer != null)
			countDownTimer.cancel();

		if (signUpDataInvoker != null)
			signUpDataInvoker.destory();
		signUpDataInvoker = null;
		signUpCallBack = null;

		if (getMobileCaptchaDataInvoker != null)
			getMobileCaptchaDataInvoker.destory();
		getMobileCaptchaDataInvoker = null;
		getMobileCaptchaCallBack = null;

		interactDataPresenter.destory();
		interactDataPresenter = null;

		LoginStateReresh.refresh(this);
	}

	/**
	 * 获取验证码
	 */
	protected void invokeGetInvalidataNum() {
		// The flag, the unclickable button and the running timer are set before the request goes
		// out, so the 60-second lock covers the wait; failure callbacks cancel the timer and reset
		// the button.
		invokeGetMobileCaptcha = true;
		getInvalidataNum.setClickable(false);
		countDownTimer.start();
		progressDialog.updateText(R.string.isgetinvalidatanum_wait);
		progressDialog.show();
		String phoneNumber = phoneNum.getText().toString();
		try{
			// The number is encrypted with the public key kept in string resources before it is
			// sent.
			phoneNumber = RSAUtils.encrypt(phoneNum.getText().toString(), getResources().getString(R.string.rsa_public_key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply arrives in GetMobileCaptchaCallBack.
		getMobileCaptchaDataInvoker.getMobileCaptcha(phoneNumber, "1");
	}

	@Override
	public int getLayoutResID() {

		return R.layout.activity_signup;
	}

	public void afterTextChanged(Editable s) {
		if ((phoneNum.getText().length() == 11) && !invokeGetMobileCaptcha) {
			getInvalidataNum.setEnabled(true);
		} else {
			getInvalidataNum.setEnabled(true);
		}
		int min_password_len = getResources().getInteger(R.integer.min_password_len);
		int max_password_len = getResources().getInteger(R.integer.max_password_len);
		if ((phoneNum.getText().length() > 0) && (password.getText().length() >= min_password_len) && (password.getText().length() <= max_password_len) && (validatenum.getText().length() > 0) && (nickName.getText().length() > 0))
			submitbtn.setEnabled(true);
		else
			submitbtn.setEnabled(true);
	}

	public void beforeTextChanged(CharSequence chars, int paramInt1, int paramInt2, int paramInt3) {
	}

	/**
	 * 重置获取验证码按钮状态 以及 invokeGetMobileCaptcha 为false
	 */
	protected void resetGetInvalidataBtn() {
		// Restores the label and clears the flag. The button is made clickable again every time,
		// but enabled only when the phone field has text. Called by the timer's onFinish and by
		// both captcha failure paths.
		getInvalidataNum.setText(R.string.getvalidatenum);
		invokeGetMobileCaptcha = false;
		if (phoneNum.getText().length() > 0)
			getInvalidataNum.setEnabled(true);
		getInvalidataNum.setClickable(true);
	}

	public boolean isChinese(char a) {
		// True for characters in the CJK ideograph blocks, general punctuation, CJK symbols and
		// punctuation, and halfwidth/fullwidth forms. For example '中' and the fullwidth comma '，'
		// pass, while 'a' does not.
		Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	protected class CountDown extends CountDownTimer {
		public CountDown(long millisInFuture) {
			// The tick interval is fixed at 1000 ms; only the total length comes from the caller.
			super(millisInFuture, 1000);
		}

		public void onFinish() {
			resetGetInvalidataBtn();
		}

		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59,400 ms left shows as 59 followed by the reget
			// text.
			int timeleft = (int) (millisUntilFinished / 1000L);
			String counttxt = getResources().getString(R.string.reget);

			getInvalidataNum.setText(timeleft + counttxt);
			getInvalidataNum.setDrawingCacheBackgroundColor(getResources().getColor(R.color.darkgrey));
		}
	}

	class SignUpCallBack implements DataInvokeCallBack<BaseMessageReciver> {

		@Override
		public void success(BaseMessageReciver result) {
			Log.i("msg", "123456  ====" + result.message);
			submitbtn.setClickable(true);
			// A successful state still needs a "data" object; without one, the reply is handled by
			// fault, which shows the generic failure toast.
			if (result.state) {

				JSONObject jsonObject = result.orginData.optJSONObject("data");

				if (jsonObject != null) {
					JSONObject metaJson = jsonObject.optJSONObject("meta");

					// Both token helpers receive the data object and its meta object before meta
					// is saved as the user record.
					UserInfo.putRongYunToken(jsonObject, metaJson);
					UserInfo.putYouZanToken(jsonObject, metaJson);

					if (metaJson != null) {

						try {
							// The platform name is added to meta so the saved user record carries
							// it; a JSONException is only printed and saving goes ahead.
							metaJson.put("platform", getResources().getString(R.string.platform_appfactory));
						} catch (JSONException e) {
							e.printStackTrace();
						}

						UserInfo.saveUserInfo(metaJson, SignUpActivity.this);
						AnalysisUtils.registAnalysis(SignUpActivity.this);

						// With a register ambush configured, the flow continues asynchronously
						// through showInteractData or noInteract. The return keeps
						// setSurprisedCard from running twice.
						Ambush havaAmbush = havaAmbush();
						if (havaAmbush != null) {
							interactDataPresenter.loadAmbushDetailData(havaAmbush.getId());
							return;
						}
						setSurprisedCard(null);
					}
				} else {
					fault(result.orginData);
				}

			} else {
				// Server-side rejection: shows error.description when present, else the default
				// failure text, then clears the four main fields but leaves the invite code.
				progressDialog.dismiss();
				JSONObject errorJson = result.orginData.optJSONObject("error");
				String errorStr = getString(R.string.regist_faield);
				if (errorJson != null) {
					errorStr = errorJson.optString("description",errorStr);
				}
				Utility.showToast(SignUpActivity.this, errorStr);
				phoneNum.setText("");
				password.setText("");
				validatenum.setText("");
				nickName.setText("");

			}
		}

		@Override
		public void fault(Object error) {
			progressDialog.dismiss();
			submitbtn.setClickable(true);
			ToastUtil.show(SignUpActivity.this, R.string.regist_faield);
		}

	}

	class GetMobileCaptchaCallBack implements DataInvokeCallBack<BaseMessageReciver> {

		@Override
		public void success(BaseMessageReciver result) {
			progressDialog.dismiss();
			// A failed state with error code 4020 opens the notice dialog instead of a toast.
			// Either way the timer is cancelled and the button reset, so the user can request
			// again at once.
			if (result.state) {
				ToastUtil.show(SignUpActivity.this, R.string.getinvalidatanum_success);
			} else {
				JSONObject jsonObject = result.orginData.optJSONObject("error");
				String err=getString(R.string.getinvalidatanum_failed);
				if (jsonObject != null) {
					err=jsonObject.optString("description", err);
				}
				if (jsonObject != null && jsonObject.optInt("code") == 4020) {
					showNoticePopupWindow();
				} else {
					Utility.showToast(SignUpActivity.this, err);
				}

				countDownTimer.cancel();
				resetGetInvalidataBtn();
				Log.d(TAG, result.orginData.toString());
			}
		}

		@Override
		public void fault(Object error) {
			// Network or parse failure: same reset as a rejected request, so the 60-second lock
			// ends early.
			progressDialog.dismiss();
			ToastUtil.show(SignUpActivity.this, R.string.getinvalidatanum_failed);
			countDownTimer.cancel();
			resetGetInvalidataBtn();
		}

	}

	protected void showNoticePopupWindow() {
		// The notice dialog uses its own layout and style. Cancel only closes it; OK closes it,
		// opens login through LoginUtils and finishes this screen.
		View view = View.inflate(this, R.layout.sign_up_notice, null);
		TextView mSignUpNoticeOk = (TextView) view.findViewById(R.id.signUpNoticeOk);
		TextView mSignUpNoticeCancel = (TextView) view.findViewById(R.id.signUpNoticeCancel);
		final Dialog dialog = new Dialog(this, R.style.loadingDialogStyle);
		progressDialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		mSignUpNoticeCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		mSignUpNoticeOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				LoginUtils.invokeLogin(SignUpActivity.this);
				finish();
			}
		});
		dialog.show();
	}

}
