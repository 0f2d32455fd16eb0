/*
 * Stand-in for the Baidu wallet SDK's PayDataCache (not served): the current pay response kept
 * in memory. Nothing fills it in this build (there is no pay server), so pay screens that need it
 * close at once.
 */
package com.baidu.paysdk.storage;

import com.baidu.paysdk.datamodel.DirectPayContentResponse;

public class PayDataCache {
    private static final PayDataCache INSTANCE = new PayDataCache();
    private DirectPayContentResponse payResponse;

    public static PayDataCache getInstance() {
        return INSTANCE;
    }

    public synchronized DirectPayContentResponse getPayResponse() {
        return payResponse;
    }

    public synchronized void setPayResponse(DirectPayContentResponse response) {
        payResponse = response;
    }

    public synchronized String getCanBalance() {
        return payResponse == null ? null : payResponse.can_balance;
    }

    public synchronized String getTotalScore() {
        return payResponse == null ? null : payResponse.total_score;
    }

    /** Cards pay when the payer has bound cards. */
    public synchronized boolean isUseCardOneKeyPay() {
        return payResponse != null && payResponse.bondCards != null && payResponse.bondCards.length > 0;
    }

    /** Whether the balance can pay, and why not. */
    public static class BalanceCheckState {
        public Boolean isAvailable = Boolean.FALSE;
        public String tip;
    }
}
