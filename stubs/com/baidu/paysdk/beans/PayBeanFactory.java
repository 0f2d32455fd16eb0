/*
 * Stand-in for the Baidu wallet SDK's PayBeanFactory (not served): makes the bean for a pay
 * server call by id (13 one-key pay, 14 balance pay, 16 amount calculation, 258 password check)
 * and files it under the caller's tag. The beans answer unpaid (see BaseBean).
 */
package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;

public class PayBeanFactory {
    private static final PayBeanFactory INSTANCE = new PayBeanFactory();

    public static PayBeanFactory getInstance() {
        return INSTANCE;
    }

    public BaseBean getBean(Context context, int beanId, String tag) {
        BaseBean bean;
        switch (beanId) {
            case 13:
                bean = new OneKeyPayBean(context);
                break;
            case 14:
                bean = new BalancePayBean(context);
                break;
            case 16:
                bean = new CalcPaymentBean(context);
                break;
            case 258:
                bean = new PwdCheckBean(context);
                break;
            default:
                throw new IllegalArgumentException("unknown pay bean " + beanId);
        }
        BeanManager.getInstance().addBean(tag, bean);
        return bean;
    }
}
