/*
 * Runs the password-confirmation step of a payment: it shows the amount due and the current
 * payment choice (balance only, or a bound bank card with optional balance and score), takes a
 * six-digit password and submits the payment. onCreate loads the PayRequest from BeanRequestCache
 * and the pay response from PayDataCache, picks a default Payment, then calls countPayAmount. That
 * call works out the price either locally through PayRequest or remotely through CalcPaymentBean,
 * whose result comes back via handleResponse or handleFailure. Submitting calls doPay, which pays
 * from balance, checks the password and then opens the SMS screen, or pays the card directly.
 * SelectPaymentDialog edits copies of mPayment and mPayPrice, asks the activity to recalculate
 * through OnSelectPaymentListener, and hands the confirmed choice back. mPayment, mPayPrice and
 * the two calculation-mode flags are the shared state that onSaveInstanceState and onCreate carry
 * across recreation.
 */
package com.baidu.paysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.paysdk.PayCallBackManager;
import com.baidu.paysdk.beans.CalcPaymentBean;
import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.paysdk.beans.PwdCheckBean;
import com.baidu.paysdk.beans.OneKeyPayBean;
import com.baidu.paysdk.beans.BalancePayBean;
import com.baidu.paysdk.datamodel.BalancePayResponse;
import com.baidu.paysdk.datamodel.BondPayRequest;
import com.baidu.paysdk.datamodel.CalcPaymentResponse;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.datamodel.ErrorContentResponse;
import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.paysdk.storage.PayPreferenceUtil;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.base.widget.SixNumberPwdView;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.DisplayUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Acts as its own click listener, password-length listener and bean response callback. The bean
 * callbacks arrive through the PayBaseActivity overrides handleResponse, handleFailure and
 * onBeanExecFailureWithErrContent.
 */
public class PwdPayActivity extends PayBaseActivity implements View.OnClickListener, SixNumberPwdView.OnPwdChangedListener {
    private static final String TAG = "PwdPayActivity";
    /**
     * Request code used to open PwdPaySmsActivity. When that code comes back in onActivityResult,
     * the main panel is shown again.
     */
    private static final int RESULTFROM_PWDPAYSMSACTIVITY = 100;
    /**
     * Cards the user can pay with. onCreate fills this with the debit-only list or the full list,
     * and Payment.bankCardSelectedIdx indexes into it.
     */
    CardData.BondCard[] mBondCards;
    /**
     * Created fresh on a new start or restored from saved state. Its mBondCard is set to the
     * selected card each time before it is put into BeanRequestCache.
     */
    BondPayRequest mBondRequest;
    /**
     * Set to getActivity() in onCreate, and used as the context for resources, statistics and the
     * payment dialog.
     */
    Context mContext;
    CardData.BondCard mCardToComplete; // 重新填写信息
    /**
     * Error row, hidden when the layout is built. It is shown together with mErrorTip and the
     * forget-password link after a password or payment failure.
     */
    View mErroArea;
    /**
     * Main panel. It is hidden while a prompt dialog, the payment selector or the SMS screen is in
     * front, and the buttons of those screens make it visible again.
     */
    LinearLayout mPwdPayLayout;

    /**
     * Dialog id for the payment selector: onCreateDialog builds SelectPaymentDialog for it, and
     * onPrepareDialog widens it.
     */
    private static final int DIALOG_SELECT_PAYMENT = 33;

    /**
     * Callback for a price calculation. SUCCESS carries the new PayPrice and any channel activity
     * ids and description; FAIL is sent with all three values null.
     */
    interface OnCountPayAmountListener {
        int SUCCESS = 0;
        int FAIL = -1;

        void onDone(int resultCode, PayRequest.PayPrice payPrice, String channelActivityIds, String channelActivityDesc);
    }

    /**
     * Link from SelectPaymentDialog back to the activity. onResult commits the choice and
     * redisplays it, onNewCard commits it without redisplaying, and onCountPayAmount is passed
     * through to countPayAmount.
     */
    interface OnSelectPaymentListener {
        void onResult(Payment pay, PayRequest.PayPrice price);

        void onNewCard(Payment pay, PayRequest.PayPrice price);

        // count pay amount
        void onCountPayAmount(boolean withBalance, boolean withScore, int selectedBank, OnCountPayAmountListener onDone);
    }

    /**
     * SelectPaymentDialog always returns true. BankCardItemManager returns after calling it
     * whatever the result.
     */
    interface OnBankCardItemClickListener {
        boolean onBankCardItemClick(int idx);
    }

    /**
     * 付款方式显示内容
     */
    private TextView mPaymentTextView;
    /**
     * Shown only for a card payment that carries a channelActivityDesc.
     */
    private TextView mPaymentDiscount;
    private RelativeLayout mPaymentLayout;

    /**
     * The view that takes clicks to pay. enableSubmitBtn switches its enabled state as the
     * password length changes.
     */
    private LinearLayout mSubmitLayout;
    private Button mSubmitBtn;
    private ImageButton mCloseBtn;
    /**
     * Struck-through amount before the channel discount. It is shown only when a remote
     * calculation reports an attended bank activity id.
     */
    private TextView mPriceBeforeChannel;
    /**
     * Shown at most once: displayPayAmount clears the pwdpay_display_score_tip preference as soon
     * as it shows this view.
     */
    private TextView mScoreTipFirstLaunch;
    private TextView mPayAmount; // 实付金额
    private TextView mErrorTip;
    private View mForgetPasswd;
    private SixNumberPwdView mSixNumberPwdView;


    /**
     * A new bean is taken from PayBeanFactory for each submit. mPwdBean is also compared by bean
     * id in the handlers to recognise its callbacks.
     */
    private OneKeyPayBean mPayBean;
    private PwdRequest mPwdRequest;
    private PwdCheckBean mPwdBean;
    private PayRequest mPayRequest;
    /**
     * Read from PayDataCache in onCreate, and saved with the instance state so a recreated
     * activity can put it back into the cache.
     */
    DirectPayContentResponse mPayResponse;
    Payment mPayment; // 当前付款方式选择
    /**
     * Null on a fresh start until the first calculation succeeds. The payment dialog and
     * displayPayAmount both need it set.
     */
    PayRequest.PayPrice mPayPrice;  // 当前付款价格信息

    /**
     * Saved and restored with the instance state together with mFirstRemoteCalculate. The first
     * remote result, success or failure, clears mFirstRemoteCalculate and fixes the mode.
     */
    boolean mUseLocalCalculate = true;  // 全量计算参数，默认本地算，如果请求远程失败自动改为本地计算，一旦改变，后续永远不变
    boolean mFirstRemoteCalculate = true;   // 第一次远程计算为True， 其他为False

    /**
     * Kept from the most recent failure that carried an ErrorContentResponse; a later failure
     * without one leaves the old value in place. Its use_vcode_to_pay flag decides whether to
     * switch to SMS-code payment.
     */
    private ErrorContentResponse mErrContent;
    /**
     * Stored only for a remote calculation, because that result comes back through handleResponse
     * or handleFailure for bean 16. A second request before the first answers replaces the stored
     * listener.
     */
    private OnCountPayAmountListener mOnCountPayAmountListener;
    /**
     * Set just before the calc bean runs. getPayPriceFromCalcPaymentResponse reads it to replace
     * the balance tip when the pre-check found balance unavailable.
     */
    private PayDataCache.BalanceCheckState mPreCheckBalanceState; // 余额状态的预判

    // 计算实付金额，本地或远程
    final void countPayAmount(boolean balanceSelected, boolean scoreSelected, int bankSelected,
                              OnCountPayAmountListener onCountPayAmountListener) {
        // The local result is ready at once but is posted to the password view's queue, so the
        // listener runs after countPayAmount returns, in the same order a remote result would.
        if (mUseLocalCalculate) {
            PayRequest.PayPrice price = mPayRequest.countPayAmount(mContext, scoreSelected, balanceSelected);
            mSixNumberPwdView.post(new Runnable() {
                @Override
                public void run() {
                    onCountPayAmountListener.onDone(OnCountPayAmountListener.SUCCESS, price, null, null);
                }
            });
        } else {
            // An index of -1 (Payment.NOT_SELECTED) means no card is chosen, so the calculation is
            // for balance or score only.
            CardData.BondCard bankCard = bankSelected != -1 ? mBondCards[bankSelected] : null;
            mOnCountPayAmountListener = onCountPayAmountListener; // may calc fail

            GlobalUtils.safeShowDialog(getTopActivity(), 0, ResUtils.getString(this, "ebpay_calc_payment_loading"));

            CalcPaymentBean bean = (CalcPaymentBean) PayBeanFactory.getInstance().getBean(
                    mContext, 16, TAG);
            bean.setResponseCallback(this);
            // The pre-check is taken before execBean, so it is already stored when the response
            // handler builds the PayPrice.
            mPreCheckBalanceState = bean.checkBalanceState(bankCard, balanceSelected, scoreSelected);
            bean.execBean();
        }
    }

    // 显示实付金额
    final void displayPayAmount() {
        // Balance-only means no card index is selected. In that case the discount line is never
        // shown.
        if (isOnlyUseBalance()) {
            mPaymentTextView.setText(String.format(
                    ResUtils.getString(mContext, "ebpay_pwdpay_payment_pre"),
                    ResUtils.getString(mContext, "ebpay_pwdpay_balance_pay")));

            mPaymentDiscount.setVisibility(View.GONE);
        } else { // 银行卡
            mPaymentTextView.setText(String.format(
                    ResUtils.getString(mContext, "ebpay_pwdpay_payment_pre"),
                    Utils.getCardDesc(mContext, mBondCards[mPayment.bankCardSelectedIdx])));

            if (mPayment.channelActivityDesc != null) {
                mPaymentDiscount.setVisibility(View.VISIBLE);
                mPaymentDiscount.setText(mPayment.channelActivityDesc);
            } else {
                mPaymentDiscount.setVisibility(View.GONE);
            }
        }

        // Pay Amount
        String easypay_amount = mPayRequest.getEasyPayAmount();
        // An empty easy-pay amount is shown as zero rather than passed to fen2Yuan.
        if (TextUtils.isEmpty(easypay_amount)) {
            easypay_amount = "0";
        }

        // Balance-only payments show the balance part of mPayPrice. Card payments show the
        // request's easy-pay amount. Either value goes through StringUtils.fen2Yuan before it is
        // formatted with bd_wallet_yuan.
        String amount = isOnlyUseBalance() ? mPayPrice.balanceAmount : easypay_amount;
        amount = StringUtils.fen2Yuan(amount);
        mPayAmount.setText(String.format(ResUtils.getString(mContext, "bd_wallet_yuan"), amount));

        // Score Tip on first launch
        mScoreTipFirstLaunch.setVisibility(View.GONE);
        // The tip appears when the preference is still true, unless some card has a channel
        // activity and no remote calculation has finished yet. In that case the preference is left
        // unchanged, so the tip can still appear on a later call.
        if (!(Utils.hasChannelActivities(mBondCards) && mFirstRemoteCalculate)
                && PayPreferenceUtil.getBoolean(mContext, "pwdpay_display_score_tip", true)) {
            mScoreTipFirstLaunch.setVisibility(View.VISIBLE);
            PayPreferenceUtil.putBoolean(mContext, "pwdpay_display_score_tip", false);
        }
    }

    private void doPay() {
        // Drops a submit that arrives within 500 ms of the last accepted one.
        if (isFastDoubleClick()) {
            return;
        }
        // A new password request is built for each submit and cached under its request id before
        // any bean runs.
        mPwdRequest = new PwdRequest();
        mPwdRequest.mFrom = 1;
        mPwdRequest.mRequestType = 2;
        mPwdRequest.mPayPass = mSixNumberPwdView.getPwd();

        BeanRequestCache.getInstance().addBeanRequestToCache(mPwdRequest.getRequestId(), mPwdRequest);
        // There are three routes: balance-only uses bean 14; a card needing an SMS code first
        // checks the password with bean 258; any other card pays at once with bean 13.
        if (isOnlyUseBalance()) {
            GlobalUtils.safeShowDialog(PwdPayActivity.this, 0, ResUtils.getString(this, "ebpay_paying"));

            BalancePayBean balancePayBean = (BalancePayBean)
                    PayBeanFactory.getInstance().getBean(this, 14, TAG);
            balancePayBean.setResponseCallback(this);
            balancePayBean.execBean();
        } else {
            // If there is no card to pay with, the method returns silently, before any progress
            // dialog is shown.
            if (mBondCards == null || mBondCards[mPayment.bankCardSelectedIdx] == null) {
                return;
            }
            mBondRequest.mBondCard = mBondCards[mPayment.bankCardSelectedIdx];
            BeanRequestCache.getInstance().addBeanRequestToCache(mBondRequest.getRequestId(), mBondRequest);

            // check pwd
            mPwdBean = (PwdCheckBean) PayBeanFactory.getInstance().getBean(PwdPayActivity.this,
                    258, TAG);

            // Only the password is checked here. When the check succeeds, handleResponse opens
            // PwdPaySmsActivity to finish the payment.
            if (mBondRequest.mBondCard.payNeedSmsCode()) {
                // go to sms activity
                GlobalUtils.safeShowDialog(this, 0, ResUtils.getString(this, "ebpay_safe_handle"));
                mPwdBean.setResponseCallback(PwdPayActivity.this);
                mPwdBean.execBean();
            } else {
                GlobalUtils.safeShowDialog(this, 0, ResUtils.getString(this, "ebpay_paying"));

                // The statistics events fall back to an empty sp number when no PayRequest is
                // present.
                String spNo = "";
                if (mPayRequest != null) {
                    spNo = mPayRequest.mSpNO;
                }
                PayStatisticsUtil.onEvent(mContext, "onekeyClickpay", spNo);
                // Ends the overall pay timer and starts the timer for this payment request.
                PayStatisticsUtil.onEventEnd(mContext, "timeAllPay", spNo);
                PayStatisticsUtil.onEventStart(mContext, "timePay", spNo);
                mPayBean = (OneKeyPayBean) PayBeanFactory.getInstance().getBean(PwdPayActivity.this,
                        13, TAG);
                mPayBean.setOneKeyFlag(true);
                mPayBean.setResponseCallback(PwdPayActivity.this);
                mPayBean.execBean();
            }
        }
    }

    // 根据密码输入长度，改变确认按钮状态
    @Override
    public void onPwdChanged(int length) {
        // Submit is allowed only when exactly six digits have been entered.
        enableSubmitBtn(length == 6);
    }

    /**
     * The enabled state is set on mSubmitLayout, the view that takes clicks, so a disabled layout
     * sends no onClick and doPay cannot run. The button only changes its icon and text colour.
     */
    private void enableSubmitBtn(boolean enable) {
        mSubmitLayout.setEnabled(enable);
        if (enable) {
            mSubmitBtn.setCompoundDrawablesWithIntrinsicBounds(
                    ResUtils.drawable(PwdPayActivity.this, "wallet_base_pwdpay_logo_normal"), 0, 0, 0);
            mSubmitBtn.setTextColor(ResUtils.getColor(PwdPayActivity.this, "ebpay_white"));
        } else {
            mSubmitBtn.setCompoundDrawablesWithIntrinsicBounds(
                    ResUtils.drawable(PwdPayActivity.this, "wallet_base_pwdpay_logo_disable"), 0, 0, 0);
            mSubmitBtn.setTextColor(ResUtils.getColor(PwdPayActivity.this, "ebpay_gray_disable"));
        }
    }

    /**
     * Builds a PayPrice from a remote calculation. The balance and score totals come from
     * PayDataCache, and the amounts and tips come from the response. Each part is enabled only
     * when its amount is non-empty and non-zero, so "", "0" and "0.00" all disable it, while "100"
     * enables it.
     */
    private PayRequest.PayPrice
    getPayPriceFromCalcPaymentResponse(CalcPaymentResponse response) {
        PayRequest.PayPrice payPrice = new PayRequest.PayPrice();
        payPrice.balanceTotalAmount = PayDataCache.getInstance().getCanBalance();
        payPrice.balanceAmount = response.balance_trans_amount;
        payPrice.balanceIsEnable = !Utils.isEmptyNumeric(response.balance_trans_amount);
        payPrice.balanceTip = response.balance_select_desc;
        // When the pre-check found balance unavailable, its tip replaces the server's balance
        // description.
        if (!((Boolean) mPreCheckBalanceState.isAvailable)) { // Update Balance State
            payPrice.balanceTip = (String) mPreCheckBalanceState.tip;
        }
        payPrice.scoreIsEnable = !Utils.isEmptyNumeric(response.score_trans_amount);
        payPrice.scoreTotalAmount = PayDataCache.getInstance().getTotalScore();
        payPrice.scoreAmount = response.score_trans_amount;
        payPrice.scoreTransFen = response.score_trans_fen;
        payPrice.scoreTip = response.score_select_desc;
        payPrice.easyPrice = response.easypay_amount;
        payPrice.easyTip = response.easypay_select_desc;
        return payPrice;
    }

    private boolean isOnlyUseBalance() {
        return mPayment.bankCardSelectedIdx == Payment.NOT_SELECTED;
    }

    /**
     * An empty message hides the tip; any other message shows it.
     */
    private void showErrorTextView(String errMsg) {
        if (mErrorTip != null) {
            mErrorTip.setVisibility(!TextUtils.isEmpty(errMsg) ? View.VISIBLE
                    : View.GONE);
            mErrorTip.setText(errMsg);
        }
    }

    /**
     * Focus is requested first so that getCurrentFocus returns the password view when the keyboard
     * is opened.
     */
    final void showInputMethod() { // 显示密码输入法软键盘
        mSixNumberPwdView.requestFocus();
        GlobalUtils.showInputMethod(mContext, getCurrentFocus());
    }

    /**
     * Writes the current price choice into the shared PayRequest. Local mode stores easyPrice as
     * the score/balance amount. Remote mode stores the channel discount ids and amount instead. In
     * both modes the balance and score pay amounts are set only for the parts that are selected,
     * and set to null otherwise.
     */
    final void storeParams() { // 暂存价格相关信息
        if (mUseLocalCalculate) {
            mPayRequest.setmScoreBalanceAmount(mPayPrice.easyPrice);
        } else {
            mPayRequest.setmChannelDiscountIds(mPayment.channelActivityIds);
            mPayRequest.setmChannelDiscountAmount(mPayPrice.easyPrice);
        }
        mPayRequest.setmBalancePayAmount(mPayment.balanceSelected ? mPayPrice.balanceAmount : null);
        mPayRequest.setmScorePayAmount(mPayment.scoreSelected ? mPayPrice.scoreAmount : null);
    }

    @Override
    public void handleFailure(int beanId, int errCode, String errMsg) {
        LogUtil.d(TAG, "handleFailure. beanId = " + beanId + ", errcode = " + errCode + ", err msg = " + errMsg);

        GlobalUtils.safeDismissDialog(PwdPayActivity.this, 0);
        // These are the payment beans from doPay: balance pay (14), the password check (mPwdBean's
        // id) and card pay (13).
        if (beanId == 14
                || (mPwdBean != null && beanId == mPwdBean.getBeanId())
                || beanId == 13) {
            GlobalUtils.safeDismissDialog(PwdPayActivity.this, 0);
            // Error 100015 clears the password, reopens the keyboard and shows the error with the
            // forget link. Error 100018 does the same but leaves the keyboard closed. In both
            // cases the panel stays up so the user can try again.
            if (errCode == 100015) {
                mSixNumberPwdView.resetPwd();
                showInputMethod();
                showErrorTextView(errMsg);
                mErroArea.setVisibility(View.VISIBLE);
                mForgetPasswd.setVisibility(View.VISIBLE);
            } else if (errCode == 100018) {
                mSixNumberPwdView.resetPwd();
                showErrorTextView(errMsg);
                mErroArea.setVisibility(View.VISIBLE);
                mForgetPasswd.setVisibility(View.VISIBLE);
            } else {
                // Any other payment error hides the panel behind dialog 11 (errCode -8) or dialog
                // 12. Dialog 12 shows errMsg, or fp_get_data_fail when errMsg is empty. The
                // dialog's buttons make the panel visible again.
                if (errCode == -8) {
                    GlobalUtils.safeShowDialog(PwdPayActivity.this, 11, "");
                } else {
                    mDialogMsg = TextUtils.isEmpty(errMsg) ? ResUtils.getString(mContext, "fp_get_data_fail") : errMsg;
                    GlobalUtils.safeShowDialog(PwdPayActivity.this, 12, "");
                }
                mPwdPayLayout.setVisibility(View.GONE);
            }
            if (beanId == 13) {
                PayStatisticsUtil.onEvent(mContext, "onekeyPayAcceptFail", String.valueOf(errCode));
            }
        } else if (beanId == 16) {
            super.handleFailure(beanId, errCode, errMsg);
            if (mFirstRemoteCalculate) { // 第一次失败则后续操作都用本地计算模式
                mUseLocalCalculate = true;
                mFirstRemoteCalculate = false;
                showInputMethod(); // 请求失败再显示输入法软件盘
            }
            mOnCountPayAmountListener.onDone(OnCountPayAmountListener.FAIL, null, null, null);
        } else if (beanId == 12) {
            super.handleFailure(beanId, errCode, errMsg);
        } else if (errCode == -8) {    // 网路类错误
            GlobalUtils.safeShowDialog(this, 11, "");
        } else {
            showErrorTextView(errMsg);
            mErroArea.setVisibility(View.VISIBLE);
            mForgetPasswd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleResponse(int beanId, Object obj, String errMsg) {
        // The password check passed. The selected card and the password are put back into the
        // cached requests, then PwdPaySmsActivity is opened; onActivityResult shows the panel
        // again when it returns.
        if (mPwdBean != null && beanId == mPwdBean.getBeanId()) { // 密码校验通过，转短信验证界面；
            GlobalUtils.safeDismissDialog(PwdPayActivity.this, 0);
            mBondRequest.mBondCard = mBondCards[mPayment.bankCardSelectedIdx];
            mPwdRequest.mPayPass = mSixNumberPwdView.getPwd();
            Intent intent = new Intent();
            intent.setClass(PwdPayActivity.this, PwdPaySmsActivity.class);
            BeanRequestCache.getInstance().addBeanRequestToCache(mBondRequest.getRequestId(), mBondRequest);
            BeanRequestCache.getInstance().addBeanRequestToCache(mPwdRequest.getRequestId(), mPwdRequest);
            startActivityForResultWithoutAnim(intent, RESULTFROM_PWDPAYSMSACTIVITY);
            mPwdPayLayout.setVisibility(View.GONE);
        } else if (beanId == 14) {
            // A successful balance payment goes to the result screen. If the response is null or
            // invalid, only the progress dialog is closed.
            GlobalUtils.safeDismissDialog(PwdPayActivity.this, 0);
            BalancePayResponse response = (BalancePayResponse) obj;
            if (response != null && response.checkResponseValidity()) {
                PayResultActivity.PayResultContent content = new PayResultActivity.PayResultContent();
                content.notify = response.notify;
                content.paytype_desc = response.paytype_desc;
                content.coupon_msg = response.coupon_msg;
                content.coupon_find_prompt = response.coupon_find_prompt;
                PayController.getInstance().paySucess(PwdPayActivity.this, content, false);
            }
        } else if (beanId == 16) {
            GlobalUtils.safeDismissDialog(getTopActivity(), 0);

            // The first remote success switches all later calculations to remote mode.
            if (mFirstRemoteCalculate) { // 第一次成功则后续操作都用远程计算模式
                mUseLocalCalculate = false;
                mFirstRemoteCalculate = false;
                showInputMethod(); // 显示输入法软件盘
            }

            CalcPaymentResponse response = (CalcPaymentResponse) obj;
            // Save attended_bank_activity_list_id
            mPayRequest.setmChannelDiscountIds(TextUtils.isEmpty(response.attended_bank_activity_list_id) ? null
                    : response.attended_bank_activity_list_id);
            PayRequest.PayPrice price = getPayPriceFromCalcPaymentResponse(response);
            // display pre-channel price
            if (response.attended_bank_activity_list_id != null) {
                mPriceBeforeChannel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mPriceBeforeChannel.getPaint().setAntiAlias(true);
                mPriceBeforeChannel.setText(String.format(
                        ResUtils.getString(mContext, "bd_wallet_yuan"),
                        StringUtils.fen2Yuan(response.amount_before_channel)));
                mPriceBeforeChannel.setVisibility(View.VISIBLE);
            } else {
                mPriceBeforeChannel.setVisibility(View.GONE);
            }

            // The listener receives the raw activity id and description; the caller stores them on
            // its Payment.
            mOnCountPayAmountListener.onDone(OnCountPayAmountListener.SUCCESS, price,
                    response.attended_bank_activity_list_id, response.channel_activity_desc);
        } else {
            super.handleResponse(beanId, obj, errMsg);
        }
    }

    /**
     * Static, so the 500 ms window is shared by every instance of this activity in the process.
     */
    private static long lastClickTime;

    /**
     * Example: clicks at 1000 and 1300 ms give a 300 ms gap, so the second click is rejected and
     * lastClickTime stays 1000. A click at 1600 ms gives a 600 ms gap, so it is accepted. A gap of
     * 0 is not treated as a double click.
     */
    protected boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the SMS screen, including cancel, shows the password panel again.
        if (requestCode == RESULTFROM_PWDPAYSMSACTIVITY) {
            mPwdPayLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen. It opens confirmation dialog 18 and hides the panel
        // until the user chooses.
        GlobalUtils.safeShowDialog(this, 18, "");
        mPwdPayLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onBeanExecFailureWithErrContent(int beanId, int errCode, String errMsg, Object errContentResponse) {
        GlobalUtils.safeDismissDialog(PwdPayActivity.this, 0);
        // Only an ErrorContentResponse replaces mErrContent; otherwise the value from an earlier
        // failure stays.
        if (errContentResponse != null && errContentResponse instanceof ErrorContentResponse) {
            mErrContent = (ErrorContentResponse) errContentResponse;
        }
        // Error 100015 with use_vcode_to_pay "1" on a card payment switches to paying by SMS code.
        // The password is cleared and the flag is copied onto the password request, then the SMS
        // screen opens with pay_by_smscode. This path returns without calling the base handler. It
        // relies on mPwdRequest having been set by doPay.
        if (errCode == 100015) {
            if (mErrContent != null && "1".equals(mErrContent.use_vcode_to_pay)
                    && !isOnlyUseBalance()) {
                mSixNumberPwdView.resetPwd();
                showErrorTextView(errMsg);
                mErroArea.setVisibility(View.VISIBLE);
                mForgetPasswd.setVisibility(View.VISIBLE);
                mPwdPayLayout.setVisibility(View.GONE);
                mBondRequest.mBondCard = mBondCards[mPayment.bankCardSelectedIdx];
                mPwdRequest.mPayPass = null;
                mPwdRequest.mUseVcodeToPay = mErrContent.use_vcode_to_pay; //传入"1"
                Intent intent = new Intent();
                intent.setClass(PwdPayActivity.this, PwdPaySmsActivity.class);
                BeanRequestCache.getInstance().addBeanRequestToCache(mBondRequest.getRequestId(),
                        mBondRequest);
                BeanRequestCache.getInstance().addBeanRequestToCache(mPwdRequest.getRequestId(),
                        mPwdRequest);
                intent.putExtra("pay_by_smscode", true);
                startActivityForResultWithoutAnim(intent, RESULTFROM_PWDPAYSMSACTIVITY);
                return;
            }
        }
        super.onBeanExecFailureWithErrContent(beanId, errCode, errMsg, errContentResponse);
    }

    @Override
    public void onClick(View v) {
        // Close hides the keyboard and ends the whole pay flow through PayCallBackManager.
        if (v == mCloseBtn) {
            GlobalUtils.hideKeyboard(getActivity());
            PayCallBackManager.finish();
        } else if (v == mSubmitLayout) {
            doPay();
        } else if (v == mForgetPasswd) {
            // Opens the forget-password flow with a callback that ignores its result.
            PasswordController.PasswordCallback callBack = new PasswordController.PasswordCallback() {

                @Override
                public void onPassWordFinished(int resultCode, PasswordController.PasswordResponse response) {
                }
            };
            PasswordController.getPassWordInstance().fogetPasswd(mContext, callBack);
        } else if (v == mPaymentLayout) {
            // Opens the payment selector and hides the panel. The selector's onResult makes the
            // panel visible again.
            GlobalUtils.safeShowDialog(PwdPayActivity.this, DIALOG_SELECT_PAYMENT, "");
            mPwdPayLayout.setVisibility(View.GONE); // hide if any
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFlagPaySdk();

        mContext = this.getActivity();
        isOneKeyPay = true;

        // A fresh start takes the PayRequest cached under key_pay_request. A restart restores each
        // saved field only if it has the expected type. The restored pay response is written back
        // to PayDataCache so the read below finds it. mPwdRequest is never saved, so after a
        // restart it stays null.
        if (savedInstanceState == null) {
            mBondRequest = new BondPayRequest();
            mPayRequest = (PayRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pay_request");
            mPayment = new Payment();
        } else {
            Serializable s = savedInstanceState.getSerializable("mBondRequest");
            if (s != null && s instanceof BondPayRequest) {
                mBondRequest = (BondPayRequest) s;
            }
            s = savedInstanceState.getSerializable("mPayRequest");
            if (s != null && s instanceof PayRequest) {
                mPayRequest = (PayRequest) s;
            }
            s = savedInstanceState.getSerializable("mPayResponse");
            if (s != null && s instanceof DirectPayContentResponse) {
                mPayResponse = (DirectPayContentResponse) s;
                mPayResponse.storeResponse(mContext);
            }
            s = savedInstanceState.getSerializable("mPayment");
            if (s != null && s instanceof Payment) {
                mPayment = (Payment) s;
            }
            s = savedInstanceState.getSerializable("mPayPrice");
            if (s != null && s instanceof PayRequest.PayPrice) {
                mPayPrice = (PayRequest.PayPrice) s;
            }
            mUseLocalCalculate = savedInstanceState.getBoolean("mUseLocalCalculate");
            mFirstRemoteCalculate = savedInstanceState.getBoolean("mFirstRemoteCalculate");
        }

        // Without a bond request and a pay request the whole pay flow ends.
        if (mBondRequest == null || mPayRequest == null) {
            PayCallBackManager.finish();
            return;
        }
        // The requests are cached again under their ids, so they can be found after a restart as
        // well.
        BeanRequestCache.getInstance().addBeanRequestToCache(mBondRequest.getRequestId(), mBondRequest);
        BeanRequestCache.getInstance().addBeanRequestToCache(mPayRequest.getRequestId(), mPayRequest);
        if (mPwdRequest != null) {
            BeanRequestCache.getInstance().addBeanRequestToCache(mPwdRequest.getRequestId(), mPwdRequest);
        }
        mPayResponse = PayDataCache.getInstance().getPayResponse();
        // The pay response is always taken from PayDataCache, after any restored one has been
        // stored there. If it is missing or invalid, the flow ends.
        if (mPayResponse == null || !mPayResponse.checkResponseValidity()) {
            PayCallBackManager.finish();
            return;
        }

        if (mPayRequest.isOnlyUseDebitCard()) {
            mBondCards = mPayResponse.getBondDebitCards();
        } else {
            mBondCards = mPayResponse.getBondCards();
        }

        // Default Payment
        if (!PayDataCache.getInstance().isUseCardOneKeyPay()) {
            if (savedInstanceState == null) {
                mPayment.balanceSelected = true;
                mPayment.bankCardSelectedIdx = Payment.NOT_SELECTED;
            }
        } else if (mBondCards == null || mBondCards.length == 0) {
            PayCallBackManager.finish();
            return;
        } else if (savedInstanceState == null) {
            mPayment.bankCardSelectedIdx = Utils.getDefaultBankCardIdx(mBondCards);
        }

        setContentView(ResUtils.layout(mContext, "ebpay_pwdpay_activity"));

        mPwdPayLayout = (LinearLayout) findViewById(ResUtils.id(mContext, "pwd_pay_layout"));

        mPayAmount = (TextView) findViewById(ResUtils.id(mContext, "pay_amount"));

        mCloseBtn = (ImageButton) findViewById(ResUtils.id(mContext, "btn_close"));
        mCloseBtn.setOnClickListener(this);

        mPriceBeforeChannel = (TextView) findViewById(ResUtils.id(mContext, "pay_amount_before_channel"));

        mPaymentLayout = (RelativeLayout) findViewById(ResUtils.id(mContext, "payment_layout"));
        mPaymentLayout.setOnClickListener(this);

        mPaymentTextView = (TextView) findViewById(ResUtils.id(mContext, "payment"));
        mPaymentDiscount = (TextView) findViewById(ResUtils.id(mContext, "payment_discount"));
        mScoreTipFirstLaunch = (TextView) findViewById(ResUtils.id(mContext, "score_tip_first_launch"));

        mSixNumberPwdView = (SixNumberPwdView) findViewById(ResUtils.id(mContext, "pwd_input_box"));
        mSixNumberPwdView.addSixNumberPwdChangedListenter(this);

        mErroArea = findViewById(ResUtils.id(mContext, "error_layout"));
        mErroArea.setVisibility(View.GONE);
        mErrorTip = (TextView) findViewById(ResUtils.id(mContext, "error_tip"));
        mForgetPasswd = findViewById(ResUtils.id(mContext, "forget_pwd"));
        mForgetPasswd.setOnClickListener(this);

        mSubmitLayout = (LinearLayout) findViewById(ResUtils.id(mContext, "pay_layout"));
        mSubmitLayout.setOnClickListener(this);
        mSubmitBtn = (Button) findViewById(ResUtils.id(mContext, "pay_btn"));

        // Submit starts disabled until six digits are typed.
        enableSubmitBtn(false);

        if (savedInstanceState == null) {
            // On a fresh start nothing is shown until the first calculation finishes. On success
            // the balance is deselected if the price disallows it, then the params are stored, the
            // amount is shown and the keyboard opens. On FAIL the activity finishes.
            countPayAmount(mPayment.balanceSelected, mPayment.scoreSelected, mPayment.bankCardSelectedIdx,
                    new OnCountPayAmountListener() {
                        @Override
                        public void onDone(int resultCode, PayRequest.PayPrice payPrice,
                                           String channelActivityIds, String channelActivityDesc) {
                            if (resultCode == SUCCESS) {
                                mPayment.channelActivityDesc = channelActivityDesc;
                                mPayment.channelActivityIds = channelActivityIds;
                                mPayPrice = payPrice;
                                if (!mPayPrice.balanceIsEnable) {
                                    mPayment.balanceSelected = false;
                                }

                                storeParams();
                                displayPayAmount();
                                showInputMethod();
                            } else {
                                finish();
                            }
                        }
                    });
        } else { // 恢复状态
            // A restart shows the saved mPayPrice directly, without recalculating.
            displayPayAmount();
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        if (id == DIALOG_SELECT_PAYMENT) {
            // The dialog is built from the current mPayment and mPayPrice, and copies both in its
            // constructor. removeDialog in the callbacks forces the next open to build a new
            // dialog from the updated state.
            return new SelectPaymentDialog(mContext, mPayResponse, mPayRequest, mBondCards, mPayment, mPayPrice,
                    new OnSelectPaymentListener() {
                        @Override
                        public void onResult(Payment pay, PayRequest.PayPrice price) {
                            removeDialog(DIALOG_SELECT_PAYMENT);
                            mPayment = pay;
                            mPayPrice = price;
                            storeParams();
                            displayPayAmount();
                            mPwdPayLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNewCard(Payment pay, PayRequest.PayPrice price) {
                            removeDialog(DIALOG_SELECT_PAYMENT);
                            mPayment = pay;
                            mPayPrice = price;
                            storeParams();
                        }

                        @Override
                        public void onCountPayAmount(boolean withBalance, boolean withScore, int selectedBank, OnCountPayAmountListener onDone) {
                            countPayAmount(withBalance, withScore, selectedBank, onDone);
                        }
                    });
        } else {
            return super.onCreateDialog(id);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every bean created with this activity's TAG.
        BeanManager.getInstance().removeAllBeans(TAG);
    }

    // kefu, empty, network no good
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        // Runs each time a managed dialog is shown. Dialogs 12, 11, 17 and 18 are prompt dialogs
        // whose cancel-style buttons make the panel visible again.
        switch (id) {
            case 12:
                PromptDialog promptDialog = (PromptDialog) dialog;
                promptDialog.setMessage(mDialogMsg);
                promptDialog.setCanceledOnTouchOutside(false);
                promptDialog.setPositiveBtn(ResUtils.string(this, "ebpay_confirm"),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                GlobalUtils.safeDismissDialog(PwdPayActivity.this, 12);
                                mPwdPayLayout.setVisibility(View.VISIBLE);
                            }
                        });
                promptDialog.hideNegativeButton();
                break;
            case 11:
                PromptDialog networkDialog = (PromptDialog) dialog;
                networkDialog.setMessage(getString(ResUtils.string(this, "ebpay_no_network")));
                networkDialog.setCanceledOnTouchOutside(false);
                // Both buttons of the network dialog restore the panel; the positive one also
                // opens the system wireless settings.
                networkDialog.setNegativeBtn(ResUtils.string(this, "ebpay_cancel"), new android.view.View.OnClickListener() {

                    public void onClick(View v) {
                        GlobalUtils.safeDismissDialog(PwdPayActivity.this, 11);
                        mPwdPayLayout.setVisibility(View.VISIBLE);
                    }

                });
                networkDialog.setPositiveBtn(ResUtils.string(this, "ebpay_setting"),
                        new android.view.View.OnClickListener() {
                            public void onClick(View v) {
                                GlobalUtils.safeDismissDialog(PwdPayActivity.this, 11);
                                mPwdPayLayout.setVisibility(View.VISIBLE);
                                Intent intent = new Intent(
                                        Settings.ACTION_WIRELESS_SETTINGS);
                                startActivity(intent);
                            }

                        });
                break;
            // Both buttons of this prompt only dismiss it.
            case 15: // complete credit card info
                PromptDialog promptCardInfo = (PromptDialog) dialog;
                promptCardInfo.setMessage(ResUtils.getString(mContext, "ebpay_tip_complete"));
                promptCardInfo.setCanceledOnTouchOutside(false);
                promptCardInfo.setNegativeBtn(ResUtils.string(mContext, "ebpay_cancel_fill_info"),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GlobalUtils.safeDismissDialog(PwdPayActivity.this, 15);
                            }
                        });
                promptCardInfo.setPositiveBtn(ResUtils.string(mContext, "ebpay_fill_info"),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GlobalUtils.safeDismissDialog(PwdPayActivity.this, 15);
                            }
                        });
                break;
            case DIALOG_SELECT_PAYMENT:
                super.onPrepareDialog(id, dialog);
                // reset width
                int realWidth = DisplayUtils.getDisplayWidth(this.mContext) - DisplayUtils.dip2px(this.mContext, 20.0F);
                dialog.getWindow().setLayout(realWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case 17:
                PromptDialog dialog1 = (PromptDialog) dialog;
                dialog1.setMessage(mDialogMsg);
                dialog1.setCanceledOnTouchOutside(false);

                dialog1.setNegativeBtn(ResUtils.string(this.mContext, "ebpay_cancel"), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GlobalUtils.safeDismissDialog(PwdPayActivity.this, 17);
                        mPwdPayLayout.setVisibility(View.VISIBLE);
                    }
                });

                // The positive button only dismisses the dialog and does not restore the panel.
                dialog1.setPositiveBtn(ResUtils.getString(this.mContext, "ebpay_call_kefu"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GlobalUtils.safeDismissDialog(PwdPayActivity.this, 17);
                    }
                });
                break;
            case 18:
                PromptDialog quitPayDialog = (PromptDialog) dialog;
                quitPayDialog.setCanceledOnTouchOutside(false);
                // The message and the positive label depend on whether the request is a balance
                // charge. The positive button ends the whole pay flow.
                quitPayDialog.setMessage(mPayRequest.isBalanceCharge() ?
                        ResUtils.getString(mContext, "ebpay_confirm_abandon_balance_charge")
                        : ResUtils.getString(mContext, "ebpay_confirm_abandon_pay"));

                quitPayDialog.setNegativeBtn(ResUtils.string(this.mContext, "ebpay_cancel"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GlobalUtils.safeDismissDialog(PwdPayActivity.this, 18);
                        mPwdPayLayout.setVisibility(View.VISIBLE);
                    }
                });
                quitPayDialog.setPositiveBtn(mPayRequest.isBalanceCharge() ?
                        ResUtils.string(this.mContext, "ebpay_abandon_balance_charge") : ResUtils.string(this.mContext, "ebpay_abandon_pay"),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GlobalUtils.safeDismissDialog(PwdPayActivity.this, 18);
                                PayCallBackManager.finish();
                            }
                        });
                break;
            default:
                super.onPrepareDialog(id, dialog);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves exactly the fields onCreate restores. The password request is left out and is
        // rebuilt on the next submit.
        outState.putSerializable("mBondRequest", mBondRequest);
        outState.putSerializable("mPayRequest", mPayRequest);
        outState.putSerializable("mPayResponse", mPayResponse);
        outState.putSerializable("mPayment", mPayment);
        outState.putSerializable("mPayPrice", mPayPrice);
        outState.putBoolean("mUseLocalCalculate", mUseLocalCalculate);
        outState.putBoolean("mFirstRemoteCalculate", mFirstRemoteCalculate);
        super.onSaveInstanceState(outState);
    }

    // 付款方式选择对话框
    private static class SelectPaymentDialog extends Dialog implements View.OnClickListener, OnBankCardItemClickListener,
            OnCountPayAmountListener {
        private Context mDlgContext;
        private PayRequest mPayRequest;
        private CardData.BondCard[] mBondCards;
        private Payment mPayment;
        private PayRequest.PayPrice mPayPrice;
        private OnSelectPaymentListener mOnResultListener;

        SelectPaymentDialog(Context context, DirectPayContentResponse payResponse, PayRequest payRequest,
                            CardData.BondCard[] bondCards, Payment pay, PayRequest.PayPrice price,
                            OnSelectPaymentListener onResultListener) {
            super(context, ResUtils.style(context, "EbpayPromptDialog"));
            mDlgContext = context;

            mPayRequest = payRequest;
            mBondCards = bondCards;
            mPayment = pay.clone();
            mPayPrice = price.clone();
            mOnResultListener = onResultListener;

            // With no card chosen yet, the dialog's copy preselects the default card, so the list
            // shows a selection even when the activity is in balance-only mode.
            if (mPayment.bankCardSelectedIdx == Payment.NOT_SELECTED) {
                mPayment.bankCardSelectedIdx = Utils.getDefaultBankCardIdx(mBondCards);
            }
        }

        /**
         * A null argument means "leave unchanged". The pending choice goes into mTempPayment and
         * is not committed until onDone succeeds. The balance and score pay amounts are written
         * into the shared PayRequest at once, before the result returns. Example: tapping balance
         * while it is unselected sets temp.balanceSelected to true and the request's balance pay
         * amount to mPayPrice.balanceAmount.
         */
        private void triggerCountPayment(Boolean withBalance, Boolean withScore, Integer selectedBank) {
            mTempPayment = mPayment.clone(); // prevent invalid operate
            if (withBalance != null) {
                mTempPayment.balanceSelected = withBalance;
                mPayRequest.setmBalancePayAmount(withBalance ? mPayPrice.balanceAmount : null);
            }
            if (withScore != null) {
                mTempPayment.scoreSelected = withScore;
                mPayRequest.setmScorePayAmount(withScore ? mPayPrice.scoreAmount : null);
            }
            if (selectedBank != null) {
                mTempPayment.bankCardSelectedIdx = selectedBank;
            }
            mOnResultListener.onCountPayAmount(mTempPayment.balanceSelected, mTempPayment.scoreSelected,
                    mTempPayment.bankCardSelectedIdx, this);
        }

        /**
         * Redraws all three sections from mPayment and mPayPrice. The card list is drawn last
         * because it consumes the mTempPayment marker.
         */
        private void displayCountPayAmountResult() {
            initScore();
            initBalance();
            initBankCardList();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The dialog cannot be cancelled; it closes only when the activity removes it from
            // onResult or onNewCard.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            setContentView(ResUtils.layout(mDlgContext, "ebpay_pwdpay_payment_select"));

            initViews();
        }

        private TextView mScoreTip;
        private TextView mBalanceTip;
        private LinearLayout mBankCardListLayout;
        private LinearLayout mConfirmLayout;
        private Button mConfirm;
        private TextView mNewCard;
        private BankCardItemManager mBankCardItemManager;

        private void initViews() {
            mBankCardListLayout = (LinearLayout)
                    findViewById(ResUtils.id(mDlgContext, "bankcard_layout"));
            mBankCardItemManager = new BankCardItemManager(mBankCardListLayout, mPayment.bankCardSelectedIdx,
                    mPayment.channelActivityDesc, this);
            mBankCardItemManager.addItems(mBondCards);

            mConfirmLayout = (LinearLayout) findViewById(ResUtils.id(mDlgContext, "confirm_layout"));
            mConfirmLayout.setOnClickListener(this);
            mConfirm = (Button) findViewById(ResUtils.id(mDlgContext, "confirm"));

            mNewCard = (TextView) findViewById(ResUtils.id(mDlgContext, "new_card"));
            mNewCard.setOnClickListener(this);
            // The new-card entry is hidden once the cached pay response holds the maximum number
            // of bound cards.
            if (Utils.isMaximumBondCards()) {
                mNewCard.setVisibility(View.GONE);
            }

            displayCountPayAmountResult();
        }

        /**
         * A disabled row is always grey with the disabled icon, whatever its selected flag. An
         * enabled row shows the selected or the empty check icon on the right.
         */
        private void updateCheckBox(TextView view) {
            ViewEnabledSeledTag tag = (ViewEnabledSeledTag) view.getTag();
            int drawable;
            if (!tag.enabled) {
                view.setTextColor(ResUtils.getColor(mDlgContext, "bd_wallet_pwdpay_light_gray"));
                drawable = ResUtils.drawable(mDlgContext, "ebpay_pwdpay_check_disable");
            } else {
                view.setTextColor(ResUtils.getColor(mDlgContext, "bd_wallet_dialog_contenttext"));
                if (tag.selected) {
                    drawable = ResUtils.drawable(mDlgContext, "ebpay_pwdpay_check_sel");
                } else {
                    drawable = ResUtils.drawable(mDlgContext, "ebpay_pwdpay_check_bg");
                }
            }
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
        }

        /**
         * Sets the text from the first '(' to the end at 12 dp. Example: "abc(1)" gets the smaller
         * size for "(1)". The string must contain '(': otherwise indexOf returns -1 and setSpan
         * rejects the negative start.
         */
        private SpannableStringBuilder adjustTextFont(String str) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true), str.indexOf('('), str.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return spannableStringBuilder;
        }

        /**
         * The view is looked up again on every redraw. Empty score values are shown as "0", and
         * the tag records whether score is enabled and selected, for updateCheckBox.
         */
        private void initScore() {
            String scoreTipPre = ResUtils.getString(mDlgContext, "ebpay_pwdpay_score_pre");
            mScoreTip = (TextView) findViewById(ResUtils.id(mDlgContext, "score_tip"));
            mScoreTip.setOnClickListener(this);

            mScoreTip.setText(adjustTextFont(String.format(scoreTipPre,
                    Utils.getDisplayNumber(mPayPrice.scoreTotalAmount),
                    StringUtils.fen2Yuan(mPayPrice.scoreTransFen),
                    Utils.getDisplayNumber(mPayPrice.scoreAmount))));

            mScoreTip.setTag(new ViewEnabledSeledTag(mPayPrice.scoreIsEnable, mPayment.scoreSelected));
            updateCheckBox(mScoreTip);
        }

        /**
         * The balance text shows the total and the usable amount, both through fen2Yuan. Its tag
         * drives the checkbox in the same way as the score row.
         */
        private void initBalance() {
            String balanceTipPre = ResUtils.getString(mDlgContext, "ebpay_pwdpay_balance_pre");
            mBalanceTip = (TextView) findViewById(ResUtils.id(mDlgContext, "balance_tip"));
            mBalanceTip.setText(adjustTextFont(String.format(balanceTipPre,
                    StringUtils.fen2Yuan(mPayPrice.balanceTotalAmount),
                    StringUtils.fen2Yuan(mPayPrice.balanceAmount))));
            mBalanceTip.setOnClickListener(this);
            mBalanceTip.setTag(new ViewEnabledSeledTag(mPayPrice.balanceIsEnable, mPayment.balanceSelected));
            updateCheckBox(mBalanceTip);
        }

        private void enableConfirmButton(boolean enable) {
            mConfirm.setEnabled(enable);
            if (enable) {
                mConfirm.setTextColor(ResUtils.getColor(mDlgContext, "ebpay_white"));
            } else {
                mConfirm.setTextColor(ResUtils.getColor(mDlgContext, "ebpay_gray_disable"));
            }
        }

        /**
         * When easyPrice is empty or zero, the card list is disabled with easyTip as its toast,
         * the new-card text is greyed and confirm is enabled. Otherwise the list is enabled and
         * confirm needs at least one card.
         */
        private void initBankCardList() {
            boolean subtotalIsZero = Utils.isEmptyNumeric(mPayPrice.easyPrice);
            boolean enableConfirmBtn = false;
            if (subtotalIsZero) {
                mBankCardItemManager.enableBankCardList(false, mPayPrice.easyTip);
                mNewCard.setTextColor(ResUtils.getColor(mDlgContext, "bd_wallet_pwdpay_light_gray"));
                enableConfirmBtn = true;
            } else {
                mBankCardItemManager.enableBankCardList(true, null);
                mNewCard.setTextColor(ResUtils.getColor(mDlgContext, "ebpay_blue"));
                if (mBondCards != null && mBondCards.length != 0) {
                    enableConfirmBtn = true;
                }
            }

            // mTempPayment is still set only after a successful recalculation. In that case the
            // marker is cleared and the radio and discount text move to the committed card.
            if (mTempPayment != null) { // 计算成功
                mTempPayment = null;
                mBankCardItemManager.updateBankCardActivity(mPayment.bankCardSelectedIdx, mPayment.channelActivityDesc);
            }
            enableConfirmButton(enableConfirmBtn);
        }

        @Override
        public void onClick(View v) {
            if (v == mBalanceTip) { // 点击W币
                // Tapping an enabled balance row starts a recalculation with the balance flag
                // flipped. A disabled row only toasts its tip.
                if (v != mBalanceTip || mPayPrice.balanceIsEnable) {
                    triggerCountPayment(!mPayment.balanceSelected, null, null);
                } else {
                    Utils.toastIfNotEmpty(mDlgContext, mPayPrice.balanceTip);
                }
            } else if (v == mScoreTip) { // 点击百度豆
                if (v != mScoreTip || mPayPrice.scoreIsEnable) {
                    triggerCountPayment(null, !mPayment.scoreSelected, null);
                } else {
                    Utils.toastIfNotEmpty(mDlgContext, mPayPrice.scoreTip);
                }
            } else if (v == mConfirmLayout) { // 确认支付方式选型
                // When the card list is disabled, the card choice is cleared on confirm, so the
                // activity treats the payment as balance-only. A disabled confirm toasts easyTip
                // instead.
                if (mConfirm.isEnabled()) {
                    // clear pre-select bank
                    if (!mBankCardItemManager.getBankCardListEnabled()) {
                        mPayment.bankCardSelectedIdx = Payment.NOT_SELECTED;
                        mPayment.channelActivityDesc = null;
                        mPayment.channelActivityIds = null;
                    }
                    mOnResultListener.onResult(mPayment, mPayPrice);
                } else {
                    Utils.toastIfNotEmpty(mDlgContext, mPayPrice.easyTip);
                }
            } else if (v == mNewCard) { // add new card
                // Adding a card is offered only while the card list is enabled.
                if (mBankCardItemManager.getBankCardListEnabled()) {
                    mOnResultListener.onNewCard(mPayment, mPayPrice);
                } else {
                    Utils.toastIfNotEmpty(mDlgContext, mPayPrice.easyTip);
                }
            }
        }

        @Override
        public boolean onBankCardItemClick(int idx) {
            // Selecting a card only requests a recalculation. The radio moves later, in
            // initBankCardList, once the result succeeds.
            triggerCountPayment(null, null, idx);
            return true;
        }

        /**
         * Pending choice: non-null from triggerCountPayment until a successful onDone commits it
         * or a failure clears it.
         */
        private Payment mTempPayment;

        @Override
        public void onDone(int resultCode, PayRequest.PayPrice payPrice, String channelActivityIds,
                           String channelActivityDesc) {
            // On success the new price and channel info are adopted, balance is forced off if it
            // is now disabled, and a copy is committed as mPayment. On failure the pending choice
            // is dropped and the old price is redrawn.
            if (mTempPayment != null && resultCode == SUCCESS) {
                mPayPrice = payPrice;
                mTempPayment.channelActivityDesc = channelActivityDesc;
                mTempPayment.channelActivityIds = channelActivityIds;

                // update
                if (!mPayPrice.balanceIsEnable) {
                    mTempPayment.balanceSelected = false; // 不可用时不能选
                }
                mPayment = mTempPayment.clone();
            } else {
                mTempPayment = null;
            }
            displayCountPayAmountResult();
        }
    }

    /**
     * The payment choice. It is Serializable so onSaveInstanceState can store it. Its fields are
     * primitives or immutable Strings, so the shallow clone is independent of the original.
     */
    static class Payment implements Serializable, Cloneable {
        private static final long serialVersionUID = 5803112233141910015L;
        /**
         * A card index meaning no card: the payment is balance (and score) only.
         */
        public static final int NOT_SELECTED = -1;
        public boolean balanceSelected = false;
        public boolean scoreSelected = false;
        public int bankCardSelectedIdx = NOT_SELECTED; // indicate not select yet
        public String channelActivityIds = null;
        public String channelActivityDesc = null;

        public Payment() {
        }

        @Override
        protected Payment clone() {
            Payment pay = null;
            try {
                // Payment implements Cloneable, so super.clone does not throw here and the null
                // fallback is not reached.
                pay = (Payment) super.clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.errord(PwdPayActivity.TAG, e.toString());
            }
            return pay;
        }
    }

    /**
     * Tag on each card row's layout: the row's index into the card array and whether its radio is
     * on.
     */
    private static class ViewIdxSeledTag {
        boolean selected;
        int idx;

        public ViewIdxSeledTag(int idx, boolean selected) {
            this.idx = idx;
            this.selected = selected;
        }
    }

    /**
     * Tag on the balance and score rows, read by updateCheckBox to pick the colour and icon.
     */
    private static class ViewEnabledSeledTag {
        boolean selected;
        boolean enabled;

        public ViewEnabledSeledTag(boolean enabled, boolean selected) {
            this.enabled = enabled;
            this.selected = selected;
        }
    }

    static class Utils {
        private final static int MAX_BANK_CARD_COUNT = 5;

        private Utils() {
        }

        // wrap to "招商银行 储蓄卡 ****1234"
        public static String getCardDesc(Context context, CardData.BondCard card) {
            String cardDesc = card.bank_name + " ";
            if (card.card_type == 1) {
                cardDesc += ResUtils.getString(context, "wallet_base_mode_credit");
            } else {
                cardDesc += ResUtils.getString(context, "wallet_base_mode_debit");
            }
            String cardTail = TextUtils.isEmpty(card.account_no) ? "" : "****" +
                    (card.account_no.length() > 3
                            ? card.account_no.substring(card.account_no.length() - 4)
                            : card.account_no);
            cardDesc += " " + cardTail;
            return cardDesc;
        }

        /**
         * Empty counts as zero. Otherwise BigDecimal compares by value, so "0.00" is zero and "1"
         * is not. Text that is not a number makes the BigDecimal constructor throw
         * NumberFormatException.
         */
        public static boolean isEmptyNumeric(String val) { // 检查数字是否为空, 包括数字0情况
            if (TextUtils.isEmpty(val)) {
                return true;
            }
            BigDecimal dVal = new BigDecimal(val);
            return dVal.compareTo(BigDecimal.ZERO) == 0;
        }

        public static String getDisplayNumber(String val) {
            return TextUtils.isEmpty(val) ? "0" : val;
        }

        /**
         * True as soon as any card has a non-null channel_activity_id. A null array gives false.
         */
        public static boolean hasChannelActivities(CardData.BondCard[] bondCards) {
            // 判断是否有渠道活动
            if (bondCards != null) {
                for (CardData.BondCard bondCard : bondCards) {
                    if (bondCard.channel_activity_id != null) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Picks the first card for which isCompled is true, or 0 when none is. Example: [no, no,
         * yes] gives 2; [no, no] counts to 2, which is out of range, so the result resets to 0. A
         * null or empty array gives NOT_SELECTED.
         */
        public static int getDefaultBankCardIdx(CardData.BondCard[] bankCards) {
            int bankCardIdx = Payment.NOT_SELECTED;
            if (bankCards != null && bankCards.length != 0) {
                bankCardIdx = 0;
                for (CardData.BondCard bankCard : bankCards) {
                    if (bankCard.isCompled()) {
                        break;
                    }
                    bankCardIdx++;
                }
                if (bankCardIdx >= bankCards.length) {
                    bankCardIdx = 0;
                }
            }
            return bankCardIdx;
        }

        /**
         * Null and empty messages are skipped, so a missing tip shows no toast.
         */
        public static void toastIfNotEmpty(Context context, CharSequence s) {
            if (!TextUtils.isEmpty(s)) {
                GlobalUtils.toast(context, s);
            }
        }

        /**
         * Counts the full bound-card list in the cached pay response, not the debit-only list;
         * five or more cards gives true. It needs a cached pay response.
         */
        public static boolean isMaximumBondCards() {
            PayDataCache cache = PayDataCache.getInstance();
            DirectPayContentResponse response = cache.getPayResponse();
            CardData.BondCard[] bondCards = response.getBondCards();
            if (bondCards != null && bondCards.length >= MAX_BANK_CARD_COUNT) {
                return true;
            }
            return false;
        }
    }

    /**
     * Builds and keeps the card rows inside the dialog's list. It tracks the selected index, the
     * discount text of the selected card, and whether the list is enabled along with the tip to
     * toast when it is not.
     */
    private static class BankCardItemManager implements View.OnClickListener {
        private Context mMgrContext;
        private ViewGroup mParent;

        private String mBankCardListDisableTip;
        private OnBankCardItemClickListener mOnItemClickListener;
        private boolean mBankCardListEnabled = true;
        private int mCurrentSelected; // selected
        private String mCurrentBankDiscountDesc;

        public BankCardItemManager(LinearLayout parent, int currentSelected, String currentBankDiscountDesc, OnBankCardItemClickListener onItemClickListener) {
            mMgrContext = parent.getContext();
            mParent = parent;
            mCurrentSelected = currentSelected;
            mCurrentBankDiscountDesc = currentBankDiscountDesc;
            mOnItemClickListener = onItemClickListener;
            if (currentSelected >= 0) {
                mBankCardListEnabled = true;
            }
        }

        private TextView getItemDescView(LinearLayout view) {
            return (TextView) view.findViewById(ResUtils.id(mMgrContext, "bankcard_name"));
        }

        private TextView getItemDiscountView(LinearLayout view) {
            return (TextView) view.findViewById(ResUtils.id(mMgrContext, "bankcard_discount"));
        }

        private RelativeLayout getItemLayout(LinearLayout view) {
            return (RelativeLayout) view.findViewById(ResUtils.id(mMgrContext, "bankcard_layout"));
        }

        private ImageView getItemRadioButton(LinearLayout view) {
            return (ImageView) view.findViewById(ResUtils.id(mMgrContext, "bankcard_select"));
        }

        /**
         * The tag sits on the inner RelativeLayout, which is also the click target, so onClick
         * reads the same tag from its view.
         */
        private ViewIdxSeledTag getTag(LinearLayout view) {
            return (ViewIdxSeledTag) getItemLayout(view).getTag();
        }

        private void setBankCardRadioSel(LinearLayout view, boolean selected) {
            getTag(view).selected = selected;
            updateBankCardRadio(view);
        }

        /**
         * The selected icon shows only when the list is enabled and the row is selected; resource
         * 0 clears the image.
         */
        private void updateBankCardRadio(LinearLayout view) {
            getItemRadioButton(view).setImageResource(
                    mBankCardListEnabled && getTag(view).selected ?
                            ResUtils.drawable(mMgrContext, "ebpay_pwdpay_radio_sel") : 0);
        }

        /**
         * Rows are inflated without a parent and then added in order, each tagged with its index.
         * After the loop, divider refers to the last row's divider, which is hidden when the card
         * count is at its maximum. The discount text of the selected card is then applied.
         */
        public void addItems(CardData.BondCard[] cards) {
            if (cards == null) {
                return;
            }

            View divider = null;
            for (int i = 0; i < cards.length; i++) {
                CardData.BondCard card = cards[i];
                LinearLayout payItem = (LinearLayout) LayoutInflater.from(mMgrContext).inflate(
                        ResUtils.layout(mMgrContext, "ebpay_pwdpay_payment_select_item"), null);

                RelativeLayout payLayout = getItemLayout(payItem);
                payLayout.setTag(new ViewIdxSeledTag(i, i == mCurrentSelected));
                payLayout.setOnClickListener(this);
                getItemDescView(payItem).setText(Utils.getCardDesc(mMgrContext, card));

                divider = payItem.findViewById(ResUtils.id(mMgrContext, "divider"));
                updateBankCardRadio(payItem);
                mParent.addView(payItem);
            }

            if (Utils.isMaximumBondCards()) { // 最后一个银行卡需要隐藏"分割线"
                divider.setVisibility(View.GONE);
            }

            updateBankCardActivity(mCurrentSelected, mCurrentBankDiscountDesc);
        }

        /**
         * The tip is remembered only when disabling. Every row is recoloured and its radio
         * refreshed, so disabling also hides the selection icon.
         */
        public void enableBankCardList(boolean enable, String tip) {
            int color;
            if (enable) {
                color = ResUtils.getColor(mMgrContext, "bd_wallet_dialog_contenttext");
            } else {
                color = ResUtils.getColor(mMgrContext, "bd_wallet_pwdpay_light_gray");
                mBankCardListDisableTip = tip;
            }
            mBankCardListEnabled = enable;
            for (int i = 0, bankCardCount = mParent.getChildCount(); i < bankCardCount; i++) {
                LinearLayout payItem = (LinearLayout) mParent.getChildAt(i);
                getItemDescView(payItem).setTextColor(color);
                updateBankCardRadio(payItem);
            }
        }

        public boolean getBankCardListEnabled() {
            return mBankCardListEnabled;
        }

        @Override
        public void onClick(View v) {
            // Tapping the row that is already selected does nothing. Other taps are passed to the
            // dialog without changing any radio here. A disabled list only toasts the stored tip.
            if (mBankCardListEnabled) {
                ViewIdxSeledTag tag = (ViewIdxSeledTag) v.getTag();
                if (tag.idx == mCurrentSelected) {
                    return; // NOT UPDATE AFTER CHECKED
                }
                if (mOnItemClickListener.onBankCardItemClick(tag.idx)) {
                    return; // UPDATE ATTER CHECKED
                }
            } else {
                Utils.toastIfNotEmpty(mMgrContext, mBankCardListDisableTip);
            }
        }

        /**
         * Moves the radio to the given row and shows the discount text only on that row. An index
         * of NOT_SELECTED leaves no row selected and all discount text hidden.
         */
        public void updateBankCardActivity(int selected, String discountDesc) { // ONLY adjust ui
            mCurrentSelected = selected;
            mCurrentBankDiscountDesc = discountDesc;
            for (int i = 0, bankCardCount = mParent.getChildCount(); i < bankCardCount; i++) {
                LinearLayout payItem = (LinearLayout) mParent.getChildAt(i);
                TextView discountView = getItemDiscountView(payItem);
                setBankCardRadioSel(payItem, i == mCurrentSelected);

                discountView.setVisibility(View.GONE);
                if (i == mCurrentSelected && mCurrentBankDiscountDesc != null) {
                    discountView.setText(mCurrentBankDiscountDesc);
                    discountView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
