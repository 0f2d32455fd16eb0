/*
 * Adds nothing of its own; all behavior comes from the inherited payment activity.
 */
package com.fenralia.app.appfactory.wxapi;

import cn.beecloud.BCWechatPaymentActivity;

public class WXPayEntryActivity extends BCWechatPaymentActivity {
}
