/* Stand-in for the Baidu wallet SDK's OneKeyPayBean (not served). One-key card payment; answers unpaid (see BaseBean). */
package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class OneKeyPayBean extends BaseBean {
    OneKeyPayBean(Context context) {
        super(context, 13);
    }

    public void setOneKeyFlag(boolean oneKey) {
        // One-key or not, the stand-in answers the same way.
    }
}
