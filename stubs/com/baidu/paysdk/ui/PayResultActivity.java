/*
 * Stand-in for the Baidu wallet SDK's pay result screen (not served). Only its content holder is
 * used; the stand-in pay services never report a payment, so no result screen is shown.
 */
package com.baidu.paysdk.ui;

import java.io.Serializable;

public class PayResultActivity extends PayBaseActivity {

    /** What a finished payment tells the payer. */
    public static class PayResultContent implements Serializable {
        public String notify;
        public String paytype_desc;
        public String coupon_msg;
        public String coupon_find_prompt;
    }
}
