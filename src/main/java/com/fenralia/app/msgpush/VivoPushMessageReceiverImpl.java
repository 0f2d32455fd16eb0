/*
 * Handles vivo push client events: it logs the registration id, and shows a toast and logs
 * pass-through messages. On a notification click it builds a local notification through
 * CustomPushBuilder from the message's title, content and target content, then shows a toast.
 */
package com.fenralia.app.msgpush;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.fenralia.app.model.utils.CustomPushBuilder;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.d("devuser", " onReceiveRegId= " + regId);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        super.onTransmissionMessage(context, msg);

        Toast.makeText(context," 收到透传通知： " + msg.getMessage(),Toast.LENGTH_LONG).show();

        Log.d("VivoPushMessageReceiverImpl", " onTransmissionMessage= " + msg.getMessage());
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        super.onNotificationMessageClicked(context, msg);
        // getMsgId is cast to int, so any id above Integer.MAX_VALUE keeps only its low 32 bits as
        // the notification id.
        CustomPushBuilder.build(msg.getTitle(),msg.getContent(),msg.getTragetContent(),(int)msg.getMsgId(),context , false);

        Toast.makeText(context," 收到通知点击回调： " + msg.toString(),Toast.LENGTH_LONG).show();
        Log.d("VivoPushMessageReceiverImpl", " onTransmissionMessage= " + msg.toString());
    }
}
