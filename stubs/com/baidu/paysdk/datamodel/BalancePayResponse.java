/* Stand-in for the Baidu wallet SDK's BalancePayResponse (not served): a balance payment's answer. */
package com.baidu.paysdk.datamodel;

import android.text.TextUtils;

import java.io.Serializable;

public class BalancePayResponse implements Serializable {
    public String notify;
    public String paytype_desc;
    public String coupon_msg;
    public String coupon_find_prompt;

    /** Valid when it carries the merchant notification. */
    public boolean checkResponseValidity() {
        return !TextUtils.isEmpty(notify);
    }
}
