/*
 * Stand-in for Tencent TUIKit's chat input bar (not served): a switch/photo button, the text
 * field, a face button and a send button, with the app's view ids voice_input_switch,
 * chat_message_input, face_btn and send_btn (looked up by name, as the app finds them by those
 * ids). Send hands a text message to the chat; startSendPhoto (which the app calls by reflection,
 * with mInputMoreFragment) picks an image, copies it to the cache and hands an image message on.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreFragment;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InputLayout extends LinearLayout {

    public interface MessageHandler {
        void sendMessage(MessageInfo message);
    }

    private final EditText input;
    private final ImageView moreButton;
    private InputMoreFragment mInputMoreFragment;
    private MessageHandler handler;

    public InputLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        moreButton = new ImageView(context);
        moreButton.setId(idOf("voice_input_switch"));
        // In TUIKit this button switches between voice and text input; here a tap picks a photo
        // instead.
        moreButton.setOnClickListener(v -> startSendPhoto());
        input = new EditText(context);
        input.setId(idOf("chat_message_input"));
        // The face button gets no listener here, so a tap does nothing; in TUIKit it opens the
        // emoji panel.
        ImageView face = new ImageView(context);
        face.setId(idOf("face_btn"));
        Button send = new Button(context);
        send.setId(idOf("send_btn"));
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> sendText());
        addView(moreButton);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(face);
        addView(send);
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public void setMessageHandler(MessageHandler handler) {
        this.handler = handler;
    }

    /** The stand-in bar has no file action to hide. */
    public void disableSendFileAction(boolean disable) {
    }

    /** Hides or shows the photo button. */
    public void disableMoreInput(boolean disable) {
        moreButton.setVisibility(disable ? GONE : VISIBLE);
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || handler == null) return;
        handler.sendMessage(MessageInfoUtil.buildTextMessage(text));
        input.setText("");
    }

    private void startSendPhoto() {
        if (mInputMoreFragment == null) return;
        mInputMoreFragment.pickImage(image -> {
            File copy = copyToCache(image);
            if (copy != null && handler != null) {
                handler.sendMessage(MessageInfoUtil.buildImageMessage(copy.getAbsolutePath()));
            }
        });
    }

    private File copyToCache(Uri image) {
        File out = new File(getContext().getCacheDir(), "chat_image_" + System.currentTimeMillis());
        try (InputStream in = getContext().getContentResolver().openInputStream(image);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out;
        } catch (IOException e) {
            Log.w("InputLayout", "cannot read picked image " + image, e);
            return null;
        }
    }
}
