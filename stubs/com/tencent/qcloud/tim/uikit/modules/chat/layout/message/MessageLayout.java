/*
 * Stand-in for Tencent TUIKit's message list (not served): the chat's messages, oldest first, each
 * row the sender's avatar (loaded with Glide from the sender's face URL) and the message text.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row puts the avatar on the left, with the sender's nickname before the text; TUIKit shows
 * one's own messages on the right, in bubbles.
 */
public class MessageLayout extends RecyclerView {
    private final List<MessageInfo> messages = new ArrayList<>();
    private int avatarRadius;
    private int[] avatarSize = {ScreenUtil.getPxByDp(40), ScreenUtil.getPxByDp(40)};

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<Row>() {
            @NonNull
            @Override
            public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new Row(parent.getContext());
            }

            @Override
            public void onBindViewHolder(@NonNull Row holder, int position) {
                holder.bind(messages.get(position));
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        });
    }

    /** Avatar corner radius in pixels. */
    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
        getAdapter().notifyDataSetChanged();
    }

    /** Avatar width and height in pixels. */
    public void setAvatarSize(int[] size) {
        if (size != null && size.length == 2) avatarSize = size;
        getAdapter().notifyDataSetChanged();
    }

    public void addMessage(MessageInfo message) {
        messages.add(message);
        getAdapter().notifyItemInserted(messages.size() - 1);
        scrollToPosition(messages.size() - 1);
    }

    public void clearMessages() {
        messages.clear();
        getAdapter().notifyDataSetChanged();
    }

    private class Row extends ViewHolder {
        final SynthesizedImageView avatar;
        final TextView text;

        Row(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int pad = ScreenUtil.getPxByDp(8);
            row.setPadding(pad, pad, pad, pad);
            avatar = new SynthesizedImageView(context);
            text = new TextView(context);
            text.setPadding(pad, 0, 0, 0);
            row.addView(avatar);
            row.addView(text);
        }

        void bind(MessageInfo message) {
            avatar.setLayoutParams(new LinearLayout.LayoutParams(avatarSize[0], avatarSize[1]));
            avatar.setRadius(avatarRadius);
            Glide.with(avatar).load(message.getTIMMessage().getSenderFaceUrl()).into(avatar);
            String sender = message.getTIMMessage().getSenderNickname();
            text.setText(sender == null || sender.isEmpty() ? message.getText() : sender + ": " + message.getText());
        }
    }
}
