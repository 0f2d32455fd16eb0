/*
 * Stand-in for the Baidu wallet SDK's CalcPaymentBean (not served): the server-side amount
 * calculation; answers unpaid (see BaseBean), so the pay screen falls back to its local count.
 */
package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.core.beans.BaseBean;

public class CalcPaymentBean extends BaseBean {
    CalcPaymentBean(Context context) {
        super(context, 16);
    }

    /**
     * Whether the wallet balance can pay: only when balance is chosen and the cached pay response
     * holds a balance above zero.
     */
    public PayDataCache.BalanceCheckState checkBalanceState(CardData.BondCard card, boolean balanceSelected,
                                                            boolean scoreSelected) {
        PayDataCache.BalanceCheckState state = new PayDataCache.BalanceCheckState();
        String balance = PayDataCache.getInstance().getCanBalance();
        boolean hasBalance = false;
        try {
            hasBalance = balance != null && new java.math.BigDecimal(balance).signum() > 0;
        } catch (NumberFormatException ignored) {
            // an unreadable balance counts as none
        }
        state.isAvailable = balanceSelected && hasBalance;
        state.tip = null;
        return state;
    }
}
