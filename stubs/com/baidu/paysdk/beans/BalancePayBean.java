/* Stand-in for the Baidu wallet SDK's BalancePayBean (not served). Payment from the wallet balance; answers unpaid (see BaseBean). */
package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class BalancePayBean extends BaseBean {
    BalancePayBean(Context context) {
        super(context, 14);
    }
}
