/* Stand-in for the Baidu wallet SDK's PwdCheckBean (not served). Wallet password check; answers unpaid (see BaseBean). */
package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class PwdCheckBean extends BaseBean {
    PwdCheckBean(Context context) {
        super(context, 258);
    }
}
