/*
 * Receives OPPO data messages and hands each one unchanged to the superclass's default processing.
 */
package com.fenralia.app.msgpush;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OppoAppPushMessageService extends DataMessageCallbackService {

    @Override  // 在此方法处理消息
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
