/*
 * Stand-in for Tencent TUIKit's conversation list (not served): the IM account's one-to-one and
 * group conversations as the served IM SDK lists them, each row the title over the last message.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationListLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    private final List<ConversationInfo> items = new ArrayList<>();
    private OnItemClickListener listener;
    private int topTextSize = 16;
    private int bottomTextSize = 12;

    public ConversationListLayout(Context context) {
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
                holder.bind(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Title text size in sp. */
    public void setItemTopTextSize(int sp) {
        topTextSize = sp;
        getAdapter().notifyDataSetChanged();
    }

    /** Last-message text size in sp. */
    public void setItemBottomTextSize(int sp) {
        bottomTextSize = sp;
        getAdapter().notifyDataSetChanged();
    }

    /** Reads the conversations again from the IM SDK; system conversations are left out. */
    void loadConversations() {
        // The list changes only when this runs and is not refreshed when new messages arrive;
        // TUIKit's list updates as conversations change.
        items.clear();
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            if (c.getType() != TIMConversationType.C2C && c.getType() != TIMConversationType.Group) continue;
            String title = c.getType() == TIMConversationType.Group && c.getGroupName() != null
                    ? c.getGroupName() : c.getPeer();
            TIMMessage last = c.getLastMsg();
            items.add(new ConversationInfo(c.getPeer(), title,
                    last == null ? "" : MessageInfoUtil.fromTIMMessage(last).getText(), c.getType()));
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Rows hold only the title and the last message text; TUIKit's rows also show an avatar, the
     * time and the unread count.
     */
    private class Row extends ViewHolder {
        final TextView top;
        final TextView bottom;

        Row(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int pad = ScreenUtil.getPxByDp(12);
            row.setPadding(pad, pad, pad, pad);
            top = new TextView(context);
            bottom = new TextView(context);
            row.addView(top);
            row.addView(bottom);
        }

        void bind(final ConversationInfo info) {
            top.setTextSize(TypedValue.COMPLEX_UNIT_SP, topTextSize);
            bottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, bottomTextSize);
            top.setText(info.getTitle());
            bottom.setText(info.getLastMessage());
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (listener != null && position != NO_POSITION) listener.onItemClick(v, position, info);
            });
        }
    }
}
