/*
 * Handles pushed messages: onMessage parses JSON from the intent's body extra into a UMessage.
 * Only for display type custom does it pass title, text and the extras entry to an IUmPushHandler.
 * The handler comes from a fresh UmMessageHandler, then an ARouter service lookup, then a new
 * CustomPushBuilder. Every exception, from parsing or from the handler, is printed and swallowed.
 */
package com.umeng.message.demo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvarex.jgpush.IUmPushHandler;
import com.fenralia.app.model.utils.CustomPushBuilder;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 友盟自定义消息模式服务
 */

public class YouMengPushIntentService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            if (TextUtils.isEmpty(message)) {
                // A missing or empty body ends handling with nothing logged.
                return;
            }
            JSONObject jo = new JSONObject(message);
            UMessage uMessage = new UMessage(jo);
            String custom = uMessage.extra.get("extras");
            String title = uMessage.title;
            String msg = uMessage.text;

            // No inject call is made on this instance, so umPushHandler starts null and the log
            // line below shows null.
            UmMessageHandler messageHandler = new UmMessageHandler();
            Log.d("umlog", "UmengMessageHandler handleMessage message " + custom + "   umPushHandler " + messageHandler.umPushHandler);

            if ("custom".equals(uMessage.display_type)) {//自定义消息
                if (messageHandler.umPushHandler == null) {
                    messageHandler.umPushHandler = ARouter.getInstance().navigation(IUmPushHandler.class);
                }
                if (messageHandler.umPushHandler == null) {
                    // Last resort when ARouter finds no IUmPushHandler service.
                    messageHandler.umPushHandler = new CustomPushBuilder();
                }
                if (messageHandler.umPushHandler != null) {
                    try {
                        // Handler errors are caught here so they are printed apart from parse
                        // errors in the outer catch.
                        messageHandler.umPushHandler.handle(title, msg, custom, -1, context, false);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
