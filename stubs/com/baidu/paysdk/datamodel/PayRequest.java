/*
 * Stand-in for the Baidu wallet SDK's PayRequest (not served): one order being paid, amounts in
 * fen as strings, with the parts the payer chose to pay from balance and score.
 */
package com.baidu.paysdk.datamodel;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayRequest implements Serializable {
    /** The merchant's id. */
    public String mSpNO;
    /** The order's total, in fen. */
    public String mGoodsPrice;
    /** "1" when the order tops up the wallet balance. */
    public String mBalanceCharge;
    /** "1" when only debit cards may pay. */
    public String mOnlyDebitCard;

    private String mBalancePayAmount;
    private String mScorePayAmount;
    private String mScoreBalanceAmount;
    private String mChannelDiscountAmount;
    private String mChannelDiscountIds;

    public String getRequestId() {
        return "key_pay_request";
    }

    public boolean isBalanceCharge() {
        return "1".equals(mBalanceCharge);
    }

    public boolean isOnlyUseDebitCard() {
        return "1".equals(mOnlyDebitCard);
    }

    public void setmBalancePayAmount(String amount) {
        mBalancePayAmount = amount;
    }

    public void setmScorePayAmount(String amount) {
        mScorePayAmount = amount;
    }

    public void setmScoreBalanceAmount(String amount) {
        mScoreBalanceAmount = amount;
    }

    public void setmChannelDiscountAmount(String amount) {
        mChannelDiscountAmount = amount;
    }

    public void setmChannelDiscountIds(String ids) {
        mChannelDiscountIds = ids;
    }

    /** What is left for the card: the total less the balance and score parts, never below 0. */
    public String getEasyPayAmount() {
        BigDecimal left = fen(mGoodsPrice).subtract(fen(mBalancePayAmount)).subtract(fen(mScorePayAmount));
        return left.signum() < 0 ? "0" : left.toPlainString();
    }

    /**
     * The local price count: no wallet balance or score is held in this build, so both are not
     * usable and the card pays the whole order.
     */
    public PayPrice countPayAmount(Context context, boolean withScore, boolean withBalance) {
        PayPrice price = new PayPrice();
        price.balanceIsEnable = false;
        price.scoreIsEnable = false;
        price.balanceAmount = "0";
        price.scoreAmount = "0";
        price.easyPrice = TextUtils.isEmpty(mGoodsPrice) ? "0" : mGoodsPrice;
        return price;
    }

    private static BigDecimal fen(String value) {
        try {
            return TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The price split shown to the payer. */
    public static class PayPrice implements Serializable, Cloneable {
        public String balanceTotalAmount;
        public String balanceAmount;
        public boolean balanceIsEnable;
        public String balanceTip;
        public String scoreTotalAmount;
        public String scoreAmount;
        public String scoreTransFen;
        public boolean scoreIsEnable;
        public String scoreTip;
        public String easyPrice;
        public String easyTip;

        @Override
        public PayPrice clone() {
            try {
                return (PayPrice) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
